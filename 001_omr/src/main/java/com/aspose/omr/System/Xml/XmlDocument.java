/*
 * Holds a whole XML document as a tree and creates every node that belongs to it. Loading clears
 * the tree and then pulls nodes from an XmlReaderBase through readCurrent, which recurses into
 * elements and drops unwanted whitespace. The load fails if no root element results. Saving walks
 * the children in order and lets each node write itself to an XmlWriter. Four change events let
 * listeners hear of insertions and removals, raised through raiseNodeChange.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.file.ByteStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

/**
 * An XML document held in memory as a tree of nodes.
 */
public class XmlDocument extends XmlNode
{
    /**
     * readCurrent reads this flag, and it only affects whitespace inside elements, never at the
     * top level.
     */
    private boolean preserveWhitespace;
    private final NameTable nameTable = new NameTable();

    /**
     * Raised when a node of this document has been removed from its parent.
     */
    public final NodeChangeEvent NodeRemoved = new NodeChangeEvent()
    {
        // Each event hands out a wrapper of its own kind around itself; the four events differ
        // only in that class.
        @Override
        NodeChangeSource getInvoker()
        {
            return new NodeRemovedListener(this);
        }
    };

    /**
     * Raised when a node of this document has been inserted into a parent.
     */
    public final NodeChangeEvent NodeInserted = new NodeChangeEvent()
    {
        @Override
        NodeChangeSource getInvoker()
        {
            return new NodeInsertedListener(this);
        }
    };

    /**
     * Raised when a node of this document is about to be removed from its parent.
     */
    public final NodeChangeEvent NodeRemoving = new NodeChangeEvent()
    {
        @Override
        NodeChangeSource getInvoker()
        {
            return new NodeRemovingListener(this);
        }
    };

    /**
     * Raised when a node of this document is about to be inserted into a parent.
     */
    public final NodeChangeEvent NodeInserting = new NodeChangeEvent()
    {
        @Override
        NodeChangeSource getInvoker()
        {
            return new NodeInsertingListener(this);
        }
    };

    public XmlDocument()
    {
        // A document has no owner document, and getOwnerDocument also returns null.
        super(null);
    }

    @Override
    boolean isContainer()
    {
        return true;
    }

    @Override
    public String getName()
    {
        return "#document";
    }

    @Override
    public String getLocalName()
    {
        return getName();
    }

    @Override
    public int getNodeType()
    {
        return XmlNodeType.DOCUMENT;
    }

    /**
     * The names used by this document.
     */
    public NameTable getNameTable()
    {
        return nameTable;
    }

    public boolean getPreserveWhitespace()
    {
        return preserveWhitespace;
    }

    /**
     * When false (the default), whitespace-only text is dropped on load.
     */
    public void setPreserveWhitespace(boolean value)
    {
        preserveWhitespace = value;
    }

    /**
     * The root element, or null.
     */
    public XmlElement getDocumentElement()
    {
        // Returns the first element child; comments, processing instructions or text before it are
        // passed over.
        for (XmlNode n = firstChild; n != null; n = n.next)
            if (n instanceof XmlElement)
                return (XmlElement) n;
        return null;
    }

    public XmlElement createElement(String name)
    {
        // Splits at the first colon only; elements made this way get no namespace even when a
        // prefix is given.
        int colon = name.indexOf(':');
        return colon < 0 ? new XmlElement("", name, "", this)
                : new XmlElement(name.substring(0, colon), name.substring(colon + 1), "", this);
    }

    public XmlElement createElement(String qualifiedName, String namespaceURI)
    {
        int colon = qualifiedName.indexOf(':');
        return colon < 0 ? new XmlElement("", qualifiedName, namespaceURI, this)
                : new XmlElement(qualifiedName.substring(0, colon), qualifiedName.substring(colon + 1), namespaceURI, this);
    }

    public XmlElement createElement(String prefix, String localName, String namespaceURI)
    {
        return new XmlElement(prefix, localName, namespaceURI, this);
    }

    public XmlAttribute createAttribute(String name)
    {
        int colon = name.indexOf(':');
        String prefix = colon < 0 ? "" : name.substring(0, colon);
        // The names "xmlns" and "xmlns:*" get the reserved namespace for declarations, and "xml:*"
        // gets the one for xml attributes; any other prefix gets no namespace.
        String ns = name.equals("xmlns") || prefix.equals("xmlns") ? "http://www.w3.org/2000/xmlns/"
                : prefix.equals("xml") ? "http://www.w3.org/XML/1998/namespace" : "";
        // With no colon, colon is -1, so substring(0) keeps the whole name.
        return new XmlAttribute(prefix, name.substring(colon + 1), ns, this);
    }

    public XmlAttribute createAttribute(String prefix, String localName, String namespaceURI)
    {
        return new XmlAttribute(prefix, localName, namespaceURI, this);
    }

