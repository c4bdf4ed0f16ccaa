package com.aspose.omr.printing;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the unit of measurement for a document being printed on a printer.
 */
public final class PrinterUnit extends EnumBase { 
	/**
	 * Display units.
			
	 */
	public static final int DISPLAY = 0;
	/**
	 * Thousandth of an inch.
			
	 */
	public static final int THOUSANDTHS_OF_AN_INCH = 1;
	/**
	 * Hundredth of a millimeter.
			
	 */
	public static final int HUNDREDTHS_OF_A_MILLIMETER = 2;
	/**
	 * Tenth of a millimeter.
			
	 */
	public static final int TENTHS_OF_A_MILLIMETER = 3;
	
	
	static {
		// Names are registered out of numeric order, but each name must stay paired with the
		// constant of the same meaning declared above.
		EnumBase.register(new EnumBuilder(PrinterUnit.class, Integer.class) {{ 		
				add("Display", (long)0);
				add("HundredthsOfAMillimeter", (long)2);
				add("TenthsOfAMillimeter", (long)3);
				add("ThousandthsOfAnInch", (long)1);		
		}});
	}
 
}
