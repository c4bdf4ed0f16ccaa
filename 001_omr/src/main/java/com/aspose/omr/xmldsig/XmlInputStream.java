/*
 * Turns a whole document, or a chosen set of its nodes, into canonical XML text through
 * XmlLoader.writeCanonical and keeps the UTF-8 bytes. The work is done once in the constructor,
 * and getBytes hands out copies.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.System.Xml.XmlNodeList;
import com.aspose.omr.System.Xml.XmlResolver;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The canonical form (UTF-8) of a document, or of the nodes of a node list.
 */
public class XmlInputStream {
    private final byte[] bytes;

    /**
     * Canonicalizes the whole document, without comments.
     */
    public XmlInputStream(XmlDocument document, XmlResolver resolver) {
        StringBuilder out = new StringBuilder();
        XmlLoader.writeCanonical(document, out, new EncryptionContext(), null, false);
        bytes = out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Canonicalizes the nodes of the list (elements, attributes and character data that the
     * list holds), in document order.
     */
    public XmlInputStream(XmlNodeList nodes, XmlResolver resolver, boolean includeComments) {
        // The set compares by identity, matching the == checks of writeCanonical's callers, so
        // only the exact objects in the list count as included.
        Set<XmlNode> included = Collections.newSetFromMap(new IdentityHashMap<XmlNode, Boolean>());
        for (int i = 0; i < nodes.getCount(); i++) {
            included.add(nodes.get(i));
        }
        XmlDocument document = XmlHelper.getCommonDocument(nodes);
        StringBuilder out = new StringBuilder();
        // Nodes from more than one document, or an empty list, give no common document and
        // therefore an empty byte array.
        if (document != null) {
            XmlLoader.writeCanonical(document, out, new EncryptionContext(), included, includeComments);
        }
        bytes = out.toString().getBytes(StandardCharsets.UTF_8);
    }

    public byte[] getBytes() {
        // Each caller gets its own copy, so changes to it do not reach the stored bytes.
        return bytes.clone();
    }
}
