/*
 * Handles documents that are sent to XDR validation. For every element the reader reaches, it
 * raises one warning that no schema information exists, and it checks nothing else. Both
 * constructors set the datatype info to kind 2, which is the kind UriMappings.getRootKind reports
 * for an XDR root.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.ValidatingXmlReader;
import com.aspose.omr.System.Xml.ValidationEventSink;
import com.aspose.omr.System.Xml.XmlNodeType;

/**
 * Validation against XDR schemas. The schema set holds no XDR schema (SchemaParser reads XML
 * Schema documents only), so no element has XDR schema information: each element gets a warning
 * saying so, and the document is otherwise taken as it is.
 */
public class SequenceValidator extends SchemaNodeBase {

    public SequenceValidator(ValidatingXmlReader reader, XmlSchemaSet schemaSet, ValidationEventSink handler) {
        super(reader, schemaSet, handler);
        datatypeInfo = new DatatypeInfo();
        datatypeInfo.setKind(2);
    }

    /**
     * Takes over from the validator that chose XDR validation.
     */
    public SequenceValidator(SchemaNodeBase other) {
        super(other);
        datatypeInfo = new DatatypeInfo();
        datatypeInfo.setKind(2);
    }

    @Override
    public void validate() {
        if (reader.getNodeType() == XmlNodeType.ELEMENT) {
            // A name with a namespace reads namespace:local, so namespace urn:a and local name x
            // give urn:a:x. Without a namespace the name is just the local name.
            String name = reader.getNamespaceURI().length() == 0 ? reader.getLocalName()
                    : reader.getNamespaceURI() + ":" + reader.getLocalName();
            // Severity 1 makes this a warning rather than an error, so validation goes on.
            sendError(new SchemaException("Could not find schema information for the element '{0}'.", new String[] { name },
                    null, reader.getLineNumber(), reader.getLinePosition()), 1);
        }
    }
}
