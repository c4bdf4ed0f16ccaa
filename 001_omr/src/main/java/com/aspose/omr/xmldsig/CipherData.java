/*
 * Reads and writes the CipherData element of XML encryption, holding either the decoded cipher
 * bytes or a KeyReferenceBase for a CipherReference. parse fills exactly one of the two and
 * rejects an element with both or neither. toXml writes back whichever one is set and throws when
 * neither is.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNamespaceManager;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.crypto.CryptographicException;

/// <summary>
/// Encapsulates the &lt;CipherData&gt; element: the encrypted bytes as a &lt;CipherValue&gt;, or a
/// &lt;CipherReference&gt; to where they are.
/// </summary>
public final class CipherData {
    private static final String XMLENC_NS = "http://www.w3.org/2001/04/xmlenc#";

    private byte[] cipherValue;
    private KeyReferenceBase cipherReference;

    public void parse(XmlElement value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        // Binds the enc prefix for the lookups below, so the children are found by namespace
        // whatever prefix the document itself uses.
        XmlNamespaceManager nsm = new XmlNamespaceManager(value.getOwnerDocument().getNameTable());
        nsm.addNamespace("enc", XMLENC_NS);

        // Both are cleared first, so a parse that throws leaves neither a value nor a reference
        // from an earlier call.
        cipherValue = null;
        cipherReference = null;
        XmlNode valueNode = value.selectSingleNode("enc:CipherValue", nsm);
        XmlNode referenceNode = value.selectSingleNode("enc:CipherReference", nsm);
        if (valueNode != null) {
            if (referenceNode != null) {
                throw new CryptographicException("Cipher data holds both a value and a reference.");
            }
            // Whitespace is stripped before base64 decoding, since the encoded text may be wrapped
            // over several lines.
            cipherValue = IntegerHelper.fromBase64String(XmlHelper.removeWhitespace(valueNode.getInnerText()));
        } else if (referenceNode != null) {
            cipherReference = new KeyReferenceBase();
            // The reference keeps the element's local name as its reference type, so toXml writes
            // it back as CipherReference.
            cipherReference.parse((XmlElement) referenceNode);
        } else {
            throw new CryptographicException("Cipher data holds neither a value nor a reference.");
        }
    }

    public XmlElement toXml(XmlDocument document) {
        XmlElement cipherData = document.createElement("CipherData", XMLENC_NS);
        // The value is checked first; after parse only one of the two is ever set.
        if (cipherValue != null) {
            XmlElement valueElement = document.createElement("CipherValue", XMLENC_NS);
            valueElement.appendChild(document.createTextNode(IntegerHelper.toBase64String(cipherValue)));
            cipherData.appendChild(valueElement);
        } else if (cipherReference != null) {
            cipherData.appendChild(cipherReference.toXml(document));
        } else {
            throw new CryptographicException("Cipher data holds neither a value nor a reference.");
        }
        return cipherData;
    }
}
