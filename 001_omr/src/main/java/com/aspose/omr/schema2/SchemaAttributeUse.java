/*
 * Models a named model group as read from a schema: a local name, one compositor (choice, all or
 * sequence) chosen by its element label during mapping, and the qualified name given when the
 * document is loaded. SchemaDocument.loadInto registers it in the group table and sets that
 * qualified name, which is never null because the field and its setter both use QName.EMPTY. The
 * base class's display-name accessors are routed to name.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;

/**
 * A named model group: a name and the choice, all or sequence it stands for. Group references
 * point at it.
 */
public class SchemaAttributeUse extends Annotated {
    private String name;
    private ConstraintHolder particle;
    private QName qualifiedName = QName.EMPTY;

    @com.aspose.omr.schema.AttributeMapping(name = "name")
    public final String getName() {
        return name;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "name")
    public final void setName(String value) {
        name = value;
    }

    @com.aspose.omr.schema.PropertyMapping.PropertyMappings(value =
    {@com.aspose.omr.schema.PropertyMapping(label = "choice", type = Choice.class),
     @com.aspose.omr.schema.PropertyMapping(label = "all", type = All.class),
     @com.aspose.omr.schema.PropertyMapping(label = "sequence", type = Sequence.class)
    })
    public final ConstraintHolder getParticle() {
        return particle;
    }

    @com.aspose.omr.schema.PropertyMapping.PropertyMappings(value =
    {@com.aspose.omr.schema.PropertyMapping(label = "choice", type = Choice.class),
     @com.aspose.omr.schema.PropertyMapping(label = "all", type = All.class),
     @com.aspose.omr.schema.PropertyMapping(label = "sequence", type = Sequence.class)
    })
    public final void setParticle(ConstraintHolder value) {
        particle = value;
    }

    /**
     * The name in its target namespace once compiled.
     */
    @com.aspose.omr.schema.IgnoreMapping
    public final QName getQualifiedName() {
        return qualifiedName;
    }

    public final void setQualifiedName(QName value) {
        qualifiedName = value == null ? QName.EMPTY : value;
    }

    @Override
    @com.aspose.omr.schema.IgnoreMapping
    public String getDisplayName() {
        return getName();
    }

    @Override
    @com.aspose.omr.schema.IgnoreMapping
    public void setDisplayName(String value) {
        setName(value);
    }
}
