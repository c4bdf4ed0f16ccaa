/*
 * Supplies the XRM details part that goes into a header key.
 */
package com.aspose.omr.schema;

import com.aspose.omr.System.Text.msStringBuilder;

/**
 * The attribute overrides of an XRM header. It holds no override yet, so its part of the header
 * key is the bare "XA " marker closed by '|'.
 */
public class XrmDetails {

	public XrmDetails() {

	}

	// internal
	void appendTo(msStringBuilder writer) {
		// Writes the same four characters whatever the object holds.
		writer.append("XA ");
		writer.append('|');
	}
}
