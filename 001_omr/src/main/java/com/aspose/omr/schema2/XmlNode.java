/*
 * Common state of declarations used in validation: a qualified name, a declaration prefix and a
 * value type, each with a plain getter and setter. Subclasses choose the empty constructor or the
 * one that takes a name and prefix.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.QName;

/**
 * Base of an element declaration as validation uses it: its qualified name, the prefix it was
 * declared with, and the value type of its content.
 */
public abstract class XmlNode implements Cloneable {
    /**
     * Starts as QName.EMPTY rather than null, but the two-argument constructor and setQName can
     * still store null.
     */
    private QName qName = QName.EMPTY;
    private String prefix;
    private SchemaValueType valueType;

    protected XmlNode() {
    }

    protected XmlNode(QName name, String prefix) {
        this.qName = name;
        this.prefix = prefix;
    }

    public final QName getQName() {
        return qName;
    }

    public final void setQName(QName value) {
        qName = value;
    }

    /**
     * The declared prefix; never null.
     */
    public final String getPrefix() {
        return prefix != null ? prefix : StringHelper.EMPTY;
    }

    public final void setPrefix(String value) {
        prefix = value;
    }

    public final SchemaValueType getValueType() {
        return valueType;
    }

    public final void setValueType(SchemaValueType value) {
        valueType = value;
    }
}
