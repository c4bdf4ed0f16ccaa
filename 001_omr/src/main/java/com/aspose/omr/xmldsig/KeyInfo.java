/*
 * Maps the KeyInfo element to a list of clauses and back, carrying the Id attribute alongside.
 * parse turns each child element into a KeyName or a KeyInfoNodeClause and calls that clause's
 * parse. toXml asks each clause for its element in the target document.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.System.Xml.XmlNodeType;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// Encapsulates the &lt;KeyInfo&gt; element of an XML signature or encrypted element.
/// </summary>
public class KeyInfo {
    private static final String XMLDSIG_NS = "http://www.w3.org/2000/09/xmldsig#";

    private String id;
    private final List<KeyInfoClause> clauses = new ArrayList<KeyInfoClause>();

    /// <summary>
    /// Gets the number of clauses.
    /// </summary>
    public int getCount() {
        return clauses.size();
    }

    /// <summary>
    /// Returns the &lt;KeyInfo&gt; element with one child per clause.
    /// </summary>
    public XmlElement toXml(XmlDocument document) {
        XmlElement keyInfo = document.createElement("KeyInfo", XMLDSIG_NS);
        // A null or empty id writes no Id attribute.
        if (!StringHelper.isNullOrEmpty(id)) {
            keyInfo.setAttribute("Id", id);
        }
        for (KeyInfoClause clause : clauses) {
            // Each clause's toXml(document) builds its child in the target document so it can be
            // appended; clause order is kept.
            keyInfo.appendChild(clause.toXml(document));
        }
        return keyInfo;
    }

    /// <summary>
    /// Replaces the clauses by those of the element: a ds:KeyName child becomes a KeyName, any
    /// other child element a KeyInfoNodeClause.
    /// </summary>
    public void parse(XmlElement value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        id = XmlHelper.getAttribute(value, "Id", XMLDSIG_NS);
        // Cleared first, so parse replaces the clauses rather than adding to them; if a clause
        // throws, the clauses read before it stay.
        clauses.clear();
        for (XmlNode child = value.getFirstChild(); child != null; child = child.getNextSibling()) {
            // Text, whitespace and comments between the clauses are skipped.
            if (child.getNodeType() != XmlNodeType.ELEMENT) {
                continue;
            }
            // Both name and namespace must match: a KeyName in another namespace becomes a
            // KeyInfoNodeClause.
            KeyInfoClause clause = "KeyName".equals(child.getLocalName()) && XMLDSIG_NS.equals(child.getNamespaceURI())
                    ? new KeyName() : new KeyInfoNodeClause();
            clause.parse((XmlElement) child);
            clauses.add(clause);
        }
    }
}
