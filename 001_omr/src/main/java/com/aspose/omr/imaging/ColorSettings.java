/*
 * Holds two int colors behind plain getters and setters: a color that starts at zero and a
 * background color that starts as white converted to ARGB.
 */
package com.aspose.omr.imaging;

import java.awt.Color;

public class ColorSettings {

	/**
	 The color value.
	 */
	private int color;

	/**
	 The background color, white by default.
	 */
	private int backgroundColor = ImageUtils.toArgb(Color.WHITE);

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
}
