package com.aspose.omr.System;

import com.aspose.omr.binary.BitHelper;

/**
 * Reads and writes primitive values as raw bytes in the fixed order given by LittleEndian. Read
 * methods take a byte index and pass it on multiplied by eight, so startIndex must stay below
 * 268435456 or the shift overflows int.
 */
public class BitConverter
{
    /**
     Returns a value indicating whether this computer architecture is little-endian (least 
     significant byte first) or big-endian (most significant byte first).
     true if the architecture is little endian; false if it is big endian.
    */
    public static final boolean LittleEndian = true;

    /// <summary>
    /// Returns a 16 bit unsigned integer converted from two bytes at a specified position in a byte array.
    /// </summary>
    /// <param name="value">An array of bytes.</param>
    /// <param name="startIndex">start index of <c>value</c></param>
    /// <returns>A 16 bit unsigned integer converted from two bytes at a specified position in a byte array.</returns>
    public static int readUInt16(byte[] value, int startIndex)
    {
        // Masking drops the sign extension of the short, giving 0..65535: bytes FF FF read as -1
        // and come back as 65535. startIndex << 3 turns byte index 2 into 16.
        return BitHelper.readInt16(value, startIndex << 3, LittleEndian) & 0xffff;
    }

    /// <summary>
    /// Returns a 32 bit unsigned integer converted from four bytes at a specified position in a byte array.
    /// </summary>
    /// <param name="value">An array of bytes.</param>
    /// <param name="startIndex">start index of <c>value</c></param>
    /// <returns>A 32 bit unsigned integer converted from four bytes at a specified position in a byte array.</returns>
    public static long readUInt32(byte[] value, int startIndex)
    {
        // The long mask gives 0..4294967295: four FF bytes read as -1 and come back as 4294967295.
        return (BitHelper.readInt32(value, startIndex << 3, LittleEndian) & 0xffffffffL);
    }

    /// <summary>
    /// Returns a 64 bit signed integer converted from eight bytes at a specified position in a byte array.
    /// </summary>
    /// <param name="value">An array of bytes.</param>
    /// <param name="startIndex">start index of <c>value</c></param>
    /// <returns>A 64 bit signed integer converted from eight bytes at a specified position in a byte array.</returns>
    public static long readInt64(byte[] value, int startIndex)
    {
        // Gives the same result as readLong; both names are kept.
        return (BitHelper.readInt64(value, startIndex << 3, LittleEndian));
    }

    /// <summary>
    /// Returns a 16 bit signed integer converted from two bytes at a specified position in a byte array.
    /// </summary>
    /// <param name="value">An array of bytes.</param>
    /// <param name="startIndex">start index of <c>value</c></param>
    /// <returns>A 16 bit signed integer converted from two bytes at a specified position in a byte array.</returns>
    public static short readInt16(byte[] value, int startIndex)
    {
        return (BitHelper.readInt16(value, startIndex << 3, LittleEndian));
    }

    /// <summary>
    /// Returns a 32 bit signed integer converted from four bytes at a specified position in a byte array.
    /// </summary>
    /// <param name="value">An array of bytes.</param>
    /// <param name="startIndex">start index of <c>value</c></param>
    /// <returns>A 32 bit signed integer converted from four bytes at a specified position in a byte array.</returns>
    public static int readInt32(byte[] value, int startIndex)
    {
        return BitHelper.readInt32(value, startIndex << 3, LittleEndian);
    }

    /// <summary>
    /// Returns a 64 bit signed integer converted from eight bytes at a specified position in a byte array.
    /// </summary>
    /// <param name="value">An array of bytes.</param>
    /// <param name="startIndex">start index of <c>value</c></param>
    /// <returns>A 64 bit signed integer converted from eight bytes at a specified position in a byte array.</returns>
    public static long readLong(byte[] value, int startIndex)
    {
        return (BitHelper.readInt64(value, startIndex << 3, LittleEndian));
    }

    /// <summary>
    /// Returns a Boolean value converted from one byte at a specified position in a byte array.
    /// </summary>
    /// <param name="value">An array of bytes.</param>
    /// <param name="startIndex">start index of <c>value</c></param>
    /// <returns>true if the byte at <c>startIndex</c> in <c>value</c> is nonzero; otherwise, false.</returns>
    public static boolean readBoolean(byte[] value, int startIndex)
    {
        // Any nonzero byte is true, not only 1. An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return (value[startIndex] != 0);
    }