    /**
     * Creates an attribute that a schema or DTD adds with its default value.
     */
    public XmlAttribute createDefaultAttribute(String prefix, String localName, String namespaceURI)
    {
        // Builds the same attribute as createAttribute; nothing marks it as a default.
        return createAttribute(prefix, localName, namespaceURI);
    }

    /**
     * The document type information of the document: none, since the readers that load it
     * don't process document type declarations.
     */
    public DtdSchemaInfo getDtdSchemaInfo()
    {
        return null;
    }

    public XmlCharacterData createTextNode(String text)
    {
        return new XmlCharacterData(XmlNodeType.TEXT, text, this);
    }

    public XmlCharacterData createCDataSection(String data)
    {
        return new XmlCharacterData(XmlNodeType.CDATA, data, this);
    }

    public XmlCharacterData createComment(String data)
    {
        return new XmlCharacterData(XmlNodeType.COMMENT, data, this);
    }

    public XmlCharacterData createWhitespace(String text)
    {
        return new XmlCharacterData(XmlNodeType.WHITESPACE, text, this);
    }

    public XmlProcessingInstruction createProcessingInstruction(String target, String data)
    {
        return new XmlProcessingInstruction(target, data, this);
    }

    public XmlDeclaration createXmlDeclaration(String version, String encoding, String standalone)
    {
        return new XmlDeclaration(version, encoding, standalone, this);
    }

    /**
     * A copy of node, from any document, that belongs to this one.
     */
    public XmlNode importNode(XmlNode node, boolean deep)
    {
        // The node's own cloneNode builds the copy, and setOwner then moves it to this document;
        // the source node is left as it is.
        XmlNode copy = node.cloneNode(deep);
        copy.setOwner(this);
        return copy;
    }

    /**
     * Replaces the content by the XML in xml.
     */
    public void loadXml(String xml)
    {
        // Uses default reader settings; whitespace handling follows preserveWhitespace.
        load(new XmlTextReader(new StringReader(xml), new XmlReaderSettings()));
    }

    /**
     * Replaces the content by the XML of a file or a URL.
     */
    public void load(String filename)
    {
        InputStream in;
        try
        {
            // A path naming an existing file is read from disk. Anything else is tried as a URL,
            // and a malformed one ends in the XmlException below, since MalformedURLException is
            // an IOException.
            File file = new File(filename);
            in = file.exists() ? new FileInputStream(file) : new URL(filename).openStream();
        }
        catch (IOException e)
        {
            throw new XmlException("Could not open '" + filename + "': " + e.getMessage(), e);
        }
        try
        {
            load(new XmlTextReader(in, new XmlReaderSettings()));
        }
        finally
        {
            try
            {
                // The stream is closed even when loading throws, and a failure to close is
                // ignored.
                in.close();
            }
            catch (IOException e)
            {
                // the document was read already
            }
        }
    }

    public void load(ByteStream stream)
    {
        load(new XmlTextReader(stream.asInputStream(), new XmlReaderSettings()));
    }

    /**
     * Replaces the content by the nodes that reader reads, from its current position.
     */
    public void load(XmlReaderBase reader)
    {
        // Old content is removed before reading, so input that fails part way leaves only the
        // nodes read up to that point.
        removeAll();
        // A reader still reporting NONE is advanced once, so loading can start either from an
        // unstarted reader or from its current node.
        if (reader.getNodeType() == XmlNodeType.NONE)
            reader.read();
        // readCurrent always moves the reader forward, so the loop ends once the reader reports
        // NONE.
        while (reader.getNodeType() != XmlNodeType.NONE)
        {
            XmlNode node = readCurrent(reader, true);
            if (node != null)
                appendChild(node);
        }
        // This check runs after reading, so input holding only text, comments or nothing at all
        // fails here.
        if (getDocumentElement() == null)
            throw new XmlException("Root element is missing.");
    }

    /**
     * Reads the node at the reader's position, an element with all its content, into a new node
     * of this document that has no parent; null at the end of the input.
     */
    public XmlNode readNode(XmlReaderBase reader)
    {
        // Returns null only when the reader has not started and has nothing to read.
        if (reader.getNodeType() == XmlNodeType.NONE && !reader.read())
            return null;
        // Moving back from an attribute to its element makes the whole element be read, not just
        // one attribute.
        reader.moveToElement();
        return readCurrent(reader, false);
    }

