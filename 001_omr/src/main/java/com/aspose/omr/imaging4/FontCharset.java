/*
 * Names font character-set codes as int constants and registers each name with its code in the
 * enum base; the codes are sparse byte values from 0 to 0xFF.
 */
package com.aspose.omr.imaging4;

/**
 * Specifies a font character set.
 */
public final class FontCharset extends com.aspose.omr.System.EnumBase {

	public static final int ANSI = 0;

	public static final int DEFAULT = 1;

	public static final int SYMBOL = 2;

	/**
	 * Shiftjis
	 */
	public static final int SHIFT_JIS = 0x80;

	/**
	 * Shares 0x81 with HANGUL, so this one code carries two registered names.
	 */
	public static final int HANGEUL = 0x81;

	public static final int HANGUL = 0x81;

	public static final int GB2312 = 0x86;

	public static final int CHINESE_BIG5 = 0x88;

	public static final int OEM = 0xff;

	public static final int JOHAB = 0x82;

	public static final int HEBREW = 0xB1;

	public static final int ARABIC = 0xB2;

	public static final int GREEK = 0xA1;

	public static final int TURKISH = 0xA2;

	public static final int VIETNAMESE = 0xA3;

	public static final int THAI = 0xDE;

	public static final int EASTEUROPE = 0xEE;

	public static final int RUSSIAN = 0xCC;

	/**
	 * Apart from ANSI, DEFAULT and SYMBOL, this is the only code below 0x80.
	 */
	public static final int MAC = 0x4d;

	public static final int BALTIC = 0xBA;

	static {
		// Names are registered in declaration order, which is not numeric order: JOHAB (0x82)
		// follows OEM (0xFF).
		register(new EnumBuilder(FontCharset.class, Integer.class) {
			{
				add("Ansi", ANSI);
				add("Default", DEFAULT);
				add("Symbol", SYMBOL);
				add("Shiftjis", SHIFT_JIS);
				add("Hangeul", HANGEUL);
				add("Hangul", HANGUL);
				add("Gb2312", GB2312);
				add("ChineseBig5", CHINESE_BIG5);
				add("Oem", OEM);
				add("Johab", JOHAB);
				add("Hebrew", HEBREW);
				add("Arabic", ARABIC);
				add("Greek", GREEK);
				add("Turkish", TURKISH);
				add("Vietnamese", VIETNAMESE);
				add("Thai", THAI);
				add("Easteurope", EASTEUROPE);
				add("Russian", RUSSIAN);
				add("Mac", MAC);
				add("Baltic", BALTIC);
			}
		});
	}

	private FontCharset() {
	}
}
