/*
 * A Pen that keeps its own BrushColor instance, filled through copyTo, along with a fixed width
 * and a dash style; dispose releases nothing.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.bitmap.BrushColor;

public class SolidBrush2 implements Pen {
	private BrushColor color;	
	private float width;
	private LineStyle style;


	@Override
	public BrushColor getColor() {
		return color;
	}


	@Override
	public float getWidth() {
		return width;
	}


	@Override
	public LineStyle getDashStyle() {
		return style;
	}

	@Override
	public void setDashStyle(LineStyle value) {
		style = value;
	}

	public SolidBrush2(BrushColor color, float width ) {
		this.color = new BrushColor();
		color.copyTo(this.color);
		this.width = width;
		// Every pen starts solid; setDashStyle is the only way to change that afterwards.
		this.setDashStyle(LineStyle.SOLID);
	}


	@Override
	public void dispose() {
	}	

}
