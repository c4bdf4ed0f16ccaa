/*
 * A Brush that keeps its own BrushColor instance, filled from the given color through copyTo, and
 * has nothing to release on dispose.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.bitmap.BrushColor;

public class ColorPen implements Brush {
	private final BrushColor color;	
	
	@Override
	public BrushColor getColor() {
		return color;
	}

	public ColorPen(BrushColor color ) {
		this.color = new BrushColor();
		color.copyTo(this.color);
	}

	@Override
	public void dispose() {
	}	

}
