/*
 * Reads and writes a signature's SignedInfo element: the canonicalization method, the signature
 * method with an optional HMACOutputLength, and one ReferenceSource per Reference child. The
 * context element set by setContext goes to every reference, both those already read and those
 * fromElement reads later. toElement and fromElement both require a signature method and at least
 * one reference.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNamespaceManager;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.System.Xml.XmlNodeList;
import com.aspose.omr.crypto.CryptographicException;

import java.util.ArrayList;
import java.util.List;

/**
 * The &lt;SignedInfo&gt; element of a signature: how it is canonicalized and signed, and the
 * references it covers.
 */
public class SignedInfo {
    private static final String XMLDSIG_NS = "http://www.w3.org/2000/09/xmldsig#";

    private String id;
    /**
     * Used as is when no element has been read; fromElement overwrites it with the Algorithm
     * attribute.
     */
    private String canonicalizationMethod = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";
    private String signatureMethod;
    /**
     * Kept as the trimmed text of HMACOutputLength and written back unchanged; null means there is
     * no such child.
     */
    private String signatureLength;
    private final List<ReferenceSource> references = new ArrayList<ReferenceSource>();
    /**
     * May be null; the references then get a null context and resolve nothing.
     */
    private ElementReference context;

    /**
     * Sets the element the signature belongs to, and passes it on to the references.
     */
    public void setContext(ElementReference value) {
        context = value;
        // Updates the references already read; fromElement hands the same context to those read
        // afterwards, so either call order works.
        for (ReferenceSource reference : references) {
            reference.setElementReference(value);
        }
    }

    public XmlElement toElement(XmlDocument document) {
        XmlElement signedInfo = document.createElement("SignedInfo", XMLDSIG_NS);
        if (!StringHelper.isNullOrEmpty(id)) {
            signedInfo.setAttribute("Id", id);
        }

        // Children go out in the order CanonicalizationMethod, SignatureMethod, then the
        // references.
        XmlElement canonicalization = document.createElement("CanonicalizationMethod", XMLDSIG_NS);
        canonicalization.setAttribute("Algorithm", canonicalizationMethod);
        signedInfo.appendChild(canonicalization);

        if (StringHelper.isNullOrEmpty(signatureMethod)) {
            throw new CryptographicException("SignatureMethod is required.");
        }
        XmlElement method = document.createElement("SignatureMethod", XMLDSIG_NS);
        method.setAttribute("Algorithm", signatureMethod);
        // Only a non-null length adds the child; an empty string is still written.
        if (signatureLength != null) {
            XmlElement length = document.createElement("HMACOutputLength", XMLDSIG_NS);
            length.appendChild(document.createTextNode(signatureLength));
            method.appendChild(length);
        }
        signedInfo.appendChild(method);

        if (references.isEmpty()) {
            throw new CryptographicException("At least one Reference is required.");
        }
        for (ReferenceSource reference : references) {
            signedInfo.appendChild(reference.toElement(document));
        }
        return signedInfo;
    }

    public void fromElement(XmlElement value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        // Only the local name is checked here; the children are looked up in the signature
        // namespace.
        if (!"SignedInfo".equals(value.getLocalName())) {
            throw new CryptographicException("Malformed element {0}.", "SignedInfo");
        }
        XmlNamespaceManager nsm = new XmlNamespaceManager(value.getOwnerDocument().getNameTable());
        nsm.addNamespace("ds", XMLDSIG_NS);

        id = XmlHelper.getAttribute(value, "Id", XMLDSIG_NS);

        XmlNode canonicalization = value.selectSingleNode("ds:CanonicalizationMethod", nsm);
        if (canonicalization == null) {
            throw new CryptographicException("Malformed element {0}.", "SignedInfo/CanonicalizationMethod");
        }
        canonicalizationMethod = XmlHelper.getAttribute((XmlElement) canonicalization, "Algorithm", XMLDSIG_NS);

        XmlNode method = value.selectSingleNode("ds:SignatureMethod", nsm);
        if (method == null) {
            throw new CryptographicException("Malformed element {0}.", "SignedInfo/SignatureMethod");
        }
        signatureMethod = XmlHelper.getAttribute((XmlElement) method, "Algorithm", XMLDSIG_NS);
        // Searched under SignatureMethod, where HMACOutputLength sits.
        XmlNode length = method.selectSingleNode("ds:HMACOutputLength", nsm);
        signatureLength = length == null ? null : XmlHelper.trim(length.getInnerText());

        // Cleared before reading, so fromElement replaces the references; a failure part way
        // through leaves those read so far.
        references.clear();
        XmlNodeList referenceNodes = value.selectNodes("ds:Reference", nsm);
        for (int i = 0; i < referenceNodes.getCount(); i++) {
            ReferenceSource reference = new ReferenceSource();
            reference.fromElement((XmlElement) referenceNodes.get(i));
            // Called after fromElement, because the lookup in setElementReference needs the URI
            // just read.
            reference.setElementReference(context);
            references.add(reference);
        }
        // Having no Reference children is an error, though the other fields have already been
        // replaced by then.
        if (references.isEmpty()) {
            throw new CryptographicException("Malformed element {0}.", "SignedInfo/Reference");
        }
    }
}
