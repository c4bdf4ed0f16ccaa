package com.aspose.omr.reflection;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;

/**
 * Defines the attributes that can be associated with parameters of a method.
 */
@MarkerAnnotation
public final class ParameterAttributes extends EnumBase
{
	/**
	* Indicates that the parameter has no attributes.
	*/
	public static final int NONE = 0x0000;

	/**
	* Indicates that the parameter is an input parameter.
	*/
	public static final int IN = 0x0001;

	/**
	* Indicates that the parameter is an output parameter.
	*/
	public static final int OUT = 0x0002;

	/**
	* Indicates that the parameter is an identifier for a locale.
	*/
	public static final int LCID = 0x0004;

	/**
	* Indicates that the parameter is a return value.
	*/
	public static final int RETVAL = 0x0008;

	/**
	* Indicates that the parameter is optional.
	*/
	public static final int OPTIONAL = 0x0010;

	/**
	* Mask of the reserved flags.
	*/
	public static final int RESERVED_MASK = 0xf000;

	/**
	* Indicates that the parameter has a default value.
	*/
	public static final int HAS_DEFAULT = 0x1000;

	/**
	* Indicates that the parameter has field marshaling information.
	*/
	public static final int HAS_FIELD_MARSHAL = 0x2000;

	/**
	* Indicates that the parameter is reserved for the runtime.
	*/
	public static final int RESERVED3 = 0x4000;

	/**
	* Indicates that the parameter is reserved for the runtime.
	*/
	public static final int RESERVED4 = 0x8000;

	/**
	 * Private so that no instances exist; only the constants are used.
	 */
	private ParameterAttributes()
	{
	}

	/**
	 * Registers every constant with EnumBase once, when the class is first initialized.
	 */
	static
	{
		EnumBase.register(new EnumBase.ValueDefinitions(ParameterAttributes.class, Integer .class) {
			{
				// None is zero, so compare flags == NONE; a bit test against it is always false.
				define("None",NONE);
				// In through Optional are separate bits (0x01 to 0x10) and combine freely, e.g. In
				// | Out = 0x3.
				define("In",IN);
				define("Out",OUT);
				define("Lcid",LCID);
				define("Retval",RETVAL);
				define("Optional",OPTIONAL);
				// ReservedMask covers HasDefault, HasFieldMarshal and both reserved bits: 0x1000 |
				// 0x2000 | 0x4000 | 0x8000 = 0xF000.
				define("ReservedMask",RESERVED_MASK);
				define("HasDefault",HAS_DEFAULT);
				define("HasFieldMarshal",HAS_FIELD_MARSHAL);
				define("Reserved3",RESERVED3);
				define("Reserved4",RESERVED4);
			}});
	}
}
