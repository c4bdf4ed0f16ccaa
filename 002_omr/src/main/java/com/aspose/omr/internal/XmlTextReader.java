/*
 * Presents a StAX XMLStreamReader as a pull reader that advances one node per read call and
 * reports node type, names, text and depth in this layer's XmlNodeType terms. Between reads, the
 * caller can step onto the current element's attributes and into an attribute's value. Doing so
 * only moves an index over the element's combined attribute list, and read resets that position.
 * The state field tracks the reader's life: 0 before the first read, 1 while on a node, 3 at the
 * end of input, 4 after close, and 2 after a parse error.
 */
package com.aspose.omr.internal;

import java.io.ByteArrayInputStream;
import java.io.Reader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * A forward-only reader over XML text, built on the StAX parser. Namespace declarations are
 * reported as attributes ahead of the element's other attributes.
 */
public class XmlTextReader extends XmlReader implements LineInfo {
    /**
     * Created once in the constructor and advanced only by read.
     */
    private final XMLStreamReader reader;

    /**
     * Local names returned by getLocalName pass through this table.
     */
    private final StringInterner nameTable = new StringInterner();

    private final boolean namespaces;

    private final UriResolver resolver;

    private final String baseUri;

    private int state;

    /**
     * Counts the elements open as read sees them; depth is the value reported for the current
     * node, copied from level after each read.
     */
    private int level;

    private int depth;

    /**
     * An index into the combined attribute list, with namespace declarations first; it is -1 when
     * the reader is positioned on the element or on another node.
     */
    private int attribute = -1;

    /**
     * True while the reader sits on the text of the current attribute, which readAttributeValue
     * enters.
     */
    private boolean inAttributeValue;

