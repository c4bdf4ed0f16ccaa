/*
 * Holds a restriction of a simple type: a base type name, an optional inline simple type, and a
 * list of facets that is filled in place, since it has no setter. cloneComponent copies the object
 * through clone() and then gives the copy its own base through base.copy(). The facets list and
 * simpleType are left as clone() set them.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.schema.AttributeMapping;
import com.aspose.omr.schema.PropertyMapping;
import com.aspose.omr.schema.PropertyMapping.PropertyMappings;

public class SimpleRestriction extends TypeParticle implements Cloneable {
    private QName base = QName.EMPTY;
    private SimpleType simpleType;
    /**
     * Created with the object; the twelve facet labels below all feed this one list.
     */
    private ComponentList facets = new ComponentList();

    @AttributeMapping(name = "base")
    public final QName getBase() {
        return this.base;
    }

    @AttributeMapping(name = "base")
    public final void setBase(QName value) {
        // Null becomes QName.EMPTY, which keeps base.copy() in cloneComponent from meeting null.
        this.base = value != null ? value : QName.EMPTY;
    }

    @PropertyMapping(label = "simpleType", type = SimpleType.class)
    public final SimpleType getSimpleType() {
        return this.simpleType;
    }

    @PropertyMapping(label = "simpleType", type = SimpleType.class)
    public final void setSimpleType(SimpleType value) {
        this.simpleType = value;
    }

    @PropertyMappings(value = { @PropertyMapping(label = "length", type = LengthFacet.class),
            @PropertyMapping(label = "minLength", type = MinLengthFacet.class),
            @PropertyMapping(label = "maxLength", type = MaxLengthFacet.class),
            @PropertyMapping(label = "pattern", type = PatternFacet.class), 
            @PropertyMapping(label = "enumeration", type = EnumerationFacet.class),
            @PropertyMapping(label = "maxInclusive", type = MaxInclusiveFacet.class),
            @PropertyMapping(label = "maxExclusive", type = MaxExclusiveFacet.class),
            @PropertyMapping(label = "minInclusive", type = MinInclusiveFacet.class),
            @PropertyMapping(label = "minExclusive", type = MinExclusiveFacet.class),
            @PropertyMapping(label = "totalDigits", type = TotalDigitsFacet.class),
            @PropertyMapping(label = "fractionDigits", type = FractionDigitsFacet.class),
            @PropertyMapping(label = "whiteSpace", type = WhiteSpaceFacet.class) })
    public final ComponentList getFacets() {
        return this.facets;
    }

    @Override
    public SchemaComponent2 cloneComponent() {
        // The cast holds because clone() is called on this object, and the class implements
        // Cloneable, so the copy is a SimpleRestriction.
        SimpleRestriction u = (SimpleRestriction) cloneValue();
        // setBase is used rather than a direct field write; base cannot be null here because
        // setBase and the initializer never store null.
        u.setBase(this.base.copy());
        return u;
    }

    /**
     * CloneNotSupportedException is a checked exception; wrapping it in IllegalStateException lets
     * cloneComponent stay free of a throws clause.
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
