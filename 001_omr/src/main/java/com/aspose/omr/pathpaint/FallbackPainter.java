/*
 * Routes both whole-path operations to the same SidedPathDrawer.drawStart, so stroke and fill emit
 * identical geometry, and rejects both segment operations by throwing NotSupportedException.
 */
package com.aspose.omr.pathpaint;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.geometry.Geometry.Orientation;
import com.aspose.omr.margin.MarginData;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.stroke.PathOperations;
import com.aspose.omr.linecaps.SidedPathDrawer;

import java.awt.geom.AffineTransform;

public class FallbackPainter implements PathPainter
{
	private final SidedPathDrawer delegate;

	public FallbackPainter(float strokeSize, AffineTransform transform)
	{
		// The drawer is built once from the stroke size and transform and reused for every call.
		this.delegate = new SidedPathDrawer(strokeSize, transform);
	}

	@Override
	public void strokePath(PathSink sink, MarginData data, Orientation orientation)
	{
		delegate.drawStart(sink, data, orientation);
	}

	@Override
	public void strokeSegment(PathOperations sink, MarginData data, Orientation orientation)
	{
		// Segment output is not available here; callers need strokePath or fillPath with this
		// painter.
		throw new NotSupportedException();
	}

	@Override
	public void fillPath(PathSink sink, MarginData data, Orientation orientation)
	{
		delegate.drawStart(sink, data, orientation);
	}

	@Override
	public void fillSegment(PathOperations sink, MarginData data, Orientation orientation)
	{
		throw new NotSupportedException();
	}
}
