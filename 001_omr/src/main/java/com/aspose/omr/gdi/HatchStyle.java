/*
 * Declares twelve hatch style codes, numbered 0 through 11, as long fields and registers the same
 * name and value pairs as a Long-backed enum at class initialization. The private constructor
 * keeps the class a holder of constants only.
 */
package com.aspose.omr.gdi;

import com.aspose.omr.System.EnumBase;

public final class HatchStyle extends EnumBase {
	public static final long HS_HORIZONTAL = 0;
	public static final long HS_VERTICAL = 1;
	public static final long HS_FDIAGONAL = 2;
	public static final long HS_BDIAGONAL = 3;
	public static final long HS_CROSS = 4;
	public static final long HS_DIAGCROSS = 5;
	public static final long HS_SOLIDCLR = 6;
	public static final long HS_DITHEREDCLR = 7;
	public static final long HS_SOLIDTEXTCLR = 8;
	public static final long HS_DITHEREDTEXTCLR = 9;
	public static final long HS_SOLIDBKCLR = 10;
	public static final long HS_DITHEREDBKCLR = 11;
	/**
	 * Each addConstant call must repeat its field's exact name and value, because the registry is
	 * built only from these calls.
	 */
	static
	{
		register(new EnumBuilder(HatchStyle.class, Long.class) {
			{
				addConstant("HS_HORIZONTAL", 0L);
				addConstant("HS_VERTICAL", 1L);
				addConstant("HS_FDIAGONAL", 2L);
				addConstant("HS_BDIAGONAL", 3L);
				addConstant("HS_CROSS", 4L);
				addConstant("HS_DIAGCROSS", 5L);
				addConstant("HS_SOLIDCLR", 6L);
				addConstant("HS_DITHEREDCLR", 7L);
				addConstant("HS_SOLIDTEXTCLR", 8L);
				addConstant("HS_DITHEREDTEXTCLR", 9L);
				addConstant("HS_SOLIDBKCLR", 10L);
				addConstant("HS_DITHEREDBKCLR", 11L);
			}
		});
	}
	private HatchStyle(){}

}
