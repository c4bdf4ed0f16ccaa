/*
 * Reads and writes raw bytes, encoded text and small integers on a ByteStream. It also inserts
 * bytes, copies a stream without a range of bytes, and compares byte arrays. Text methods use the
 * Encoding given at construction, which cannot be null. Every numeric read goes through readBytes,
 * so a short read surfaces as an XmpBaseException, and any byte reversal is applied to the whole
 * buffer before conversion.
 */
package com.aspose.omr.xmp.io;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.xmp.XmpBaseException;

public class StreamCodec
{
    private final Encoding encoding;
    
    public StreamCodec(Encoding encoding)
    {
        if (encoding == null)
            throw new ArgumentNullException("encoding");

        this.encoding = encoding;
    }
    
    public final Encoding getEncoding()
    {
    	return encoding;
    }
    
    public final byte[] readBytes(ByteStream input, int length)
    {
        if (input == null)
            throw new ArgumentNullException("input");

        // Only one read call is made; if it returns fewer than length bytes, for example near the
        // end of the stream, the method throws instead of retrying.
        byte[] bytes = new byte[length];
        if (input.read(bytes, 0, length) != bytes.length)
            throw new XmpBaseException("Invalid bytes count.");

        return bytes;
    }
    
    public final String readString(ByteStream input, int length)
    {
        if (input == null)
            throw new ArgumentNullException("input");

        byte[] bytes = readBytes(input, length);
        return encoding.getString(bytes, 0, bytes.length);
    }

    public final long readLong(ByteStream input, int length, boolean reverseByteOrder)
    {
        if (input == null)
            throw new ArgumentNullException("input");

        byte[] bytes = readBytes(input, length);
        if (reverseByteOrder)
            ArrayBase.reverse(ArrayBase.wrap(bytes));

        return BitConverter.readUInt32(bytes, 0);
    }

    public final int readInt(ByteStream input, int length, boolean reverseByteOrder)
    {
        if (input == null)
            throw new ArgumentNullException("input");

        byte[] bytes = readBytes(input, length);
        if (reverseByteOrder)
            ArrayBase.reverse(ArrayBase.wrap(bytes));

        return BitConverter.readInt32(bytes, 0);
    }

    public final int readUnsignedInt(ByteStream input, int length, boolean reverseByteOrder)
    {
        if (input == null)
            throw new ArgumentNullException("input");

        byte[] bytes = readBytes(input, length);
        if (reverseByteOrder)
            ArrayBase.reverse(ArrayBase.wrap(bytes));

        // Decodes an unsigned 16-bit value from the first bytes and returns it as an int, so
        // values above 32767 stay positive.
        return BitConverter.readUInt16(bytes, 0);
    }

    public final void writeBytes(ByteStream input, byte[] bytes)
    {
        if (input == null)
            throw new ArgumentNullException("input");

        input.write(bytes, 0, bytes.length);
    }
    
    public final void writeInt(ByteStream input, int value, boolean reverseByteOrder)
    {
        if (input == null)
            throw new ArgumentNullException("input");

        // The value is encoded as an unsigned 16-bit quantity before the optional reversal and the
        // write.
        byte[] bytes = BitConverter.getBytesUInt16(value);
        if (reverseByteOrder)
            ArrayBase.reverse(ArrayBase.wrap(bytes));

        writeBytes(input, bytes);
    }

    public final void insertBytes(ByteStream input, long index, byte[] bytes)
	{
        if (input == null)
            throw new ArgumentNullException("input");

        if (bytes == null)
            throw new ArgumentNullException("bytes");

        input.seek(index, 0);
        // The tail after index must be saved before writing, or the new bytes would overwrite it.
        // For example, a 10-byte stream with index 4 and 3 inserted bytes saves 6 tail bytes and
        // ends at 13 bytes. The tail length is cast to int.
        byte[] temp = readBytes(input, (int)(input.getLength() - index));
        input.seek(index, 0);
        writeBytes(input, bytes);
        writeBytes(input, temp);
    }

    public final void writeString(ByteStream input, String value)
    {
    	if (input == null)
            throw new ArgumentNullException("input");

    	writeBytes(input, encoding.getBytes(value));
    }
    
    public final ByteStream removeRange(ByteStream input, long startIndex, int length)
    {
    	if (input == null)
            throw new ArgumentNullException("input");

        ByteStream stream = new ByteBuffer2();
        input.seek(0L, 0);
        while (input.getPosition() < input.getLength())
        {
            // The position is taken before the byte is read, so with startIndex 2 and length 3 the
            // bytes at positions 3, 4 and 5 are dropped. The input is only read, and the result
            // goes to a new buffer.
            boolean skip = input.getPosition() > startIndex && input.getPosition() <= startIndex + length;
            byte current = (byte) input.readByte();
            if (!skip)
                stream.writeByte(current);
        }

        return stream;
    }
    
    public final boolean bytesEqual(byte[] first, byte[] second) {
		if (first == null)
			throw new ArgumentNullException("first");

		if (second == null)
			throw new ArgumentNullException("second");

		// Arrays of different lengths return false before any element is compared; two empty
		// arrays are equal.
		if (first.length != second.length)
			return false;

		for (int i = 0; i < first.length; i++) {
			if ((first[i] & 0xFF) != (second[i] & 0xFF))
				return false;
		}
		
		return true;
	}
}
