/*
 * Holds the element a signature belongs to; ReferenceSource searches that element's document for
 * the node its URI names.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.Xml.XmlElement;

/**
 * The element a signature is read from or written into; transforms take the namespaces in scope
 * there.
 */
public class ElementReference {
    public XmlElement element;

    public ElementReference(XmlElement element) {
        this.element = element;
    }
}
