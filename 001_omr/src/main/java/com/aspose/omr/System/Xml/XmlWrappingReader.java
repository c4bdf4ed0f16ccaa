/*
 * Forwards every node, attribute and state call to one inner reader fixed at construction, adding
 * no state of its own. Subclasses override only the calls they change; everything else reads the
 * inner reader's current position, so the wrapper and the inner reader always agree on the current
 * node, and moving one moves the other.
 */
package com.aspose.omr.System.Xml;

/**
 * A reader that hands every node call on to the reader under it.
 */
public abstract class XmlWrappingReader extends XmlReaderBase
{
    /**
     * Final, so the position seen through the wrapper is always this reader's.
     */
    private final XmlReaderBase reader;

    protected XmlWrappingReader(XmlReaderBase reader)
    {
        this.reader = reader;
    }

    @Override
    public int getNodeType()
    {
        return reader.getNodeType();
    }

    @Override
    public String getName()
    {
        return reader.getName();
    }

    @Override
    public String getLocalName()
    {
        return reader.getLocalName();
    }

    @Override
    public String getNamespaceURI()
    {
        return reader.getNamespaceURI();
    }

    @Override
    public String getPrefix()
    {
        return reader.getPrefix();
    }

    @Override
    public String getValue()
    {
        return reader.getValue();
    }

    @Override
    public int getDepth()
    {
        return reader.getDepth();
    }

    @Override
    public boolean isEmptyElement()
    {
        return reader.isEmptyElement();
    }

    @Override
    public boolean isEOF()
    {
        return reader.isEOF();
    }

    @Override
    public int getAttributeCount()
    {
        return reader.getAttributeCount();
    }

    @Override
    public String getAttribute(int i)
    {
        return reader.getAttribute(i);
    }

    @Override
    public String getAttribute(String name)
    {
        return reader.getAttribute(name);
    }

    /**
     * Returns nothing, unlike the name overload; what an out-of-range index does is up to the
     * inner reader.
     */
    @Override
    public void moveToAttribute(int i)
    {
        reader.moveToAttribute(i);
    }

    @Override
    public boolean moveToAttribute(String name)
    {
        return reader.moveToAttribute(name);
    }

    @Override
    public boolean moveToFirstAttribute()
    {
        return reader.moveToFirstAttribute();
    }

    @Override
    public boolean moveToNextAttribute()
    {
        return reader.moveToNextAttribute();
    }

    @Override
    public boolean moveToElement()
    {
        return reader.moveToElement();
    }

    @Override
    public boolean read()
    {
        return reader.read();
    }

    @Override
    public void close()
    {
        // Closing the wrapper closes the inner reader too.
        reader.close();
    }

    @Override
    public String getBaseURI()
    {
        return reader.getBaseURI();
    }

    @Override
    public int getReadState()
    {
        return reader.getReadState();
    }

    @Override
    public String lookupNamespace(String prefix)
    {
        return reader.lookupNamespace(prefix);
    }

    @Override
    public boolean readAttributeValue()
    {
        return reader.readAttributeValue();
    }

    @Override
    public XmlReaderSettings getSettings()
    {
        // Settings and name table are whatever the inner reader returns.
        return reader.getSettings();
    }

    @Override
    public NameTable getNameTable()
    {
        return reader.getNameTable();
    }
}
