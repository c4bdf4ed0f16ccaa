/*
 * Estimates the byte size of a NetType, which SmallObjectStrategy divides into its allocation
 * limit to count how many values fit in one chunk. computeSize picks a size by the kind of type
 * and sums the fields of composite types recursively. getPrimitiveSize compares a type, by
 * reference with ==, against the NetType of each Java primitive class and returns a
 * TypeUtil.sizeOf value.
 */
package com.aspose.omr.allocation;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.NativePointer;
import com.aspose.omr.System.NetType;
import com.aspose.omr.reflection.FieldInfo;

/**
 Allows to compute size of the types.

*/
class TypeSizeCalculator
{
	/** 
	 Computes the size of the specified type.
	 
	 @param type Type to measure.
	*/
	public static int computeSize(NetType type)
	{
		// Generic type instances go through the primitive table, so one that matches no listed
		// primitive makes the call throw ArgumentException.
		if (type.isGenericTypeInstance())
		{
			return getPrimitiveSize(type);
		}
		else if (type.isPrimitive())
		{
			return NativePointer.getSize();
		}
		else
		{
			// Other types are the sum of their field sizes. Value-type fields are measured
			// recursively and class fields count as pointer size; fields of other kinds add
			// nothing.
			int size = 0;

			// Recursion through value-type fields stops at types with no further value-type
			// fields. A type whose listed fields add nothing sizes to 0.
			FieldInfo[] fields = type.listFields(52);
			for (FieldInfo field : fields)
			{
				NetType fieldType = field.getFieldType();
				if (fieldType.isGenericTypeInstance())
				{
					size += getPrimitiveSize(fieldType);
				}
				else if (fieldType.isValueType())
				{
					size += computeSize(fieldType);
				}
				else if (fieldType.isClass())
				{
					size += NativePointer.getSize();
				}
			}

			return size;
		}
	}

	/**
	 * Branches are tested in order, so the first matching comparison decides the result.
	 */
	private static int getPrimitiveSize(NetType type)
	{
		if (type == com.aspose.omr.flags.TypeUtil.getType(boolean.class))
		{
			return com.aspose.omr.flags.TypeUtil.sizeOf(3);
		}
		else if (type == com.aspose.omr.flags.TypeUtil.getType(byte.class))
		{
			return com.aspose.omr.flags.TypeUtil.sizeOf(6);
		}
		else if (type == com.aspose.omr.flags.TypeUtil.getType(byte.class))
		{
			return com.aspose.omr.flags.TypeUtil.sizeOf(5);
		}
		else if (type == com.aspose.omr.flags.TypeUtil.getType(short.class))
		{
			return com.aspose.omr.flags.TypeUtil.sizeOf(7);
		}
		else if (type == com.aspose.omr.flags.TypeUtil.getType(int.class))
		{
			return com.aspose.omr.flags.TypeUtil.sizeOf(8);
		}
		else if (type == com.aspose.omr.flags.TypeUtil.getType(int.class))
		{
			return com.aspose.omr.flags.TypeUtil.sizeOf(9);
		}
		else if (type == com.aspose.omr.flags.TypeUtil.getType(long.class))
		{
			return com.aspose.omr.flags.TypeUtil.sizeOf(10);
		}
		else if (type == com.aspose.omr.flags.TypeUtil.getType(long.class))
		{
			return com.aspose.omr.flags.TypeUtil.sizeOf(11);
		}
		else if (type == com.aspose.omr.flags.TypeUtil.getType(long.class))
		{
			return com.aspose.omr.flags.TypeUtil.sizeOf(12);
		}
		else if (type == com.aspose.omr.flags.TypeUtil.getType(float.class))
		{
			return com.aspose.omr.flags.TypeUtil.sizeOf(13);
		}
		else if (type == com.aspose.omr.flags.TypeUtil.getType(double.class))
		{
			return com.aspose.omr.flags.TypeUtil.sizeOf(14);
		}
		else if (type == com.aspose.omr.flags.TypeUtil.getType(char.class))
		{
			return com.aspose.omr.flags.TypeUtil.sizeOf(4);
		}
		else
		{
			// Any type that matches none of the comparisons above is rejected, with primitiveType
			// as the argument name.
			throw new ArgumentException("primitiveType");
		}
	}
}
