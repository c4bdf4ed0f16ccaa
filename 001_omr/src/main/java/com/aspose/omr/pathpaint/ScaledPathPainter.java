/*
 * Adapts an ArcTipDrawer, built once from the stroke size and transform, to PathPainter:
 * strokePath calls drawStart, fillPath calls drawEnd, strokeSegment calls drawTo and fillSegment
 * calls drawToReversed.
 */
package com.aspose.omr.pathpaint;

import com.aspose.omr.geometry.Geometry.Orientation;
import com.aspose.omr.margin.MarginData;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.stroke.PathOperations;
import com.aspose.omr.linecaps.ArcTipDrawer;

import java.awt.geom.AffineTransform;

public class ScaledPathPainter implements PathPainter
{
	private final ArcTipDrawer delegate;

	public ScaledPathPainter(float strokeSize, AffineTransform transform)
	{
		this.delegate = new ArcTipDrawer(strokeSize, transform);
	}

	@Override
	public void strokePath(PathSink sink, MarginData data, Orientation orientation)
	{
		delegate.drawStart(sink, data, orientation);
	}

	@Override
	public void strokeSegment(PathOperations sink, MarginData data, Orientation orientation)
	{
		delegate.drawTo(sink, data, orientation);
	}

	@Override
	public void fillPath(PathSink sink, MarginData data, Orientation orientation)
	{
		// Fill maps to drawEnd rather than drawStart, unlike FallbackPainter, so stroke and fill
		// produce different tips here.
		delegate.drawEnd(sink, data, orientation);
	}

	@Override
	public void fillSegment(PathOperations sink, MarginData data, Orientation orientation)
	{
		delegate.drawToReversed(sink, data, orientation);
	}
}
