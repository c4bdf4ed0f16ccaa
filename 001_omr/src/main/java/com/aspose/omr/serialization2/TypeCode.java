/*
 * Byte constants 0 to 7 returned by ObjectWriter.getTypeCode and branched on in writeTypeInfo. The
 * static block registers them with EnumBase under display names, and the private constructor
 * prevents instances.
 */
package com.aspose.omr.serialization2;

import com.aspose.omr.System.EnumBase;

final class TypeCode extends EnumBase {
	public static final byte PRIMITIVE_TYPE = 0;

	public static final byte STRING = 1;

	public static final byte OBJECT_TYPE = 2;

	public static final byte RUNTIME_TYPE = 3;

	public static final byte GENERIC_TYPE = 4;

	public static final byte ARRAY_OF_OBJECT = 5;

	public static final byte ARRAY_OF_STRING = 6;

	public static final byte ARRAY_OF_PRIMITIVE_TYPE = 7;

	static {
		EnumBase.register(new EnumBase.EnumBuilder(TypeCode.class, Byte.class) {
			{
				addConstant("PrimitiveType", 0L);
				addConstant("String", 1L);
				addConstant("ObjectType", 2L);
				addConstant("RuntimeType", 3L);
				addConstant("GenericType", 4L);
				addConstant("ArrayOfObject", 5L);
				addConstant("ArrayOfString", 6L);
				addConstant("ArrayOfPrimitiveType", 7L);
			}
		});
	}

	private TypeCode() {
	}
}
