/*
 * Bit flags that name the facets a restriction can carry. Each constant is a distinct power of
 * two, so several combine with OR into one int, as RestrictionFacets.presentFacets holds them, and
 * are tested with AND. The static block registers the display names through FlagsEnumBuilder,
 * widening each value to long.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;

@MarkerAnnotation
public final class FacetKind2 extends EnumBase {

	public static final int LENGTH = 1;
	public static final int MIN_LENGTH = 2;
	public static final int MAX_LENGTH = 4;
	public static final int PATTERN = 8;
	public static final int ENUMERATION = 16;
	public static final int WHITE_SPACE = 32;
	public static final int MAX_INCLUSIVE = 64;
	public static final int MAX_EXCLUSIVE = 128;
	public static final int MIN_INCLUSIVE = 256;
	public static final int MIN_EXCLUSIVE = 512;
	public static final int TOTAL_DIGITS = 1024;
	/**
	 * The twelve flags use bits 0 to 11. For example, Length together with MaxLength gives 1 | 4 =
	 * 5.
	 */
	public static final int FRACTION_DIGITS = 2048;

	private FacetKind2() {}

	static {
		register(new FlagsEnumBuilder(FacetKind2.class, Integer.class) {
			{
				add("Length", (long) LENGTH);
				add("MinLength", (long) MIN_LENGTH);
				add("MaxLength", (long) MAX_LENGTH);
				add("Pattern", (long) PATTERN);
				add("Enumeration", (long) ENUMERATION);
				add("WhiteSpace", (long) WHITE_SPACE);
				add("MaxInclusive", (long) MAX_INCLUSIVE);
				add("MaxExclusive", (long) MAX_EXCLUSIVE);
				add("MinInclusive", (long) MIN_INCLUSIVE);
				add("MinExclusive", (long) MIN_EXCLUSIVE);
				add("TotalDigits", (long) TOTAL_DIGITS);
				add("FractionDigits", (long) FRACTION_DIGITS);
			}
		});
	}
}
