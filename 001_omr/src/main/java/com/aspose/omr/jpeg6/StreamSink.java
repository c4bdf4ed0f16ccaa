/*
 * Serves both as the sink for coded bits and as the ScanCallback through which rows reach the
 * encoder. setHandlers must be called before processRows, which forwards each row range to the
 * handler of its component; emitRows ignores rows. finish must be called once after the last bits
 * to flush the partial byte.
 */
package com.aspose.omr.jpeg6;

/**
 * Bit writer of a JPEG-LS scan with 0xFF bit stuffing: after a 0xFF byte the next byte
 * carries only 7 bits, its high bit 0. It also hands the source rows to the encoder.
 */
public class StreamSink implements ScanCallback
{
    private final JpegDataWriter output;
    private RowHandler[] components;
    /**
     * The bits of the byte being built, oldest in the highest position.
     */
    private int bitBuffer;
    /**
     * The bits still free in that byte: 7 instead of 8 right after a 0xFF byte.
     */
    private int freeBits = 8;
    private boolean afterFF;

    public StreamSink(JpegDataWriter output)
    {
        this.output = output;
    }

    @Override
    public final void setHandlers(RowHandler[] value)
    {
        components = value;
    }

    @Override
    public final void processRows(int componentIndex, byte[] output, int start, int count, int stride)
    {
        components[componentIndex].handleRows(output, start, count, stride);
    }

    @Override
    public final void emitRows(int componentIndex, byte[] output, int start, int count, int stride)
    {
    }

    /**
     * Pads the last byte with zero bits and writes it. A last 0xFF gets a zero byte after it, so
     * that it cannot be read as the start of the next marker.
     */
    @Override
    public final void finish()
    {
        if (freeBits < 8 || afterFF)
        {
            // After a 0xFF with an empty buffer, the next byte takes only 7 bits, so 7 zero bits
            // produce a 0x00 byte.
            writeBits(0, freeBits == 8 ? 7 : freeBits);
        }
    }

    public final void writeBit(int bit)
    {
        writeBits(bit & 1, 1);
    }

    /** Writes the low count bits of value, most significant first. */
    public final void writeBits(int value, int count)
    {
        for (int i = count - 1; i >= 0; i--)
        {
            // Shifting only 7 bits into a fresh byte leaves its high bit 0; the bits 1111111 give
            // 0x7F.
            if (freeBits == 8 && afterFF)
            {
                freeBits = 7;
            }
            bitBuffer = (bitBuffer << 1) | ((value >>> i) & 1);
            if (--freeBits == 0)
            {
                output.writeByte((byte) bitBuffer);
                afterFF = (bitBuffer & 0xff) == 0xff;
                bitBuffer = 0;
                freeBits = 8;
            }
        }
    }
}