    /**
     * Builds the node at the reader's position and moves the reader past it; null for the nodes
     * that are not kept (end tags, document types, and whitespace unless preserved).
     */
    private XmlNode readCurrent(XmlReaderBase reader, boolean topLevel)
    {
        XmlNode node = null;
        switch (reader.getNodeType())
        {
            case XmlNodeType.ELEMENT:
                // Prefix, local name and namespace come straight from the reader, so the element's
                // namespace is whatever the reader resolved.
                XmlElement element = createElement(reader.getPrefix(), reader.getLocalName(), reader.getNamespaceURI());
                // This is taken before the attributes are visited, while the reader is still on
                // the element.
                boolean empty = reader.isEmptyElement();
                while (reader.moveToNextAttribute())
                {
                    XmlAttribute a = createAttribute(reader.getPrefix(), reader.getLocalName(), reader.getNamespaceURI());
                    a.setValue(reader.getValue());
                    // append matches by local name and namespace, so a later attribute with the
                    // same pair replaces an earlier one.
                    element.getAttributes().append(a);
                }
                // Returning to the element before read makes reading continue after the start tag
                // rather than from an attribute.
                reader.moveToElement();
                reader.read();
                if (!empty)
                {
                    while (reader.getNodeType() != XmlNodeType.END_ELEMENT)
                    {
                        // Input that ends inside an element throws an error that names the
                        // element's qualified name.
                        if (reader.getNodeType() == XmlNodeType.NONE)
                            throw new XmlException("Unexpected end of file while parsing " + element.getName() + ".");
                        XmlNode child = readCurrent(reader, false);
                        if (child != null)
                            element.appendChild(child);
                    }
                    // Consumes the end tag; the return below skips the shared read at the end,
                    // which would otherwise drop the next node.
                    reader.read();
                }
                return element;
            case XmlNodeType.TEXT:
                node = createTextNode(reader.getValue());
                break;
            case XmlNodeType.CDATA:
                node = createCDataSection(reader.getValue());
                break;
            case XmlNodeType.WHITESPACE:
            case XmlNodeType.SIGNIFICANT_WHITESPACE:
                // Both whitespace kinds are stored as plain whitespace nodes, but only inside
                // elements and only with preserveWhitespace on; otherwise they give null and are
                // dropped.
                if (preserveWhitespace && !topLevel)
                    node = createWhitespace(reader.getValue());
                break;
            case XmlNodeType.COMMENT:
                node = createComment(reader.getValue());
                break;
            case XmlNodeType.PROCESSING_INSTRUCTION:
                node = createProcessingInstruction(reader.getLocalName(), reader.getValue());
                break;
            // Any other node type, such as an end tag or a document type, yields null and is
            // skipped.
            default:
                break;
        }
        // Moves past every node that is not an element, whether it was kept or not.
        reader.read();
        return node;
    }

    /**
     * Writes the document to a file, with an XML declaration.
     */
    public void save(String filename)
    {
        XmlWriterSettings settings = new XmlWriterSettings();
        // The writer owns the file stream, so the close below also closes the file.
        settings.setCloseOutput(true);
        settings.setNewLineHandling(2);
        try
        {
            // A failure to open the file surfaces as an XmlException that carries the file name.
            XmlWriter w = XmlWriter.create(new java.io.OutputStreamWriter(new java.io.FileOutputStream(filename), "UTF-8"), settings);
            writeTo(w);
            w.close();
        }
        catch (IOException e)
        {
            throw new XmlException("Could not write '" + filename + "': " + e.getMessage(), e);
        }
    }

    public void save(XmlWriter w)
    {
        writeTo(w);
    }

    @Override
    public XmlDocument getOwnerDocument()
    {
        return null;
    }

    @Override
    public XmlNode cloneNode(boolean deep)
    {
        // The copy keeps the whitespace setting but starts with its own name table and no
        // listeners; without deep it has no children.
        XmlDocument copy = new XmlDocument();
        copy.preserveWhitespace = preserveWhitespace;
        // Children are imported rather than cloned so that they belong to the copy.
        if (deep)
            for (XmlNode n = firstChild; n != null; n = n.next)
                copy.appendChild(copy.importNode(n, true));
        return copy;
    }

    @Override
    public void writeTo(XmlWriter w)
    {
        writeContentTo(w);
    }

    @Override
    public void writeContentTo(XmlWriter w)
    {
        for (XmlNode n = firstChild; n != null; n = n.next)
            n.writeTo(w);
    }

    /**
     * The elements of this qualified name, or all with "*", in document order; the list follows
     * later changes of the document.
     */
    public XmlNodeList getElementsByTagName(String name)
    {
        return new XmlElementList(this, name);
    }

    /**
     * Raises event for node moving from oldParent to newParent; the record's kind is 0 for an
     * insertion and 1 for a removal.
     */
    void raiseNodeChange(NodeChangeEvent event, XmlNode node, XmlNode oldParent, XmlNode newParent, int kind)
    {
        // A record is built only when the event has listeners, and its old and new values are both
        // the node's current value.
        if (!event.listeners.isEmpty())
            event.raise(this, new NodeRecord(node, oldParent, newParent, node.getValue(), node.getValue(), kind));
    }
}
