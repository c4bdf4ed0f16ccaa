/*
 * A union of simple types: inline simple types in a list, member type names from the memberTypes
 * attribute, and a SimpleType array that is excluded from mapping and set only through setTypes.
 * cloneComponent copies the member names one by one.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.schema.AttributeMapping;
import com.aspose.omr.schema.IgnoreMapping;
import com.aspose.omr.schema.PropertyMapping;

public class UnionType extends TypeParticle implements Cloneable {
    private ComponentList simpleType = new ComponentList();
    /**
     * Null until the attribute is set; cloneComponent treats null and an empty array alike.
     */
    private QName[] memberTypes;
    private SimpleType[] types;

    @PropertyMapping(label = "simpleType", type = SimpleType.class)
    public final ComponentList getSimpleType() {
        return this.simpleType;
    }

    @AttributeMapping(name = "memberTypes")
    public final QName[] getMemberTypes() {
        return this.memberTypes;
    }

    @AttributeMapping(name = "memberTypes")
    public final void setMemberTypes(QName[] value) {
        this.memberTypes = value;
    }

    @IgnoreMapping
    public final SimpleType[] getTypes() {
        return this.types;
    }

    public final void setTypes(SimpleType[] value) {
        this.types = value;
    }

    /**
     * Example: with two member names the result is a clone holding a new two-slot array of copied
     * names. With null or no names, the same instance is returned, so changes to the result also
     * change this object.
     */
    @Override
    public SchemaComponent2 cloneComponent() {
        if (this.memberTypes != null && this.memberTypes.length > 0) {
            UnionType u = (UnionType) cloneValue();
            QName[] array = new QName[this.memberTypes.length];
            for (int i = 0; i < this.memberTypes.length; i++) {
                array[i] = this.memberTypes[i].copy();
            }
            u.setMemberTypes(array);
            return u;
        }
        return this;
    }

    @Override
    protected Object cloneValue() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
