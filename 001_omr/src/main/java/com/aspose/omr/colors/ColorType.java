/*
 * Registers the integer color types, process as 1 and spot as 2, with EnumBase, though
 * ColorBase.setType does not check its argument against them.
 */
package com.aspose.omr.colors;

import com.aspose.omr.System.EnumBase;

public final class ColorType extends EnumBase {
	static {
		EnumBase.register(new EnumBase.EnumBuilderEx(ColorType.class, Integer.class) {
			{
				add("Process", PROCESS);
				add("Spot", SPOT);
			}
		});
	}

	private ColorType() {
	}

	public static final int PROCESS = 1;

	public static final int SPOT = 2;

}
