/*
 * Copies raw bytes between primitive arrays of any element types, treating each array as a run of
 * bytes with the low byte of each element first. blockCopy checks its arguments, copies byte[] to
 * byte[] directly, and otherwise reads each byte through getByte and writes it through setByte.
 * Those two find the element and the shift from width, and move whole elements as raw bits through
 * bitsAt and setBits. The class keeps no state, and the protected constructor lets the subclasses
 * that only rename it extend it.
 */
package com.aspose.omr.System;

/**
 * .NET's System.Buffer: copies bytes between arrays of primitives, with offsets and count in
 * bytes whatever the element types.
 */
public class Buffer
{
    protected Buffer()
    {
    }

    /** Buffer.BlockCopy: count bytes from the source's byte offset to the destination's; multi-byte elements lie low byte first. */
    public static void blockCopy(Object src, int sourceOffset, Object dst, int destinationOffset, int count)
    {
        if (src == null || dst == null)
        {
            throw new ArgumentNullException(src == null ? "src" : "dst");
        }
        if (!src.getClass().getComponentType().isPrimitive() || !dst.getClass().getComponentType().isPrimitive())
        {
            throw new ArgumentException("Object must be an array of primitives.");
        }
        // Bounds are in bytes on both sides: an int[2] holds 8 bytes, so a source offset of 6 with
        // count 4 is rejected.
        if (sourceOffset < 0 || destinationOffset < 0 || count < 0
                || sourceOffset + count > ArrayHelper.byteLength(src) || destinationOffset + count > ArrayHelper.byteLength(dst))
        {
            throw new ArgumentException("Offset and length were out of bounds for the array.");
        }
        // Only when both arrays are byte[] do byte offsets equal element indices, which lets
        // System.arraycopy copy directly.
        if (src.getClass() == dst.getClass() && src.getClass() == byte[].class)
        {
            System.arraycopy(src, sourceOffset, dst, destinationOffset, count);
            return;
        }
        // All source bytes are read before any is written, so a copy between overlapping ranges of
        // one array still reads the original bytes.
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++)
        {
            bytes[i] = getByte(src, sourceOffset + i);
        }
        for (int i = 0; i < count; i++)
        {
            setByte(dst, destinationOffset + i, bytes[i]);
        }
    }

    private static int width(Object array)
    {
        // Bytes per element, e.g. 12 / 3 = 4 for an int[3]; an empty array gives 0, but then the
        // bounds check allows only count 0, so getByte and setByte never run on it.
        return ArrayHelper.byteLength(array) / Math.max(1, java.lang.reflect.Array.getLength(array));
    }

    private static long bitsAt(Object array, int index)
    {
        // Narrow values widen to long, with sign extension for all but char; getByte keeps only
        // bits inside the element's width, so the extension bits are never read.
        if (array instanceof byte[]) return ((byte[]) array)[index];
        if (array instanceof short[]) return ((short[]) array)[index];
        if (array instanceof char[]) return ((char[]) array)[index];
        if (array instanceof int[]) return ((int[]) array)[index];
        if (array instanceof long[]) return ((long[]) array)[index];
        // Floating values travel as their raw IEEE 754 bits, so a float can be split into its four
        // bytes and rebuilt from them.
        if (array instanceof float[]) return Float.floatToRawIntBits(((float[]) array)[index]);
        if (array instanceof double[]) return Double.doubleToRawLongBits(((double[]) array)[index]);
        // Anything reaching this line is a boolean[], since blockCopy admits only primitive
        // arrays: true is 1 and false is 0.
        return ((boolean[]) array)[index] ? 1 : 0;
    }

    private static void setBits(Object array, int index, long bits)
    {
        // The casts keep the low bits that fit the element's width; the float and double cases
        // rebuild the value from those bits.
        if (array instanceof byte[]) ((byte[]) array)[index] = (byte) bits;
        else if (array instanceof short[]) ((short[]) array)[index] = (short) bits;
        else if (array instanceof char[]) ((char[]) array)[index] = (char) bits;
        else if (array instanceof int[]) ((int[]) array)[index] = (int) bits;
        else if (array instanceof long[]) ((long[]) array)[index] = bits;
        else if (array instanceof float[]) ((float[]) array)[index] = Float.intBitsToFloat((int) bits);
        else if (array instanceof double[]) ((double[]) array)[index] = Double.longBitsToDouble(bits);
        else ((boolean[]) array)[index] = bits != 0;
    }

    private static byte getByte(Object array, int byteIndex)
    {
        int w = width(array);
        // Takes element byteIndex / w and shifts it right 8 bits per byte position: in an int[]
        // holding 0x11223344, byte 1 is 0x33 and byte 3 is 0x11.
        return (byte) (bitsAt(array, byteIndex / w) >> (8 * (byteIndex % w)));
    }

    private static void setByte(Object array, int byteIndex, byte value)
    {
        int w = width(array);
        int shift = 8 * (byteIndex % w);
        long bits = bitsAt(array, byteIndex / w);
        // Clears the target byte and ORs in the new one, keeping the element's other bytes;
        // writing 0xAA at byte 1 of 0x11223344 gives 0x1122AA44.
        bits = (bits & ~(0xFFL << shift)) | ((value & 0xFFL) << shift);
        setBits(array, byteIndex / w, bits);
    }
}
