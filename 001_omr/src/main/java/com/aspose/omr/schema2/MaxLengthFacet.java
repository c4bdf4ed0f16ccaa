/*
 * Has no members beyond the constructor; FacetBase supplies the rest.
 */
package com.aspose.omr.schema2;

/**
 * The xsd:maxLength facet. Its kind is fixed when it is constructed.
 */
public class MaxLengthFacet extends FacetBase {
    public MaxLengthFacet() {
        setFacetKind(3);
    }
}
