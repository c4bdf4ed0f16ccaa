package com.aspose.omr.xmldsig;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.StringHelper;

/// <summary>
/// Encapsulates the &lt;KeyName&gt; element in an XML signature.
/// </summary>
public class KeyName extends KeyInfoClause {
    private String keyName;

    /// <summary>
    /// Initializes a new instance of the KeyName class.
    /// </summary>
    public KeyName() {
        // Delegates with null, so the name starts unset.
        this(null);
    }

    /// <summary>
    /// Initilizes a new instance of the KeyName class with the specified key name.
    /// </summary>
    public KeyName(String name) {
        super();
        setKeyName(name);
    }

    /// <summary>
    /// Gets or sets the value of the &lt;KeyName&gt; element in an XML document.
    /// </summary>
    public final String getKeyName() {
        return keyName;
    }

    public final void setKeyName(String value) {
        keyName = value;
    }

    /// <summary>
    /// Returns the XML representation of the &lt;KeyName&gt; element.
    /// </summary>
    @Override
    public XmlElement toXml() {
        XmlDocument doc = new XmlDocument();
        doc.setPreserveWhitespace(true);
        return toXml(doc);
    }

    /// <summary>
    /// Returns the XML representation of the &lt;KeyName&gt; element.
    /// </summary>
    @Override
    public XmlElement toXml(XmlDocument doc) {
        XmlElement keyNameElement = doc.createElement("KeyName", "http://www.w3.org/2000/09/xmldsig#");
        // The name is written as a single text child, untrimmed.
        keyNameElement.appendChild(doc.createTextNode(keyName));
        return keyNameElement;
    }

    /// <summary>
    /// Loads the &lt;KeyName&gt; state with an XML element.
    /// </summary>
    @Override
    public void parse(XmlElement value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // Inner text joins all descendant text and is then trimmed, so " key1 " reads back as
        // "key1".
        keyName = StringHelper.trim(value.getInnerText());
    }
}
