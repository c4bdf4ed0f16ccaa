/*
 * Turns an XML source into an XmlLoader tree and emits that tree either as UTF-8 text or as a
 * digest. Each constructor loads its stream, document or node list into its own XmlLoader and
 * builds EncryptionOptions from the encoding. The node-list form loads the list's whole common
 * document, then flags the listed nodes and attributes as encrypted in the loaded copy.
 * toUtf8Bytes and writeTo then walk that tree from depth 0 with the same options.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.Text.UTF8Encoding;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.System.Xml.XmlNodeReader;
import com.aspose.omr.System.Xml.XmlNodeList;
import com.aspose.omr.System.Xml.XmlResolver;
import com.aspose.omr.System.Xml.XmlAttributeCollection;
import com.aspose.omr.crypto.HashBase;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;

import java.util.Arrays;

/**
 * Loads an XML stream, document or node list and writes it out as bytes.
 */
public class XmlEncryptor {

    private XmlLoader xmlLoader;
    private EncryptionOptions options;

    public XmlEncryptor(ByteStream stream, boolean preserveWhitespace, String encoding, XmlResolver resolver, String baseUri) {
        if (stream == null) {
            throw new ArgumentNullException("inputStream");
        }
        // The stream and document sources pass true as XmlLoader's first argument, while the
        // node-list source passes false. The resolver is set before load, so it is in effect while
        // reading.
        xmlLoader = new XmlLoader(true, preserveWhitespace);
        xmlLoader.setXmlResolver(resolver);
        xmlLoader.load(XmlHelper.createReader(stream, resolver, baseUri));
        options = new EncryptionOptions(encoding);
    }

    public XmlEncryptor(XmlDocument document, boolean preserveWhitespace, String encoding, XmlResolver resolver) {
        if (document == null) {
            throw new ArgumentNullException("document");
        }
        xmlLoader = new XmlLoader(true, preserveWhitespace);
        xmlLoader.setXmlResolver(resolver);
        xmlLoader.load(new XmlNodeReader(document));
        options = new EncryptionOptions(encoding);
    }

    public XmlEncryptor(XmlNodeList nodes, boolean preserveWhitespace, String encoding, XmlResolver resolver) {
        if (nodes == null) {
            throw new ArgumentNullException("nodeList");
        }
        // If XmlHelper.getCommonDocument returns null for the list, ArgumentException is thrown
        // before anything is loaded.
        XmlDocument master = XmlHelper.getCommonDocument(nodes);
        if (master == null) {
            throw new ArgumentException("nodeList");
        }

        xmlLoader = new XmlLoader(false, preserveWhitespace);
        xmlLoader.setXmlResolver(resolver);
        xmlLoader.load(new XmlNodeReader(master));
        options = new EncryptionOptions(encoding);
        // Marking must follow load, because it pairs nodes of the loaded copy with master nodes by
        // position.
        markEncryptedNodes(nodes, master, xmlLoader);
    }

    public final byte[] toUtf8Bytes() {
        msStringBuilder stringBuilder = new msStringBuilder();
        xmlLoader.writeXml(stringBuilder, 0, options);

        UTF8Encoding utf8Encoding = new UTF8Encoding(false);
        return utf8Encoding.getBytes(stringBuilder.toString());
    }

    /**
     * Feeds the tree into the hash, closes it with an empty final block and returns a copy of the
     * digest. initialize then resets cryptoStream for reuse, so the copy is taken first.
     */
    public final byte[] writeTo(HashBase cryptoStream) {
        xmlLoader.writeTo(cryptoStream, 0, options);
        cryptoStream.transformFinalBlock(new byte[0], 0, 0);

        byte[] result = Arrays.copyOf(cryptoStream.getHash(), cryptoStream.getHash().length);
        cryptoStream.initialize();

        return result;
    }

    /**
     * Walks master and persistent breadth-first in lockstep, with the two IdMaps as parallel
     * queues and flags as the read cursor. Children are paired by index, so both trees need
     * identical child and attribute order. For example, if the root holds two leaf children, the
     * queue holds the document, then the root (count 2), then both children (count 4); visiting
     * the children adds nothing, and the loop stops at flags 4.
     */
    private static void markEncryptedNodes(XmlNodeList xmlNodeList, XmlDocument master, XmlDocument persistent) {
        int flags = 0;

        IdMap master_ids = new IdMap();
        IdMap persistent_ids = new IdMap();

        master_ids.add(master);
        persistent_ids.add(persistent);

        // A do-while fits here because the queues always start with the document node.
        do {
            XmlNode master_node = master_ids.get(flags);
            XmlNode persistent_node = persistent_ids.get(flags);

            // get children
            XmlNodeList master_children = master_node.getChildNodes();
            XmlNodeList persistent_children = persistent_node.getChildNodes();

            for (int i = 0; i < master_children.getCount(); i++) {
                master_ids.add(master_children.get(i));
                persistent_ids.add(persistent_children.get(i));  // from here on there is one mapping between both dom trees

                // A child found in the list is marked on its persistent counterpart. The document
                // node itself is never checked.
                if (XmlHelper.isInNodeList(master_children.get(i), xmlNodeList)) {
                    markEncrypted(persistent_children.get(i));
                }

                // look for encrypted attribute
                XmlAttributeCollection attribute_nodes = master_children.get(i).getAttributes();

                // Attributes are matched by index j in both trees and are never queued, so only
                // their own membership in the list counts.
                if (attribute_nodes != null) {
                    for (int j = 0; j < attribute_nodes.getCount(); j++) {
                        if (XmlHelper.isInNodeList(attribute_nodes.get(j), xmlNodeList)) {
                            markEncrypted(persistent_children.get(i).getAttributes().get(j));
                        }
                    }
                }
            }

            flags++;
        } while (flags < master_ids.getCount());
    }

    /**
     * Nodes that do not implement Writable are skipped without error.
     */
    private static void markEncrypted(XmlNode node) {
        if (TypeUtil.isInstanceOf(node, Writable.class)) {
            ((Writable) node).setEncrypted(true);
        }
    }
}
