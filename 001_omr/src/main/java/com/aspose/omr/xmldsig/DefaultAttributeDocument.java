/*
 * Overrides default-attribute creation so attributes supplied as defaults are built by
 * createAttribute, exactly like attributes written in the document.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlAttribute;

// Creates default attributes as ordinary attributes.
public class DefaultAttributeDocument extends XmlDocument {
    @Override
    public XmlAttribute createDefaultAttribute(String prefix, String localName, String namespaceURI) {
        return createAttribute(prefix, localName, namespaceURI);
    }
}
