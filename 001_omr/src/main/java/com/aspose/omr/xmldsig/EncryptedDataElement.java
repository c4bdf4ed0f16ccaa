/*
 * Reads and writes the XML Encryption EncryptedData element. parse fills the inherited Id, Type,
 * MimeType and Encoding values and the EncryptionMethod, KeyInfo, CipherData and
 * EncryptionProperty children from an existing element, then keeps that element in cachedXml.
 * getXml hands back the cached element when one is held and otherwise builds a new one. toXml
 * writes the current state into a caller-supplied document in the order EncryptionMethod, KeyInfo,
 * CipherData, EncryptionProperties.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.System.Xml.XmlNamespaceManager;
import com.aspose.omr.System.Xml.XmlNodeList;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.crypto.CryptographicException;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

public final class EncryptedDataElement extends EncryptedType {

    @Override
    public void parse(XmlElement containingElement) {
        // A null element is rejected before any field is touched, so the object keeps its previous
        // state.
        if (containingElement == null) {
            throw new ArgumentNullException("value");
        }

        // The queries below depend on these exact prefixes: enc for the XML Encryption namespace
        // and ds for the XML Signature namespace.
        XmlNamespaceManager nsm = new XmlNamespaceManager(containingElement.getOwnerDocument().getNameTable());
        nsm.addNamespace("enc", "http://www.w3.org/2001/04/xmlenc#");
        nsm.addNamespace("ds", "http://www.w3.org/2000/09/xmldsig#");

        setId(XmlHelper.getAttribute(containingElement, "Id", "http://www.w3.org/2001/04/xmlenc#"));
        setType(XmlHelper.getAttribute(containingElement, "Type", "http://www.w3.org/2001/04/xmlenc#"));
        setMimeType(XmlHelper.getAttribute(containingElement, "MimeType", "http://www.w3.org/2001/04/xmlenc#"));
        setEncoding(XmlHelper.getAttribute(containingElement, "Encoding", "http://www.w3.org/2001/04/xmlenc#"));

        XmlNode node = containingElement.selectSingleNode("enc:EncryptionMethod", nsm);
        // A new EncryptionMethod is installed even when the child is absent. After parse it is
        // therefore never null, and toXml always emits an EncryptionMethod element, possibly an
        // empty one.
        setEncryptionMethod(new EncryptionMethod());
        if (node != null) {
            getEncryptionMethod().parse(TypeUtil.as(node, XmlElement.class));
        }

        // KeyInfo is also replaced on every parse, and toXml writes it back only if it holds at
        // least one clause.
        setKeyInfo(new KeyInfo());
        node = containingElement.selectSingleNode("ds:KeyInfo", nsm);
        if (node != null) {
            getKeyInfo().parse(TypeUtil.as(node, XmlElement.class));
        }

        node = containingElement.selectSingleNode("enc:CipherData", nsm);
        // CipherData is the only mandatory child. If it is missing, the exception leaves behind
        // the attributes, method and key info that this call has already replaced.
        if (node == null) {
            throw new CryptographicException("Cipher data is not specified.");
        }

        setCipherData(new CipherData());
        getCipherData().parse(TypeUtil.as(node, XmlElement.class));

        node = containingElement.selectSingleNode("enc:EncryptionProperties", nsm);
        if ((node != null)) {
            // Each EncryptionProperty is appended to the existing properties list, which parse
            // does not clear, so parsing twice into one object accumulates entries.
            XmlNodeList nodelist = node.selectNodes("enc:EncryptionProperty", nsm);
            if ((nodelist != null)) {
                Iterator iterator = nodelist.iterator();
                try {
                    while (iterator.hasNext()) {
                        node = (XmlNode) iterator.next();
                        EncryptionProperty property = new EncryptionProperty();
                        property.parse(TypeUtil.as(node, XmlElement.class));
                        getEncryptionProperties().add(property);
                    }
                } finally {
                    // The iterator is disposed in finally when it is disposable, even if a
                    // property fails to parse.
                    if (TypeUtil.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }

        }

        // The source element is cached only after every part has parsed without error, so a failed
        // parse stores no new cached element.
        cachedXml = containingElement;
    }

    @Override
    public XmlElement getXml() {
        // A cached element from parse is returned as is, not rebuilt from the current property
        // values.
        if (hasCachedXml()) {
            return cachedXml;
        }

        // Without a cache, the element is built in a fresh whitespace-preserving document.
        XmlDocument document = new XmlDocument();
        document.setPreserveWhitespace(true);
        return toXml(document);
    }

    public final XmlElement toXml(XmlDocument document) {
        XmlElement encryptedData = document.createElement("EncryptedData", "http://www.w3.org/2001/04/xmlenc#");

        // Each attribute is written only when its value is non-null and non-empty.
        if (!StringHelper.isNullOrEmpty(getId())) {
            encryptedData.setAttribute("Id", getId());
        }
        if (!StringHelper.isNullOrEmpty(getType())) {
            encryptedData.setAttribute("Type", getType());
        }
        if (!StringHelper.isNullOrEmpty(getMimeType())) {
            encryptedData.setAttribute("MimeType", getMimeType());
        }
        if (!StringHelper.isNullOrEmpty(getEncoding())) {
            encryptedData.setAttribute("Encoding", getEncoding());
        }

        if (getEncryptionMethod() != null) {
            encryptedData.appendChild(getEncryptionMethod().toXml(document));
        }

        // getKeyInfo() must be non-null here; an empty KeyInfo is left out.
        if (getKeyInfo().getCount() > 0) {
            encryptedData.appendChild(getKeyInfo().toXml(document));
        }

        // This check runs after the earlier children are built, so on failure those children are
        // created in the document but never returned.
        if (getCipherData() == null) {
            throw new CryptographicException("Cipher data is not specified.");
        }
        encryptedData.appendChild(getCipherData().toXml(document));

        // The EncryptionProperties wrapper is added only for a non-empty list, and each property
        // keeps its list order.
        if (getEncryptionProperties().size() > 0) {
            XmlElement properties = document.createElement("EncryptionProperties", "http://www.w3.org/2001/04/xmlenc#");

            for (int i = 0; i < getEncryptionProperties().size(); i++) {
                properties.appendChild(getEncryptionProperties().get(i).toXml(document));
            }

            encryptedData.appendChild(properties);
        }
        return encryptedData;
    }
}
