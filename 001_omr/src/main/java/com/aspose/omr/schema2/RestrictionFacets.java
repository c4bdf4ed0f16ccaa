/*
 * Plain holder for a type's restriction facets. presentFacets is a FacetKind2 bit mask that says
 * which value fields hold data, as LengthFacetValidator reads it.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.collections2.PageLayoutList;

public class RestrictionFacets {
    public int presentFacets = 0;
    public int appliedFacets = 0;
    public int length;
    public int minLength;
    public int maxLength;
    public PageLayoutList pattern;
    public PageLayoutList enumerationSet;
    public int whiteSpace;
    public Object maxInclusive;
    public Object maxExclusive;
    public Object minInclusive;
    public Object minExclusive;
    public int totalDigits;
    public int fractionDigits;
}
