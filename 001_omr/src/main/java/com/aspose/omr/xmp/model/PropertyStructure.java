/*
 * Declares integer codes 0 to 2 for how an XMP property is structured, and registers each with
 * EnumBase under its display name.
 */
package com.aspose.omr.xmp.model;

import com.aspose.omr.System.EnumBase;

final class PropertyStructure extends EnumBase
{
	private PropertyStructure() { }

	public static final int simple = 0;
	public static final int structured = 1;
	public static final int array = 2;

	static {
		register(new EnumBuilder(PropertyStructure.class, Integer.class) {{
			addConstant("Simple", simple);
			addConstant("Structured", structured);
			addConstant("Array", array);
		}});
	}
}
