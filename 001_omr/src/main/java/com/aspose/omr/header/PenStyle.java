/*
 * Builds a pen description whose flags word is a base style value OR-ed with the values of the
 * optional fill and line-join options. The pen type and, for custom dashes, the dash array are
 * kept alongside it. The solid factory uses base 0, the dash factory takes its base from a
 * DashStyle, and the custom-dash factory uses 7 and requires a non-empty dash array.
 */
package com.aspose.omr.header;

import com.aspose.omr.drawing.DashStyle;
import com.aspose.omr.drawing.FillOptions;
import com.aspose.omr.drawing.LineJoin;

/**
 * Immutable carrier of pen information
 */
public final class PenStyle implements Cloneable {
	int flags;
	int type;
	/**
	 * Null unless the pen came from createCustomDash.
	 */
	int[] dashArray;

	/**
	 * A null fill or join adds no bits, so for example base 0 with no options gives flags 0, and
	 * base 0 with only a join gives exactly that join's value.
	 */
	private PenStyle(int style, int type, FillOptions fill, LineJoin join, int[] dashArray) {
		this.flags = style;
		if (fill != null) {
			flags |= fill.getValue();
		}
		if (join != null) {
			flags |= join.getValue();
		}
		this.type = type;
		this.dashArray = dashArray;
	}

	/**
	 * Creates solid pen style.
	 * @param type Pen type.
	 * @param fill Pen fill options.
	 * @param join Pen line join.
	 * @return Solid pen style.
	 */
	public static PenStyle createSolid(int type, FillOptions fill, LineJoin join) {
		return new PenStyle(0, type, fill, join, null);
	}

	/**
	 * Creates dash style.
	 * @param type Pen type.
	 * @param dashStyle Pen dash style.
	 * @param fill Pen fill options.
	 * @param join Pen line join.
	 * @return Dash style.
	 */
	public static PenStyle createDash(int type, DashStyle dashStyle, FillOptions fill, LineJoin join) {
		if (dashStyle == null) {
			throw new IllegalArgumentException("DashStyle can't be null");
		}
		// The dash style's own value becomes the base of the flags word.
		return new PenStyle(dashStyle.getValue(), type, fill, join, null);
	}

	/**
	 * Creates custom dash style.
	 * @param type Pen type.
	 * @param dashArray Dash and gap lengths; must be neither null nor empty.
	 * @param fill Pen fill options.
	 * @param join Pen line join.
	 * @return Custom dash style.
	 */
	public static PenStyle createCustomDash(int type, int[] dashArray, FillOptions fill, LineJoin join) {
		if (dashArray == null) {
			throw new IllegalArgumentException("dashArray can't be null");
		}
		if (dashArray.length == 0) {
			throw new IllegalArgumentException("dashArray can't be empty");
		}
		// Base code 7 marks a custom dash, and the array is stored as passed, so later changes by
		// the caller show through getDashArray.
		return new PenStyle(7, type, fill, join, dashArray);
	}

	/**
	 * Gets pen flags.
	 * @return Pen flags.
	 */
	public int getFlags() {
		return flags;
	}

	/**
	 * Gets pen type.
	 * @return Pen type.
	 */
	public int getType() {
		return type;
	}

	/**
	 * Gets dash array.
	 * @return Dash array.
	 */
	public int[] getDashArray() {
		return dashArray;
	}
}
