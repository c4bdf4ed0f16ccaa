/*
 * A leaf of the content model tree that occupies one numbered position. When first, last and
 * follow sets are built, it adds only its own position to first and last and no follow entries. It
 * merges nothing into its parent. Its occurrence bounds and next-iteration bits are kept for other
 * code to read.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Decimal;

/**
 * A leaf standing for a counted repetition of the content before it, between a minimum and a
 * maximum number of occurrences; it keeps the positions where the next iteration may begin.
 */
public class ValueParticle extends ParticleParent {
    private final int position;
    private final Decimal min;
    private final Decimal max;
    private IndexBitSet bits;

    public ValueParticle(int position, Decimal min, Decimal max) {
        this.position = position;
        this.min = min;
        this.max = max;
    }

    public final int getPosition() {
        return position;
    }

    /** The minimum number of occurrences. */
    public final Decimal getMinOccurrences() {
        return min;
    }

    public final Decimal getMaxOccurrences() {
        return max;
    }

    /** The positions where the next iteration may begin. */
    public final IndexBitSet getBits() {
        return bits;
    }

    /**
     * bits stays null until this is called.
     */
    public final void setBits(IndexBitSet value) {
        bits = value;
    }

    @Override
    public boolean isSimple() {
        return true;
    }

    @Override
    public void mergeInto(ParticleBase parent, ContentContext symbols, ValidationContext positions) {
    }

    @Override
    public void mergeConstraints(IndexBitSet firstpos, IndexBitSet lastpos, IndexBitSet[] followpos) {
        // Setting the position in both sets makes the leaf its own first and last position.
        firstpos.set(position);
        lastpos.set(position);
    }

    @Override
    public boolean isEmptiable() {
        return false;
    }
}
