/*
 * Holds a URI, a TransformChain and the element name they are written under. parse reads all three
 * from an element, taking the name from its local name. toXml writes them back, adding the
 * transforms only when there are some.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNamespaceManager;

/// <summary>
/// A reference to encrypted data or a key by URI, with the transforms that obtain it; written as
/// an element named by the reference type.
/// </summary>
public class KeyReferenceBase {
    private static final String XMLENC_NS = "http://www.w3.org/2001/04/xmlenc#";

    private String uri;
    private TransformChain transformChain;
    private String referenceType;

    public KeyReferenceBase() {
        // Empty URI and no transforms; the reference type stays null until it is set or parsed,
        // and toXml uses it as the element name.
        this("", new TransformChain());
    }

    public KeyReferenceBase(String uri) {
        this(uri, new TransformChain());
    }

    public KeyReferenceBase(String uri, TransformChain transformChain) {
        // Only the URI is checked for null.
        if (uri == null) {
            throw new ArgumentNullException("uri");
        }
        this.uri = uri;
        this.transformChain = transformChain;
    }

    /// <summary>
    /// Sets the element name, e.g. "KeyReference" or "CipherReference".
    /// </summary>
    protected void setReferenceType(String value) {
        referenceType = value;
    }

    public XmlElement toXml(XmlDocument document) {
        XmlElement reference = document.createElement(referenceType, XMLENC_NS);
        reference.setAttribute("URI", uri);
        // An empty chain writes no Transforms child.
        if (transformChain.count() > 0) {
            reference.appendChild(transformChain.toElement(document, XMLENC_NS));
        }
        return reference;
    }

    public void parse(XmlElement value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        // Taken from the element, so a parsed CipherReference is written back under the same name.
        referenceType = value.getLocalName();
        uri = XmlHelper.getAttribute(value, "URI", XMLENC_NS);
        XmlNamespaceManager nsm = new XmlNamespaceManager(value.getOwnerDocument().getNameTable());
        nsm.addNamespace("enc", XMLENC_NS);
        XmlElement transforms = (XmlElement) value.selectSingleNode("enc:Transforms", nsm);
        // A fresh chain replaces the old one, so transforms from an earlier parse never carry
        // over; without an enc:Transforms child it stays empty.
        transformChain = new TransformChain();
        if (transforms != null) {
            transformChain.fromElement(transforms);
        }
    }
}
