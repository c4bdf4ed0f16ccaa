/*
 * Holds a deep-cloned pen whose scale is raised to at least minWidth, together with the scale it
 * had before that clamp.
 */
package com.aspose.omr.path;

import com.aspose.omr.bitmap.Pen;

public class StrokeInfo
{
	private final Pen pen;
	private final float initialWidth;
	private final float minWidth;

	public StrokeInfo(Pen pen, float minWidth)
	{
		this.pen = (Pen)pen.deepClone();
		this.minWidth = minWidth;
		// Read before the clamp, so it keeps the original value. Example: scale 0.5 with minWidth
		// 1 gives a pen scale of 1 and an initialWidth of 0.5.
		this.initialWidth = this.pen.getScale();
		if (this.pen.getScale() < this.minWidth)
		{
			this.pen.setScale(this.minWidth);
		}
	}

	public Pen getPen()
	{
		return pen;
	}

	public float getWidth()
	{
		return Math.max(pen.getScale(), minWidth);
	}

	public float getInitialWidth()
	{
		return initialWidth;
	}

	/**
	 * Falls back to 1 when the original width is zero or negative.
	 */
	public float getSafeWidth()
	{
		return initialWidth > 0f ? initialWidth : 1f;
	}

	public float getMinWidth()
	{
		return minWidth;
	}
}
