/*
 * Holds the rectangle of a rectangle region node, which is null until it is set.
 */
package com.aspose.omr.records3;

import com.aspose.omr.bitmap.RectangleF;

/**
 * A rectangle region node.
 */
public final class ObjectProperties extends ObjectBody
{
	public final RectangleF getRect()
	{
		return rect;
	}
	public final void setRect( RectangleF value )
	{
		rect = value;
	}
	private RectangleF rect;
}
