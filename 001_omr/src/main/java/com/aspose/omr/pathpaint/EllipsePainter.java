/*
 * Emits a closed half-ellipse, or only its two arcs, around a MarginData's start point, built from
 * two cubic Bezier quarter arcs. With a = (left, top) and b = (right, bottom) from the margin, the
 * shape starts at a and passes through a turned a quarter turn, (-ay, ax). It then ends at b. The
 * stroke variants negate all four margin values, mirroring the shape through the start point,
 * while the fill variants use them as given. The path variants open and close a figure on a
 * PathSink; the segment variants only append the arcs to whatever the PathOperations path already
 * holds.
 */
package com.aspose.omr.pathpaint;

import com.aspose.omr.geometry.Geometry.Orientation;
import com.aspose.omr.margin.MarginData;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.stroke.PathOperations;

public class EllipsePainter implements PathPainter
{
	/**
	 * Standard cubic Bezier factor for a quarter circle: with a = (1, 0), the first arc runs from
	 * (1, 0) through controls (1, 0.552) and (0.552, 1) to (0, 1).
	 */
	private static final float BEZIER_KAPPA = 0.5522848f;

	@Override
	public void strokePath(PathSink sink, MarginData data, Orientation orientation)
	{
		drawEllipse(sink, data.start.getX(), data.start.getY(), -data.margin.left, -data.margin.top, -data.margin.right, -data.margin.bottom);
	}

	@Override
	public void fillPath(PathSink sink, MarginData data, Orientation orientation)
	{
		drawEllipse(sink, data.start.getX(), data.start.getY(), data.margin.left, data.margin.top, data.margin.right, data.margin.bottom);
	}

	@Override
	public void strokeSegment(PathOperations sink, MarginData data, Orientation orientation)
	{
		drawEllipseCurve(sink, data.start.getX(), data.start.getY(), -data.margin.left, -data.margin.top, -data.margin.right, -data.margin.bottom, true);
	}

	@Override
	public void fillSegment(PathOperations sink, MarginData data, Orientation orientation)
	{
		drawEllipseCurve(sink, data.start.getX(), data.start.getY(), data.margin.left, data.margin.top, data.margin.right, data.margin.bottom, false);
	}

	private void drawEllipse(PathSink sink, float xOff, float yOff, float ax, float ay, float bx, float by)
	{
		sink.moveTo   (  xOff + ax,  yOff + ay);

		sink.curveTo2 (  xOff + ax -      BEZIER_KAPPA * ay,   yOff + ay +            BEZIER_KAPPA *  ax,
						 xOff - ay +      BEZIER_KAPPA * ax,   yOff + ax +            BEZIER_KAPPA *  ay,
					         xOff - ay,                        yOff + ax);
		// The first control point of this arc is measured from (by, -bx), which is the first arc's
		// end (-ay, ax) only when b is the negation of a, as with a symmetric margin.
		sink.curveTo2 (  xOff + by +      BEZIER_KAPPA * bx,   yOff - bx +            BEZIER_KAPPA *  by,
						 xOff + bx +      BEZIER_KAPPA * by,   yOff + by -            BEZIER_KAPPA *  bx,
					         xOff + bx,                        yOff + by);
		// Closing adds the straight chord from b back to a.
		sink.closePath2();
	}

	private void drawEllipseCurve(PathOperations sink, float xOff, float yOff, float ax, float ay, float bx, float by, boolean strokePath)
	{
		if (strokePath)
		{
			sink.prependSecondaryCurve(  xOff + ax -      BEZIER_KAPPA * ay,   yOff + ay +            BEZIER_KAPPA *  ax,
								 xOff - ay +      BEZIER_KAPPA * ax,   yOff + ax +            BEZIER_KAPPA *  ay,
							         xOff - ay,                        yOff + ax);

			sink.prependSecondaryCurve(  xOff + by +      BEZIER_KAPPA * bx,   yOff - bx +            BEZIER_KAPPA *  by,
								 xOff + bx +      BEZIER_KAPPA * by,   yOff + by -            BEZIER_KAPPA *  bx,
							         xOff + bx,                        yOff + by);
		}
		else
		{
			sink.curveTo(  xOff + ax -      BEZIER_KAPPA * ay,   yOff + ay +            BEZIER_KAPPA *  ax,
								 xOff - ay +      BEZIER_KAPPA * ax,   yOff + ax +            BEZIER_KAPPA *  ay,
							         xOff - ay,                        yOff + ax);

			sink.curveTo(  xOff + by +      BEZIER_KAPPA * bx,   yOff - bx +            BEZIER_KAPPA *  by,
								 xOff + bx +      BEZIER_KAPPA * by,   yOff + by -            BEZIER_KAPPA *  bx,
							         xOff + bx,                        yOff + by);
		}
	}
}
