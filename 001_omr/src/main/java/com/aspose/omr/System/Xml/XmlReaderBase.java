/*
 * Defines a pull reader. Subclasses supply the node state, attribute navigation and read, and the
 * concrete helpers here are built only from those primitives. The helpers share one cursor, and
 * each one leaves the reader on a definite node, usually the first node after what it consumed, so
 * callers must not assume the reader stayed put. Optional features default to absent values or
 * throw UnsupportedOperationException. The create factories always produce an XmlTextReader.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.TextReader;

import java.io.StringReader;

/**
 * Forward-only reader of XML nodes. read moves to the next node; on an element the attributes can
 * be visited with the moveTo methods, and moveToElement returns to the element.
 */
public abstract class XmlReaderBase
{
    public abstract int getNodeType();

    /**
     * The qualified name of the current node, with its prefix.
     */
    public abstract String getName();

    public abstract String getLocalName();

    public abstract String getNamespaceURI();

    public abstract String getPrefix();

    /**
     * The text of a text, comment or processing-instruction node, or an attribute's value; empty
     * for other nodes.
     */
    public abstract String getValue();

    public abstract int getDepth();

    public abstract boolean isEmptyElement();

    /**
     * True once the end of the input has been reached.
     */
    public abstract boolean isEOF();

    public abstract int getAttributeCount();

    public abstract String getAttribute(int i);

    /**
     * The value of the attribute of this qualified name, or null.
     */
    public abstract String getAttribute(String name);

    public abstract void moveToAttribute(int i);

    public abstract boolean moveToAttribute(String name);

    public abstract boolean moveToFirstAttribute();

    public abstract boolean moveToNextAttribute();

    /**
     * Moves from an attribute back to its element; false when not on an attribute.
     */
    public abstract boolean moveToElement();

    /**
     * Moves to the next node; false at the end of the input.
     */
    public abstract boolean read();

    public abstract void close();

    /**
     * Created lazily on first request; after that, the same table is returned every time.
     */
    private NameTable nameTable;

    /**
     * The table the reader's names are kept in; a reader that keeps none gets its own on first
     * use.
     */
    public NameTable getNameTable()
    {
        if (nameTable == null)
            nameTable = new NameTable();
        return nameTable;
    }

    /**
     * The settings the reader was made with, or null.
     */
    public XmlReaderSettings getSettings()
    {
        return null;
    }

    /**
     * True when the current node is of a kind that carries a value.
     */
    public boolean hasValue()
    {
        switch (getNodeType())
        {
            case XmlNodeType.ATTRIBUTE:
            case XmlNodeType.TEXT:
            case XmlNodeType.CDATA:
            case XmlNodeType.PROCESSING_INSTRUCTION:
            case XmlNodeType.COMMENT:
            case XmlNodeType.DOCUMENT_TYPE:
            case XmlNodeType.WHITESPACE:
            case XmlNodeType.SIGNIFICANT_WHITESPACE:
            case XmlNodeType.XML_DECLARATION:
                return true;
            default:
                return false;
        }
    }

    public String getBaseURI()
    {
        return "";
    }

    /**
     * True when the current attribute comes from a default in the DTD or schema.
     */
    public boolean isDefault()
    {
        return false;
    }

    public char getQuoteChar()
    {
        return '"';
    }

    /**
     * The xml:space scope in force, as an XmlSpace value (0 when none).
     */
    public int getXmlSpace()
    {
        return 0;
    }

    public String getXmlLang()
    {
        return "";
    }

    /**
     * The ReadState: 0 initial, 1 interactive, 3 end of file.
     */
    public int getReadState()
    {
        // End of input wins over the node type. Before the first read the type is NONE, giving 0;
        // after a read that lands on an element, the state is 1.
        return isEOF() ? 3 : getNodeType() == XmlNodeType.NONE ? 0 : 1;
    }

    /**
     * The namespace URI the prefix is bound to at the current node, or null.
     */
    public String lookupNamespace(String prefix)
    {
        throw new UnsupportedOperationException("lookupNamespace");
    }

    /**
     * Steps into the value of the current attribute as a text node; false when there is none left.
     */
    public boolean readAttributeValue()
    {
        throw new UnsupportedOperationException("readAttributeValue");
    }

    public boolean canReadBinaryContent()
    {
        return false;
    }

