package com.aspose.omr.header2;

import com.aspose.omr.System.EnumBase;

/** Internal representation of the different sub charsets supported by the text compaction mode. */
final class CharSetId extends EnumBase
{
	/**
	 * Values are row indexes into Pdf417Decoder.CodeTables.
	 */
	public static final int LowerAlphaCharSet = 0;
	public static final int MixedCharSet = 1;
	public static final int PunctuationCharSet = 2;
	public static final int UpperAlphaCharSet = 3;

	static
	{
		// Registers names with the same numeric values as the constants above.
		EnumBase.register(new EnumBase.EnumBuilder(CharSetId.class, Integer.class) {{
			addConstant("LowerAlpha_CharSet", 0l);
			addConstant("Mixed_CharSet", 1l);
			addConstant("Punctuation_CharSet", 2l);
			addConstant("UpperAlpha_CharSet", 3l);

		}});
	}

	/** Private constructor to prevent instantiation. */
	private CharSetId(){}
}
