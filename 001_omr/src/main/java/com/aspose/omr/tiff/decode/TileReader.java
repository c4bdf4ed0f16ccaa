/*
 * Declares a reader that reports bytes consumed and frame, checks for more data, skips rows,
 * seeks, and reads strips or rows into offset arrays.
 */
package com.aspose.omr.tiff.decode;

import com.aspose.omr.bitmap.Point2;

public interface TileReader {
    int getConsumedBytes();

    Point2 getFrame();

    boolean hasMore();

    void skip(int rows);

    void seek(int sampleOffset, int stripOffset);

    void readStrip(byte[] data, int sampleCount, int[] dataOffsets, int[] dataByteOffsets);

    void readRow(int[] sampleOffsets, int[] sampleLengths);
}
