/*
 * Declares integer codes 0 to 3 for XMP serialization options and registers them with EnumBase
 * under their display names.
 */
package com.aspose.omr.xmp.model;

import com.aspose.omr.System.EnumBase;

final class SerializationOptions extends EnumBase
{
	private SerializationOptions() { }
	
	public static final int canonical = 0;
	public static final int withPropertyAttributes = 1;
	public static final int withResourceAttribute = 2;
	public static final int structureElementWithFieldAttributes = 3;
	
	static
	{
		// Registration runs once, when the class loads, and maps each constant to its name; for
		// example, 2 maps to "WithResourceAttribute".
		register(new EnumBuilder(SerializationOptions.class, Integer.class)
		{
			{
				addConstant("Canonical", canonical);
				addConstant("WithPropertyAttributes", withPropertyAttributes);
				addConstant("WithResourceAttribute", withResourceAttribute);
				addConstant("StructureElementWithFieldAttributes", structureElementWithFieldAttributes);
			}
		});
	}
}
