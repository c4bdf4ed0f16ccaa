package com.aspose.omr.reflection;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;

/**
 * Defines the attributes that can be associated with a property.
 */
@MarkerAnnotation
public final class PropertyAttributes extends EnumBase
{
	/**
	* Specifies that the property has no attributes.
	*/
	public static final int NONE = 0x0000;

	/**
	* Specifies that the property has a special name.
	*/
	public static final int SPECIAL_NAME = 0x0200;

	/**
	* Reserved for future use.
	*/
	public static final int RESERVED_MASK = 0xf400;

	/**
	* Specifies that the name is special to the runtime.
	*/
	public static final int RT_SPECIAL_NAME = 0x0400;

	/**
	* Specifies that the property has a default value.
	*/
	public static final int HAS_DEFAULT = 0x1000;

	/**
	* Reserved flag for runtime use only.
	*/
	public static final int RESERVED2 = 0x2000;

	/**
	* Reserved flag for runtime use only.
	*/
	public static final int RESERVED3 = 0x4000;

	/**
	* Reserved flag for runtime use only.
	*/
	public static final int RESERVED4 = 0x8000;

	/**
	 * Private so that no instances exist; only the constants are used.
	 */
	private PropertyAttributes()
	{
	}

	/**
	 * Registers every constant with EnumBase once, when the class is first initialized.
	 */
	static
	{
		EnumBase.register(new EnumBase.ValueDefinitions(PropertyAttributes.class, Integer .class) {
			{
				// None is zero, so (flags & NONE) is always 0; test with flags == NONE.
				define("None",NONE);
				define("SpecialName",SPECIAL_NAME);
				// ReservedMask covers RTSpecialName, HasDefault and the three reserved bits:
				// 0x0400 | 0x1000 | 0x2000 | 0x4000 | 0x8000 = 0xF400.
				define("ReservedMask",RESERVED_MASK);
				define("RTSpecialName",RT_SPECIAL_NAME);
				define("HasDefault",HAS_DEFAULT);
				define("Reserved2",RESERVED2);
				define("Reserved3",RESERVED3);
				define("Reserved4",RESERVED4);
			}});
	}
}
