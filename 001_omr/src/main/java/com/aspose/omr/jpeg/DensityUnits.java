package com.aspose.omr.jpeg;

/**
 Specifies data densities.
*/
public final class DensityUnits extends com.aspose.omr.System.EnumBase
{

	/**
	 Density units will not be used.
	*/
	public static final byte noUnits = 0x00;

	/**
	 Density units will be in pixels per inch.
	*/
	public static final byte pixelsPerInch = 0x01;

	/**
	 Density units will be in pixels per cm.
	*/
	public static final byte pixelsPerCm = 0x02;

	/**
	 * Registers the three JFIF unit codes. All three are below 0x80, so no sign extension occurs.
	 */
	static
	{

		 
		com.aspose.omr.System.EnumBase.register(new com.aspose.omr.System.EnumBase.EnumBuilder(com.aspose.omr.jpeg.DensityUnits.class, Byte.class)
		{
			{

				add("NoUnits", (long)0x00);

				add("PixelsPerInch", (long)0x01);

				add("PixelsPerCm", (long)0x02);
			}
		});
	}

	/**
	 * Holds constants only and is never instantiated.
	 */
	private DensityUnits()
	{
	}
}
