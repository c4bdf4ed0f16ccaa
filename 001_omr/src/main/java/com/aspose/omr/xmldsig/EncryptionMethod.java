package com.aspose.omr.xmldsig;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.IntegerFormatter;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.System.Xml.XmlNamespaceManager;
import com.aspose.omr.System.StringHelper;

/// <summary>
/// Encapsulates the &lt;EncryptionMethod&gt; element used in the XML encryption standard.
/// </summary>
public class EncryptionMethod {
    /**
     * Element last passed to parse; every setter clears it so toXml() rebuilds from the fields.
     */
    private XmlElement node;
    private int keySize;
    private String algorithm;

    /// <summary>
    /// Initializes a new instance of the EncryptionMethod class.
    /// </summary>
    public EncryptionMethod() {
        node = null;
        keySize = 0;
    }

    /// <summary>
    /// Initializes a new instance of the EncryptionMethod class with the specified algorithm.
    /// </summary>
    public EncryptionMethod(String algorithm) {
        keySize = 0;
        this.algorithm = algorithm;
        node = null;
    }

    private boolean hasNode() {
        return node != null;
    }

    /// <summary>
    /// Gets or sets the number of bits in the key.
    /// </summary>
    public final int getKeySize() {
        return keySize;
    }

    public final void setKeySize(int value) {
        // Only values of 1 or more are accepted. Zero stays the "unset" value: only constructors
        // hold it, and toXml skips it.
        if (value <= 0) {
            throw new ArgumentOutOfRangeException("value", "The key size should be a non negative integer.");
        }

        keySize = value;
        node = null;
    }

    /// <summary>
    /// Gets or sets the URI that identifiesthe encryption algorithm.
    /// </summary>
    public final String getAlgorithm() {
        return algorithm;
    }

    public final void setAlgorithm(String value) {
        algorithm = value;
        node = null;
    }

    /// <summary>
    /// Returns the XML representation of the &lt;EncryptionMethod&gt; element.
    /// </summary>
    public final XmlElement toXml() {
        // The cached element is returned as is, not copied.
        if (hasNode()) {
            return node;
        }

        XmlDocument doc = new XmlDocument();
        doc.setPreserveWhitespace(true);
        return toXml(doc);
    }

    /// <summary>
    /// Returns the XML representation of the &lt;EncryptionMethod&gt; element.
    /// </summary>
    public final XmlElement toXml(XmlDocument doc) {
        XmlElement encryptionMethod = doc.createElement("EncryptionMethod", "http://www.w3.org/2001/04/xmlenc#");

        if (!StringHelper.isNullOrEmpty(algorithm)) {
            encryptionMethod.setAttribute("Algorithm", algorithm);
        }

        // A KeySize child is written only when a size has been set.
        if (keySize > 0) {
            XmlElement keySizeElem = doc.createElement("KeySize", "http://www.w3.org/2001/04/xmlenc#");
            keySizeElem.appendChild(doc.createTextNode(IntegerFormatter.format(keySize, null, null)));
            encryptionMethod.appendChild(keySizeElem);
        }

        return encryptionMethod;
    }

    /// <summary>
    /// Loads the &lt;EncryptionMethod&gt; state with an XML element.
    /// </summary>
    public final void parse(XmlElement value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        XmlNamespaceManager nsm = new XmlNamespaceManager(value.getOwnerDocument().getNameTable());
        nsm.addNamespace("enc",  "http://www.w3.org/2001/04/xmlenc#");

        // The field is assigned directly, so the cache is not touched until the end of parse.
        algorithm = XmlHelper.getAttribute(value, "Algorithm", "http://www.w3.org/2001/04/xmlenc#");

        // When KeySize is absent, keySize keeps its previous value.
        XmlNode node = value.selectSingleNode("enc:KeySize", nsm);
        if ((node != null)) {
            // The text is trimmed before parsing. A value of 0 or less throws through setKeySize,
            // which also clears node; node is set again below.
            setKeySize(IntegerHelper.parse(XmlHelper.trim(node.getInnerText())));
        }

        // Reached only if KeySize parsed, so a failed parse leaves no cached element from this
        // call.
        this.node = value;
    }
}
