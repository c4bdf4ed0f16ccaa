package com.aspose.omr.metafile;

import com.aspose.omr.System.EnumBase;

/**
 * Type of GDI logical object
 */
public final class ObjectType extends EnumBase
{
	/**
	 * GDI logical object type is unspecified
	 */
	public static final int DEFAULT = 0;
	/**
	 * GDI logical object is a Bitmap
	 */
	public static final int BITMAP = 1;
	/**
	 * GDI logical object is a Brush
	 */
	public static final int BRUSH = 2;
	/**
	 * GDI logical object is a Pen
	 */
	public static final int PEN = 3;
	/**
	 * GDI logical object is a Font
	 */
	public static final int TEXT = 4;
	/**
	 * Number of supported GDI logical object types
	 */
	public static final int COUNT = 5;
	/**
	 * Any GDI logical object
	 */
	public static final int ANY = 6;

	/**
	 * COUNT equals the number of types from DEFAULT to TEXT. ANY lies above COUNT, so a bound
	 * check against COUNT excludes it.
	 */
	static
	{
		EnumBase.register(new EnumBase.EnumBuilder(ObjectType.class, Integer.class)
		{
			{
				addValue("Default", DEFAULT);
				addValue("Bitmap", BITMAP);
				addValue("Brush", BRUSH);
				addValue("Pen", PEN);
				addValue("Text", TEXT);
				addValue("Count", COUNT);
				addValue("Any", ANY);
			}
		});
	}
}
