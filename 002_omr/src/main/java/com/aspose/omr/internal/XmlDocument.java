/*
 * Holds a node tree whose children form a ring, creates its elements, attributes and text nodes,
 * and moves the tree to and from XML text. load parses with the JDK DocumentBuilder, clears the
 * current children and copies the parsed elements in through read. save and XPath queries go the
 * other way, through mirror, which builds a fresh W3C DOM copy and tags each copied node with its
 * source. addChild lets the document hold at most one element child. Only element and text content
 * crosses between the two trees: comments, processing instructions, the document type and blank
 * text are dropped.
 */
package com.aspose.omr.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;

/**
 * An XML document: the root of a node tree, the factory of its nodes and its name table. Text is
 * read and written through the JDK's XML parser and serializer; white space between elements is
 * not kept.
 */
public class XmlDocument extends XmlNode implements ParentNode {
    /** The user-data key under which a mirrored W3C node keeps the node it was made from. */
    static final String SOURCE_KEY = "com.aspose.omr.internal.source";

    /**
     * Returned by both getNameTable and getNameFactory; a single instance serves the document for
     * its whole lifetime.
     */
    private final StringInterner nameTable = new StringInterner();
    /**
     * The last child of the document, whose getNext is the first child, following the ring kept by
     * XmlNode.addChild and removeChild. It is null when the document has no children.
     */
    private ChildNode lastChild;
    /**
     * Private, and assigned only in load, where it is cleared to null.
     */
    private DocumentTypeNode docType;
    /**
     * Created on the first call to getRootElement and reused after that.
     */
    private AttributeNode xmlNamespace;

    public XmlDocument() {
        super(null);
    }

    @Override
    public XmlDocument getDocument() {
        return this;
    }

    @Override
    public ChildNode getLastChildNode() {
        return lastChild;
    }

    @Override
    public void setLastChildNode(ChildNode value) {
        lastChild = value;
    }

    @Override
    public String getName() {
        return "#document";
    }

    @Override
    public String getLocalName() {
        return "#document";
    }

    @Override
    public int getNodeType() {
        return XmlNodeType.DOCUMENT;
    }

    public StringInterner getNameTable() {
        return nameTable;
    }

    public StringInterner getNameFactory() {
        return nameTable;
    }

    /**
     * The document type node, or null when the document has none.
     */
    public DocumentTypeNode getDocType() {
        return docType;
    }

