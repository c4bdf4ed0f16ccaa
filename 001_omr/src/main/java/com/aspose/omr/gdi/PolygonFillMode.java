/*
 * Holds the two polygon fill mode codes, 1 and 2, and registers them as a Long-backed enum.
 */
package com.aspose.omr.gdi;

import com.aspose.omr.System.EnumBase;

public final class PolygonFillMode extends EnumBase {
	public static final long ALTERNATE = 1;
	public static final long WINDING = 2;
	static
	{
		register(new EnumBuilder(PolygonFillMode.class, Long.class) {
			{
				addConstant("ALTERNATE", 1L);
				addConstant("WINDING", 2L);
			}
		});
	}
	private PolygonFillMode(){}

}
