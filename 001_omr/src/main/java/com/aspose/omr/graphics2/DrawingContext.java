/*
 * Measures how far drawing reaches instead of painting anything. Fill calls and strokeShape raise
 * translateX and translateY to the largest right and bottom coordinates seen, and a caller reads
 * the extent through the getters once all shapes have been sent. Every other drawing, transform
 * and page query throws NotSupportedException, including dispose. createBrush and createPen still
 * work and return plain color holders, so layout code can run unchanged against this context.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;

// Graphics implementation that only tracks the maximum extent of filled and stroked shapes
class DrawingContext implements Graphics {
	/**
	 * Both extents start at 0, so negative coordinates never lower them; the setters let a caller
	 * reset or seed them before measuring.
	 */
	private float translateX;
	private float translateY;


	public float getTranslateX() {
		return translateX;
	}

	public void setTranslateX(float value) {
		this.translateX = value;
	}


	public float getTranslateY() {
		return translateY;
	}

	public void setTranslateY(float value) {
		this.translateY = value;
	}


	@Override
	public void translate(float x, float y) {
		throw new NotSupportedException();
	}

	@Override
	public void rotate(float angle) {
		throw new NotSupportedException();
	}

	@Override
	public float getPageWidth() {
		throw new NotSupportedException();
	}

	@Override
	public float getPageHeight() {
		throw new NotSupportedException();
	}

	@Override
	public com.aspose.omr.bitmap.Size getClipBounds () {
		throw new NotSupportedException();
	}

	@Override
	public StrokeStyle getStrokeStyle() {
		throw new NotSupportedException();
	}

	@Override
	public void setBackground(com.aspose.omr.bitmap.BrushColor color) {
		throw new NotSupportedException();
	}

	/**
	 * Brushes and pens here only carry a copied color, and a width for pens; nothing ever reads
	 * them, since no drawing happens.
	 */
	@Override
	public Brush createBrush(com.aspose.omr.bitmap.BrushColor color) {
		return new ColorPen(color.copy());
	}

	@Override
	public Pen createPen(com.aspose.omr.bitmap.BrushColor color, float width) {
		return new SolidBrush2(color.copy(), width);
	}

	/**
	 * Throwing here means code that disposes every Graphics after use cannot be pointed at this
	 * context.
	 */
	@Override
	public void dispose() {
		throw new NotSupportedException();
	}

	@Override
	public void setScale(float scale) {
		throw new NotSupportedException();
	}

	@Override
	public void strokeLine(Pen pen, com.aspose.omr.bitmap.PointF start, com.aspose.omr.bitmap.PointF end) {
		throw new NotSupportedException();
	}

	@Override
	public void strokeCurve(Pen pen, com.aspose.omr.bitmap.Point2 start, com.aspose.omr.bitmap.Point2 end) {
		throw new NotSupportedException();
	}

	@Override
	public void strokeRectangle(Pen pen, com.aspose.omr.bitmap.RectangleF rect) {
		throw new NotSupportedException();
	}

	/**
	 * Only the rectangle's right and bottom count; the pen is not read, so stroke width adds
	 * nothing to the extent.
	 */
	@Override
	public void strokeShape(Pen pen, com.aspose.omr.bitmap.IntRectangle shape) {
		translateX = MathHelper.max(translateX, (float)shape.getRight());
		translateY = MathHelper.max(translateY, (float)shape.getBottom());
	}

	@Override
	public void drawTextAt(String text, com.aspose.omr.bitmap.FontSource font, Brush pen, com.aspose.omr.bitmap.PointF point) {
		throw new NotSupportedException();
	}

	@Override
	public void drawTextXY(String text, com.aspose.omr.bitmap.FontSource font,  Brush pen, float x, float y) {
		throw new NotSupportedException();
	}

	@Override
	public void drawTextInBounds(String text, com.aspose.omr.bitmap.FontSource font, Brush pen, com.aspose.omr.bitmap.RectangleF bounds) {
		throw new NotSupportedException();
	}

	@Override
	public void fillBounds(Brush brush, com.aspose.omr.bitmap.RectangleF bounds) {
		translateX = MathHelper.max(translateX, bounds.getRight());
		translateY = MathHelper.max(translateY, bounds.getBottom());
	}

	/**
	 * Only vertex coordinates count: with extent (10, 10), points (3, 9) and (12, 4) give (12,
	 * 10); an empty array leaves the extent unchanged.
	 */
	@Override
	public void fillPolygon(Brush brush, com.aspose.omr.bitmap.Point2[] points) {
		for (int i = 0; i < points.length; i++) {
			translateX = MathHelper.max(translateX, (float)points[i].getX());
			translateY = MathHelper.max(translateY, (float)points[i].getY());
		}
	}

	@Override
	public void fillRectangle(Brush brush, com.aspose.omr.bitmap.RectangleF bounds) {
		translateX = MathHelper.max(translateX, bounds.getRight());
		translateY = MathHelper.max(translateY, bounds.getBottom());
	}

	/**
	 * Delegating to fillRectangle makes integer and float rectangles update the extent the same
	 * way.
	 */
	@Override
	public void fillShape(Brush brush, com.aspose.omr.bitmap.IntRectangle rect) {
		fillRectangle(brush, com.aspose.omr.bitmap.RectangleF.fromRectangle(rect).duplicate());
	}
}
