/*
 * Forwards Graphics calls to a bitmap canvas that subclasses supply through createTarget and
 * getClipBounds. Each drawing method casts its Brush to BrushWrapper or its Pen to SvgPen, so only
 * objects from createBrush and createPen may be passed in. The stroke options are fixed at
 * construction and applied to the canvas when it is first made. After dispose, the next call
 * builds and configures a new canvas.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.barcode4.MeasureUnit;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.Size;

/**
 * Lazily creates one canvas through createTarget and multiplies only x coordinates and widths by
 * the factor set with setScale.
 */
public abstract class ScaledGraphics implements Painter, Graphics {
	/**
	 * Held by this object, built in the constructor from the caller's options, and applied to each
	 * canvas getCanvas creates.
	 */
	private final StrokeStyle options;
	/**
	 * Null until the first call that needs it and again after dispose.
	 */
	private com.aspose.omr.bitmap.Graphics canvas;
	/**
	 * The default of 1 leaves coordinates unchanged.
	 */
	private float scale = 1;


	protected abstract com.aspose.omr.bitmap.Graphics createTarget();

	@Override
	public abstract Size getClipBounds ();

	protected ScaledGraphics(StrokeStyle options) {
		this.options = new StrokeStyle(options);
	}


	/**
	 * Only later calls see the new factor, because points and rectangles are scaled as each call
	 * arrives; the canvas transform is untouched.
	 */
	@Override
	public void setScale(float value) {
		this.scale = value;
	}

	
	/**
	 * The offset goes to the canvas transform as given and is not multiplied by scale, unlike the
	 * coordinates of drawing calls.
	 */
	@Override
	public void translate(float x, float y) {
		getCanvas().translateTransform(x, y);
	}

	
	@Override
	public void rotate(float value) {
		// With this tolerance 89.95 and -270 count as right angles, while 0 and 360 do not, so a
		// 0-degree rotation with options enabled gets mode 2.
		float eps = 0.1f;
		// Right-angle values always use smoothing mode 3, other values depend on the options
		boolean ignore = Math.abs(Math.abs(value) - 90) < eps || Math.abs(Math.abs(value) - 180) < eps || Math.abs(Math.abs(value) - 270) < eps;
		if (!ignore) {
			if (options.isEnabled())
				getCanvas().setSmoothingMode(2);
			else
				getCanvas().setSmoothingMode(3);
		} else
			getCanvas().setSmoothingMode(3);
		getCanvas().rotateTransform(value);	
	}


	/**
	 * Asking for the page size creates the canvas if none exists yet.
	 */
	@Override
	public float getPageWidth() {
		return getCanvas().getClipBounds().getWidth();
	}


	@Override
	public float getPageHeight() {
		return getCanvas().getClipBounds().getHeight();
	}


	@Override
	public StrokeStyle getStrokeStyle() {
		return options;
	}


	/**
	 * Calling this twice is harmless, and drawing afterwards starts over with a new canvas from
	 * createTarget.
	 */
	@Override
	public void dispose() {
		if (canvas != null) {
			canvas.dispose();
			canvas = null;
		}
	}


	@Override
	public void setBackground(BrushColor color) {
		getCanvas().clear(color);
	}

	
	@Override
	public Brush createBrush(BrushColor color) {
		return new BrushWrapper(color);
	}

	
	@Override
	public Pen createPen(BrushColor color, float width) {
		return new SvgPen(color, width);
	}


	/**
	 * A brush not made by createBrush fails with ClassCastException here.
	 */
	@Override
	public void fillPolygon(Brush brush, Point2[] points) {
		BrushWrapper canvasBrush = (BrushWrapper)brush;
		getCanvas().fillPolygon(canvasBrush.getGraphics(), scalePoints(points));
	}


	@Override
	public void fillRectangle(Brush brush, RectangleF bounds) {
		BrushWrapper canvasBrush = (BrushWrapper)brush;
		getCanvas().fillRectangle(canvasBrush.getGraphics(), scaleRectF(bounds));
	}


	@Override
	public void fillShape(Brush brush, IntRectangle rect) {
		BrushWrapper canvasBrush = (BrushWrapper)brush;
		// Integer rectangles are rounded after scaling: x 3 and width 5 at scale 1.5 become x 5
		// and width 8.
		getCanvas().fillRectangle(canvasBrush.getGraphics(), scaleRect(rect));
	}


