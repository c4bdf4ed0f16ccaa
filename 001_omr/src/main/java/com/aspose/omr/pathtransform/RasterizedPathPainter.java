/*
 * Paints a custom line cap by stroking its outline with a pen derived from the render pen and
 * emitting the stroked result. The cap outline is first mapped by the cap direction and offset
 * into a Shape. It then goes to a ShapeOutliner through a GraphicsState field whose shape, stroke,
 * transform and closed flag are overwritten on each call. Each resulting segment's body, start cap
 * and end cap are traversed into the caller's sink.
 */
package com.aspose.omr.pathtransform;

import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.cap.CapScaler;
import com.aspose.omr.geometry2.CustomLineCap;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.outline.OutlineSegment;
import com.aspose.omr.path.GraphicsState;
import com.aspose.omr.path.PathBuilder;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.path.PathTraverser;
import com.aspose.omr.path.ShapeOutliner;
import com.aspose.omr.path.StrokeInfo;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

public class RasterizedPathPainter extends TransformedPathPainter
{
	private final GraphicsState state;
	private final CapScaler transformer;

	public RasterizedPathPainter(GraphicsState renderContext)
	{
		super(renderContext.getStroke());
		// Kept as a field and reused; each paintShape call resets the settings it depends on
		// before outlining.
		this.state = new GraphicsState(renderContext);
		this.transformer = new CapScaler(renderContext.getTransform(), renderContext.getStroke());
	}

	@Override
	protected void paintShape(PathSink sink, CustomLineCap cap, float xOff, float yOff, float ax, float ay)
	{
		final Pen pen = createBitmap(cap);

		// Nothing is drawn for pens narrower than half the minimum width
		if (2 * pen.getScale() < renderContext.getMinWidth())
			return;

		final float transformedSize = transformer.scaleFor(cap);

		final GraphicsPath path = GraphicsPath.fromShape((Object) buildOutline(cap.getOutline(), xOff, yOff, ax * transformedSize, ay * transformedSize));

		state.setShape(path.getPath());
		// Only the pen changes; the minimum width already held by the state is carried into the
		// new StrokeInfo.
		state.setStroke(new StrokeInfo(pen, state.getStroke().getMinWidth()));
		// Identity transform, since buildOutline has already mapped the outline coordinates, so
		// the outliner gets them as built.
		state.setTransform(ImageTransform.IDENTITY.toAffine());

		state.setClosed(false);

		final ShapeOutliner outliner = new ShapeOutliner(state);

		for (OutlineSegment segment : outliner.getOutlines().getSegments())
		{
			// Per segment the order is body, then start cap, then end cap, all into the same sink.
			PathTraverser.emitShape(segment.body, sink);
			PathTraverser.emitShape(segment.startCap, sink);
			PathTraverser.emitShape(segment.endCap, sink);
		}
	}

	private Pen createBitmap(CustomLineCap cap)
	{
		final Pen pen = new Pen(renderContext.getPen().getBrush());

		final AffineTransform transform = renderContext.getPen().getTransform().toAffine();

		double scaleX = Math.abs(transform.getScaleX());
		double scaleY = Math.abs(transform.getScaleY());

		final double shearX = Math.abs(transform.getShearX());
		final double shearY = Math.abs(transform.getShearY());

		// Each axis factor below 1 is inverted, so 0.5 becomes 2 while 4 stays 4; the new
		// transform keeps only these two diagonal factors.
		pen.setTransform(ImageTransform.of(new AffineTransform(scaleX < 1 ? 1 / scaleX : scaleX, 0, 0, scaleY < 1 ? 1 / scaleY : scaleY, 0, 0)));

		// Only when neither axis was shrunk does the pen take the initial width times the cap's
		// width scale; otherwise it keeps the scale the Pen constructor gave it.
		if (scaleX >= 1 && scaleY >= 1)
		{
			pen.setScale(renderContext.getInitialWidth() * cap.getWidthScale());
		}

		pen.setLineJoin(cap.getJoin());

		final int[] startCap = new int[1];
		final int[] endCap = new int[1];
		// fillCaps writes into the one-element arrays, which serve as out-parameters for the two
		// cap styles.
		cap.fillCaps(startCap, endCap);
		pen.setStartCap(startCap[0]);
		pen.setEndCap(endCap[0]);

		return pen;
	}

	/**
	 * Builds a shape from a path rotated and scaled by (ax, ay) and offset by (xOff, yOff).
	 *
	 * @param path shape path
	 * @param xOff x-offset
	 * @param yOff y-offset
	 * @param ax x component of the direction vector
	 * @param ay y component of the direction vector
	 * @return shape
	 */
	private Shape buildOutline(final GraphicsPath path, float xOff, float yOff, float ax, float ay)
	{
		// Accumulates the mapped outline, which getShape returns once the traversal below has
		// finished.
		final PathBuilder builder = new PathBuilder();

		final PathSink sink = new PathSink()
		{
			@Override
			public void moveTo (float px, float py) { builder.moveTo  (mapX(xOff, ax, ay, px, py), mapY(yOff, ax, ay, px, py)); }

			@Override
			public void lineTo2(float px, float py) { builder.lineTo2 (mapX(xOff, ax, ay, px, py), mapY(yOff, ax, ay, px, py)); }

			@Override
			public void quadTo2(float px, float py, float ex, float ey) { builder.quadTo2 (mapX(xOff, ax, ay, px, py), mapY(yOff, ax, ay, px, py),
																						    mapX(xOff, ax, ay, ex, ey), mapY(yOff, ax, ay, ex, ey)); }

			@Override
			public void curveTo2(float p1x, float p1y, float p2x, float p2y, float ex, float ey) { builder.curveTo2(mapX(xOff, ax, ay, p1x, p1y), mapY(yOff, ax, ay, p1x, p1y),
																												     mapX(xOff, ax, ay, p2x, p2y), mapY(yOff, ax, ay, p2x, p2y),
																												     mapX(xOff, ax, ay, ex, ey), mapY(yOff, ax, ay, ex, ey)); }

			@Override
			public void closePath2() { builder.closePath2(); }

			@Override
			public void finish() { }
		};

		PathTraverser.emitShape(path.getPath(), sink);

		return builder.getShape();
	}
}
