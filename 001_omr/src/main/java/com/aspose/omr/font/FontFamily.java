package com.aspose.omr.font;

import com.aspose.omr.System.EnumBase;

/** 
 Defines a group of type faces having a similar basic design and certain variations in styles.
*/
public final class FontFamily extends EnumBase
{	
	/** 
	 Represents a generic serif font family
	*/
	public static final int SERIF = 0;			
	/** 
	 Represents a generic sans-serif font family
	*/
	public static final int SANS_SERIF = 1;			
	/** 
	 Represents a generic monospace font family
	*/	
	public static final int MONOSPACE = 2;
	
	/**
	 * Registers names for EnumHelper lookups. The values 0..2 must stay distinct.
	 */
	static 
	{
		EnumBase.register(new EnumBuilder(FontFamily.class, Integer.class)
		{
			{
				addConstant("Serif", SERIF);
				addConstant("SansSerif", SANS_SERIF);
				addConstant("Monospace", MONOSPACE);
			}
		});
	}
}
