/*
 * Paints a custom line cap by copying its path point by point into the caller's sink. Each point
 * is rotated and scaled by the cap direction and then shifted to the start point. The CapScaler
 * supplies a per-cap factor that lengthens the direction vector before mapping, so the cap's size
 * follows the render transform and stroke settings.
 */
package com.aspose.omr.pathtransform;

import com.aspose.omr.cap.CapScaler;
import com.aspose.omr.geometry2.CustomLineCap;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.path.PathTraverser;
import com.aspose.omr.path.StrokeInfo;

import java.awt.geom.AffineTransform;

public class AffineTransformPainter extends TransformedPathPainter
{
	private final CapScaler transformer;

	public AffineTransformPainter(AffineTransform renderTransform, StrokeInfo renderContext)
	{
		super(renderContext);
		this.transformer = new CapScaler(renderTransform, renderContext);
	}

	@Override
	protected void paintShape(PathSink sink, CustomLineCap cap, float xOff, float yOff, float ax, float ay)
	{
		final float transformedSize = transformer.scaleFor(cap);
		// Example: factor 2 and direction (1, 0) give (2, 0); a cap point (1, 0.5) at offset (10,
		// 5) then lands at (12, 6).
		paintTransformedPath(cap.getPath(), sink, xOff, yOff, ax * transformedSize, ay * transformedSize);
	}

	private void paintTransformedPath(final GraphicsPath path, final PathSink next, float xOff, float yOff, float ax, float ay)
	{
		final PathSink sink = new PathSink()
		{
			@Override
			public void moveTo (float px, float py) { next.moveTo  (mapX(xOff, ax, ay, px, py), mapY(yOff, ax, ay, px, py)); }

			@Override
			public void lineTo2(float px, float py) { next.lineTo2 (mapX(xOff, ax, ay, px, py), mapY(yOff, ax, ay, px, py)); }

			@Override
			public void quadTo2(float px, float py, float ex, float ey) { next.quadTo2 (mapX(xOff, ax, ay, px, py), mapY(yOff, ax, ay, px, py),
																					     mapX(xOff, ax, ay, ex, ey), mapY(yOff, ax, ay, ex, ey)); }

			@Override
			public void curveTo2(float p1x, float p1y, float p2x, float p2y, float ex, float ey) { next.curveTo2(mapX(xOff, ax, ay, p1x, p1y), mapY(yOff, ax, ay, p1x, p1y),
																												  mapX(xOff, ax, ay, p2x, p2y), mapY(yOff, ax, ay, p2x, p2y),
																												  mapX(xOff, ax, ay, ex, ey), mapY(yOff, ax, ay, ex, ey)); }

			@Override
			public void closePath2() { next.closePath2(); }

			// finish is not passed on, so drawing a cap does not end the caller's sink.
			@Override
			public void finish() { }
		};

		PathTraverser.emitShape(path.getPath(), sink);
	}
}
