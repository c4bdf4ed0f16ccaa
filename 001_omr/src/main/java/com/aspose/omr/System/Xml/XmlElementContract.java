/*
 * Declares the read-only view of a declared element that validation code consults: its names,
 * whether it was written self-closing, attribute lookup by name and value, and the declarations
 * that carry defaults.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.collections5.CodewordSequence;

/**
 * An element as a document type declares it, with its attribute declarations.
 */
public interface XmlElementContract {
    String getName3();

    String getLocalName();

    /**
     * True when the element was written self-closing.
     */
    boolean isClosed();

    /**
     * The attribute declared under this name and value, or null.
     */
    XmlNodeRef getAttribute(String name, String value);

    /**
     * The declarations that have default values.
     */
    CodewordSequence<XmlNodeItem> getChildNodes();

    XmlNodeRef getFirstElementChild();
}
