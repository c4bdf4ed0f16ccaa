/*
 * Declares only the constructor; FacetBase supplies every other member.
 */
package com.aspose.omr.schema2;

/**
 * The xsd:minExclusive facet. Its kind is fixed when it is constructed.
 */
public class MinExclusiveFacet extends FacetBase {
    public MinExclusiveFacet() {
        setFacetKind(7);
    }
}
