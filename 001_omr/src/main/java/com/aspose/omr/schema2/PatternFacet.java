package com.aspose.omr.schema2;

/**
 * The xsd:pattern facet. Its kind is fixed when it is constructed.
 */
public class PatternFacet extends FacetBase {
    public PatternFacet() {
        // facet kind code for xsd:pattern
        setFacetKind(4);
    }

    /**
     * Sets the regular expression, the facet's value.
     */
    public final void setPattern(String value) {
        setValue(value);
    }
}
