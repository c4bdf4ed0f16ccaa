/*
 * Copies a signature's Object element. fromElement keeps the Id, MimeType and Encoding attributes
 * and the element itself. toElement builds a new Object in the target document with deep copies of
 * the kept element's children.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNode;

/**
 * An &lt;Object&gt; element of a signature, holding data that the signature carries.
 */
public class SignatureObject {
    private static final String XMLDSIG_NS = "http://www.w3.org/2000/09/xmldsig#";

    private String id;
    private String mimeType;
    private String encoding;
    /** The element read by fromElement, whose children are the content. */
    private XmlElement content;

    public XmlElement toElement(XmlDocument document) {
        XmlElement object = document.createElement("Object", XMLDSIG_NS);
        // Null or empty attributes are left out, here and for MimeType and Encoding.
        if (!StringHelper.isNullOrEmpty(id)) {
            object.setAttribute("Id", id);
        }
        if (!StringHelper.isNullOrEmpty(mimeType)) {
            object.setAttribute("MimeType", mimeType);
        }
        if (!StringHelper.isNullOrEmpty(encoding)) {
            object.setAttribute("Encoding", encoding);
        }
        if (content != null) {
            for (XmlNode child = content.getFirstChild(); child != null; child = child.getNextSibling()) {
                // importNode copies, so the source element keeps its children; if fromElement was
                // never called, the Object is written empty.
                object.appendChild(document.importNode(child, true));
            }
        }
        return object;
    }

    public void fromElement(XmlElement value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        id = XmlHelper.getAttribute(value, "Id", XMLDSIG_NS);
        mimeType = XmlHelper.getAttribute(value, "MimeType", XMLDSIG_NS);
        encoding = XmlHelper.getAttribute(value, "Encoding", XMLDSIG_NS);
        // The element is kept by reference, so later changes to it are seen by toElement.
        content = value;
    }
}