    public XmlTextReader(Reader input, String baseUri, UriResolver resolver) {
        this.baseUri = baseUri != null ? baseUri : StringUtils.EMPTY;
        this.resolver = resolver;
        // Always true: the reader is namespace-aware.
        this.namespaces = true;
        try {
            XMLInputFactory factory = XMLInputFactory.newInstance();
            factory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE);
            // Coalescing asks StAX to join adjacent character data into one event, so a run of
            // text is reported as a single node.
            factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
            factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            // External entities are not supported, and the parser receives empty content for any
            // external resource it still asks for.
            factory.setXMLResolver((publicId, systemId, base, namespace) -> new ByteArrayInputStream(new byte[0]));
            // baseUri is passed as the system id, or the empty string when none was given.
            this.reader = factory.createXMLStreamReader(this.baseUri, input);
        } catch (XMLStreamException e) {
            throw new XmlParseException(e.getMessage(), e);
        }
    }

    /**
     * Gets whether namespace support is on.
     */
    public boolean isNamespaces() {
        return namespaces;
    }

    /**
     * Gets the resolver used for external resources, or null.
     */
    public UriResolver getResolver() {
        return resolver;
    }

    private boolean onElement() {
        // Attribute access is valid only while read has left the reader on a start tag.
        return state == 1 && reader.getEventType() == XMLStreamConstants.START_ELEMENT;
    }

    private boolean onAttribute() {
        return attribute >= 0 && onElement();
    }

    @Override
    public int getAttributeCount() {
        // Namespace declarations count as attributes: <p:a xmlns:p="u" x="1"> has a count of 2,
        // with the declaration at index 0 and x at index 1.
        return onElement() ? reader.getNamespaceCount() + reader.getAttributeCount() : 0;
    }

    private String attributeLocalName(int i) {
        // Indexes below the declaration count map to declarations: xmlns:p has local name "p", and
        // the default declaration xmlns="u" has local name "xmlns" and no prefix. Higher indexes
        // are shifted down by that count into StAX's attribute list.
        int ns = reader.getNamespaceCount();
        if (i < ns) {
            String prefix = reader.getNamespacePrefix(i);
            return prefix == null || prefix.length() == 0 ? "xmlns" : prefix;
        }
        return reader.getAttributeLocalName(i - ns);
    }

    private String attributePrefix(int i) {
        int ns = reader.getNamespaceCount();
        if (i < ns) {
            String prefix = reader.getNamespacePrefix(i);
            return prefix == null || prefix.length() == 0 ? StringUtils.EMPTY : "xmlns";
        }
        String prefix = reader.getAttributePrefix(i - ns);
        return prefix != null ? prefix : StringUtils.EMPTY;
    }

    private String attributeNamespace(int i) {
        int ns = reader.getNamespaceCount();
        if (i < ns) {
            // Declarations are placed in the xmlns namespace; ordinary attributes without a
            // namespace report the empty string.
            return "http://www.w3.org/2000/xmlns/";
        }
        String uri = reader.getAttributeNamespace(i - ns);
        return uri != null ? uri : StringUtils.EMPTY;
    }

    private String attributeValue(int i) {
        int ns = reader.getNamespaceCount();
        // For a declaration, the value is the URI it binds.
        if (i < ns) {
            String uri = reader.getNamespaceURI(i);
            return uri != null ? uri : StringUtils.EMPTY;
        }
        return reader.getAttributeValue(i - ns);
    }

    private String attributeName(int i) {
        String prefix = attributePrefix(i);
        String local = attributeLocalName(i);
        // Joins prefix and local name, so declarations come out as "xmlns:p" or "xmlns".
        return prefix.length() > 0 ? prefix + ":" + local : local;
    }

    /**
     * A linear search in index order: the first match wins, and -1 means none. It also returns -1
     * when the reader is not on an element, since the count is 0 then.
     */
    private int findAttribute(String qualifiedName) {
        for (int i = 0; i < getAttributeCount(); i++) {
            if (attributeName(i).equals(qualifiedName)) {
                return i;
            }
        }
        return -1;
    }

    private int findAttribute(String localName, String namespaceUri) {
        // A null namespace is treated as empty, which matches attributes that have no namespace.
        String ns = namespaceUri != null ? namespaceUri : StringUtils.EMPTY;
        for (int i = 0; i < getAttributeCount(); i++) {
            if (attributeLocalName(i).equals(localName) && attributeNamespace(i).equals(ns)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getDepth() {
        // An attribute sits one level below its element and its value text two levels below: with
        // the element at depth 1, the attribute reports 2 and its value 3.
        if (onAttribute()) {
            return depth + (inAttributeValue ? 2 : 1);
        }
        return depth;
    }

    /**
     * True once the end of the document is reached.
     */
    @Override
    public boolean isEof() {
        return state == 3;
    }

    /**
     * True on an empty element; StAX reports every element with an end node, so never.
     */
    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public String getLocalName() {
        // On an attribute itself, the attribute's names are reported. On its value text the code
        // falls through to the node type, which is TEXT, and so gives the empty string.
        if (onAttribute() && !inAttributeValue) {
            return nameTable.intern(attributeLocalName(attribute));
        }
        switch (getNodeType()) {
            case XmlNodeType.ELEMENT:
            case XmlNodeType.END_ELEMENT:
                return nameTable.intern(reader.getLocalName());
            case XmlNodeType.PROCESSING_INSTRUCTION:
                return nameTable.intern(reader.getPITarget());
            default:
                return StringUtils.EMPTY;
        }
    }

    @Override
    public String getNamespaceUri() {
        if (onAttribute() && !inAttributeValue) {
            return attributeNamespace(attribute);
        }
        int type = getNodeType();
        if (type == XmlNodeType.ELEMENT || type == XmlNodeType.END_ELEMENT) {
            String uri = reader.getNamespaceURI();
            return uri != null ? uri : StringUtils.EMPTY;
        }
        return StringUtils.EMPTY;
    }

    @Override
    public StringInterner getNameTable() {
        return nameTable;
    }

    @Override
    public int getNodeType() {
        // There is no node before the first read, after the end, after close or after an error.
        if (state != 1) {
            return XmlNodeType.NONE;
        }
        if (onAttribute()) {
            // Attribute navigation overrides the StAX event: the attribute itself is ATTRIBUTE and
            // its value is TEXT.
            return inAttributeValue ? XmlNodeType.TEXT : XmlNodeType.ATTRIBUTE;
        }
        switch (reader.getEventType()) {
            case XMLStreamConstants.START_ELEMENT:
                return XmlNodeType.ELEMENT;
            case XMLStreamConstants.END_ELEMENT:
                return XmlNodeType.END_ELEMENT;
            case XMLStreamConstants.CHARACTERS:
                // Character data made only of white space is reported as WHITESPACE, and other
                // text as TEXT.
                return reader.isWhiteSpace() ? XmlNodeType.WHITESPACE : XmlNodeType.TEXT;
            case XMLStreamConstants.CDATA:
                return XmlNodeType.CDATA;
            case XMLStreamConstants.SPACE:
                return XmlNodeType.WHITESPACE;
            case XMLStreamConstants.COMMENT:
                return XmlNodeType.COMMENT;
            case XMLStreamConstants.PROCESSING_INSTRUCTION:
                return XmlNodeType.PROCESSING_INSTRUCTION;
            case XMLStreamConstants.DTD:
                return XmlNodeType.DOCUMENT_TYPE;
            case XMLStreamConstants.ENTITY_REFERENCE:
                return XmlNodeType.ENTITY_REFERENCE;
            default:
                return XmlNodeType.NONE;
        }
    }

    @Override
    public String getPrefix() {
        if (onAttribute() && !inAttributeValue) {
            return attributePrefix(attribute);
        }
        int type = getNodeType();
        if (type == XmlNodeType.ELEMENT || type == XmlNodeType.END_ELEMENT) {
            String prefix = reader.getPrefix();
            return prefix != null ? prefix : StringUtils.EMPTY;
        }
        return StringUtils.EMPTY;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public String getTextContent() {
        // On an attribute and on its value text alike, the text is the attribute value.
        if (onAttribute()) {
            return attributeValue(attribute);
        }
        switch (getNodeType()) {
            case XmlNodeType.TEXT:
            case XmlNodeType.CDATA:
            case XmlNodeType.COMMENT:
            case XmlNodeType.DOCUMENT_TYPE:
            case XmlNodeType.WHITESPACE:
                return reader.getText();
            case XmlNodeType.PROCESSING_INSTRUCTION:
                // For a processing instruction the text is its data, while getLocalName gives its
                // target.
                return reader.getPIData();
            default:
                return StringUtils.EMPTY;
        }
    }

    @Override
    public void close() {
        try {
            reader.close();
        } catch (XMLStreamException e) {
            throw new XmlParseException(e.getMessage(), e);
        }
        // After close, read always returns false.
        state = 4;
    }

    @Override
    public String getBaseUri() {
        return baseUri;
    }

    @Override
    public String getAttribute(String qualifiedName) {
        int i = findAttribute(qualifiedName);
        return i < 0 ? null : attributeValue(i);
    }

    @Override
    public String getAttribute(String localName, String namespaceUri) {
        int i = findAttribute(localName, namespaceUri);
        return i < 0 ? null : attributeValue(i);
    }

    @Override
    public String lookupNamespaceUri(String prefix) {
        // Outside an active node there is no namespace context, so the result is null.
        if (state != 1) {
            return null;
        }
        // A null prefix asks for the default namespace.
        return reader.getNamespaceContext().getNamespaceURI(prefix != null ? prefix : StringUtils.EMPTY);
    }

    @Override
    public boolean moveToAttributeByName(String qualifiedName) {
        return moveTo(findAttribute(qualifiedName));
    }

    @Override
    public boolean moveToAttributeByName(String localName, String namespaceUri) {
        return moveTo(findAttribute(localName, namespaceUri));
    }

    private boolean moveTo(int i) {
        // A failed move leaves the position unchanged. So moveToNextAttribute on the last
        // attribute returns false and stays there, and moveToFirstAttribute on an element without
        // attributes does not move.
        if (i < 0) {
            return false;
        }
        attribute = i;
        inAttributeValue = false;
        return true;
    }

    @Override
    public boolean moveToElement() {
        // Returns false when already on the element; otherwise it leaves the attribute and its
        // value.
        if (attribute < 0) {
            return false;
        }
        attribute = -1;
        inAttributeValue = false;
        return true;
    }

    @Override
    public boolean moveToFirstAttribute() {
        return moveTo(getAttributeCount() > 0 ? 0 : -1);
    }

    @Override
    public boolean moveToNextAttribute() {
        return moveTo(attribute >= 0 && attribute + 1 < getAttributeCount() ? attribute + 1 : -1);
    }

    /**
     * Reads the next node; false once the end of the document is reached.
     */
    @Override
    public boolean read() {
        // Ended and closed readers stay where they are.
        if (state == 3 || state == 4) {
            return false;
        }
        // Any attribute position belongs to the previous node and is dropped.
        attribute = -1;
        inAttributeValue = false;
        try {
            // A start tag as the previous node means its content is one level deeper. StAX reports
            // an end event even for <b/>, so the matching END_ELEMENT takes the level back.
            // Example <a><b/></a>: a is at depth 0, b at 1, the end of b at 1 and the end of a at
            // 0.
            if (state == 1 && reader.getEventType() == XMLStreamConstants.START_ELEMENT) {
                level++;
            }
            state = 1;
            int event = reader.next();
            // Skips a START_DOCUMENT event if the parser reports one.
            while (event == XMLStreamConstants.START_DOCUMENT) {
                event = reader.next();
            }
            if (event == XMLStreamConstants.END_DOCUMENT) {
                state = 3;
                depth = 0;
                return false;
            }
            if (event == XMLStreamConstants.END_ELEMENT) {
                level--;
            }
            depth = level;
            return true;
        } catch (XMLStreamException e) {
            // A parse error leaves the reader in state 2 and surfaces as XmlParseException.
            state = 2;
            throw new XmlParseException(e.getMessage(), e);
        }
    }

    @Override
    public boolean readAttributeValue() {
        // Works only from an attribute itself; a second call while on the value returns false.
        if (!onAttribute() || inAttributeValue) {
            return false;
        }
        inAttributeValue = true;
        return true;
    }

    @Override
    public void resolveEntity() {
        // The parser replaces entity references itself, so the reader never stops on one.
        throw new InvalidStateError("The current node is not an entity reference.");
    }

    @Override
    public int getLineNumber() {
        // Line and column come from the StAX location of the current event.
        return reader.getLocation().getLineNumber();
    }

    @Override
    public int getLinePosition() {
        return reader.getLocation().getColumnNumber();
    }

    @Override
    public boolean hasLineInfo() {
        return true;
    }
}
