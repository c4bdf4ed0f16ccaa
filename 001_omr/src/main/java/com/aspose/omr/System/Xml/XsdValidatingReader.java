package com.aspose.omr.System.Xml;

import com.aspose.omr.schema2.SchemaContext;
import com.aspose.omr.schema2.SchemaDocument;
import com.aspose.omr.schema2.SchemaModel;

/**
 * A reader that validates what it reads against the schemas of its settings, reporting to the
 * settings' event handlers. The nodes come from a ValidatingXmlReader of the settings' validation
 * type over the given text reader.
 */
public class XsdValidatingReader extends XmlReaderBase
{
    private final ValidatingXmlReader reader;
    private final Object partialValidationType;

    /**
     * partialValidationType is the schema component (element, attribute or type) the reader
     * stands for.
     */
    public XsdValidatingReader(XmlReaderBase reader, XmlResolver xmlResolver, XmlReaderSettings readerSettings,
            Object partialValidationType)
    {
        this.reader = new ValidatingXmlReader(reader);
        this.partialValidationType = partialValidationType;
        if (xmlResolver != null)
            this.reader.setXmlResolver(xmlResolver);
        SchemaModel schemas = readerSettings.getSchemas();
        if (schemas != null)
        {
            SchemaDocument[] docs = new SchemaDocument[schemas.getCount()];
            schemas.copyTo(docs, 0);
            for (SchemaDocument doc : docs)
                this.reader.getNamespaceManager().addSchema(doc);
        }
        for (SchemaContext handler : readerSettings.eventHandlers.items)
            this.reader.validationEvents.add(handler);
        this.reader.setValidationType(readerSettings.getValidationType());
    }

    public Object getPartialValidationType()
    {
        return partialValidationType;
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
        return reader.getSettings();
    }

    @Override
    public IXmlSchemaInfo getSchemaInfo()
    {
        return reader.getSchemaInfo();
    }

    @Override
    public NameTable getNameTable()
    {
        return reader.getNameTable();
    }
}
