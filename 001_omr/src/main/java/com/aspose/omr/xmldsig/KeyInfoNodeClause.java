package com.aspose.omr.xmldsig;

import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.flags.TypeUtil;

/// <summary>
/// A key info clause that holds an arbitrary XML element.
/// </summary>
public class KeyInfoNodeClause extends KeyInfoClause {
    /**
     * May be null when built with the no-argument constructor and never parsed.
     */
    private XmlElement node;

    /// <summary>
    /// Initializes a new instance of the KeyInfoNodeClause class.
    /// </summary>
    public KeyInfoNodeClause() {
        super();
    }

    /// <summary>
    /// Initializes a new instance of the KeyInfoNodeClause
    //     class with the specified XML element.
    /// </summary>
    /// <param name="node">An XML element that represents the node's value.</param>
    public KeyInfoNodeClause(XmlElement node) {
        super();
        this.node = node;
    }

    /// <summary>
    /// Gets or sets a System.Xml.XmlElement that represents the value of the clause.
    /// </summary>
    /// <value>A System.Xml.XmlElement that represents the value of the clause.</value>
    public final XmlElement getNode() {
        return node;
    }
    public final void setNode(XmlElement value) {
        node = value;
    }

    /// <summary>
    /// Returns the XML element that corresponds to the value of the clause.
    /// </summary>
    /// <returns>The XML element that corresponds to the value of the clause.</returns>
    @Override
    public XmlElement toXml() {
        // A new document is created on each call, so each result has its own owner document.
        XmlDocument doc = new XmlDocument();
        doc.setPreserveWhitespace(true);
        return toXml(doc);
    }

    /// <summary>
    /// Returns the XML element that corresponds to the value of the clause.
    /// </summary>
    /// <param name="document"> The XML document that will provide context for the XML element returned. </param>
    /// <returns>The XML element that corresponds to the value of the clause.</returns>
    @Override
    public XmlElement toXml(XmlDocument document) {
        // importNode makes a deep copy owned by document; the stored element stays where it is.
        return (TypeUtil.as(document.importNode(node, true), XmlElement.class));
    }

    /// <summary>
    /// Loads state from an XML element.
    /// </summary>
    /// <param name="value">The XML element from which to load state.</param>
    @Override
    public void parse(XmlElement value) {
        // The element itself is stored, with no copy and no null check, so later edits to it
        // appear in toXml output.
        this.node = value;
    }
}
