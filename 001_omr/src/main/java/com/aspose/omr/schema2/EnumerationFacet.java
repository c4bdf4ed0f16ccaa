/*
 * Sets kind 6, the enumeration code listed in FacetBase, when constructed.
 */
package com.aspose.omr.schema2;

/**
 * The xsd:enumeration facet. Its kind is fixed when it is constructed.
 */
public class EnumerationFacet extends FacetBase {
    public EnumerationFacet() {
        setFacetKind(6);
    }
}
