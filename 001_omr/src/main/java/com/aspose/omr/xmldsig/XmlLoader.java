/*
 * An XmlDocument that serialises itself as canonical XML, either into a text builder or straight
 * into a hash. writeXml and writeTo both go through the static writeCanonical, which walks the DOM
 * recursively: the document level places newlines around processing instructions and comments, and
 * elements go to writeElement. writeElement works out the namespace bindings in scope, asks the
 * EncryptionContext which ones to write, and sorts the attributes. The context gets enterElement
 * and exitElement around every written element, so those calls stay paired.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.Xml.XmlAttribute;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.Xml.XmlProcessingInstruction;
import com.aspose.omr.System.Xml.XmlResolver;
import com.aspose.omr.crypto.HashBase;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A document that writes itself in canonical XML form (without comments). Whether its nodes
 * are written is the inclusion state given at construction: the nodes of the underlying DOM
 * carry no state of their own, so they are all in or all out.
 */
public class XmlLoader extends XmlDocument implements Writable {
    /**
     * The namespace URI the DOM gives to xmlns attributes; such attributes are declarations, not
     * data, so they are kept out of the attribute list.
     */
    private static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

    private boolean encrypted;
    private XmlResolver xmlResolver;

    /**
     * @param included           whether the document's nodes are written
     * @param preserveWhitespace whether whitespace-only text is kept when loading
     */
    public XmlLoader(boolean included, boolean preserveWhitespace) {
        // The constructor flag is stored in the encrypted field, and writeXml and writeTo read it
        // to choose between writing every node and writing none.
        this.encrypted = included;
        setPreserveWhitespace(preserveWhitespace);
    }

    /**
     * Keeps the resolver for the document; the readers used to load it resolve no external
     * resources.
     */
    public void setXmlResolver(XmlResolver value) {
        xmlResolver = value;
    }

    @Override
    public boolean isEncrypted() {
        return encrypted;
    }

    @Override
    public void setEncrypted(boolean value) {
        encrypted = value;
    }

    @Override
    public void writeXml(msStringBuilder builder, int recursion, EncryptionContext context) {
        StringBuilder out = new StringBuilder();
        // A null set means every node is written; an empty set means none is, though children are
        // still walked, so with encrypted false the output is empty.
        writeCanonical(this, out, context, encrypted ? null : Collections.<XmlNode>emptySet(), false);
        builder.append(out.toString());
    }

    /**
     * Feeds the canonical form into the hash, encoded as the context's EncryptionOptions say
     * (UTF-8 otherwise).
     */
    @Override
    public void writeTo(HashBase stream, int recursion, EncryptionContext context) {
        StringBuilder out = new StringBuilder();
        writeCanonical(this, out, context, encrypted ? null : Collections.<XmlNode>emptySet(), false);
        // Only an EncryptionOptions context carries an encoding; any other context hashes UTF-8
        // bytes.
        Charset charset = context instanceof EncryptionOptions ? ((EncryptionOptions) context).getEncoding() : StandardCharsets.UTF_8;
        byte[] bytes = out.toString().getBytes(charset);
        // The whole canonical text is built in memory first and then fed to the hash as one block.
        stream.transformBlock(bytes, 0, bytes.length);
    }

    /**
     * Writes node in canonical XML form: namespace declarations only where they take effect and
     * sorted before the attributes, which are sorted by namespace URI and local name; text
     * escaped, CDATA written as text, empty elements as start and end tags.
     *
     * @param included the nodes to write, or null for all; the children of an element left out
     *                 are still visited
     */
    static void writeCanonical(XmlNode node, StringBuilder out, EncryptionContext context, Set<XmlNode> included, boolean includeComments) {
        // in decides only whether this node itself is written; an excluded element is still
        // recursed into, so an included descendant still appears.
        boolean in = included == null || included.contains(node);
        switch (node.getNodeType()) {
            case XmlNodeType.DOCUMENT:
                // afterRoot turns true once an element child of the document has been written,
                // which decides where newlines go for later nodes.
                boolean afterRoot = false;
                for (XmlNode child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                    if (child.getNodeType() == XmlNodeType.ELEMENT) {
                        writeCanonical(child, out, context, included, includeComments);
                        afterRoot = true;
                    } else if (child.getNodeType() == XmlNodeType.PROCESSING_INSTRUCTION
                            || child.getNodeType() == XmlNodeType.COMMENT) {
                        int start = out.length();
                        writeCanonical(child, out, context, included, includeComments);
                        if (out.length() > start) {
                            // Before the root the newline follows the node and after the root it
                            // precedes it: a PI ahead of the root is written as <?p?> followed by
                            // a newline. A node that wrote nothing, such as a skipped comment,
                            // gets no newline.
                            out.insert(afterRoot ? start : out.length(), '\n');
                        }
                    }
                }
                break;
            case XmlNodeType.ELEMENT:
                writeElement((XmlElement) node, out, context, included, includeComments, in);
                break;
            case XmlNodeType.TEXT:
            case XmlNodeType.CDATA:
            // Whitespace-only nodes are written like text; whether they exist depends on the
            // preserveWhitespace setting used when the document was loaded.
            case XmlNodeType.WHITESPACE:
            case XmlNodeType.SIGNIFICANT_WHITESPACE:
                if (in) {
                    escape(node.getValue(), out, false);
                }
                break;
            case XmlNodeType.COMMENT:
                // A comment needs both inclusion and includeComments; XmlLoader's own writeXml and
                // writeTo always pass false.
                if (in && includeComments) {
                    out.append("<!--").append(node.getValue()).append("-->");
                }
                break;
            case XmlNodeType.PROCESSING_INSTRUCTION:
                if (in) {
                    XmlProcessingInstruction pi = (XmlProcessingInstruction) node;
                    out.append("<?").append(pi.getTarget());
                    // The separating space is written only when there is data, so a PI with empty
                    // data becomes <?target?>.
                    if (pi.getData() != null && pi.getData().length() > 0) {
                        out.append(' ').append(pi.getData());
                    }
                    out.append("?>");
                }
                break;
            default:
                break;
        }
    }

