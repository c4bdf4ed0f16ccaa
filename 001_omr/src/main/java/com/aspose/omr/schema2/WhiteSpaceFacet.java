/*
 * Sets facet kind 5 on construction; FacetBase supplies everything else.
 */
package com.aspose.omr.schema2;

/**
 * The xsd:whiteSpace facet. Its kind is fixed when it is constructed.
 */
public class WhiteSpaceFacet extends FacetBase {
    public WhiteSpaceFacet() {
        setFacetKind(5);
    }
}
