/*
 * Emits a triangle at a MarginData's start point. With a = (left, top) and b = (right, bottom), it
 * runs from a to a turned a quarter turn, (-ay, ax), then to b, and closes back to a. The stroke
 * variants negate all margins, mirroring the triangle through the start point. The segment
 * variants add only the apex.
 */
package com.aspose.omr.pathpaint;

import com.aspose.omr.geometry.Geometry.Orientation;
import com.aspose.omr.margin.MarginData;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.stroke.PathOperations;

public class TrianglePainter implements PathPainter
{
	public TrianglePainter()
	{
	}

	@Override
	public void strokePath(PathSink sink, MarginData data, Orientation orientation)
	{
		drawTriangle(sink, data.start.getX(), data.start.getY(), -data.margin.left, -data.margin.top, -data.margin.right, -data.margin.bottom);
	}

	@Override
	public void fillPath(PathSink sink, MarginData data, Orientation orientation)
	{
		drawTriangle(sink, data.start.getX(), data.start.getY(), data.margin.left, data.margin.top, data.margin.right, data.margin.bottom);
	}

	@Override
	public void strokeSegment(PathOperations sink, MarginData data, Orientation orientation)
	{
		drawLine(sink, data.start.getX(), data.start.getY(), -data.margin.left, -data.margin.top, true);
	}

	@Override
	public void fillSegment(PathOperations sink, MarginData data, Orientation orientation)
	{
		drawLine(sink, data.start.getX(), data.start.getY(), data.margin.left, data.margin.top, false);
	}

	/**
	 * Draws vector path for the triangle.
	 *
	 * @param sink path sink
	 * @param xOff x-offset
	 * @param yOff y-offset
	 */
	private void drawTriangle(PathSink sink, float xOff, float yOff, float ax, float ay, float bx, float by)
	{
		sink.moveTo  (   xOff + ax,    yOff + ay);
		// Apex example: start (10, 10) with a = (2, 0) gives the first vertex (12, 10), then the
		// apex (10, 12).
		sink.lineTo2 (   xOff - ay,    yOff + ax);
		sink.lineTo2 (   xOff + bx,    yOff + by);
		sink.closePath2();
	}

	private void drawLine(PathOperations sink, float xOff, float yOff, float ax, float ay, boolean strokePath)
	{
		// Only the apex is added; the existing path supplies the neighbouring points, and right
		// and bottom are never read.
		if (strokePath)
			sink.prependSecondaryLine(   xOff - ay,    yOff + ax);
		else
			sink.lineTo(   xOff - ay,    yOff + ax);
	}
}
