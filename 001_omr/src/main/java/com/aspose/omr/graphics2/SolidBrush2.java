package com.aspose.omr.graphics2;

import com.aspose.omr.bitmap.BrushColor;

public class SolidBrush2 implements Pen {
	private BrushColor color;	
	private float opacity;
	private LineStyle style;


	@Override
	public BrushColor getColor() {
		return color;
	}


	@Override
	public float getWidth() {
		// The width passed to the constructor is kept in the field named opacity.
		return opacity;
	}


	@Override
	public LineStyle getDashStyle() {
		return style;
	}

	@Override
	public void setDashStyle(LineStyle value) {
		style = value;
	}

	/**
	 * The color is copied into a new instance, so the caller's object can change freely; dash
	 * style starts as SOLID.
	 */
	public SolidBrush2(BrushColor color, float width ) {
		this.color = new BrushColor();
		color.copyTo(this.color);
		this.opacity = width;
		this.setDashStyle(LineStyle.SOLID);
	}


	@Override
	public void dispose() {
	}	

}
