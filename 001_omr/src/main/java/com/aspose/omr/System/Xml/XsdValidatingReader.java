/*
 * Builds an XML reader that validates as it reads. The public constructor wraps the given reader
 * in a ValidatingXmlReader and passes that same object to XmlWrappingReader, so every read goes
 * through validation. It then configures that reader from the settings. Schema information comes
 * from the validating reader itself, not from the wrapper.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.schema2.SchemaContext;
import com.aspose.omr.schema2.SchemaDocument;
import com.aspose.omr.schema2.SchemaModel;

/**
 * A reader that validates what it reads against the schemas of its settings, reporting to the
 * settings' event handlers. The nodes come from a ValidatingXmlReader of the settings' validation
 * type over the given text reader.
 */
public class XsdValidatingReader extends XmlWrappingReader
{
    private final ValidatingXmlReader reader;

    /**
     * partialValidationType is the schema component (element, attribute or type) the reader
     * stands for.
     */
    public XsdValidatingReader(XmlReaderBase reader, XmlResolver xmlResolver, XmlReaderSettings readerSettings,
            Object partialValidationType)
    {
        // Chains to the private constructor so that the wrapper and the field share one
        // ValidatingXmlReader; readerSettings must be non-null because it is read below.
        this(new ValidatingXmlReader(reader));
        // A null resolver leaves the validating reader's own resolver in place.
        if (xmlResolver != null)
            this.reader.setXmlResolver(xmlResolver);
        SchemaModel schemas = readerSettings.getSchemas();
        if (schemas != null)
        {
            // Copies the schema set into an array sized to its current count and adds each schema
            // to the namespace manager; with no schema set, nothing is added.
            SchemaDocument[] docs = new SchemaDocument[schemas.getCount()];
            schemas.copyTo(docs, 0);
            for (SchemaDocument doc : docs)
                this.reader.getNamespaceManager().addSchema(doc);
        }
        for (SchemaContext handler : readerSettings.eventHandlers.items)
            this.reader.validationEvents.add(handler);
        this.reader.setValidationType(readerSettings.getValidationType());
    }

    private XsdValidatingReader(ValidatingXmlReader reader)
    {
        super(reader);
        this.reader = reader;
    }

    @Override
    public IXmlSchemaInfo getSchemaInfo()
    {
        return reader.getSchemaInfo();
    }
}
