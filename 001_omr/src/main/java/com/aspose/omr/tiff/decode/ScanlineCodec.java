/*
 * Declares how scanline byte data is transformed, written as rows, finished, and located by row
 * offsets.
 */
package com.aspose.omr.tiff.decode;

public interface ScanlineCodec {
    byte[] transform(byte[] data, int[] dataSizes);

    void writeRows(byte[] data, int count, int sampleIndex, int sampleStep);

    void finish();

    int[] getRowOffsets();
}
