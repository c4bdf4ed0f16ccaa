/*
 * Registers the integer color modes passed to ColorBase, 1 to 3, under their names with EnumBase,
 * and the private constructor blocks instances.
 */
package com.aspose.omr.colors;

import com.aspose.omr.System.EnumBase;

public final class ColorMode extends EnumBase {
	static {
		EnumBase.register(new EnumBase.EnumBuilderEx(ColorMode.class, Integer.class) {
			{
				add("Cmyk", CMYK);
				add("Rgb", RGB);
				add("Lab", LAB);
			}
		});
	}

	private ColorMode() {
	}

	public static final int CMYK = 1;

	public static final int RGB = 2;

	public static final int LAB = 3;

}