    public int readContentAsBase64(byte[] buffer, int index, int count)
    {
        throw new UnsupportedOperationException("readContentAsBase64");
    }

    public int readContentAsBinHex(byte[] buffer, int index, int count)
    {
        throw new UnsupportedOperationException("readContentAsBinHex");
    }

    public int readElementContentAsBase64(byte[] buffer, int index, int count)
    {
        throw new UnsupportedOperationException("readElementContentAsBase64");
    }

    public int readElementContentAsBinHex(byte[] buffer, int index, int count)
    {
        throw new UnsupportedOperationException("readElementContentAsBinHex");
    }

    public boolean canResolveEntity()
    {
        return false;
    }

    /**
     * Expands the entity reference the reader stands on.
     */
    public void resolveEntity()
    {
        throw new InvalidOperationException("The current node is not an entity reference.");
    }

    public IXmlSchemaInfo getSchemaInfo()
    {
        // A reader that itself implements IXmlSchemaInfo reports itself; any other reader reports
        // null.
        return this instanceof IXmlSchemaInfo ? (IXmlSchemaInfo) this : null;
    }

    /**
     * The DTD the reader has read, or null.
     */
    public IDtdInfo getDtdInfo()
    {
        return null;
    }

    public static XmlReaderBase create(ByteStream stream)
    {
        // The stream is wrapped as an InputStream and read with default settings.
        return new XmlTextReader(stream.asInputStream(), new XmlReaderSettings());
    }

    public static XmlReaderBase create(TextReader input)
    {
        return create(input, new XmlReaderSettings());
    }

    public static XmlReaderBase create(TextReader input, XmlReaderSettings settings)
    {
        // The whole text is read into memory first and the reader parses that string, so the input
        // is consumed to its end when the reader is created.
        return new XmlTextReader(new StringReader(input.readToEnd()), settings);
    }

    /**
     * The value of the attribute of this local name and namespace, or null.
     */
    public String getAttribute(String localName, String namespaceURI)
    {
        // Visits each attribute and returns to the element after every visit, so the reader is
        // back on the element however the loop ends. The value is read before moveToElement
        // because the getters describe the current node.
        for (int i = 0; i < getAttributeCount(); i++)
        {
            moveToAttribute(i);
            boolean found = getLocalName().equals(localName) && getNamespaceURI().equals(namespaceURI);
            String value = getValue();
            moveToElement();
            if (found)
                return value;
        }
        return null;
    }

    /**
     * Moves to the attribute of this local name and namespace; false, without moving, when the
     * element has none.
     */
    public boolean moveToAttribute(String localName, String namespaceURI)
    {
        // On a match the reader stays on that attribute; after each failed probe it steps back,
        // leaving the reader on the element.
        for (int i = 0; i < getAttributeCount(); i++)
        {
            moveToAttribute(i);
            if (getLocalName().equals(localName) && getNamespaceURI().equals(namespaceURI))
                return true;
            moveToElement();
        }
        return false;
    }

    /**
     * The value of an attribute, or the text of the text nodes from the current one on; the reader
     * stops on the first node that is not text.
     */
    public String readContentAsString()
    {
        // An attribute's value is returned whole without moving. Otherwise text is gathered across
        // adjacent text, CDATA and whitespace nodes; for example, text "a" then CDATA "b" then an
        // end tag gives "ab", with the reader left on the end tag.
        if (getNodeType() == XmlNodeType.ATTRIBUTE)
            return getValue();
        StringBuilder sb = new StringBuilder();
        while (isText(getNodeType()))
        {
            sb.append(getValue());
            if (!read())
                break;
        }
        return sb.toString();
    }

    public boolean hasAttributes()
    {
        return getAttributeCount() > 0;
    }

    /**
     * True on an element, or on an element's end.
     */
    public boolean isStartElement()
    {
        // This goes through moveToContent, so the check may advance the reader past skipped nodes
        // as a side effect.
        return moveToContent() == XmlNodeType.ELEMENT;
    }

