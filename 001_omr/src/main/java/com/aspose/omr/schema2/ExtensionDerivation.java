/*
 * Extension derivation naming a base type and holding an optional particle, a list of attribute
 * children and an optional any-attribute wildcard. Each mapped accessor ties an XML attribute or
 * child label to its type.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;

public class ExtensionDerivation extends ContentDerivation {
    /**
     * Starts as QName.EMPTY so callers can read base without a null check.
     */
    private QName base = QName.EMPTY;
    @com.aspose.omr.schema.AttributeMapping(name = "base")
    public final QName getBase() {
        return base;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "base")
    public final void setBase(QName value) {
        // A null argument is turned into QName.EMPTY, which keeps base non-null.
        base = (value == null) ? QName.EMPTY : value;
    }

    /**
     * One particle at most; the labels group, choice, all and sequence each pick the type that the
     * child element maps to.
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
     * Created eagerly; mapped children are added to this list, while setAttributes replaces it
     * outright and carries no mapping annotation.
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
     * Stays null until a child labelled anyAttribute is mapped or the setter is called.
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