	@Override
	public void strokeRectangle(Pen pen, RectangleF rect) {
		SvgPen wrapper = (SvgPen)pen;
		getCanvas().drawRectangle(wrapper.getPen(), scaleRectF(rect));
	}


	@Override
	public void strokeShape(Pen pen, IntRectangle shape) {
		SvgPen wrapper = (SvgPen)pen;
		getCanvas().drawRectangle(wrapper.getPen(), scaleRect(shape));
	}


	@Override
	public void fillBounds(Brush brush, RectangleF bounds) {
		BrushWrapper wrapper = (BrushWrapper)brush;
		getCanvas().fillBounds(wrapper.getGraphics(), scaleRectF(bounds));
	}


	@Override
	public void strokeLine(Pen pen, PointF start, PointF end) {
		SvgPen wrapper = (SvgPen)pen;
		// Only the x of each end is scaled; y goes through as given.
		getCanvas().drawLine(wrapper.getPen(), scaleSize(start), scaleSize(end));
	}

	@Override
	public void strokeCurve(Pen pen, Point2 start, Point2 end) {
		SvgPen wrapper = (SvgPen)pen;
		getCanvas().drawLine(wrapper.getPen(), scalePoint(start), scalePoint(end));
	}


	@Override
	public void drawTextXY(String text, FontSource font, Brush brush, float x, float y) {
		drawTextAt(text, font, (BrushWrapper)brush, new PointF (x, y));
	}


	@Override
 	public void drawTextAt(String text, FontSource font, Brush brush, PointF anchor) {
		BrushWrapper wrapper = (BrushWrapper)brush;
		// The anchor is scaled here directly, so at scale 2 an anchor of (10, 20) draws at (20,
		// 20); the font size is not scaled.
		getCanvas().drawString(text, font, wrapper.getGraphics(), anchor.getX()*scale, anchor.getY());
	}


	@Override
	public void drawTextInBounds(String text, FontSource font, Brush brush, RectangleF bounds) {
		// Uses a default TextAlignment2 when the caller gives none.
		drawTextInBounds(text, font, (BrushWrapper)brush, bounds, new TextAlignment2());
	}


	public void drawTextInBounds(String text, FontSource font, Brush brush, RectangleF bounds, TextAlignment2 align) {	
		// Bounds are scaled in x and width, which changes where text wraps and aligns but not the
		// font size.
		getCanvas().drawString(text, font, ((BrushWrapper)brush).getGraphics(), scaleRectF(bounds), TextPaintFactory.createAlignedStyle(align));
	}

	
	/**
	 * Neither source nor target is scaled, unlike every other drawing call, and the interpolation
	 * and pixel offset modes set here stay on the canvas for later calls.
	 */
	@Override
	public void paint(Bitmap pixels, IntRectangle source, IntRectangle target) {
		getCanvas().setInterpolationMode(5);
		getCanvas().setPixelOffsetMode(2);
		getCanvas().drawImage(pixels, source, target, MeasureUnit.PIXEL.getValue()); 
	}


	/**
	 * Every public call that draws or reads the canvas goes through here, so options are applied
	 * once for each canvas created.
	 */
	private com.aspose.omr.bitmap.Graphics getCanvas() {
		if (canvas == null) {
			canvas = createTarget();
			options.applyTo(canvas);
		}

		return  canvas;
	}


	private IntRectangle scaleRect(IntRectangle rect) {
		return new IntRectangle(Math.round(rect.getX()*scale), rect.getY(), Math.round(rect.getWidth()*scale), rect.getHeight());
	}


	private RectangleF scaleRectF(RectangleF rect) {
		return new RectangleF(rect.getX()*scale, rect.getY(), rect.getWidth()*scale, rect.getHeight());
	}


	private Point2 scalePoint(Point2 point) {
		return new Point2(Math.round(point.getX()*scale), point.getY());
	}


	private PointF scaleSize(PointF size) {
		return new PointF(size.getX()*scale, size.getY());
	}


	/**
	 * Returns a new array and leaves the caller's points unchanged; an empty input gives an empty
	 * result.
	 */
	private Point2[] scalePoints(Point2[] points) {
		Point2[] dst = new Point2[points.length];
		for (int i = 0; i < points.length; i++) {
			dst[i] = scalePoint(points[i]);
		}
		return dst;
	}

}
