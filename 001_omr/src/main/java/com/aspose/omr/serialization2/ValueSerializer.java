/*
 * Implementations pair a layout with the values written against it; matches and isFixedShape let
 * the writer decide whether a layout is written again and whether its field types go with it.
 */
package com.aspose.omr.serialization2;

import com.aspose.omr.file.BinaryWriter;

/**
 * Writes the layout and the field values of one kind of object record.
 */
abstract class ValueSerializer {
	/**
	 * Name of the type's provider, and the type's full name; records are keyed by typeName.
	 */
	String fullTypeName;

	/**
	 * Each subclass constructor must set both names; nothing here gives them a value.
	 */
	String typeName;

	/**
	 * True when value describes the same layout, so its record can be referred to.
	 */
	public abstract boolean matches(ValueSerializer value);

	/**
	 * Writes the type references the layout needs; runs before the record starts.
	 */
	public abstract void writeTypeCodes(ObjectWriter writer, BinaryWriter out);

	/**
	 * Writes the layout: field count and names, and with fixedLength the field types as well.
	 */
	public abstract void writeData(ObjectWriter writer, BinaryWriter out, boolean fixedLength);

	/**
	 * Writes the field values of value in layout order.
	 */
	public abstract void writeElements(ObjectWriter writer, BinaryWriter out, Object value);

	/**
	 * True when the layout is always written with its field types.
	 */
	public abstract boolean isFixedShape();
}
