/*
 * Defines distance methods as integer constants, registering each name with its value so the enum
 * base can map between them.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies distance calculation methods.
 */
public final class DistanceMethod extends EnumBase {
	/**
	 * Euclidean distance.
	 */
	public static final int EUCLIDIAN = 0;

	static {
		register(new EnumBuilder(DistanceMethod.class, Integer.class) {
			{
				// The registered value 0 must match EUCLIDIAN.
				addMember("Euclidian", 0L);
			}
		});
	}

	private DistanceMethod() {
	}
}
