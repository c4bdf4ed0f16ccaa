package com.aspose.omr.graphics2;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.bitmap.BrushColor;

/**
 * Brush
 */
public interface Brush extends IDisposable
{
	/**
	 * Gets color for paint brush (SolidBrush).
	 */
	BrushColor getColor();
}
