/*
 * Small static helpers for the signature and encryption code. They look up an attribute by its
 * plain name before its namespaced one, and trim or strip the four XML whitespace characters. They
 * also open readers, check node lists by identity, and walk up the ancestors to gather namespace
 * declarations into an IdMap that XmlLoader uses for canonical output.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.Xml.XmlAttribute;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.System.Xml.XmlNodeList;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlResolver;
import com.aspose.omr.System.Xml.XmlTextReader;
import com.aspose.omr.file.ByteStream;

import java.util.HashSet;
import java.util.Set;

/**
 * Attribute, text and node-list helpers of the XML signature and encryption classes.
 */
final class XmlHelper {
    private XmlHelper() {
    }

    /**
     * Gets an attribute given without a prefix, else the one in the namespace; null when the
     * element has neither.
     */
    static String getAttribute(XmlElement element, String localName, String namespaceURI) {
        // The unprefixed name wins: when an element carries both forms, the namespaced value is
        // never read.
        if (element.hasAttribute(localName)) {
            return element.getAttribute(localName);
        }
        if (element.hasAttribute(localName, namespaceURI)) {
            return element.getAttribute(localName, namespaceURI);
        }
        return null;
    }

    static boolean hasAttribute(XmlElement element, String name) {
        return element.hasAttribute(name);
    }

    /**
     * Trims XML whitespace (space, tab, CR, LF); null stays null.
     */
    static String trim(String text) {
        if (text == null) {
            return null;
        }
        // Both indexes close in from the ends, and the second loop stops at start, so a string of
        // only spaces and tabs gives the empty string.
        int start = 0;
        int end = text.length();
        while (start < end && isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(start, end);
    }

    /**
     * Drops every XML whitespace character, e.g. the line breaks of wrapped Base64 text.
     */
    static String removeWhitespace(String text) {
        // Unlike trim, text must not be null here, since its length is read first.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            if (!isWhitespace(text.charAt(i))) {
                sb.append(text.charAt(i));
            }
        }
        return sb.toString();
    }

    private static boolean isWhitespace(char c) {
        // Only these four characters count; other Unicode spaces, such as a no-break space, are
        // kept.
        return c == ' ' || c == '\t' || c == '\r' || c == '\n';
    }

    /**
     * Opens a reader over the stream with baseUri as the document's base URI. The reader does
     * not load external entities, so the resolver is not consulted.
     */
    static XmlReaderBase createReader(ByteStream stream, XmlResolver resolver, String baseUri) {
        return new XmlTextReader(baseUri, stream);
    }

    /**
     * Gets the document that owns every node of the list; null when they belong to different
     * documents or the list is empty.
     */
    static XmlDocument getCommonDocument(XmlNodeList nodes) {
        XmlDocument document = null;
        for (int i = 0; i < nodes.getCount(); i++) {
            XmlNode node = nodes.get(i);
            // A document node counts as its own owner, so a list holding a document and its
            // elements still yields that document.
            XmlDocument owner = node instanceof XmlDocument ? (XmlDocument) node : node.getOwnerDocument();
            if (document == null) {
                document = owner;
            } else if (document != owner) {
                return null;
            }
        }
        return document;
    }

    static boolean isInNodeList(XmlNode node, XmlNodeList nodes) {
        for (int i = 0; i < nodes.getCount(); i++) {
            // Membership is by identity: an equal but distinct node is not a member.
            if (nodes.get(i) == node) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the namespace declarations (xmlns and xmlns:prefix attributes) in scope at the
     * element, the nearest declaration of each prefix first.
     */
    static IdMap collectIds(XmlElement element) {
        IdMap result = new IdMap();
        Set<String> seen = new HashSet<String>();
        // The walk stops at the first parent that is not an element, so the document node and
        // anything above it are never examined.
        for (XmlNode node = element; node != null && node.getNodeType() == XmlNodeType.ELEMENT; node = node.getParentNode()) {
            for (XmlAttribute attribute : node.getAttributes()) {
                boolean declaration = "xmlns".equals(attribute.getPrefix())
                        || (attribute.getPrefix().length() == 0 && "xmlns".equals(attribute.getLocalName()));
                // seen is keyed on the full attribute name, so once xmlns:a is taken from an inner
                // element, an ancestor's xmlns:a is skipped and the nearer declaration shadows it.
                if (declaration && seen.add(attribute.getName())) {
                    result.add(attribute);
                }
            }
        }
        return result;
    }
}
