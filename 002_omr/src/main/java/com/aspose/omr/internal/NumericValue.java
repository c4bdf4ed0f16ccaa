/*
 * Wraps a Decimal parsed once at construction.
 */
package com.aspose.omr.internal;

/**
 * A decimal number read from its invariant lexical form.
 */
class NumericValue {
    private final Decimal value;

    NumericValue(String lexical) {
        // The invariant culture makes the parse independent of the current locale. Text that does
        // not parse throws from the constructor.
        this.value = Decimal.parse(lexical, CultureInfo.getInvariantCulture());
    }

    public Decimal getValue() {
        return value;
    }
}
