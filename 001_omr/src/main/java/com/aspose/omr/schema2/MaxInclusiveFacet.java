/*
 * All other behaviour comes from FacetBase; nothing is added here.
 */
package com.aspose.omr.schema2;

/**
 * The xsd:maxInclusive facet. Its kind is fixed when it is constructed.
 */
public class MaxInclusiveFacet extends FacetBase {
    public MaxInclusiveFacet() {
        setFacetKind(10);
    }
}
