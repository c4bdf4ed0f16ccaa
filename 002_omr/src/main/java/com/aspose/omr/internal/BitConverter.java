package com.aspose.omr.internal;

/**
 * Class designed for BitConversion.
 */
public final class BitConverter
{
    private static final String[] ZERO_PADDING = {"", "0", "00", "000", "0000", "00000", "000000", "0000000", "00000000",
            "000000000", "0000000000", "0000 0000000", "000000000000", "0000000000000", "00000000000000",
            "00000000000000", "0000000000000000"};

    /**
     * Reads an integer from an array of bytes based on the offset.
     *
     * @param bytes An array of bytes.
     * @param offset The offset in bits.
     * @param littleEndian Indicator of whether it is in a little Endian format.
     * @return An integer.
     */
    public static int readInt(byte[] bytes, int offset, boolean littleEndian)
    {
        // Offsets are in bits and counts in bytes; the cast keeps the low 32 bits.
        return (int)readBits(bytes, offset, 4, littleEndian);
    }

    /**
     * Reads a long from an array of bytes based on the offset.
     *
     * @param bytes An array of bytes.
     * @param offset The offset in bits.
     * @param littleEndian Indicator of whether it is in a little Endian format.
     * @return A long.
     */
    public static long readLong(byte[] bytes, int offset, boolean littleEndian)
    {
        return readBits(bytes, offset, 8, littleEndian);
    }

    /**
     * Writes an integer into a byte array.
     *
     * @param val An integer.
     * @param bytes An array of bytes.
     * @param offset The offset in bits.
     * @param littleEndian Indicator of whether it is in a little Endian format.
     * @return The number of bytes written.
     */
    public static int writeInt(int val, byte[] bytes, int offset, boolean littleEndian)
    {
        return writeBits(val, bytes, offset, 4, littleEndian);
    }

    /**
     * Writes a double into a byte array.
     *
     * @param val The double.
     * @param bytes An array of bytes.
     * @param offset The offset in bits.
     * @param littleEndian Indicator of whether it is in a little Endian format.
     * @return The number of bytes written.
     */
    public static int writeDouble(double val, byte[] bytes, int offset, boolean littleEndian)
    {
        return writeBits(Double.doubleToLongBits(val), bytes, offset, 8, littleEndian);
    }

    /**
     * Converts an integer to the byte array.
     *
     * @param val An integer.
     * @param littleEndian Indicator of whether it is in a little Endian format.
     * @return A byte array.
     */
    public static byte[] intToBytes(int val, boolean littleEndian)
    {
        byte[] retVal = new byte[4];
        writeInt(val, retVal, 0, littleEndian);
        return retVal;
    }

    /**
     * Converts a Double to a byte array.
     *
     * @param val A double.
     * @param littleEndian Indicator of whether it is in a little Endian format.
     * @return The byte array.
     */
    public static byte[] doubleToBytes(double val, boolean littleEndian)
    {
        byte[] retVal = new byte[8];
        writeDouble(val, retVal, 0, littleEndian);
        return retVal;
    }

    private static long readBits(byte[] bytes, int offset, int count, boolean littleEndian)
    {
        long retVal = 0;

        if (littleEndian)
        {
            // Little-endian reads support only byte-aligned offsets; other offsets throw
            // NotImplementedException.
            if (offset % 8 == 0)
            {
                // The last byte is most significant: {01 02 03 04} reads as 0x04030201.
                for (int b = count - 1, i = offset / 8; b >= 0; b--)
                {
                    retVal = (retVal << 8) | (bytes[i + b] & 0xff);
                }
            }
            else
            {
                throw new NotImplementedException();
            }
        }
        else
        {
            if (offset % 8 == 0)
            {
                // The first byte is most significant: {01 02 03 04} reads as 0x01020304.
                for (int b = 0, i = offset / 8; b < count; b++)
                {
                    retVal = (retVal << 8) | (bytes[i + b] & 0xff);
                }
            }
            else
            {
                // Each result byte joins the low bits of one byte with the high bits of the next.
                // This reads one byte past the range. For example, offset 4 over AB CD gives 0xB0
                // | 0x0C = 0xBC.
                final int shiftLf = (offset % 8);
                final int shiftRg = 8 - shiftLf;

                for (int b = 0, i = offset / 8; b < count; b++)
                {
                    retVal = ((retVal << 8) | (((byte) (bytes[i + b] << shiftLf)) & 0xff)) | (((byte) ((bytes[i + b + 1] & 0xff) >> shiftRg)) & 0xff);
                }
            }
        }

        return retVal;
    }

    private static int writeBits(long val, byte[] bytes, int offset, int count, boolean littleEndian)
    {
        if (littleEndian)
        {
            if (offset % 8 == 0)
            {
                for (int b = 0, i = offset / 8; b < count; b++)
                {
                    bytes[i + b] = (byte)(val & 0xff);
                    // The unsigned shift means only the low count bytes of val are written,
                    // whatever its sign.
                    val >>>= 8;
                }
            }
            else
            {
                throw new NotImplementedException();
            }
        }
        else
        {
            if (offset % 8 == 0)
            {
                // Writes from the last byte backward, so the least significant byte lands last.
                for (int b = count - 1, i = offset / 8; b >= 0; b--)
                {
                    bytes[i + b] = (byte)(val & 0xff);
                    val >>>= 8;
                }
            }
            else
            {
                int shiftLf = (offset % 8);
                int shiftRg = 8 - shiftLf;
                // With offset 4, maskInv is 0xF0 and keeps the high bits of the first byte;
                // maskInv2 is 0x0F and keeps the low bits of the next.
                byte maskInv = (byte)(255 << (shiftRg));
                byte maskInv2 = (byte)(255 >>> shiftLf);

                // Runs backward, so each step rereads the byte the previous step just wrote and
                // merges into it. One byte past the range is also written.
                for (int b = count - 1, i = offset / 8; b >= 0; b--)
                {
                    byte bj = bytes[i + b + 1];
                    byte bk = bytes[i + b];
                    byte b2 = (byte)(val & 0xff);
                    byte b2prim = (byte)(bj & maskInv2);
                    byte b3prim = (byte)(bk & maskInv);
                    byte b2n = (byte)(b2prim | (b2 << shiftRg));
                    byte b3n = (byte)(b3prim | ((b2 & 0xff) >> shiftLf));
                    bytes[i + b + 1] = b2n;
                    bytes[i + b] = b3n;

                    val >>>= 8;
                }
            }
       }

       // Returns count, whatever the bit offset.
       return count;
    }
}
