/*
 * Base for content-model terms, carrying minOccurs and maxOccurs, both 1 by default, plus a shared
 * EMPTY instance whose range is 0..0.
 */
package com.aspose.omr.internal;

/**
 * A term of a content model with its occurrence range; maxOccurs is Decimal.MAX_VALUE when
 * unbounded.
 */
abstract class Particle {
    /**
     * EMPTY is an anonymous subclass because Particle is abstract. Its field initializers set
     * 1..1, and the static block that runs next resets both bounds to zero.
     */
    private static final Particle EMPTY = new Particle() {
    };

    static {
        EMPTY.minOccurs = Decimal.ZERO;
        EMPTY.maxOccurs = Decimal.ZERO;
    }

    private Decimal minOccurs = Decimal.ONE;
    private Decimal maxOccurs = Decimal.ONE;

    /**
     * The particle that matches nothing.
     */
    public static Particle getEmpty() {
        return EMPTY;
    }

    public Decimal getMinOccurs() {
        return minOccurs;
    }

    public Decimal getMaxOccurs() {
        return maxOccurs;
    }

    /**
     * True when the particle may match no element at all.
     */
    public boolean isEmptiable() {
        // A minimum of zero is enough; the maximum is not consulted.
        return Decimal.valueEquals(minOccurs, Decimal.ZERO);
    }
}
