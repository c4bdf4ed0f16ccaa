/*
 * Integer codes for where a job's output goes, registered with EnumBase under display names;
 * PrintController picks one as the status of its PrintEventArgs.
 */
package com.aspose.omr.printing;

import com.aspose.omr.System.EnumBase;

public final class PrintDestination extends EnumBase {
	public static final int TO_FILE = 0;
	public static final int TO_PREVIEW = 1;
	public static final int TO_PRINTER = 2;

	static {
		EnumBase.register(new EnumBuilder(PrintDestination.class,
				Integer.class) {
			{
				addValue("PrintToFile", 0L);
				addValue("PrintToPreview", 1L);
				addValue("PrintToPrinter", 2L);
			}
		});
	}

	private PrintDestination() {
	}
}
