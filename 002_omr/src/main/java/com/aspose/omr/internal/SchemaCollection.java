/*
 * Holds a name table and a schema set that is compiled on first use. getSchemaSet builds the set
 * on its first call and returns the same instance on every later call.
 */
package com.aspose.omr.internal;

import javax.xml.XMLConstants;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import org.xml.sax.SAXException;

/**
 * The XML schemas a validating reader checks against, over one name table.
 */
class SchemaCollection {
    private final StringInterner nameTable;

    /**
     * Null until the first getSchemaSet call builds it.
     */
    private Schema schemaSet;

    SchemaCollection(StringInterner nameTable) {
        this.nameTable = nameTable;
    }

    /**
     * Gets the compiled schema set. With no schema added, this is the set that takes each
     * document's schemas from its xsi:schemaLocation hints.
     */
    public Schema getSchemaSet() {
        if (schemaSet == null) {
            try {
                schemaSet = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema();
            } catch (SAXException e) {
                // The factory's checked SAXException is rethrown as a SchemaException carrying the
                // same message.
                throw new SchemaException(e.getMessage());
            }
        }
        return schemaSet;
    }
}