    /// <summary>
    /// Returns a Unicode character converted from two bytes at a specified position in a byte array.
    /// </summary>
    /// <param name="value">An array of bytes.</param>
    /// <param name="startIndex">start index of <c>value</c></param>
    /// <returns>A character formed by two bytes beginning at startIndex.</returns>
    public static char readChar(byte[] value, int startIndex)
    {
        return ((char)(BitHelper.readInt16(value, startIndex << 3, LittleEndian)));
    }

    /// <summary>
    /// Converts the specified four-byte range of a byte array into a float.
    /// </summary>
    /// <param name="value">An array of bytes.</param>
    /// <param name="startIndex">start index of <c>value</c></param>
    /// <returns>A single-precision floating point number whose value is based on the specified value</returns>
    public static float readSingle(byte[] value, int startIndex)
    {
        return (BitHelper.readSingle(value, startIndex << 3, LittleEndian));
    }

    /// <summary>
    /// Converts the specified eight-byte range of a byte array into a double.
    /// </summary>
    /// <param name="value">An array of bytes.</param>
    /// <param name="startIndex">start index of <c>value</c></param>
    /// <returns>A double-precision floating point number whose value is based on the specified value</returns>
    public static double readDouble(byte[] value, int startIndex)
    {
        return (BitHelper.readDouble(value, startIndex << 3, LittleEndian));
    }

    /// <summary>
    /// Converts the specified byte into an array of bytes.
    /// </summary>
    /// <param name="value">The byte to convert.</param>
    /// <returns>An array of bytes with length 1.</returns>
    public static byte[] getBytes(byte value)
    {
        return (new byte[]{value});
    }

    /// <summary>
    /// Converts the specified Boolean value into an array of bytes.
    /// </summary>
    /// <param name="value">The Boolean value to convert.</param>
    /// <returns>An array of bytes with length 1.</returns>
    public static byte[] getBytes(Boolean value)
    {
        // Writes 1 for true and 0 for false. A null Boolean throws NullPointerException on
        // unboxing.
        return new byte[] {(byte)(value.booleanValue() ? 1 : 0)};
    }

    /// <summary>
    /// Converts the specified Unicode character value into an array of bytes.
    /// </summary>
    /// <param name="value">The character to convert.</param>
    /// <returns>An array of bytes with length 2.</returns>
    public static byte[] getBytesChar(char value)
    {    
        return getBytesInt16((short)value);
    }

    /// <summary>
    /// Converts the specified double-precision floating point number into an array of bytes.
    /// </summary>
    /// <param name="value">The number to convert.</param>
    /// <returns>An array of bytes with length 8.</returns>
    public static byte[] getBytesDouble(double value)
    {
        return (BitHelper.getBytesDouble(value, LittleEndian));
    }

    /// <summary>
    /// Converts the specified single-precision floating point number into an array of bytes.
    /// </summary>
    /// <param name="value">The number to convert.</param>
    /// <returns>An array of bytes with length 4.</returns>
    public static byte[] getBytesSingle(float value)
    {
        return (BitHelper.getBytesSingle(value, LittleEndian));
    }

    /// <summary>
    /// Converts the specified 16-bit signed integer value into an array of bytes.
    /// </summary>
    /// <param name="value">The number to convert.</param>
    /// <returns>An array of bytes with length 2.</returns>
    public static byte[] getBytesInt16(short value)
    {
        return (BitHelper.getBytesInt16(value, LittleEndian));
    }

    /// <summary>
    /// Converts the specified 16-bit unsigned integer value into an array of bytes.
    /// </summary>
    /// <param name="value">The number to convert.</param>
    /// <returns>An array of bytes with length 2.</returns>
    public static byte[] getBytesUInt16(int value)
    {
        // Only the low 16 bits are kept: 65536 writes as 0 and 70000 as 4464.
        return (BitHelper.getBytesInt16((short)(value & 0xffff), LittleEndian));
    }

    /// <summary>
    /// Converts the specified 32-bit signed integer value into an array of bytes.
    /// </summary>
    /// <param name="value">The number to convert.</param>
    /// <returns>An array of bytes with length 4.</returns>
    public static byte[] getBytesInt32(int value)
    {
        return (BitHelper.getBytesInt32(value, LittleEndian));
    }

