/*
 * Holds the matching state for one field while one key is being built. The inherited state walks
 * the field path, column places the field's value in the key, and range and matched track the
 * current key.
 */
package com.aspose.omr.schema2;

/**
 * Tracks one field path of an identity constraint below a selected element, and knows which value
 * of that element's key it fills.
 */
public class CounterSlot extends ContentModelState {
    private final int column;
    private ParticleRange range;
    /** True once the field has given its value for the current key. */
    public boolean matched;

    public CounterSlot(ContentModel2 field, ParticleRange range, int column) {
        super(field);
        this.range = range;
        this.column = column;
    }

    public final int getColumn() {
        return column;
    }

    public final ParticleRange getRange() {
        return range;
    }

    /**
     * Starts the field over for a new key.
     */
    public final void setRange(ParticleRange range) {
        // reset clears the inherited path state before the new range is taken.
        reset();
        this.range = range;
        this.matched = false;
    }
}
