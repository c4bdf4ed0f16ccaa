/*
 * Declares nothing else; all other behaviour is inherited from FacetBase.
 */
package com.aspose.omr.schema2;

/**
 * The xsd:length facet. Its kind is fixed when it is constructed.
 */
public class LengthFacet extends FacetBase {
    public LengthFacet() {
        setFacetKind(1);
    }
}
