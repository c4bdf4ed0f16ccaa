/*
 * Holds one stack level for TokenReader, with public fields read and written directly.
 */
package com.aspose.omr.schema2;

/**
 * One level of TokenReader's stack: the key being collected for an element the selector matched,
 * the field trackers that fill it, and the depth of that element.
 */
public class BarcodeTypeInfo {
    public ParticleRange range;
    public CounterSlot[] counters;
    /**
     * Stays 0 until the caller sets it.
     */
    public int depth;

    public BarcodeTypeInfo(ParticleRange range, int count) {
        this.range = range;
        // The array has count empty slots, all null until the field trackers are stored.
        this.counters = new CounterSlot[count];
    }
}
