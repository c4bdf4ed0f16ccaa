/*
 * Holds one PNG row either packed, as the raw unfiltered bytes, or unpacked, as one value per
 * sample. unpack converts a row into a new instance, and getSample reads whichever array
 * sampleType names. Rows at bit depth 8 count as unpacked from the start because each byte already
 * is a sample, so callers can read them without converting.
 */
package com.aspose.omr.png;

/**
 * One decoded row of a PNG image. A packed row holds the unfiltered row bytes in byteSamples; an
 * unpacked row holds one entry per sample, in byteSamples for 8-bit rows read as bytes, else in
 * samples.
 */
public class ImageRow {
    /**
     * The array that holds the row's samples.
     */
    public enum SampleType {
        INT, BYTE
    }

    public final PngDecoder.ImageInfo info;
    public int[] samples;
    public byte[] byteSamples;
    public SampleType sampleType;
    public boolean unpacked;
    private final int rowIndex;
    private final byte[] bytes;

    /**
     * Makes a packed row over the unfiltered bytes of row rowIndex.
     */
    public ImageRow(PngDecoder.ImageInfo info, int rowIndex, byte[] bytes) {
        this.info = info;
        this.rowIndex = rowIndex;
        this.bytes = bytes;
        // The packed row shares its byte array with byteSamples; no copy is made here.
        this.byteSamples = bytes;
        this.sampleType = SampleType.BYTE;
        // At depth 8 each byte already is one sample.
        this.unpacked = info.bitDepth == 8;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    /**
     * The unfiltered row bytes as stored in the image, bytesPerRow long.
     */
    public byte[] getBytes() {
        return bytes;
    }

    /**
     * Returns a row with one int per sample (width * channels); 16-bit samples are big-endian
     * pairs, samples below 8 bits are taken from the most significant bits first.
     */
    public ImageRow unpack() {
        // unpack leaves this row unchanged and returns a new row that keeps the same bytes and
        // adds the int array.
        ImageRow row = new ImageRow(info, rowIndex, bytes);
        int count = info.width * info.channels;
        int[] values = new int[count];
        int depth = info.bitDepth;
        if (depth == 8) {
            for (int i = 0; i < count; i++)
                values[i] = bytes[i] & 0xff;
        } else if (depth == 16) {
            // Each 16-bit sample is two bytes with the high byte first, so sample 1 is built from
            // bytes 2 and 3.
            for (int i = 0; i < count; i++)
                values[i] = (bytes[2 * i] & 0xff) << 8 | bytes[2 * i + 1] & 0xff;
        } else {
            // For depths below 8, sample i starts at bit i * depth, counted from the high bit of
            // byte 0. With depth 2 and i = 5, bit 10 lies in byte 1, the shift is 8 - 2 - 2 = 4
            // and the mask 3 keeps two bits.
            int mask = (1 << depth) - 1;
            for (int i = 0; i < count; i++) {
                int bit = i * depth;
                values[i] = (bytes[bit >> 3] & 0xff) >> (8 - depth - (bit & 7)) & mask;
            }
        }
        row.samples = values;
        row.sampleType = SampleType.INT;
        row.unpacked = true;
        return row;
    }

    /**
     * The sample at index i of an unpacked row.
     */
    public int getSample(int i) {
        // A BYTE row is read straight from its bytes, masked to 0..255; an INT row reads the
        // unpacked array.
        return sampleType == SampleType.BYTE ? byteSamples[i] & 0xff : samples[i];
    }
}
