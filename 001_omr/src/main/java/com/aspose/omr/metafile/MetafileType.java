package com.aspose.omr.metafile;

import com.aspose.omr.System.EnumBase;

/**
 * Metafile type
 */
public final class MetafileType extends EnumBase
{
	/**
	 * The order matters because isEmfFamily and isEmfPlusFamily compare with >=. EMF and the EMF+
	 * types must stay the highest values.
	 */
	public static final int INVALID = 0; //Unknown type
	public static final int WMF = 1; //Standard Windows Metafile (SWMF)
	public static final int WMF_PLACEABLE = 2;  //Placeable Windows Metafile
	public static final int EMF = 3; //Enhanced Metafile (EMF)
	public static final int EMF_PLUS_ONLY = 4; //Enhanced Metafile (EMF+)
	public static final int EMF_PLUS_DUAL = 5; //Enhanced Metafile (EMF+) Dual

	static
	{
		EnumBase.register(new EnumBase.EnumBuilder(MetafileType.class, Integer.class)
		{
			{
				addValue("Invalid", INVALID);
				addValue("Wmf", WMF);
				addValue("WmfPlaceable", WMF_PLACEABLE);
				addValue("Emf", EMF);
				addValue("EmfPlusOnly", EMF_PLUS_ONLY);
				addValue("EmfPlusDual", EMF_PLUS_DUAL);
			}
		});
	}
}
