/*
 * Restriction derivation naming a base type and holding an optional particle, attribute children
 * and an optional any-attribute wildcard, with XML mappings matching the extension form.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;

public class RestrictionDerivation extends ContentDerivation {
    /**
     * Defaults to QName.EMPTY so base is never null at start.
     */
    private QName base = QName.EMPTY;
    @com.aspose.omr.schema.AttributeMapping(name = "base")
    public final QName getBase() {
        return base;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "base")
    public final void setBase(QName value) {
        // Null is turned into QName.EMPTY, so getBase returns non-null after any set.
        base = (value == null) ? QName.EMPTY : value;
    }

    /**
     * Holds at most one particle; the child label decides which of group, choice, all or sequence
     * type is mapped in.
     */
    private Particle particle;
    @com.aspose.omr.schema.PropertyMapping.PropertyMappings(value =
    {@com.aspose.omr.schema.PropertyMapping(label = "group", type = SchemaAttributeBase.class),
     @com.aspose.omr.schema.PropertyMapping(label = "choice", type = Choice.class),
     @com.aspose.omr.schema.PropertyMapping(label = "all", type = All.class),
     @com.aspose.omr.schema.PropertyMapping(label = "sequence", type = Sequence.class)
    })
    public final Particle getParticle() {
        return particle;
    }

    @com.aspose.omr.schema.PropertyMapping.PropertyMappings(value =
    {@com.aspose.omr.schema.PropertyMapping(label = "group", type = SchemaAttributeBase.class),
     @com.aspose.omr.schema.PropertyMapping(label = "choice", type = Choice.class),
     @com.aspose.omr.schema.PropertyMapping(label = "all", type = All.class),
     @com.aspose.omr.schema.PropertyMapping(label = "sequence", type = Sequence.class)
    })
    public final void setParticle(Particle value) {
        particle = value;
    }

    /**
     * Created eagerly; mapped children append to it, and setAttributes, which is not mapped, swaps
     * in a different list.
     */
    private ComponentList attributes = new ComponentList();
    @com.aspose.omr.schema.PropertyMapping.PropertyMappings(value =
    {@com.aspose.omr.schema.PropertyMapping(label = "attribute", type = XmlSchemaAttribute.class),
     @com.aspose.omr.schema.PropertyMapping(label = "attributeGroup", type = AttributeGroupRef.class)
    })
    public final ComponentList getAttributes() {
        return attributes;
    }

    /**
     * Null unless a child labelled anyAttribute is mapped or set.
     */
    private Wildcard anyAttribute;
    @com.aspose.omr.schema.PropertyMapping(label = "anyAttribute")
    public final Wildcard getAnyAttribute() {
        return anyAttribute;
    }

    @com.aspose.omr.schema.PropertyMapping(label = "anyAttribute")
    public final void setAnyAttribute(Wildcard value) {
        anyAttribute = value;
    }

    public final void setAttributes(ComponentList value) {
        attributes = value;
    }

}
