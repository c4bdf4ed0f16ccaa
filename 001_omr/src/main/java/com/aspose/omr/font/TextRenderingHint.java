package com.aspose.omr.font;

import com.aspose.omr.System.EnumBase;

/** 
 Specifies the quality of text rendering.
*/
public final class TextRenderingHint extends EnumBase
{	
	/** 
	 System default rendering.
	*/
	public static final int SYSTEM_DEFAULT = 0;
	/** 
	 One bit per pixel, with hinting.
	*/
	public static final int SINGLE_BIT_PER_PIXEL_GRID_FIT = 1;
	/** 
	 One bit per pixel, without hinting.
	*/
	public static final int SINGLE_BIT_PER_PIXEL = 2;
	/** 
	 Anti-aliased, with hinting.
	*/
	public static final int ANTI_ALIAS_GRID_FIT = 3;
	/** 
	 Anti-aliased, without hinting.
	*/
	public static final int ANTI_ALIAS = 4;
	/** 
	 ClearType, with hinting.
	*/
	public static final int CLEARTYPE_GRID_FIT = 5;
	/**
	 * Names for EnumHelper lookups. TextDrawer picks a layout from the numeric value, and 0 or any
	 * unknown value gets the default layout.
	 */
	static
	{
		EnumBase.register(new EnumBuilder(TextRenderingHint.class, Integer.class) {
			{
				addConstant("SystemDefault", SYSTEM_DEFAULT);
				addConstant("SingleBitPerPixelGridFit", SINGLE_BIT_PER_PIXEL_GRID_FIT);
				addConstant("SingleBitPerPixel", SINGLE_BIT_PER_PIXEL);
				addConstant("AntiAliasGridFit", ANTI_ALIAS_GRID_FIT);
				addConstant("AntiAlias", ANTI_ALIAS);
				addConstant("ClearTypeGridFit", CLEARTYPE_GRID_FIT);
			}
		});
	}
}
