package com.aspose.omr.brushwrap;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.geometry2.PathGradientBrush;
import com.aspose.omr.lines.LineUtil;

import java.awt.geom.Rectangle2D;

/**
 * Maps points into the brush outline's space through the inverse transform, wraps them by wrap
 * mode, and maps them back.
 */
public class BrushWrapper {

	private RectangleF bounds;
	private ImageTransform source;
	private ImageTransform inverseTransform;
	private PointTransform wrapper;

	public BrushWrapper(PathGradientBrush brush, ImageTransform source) {
		Rectangle2D bounds = brush.getGraphicsPath().getPath().getBounds2D();
		this.bounds = new RectangleF(
			(float) bounds.getX(),
			(float) bounds.getY(),
			(float) bounds.getWidth(),
			(float) bounds.getHeight()
		);
		this.source = source;
		// The inverse is computed once here and reused for every point; a singular source throws.
		inverseTransform = source.getInverse();
		wrapper = createWrapTransform(brush);
	}

	// Maps the point into image space, wraps it if needed
	// and maps it back with the source transform.
	public PointF transformPoint(PointF source) {
		// With wrap mode 4 no wrapping applies, and the same object is returned rather than a new
		// point.
		if (wrapper == null) {
			return source;
		}

		// Transform to image space
		PointF p = LineUtil.apply(source, inverseTransform);
		// Wrap to bounds if needed
		PointF wrapped = new PointF();
		wrapper.transform(p, wrapped);
		// Transform to source space
		return LineUtil.apply(wrapped, this.source);
	}

	private PointTransform createWrapTransform(PathGradientBrush brush) {
		// Mode 1 mirrors x only, 2 mirrors y only and 3 mirrors both. Values outside 0 to 4 throw.
		switch (brush.getWrapMode()) {
			case 0:
				return new WrapTransform(bounds);
			case 1:
				return new MirrorWrapTransform(bounds, true, false);
			case 2:
				return new MirrorWrapTransform(bounds, false, true);
			case 3:
				return new MirrorWrapTransform(bounds, true, true);
			case 4:
				return null;
			default:
				throw new ArgumentOutOfRangeException("brush.WrapMode");
		}
	}
}
