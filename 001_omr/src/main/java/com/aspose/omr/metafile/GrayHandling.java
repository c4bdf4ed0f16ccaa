package com.aspose.omr.metafile;

import com.aspose.omr.System.EnumBase;

/**
 * DEFAULT is 0, which is the value an int field holds before it is assigned, so such a field means
 * default handling.
 */
public final class GrayHandling extends EnumBase
{
	/**
	 * Default gray handling.
	 */
	public static final int DEFAULT = 0;

	/**
	 * A gray entry will be skipped.
	 */
	public static final int SKIP_GRAYS = 1;

	/**
	 * Alternate gray handling.
	 */
	public static final int ALT_GRAYS = 2;

	static
	{
		EnumBase.register(new EnumBase.EnumBuilder(GrayHandling.class, Integer.class)
		{
			{
				addValue("Default", DEFAULT);
				addValue("SkipGrays", SKIP_GRAYS);
				addValue("AltGrays", ALT_GRAYS);
			}
		});
	}


}
