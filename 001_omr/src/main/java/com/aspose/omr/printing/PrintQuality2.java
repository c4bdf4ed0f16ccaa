/*
 * Integer codes for print quality, negative for the named levels and 0 for CUSTOM, registered with
 * EnumBase under display names so a code can be mapped back to a name, as
 * PrinterResolution2.toString does.
 */
package com.aspose.omr.printing;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.SerializableAnnotation;

@SerializableAnnotation
public final class PrintQuality2 extends EnumBase {
	public static final int CUSTOM = 0;
	public static final int DRAFT = -1;
	public static final int HIGH = -4;
	public static final int LOW = -2;
	public static final int MEDIUM = -3;

	static {
		EnumBase.register(new EnumBuilder(PrintQuality2.class, Integer.class) {
			{
				addValue("Custom", 0L);
				addValue("Draft", -1L);
				addValue("High", -4L);
				addValue("Low", -2L);
				addValue("Medium", -3L);
			}
		});
	}

	private PrintQuality2() {
	}
}
