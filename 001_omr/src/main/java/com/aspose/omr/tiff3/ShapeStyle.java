package com.aspose.omr.tiff3;

import com.aspose.omr.imaging.Position2;

import java.awt.Color;

/**
 * Shape Style object.
 */
public abstract class ShapeStyle {
	/**
	 * Size and offsets start at 0, and filled starts at false.
	 */
	private float width, height, offsetX, offsetY;
	private boolean filled;
	/**
	 * Colors are stored as packed ARGB ints from Color.getRGB(). They default to a white fill and
	 * a black line.
	 */
	private int fillColor = Color.WHITE.getRGB();
	private int lineColor = Color.BLACK.getRGB();

	/**
	 * Gets a value indicating the width of the shape.
	 *
	 * @return The width of the shape.
	 */
	public float getWidth() {
		return width;
	}

	/**
	 * Sets a value indicating the width of the shape.
	 */
	public void setWidth(float value) {
		width = value;
	}

	/**
	 * Gets a value indicating the height of the shape.
	 *
	 * @return The height of the shape.
	 */
	public float getHeight() {
		return height;
	}

	/**
	 * Sets a value indicating the height of the shape.
	 */
	public void setHeight(float value) {
		height = value;
	}

	/**
	 * Gets a value indicating whether to fill the shape;,this factor defaults to false
	 *
	 * @return If the shape will be filled or not.
	 */
	public boolean isFilled() {
		return filled;
	}

	/**
	 * Sets a value indicating whether to fill the shape;,
	 */
	public void setFilled(boolean value) {
		filled = value;
	}

	/**
	 * Gets a value indicating the offset x of where to start the shape when drawn.
	 *
	 * @return The offset x of the shape.
	 */
	public float getOffsetX() {
		return offsetX;
	}

	/**
	 * Sets a value indicating the offset x of where to start the shape when drawn.
	 */
	public void setOffsetX(float value) {
		offsetX = value;
	}

	/**
	 * Gets a value indicating the position of where to start the shape when drawn.
	 *
	 * @return The starting position of the shape.
	 */
	public Position2 getPosition() {
		// A new Position2 is built on each call, so changing the returned object never moves the
		// shape.
		return new Position2(offsetX, offsetY);
	}

	/**
	 * Sets a value indicating the position of where to start the shape when drawn.
	 */
	public void setPosition(final Position2 value) {
		// Only the X and Y values are copied and no reference to value is kept. Value must not be
		// null.
		offsetX = value.getX();
		offsetY = value.getY();
	}

	/**
	 * Gets a value indicating the offset y of where to start the shape when drawn.
	 *
	 * @return The offset y of the shape.
	 */
	public float getOffsetY() {
		return offsetY;
	}

	/**
	 * Sets a value indicating the offset y of where to start the shape when drawn.
	 */
	public void setOffsetY(float value) {
		offsetY = value;
	}

	/**
	 * The fill color of a filled shape
	 *
	 * @return The fill color of the shape.
	 */
	public int getFillColor() {
		return fillColor;
	}

	/**
	 * The fill color of a filled shape
	 */
	public void setFillColor(int value) {
		fillColor = value;
	}

	/**
	 * The line color of a filled shape
	 *
	 * @return The line color of the shape.
	 */
	public int getLineColor() {
		return lineColor;
	}

	/**
	 * The line color of a filled shape
	 */
	public void setLineColor(int value) {
		lineColor = value;
	}
}
