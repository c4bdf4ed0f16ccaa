/*
 * Keeps a parsed EncryptionProperty element and copies it into another document on output. The
 * element is checked by local name and namespace, not by its content.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.crypto.CryptographicException;

/// <summary>
/// Encapsulates an &lt;EncryptionProperty&gt; element used in the XML encryption standard.
/// </summary>
public final class EncryptionProperty {
    private XmlElement element;

    /// <summary>
    /// Keeps the element; it must be an enc:EncryptionProperty element.
    /// </summary>
    public void parse(XmlElement value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        // Both tests are needed: an element named EncryptionProperty in another namespace is
        // rejected too.
        if (!"EncryptionProperty".equals(value.getLocalName())
                || !"http://www.w3.org/2001/04/xmlenc#".equals(value.getNamespaceURI())) {
            throw new CryptographicException("Invalid encryption property element.");
        }
        // The element itself is kept, not a copy, so later changes to it show up in toXml.
        element = value;
    }

    /// <summary>
    /// Returns a deep copy of the element, owned by the given document.
    /// </summary>
    public XmlElement toXml(XmlDocument document) {
        // importNode leaves the kept element in its own document.
        return (XmlElement) document.importNode(element, true);
    }
}
