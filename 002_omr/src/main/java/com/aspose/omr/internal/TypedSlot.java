package com.aspose.omr.internal;

/**
 * Typed slot implementation.
 * 
 */
public abstract
class TypedSlot<T> extends Producer<T> {
}
