/*
 * Registers three named integer constants, None 0, MayFail 1 and Success 2, which
 * ReliabilityContract carries in its consistency member.
 */
package com.aspose.omr.reliability;

import com.aspose.omr.System.EnumBase;

public final class Consistency extends EnumBase {
	public static final int none = 0;
	public static final int mayFail = 1;
	public static final int success = 2;
	static {
		register(new EnumBuilder(Consistency.class, java.lang.Integer.class) {
			{
				addValue("None",none);
				addValue("MayFail",mayFail);
				addValue("Success",success);
			}
		});
	}
}
