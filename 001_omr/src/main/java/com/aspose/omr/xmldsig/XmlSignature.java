/*
 * Models an XML-DSig Signature element: its SignedInfo, signature bytes, KeyInfo and Object
 * children, and a map of elements that carry Id attributes. fromElement fills these fields from an
 * existing element; it checks that SignedInfo and SignatureValue each occur exactly once, that
 * KeyInfo occurs at most once, and that there are no other child elements. toElement writes the
 * fields back in the order SignedInfo, SignatureValue, KeyInfo, Objects. A context reference that
 * is set before setSignedInfo is called is handed on to the SignedInfo.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNamespaceManager;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.System.Xml.XmlNodeList;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections2.IList;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.crypto.CryptographicException;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

public class XmlSignature {
    private String id;
    private SignedInfo signedInfo;
    private byte[] signatureValue;
    /**
     * Optional Id of the SignatureValue element; fromElement reads it, and toElement writes it
     * back when it is not empty.
     */
    private String signatureValueId;
    private KeyInfo keyInfo;
    private IList objects;
    /**
     * Created empty by the constructor and never replaced; fromElement adds every element it finds
     * that carries an Id attribute.
     */
    private IdMap idMap;
    /**
     * Reference handed to any SignedInfo assigned after it is set; changing it later does not
     * update a SignedInfo that is already stored.
     */
    private ElementReference context = null;

    public final ElementReference getContext() {
        return context;
    }

    public final void setContext(ElementReference value) {
        context = value;
    }

    /// Gets an instance of a `Signature` object.
    public XmlSignature() {
        objects = new PageLayoutList();
        idMap = new IdMap();
    }

    /// Gets the optional ID attribute of the Signature element, determined by the application.
    public final String getId() {
        return id;
    }

    public final void setId(String value) {
        id = value;
    }

    /// Gets the `SignedInfo` element in the Signature.
    public final SignedInfo getSignedInfo() {
        return signedInfo;
    }

    public final void setSignedInfo(SignedInfo value) {
        signedInfo = value;
        // The context is passed on only to a non-null SignedInfo, and only when a context already
        // exists.
        if (getContext() != null && signedInfo != null)
            signedInfo.setContext(getContext());
    }

    /// Gets the `SignatureValue` element as an array of bytes.
    public final byte[] getSignatureValue() {
        return signatureValue;
    }

    public final void setSignatureValue(byte[] value) {
        signatureValue = value;
    }

    /// Gets the `KeyInfo` element in the Signature, which indicates the security key that is used to sign the Signature element.
    public final KeyInfo getKeyInfo() {
        // getKeyInfo never returns null: a null stored by setKeyInfo is replaced by an empty
        // KeyInfo on the next call.
        if (keyInfo == null) keyInfo = new KeyInfo();
        return keyInfo;
    }

    public final void setKeyInfo(KeyInfo value) {
        keyInfo = value;
    }

    /// Gets the collection of `Object` elements in the Signature.
    public final IList getObjects() {
        return objects;
    }

    public final void setObjects(IList value) {
        objects = value;
    }

    /// Gets the collection of elements identified by specific `Id` attributes.
    public final IdMap getIdMap() {
        return idMap;
    }

    /// Gets the `Signature` XML object.
    ///
    /// Returns: The `Signature` XML element that is represented by an instance of the `Signature` class.
    public final XmlElement toElement() {
        XmlDocument xd = new XmlDocument();
        xd.setPreserveWhitespace(true);
        return toElement(xd);
    }

    public final XmlElement toElement(XmlDocument xd) {
        XmlElement signature = xd.createElement("Signature", "http://www.w3.org/2000/09/xmldsig#");
        if (!StringHelper.isNullOrEmpty(id)) signature.setAttribute("Id", id);

        // SignedInfo and the signature bytes are both required; if either is missing, a
        // CryptographicException is thrown and no element is returned.
        if (signedInfo == null)
            throw new CryptographicException("Signature requires a SignedInfo.");
        signature.appendChild(signedInfo.toElement(xd));

        if (signatureValue == null)
            throw new CryptographicException("Signature requires a SignatureValue.");
        XmlElement signatureValueElement = xd.createElement("SignatureValue", "http://www.w3.org/2000/09/xmldsig#");
        // The signature bytes are written as Base64 text.
        signatureValueElement.appendChild(xd.createTextNode(IntegerHelper.toBase64String(signatureValue)));
        if (!StringHelper.isNullOrEmpty(signatureValueId)) signatureValueElement.setAttribute("Id", signatureValueId);
        signature.appendChild(signatureValueElement);

        // KeyInfo is written only when it holds at least one entry; calling getKeyInfo here also
        // creates an empty KeyInfo if none exists.
        if (getKeyInfo().getCount() > 0)
            signature.appendChild(getKeyInfo().toXml(xd));

        Iterator iterator = objects.iterator();
        try {
            while (iterator.hasNext()) {
                // Entries that are not SignatureObject instances come back null from TypeUtil.as
                // and are skipped.
                SignatureObject signatureObject = TypeUtil.as(iterator.next(), SignatureObject.class);
                if (signatureObject != null)
                    signature.appendChild(signatureObject.toElement(xd));
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return signature;
    }

    public final void fromElement(XmlElement value) {
        if (value == null) throw new ArgumentNullException("value");

        XmlElement signature = value;
        // Only the local name is checked, so a Signature element in any namespace passes this
        // test.
        if (!StringHelper.areEqual(signature.getLocalName(), "Signature"))
            throw new CryptographicException("Malformed element {0}.", "Signature");
        id = XmlHelper.getAttribute(signature, "Id", "http://www.w3.org/2000/09/xmldsig#");

        // Counts the recognised child elements, which are compared at the end with the count of
        // all child elements. Example: SignedInfo, SignatureValue, KeyInfo and two Object elements
        // give 5, so a sixth child with any other name makes the two counts differ and the element
        // is rejected.
        int expectedChildren = 0;
        XmlNamespaceManager nsm = new XmlNamespaceManager(value.getOwnerDocument().getNameTable());
        nsm.addNamespace("ds", "http://www.w3.org/2000/09/xmldsig#");

        XmlNodeList xnl = signature.selectNodes("ds:SignedInfo", nsm);
        if ((xnl == null) || (xnl.getCount() == 0) || (xnl.getCount() > 1))
            throw new CryptographicException("Malformed element {0}.", "SignedInfo");
        XmlElement xel = TypeUtil.as(xnl.get(0), XmlElement.class);
        expectedChildren += xnl.getCount();
        // setSignedInfo runs before parsing, so the context reaches the new SignedInfo before
        // fromElement fills it.
        setSignedInfo(new SignedInfo());
        getSignedInfo().fromElement(xel);

        xnl = signature.selectNodes("ds:SignatureValue", nsm);
        if ((xnl == null) || (xnl.getCount() == 0) || (xnl.getCount() > 1))
            throw new CryptographicException("Malformed element {0}.", "SignatureValue");
        xel = TypeUtil.as(xnl.get(0), XmlElement.class);
        expectedChildren += xnl.getCount();
        // Whitespace is removed before Base64 decoding, so text that is wrapped over several lines
        // still decodes.
        signatureValue = IntegerHelper.fromBase64String(XmlHelper.removeWhitespace(xel.getInnerText()));
        signatureValueId = XmlHelper.getAttribute(xel, "Id", "http://www.w3.org/2000/09/xmldsig#");

        xnl = signature.selectNodes("ds:KeyInfo", nsm);
        // KeyInfo is reset even when the element has no KeyInfo child, which drops any earlier key
        // data.
        keyInfo = new KeyInfo();
        if (xnl != null) {
            if (xnl.getCount() > 1)
                throw new CryptographicException("Malformed element {0}.", "KeyInfo");
            Iterator iterator = xnl.iterator();
            try {
                while (iterator.hasNext()) {
                    xel = TypeUtil.as((XmlNode) iterator.next(), XmlElement.class);
                    if (xel != null)
                        keyInfo.parse(xel);
                }
            } finally {
                if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            expectedChildren += xnl.getCount();
        }

        xnl = signature.selectNodes("ds:Object", nsm);
        // Objects from earlier calls are discarded, so only the Object children of this element
        // remain.
        objects.clear();
        if (xnl != null) {
            Iterator iterator = xnl.iterator();
            try {
                while (iterator.hasNext()) {
                    xel = TypeUtil.as((XmlNode) iterator.next(), XmlElement.class);
                    if (xel != null) {
                        SignatureObject signatureObject = new SignatureObject();
                        signatureObject.fromElement(xel);
                        objects.add(signatureObject);
                    }
                }
            } finally {
                if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            expectedChildren += xnl.getCount();
        }

        // The path starts with //, which XPath evaluates from the document root, so elements with
        // an Id anywhere in the owner document are added, not only those inside this signature.
        xnl = signature.selectNodes("//*[@Id]", nsm);
        if (xnl != null) {
            Iterator iterator = xnl.iterator();
            try {
                while (iterator.hasNext()) {
                    XmlNode xn = (XmlNode) iterator.next();
                    idMap.add(xn);
                }
            } finally {
                if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // Unlike the queries above, this counts child elements of every name and namespace.
        int totalNodes = signature.selectNodes("*").getCount();
        if (totalNodes != expectedChildren)
            throw new CryptographicException("Malformed element {0}.", "Signature");
    }

    /// Adds an Object to the signature.
    ///
    /// - param `obj`: A SignatureObject to add to the signature.
    public final void addObject(SignatureObject obj) {
        // toElement writes the objects in the order they were added.
        objects.add(obj);
    }
}
