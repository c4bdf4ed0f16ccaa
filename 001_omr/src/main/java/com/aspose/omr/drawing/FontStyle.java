/*
 * Defines font style bit flags that combine with OR, so bold italic is 3, and registers their
 * names with the shared enum support.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.System.EnumBase;

/**
 * Font style flags: bold, italic, underline and strikeout.
 */
public final class FontStyle extends EnumBase
{
	public static final int REGULAR = 0;
	public static final int BOLD = 1;
	public static final int ITALIC = 2;
	public static final int UNDERLINE = 4;
	public static final int STRIKEOUT = 8;

	static
	{
		// Runs once when the class loads, pairing each flag with its display name.
		EnumBase.register(new FlagsBuilder(FontStyle.class, Integer.class)
		{
			{
				addConstant("Regular", REGULAR);
				addConstant("Bold", BOLD);
				addConstant("Italic", ITALIC);
				addConstant("Underline", UNDERLINE);
				addConstant("Strikeout", STRIKEOUT);
			}
		});
	}
}
