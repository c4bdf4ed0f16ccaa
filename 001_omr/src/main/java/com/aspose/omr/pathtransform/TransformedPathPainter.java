/*
 * Base for line-end painters that draw the pen's custom caps. drawStart takes the custom start cap
 * and the negated (left, top) margin as its direction. drawEnd takes the custom end cap with
 * (left, top) as given. Subclasses do the actual emitting in paintShape.
 */
package com.aspose.omr.pathtransform;

import com.aspose.omr.geometry.Geometry.Orientation;
import com.aspose.omr.geometry2.CustomLineCap;
import com.aspose.omr.lineend.LineEndPainter;
import com.aspose.omr.margin.MarginData;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.path.StrokeInfo;

public abstract class TransformedPathPainter implements LineEndPainter
{
	protected final StrokeInfo renderContext;

	protected TransformedPathPainter(StrokeInfo renderContext)
	{
		this.renderContext = renderContext;
	}

	@Override
	public void drawStart(PathSink sink, MarginData data, Orientation orientation)
	{
		final CustomLineCap cap = renderContext.getPen().getCustomStartCap();
		paintShape(sink, cap, data.start.getX(), data.start.getY(), -data.margin.left, -data.margin.top);
	}

	@Override
	public void drawEnd(PathSink sink, MarginData data, Orientation orientation)
	{
		final CustomLineCap cap = renderContext.getPen().getCustomEndCap();
		paintShape(sink, cap, data.start.getX(), data.start.getY(), data.margin.left, data.margin.top);
	}

	protected abstract void paintShape(PathSink sink, CustomLineCap cap, float xOff, float yOff, float ax, float ay);

	/**
	 * mapX and mapY multiply (px, py) by (ax, ay) as complex numbers, rotating and scaling, then
	 * add the offset; for example, (ax, ay) = (0, 1) moves point (1, 0) to (xOff, yOff + 1).
	 */
	protected float mapX(float xOff, float ax, float ay, float px, float py)
	{
		return xOff + px * ax - py * ay;
	}

	protected float mapY(float yOff, float ax, float ay, float px, float py)
	{
		return yOff + px * ay + py * ax;
	}
}
