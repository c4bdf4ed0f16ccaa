/*
 * The common contract of KeyInfo's children. Each clause parses itself from one element and writes
 * itself back, either in a new document or in one the caller gives; KeyInfo.toXml uses the second
 * form.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;

/// <summary>
/// One child element of a &lt;KeyInfo&gt; element.
/// </summary>
public abstract class KeyInfoClause {
    protected KeyInfoClause() {
    }

    /// <summary>
    /// Returns the XML representation of the clause in a new document.
    /// </summary>
    public abstract XmlElement toXml();

    /// <summary>
    /// Returns the XML representation of the clause, owned by the given document.
    /// </summary>
    public abstract XmlElement toXml(XmlDocument document);

    /// <summary>
    /// Loads the clause from an XML element.
    /// </summary>
    public abstract void parse(XmlElement value);
}