    /// <summary>
    /// Converts the specified 32-bit unsigned integer value into an array of bytes.
    /// </summary>
    /// <param name="value">The number to convert.</param>
    /// <returns>An array of bytes with length 4.</returns>
    public static byte[] getBytesUInt32(long value)
    {
        // Only the low 32 bits are kept: 4294967296L writes as 0, and 4294967295L writes as the
        // four bytes of int -1.
        return (BitHelper.getBytesInt32((int)(value & 0xffffffffL), LittleEndian));
    }

    /// <summary>
    /// Converts the specified 64-bit signed integer value into an array of bytes.
    /// </summary>
    /// <param name="value">The number to convert.</param>
    /// <returns>An array of bytes with length 8.</returns>
    public static byte[] getBytesInt64(long value)
    {
        return (BitHelper.getBytesInt64(value, LittleEndian));
    }
    
    /// <summary>
    /// Converts the specified 64-bit signed integer value into an array of bytes.
    /// </summary>
    /// <param name="value">The number to convert.</param>
    /// <returns>An array of bytes with length 8.</returns>
    public static byte[] getBytesLong(long value)
    {
        // Gives the same result as getBytesInt64.
        return (BitHelper.getBytesInt64(value, LittleEndian));
    }

    /// <summary>
    /// Converts the numeric value of each element of a specified array of bytes to its equivalent hexadecimal string representation.
    /// </summary>
    /// <param name="value">An array of bytes.</param>
    /// <returns>A String of hexadecimal pairs separated by hyphens, where each pair represents the corresponding element in <c>value</c>;
    /// for example, "7F-2C-4A-00".</returns>
    public static String toHexString(byte[] value)
    {
        return (toHexString(value, 0));
    }

    /// <summary>
    /// Converts the numeric value of each element of a specified array of bytes to its equivalent hexadecimal string representation.
    /// </summary>
    /// <param name="value">An array of bytes.</param>
    /// <param name="startIndex">The starting position within value.</param>
    /// <returns>A String of hexadecimal pairs separated by hyphens, where each pair represents the corresponding element in <c>value</c>;
    /// for example, "7F-2C-4A-00".</returns>
    public static String toHexString(byte[] value, int startIndex)
    {
        // Formats from startIndex to the end of the array. A null array throws
        // NullPointerException here.
        return (toHexString(value, startIndex, value.length - startIndex));
    }

    /// <summary>
    /// Converts the numeric value of each element of a specified array of bytes to its equivalent hexadecimal string representation.
    /// </summary>
    /// <param name="value">An array of bytes.</param>
    /// <param name="startIndex">The starting position within value.</param>
    /// <param name="length">length of element in bytes</param>
    /// <returns>A String of hexadecimal pairs separated by hyphens, where each pair represents the corresponding element in <c>value</c>;
    /// for example, "7F-2C-4A-00".</returns>
    public static String toHexString(byte[] value, int startIndex, int length)
    {
        // A negative length throws NegativeArraySizeException. A zero length gives an empty array
        // to format.
        byte[] hex = new byte[length];
        // The range is copied out so only those bytes are formatted. A range past the end of the
        // array throws IndexOutOfBoundsException.
        System.arraycopy(value, startIndex, hex, 0, length);
        // Bytes come out as upper-case hexadecimal pairs joined by hyphens, as in "7F-2C".
        return BitHelper.formatBytes(
            hex, 
            BitHelper.Radix.HEXADECIMAL,
            BitHelper.Separator.HYPHEN,
            false, 
            BitHelper.LetterCase.UPPER);
    }

    /// <summary>
    /// Converts a 64-bit signed integer to a double-precision floating point number.
    /// </summary>
    /// <param name="value">A 64-bit signed integer.</param>
    /// <returns>A double-precision floating point number whose value is equivalent to value.</returns>
    public static double int64BitsToDouble(long value)
    {
        // The value is written and read back in the same byte order, so the 64 bits carry over
        // unchanged rather than being converted numerically.
        byte[] bytes = getBytesInt64(value);
        return readDouble(bytes, 0);
    }

    /// <summary>
    /// Converts a double-precision floating point number to a 64-bit signed integer. 
    /// </summary>
    /// <param name="value">A double-precision floating point number.</param>
    /// <returns>A 64-bit signed integer whose value is equivalent to value.</returns>
    public static long doubleToInt64Bits(double value)
    {
        // This is the inverse of int64BitsToDouble: the eight bytes of the double are read back as
        // a long in the same byte order.
        byte[] bytes = getBytesDouble(value);
        return readLong(bytes, 0);
    }
}