    /**
     * The root element, or null.
     */
    public ElementNode getDocumentElement() {
        // Scans the top-level children in order and returns the first element; addChild keeps the
        // document from holding more than one.
        for (XmlNode child = getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof ElementNode) {
                return (ElementNode) child;
            }
        }
        return null;
    }

    /**
     * The declaration of the "xml" prefix, which every document holds without writing it.
     */
    public AttributeNode getRootElement() {
        // Lazy creation: the attribute is built once, named xmlns:xml in the xmlns namespace, with
        // the XML namespace URI as its value.
        if (xmlNamespace == null) {
            xmlNamespace = new AttributeNode("http://www.w3.org/2000/xmlns/", "xml", "xmlns", this);
            xmlNamespace.setValue("http://www.w3.org/XML/1998/namespace");
        }
        return xmlNamespace;
    }

    /**
     * The first element, in document order, whose "id" or "xml:id" attribute is id; null when
     * there is none.
     */
    public ElementNode getElementById(String id) {
        // Collects every element in the document, depth first in document order, ignoring the name
        // because all is true, then tests each one. The first match wins, so a duplicated id
        // resolves to the earliest element. id must not be null, since id.equals is called on it.
        NamespaceSet elements = new NamespaceSet();
        collectMatches(null, true, elements);
        for (Object element : elements) {
            ElementNode candidate = (ElementNode) element;
            if (id.equals(candidate.getAttribute("id")) || id.equals(candidate.getAttribute("xml:id"))) {
                return candidate;
            }
        }
        return null;
    }

    @Override
    XmlNode addChild(XmlNode newChild, boolean check) {
        // Rejects a second element child; other node kinds go on to the general checks in
        // XmlNode.addChild.
        if (newChild instanceof ElementNode && getDocumentElement() != null) {
            throw new InvalidStateError("This document already has a 'DocumentElement' node.");
        }
        return super.addChild(newChild, check);
    }

    /**
     * A new element named name, "prefix:local" or "local".
     */
    public ElementNode createElement(String name) {
        // Splits at the first colon: "x:item" gives prefix "x" and local name "item", while "item"
        // gives an empty prefix. The namespace URI is always empty here.
        int colon = name.indexOf(':');
        return colon < 0 ? createElement(StringUtils.EMPTY, name, StringUtils.EMPTY, false)
                : createElement(StringUtils.EMPTY, name.substring(colon + 1), name.substring(0, colon), false);
    }

    public ElementNode createElement(String namespaceUri, String localName, String prefix, boolean ignoreErrors) {
        return new ElementNode(namespaceUri, localName, prefix, this, ignoreErrors);
    }

    public AttributeNode createAttribute(String name) {
        // Uses the same split at the first colon as createElement(String), again with an empty
        // namespace URI.
        int colon = name.indexOf(':');
        return colon < 0 ? new AttributeNode(StringUtils.EMPTY, name, StringUtils.EMPTY, this)
                : new AttributeNode(StringUtils.EMPTY, name.substring(colon + 1), name.substring(0, colon), this);
    }

    public CharacterDataNode createTextNode(String text) {
        return new CharacterDataNode(text, this);
    }

    @Override
    public XmlNode cloneNode(boolean deep) {
        XmlDocument copy = new XmlDocument();
        // A shallow clone is an empty document. A deep clone copies each top-level child through
        // importNode, so the copies belong to the new document.
        if (deep) {
            for (XmlNode child = getFirstChild(); child != null; child = child.getNextSibling()) {
                copy.appendChild(copy.importNode(child));
            }
        }
        return copy;
    }

    /**
     * Rebuilds node inside this document; node must be a CharacterDataNode or an ElementNode. Text
     * becomes a new text node with the same data. An element is recreated with the same namespace,
     * local name and prefix, with errors ignored; its attributes are copied by qualified name and
     * its children are imported recursively.
     */
    XmlNode importNode(XmlNode node) {
        if (node instanceof CharacterDataNode) {
            return createTextNode(((CharacterDataNode) node).getData());
        }
        ElementNode source = (ElementNode) node;
        ElementNode element = createElement(source.getNamespace(), source.getLocalName(), source.getPrefix(), true);
        for (int i = 0; i < source.getAttributes().size(); i++) {
            element.setAttribute(source.getAttributes().item(i).getName(), source.getAttributes().item(i).getValue());
        }
        for (XmlNode child = source.getFirstChild(); child != null; child = child.getNextSibling()) {
            element.appendChild(importNode(child));
        }
        return element;
    }

    @Override
    public void accept(NodeWriter writer) {
        acceptChildren(writer);
    }

    /**
     * Replaces the content of this document with the XML read from the stream.
     */
    public void load(CodecFactory stream) {
        org.w3c.dom.Document source;
        try {
            // Parsing is namespace-aware and expands entity references, while loading of the
            // external DTD and of external general and parameter entities is turned off.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setExpandEntityReferences(true);
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // SAX's DefaultHandler ignores warnings and recoverable errors and rethrows fatal
            // ones, so only fatal errors stop the parse.
            builder.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());
            source = builder.parse(stream.asInputStream());
        } catch (SAXException e) {
            // All three checked exceptions are wrapped in XmlParseException.
            throw new XmlParseException(e.getMessage(), e);
        } catch (IOException e) {
            throw new XmlParseException(e.getMessage(), e);
        } catch (ParserConfigurationException e) {
            throw new XmlParseException(e.getMessage(), e);
        }
        // This is reached only after a successful parse, so a failed load leaves the current
        // content in place. Removing the last child repeatedly empties the ring.
        while (lastChild != null) {
            removeChild(lastChild);
        }
        docType = null;
        // Only top-level elements are copied; the parsed document's comments, processing
        // instructions and document type are skipped.
        for (org.w3c.dom.Node child = source.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                appendChild(read((org.w3c.dom.Element) child));
            }
        }
    }

    private ElementNode read(org.w3c.dom.Element source) {
        // getLocalName is null for nodes built without namespace support, so the node name is used
        // in that case.
        String localName = source.getLocalName() != null ? source.getLocalName() : source.getNodeName();
        ElementNode element = createElement(source.getNamespaceURI(), localName, source.getPrefix(), false);
        org.w3c.dom.NamedNodeMap attributes = source.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            org.w3c.dom.Node attribute = attributes.item(i);
            // Attributes are set by qualified name, including any xmlns attributes the parser
            // lists.
            element.setAttribute(attribute.getNodeName(), attribute.getNodeValue());
        }
        for (org.w3c.dom.Node child = source.getFirstChild(); child != null; child = child.getNextSibling()) {
            switch (child.getNodeType()) {
                case org.w3c.dom.Node.ELEMENT_NODE:
                    element.appendChild(read((org.w3c.dom.Element) child));
                    break;
                case org.w3c.dom.Node.TEXT_NODE:
                case org.w3c.dom.Node.CDATA_SECTION_NODE:
                    // Text and CDATA become text nodes only when they are not blank after trim,
                    // and the kept text is stored untrimmed. So "  a " stays "  a ", while "\n  "
                    // is dropped. Comments and processing instructions fall to default and are
                    // dropped.
                    if (child.getNodeValue().trim().length() > 0) {
                        element.appendChild(createTextNode(child.getNodeValue()));
                    }
                    break;
                default:
                    break;
            }
        }
        return element;
    }

    /**
     * Writes the document as indented UTF-8 XML.
     */
    public void save(CodecFactory stream) {
        try {
            // Runs an identity transform over the mirror of the whole document, with indented
            // output encoded as UTF-8.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            // Output is buffered in memory first, so a transform failure writes nothing to the
            // stream.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            transformer.transform(new DOMSource(mirror(this)), new StreamResult(bytes));
            byte[] data = bytes.toByteArray();
            stream.write(data, 0, data.length);
            stream.flush();
        } catch (TransformerException e) {
            throw new XmlParseException(e.getMessage(), e);
        }
    }

    /**
     * A W3C DOM copy of the whole document of node, each copied node keeping its source under
     * SOURCE_KEY; returns the copy of node itself.
     */
    static org.w3c.dom.Node mirror(XmlNode node) {
        // Always copies from the owning document's root, whichever node asked, so the node's XPath
        // context sits inside a full tree.
        XmlDocument document = node.getDocument();
        org.w3c.dom.Document target = newW3cDocument();
        target.setUserData(SOURCE_KEY, document, null);
        // A one-slot array lets copy report the W3C counterpart of node while it recurses. It
        // starts as the new document when node is the document itself. It stays null if node is
        // never reached, as for a node not placed under a top-level element.
        org.w3c.dom.Node[] found = { node == document ? target : null };
        for (XmlNode child = document.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof ElementNode) {
                target.appendChild(copy(target, child, node, found));
            }
        }
        return found[0];
    }

    private static org.w3c.dom.Node copy(org.w3c.dom.Document target, XmlNode source, XmlNode wanted,
            org.w3c.dom.Node[] found) {
        org.w3c.dom.Node result;
        if (source instanceof ElementNode) {
            ElementNode element = (ElementNode) source;
            String namespace = element.getNamespace();
            // Elements with no namespace use createElement with the qualified name; all others use
            // createElementNS with the URI and the qualified name.
            org.w3c.dom.Element copy = namespace == null || namespace.length() == 0
                    ? target.createElement(element.getName()) : target.createElementNS(namespace, element.getName());
            for (int i = 0; i < element.getAttributes().size(); i++) {
                AttributeNode attribute = element.getAttributes().item(i);
                copy.setAttribute(attribute.getName(), attribute.getValue());
                // Attributes are tagged with their sources too, so an XPath such as @id maps back
                // to the AttributeNode.
                copy.getAttributeNode(attribute.getName()).setUserData(SOURCE_KEY, attribute, null);
                if (attribute == wanted) {
                    found[0] = copy.getAttributeNode(attribute.getName());
                }
            }
            for (XmlNode child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
                copy.appendChild(copy(target, child, wanted, found));
            }
            result = copy;
        } else {
            // Any non-element child becomes a W3C text node holding its value, or the empty string
            // when the value is null.
            result = target.createTextNode(source.getValue() == null ? StringUtils.EMPTY : source.getValue());
        }
        // This is the tag selectNodes reads to turn results back into nodes of this tree.
        result.setUserData(SOURCE_KEY, source, null);
        if (source == wanted) {
            found[0] = result;
        }
        return result;
    }
}
