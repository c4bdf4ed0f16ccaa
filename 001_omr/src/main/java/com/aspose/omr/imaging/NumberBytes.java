/*
 * Converts numbers to and from byte arrays, most significant byte first. Integer types are split
 * and rebuilt with shifts and masks, while float and double reverse the byte order BitConverter
 * produces, and the readers reverse it back before decoding. Writers into a caller's buffer do no
 * checks, so a short buffer or bad index raises ArrayIndexOutOfBoundsException. Every reader
 * rejects a null array with ArgumentNullException and a range past either end with
 * ArgumentOutOfRangeException. The BigEndian variants produce exactly the same bytes as their
 * plain counterparts.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.BitConverter;

public class NumberBytes
{
    /**
     * readFloat undoes this reversal, so a value written here reads back unchanged.
     */
    public static byte[] toBytes(float value)
    {
        byte[] b1 = BitConverter.getBytesSingle(value);
        byte[] b2 = new byte[4];
        b2[0] = b1[3];
        b2[1] = b1[2];
        b2[2] = b1[1];
        b2[3] = b1[0];
        return b2;
    }

    /**
     * Eight-byte form of the same reversal; readDouble restores it.
     */
    public static byte[] toBytes(double value)
    {
        byte[] b1 = BitConverter.getBytesDouble(value);
        byte[] b2 = new byte[8];
        b2[0] = b1[7];
        b2[1] = b1[6];
        b2[2] = b1[5];
        b2[3] = b1[4];
        b2[4] = b1[3];
        b2[5] = b1[2];
        b2[6] = b1[1];
        b2[7] = b1[0];
        return b2;
    }

    /**
     * E.g. 0x0102030405060708L gives bytes 01 through 08 in order; the mask after each arithmetic
     * shift keeps only that byte's eight bits.
     */
    public static byte[] toBytes(long value)
    {
        byte[] buffer = new byte[8];

        buffer[0] = (byte) ((value >> 56) & 0xff);
        buffer[1] = (byte) ((value >> 48) & 0xff);
        buffer[2] = (byte) ((value >> 40) & 0xff);
        buffer[3] = (byte) ((value >> 32) & 0xff);
        buffer[4] = (byte) ((value >> 24) & 0xff);
        buffer[5] = (byte) ((value >> 16) & 0xff);
        buffer[6] = (byte) ((value >> 8) & 0xff);
        buffer[7] = (byte) ((value & 0xff));

        return buffer;
    }

    /**
     * Produces the same bytes as toBytes(long).
     */
    public static byte[] toBytesBigEndian(long value)
    {
        byte[] buffer = new byte[8];

        buffer[0] = (byte) ((value >> 56) & 0xff);
        buffer[1] = (byte) ((value >> 48) & 0xff);
        buffer[2] = (byte) ((value >> 40) & 0xff);
        buffer[3] = (byte) ((value >> 32) & 0xff);
        buffer[4] = (byte) ((value >> 24) & 0xff);
        buffer[5] = (byte) ((value >> 16) & 0xff);
        buffer[6] = (byte) ((value >> 8) & 0xff);
        buffer[7] = (byte) ((value & 0xff));

        return buffer;
    }

    /**
     * E.g. 0x01020304 gives {1, 2, 3, 4}, and -1 gives four 0xFF bytes.
     */
    public static byte[] toBytes(int value)
    {
        byte[] buffer = new byte[4];

        buffer[0] = (byte) ((value >> 24) & 0xff);
        buffer[1] = (byte) ((value >> 16) & 0xff);
        buffer[2] = (byte) ((value >> 8) & 0xff);
        buffer[3] = (byte) ((value & 0xff));

        return buffer;
    }

    /**
     * Only the low 32 bits are kept, so 0x1_0000_0005L writes {0, 0, 0, 5}; values outside
     * 0..0xFFFFFFFF wrap instead of failing.
     */
    public static byte[] toBytesUnsigned32(long value)
    {
        byte[] buffer = new byte[4];

        buffer[0] = (byte) (((value & 0xffff_ffffL) >> 24) & 0xffL);
        buffer[1] = (byte) (((value & 0xffff_ffffL) >> 16) & 0xffL);
        buffer[2] = (byte) (((value & 0xffff_ffffL) >> 8) & 0xffL);
        buffer[3] = (byte) ((value & 0xffff_ffffL));

        return buffer;
    }

    /**
     * The arithmetic shift keeps the sign in the high byte, so -2 gives {0xFF, 0xFE}.
     */
    public static byte[] toBytes(short value)
    {
        byte[] buffer = new byte[2];

        buffer[0] = (byte) (value >> 8);
        buffer[1] = (byte) (value);

        return buffer;
    }

    /**
     * Only the low 16 bits are written, so 65534 and -2 both give {0xFF, 0xFE}.
     */
    public static byte[] toBytesUnsigned16(int value)
    {
        byte[] buffer = new byte[2];

        buffer[0] = (byte)((value & 0xFFFFL) >> 8);
        buffer[1] = (byte) (value & 0xFFFFL);

        return buffer;
    }

    /**
     * Fills startIndex through startIndex + 7 with the same layout as toBytes(long).
     */
    public static void writeBytes(long value, byte[] buffer, int startIndex)
    {
        buffer[startIndex] = (byte) ((value >> 56) & 0xff);
        buffer[startIndex + 1] = (byte) ((value >> 48) & 0xff);
        buffer[startIndex + 2] = (byte) ((value >> 40) & 0xff);
        buffer[startIndex + 3] = (byte) ((value >> 32) & 0xff);
        buffer[startIndex + 4] = (byte) ((value >> 24) & 0xff);
        buffer[startIndex + 5] = (byte) ((value >> 16) & 0xff);
        buffer[startIndex + 6] = (byte) ((value >> 8) & 0xff);
        buffer[startIndex + 7] = (byte) ((value & 0xff));
    }

    /**
     * Writes the same bytes as writeBytes(long, ...).
     */
    public static void writeBytesBigEndian(long value, byte[] buffer, int startIndex)
    {
        buffer[startIndex] = (byte) ((value >> 56) & 0xff);
        buffer[startIndex + 1] = (byte) ((value >> 48) & 0xff);
        buffer[startIndex + 2] = (byte) ((value >> 40) & 0xff);
        buffer[startIndex + 3] = (byte) ((value >> 32) & 0xff);
        buffer[startIndex + 4] = (byte) ((value >> 24) & 0xff);
        buffer[startIndex + 5] = (byte) ((value >> 16) & 0xff);
        buffer[startIndex + 6] = (byte) ((value >> 8) & 0xff);
        buffer[startIndex + 7] = (byte) ((value & 0xff));
    }

    public static void writeBytes(int value, byte[] buffer, int startIndex)
    {
        buffer[startIndex] = (byte) ((value >> 24) & 0xff);
        buffer[startIndex + 1] = (byte) ((value >> 16) & 0xff);
        buffer[startIndex + 2] = (byte) ((value >> 8) & 0xff);
        buffer[startIndex + 3] = (byte) ((value & 0xff));
    }

    /**
     * Masks to 32 bits like toBytesUnsigned32, then writes four bytes at startIndex.
     */
    public static void writeUnsigned32(long value, byte[] buffer, int startIndex)
    {
        buffer[startIndex] = (byte) (((value & 0xffff_ffffL) >> 24) & 0xffL);
        buffer[startIndex + 1] = (byte) (((value & 0xffff_ffffL) >> 16) & 0xffL);
        buffer[startIndex + 2] = (byte) (((value & 0xffff_ffffL) >> 8) & 0xffL);
        buffer[startIndex + 3] = (byte) ((value & 0xffff_ffffL));
    }

    /**
     * Same reversed layout as toBytes(float), placed at startIndex.
     */
    public static void writeBytes(float value, byte[] buffer, int startIndex)
    {
        byte[] b1 = BitConverter.getBytesSingle(value);
        buffer[startIndex] = b1[3];
        buffer[startIndex + 1] = b1[2];
        buffer[startIndex + 2] = b1[1];
        buffer[startIndex + 3] = b1[0];
    }

    public static void writeBytes(double value, byte[] buffer, int startIndex)
    {
        byte[] b1 = BitConverter.getBytesDouble(value);
        buffer[startIndex + 0] = b1[7];
        buffer[startIndex + 1] = b1[6];
        buffer[startIndex + 2] = b1[5];
        buffer[startIndex + 3] = b1[4];
        buffer[startIndex + 4] = b1[3];
        buffer[startIndex + 5] = b1[2];
        buffer[startIndex + 6] = b1[1];
        buffer[startIndex + 7] = b1[0];
    }

    public static void writeBytes(short value, byte[] buffer, int startIndex)
    {
        buffer[startIndex] = (byte) (value >> 8);
        buffer[startIndex + 1] = (byte) (value);
    }

    public static void writeUnsigned16(int value, byte[] buffer, int startIndex)
    {
        buffer[startIndex] = (byte) ((value & 0xFFFFL) >> 8);
        buffer[startIndex + 1] = (byte) (value & 0xFFFFL);
    }

    /**
     * Each byte is masked with 0xff before widening, so a negative byte cannot fill the high bits
     * with ones.
     */
    public static long readLong(byte[] bytes, int startIndex)
    {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (startIndex < 0 || startIndex + 8 > bytes.length)
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");

        return ((long) ((bytes[startIndex] & 0xff)) << 56) |
            ((long) ((bytes[startIndex + 1] & 0xff)) << 48) |
            ((long) ((bytes[startIndex + 2] & 0xff)) << 40) |
            ((long) ((bytes[startIndex + 3] & 0xff)) << 32) |
            ((long) ((bytes[startIndex + 4] & 0xff)) << 24) |
            ((long) ((bytes[startIndex + 5] & 0xff)) << 16) |
            ((long) ((bytes[startIndex + 6] & 0xff)) << 8) |
            ((long) ((bytes[startIndex + 7] & 0xff)) << 0);
    }

    /**
     * Decodes exactly as readLong does.
     */
    public static long readLongBigEndian(byte[] bytes, int startIndex)
    {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (startIndex < 0 || startIndex + 8 > bytes.length)
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");

        return ((long) ((bytes[startIndex] & 0xff)) << 56) |
            ((long) ((bytes[startIndex + 1] & 0xff)) << 48) |
            ((long) ((bytes[startIndex + 2] & 0xff)) << 40) |
            ((long) ((bytes[startIndex + 3] & 0xff)) << 32) |
            ((long) ((bytes[startIndex + 4] & 0xff)) << 24) |
            ((long) ((bytes[startIndex + 5] & 0xff)) << 16) |
            ((long) ((bytes[startIndex + 6] & 0xff)) << 8) |
            ((long) ((bytes[startIndex + 7] & 0xff)) << 0);
    }

    /**
     * The first byte lands in the sign bit, so {0x80, 0, 0, 0} reads as Integer.MIN_VALUE.
     */
    public static int readInt(byte[] bytes, int startIndex)
    {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (startIndex < 0 || startIndex + 4 > bytes.length)
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");

        return (bytes[startIndex] & 0xff) << 24 |
            (bytes[startIndex + 1] & 0xff) << 16 |
            (bytes[startIndex + 2] & 0xff) << 8 |
            (bytes[startIndex + 3] & 0xff);
    }

    /**
     * Puts the four bytes back into BitConverter's order before decoding, undoing
     * writeBytes(float, ...).
     */
    public static float readFloat(byte[] bytes, int startIndex)
    {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (startIndex < 0 || startIndex + 4 > bytes.length)
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");

        byte[] bytesb = new byte[4];
        bytesb[0] = bytes[startIndex + 3];
        bytesb[1] = bytes[startIndex + 2];
        bytesb[2] = bytes[startIndex + 1];
        bytesb[3] = bytes[startIndex + 0];

        return BitConverter.readSingle(bytesb, 0);
    }

    public static double readDouble(byte[] bytes, int startIndex)
    {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (startIndex < 0 || startIndex + 8 > bytes.length)
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");

        byte[] bytesb = new byte[8];
        bytesb[0] = bytes[startIndex + 7];
        bytesb[1] = bytes[startIndex + 6];
        bytesb[2] = bytes[startIndex + 5];
        bytesb[3] = bytes[startIndex + 4];
        bytesb[4] = bytes[startIndex + 3];
        bytesb[5] = bytes[startIndex + 2];
        bytesb[6] = bytes[startIndex + 1];
        bytesb[7] = bytes[startIndex + 0];

        return BitConverter.readDouble(bytesb, 0);
    }

    public static long readUnsigned32(byte[] bytes, int startIndex)
    {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (startIndex < 0 || startIndex + 4 > bytes.length)
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");

        // The shifts run in int, so a first byte of 0x80 or more makes the value negative, and
        // widening to long sign-extends it.
        long u = (bytes[startIndex] & 0xff) << 24 |
            (bytes[startIndex + 1] & 0xff) << 16 |
            (bytes[startIndex + 2] & 0xff) << 8 |
            (bytes[startIndex + 3] & 0xff);

        // The mask restores the unsigned value, e.g. {0xFF, 0, 0, 0} gives 4278190080 instead of
        // -16777216.
        return u & 0xffff_ffffL;
    }

    public static short readShort(byte[] bytes, int startIndex)
    {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (startIndex < 0 || startIndex + 2 > bytes.length)
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");

        // Narrowing to short makes {0xFF, 0xFE} read as -2.
        return (short) (
            (bytes[startIndex] & 0xff) << 8 |
                (bytes[startIndex + 1] & 0xff));
    }

    public static int readUnsigned16(byte[] bytes, int startIndex)
    {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (startIndex < 0 || startIndex + 2 > bytes.length)
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");

        // Same bytes without narrowing, so {0xFF, 0xFE} gives 65534.
        return (bytes[startIndex] & 0xff) << 8 |
            (bytes[startIndex + 1] & 0xff);
    }
}