    private static void writeElement(XmlElement element, StringBuilder out, EncryptionContext context, Set<XmlNode> included,
                                     boolean includeComments, boolean in) {
        if (in) {
            // inScope maps a prefix (empty for the default namespace) to its URI: first the
            // declarations on this element and its ancestors, then the bindings implied by the
            // names used here.
            Map<String, String> inScope = new HashMap<String, String>();
            IdMap declarations = XmlHelper.collectIds(element);
            for (int i = 0; i < declarations.getCount(); i++) {
                XmlNode declaration = declarations.get(i);
                // xmlns:p yields the prefix p, and a bare xmlns yields the empty prefix.
                String prefix = "xmlns".equals(declaration.getPrefix()) ? declaration.getLocalName() : "";
                // collectIds lists nearer declarations first, so keeping the first value per
                // prefix lets an inner declaration override an outer one.
                if (!inScope.containsKey(prefix)) {
                    inScope.put(prefix, declaration.getValue());
                }
            }
            // The element's own prefix is bound even without a declaring attribute: a DOM-built
            // p:x in urn:a adds p mapped to urn:a.
            bind(inScope, element.getPrefix(), element.getNamespaceURI());

            List<XmlAttribute> attributes = new ArrayList<XmlAttribute>();
            for (XmlAttribute attribute : element.getAttributes()) {
                // Declarations are excluded both by namespace URI and by name. An attribute
                // missing from the included set is dropped on its own, even when its element is
                // written.
                if (!XMLNS_NAMESPACE.equals(attribute.getNamespaceURI()) && !isDeclaration(attribute)
                        && (included == null || included.contains(attribute))) {
                    attributes.add(attribute);
                    bind(inScope, attribute.getPrefix(), attribute.getNamespaceURI());
                }
            }
            // Because the empty URI sorts lowest, an unqualified attribute b comes before an
            // attribute a in any namespace.
            Collections.sort(attributes, new Comparator<XmlAttribute>() {
                public int compare(XmlAttribute a, XmlAttribute b) {
                    int byNamespace = a.getNamespaceURI().compareTo(b.getNamespaceURI());
                    return byNamespace != 0 ? byNamespace : a.getLocalName().compareTo(b.getLocalName());
                }
            });

            // The map the context returns is both what gets written on this tag and what
            // enterElement receives for the element's subtree.
            Map<String, String> declared = context.namespacesToRender(inScope);
            out.append('<').append(element.getName());
            for (Map.Entry<String, String> ns : declared.entrySet()) {
                out.append(ns.getKey().length() == 0 ? " xmlns" : " xmlns:" + ns.getKey()).append("=\"");
                escape(ns.getValue(), out, true);
                out.append('"');
            }
            for (XmlAttribute attribute : attributes) {
                out.append(' ').append(attribute.getName()).append("=\"");
                escape(attribute.getValue(), out, true);
                out.append('"');
            }
            out.append('>');
            context.enterElement(declared);
        }

        for (XmlNode child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            writeCanonical(child, out, context, included, includeComments);
        }

        // exitElement runs only when enterElement did, so the context's enter and exit calls stay
        // paired.
        if (in) {
            context.exitElement();
            out.append("</").append(element.getName()).append('>');
        }
    }

    private static boolean isDeclaration(XmlAttribute attribute) {
        // The same test collectIds uses: a prefix of xmlns, or an unprefixed attribute named
        // xmlns.
        return "xmlns".equals(attribute.getPrefix()) || (attribute.getPrefix().length() == 0 && "xmlns".equals(attribute.getLocalName()));
    }

    /**
     * Adds the binding of a prefix used by a name, unless a declaration in scope gives it; the
     * xml prefix is bound by definition and never declared.
     */
    private static void bind(Map<String, String> inScope, String prefix, String namespaceURI) {
        String key = prefix == null ? "" : prefix;
        // Nothing is added for an unprefixed name in no namespace, so a plain element a produces
        // no xmlns="" entry; a binding already in scope is never overwritten.
        if (!"xml".equals(key) && !inScope.containsKey(key) && (key.length() > 0 || namespaceURI.length() > 0)) {
            inScope.put(key, namespaceURI);
        }
    }

    private static void escape(String text, StringBuilder out, boolean attribute) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Text and attribute values escape differently: & < and CR are escaped in both, > only
            // in text, and the double quote, tab and LF only in attributes, so a"b in an attribute
            // becomes a&quot;b.
            switch (c) {
                case '&':
                    out.append("&amp;");
                    break;
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append(attribute ? ">" : "&gt;");
                    break;
                case '"':
                    out.append(attribute ? "&quot;" : "\"");
                    break;
                case '\t':
                    out.append(attribute ? "&#x9;" : "\t");
                    break;
                case '\n':
                    out.append(attribute ? "&#xA;" : "\n");
                    break;
                case '\r':
                    out.append("&#xD;");
                    break;
                default:
                    out.append(c);
            }
        }
    }
}
