/*
 * Adds nothing beyond the constructor; the rest is inherited from FacetBase.
 */
package com.aspose.omr.schema2;

/**
 * The xsd:minInclusive facet. Its kind is fixed when it is constructed.
 */
public class MinInclusiveFacet extends FacetBase {
    public MinInclusiveFacet() {
        setFacetKind(8);
    }
}
