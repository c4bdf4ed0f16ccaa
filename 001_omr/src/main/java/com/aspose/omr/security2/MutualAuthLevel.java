/*
 * Registers three named levels, None 0, MutualAuthRequested 1 and MutualAuthRequired 2, as integer
 * enum values; the private constructor blocks instantiation.
 */
package com.aspose.omr.security2;

import com.aspose.omr.System.EnumBase;

public final class MutualAuthLevel extends EnumBase {
	public static final int none = 0;
	public static final int mutualAuthRequested = 1;
	public static final int mutualAuthRequired = 2;
	static {
		register(new EnumBuilder(
				MutualAuthLevel.class, java.lang.Integer.class) {
			{
				addValue("None", none);
				addValue("MutualAuthRequested", mutualAuthRequested);
				addValue("MutualAuthRequired", mutualAuthRequired);
			}
		});
	}
	private MutualAuthLevel() {
	}


}
