/*
 * Maps line styles to pen dash style numbers.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.barcode4.LineStyle;

/**
 * Pen dash styles (0 solid, 1 dash, 2 dot, 3 dash-dot, 4 dash-dot-dot) for line styles.
 */
public final class DashStyles {
	private DashStyles() {
	}

	/**
	 * The pen dash style of the line style; null draws solid.
	 */
	public static int fromLineStyle(LineStyle style) {
		// The line style's own value is used as the dash style number, so its values must follow
		// the numbering above.
		return style == null ? 0 : style.getValue();
	}
}
