/*
 * Defines integer constants 0 to 3 for extremum kinds and registers them with EnumBase under
 * display names, so the plain int values can be treated as an enumeration.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.EnumBase;

/**
 * Constants with extremum kinds.
 *
 */
public final class ExtremumKind extends EnumBase {
	/**
	 * The regular.
	 */
	public static final int REGULAR = 0;

	/**
	 * The minimum.
	 */
	public static final int MINIMUM = 1;

	/**
	 * The maximum.
	 */
	public static final int MAXIMUM = 2;

	/**
	 * The unknown.
	 */
	public static final int UNKNOWN = 3;

	static {
		EnumBase.register(new EnumBase.EnumBuilder(ExtremumKind.class, Integer.class) {
			{
				addConstant("Regular", (long) 0);
				addConstant("Minimum", (long) 1);
				addConstant("Maximum", (long) 2);
				addConstant("Unknown", (long) 3);
			}
		});
	}

	/**
	 * The constructor is private, so only the static constants are used.
	 */
	private ExtremumKind() {
	}
}
