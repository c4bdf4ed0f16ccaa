/*
 * Defines the font weight constants as int fields and registers the same names and values with the
 * enum registry when the class is first initialized, so they can be looked up by name or by value.
 * The private constructor means the class is never instantiated.
 */
package com.aspose.omr.gdi;

import com.aspose.omr.System.EnumBase;

public final class FontWeight extends EnumBase {
	public static final int FW_DONTCARE = 0;
	public static final int FW_THIN = 100;
	public static final int FW_EXTRALIGHT = 200;
	public static final int FW_ULTRALIGHT = 200;
	public static final int FW_LIGHT = 300;
	public static final int FW_NORMAL = 400;
	public static final int FW_REGULAR = 400;
	public static final int FW_MEDIUM = 500;
	public static final int FW_SEMIBOLD = 600;
	public static final int FW_DEMIBOLD = 600;
	public static final int FW_BOLD = 700;
	public static final int FW_EXTRABOLD = 800;
	public static final int FW_ULTRABOLD = 800;
	public static final int FW_HEAVY = 900;
	public static final int FW_BLACK = 900;
	/**
	 * The registered names and numbers must match the fields above. Several names are aliases that
	 * share one value: 200, 400, 600, 800 and 900 each have two names.
	 */
	static
	{
		register(new EnumBuilder(FontWeight.class, Integer.class) {
			{
				addConstant("FW_DONTCARE", 0L);
				addConstant("FW_THIN", 100L);
				addConstant("FW_EXTRALIGHT", 200L);
				addConstant("FW_ULTRALIGHT", 200L);
				addConstant("FW_LIGHT", 300L);
				addConstant("FW_NORMAL", 400L);
				addConstant("FW_REGULAR", 400L);
				addConstant("FW_MEDIUM", 500L);
				addConstant("FW_SEMIBOLD", 600L);
				addConstant("FW_DEMIBOLD", 600L);
				addConstant("FW_BOLD", 700L);
				addConstant("FW_EXTRABOLD", 800L);
				addConstant("FW_ULTRABOLD", 800L);
				addConstant("FW_HEAVY", 900L);
				addConstant("FW_BLACK", 900L);
			}
		});
	}
	private FontWeight(){}

}
