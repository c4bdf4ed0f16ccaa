/*
 * Integer codes for printing permission levels, NO_PRINTING at 0 through ALL_PRINTING at 3,
 * registered with EnumBase under display names so a code maps back to its name.
 */
package com.aspose.omr.printing;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.SerializableAnnotation;

@SerializableAnnotation
public final class PrintingPermission extends EnumBase {
	public static final int ALL_PRINTING = 3;
	public static final int DEFAULT_PRINTING = 2;
	public static final int NO_PRINTING = 0;
	public static final int SAFE_PRINTING = 1;

	static {
		EnumBase.register(new EnumBuilder(PrintingPermission.class, Integer.class) {
			{
				addValue("AllPrinting", 3L);
				addValue("DefaultPrinting", 2L);
				addValue("NoPrinting", 0L);
				addValue("SafePrinting", 1L);
			}
		});
	}

	public PrintingPermission() {
	}
}