    /**
     * Skips whitespace, comments, processing instructions, the declaration and the document type,
     * and returns the type of the node it stops on; from an attribute it moves to the element.
     */
    public int moveToContent()
    {
        // The current node is checked before any read, so a reader already on content does not
        // move. Entity references and their ends count as content. When read returns false the
        // loop ends, and the type at the end of input is returned.
        do
        {
            switch (getNodeType())
            {
                case XmlNodeType.ATTRIBUTE:
                    moveToElement();
                    return getNodeType();
                case XmlNodeType.ELEMENT:
                case XmlNodeType.END_ELEMENT:
                case XmlNodeType.TEXT:
                case XmlNodeType.CDATA:
                case XmlNodeType.ENTITY_REFERENCE:
                case XmlNodeType.END_ENTITY:
                    return getNodeType();
                default:
                    break;
            }
        }
        while (read());
        return getNodeType();
    }

    /**
     * Moves past the current element and all its content, or to the next node when not on an
     * element.
     */
    public void skip()
    {
        // From an attribute the reader first returns to the element, so the whole element is
        // skipped. For a non-empty element it reads until the depth falls back to the element's
        // own depth (its end tag), and the final read steps past that. For example, <a><b/></a> at
        // depth 0 reads b at depth 1, stops on </a> at depth 0, then moves beyond it.
        moveToElement();
        if (getNodeType() == XmlNodeType.ELEMENT && !isEmptyElement())
        {
            int depth = getDepth();
            while (read() && getDepth() > depth)
            {
            }
        }
        read();
    }

    /**
     * Reads the text content of the current element, or of the current text node and the text
     * nodes after it, and stops on the first node that is not text (the end tag of an element).
     */
    public String readString()
    {
        // An empty element gives empty text without moving. An element whose next node is its end
        // tag, or a child element, also gives empty text. Unlike readElementString, this leaves
        // the reader on the first non-text node, such as the end tag, rather than after it.
        moveToElement();
        if (getNodeType() == XmlNodeType.ELEMENT)
        {
            if (isEmptyElement())
                return "";
            if (!read())
                return "";
            if (getNodeType() == XmlNodeType.END_ELEMENT)
                return "";
        }
        StringBuilder sb = new StringBuilder();
        while (isText(getNodeType()))
        {
            sb.append(getValue());
            if (!read())
                break;
        }
        return sb.toString();
    }

    /**
     * Reads a text-only element and moves past its end tag.
     */
    public String readElementString()
    {
        // moveToContent may advance the reader first; anything other than an element start then
        // throws.
        if (moveToContent() != XmlNodeType.ELEMENT)
            throw new XmlException("'" + getName() + "' is an invalid XmlNodeType.");
        if (isEmptyElement())
        {
            read();
            return "";
        }
        read();
        StringBuilder sb = new StringBuilder();
        // Comments and processing instructions inside are passed over. A child element throws, and
        // so does running out of input before the end tag.
        while (getNodeType() != XmlNodeType.END_ELEMENT)
        {
            if (isText(getNodeType()))
                sb.append(getValue());
            else if (getNodeType() == XmlNodeType.ELEMENT)
                throw new XmlException("Element '" + getName() + "' was found where only text was allowed.");
            if (!read())
                throw new XmlException("Unexpected end of file.");
        }
        // This last read consumes the end tag, leaving the reader on the node after the element.
        read();
        return sb.toString();
    }

    /**
     * Like readElementString, but child elements are allowed and only their text is kept.
     */
    public String readElementContentAsString()
    {
        if (moveToContent() != XmlNodeType.ELEMENT)
            throw new XmlException("'" + getName() + "' is an invalid XmlNodeType.");
        if (isEmptyElement())
        {
            read();
            return "";
        }
        // The depth marks the element, and every deeper node belongs to its content, so text at
        // any nesting is kept. For example, <a>x<b>y</b>z</a> gives "xyz"; the loop exits on </a>,
        // and the last read moves past it.
        int depth = getDepth();
        StringBuilder sb = new StringBuilder();
        while (read() && getDepth() > depth)
        {
            if (isText(getNodeType()))
                sb.append(getValue());
        }
        read();
        return sb.toString();
    }

    private static boolean isText(int nodeType)
    {
        // These are the four text-like kinds the string readers join; entity references and
        // comments do not count as text here.
        return nodeType == XmlNodeType.TEXT || nodeType == XmlNodeType.CDATA || nodeType == XmlNodeType.WHITESPACE
                || nodeType == XmlNodeType.SIGNIFICANT_WHITESPACE;
    }
}
