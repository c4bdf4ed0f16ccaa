/*
 * Builds one field layout per type when constructed, then writes that layout and each object's
 * field values through the ObjectWriter. The field order fixed here is shared by writeTypeCodes,
 * writeData and writeElements, so names, types and values line up by index.
 */
package com.aspose.omr.serialization2;

import com.aspose.omr.System.NetType;
import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.serialization.ReferenceKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes an object through its instance fields, found by reflection: those of the class first,
 * then those of each base class; static and transient fields are skipped.
 */
class ReflectiveSerializer extends ValueSerializer {
	private final Field[] fields;

	private final NetType[] fieldTypes;

	public ReflectiveSerializer(NetType type, ReferenceKey context) {
		List<Field> list = new ArrayList<Field>();
		// Stops at Object, or at null when there is no superclass, so Object itself contributes no
		// fields.
		for (Class c = type.getNativeClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
					// Made accessible now so that writeElements can read private fields later
					// without IllegalAccessException.
					field.setAccessible(true);
					list.add(field);
				}
			}
		}
		this.fields = list.toArray(new Field[list.size()]);
		this.fieldTypes = new NetType[fields.length];
		for (int i = 0; i < fields.length; i++) {
			fieldTypes[i] = TypeUtil.typeOf(fields[i].getType());
		}
		this.fullTypeName = type.getAssembly().getProviderName();
		this.typeName = type.getFullName();
	}

	@java.lang.Override
	public boolean matches(ValueSerializer value) {
		// Field.equals compares declaring class, name and type, so two serializers match only when
		// built over the same fields in the same order.
		return value instanceof ReflectiveSerializer && Arrays.equals(fields, ((ReflectiveSerializer) value).fields);
	}

	@java.lang.Override
	public void writeTypeCodes(ObjectWriter writer, BinaryWriter out) {
		for (NetType item : fieldTypes) {
			// Only field types whose code is GENERIC_TYPE need a type reference written ahead of
			// the record.
			if (ObjectWriter.getTypeCode(item) == TypeCode.GENERIC_TYPE) {
				writer.writeTypeRef(out, item.getAssembly());
			}
		}
	}

	@java.lang.Override
	public void writeData(ObjectWriter writer, BinaryWriter out, boolean fixedLength) {
		out.writeInt(fields.length);
		for (Field item : fields) {
			out.writeString(item.getName());
		}
		// Field types follow the names only in fixed-length form: all codes first, then all type
		// infos, each in layout order.
		if (fixedLength) {
			for (NetType item : fieldTypes) {
				ObjectWriter.writeTypeCode(out, item);
			}
			for (NetType item : fieldTypes) {
				writer.writeTypeInfo(out, item);
			}
		}
	}

	@java.lang.Override
	public void writeElements(ObjectWriter writer, BinaryWriter out, Object value) {
		for (int i = 0; i < fields.length; i++) {
			Object fieldValue;
			try {
				fieldValue = fields[i].get(value);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			writer.writeTypedValue(out, fieldTypes[i], fieldValue);
		}
	}

	@java.lang.Override
	public boolean isFixedShape() {
		return false;
	}
}
