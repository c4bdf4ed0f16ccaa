/*
 * A simple type whose content is one of a restriction, a list or a union, chosen by the child
 * label in the annotations. getBaseTypeName reads a base only from a restriction. cloneComponent
 * copies the type through clone() and then replaces the content with content.cloneComponent(), so
 * each content kind decides how deep its own copy goes.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.schema.PropertyMapping;
import com.aspose.omr.schema.PropertyMapping.PropertyMappings;

public class SimpleType extends SchemaType implements Cloneable {
    /**
     * Null when no content has been read; the accessors accept any TypeParticle.
     */
    private TypeParticle content;

    @PropertyMappings(value = {
            @PropertyMapping(label = "restriction", type = SimpleRestriction.class),
            @PropertyMapping(label = "list", type = ListType.class),
            @PropertyMapping(label = "union", type = UnionType.class) })
    public final TypeParticle getContent() {
        return this.content;
    }

    @PropertyMappings(value = {
            @PropertyMapping(label = "restriction", type = SimpleRestriction.class),
            @PropertyMapping(label = "list", type = ListType.class),
            @PropertyMapping(label = "union", type = UnionType.class) })
    public final void setContent(TypeParticle value) {
        this.content = value;
    }

    @Override
    public QName getBaseTypeName() {
        // Only a restriction has a base type. No content, a list or a union gives QName.EMPTY.
        if (this.content == null) {
            return QName.EMPTY;
        }
        if (TypeUtil.isInstance(this.content, SimpleRestriction.class)) {
            return ((SimpleRestriction) this.content).getBase();
        }
        return QName.EMPTY;
    }

    @Override
    public SchemaComponent2 cloneComponent() {
        SimpleType u = (SimpleType) cloneValue();
        // Skipped for null content, leaving the clone's content null as well.
        if (this.content != null) {
            u.setContent((TypeParticle) this.content.cloneComponent());
        }
        return u;
    }

    /**
     * Turns the checked CloneNotSupportedException into an unchecked IllegalStateException.
     */
    @Override
    protected Object cloneValue() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
