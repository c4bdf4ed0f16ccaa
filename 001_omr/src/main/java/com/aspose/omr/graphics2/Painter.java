/*
 * Single-method contract for painting a bitmap's source rectangle into a destination rectangle.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.IntRectangle;

public interface Painter
{
	void paint(Bitmap bitmap, IntRectangle sourceRectangle, IntRectangle destRectangle);
}
