package com.aspose.omr.schema;

import com.aspose.omr.System.NetType;
import com.aspose.omr.System.Text.msStringBuilder;

/**
 * Writes the numbered fields of a mapping key. A field left at its default (false, null) adds
 * nothing, so two keys match only when the same fields are set to the same values.
 */
class BarcodeType {

	static void appendFlag(msStringBuilder writer, int field, boolean value) {
		if (value) {
			writer.append(field);
		}
	}

	/**
	 * The length goes before the text, so one text cannot run into the next field.
	 */
	static void appendText(msStringBuilder writer, int field, String value) {
		if (value != null) {
			writer.append(field);
			writer.append(value.length());
			writer.append(value);
		}
	}

	static void appendType(msStringBuilder writer, int field, NetType value) {
		if (value != null) {
			writer.append(field);
			writer.append(value.toString());
		}
	}
}
