/*
 * Holds the parts of a complex-content restriction: a base type name, an optional inline simple
 * type, a list of facets, a list of attributes and attribute-group references, and an optional
 * attribute wildcard. Each accessor carries an annotation naming its schema attribute or child
 * label and, for the lists, the component class allowed under each label. The facet list has no
 * setter, so it is created once with the object and filled in place through getFacets. The
 * attribute list starts empty but can be swapped whole.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.schema.AttributeMapping;
import com.aspose.omr.schema.PropertyMapping;
import com.aspose.omr.schema.PropertyMapping.PropertyMappings;

public class ComplexRestriction extends ContentDerivation {
    /**
     * Starts as QName.EMPTY rather than null, so getBase never returns null before the first
     * setBase.
     */
    private QName base = QName.EMPTY;
    /**
     * Stays null until an inline simple type is set.
     */
    private SimpleType simpleType;
    private ComponentList facets = new ComponentList();
    private ComponentList attributes = new ComponentList();
    private Wildcard anyAttribute;

    @AttributeMapping(name = "base")
    public final QName getBase() {
        return this.base;
    }

    @AttributeMapping(name = "base")
    public final void setBase(QName value) {
        // Null becomes QName.EMPTY, so base is never null.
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

    /**
     * All twelve facet labels, from length to whiteSpace, map into this single list, each paired
     * with its own facet class.
     */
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

    /**
     * Both attribute declarations and attribute-group references share this one list.
     */
    @PropertyMappings(value = { @PropertyMapping(label = "attribute", type = XmlSchemaAttribute.class),
            @PropertyMapping(label = "attributeGroup", type = AttributeGroupRef.class) })
    public final ComponentList getAttributes() {
        return this.attributes;
    }

    /**
     * No null check: passing null makes getAttributes return null instead of an empty list.
     */
    public final void setAttributes(ComponentList value) {
        this.attributes = value;
    }

    /**
     * Null until set, meaning the restriction declares no attribute wildcard.
     */
    @PropertyMapping(label = "anyAttribute")
    public final Wildcard getAnyAttribute() {
        return this.anyAttribute;
    }

    @PropertyMapping(label = "anyAttribute")
    public final void setAnyAttribute(Wildcard value) {
        this.anyAttribute = value;
    }
}
