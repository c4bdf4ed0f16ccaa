/*
 * Sets facet kind 11 on construction; FacetBase supplies everything else.
 */
package com.aspose.omr.schema2;

/**
 * The xsd:totalDigits facet. Its kind is fixed when it is constructed.
 */
public class TotalDigitsFacet extends FacetBase {
    public TotalDigitsFacet() {
        setFacetKind(11);
    }
}
