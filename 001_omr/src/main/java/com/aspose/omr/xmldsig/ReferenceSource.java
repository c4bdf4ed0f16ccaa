/*
 * Reads and writes a signature's Reference element. fromElement takes Id, URI and Type, the
 * optional transforms, and the required digest method and value; toElement writes them back as
 * Transforms, DigestMethod, DigestValue. Once the signing element is known, setElementReference
 * looks up a same-document URI such as "#body" and stores the result in idMap. fromElement must
 * run before setElementReference, since the lookup reads the URI; SignedInfo calls them in that
 * order.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNamespaceManager;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.System.Xml.XmlNodeList;
import com.aspose.omr.crypto.CryptographicException;

/**
 * A &lt;Reference&gt; of a signature: the URI of the signed data, the transforms applied to it,
 * and its digest.
 */
public class ReferenceSource {
    private static final String XMLDSIG_NS = "http://www.w3.org/2000/09/xmldsig#";

    /** The kind of a reference that points at its data by URI. */
    private static final int URI_REFERENCE = 2;

    private String id;
    private String uri;
    private String type;
    private String digestMethod;
    private byte[] digestValue;
    private TransformChain transformChain = new TransformChain();
    private ElementReference elementReference;

    /**
     * The namespace declarations in scope at the referenced element, set once the signature's
     * element is known and the URI names an element of its document ("#id").
     */
    IdMap idMap;

    public int getKind() {
        // Always the URI kind; nothing here returns another.
        return URI_REFERENCE;
    }

    public String getUri() {
        return uri;
    }

    public ElementReference getElementReference() {
        return elementReference;
    }

    void setElementReference(ElementReference value) {
        elementReference = value;
        // Cleared first, so a failed or skipped lookup never leaves the result from an earlier
        // element.
        idMap = null;
        // Only fragment URIs with a name pass; "#", "", null or an external URI leave idMap null.
        if (value != null && value.element != null && uri != null && uri.length() > 1 && uri.charAt(0) == '#') {
            XmlNodeList targets = value.element.getOwnerDocument().selectNodes("//*[@Id=" + xpathLiteral(uri.substring(1)) + "]");
            if (targets != null && targets.getCount() > 0) {
                // With several matches, the first one returned is used.
                idMap = XmlHelper.collectIds((XmlElement) targets.get(0));
            }
        }
    }

    /**
     * Quotes a string as an XPath 1.0 literal, which has no escape character.
     */
    private static String xpathLiteral(String s) {
        if (s.indexOf('\'') < 0) {
            return "'" + s + "'";
        }
        // The string holds a single quote but no double quote, so double quotes can wrap it.
        if (s.indexOf('"') < 0) {
            return "\"" + s + "\"";
        }
        // The string holds both kinds; each single quote becomes its own double-quoted piece, so
        // a'b"c becomes concat('a',"'",'b"c').
        return "concat('" + s.replace("'", "',\"'\",'") + "')";
    }

    public XmlElement toElement(XmlDocument document) {
        XmlElement reference = document.createElement("Reference", XMLDSIG_NS);
        if (!StringHelper.isNullOrEmpty(id)) {
            reference.setAttribute("Id", id);
        }
        // A non-null URI is written even when it is empty; only a null one is left out.
        if (uri != null) {
            reference.setAttribute("URI", uri);
        }
        if (!StringHelper.isNullOrEmpty(type)) {
            reference.setAttribute("Type", type);
        }
        if (transformChain.count() > 0) {
            reference.appendChild(transformChain.toElement(document, XMLDSIG_NS));
        }
        // Both digest parts are required; this throws before any digest element is built.
        if (StringHelper.isNullOrEmpty(digestMethod) || digestValue == null) {
            throw new CryptographicException("A reference requires a digest method and value.");
        }
        XmlElement method = document.createElement("DigestMethod", XMLDSIG_NS);
        method.setAttribute("Algorithm", digestMethod);
        reference.appendChild(method);
        XmlElement value = document.createElement("DigestValue", XMLDSIG_NS);
        // The digest bytes are written as base64 text.
        value.appendChild(document.createTextNode(IntegerHelper.toBase64String(digestValue)));
        reference.appendChild(value);
        return reference;
    }

    public void fromElement(XmlElement value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        XmlNamespaceManager nsm = new XmlNamespaceManager(value.getOwnerDocument().getNameTable());
        nsm.addNamespace("ds", XMLDSIG_NS);

        id = XmlHelper.getAttribute(value, "Id", XMLDSIG_NS);
        uri = XmlHelper.getAttribute(value, "URI", XMLDSIG_NS);
        type = XmlHelper.getAttribute(value, "Type", XMLDSIG_NS);

        // A fresh chain, so transforms from an earlier read never carry over.
        transformChain = new TransformChain();
        XmlNode transforms = value.selectSingleNode("ds:Transforms", nsm);
        if (transforms != null) {
            transformChain.fromElement((XmlElement) transforms);
        }

        XmlNode method = value.selectSingleNode("ds:DigestMethod", nsm);
        XmlNode digest = value.selectSingleNode("ds:DigestValue", nsm);
        // Transforms are optional, but both digest children are required.
        if (method == null || digest == null) {
            throw new CryptographicException("Malformed element {0}.", "Reference");
        }
        digestMethod = XmlHelper.getAttribute((XmlElement) method, "Algorithm", XMLDSIG_NS);
        // Whitespace is removed first, since the base64 text may be broken over lines.
        digestValue = IntegerHelper.fromBase64String(XmlHelper.removeWhitespace(digest.getInnerText()));
    }
}
