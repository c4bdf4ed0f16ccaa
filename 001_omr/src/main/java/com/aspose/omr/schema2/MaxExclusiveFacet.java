/*
 * Inherits all else from FacetBase and declares no members.
 */
package com.aspose.omr.schema2;

/**
 * The xsd:maxExclusive facet. Its kind is fixed when it is constructed.
 */
public class MaxExclusiveFacet extends FacetBase {
    public MaxExclusiveFacet() {
        setFacetKind(9);
    }
}
