/*
 * Holds the state shared by components that point at another schema document. This covers the
 * schemaLocation text, an id, attributes not otherwise mapped, source position, a version number
 * and the linked SchemaDocument. Properties with attribute mappings carry XML attribute values,
 * while the document and source info are marked IgnoreMapping and are set through their setters by
 * other code. The getXmlId, setXmlId and setAnyAttributeList overrides reach the same fields as
 * the id and unhandled-attribute accessors.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.XmlAttribute;
import com.aspose.omr.System.SourceInfo;

/**
 * base class of schema references.
 */


public abstract class SchemaReference extends SchemaComponent2 {

    private String schemaLocation;

    private SourceInfo sourceInfo;

    /**
     * Null until setDocument is called.
     */
    private SchemaDocument documentRef;
    private String id;
    private XmlAttribute[] unhandledAttributes;
    /**
     * Stays 0 unless a subclass sets it, as SchemaInclude does with 1.
     */
    private int version;


    /**
     * schemaLocation property. URL for finding the schema document referred.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "schemaLocation", dataType = "anyURI")
    public final String getSchemaLocation() {
        return schemaLocation;
    }
    @com.aspose.omr.schema.AttributeMapping(name = "schemaLocation", dataType = "anyURI")
    public final void setSchemaLocation(String value) {
        schemaLocation = value;
    }

    /**
     * references SchemaDocument.
     */
    @com.aspose.omr.schema.IgnoreMapping()
    public final SchemaDocument getDocument() {
        return documentRef;
    }

    @com.aspose.omr.schema.IgnoreMapping()
    public final void setDocument(SchemaDocument value) {
        documentRef = value;
    }

    /**
     * id property. id.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "id", dataType = "ID")
    public final String getId() {
        return id;
    }
    @com.aspose.omr.schema.AttributeMapping(name = "id", dataType = "ID")
    public final void setId(String value) {
        id = value;
    }

    /**
     * any attributes.
     */
    @com.aspose.omr.schema.AnyAttributeMapping
    public final XmlAttribute[] getUnhandledAttributes() {
        return unhandledAttributes;
    }
    @com.aspose.omr.schema.AnyAttributeMapping
    public final void setUnhandledAttributes(XmlAttribute[] value) {
        unhandledAttributes = value;
    }

    /**
     * source info.
     */
    @com.aspose.omr.schema.IgnoreMapping()
    public final SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    @com.aspose.omr.schema.IgnoreMapping()
    public final void setSourceInfo(SourceInfo value) {
        sourceInfo = value;
    }

    public final int getVersion() {
        return version;
    }

    public final void setVersion(int value) {
        version = value;
    }


    @Override
    @com.aspose.omr.schema.IgnoreMapping()
    public String getXmlId() {
        // The XML id and the id property are a single value.
        return getId();
    }

    @Override
    @com.aspose.omr.schema.IgnoreMapping()
    public void setXmlId(String value){
        setId(value);
    }

    @Override
    public void setAnyAttributeList(XmlAttribute[] unhandledAttributes) {
        // Writes the same field as setUnhandledAttributes.
        this.unhandledAttributes = unhandledAttributes;
    }
}
