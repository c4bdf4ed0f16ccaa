/*
 * Integer codes for units of measure. A static initializer registers each one with EnumBase under
 * its display name, World through Millimeter.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.EnumBase;

/**
 * The unit of measure of drawing coordinates and sizes.
 */
public final class GraphicsUnit extends EnumBase
{
	public static final int WORLD = 0;
	public static final int DISPLAY = 1;
	public static final int PIXEL = 2;
	public static final int POINT = 3;
	public static final int INCH = 4;
	public static final int DOCUMENT = 5;
	public static final int MILLIMETER = 6;

	static
	{
		// The instance initializer of the anonymous EnumBuilder subclass adds the constants, and
		// registration runs once, when the class is first initialized.
		EnumBase.register(new EnumBuilder(GraphicsUnit.class, Integer.class)
		{
			{
				addConstant("World", WORLD);
				addConstant("Display", DISPLAY);
				addConstant("Pixel", PIXEL);
				addConstant("Point", POINT);
				addConstant("Inch", INCH);
				addConstant("Document", DOCUMENT);
				addConstant("Millimeter", MILLIMETER);
			}
		});
	}
}
