/*
 * Adds no members of its own; everything apart from the kind comes from FacetBase.
 */
package com.aspose.omr.schema2;

/**
 * The xsd:fractionDigits facet. Its kind is fixed when it is constructed.
 */
public class FractionDigitsFacet extends FacetBase {
    public FractionDigitsFacet() {
        setFacetKind(12);
    }
}
