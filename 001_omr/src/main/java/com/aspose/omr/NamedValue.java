/*
 * Holds a name and a string value whose serialized keys, ElementName and Value, come from the
 * SerializedField annotations rather than from the field names; the constructor fills both through
 * the setters.
 */
package com.aspose.omr;

import com.aspose.omr.serialization.SerializedField;

class NamedValue {

    @SerializedField(name = "ElementName")
    private String elementName;

    final String getElementName() {
        return elementName;
    }

    final void setElementName(String value) {
        elementName = value;
    }

    @SerializedField(name = "Value")
    private String value;

    final String getValue() {
        return value;
    }

    final void setValue(String value) {
        this.value = value;
    }

    public NamedValue(String elementName, String value) {
        setElementName(elementName);
        setValue(value);
    }
}
