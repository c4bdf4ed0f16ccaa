/*
 * Groups the gray, RGB and palette background chunks under one Chunk subtype; it adds no members
 * of its own.
 */
package com.aspose.omr.chunks2;

public abstract class BackgroundChunk extends Chunk {
    public BackgroundChunk() {
    }
}
