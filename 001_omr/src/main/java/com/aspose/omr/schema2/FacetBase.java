/*
 * Holds the state shared by all constraining facets: the raw value text and the fixed flag, both
 * mapped from schema attributes, and an int kind that each subclass sets once in its constructor
 * through the protected setter.
 */
package com.aspose.omr.schema2;

/**
 * Base of the constraining facets of a simple type restriction: the facet's value, whether it is
 * fixed, and its kind (1 length, 2 minLength, 3 maxLength, 4 pattern, 5 whiteSpace, 6
 * enumeration, 7 minExclusive, 8 minInclusive, 9 maxExclusive, 10 maxInclusive, 11 totalDigits,
 * 12 fractionDigits).
 */
public abstract class FacetBase extends Annotated {

    /**
     * Kept as the unparsed attribute text; nothing here converts it to the base type.
     */
    private String value;

    private boolean fixed;

    private int facetKind;

    @com.aspose.omr.schema.AttributeMapping(name = "value")
    public final String getValue() {
        return value;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "value")
    public final void setValue(String value) {
        this.value = value;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "fixed")
    @com.aspose.omr.background.TypedOption(enabled = false, classValue = boolean.class)
    public boolean isFixed() {
        return fixed;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "fixed")
    @com.aspose.omr.background.TypedOption(enabled = false, classValue = boolean.class)
    public void setFixed(boolean value) {
        fixed = value;
    }

    @com.aspose.omr.schema.IgnoreMapping
    public final int getFacetKind() {
        return facetKind;
    }

    /**
     * Protected so that only subclasses choose the kind, as EnumerationFacet does with 6.
     */
    protected final void setFacetKind(int value) {
        facetKind = value;
    }
}
