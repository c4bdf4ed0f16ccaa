/*
 * Wraps a reader for the document at uri and forwards every reader call to it. The wrapped reader
 * is built by inner on first use, from an XmlSource given the resolver current at that moment. So
 * setResolver must come before any read or property access to have effect. Only the name table is
 * answered here: the one passed in, or the base class's when it is null.
 */
package com.aspose.omr.System.Xml;

/**
 * Reads a schema document from a URI. The document is fetched through the resolver when the
 * first node is asked for, so a resolver set after construction is the one used.
 */
public class StringSchemaReader extends XmlReaderBase
{
    private final String uri;
    private final NameTable nameTable;
    private XmlResolver resolver;
    /**
     * Null until inner first runs; after that it is created once and reused.
     */
    private XmlReaderBase reader;

    public StringSchemaReader(String uri, NameTable nameTable)
    {
        this.uri = uri;
        this.nameTable = nameTable;
    }

    public void setResolver(XmlResolver value)
    {
        resolver = value;
    }

    /**
     * Moves to the next node; false at the end of the document.
     */
    public boolean advance()
    {
        // Another name for read, with the same lazy creation.
        return read();
    }

    private XmlReaderBase inner()
    {
        if (reader == null)
        {
            // Every forwarded call, close included, creates the reader here if there is none yet,
            // so closing an unread reader still fetches the document.
            XmlSource source = new XmlSource(uri);
            // The resolver is read now, not at construction; a null one is passed on as it is.
            source.setResolver(resolver);
            reader = source.createReader();
        }
        return reader;
    }

    @Override
    public NameTable getNameTable()
    {
        // Answered without the wrapped reader, so asking for the name table does not fetch the
        // document.
        return nameTable != null ? nameTable : super.getNameTable();
    }

    @Override
    public int getNodeType()
    {
        return inner().getNodeType();
    }

    @Override
    public String getName()
    {
        return inner().getName();
    }

    @Override
    public String getLocalName()
    {
        return inner().getLocalName();
    }

    @Override
    public String getNamespaceURI()
    {
        return inner().getNamespaceURI();
    }

    @Override
    public String getPrefix()
    {
        return inner().getPrefix();
    }

    @Override
    public String getValue()
    {
        return inner().getValue();
    }

    @Override
    public int getDepth()
    {
        return inner().getDepth();
    }

    @Override
    public boolean isEmptyElement()
    {
        return inner().isEmptyElement();
    }

    @Override
    public boolean isEOF()
    {
        return inner().isEOF();
    }

    @Override
    public int getAttributeCount()
    {
        return inner().getAttributeCount();
    }

    @Override
    public String getAttribute(int i)
    {
        return inner().getAttribute(i);
    }

    @Override
    public String getAttribute(String name)
    {
        return inner().getAttribute(name);
    }

    @Override
    public void moveToAttribute(int i)
    {
        inner().moveToAttribute(i);
    }

    @Override
    public boolean moveToAttribute(String name)
    {
        return inner().moveToAttribute(name);
    }

    @Override
    public boolean moveToFirstAttribute()
    {
        return inner().moveToFirstAttribute();
    }

    @Override
    public boolean moveToNextAttribute()
    {
        return inner().moveToNextAttribute();
    }

    @Override
    public boolean moveToElement()
    {
        return inner().moveToElement();
    }

    @Override
    public boolean read()
    {
        // Each read moves the wrapped reader; the forwarded properties then report its new
        // position.
        return inner().read();
    }

    @Override
    public void close()
    {
        inner().close();
    }

    @Override
    public String getBaseURI()
    {
        return inner().getBaseURI();
    }

    @Override
    public int getReadState()
    {
        return inner().getReadState();
    }

    @Override
    public String lookupNamespace(String prefix)
    {
        return inner().lookupNamespace(prefix);
    }

    @Override
    public boolean readAttributeValue()
    {
        return inner().readAttributeValue();
    }

    @Override
    public XmlReaderSettings getSettings()
    {
        return inner().getSettings();
    }
}
