/*
 * Holds the id, the child annotation list and any leftover XML attributes shared by the schema
 * components built on this class. The mapping annotations tie each accessor to an XML attribute or
 * child label, and IgnoreMapping keeps display accessors out of that mapping.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.XmlAttribute;

public class Annotated extends SchemaComponent2 {
    private String id;
    @com.aspose.omr.schema.AttributeMapping(name = "id", dataType = "ID")
    public final String getId() {
        return id;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "id", dataType = "ID")
    public final void setId(String value) {
        id = value;
    }

    /**
     * Created eagerly and has no setter, so callers add to this list rather than replace it;
     * children labelled documentation or appinfo map to the listed types.
     */
    private ComponentList annotations = new ComponentList();
    @com.aspose.omr.schema.PropertyMapping.PropertyMappings(value =
    {@com.aspose.omr.schema.PropertyMapping(label = "documentation", type = SchemaImport.class),
     @com.aspose.omr.schema.PropertyMapping(label = "appinfo", type = Appinfo.class)
    })
    public final ComponentList getAnnotations() {
        return annotations;
    }

    private XmlAttribute[] unhandledAttributes;
    @com.aspose.omr.schema.AnyAttributeMapping
    public final XmlAttribute[] getUnhandledAttributes() {
        return unhandledAttributes;
    }

    @com.aspose.omr.schema.AnyAttributeMapping
    public final void setUnhandledAttributes(XmlAttribute[] value) {
        unhandledAttributes = value;
    }

    /**
     * The display id is the mapped id itself, so reading or writing either one changes both.
     */
    @Override
    @com.aspose.omr.schema.IgnoreMapping
    public String getDisplayId() {
        return getId();
    }

    @Override
    @com.aspose.omr.schema.IgnoreMapping
    public void setDisplayId(String value) {
        setId(value);
    }

    /**
     * Writes the same field as setUnhandledAttributes.
     */
    @Override
    public void setUnhandledAttributeList(XmlAttribute[] value) {
        unhandledAttributes = value;
    }

}
