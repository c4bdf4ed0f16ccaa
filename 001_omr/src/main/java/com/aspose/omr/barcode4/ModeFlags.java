/*
 * Defines zero and four single-bit int flags that can be combined with bitwise OR.
 */
package com.aspose.omr.barcode4;

public final class ModeFlags {
	public static final int NONE = 0;

	public static final int FLAG_1 = 1;

	public static final int FLAG_2 = 2;

	public static final int FLAG_4 = 4;

	public static final int FLAG_8 = 8;
}
