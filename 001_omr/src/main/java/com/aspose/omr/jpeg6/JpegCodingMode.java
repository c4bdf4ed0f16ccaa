/*
 * Integer constants for three JPEG coding modes, registered with EnumBase so the values 0, 1 and 2
 * resolve to their display names.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.EnumBase;

public final class JpegCodingMode extends EnumBase
{
	public static final int INTERCHANGE = 0;
	public static final int ABBREVIATED_IMAGE = 1;
	public static final int ABBREVIATED_TABLES = 2;

	static
	{
		EnumBase.register(new EnumBase.EnumBuilder(JpegCodingMode.class, Integer.class)
		{
			{
				addValue("Interchange", 0L);
				addValue("AbbreviatedImage", 1L);
				addValue("AbbreviatedTables", 2L);
			}
		});
	}

	private JpegCodingMode()
	{
		super();
	}
}
