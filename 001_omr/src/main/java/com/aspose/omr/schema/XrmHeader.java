/*
 * Holds the settings of one header (an enabled flag, title, text, lock flag, details and source)
 * and renders them as text through writeTo. getDetails creates the details on first read, while
 * writeTo appends them only if they are already set.
 */
package com.aspose.omr.schema;

import com.aspose.omr.System.NetType;
import com.aspose.omr.System.Text.msStringBuilder;

/**
 * Represents an XRM header.
 */
public class XrmHeader {

	private boolean enabled;

	private String title;

	private NetType text;

	private boolean locked;

	private XrmDetails details;

	private NetType source;

	public XrmHeader() {

	}

	// internal
	XrmHeader(String title2, NetType text2,
			XrmDetails details2) {
		title = title2;
		text = text2;
		details = details2;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean value_field) {
		enabled = value_field;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value_field) {
		// Assigning field for title
		this.title = value_field;
	}

	public NetType getText() {
		return text;
	}

	public void setText(NetType value_field) {
		// Assigning field for text
		this.text = value_field;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean value_field) {
		locked = value_field;
	}

	/**
	 * Returns the details, creating them on first access.
	 */
	public XrmDetails getDetails() {
		// Creating the details on first read lets a caller fill them in without setting them
		// first, and later calls return the same instance.
		if (details == null) {
			details = new XrmDetails();
		}

		return details;
	}

	public void setDetails(XrmDetails value_field) {
		// Assigning field for details
		details = value_field;
	}

	// internal
	NetType getSource() {
		return source;
	}

	// internal
	void setSource(NetType value_field) {
		// Assigning field for source
		source = value_field;
	}

	// internal
	void writeTo(msStringBuilder writer) {
		// Output starts with "XRM ", then the enabled flag, title, text and locked flag, each
		// passed to BarcodeType with 1, then any details, and ends with '|'.
		writer.append("XRM ");
		BarcodeType.appendFlag(writer, 1, enabled);
		BarcodeType.appendText(writer, 1, title);
		BarcodeType.appendType(writer, 1, text);
		BarcodeType.appendFlag(writer, 1, locked);
		// Reading the field instead of calling getDetails keeps writeTo from creating empty
		// details.
		if (details != null) {
			details.appendTo(writer);
		}
		writer.append('|');
	}
}
