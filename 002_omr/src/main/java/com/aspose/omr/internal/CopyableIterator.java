/*
 * Lets a caller take a copy of an iterator and move it forward without moving the original.
 */
package com.aspose.omr.internal;

/**
 * An iterator that can be copied; the copy moves on its own.
 */
interface CopyableIterator {
    CopyableIterator copy();
}
