/*
 * Pairs one identity constraint with the field trackers created for it; getCount reads the
 * constraint's field list on each call, and that count is the number of values each key needs.
 */
package com.aspose.omr.schema2;

import java.util.Stack;

/**
 * The state of one identity constraint during validation: the constraint, and the field trackers
 * created for it so far.
 */
public class ParticleScanner {
    /** The constraint. */
    public final ChildNode constraint;
    /** Every field tracker created for the constraint, in creation order. */
    public final Stack<CounterSlot> counters = new Stack<CounterSlot>();

    public ParticleScanner(ChildNode constraint) {
        this.constraint = constraint;
    }

    /**
     * The number of fields, so the number of values in each key.
     */
    public final int getCount() {
        return constraint.getFields().length;
    }
}
