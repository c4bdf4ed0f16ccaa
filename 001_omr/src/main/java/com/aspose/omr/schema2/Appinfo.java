/*
 * Holds an appinfo's source attribute and its mixed content, and maps them through the schema
 * mapping annotations.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.XmlNode;

/**
 * The appinfo of an annotation: a source URI and the markup it holds for applications.
 */
public class Appinfo extends SchemaComponent2 {

    private String source;

    private XmlNode[] markup;

    /**
     * The getter and setter carry the same annotation, so the property maps both ways under one
     * attribute name.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "source", dataType = "anyURI")
    public final String getSource() {
        return source;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "source", dataType = "anyURI")
    public final void setSource(String value) {
        source = value;
    }

    /**
     * any elements and text content.
     */
    @com.aspose.omr.schema.AnyElementMapping
    @com.aspose.omr.schema.TextMapping
    public final XmlNode[] getMarkup() {
        // Holds both child elements and text, because AnyElementMapping and TextMapping both
        // apply. The array itself is returned, not a copy.
        return markup;
    }

    @com.aspose.omr.schema.AnyElementMapping
    @com.aspose.omr.schema.TextMapping
    public final void setMarkup(XmlNode[] value) {
        // Stored by reference; the caller's array is not copied.
        markup = value;
    }
}
