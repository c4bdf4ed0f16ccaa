/*
 * Writes a hIST chunk: the type code, followed by each histogram entry as a 16-bit value in array
 * order.
 */
package com.aspose.omr.chunks2;

import com.aspose.omr.imaging.NumberBytes;

public class HistogramChunk extends Chunk {

    private int[] histogram;

    public HistogramChunk() {
    }

    @Override
    protected byte[] toBytes() {
        // Two bytes per entry, so 3 entries give 10 bytes and a length field of 6; setHistogram
        // must run before this.
        byte[] chunkData = new byte[0x04 + histogram.length * 2];
        NumberBytes.writeUnsigned32(PngChunkType.HIST, chunkData, 0x00);

        int position = 0x04;
        for (int i = 0; i < histogram.length; i++, position += 2) {
            NumberBytes.writeUnsigned16(histogram[i], chunkData, position);
        }

        return chunkData;
    }

    public int[] getHistogram() {
        return histogram;
    }

    public void setHistogram(int[] histogram) {
        this.histogram = histogram;
    }
}
