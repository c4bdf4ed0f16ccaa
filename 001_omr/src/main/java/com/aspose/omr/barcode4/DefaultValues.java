/*
 * Holds package-private compile-time constants: a demo string, two capacity bounds, a mode count,
 * and float tolerance triples for dimension sets named small, large, alternate and refined. Every
 * value is a literal, and Java inlines static final primitives and strings into the classes that
 * read them, so changing one means recompiling those classes.
 */
package com.aspose.omr.barcode4;

final class DefaultValues {
	public static final String DEMO_TEXT = "Aspose Demo";

	/**
	 * MAX_CAPACITY is ten times MIN_CAPACITY; nothing here ties them to a unit.
	 */
	public static final int MAX_CAPACITY = 10000;

	public static final int MIN_CAPACITY = 1000;

	public static final int MODE_COUNT = 2;

	// Tolerance triples: maximum, minimum and nominal value of each dimension

	public static final float SMALL_FIRST_MAX = 0.135F;

	/**
	 * In each SMALL triple the nominal is the midpoint of min and max; e.g. (0.115 + 0.135) / 2 =
	 * 0.125.
	 */
	public static final float SMALL_FIRST_MIN = 0.115F;

	public static final float SMALL_FIRST_NOMINAL = 0.125F;

	public static final float SMALL_SECOND_MAX = 0.06F;

	public static final float SMALL_SECOND_MIN = 0.04F;

	public static final float SMALL_SECOND_NOMINAL = 0.05F;

	public static final float SMALL_THIRD_MAX = 0.025F;

	public static final float SMALL_THIRD_MIN = 0.015F;

	public static final float SMALL_THIRD_NOMINAL = 0.02F;

	public static final float SMALL_FOURTH_MAX = 0.165F;

	public static final float SMALL_FOURTH_MIN = 0.125F;

	public static final float SMALL_FOURTH_NOMINAL = 0.145F;

	/**
	 * Unlike the other triples, this one is declared min first and then max; its nominal 0.35 is
	 * still their midpoint.
	 */
	public static final float SMALL_FIFTH_MIN = 0.3F;

	public static final float SMALL_FIFTH_MAX = 0.4F;

	public static final float SMALL_FIFTH_NOMINAL = 0.35F;

	/**
	 * The LARGE triples are likewise centred: (0.4 + 0.6) / 2 = 0.5 and (4.2 + 5.8) / 2 = 5.0.
	 */
	public static final float LARGE_FIRST_MAX = 0.6F;

	public static final float LARGE_FIRST_MIN = 0.4F;

	public static final float LARGE_FIRST_NOMINAL = 0.5F;

	public static final float LARGE_SECOND_MAX = 5.8F;

	public static final float LARGE_SECOND_MIN = 4.2F;

	public static final float LARGE_SECOND_NOMINAL = 5.0F;

	public static final float LARGE_THIRD_MAX = 3.7F;

	public static final float LARGE_THIRD_MIN = 2.6F;

	public static final float LARGE_THIRD_NOMINAL = 3.15F;

	public static final float LARGE_FOURTH_MAX = 1.6F;

	public static final float LARGE_FOURTH_MIN = 1.0F;

	public static final float LARGE_FOURTH_NOMINAL = 1.3F;

	/**
	 * The ALTERNATE values repeat the LARGE values exactly, as separate constants, so changing one
	 * set does not change the other.
	 */
	public static final float ALTERNATE_FIRST_MAX = 0.6F;

	public static final float ALTERNATE_FIRST_MIN = 0.4F;

	public static final float ALTERNATE_FIRST_NOMINAL = 0.5F;

	public static final float ALTERNATE_SECOND_MAX = 5.8F;

	public static final float ALTERNATE_SECOND_MIN = 4.2F;

	public static final float ALTERNATE_SECOND_NOMINAL = 5.0F;

	public static final float ALTERNATE_THIRD_MAX = 3.7F;

	public static final float ALTERNATE_THIRD_MIN = 2.6F;

	public static final float ALTERNATE_THIRD_NOMINAL = 3.15F;

	public static final float ALTERNATE_FOURTH_MAX = 1.6F;

	public static final float ALTERNATE_FOURTH_MIN = 1.0F;

	public static final float ALTERNATE_FOURTH_NOMINAL = 1.3F;

	public static final float REFINED_FIRST_MAX = 0.63F;

	public static final float REFINED_FIRST_MIN = 0.38F;

	public static final float REFINED_FIRST_NOMINAL = 0.55F;

	/**
	 * These two-decimal values stay near the LARGE set; e.g. (4.22 + 5.84) / 2 = 5.03 and (1.02 +
	 * 1.52) / 2 = 1.27 are the nominals.
	 */
	public static final float REFINED_SECOND_MAX = 5.84F;

	public static final float REFINED_SECOND_MIN = 4.22F;

	public static final float REFINED_SECOND_NOMINAL = 5.03F;

	public static final float REFINED_THIRD_MAX = 3.68F;

	public static final float REFINED_THIRD_MIN = 2.62F;

	public static final float REFINED_THIRD_NOMINAL = 3.15F;

	public static final float REFINED_FOURTH_MAX = 1.52F;

	public static final float REFINED_FOURTH_MIN = 1.02F;

	public static final float REFINED_FOURTH_NOMINAL = 1.27F;
}
