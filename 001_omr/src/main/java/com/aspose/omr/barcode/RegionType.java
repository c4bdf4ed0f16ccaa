/*
 * Integer codes for region kinds, registered with display names in the static block. The values
 * are 0 and 2 through 5, with no constant for 1.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.System.EnumBase;

final class RegionType extends EnumBase {
	public final static int REGULAR = 0;
	public final static int ROTATED = 2;
	public final static int CONTRAST = 3;
	public final static int INCORRECT = 4;
	public final static int IRREGULAR = 5;

	private RegionType() {
	}

	static {
		register(new EnumBuilder(RegionType.class, Integer.class) {
			{
				addValue("Regular", (long) REGULAR);
				addValue("Rotated", (long) ROTATED);
				addValue("Contrast", (long) CONTRAST);
				addValue("Incorrect", (long) INCORRECT);
				addValue("Irregular", (long) IRREGULAR);
			}
		});
	}
}
