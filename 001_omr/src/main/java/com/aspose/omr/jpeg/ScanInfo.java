/*
 * Collects the output of one scan being encoded into a single stream. Entropy-coded bits and bytes
 * go through the BitWriter, while the marker segments between them go through a JpegStreamWriter
 * built on the BitWriter's base stream.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.jpeg6.BitWriter;

/**
 * The output of the scan being encoded: entropy-coded bits, and whole marker segments written
 * to the same stream.
 */
public class ScanInfo
{
    private final BitWriter bits;
    private final JpegStreamWriter writer;

    public ScanInfo(BitWriter bits)
    {
        this.bits = bits;
        // The writer shares the base stream with the bit writer, so flush must be called before
        // writing a segment, so that pending bits land ahead of it.
        this.writer = new JpegStreamWriter(bits.getStream().getBaseStream());
    }

    public JpegStreamWriter getWriter()
    {
        return writer;
    }

    public void writeBits(int value, int count)
    {
        bits.writeBits(value, count);
    }

    public void writeByte(byte value)
    {
        bits.writeByte(value);
    }

    public void flush()
    {
        bits.flush();
    }
}
