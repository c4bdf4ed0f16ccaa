/*
 * Describes a class layout built from a SerializationInfo, with member types and names captured in
 * order at construction. ObjectWriter uses matches to decide whether a stored layout can be
 * reused. It calls writeTypeCodes to emit name records for member types, then writeData for the
 * layout, then writeElements for the member values. isFixedShape returns true, so records from
 * this serializer take the long-length form.
 */
package com.aspose.omr.serialization2;

import com.aspose.omr.System.NetType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.serialization.SerializationInfoEnumerator;
import com.aspose.omr.serialization.SerializationInfo;

class RecordSerializer extends ValueSerializer {
	private NetType[] fieldTypes;

	private String[] fieldNames;

	public RecordSerializer(NetType type, SerializationInfo info) {
		this.fieldTypes = new NetType[info.getCount()];
		this.fieldNames = new String[info.getCount()];
		SerializationInfoEnumerator iterator = info.getMembers();
		int num = 0;
		while (iterator.hasNext()) {
			this.fieldTypes[num] = iterator.getType();
			this.fieldNames[num] = iterator.getName();
			num++;
		}
		this.fullTypeName = info.getFullName();
		this.typeName = info.getName();
	}

	@java.lang.Override
	public boolean matches(ValueSerializer value) {
		RecordSerializer serializer = (value) instanceof RecordSerializer ? ((RecordSerializer) (value)) : null;
		if (serializer == null) {
			return false;
		}
		if (this.fieldTypes.length != serializer.fieldTypes.length) {
			return false;
		}
		if (!StringHelper.areEqual(this.fullTypeName, serializer.fullTypeName)) {
			return false;
		}
		if (!StringHelper.areEqual(this.typeName, serializer.typeName)) {
			return false;
		}
		for (int i = 0; i < this.fieldTypes.length; i++) {
			// Types are compared by reference, and names by text.
			if (this.fieldTypes[i] != serializer.fieldTypes[i]) {
				return false;
			}
			if (!StringHelper.areEqual(this.fieldNames[i], serializer.fieldNames[i])) {
				return false;
			}
		}
		return true;
	}

	@java.lang.Override
	public void writeTypeCodes(ObjectWriter writer, BinaryWriter out) {
		NetType[] types = fieldTypes;
		int length = (types).length;
		for (int index = 0; index < length; index++) {
			NetType item = types[index];
			NetType curr = item;

			// Follows getElementType while isPrimitive holds, so the name record is written for
			// the innermost type.
			while (curr.isPrimitive()) {
				curr = curr.getElementType();
			}

			writer.writeTypeRef(out, curr.getAssembly());
		}
	}

	@java.lang.Override
	public void writeData(ObjectWriter writer, BinaryWriter out, boolean fixedLength) {
		// Layout order is the count, then all names, then all type codes, then all type infos.
		out.writeInt(fieldTypes.length);
		NetType[] types = fieldTypes;
		for (String item : fieldNames) {
			out.writeString(item);
		}
		types = fieldTypes;
		for (NetType item : types) {
			ObjectWriter.writeTypeCode(out, item);
		}
		types = fieldTypes;
		for (NetType item : types) {
			writer.writeTypeInfo(out, item);
		}
	}

	@java.lang.Override
	public void writeElements(ObjectWriter writer, BinaryWriter out, Object value) {
		SerializationInfo info = (SerializationInfo) value;
		SerializationInfoEnumerator iterator = info.getMembers();
		while (iterator.hasNext()) {
			writer.writeTypedValue(out, iterator.getType(), iterator.getValue());
		}
	}

	@java.lang.Override
	public boolean isFixedShape() {
		return true;
	}
}
