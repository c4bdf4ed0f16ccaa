/*
 * Holds a single facet bit from the table below. BASE_MASK is 1+2+4+8+16+32 = 63, the six lowest
 * bits.
 */
package com.aspose.omr.internal;

/**
 * A constraining facet of a simple type. Its mask is one bit of: 1 length, 2 minLength,
 * 4 maxLength, 8 pattern, 16 enumeration, 32 whiteSpace, 64 maxInclusive, 128 maxExclusive,
 * 256 minInclusive, 512 minExclusive, 1024 totalDigits, 2048 fractionDigits.
 */
class Facet {
    /** The facets of the string types: the length facets, pattern, enumeration and whiteSpace. */
    static final int BASE_MASK = 63;

    private final int mask;

    Facet(int mask) {
        this.mask = mask;
    }

    int getMask() {
        return mask;
    }
}
