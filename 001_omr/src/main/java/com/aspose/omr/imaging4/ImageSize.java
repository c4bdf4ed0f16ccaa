package com.aspose.omr.imaging4;

/**
 * Plain width and height pair. The setters accept zero and negative values without checking.
 */
class ImageSize extends ValueHolder
{
	private int width;

	/**
	 * Gets the width.
	 */
	public final int getWidth()
	{
		return width;
	}

	/**
	 * Sets the width.
	 */
	public final void setWidth(int value)
	{
		width = value;
	}

	private int height;

	/**
	 * Gets the height.
	 */
	public final int getHeight()
	{
		return height;
	}

	/**
	 * Sets the height.
	 */
	public final void setHeight(int value)
	{
		height = value;
	}
}
