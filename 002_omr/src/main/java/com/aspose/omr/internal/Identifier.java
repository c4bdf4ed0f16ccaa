/*
 * Wraps an IntPair and packs its high and low halves into one long for display. A null pair
 * becomes IntPair.DEFAULT, and EMPTY wraps that default.
 */
package com.aspose.omr.internal;

public class Identifier {
    private final IntPair raw;
    public static final Identifier EMPTY = new Identifier(IntPair.DEFAULT);

    public Identifier(IntPair identifier) {
        raw = identifier == null ? IntPair.DEFAULT : identifier;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is delegated to the wrapped pairs' equals; any object that is not an Identifier
        // gives false.
        if (obj instanceof Identifier) {
            return valuesEqual(this, (Identifier) obj);
        }

        return false;
    }

    public long getValue() {
        // The high half moves to bits 32 to 63 and is ORed with the low half.
        return ((long) raw.getHigh()) << 32 | raw.getLow();
    }

    public String toString() {
        // Formatted with the current culture, so the text can differ between cultures.
        return LongUtil.longToString(getValue(), CultureInfo.getCurrentCulture());
    }

    public static boolean valuesEqual(Identifier other, Identifier another) {
        return other.raw.equals(another.raw);
    }
}
