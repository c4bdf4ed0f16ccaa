package com.aspose.omr.util4;

import com.aspose.omr.bitmap.RectangleF;

/**
 * Both methods build a new rectangle and leave the input unchanged. No clamping is applied, so a
 * negative dw can make the width negative.
 */
public class RectangleUtil 
{
	public static RectangleF offsetLocation(RectangleF rect, float dx, float dy)
	{
		return new RectangleF(rect.getX() + dx, rect.getY() + dy, rect.getWidth(), rect.getHeight());
	}
	public static RectangleF inflateSize(RectangleF rect, float dw, float dh)
	{
		return new RectangleF(rect.getX(), rect.getY(), rect.getWidth() + dw, rect.getHeight() + dh);
	}
}
