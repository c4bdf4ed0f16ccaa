/*
 * Only the constructor is declared; FacetBase provides the remaining behaviour.
 */
package com.aspose.omr.schema2;

/**
 * The xsd:minLength facet. Its kind is fixed when it is constructed.
 */
public class MinLengthFacet extends FacetBase {
    public MinLengthFacet() {
        setFacetKind(2);
    }
}
