/*
 * Reads and writes one component row by row within a shared byte buffer. Rows are rowBytes apart,
 * and samples within a row are bytesPerSample apart. Reading and writing share one position, so
 * one instance should be used in only one direction.
 */
package com.aspose.omr.jpeg6;

/**
 * Rows of one component in a byte buffer, bytesPerSample bytes a sample (the low byte first),
 * rowBytes apart. Each call moves to the next row.
 */
public class ByteRowSource implements RowHandler {
    private final byte[] data;
    private final int bytesPerSample;
    private final int rowBytes;
    private int position;

    public ByteRowSource(byte[] data, int startIndex, int bytesPerSample, int rowBytes) {
        this.data = data;
        this.position = startIndex;
        this.bytesPerSample = bytesPerSample;
        this.rowBytes = rowBytes;
    }

    /** Copies the next source row into buffer, count samples from offset. */
    @Override
    public void handleRows(byte[] buffer, int offset, int count, int stride) {
        for (int i = 0; i < count; i++) {
            // Only the first byte of each sample is copied. For example, with bytesPerSample 2 the
            // bytes at position, position + 2 and so on are taken. The stride argument is not
            // used.
            buffer[offset + i] = this.data[this.position + i * this.bytesPerSample];
        }
        // The position advances by a full row whatever the count, so the padding at the end of
        // each row is skipped.
        this.position += this.rowBytes;
    }

    /** Stores count decoded samples of buffer, from offset, as the next row. */
    @Override
    public void provideRows(byte[] buffer, int offset, int count, int stride) {
        for (int i = 0; i < count; i++) {
            this.data[this.position + i * this.bytesPerSample] = buffer[offset + i];
        }
        this.position += this.rowBytes;
    }
}
