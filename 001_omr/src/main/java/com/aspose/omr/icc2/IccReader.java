/*
 * Reads big-endian profile data over a little-endian BinaryReader. Each multi-byte read reverses
 * its bytes, and helpers turn runs of 8-bit, 16-bit and s15Fixed16 values into floats. The
 * constructor rewinds the stream to byte 0, and seek and getPosition work on absolute positions in
 * the base stream.
 */
package com.aspose.omr.icc2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.BitConverter;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;

public class IccReader {
    private BinaryReader source;

    public IccReader(ByteStream stream)
    {
        stream.setPosition( 0 );
        this.source = new BinaryReader(stream);
    }
    
    public final byte readByte()
    {
        return this.source.readByte();
    }
    
    public final int readUInt16()
    {
        return swapUInt16(this.source.readUInt16());
    }
    
    
    public final long readUInt32()
    {
        return swapUInt32(this.source.readUInt32());
    }
    
    public final long readUInt64()
    {
        return swapUInt64(this.source.readUInt64());
    }
    
    public final byte[] readBytes(int count)
    {
        return this.source.readBytes(count);
    }
    
    /**
     * Maps each byte to 0..1 by dividing by 255: 0 gives 0, 255 gives 1.0 and 128 gives about
     * 0.502.
     */
    public final float[] readU8Floats(int count)
    {
        float[] value = new float[count];
        for (int i = 0; i < count; i++)
            value[i] = (readByte() & 0xFF) / 255f;
    
        return value;
    }
    
    /**
     * Divides by 65535, so 0xFFFF maps to exactly 1.0.
     */
    public final float[] readU16Floats(int count)
    {
        float[] value = new float[count];
        for (int i = 0; i < count; i++)
            value[i] = (readUInt16() & 0xFFFF) / 65535f;
    
        return value;
    }
    
    /**
     * The cast to int keeps the sign: 0x00018000 gives 1.5 and 0xFFFF0000 gives -65536 / 65536 =
     * -1.0.
     */
    public final float[] readS15Fixed16Floats(int count) {
        float[] value = new float[count];
        for (int i = 0; i < count; i++)
            value[i] = ((int) readUInt32()) / 65536f;
    
        return value;
    }
    
    public final long[] readUInt32Array(int count)
    {
        long[] value = new long[count];
        for (int i = 0; i < count; i++)
            value[i] = readUInt32();
    
        return value;
    }
    
    /**
     * Closes the underlying reader, so no further reads should be made through this instance.
     */
    public final void flush()
    {
        source.close();
    }
    
    // Profile data is big-endian; the underlying reader is little-endian.
    private static int swapUInt16(int value)
    {
        // Puts the first byte returned by getBytesUInt16 in the high half of the result and the
        // second in the low half.
        byte[] bytes = BitConverter.getBytesUInt16(value);
        return ((int)bytes[0] & 0xFF) << 8 | (int)bytes[1] & 0xFF;
    }
    
    private static long swapUInt32(long value)
    {
        byte[] bytes = BitConverter.getBytesUInt32(value);
        // Reverses the four bytes before reassembling them, which converts between the file's byte
        // order and the reader's.
        ArrayBase.reverse(ArrayBase.wrap(bytes));
        return BitConverter.readUInt32(bytes, 0);
    }
    
    private static long swapUInt64(long value)
    {
        byte[] bytes = BitConverter.getBytesLong(value);
        ArrayBase.reverse(ArrayBase.wrap(bytes));
        return BitConverter.readInt64(bytes, 0);
    }
    
    public final long getPosition()
    {
        return this.source.getBaseStream().getPosition();
    }
    
    /**
     * Sets an absolute position on the base stream, which loadTagData uses to jump to tag offsets.
     */
    public final void seek(long offset)
    {
        this.source.getBaseStream().setPosition( offset );
    }

}
