/*
 * Provides bit-packing helpers for the barcode encoders. toBits expands a value into bits, toInt
 * reads a window of bits back into a value, and fromBits(byte[], int) cuts a bit sequence into
 * fixed-width groups. Every other method is an alias of one of these. The Byte[] forms first unbox
 * into a byte[] copy, and the ObjectList forms narrow each group value to a byte.
 */
package com.aspose.omr.textcodec;

import com.aspose.omr.collections5.ObjectList;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between integer values and bit sequences. A bit is one byte, 0 or 1, and every
 * sequence holds the most significant bit first.
 */
public final class BitUtils
{
    private BitUtils()
    {
    }

    /**
     * Returns the lowest numBits bits of value, most significant first.
     */
    public static byte[] toBits(int value, int numBits)
    {
        byte[] bits = new byte[numBits];
        for (int i = 0; i < numBits; i++)
        {
            // Bit i takes bit numBits-1-i of value; for example, toBits(5, 4) gives 0,1,0,1. The
            // unsigned shift keeps the sign from spreading into the bits read.
            bits[i] = (byte) ((value >>> (numBits - 1 - i)) & 1);
        }
        return bits;
    }

    /** Same as toBits. */
    public static byte[] toBytes(int value, int numBits)
    {
        return toBits(value, numBits);
    }

    /** Same as toBits. */
    public static byte[] valueToBits(int value, int numBits)
    {
        return toBits(value, numBits);
    }

    /** Same as toBits. */
    public static byte[] unpackCode(int value, int numBits)
    {
        return toBits(value, numBits);
    }

    /**
     * Reads numBits bits starting at start as one value, most significant first. A negative start
     * takes the last numBits bits of the array.
     */
    public static int toInt(byte[] bits, int numBits, int start)
    {
        if (start < 0)
        {
            // For example, with 10 bits and numBits 4, start becomes 6, which selects the last
            // four bits.
            start = bits.length - numBits;
        }
        int value = 0;
        for (int i = 0; i < numBits; i++)
        {
            // Only the low bit of each byte counts. With more than 32 bits, earlier bits are
            // shifted out and only the last 32 remain.
            value = (value << 1) | (bits[start + i] & 1);
        }
        return value;
    }

    /** Same as toInt. */
    public static int fromBits(byte[] bits, int numBits, int start)
    {
        return toInt(bits, numBits, start);
    }

    /** Same as toInt. */
    public static int packBits(byte[] bits, int numBits, int start)
    {
        return toInt(bits, numBits, start);
    }

    /** Same as toInt. */
    public static int packCode(byte[] bits, int numBits, int start)
    {
        return toInt(bits, numBits, start);
    }

    /** Same as toInt, over boxed bits. */
    public static int readBits(Byte[] bits, int numBits, int start)
    {
        return toInt(unbox(bits), numBits, start);
    }

    /**
     * Splits the bits into groups of groupSize and returns the value of each group. A short last
     * group is read as if padded with zero bits.
     */
    public static List<Integer> fromBits(byte[] bits, int groupSize)
    {
        List<Integer> result = new ArrayList<Integer>();
        // groupSize must be positive for i to advance.
        for (int i = 0; i < bits.length; i += groupSize)
        {
            int value = 0;
            for (int j = 0; j < groupSize; j++)
            {
                // For example, bits 1,0,1,1,1 with groupSize 4 give 11 and then 8: the lone last
                // bit is shifted left past three padding zeros.
                value = (value << 1) | (i + j < bits.length ? bits[i + j] & 1 : 0);
            }
            result.add(value);
        }
        return result;
    }

    /** Same as fromBits(byte[], int), each value as a byte. */
    public static ObjectList<Byte> packBits(byte[] bits, int groupSize)
    {
        ObjectList<Byte> result = new ObjectList<Byte>();
        for (int value : fromBits(bits, groupSize))
        {
            // The cast keeps the low 8 bits, so groups wider than 8 bits wrap; a 9-bit value of
            // 256 becomes 0.
            result.add((byte) value);
        }
        return result;
    }

    /** Same as packBits(byte[], int). */
    public static ObjectList<Byte> bitsToSymbols(byte[] bits, int groupSize)
    {
        return packBits(bits, groupSize);
    }

    /** Same as packBits(byte[], int), over boxed bits. */
    public static ObjectList<Byte> packBits(Byte[] bits, int groupSize)
    {
        return packBits(unbox(bits), groupSize);
    }

    /** Same as packBits(Byte[], int). */
    public static ObjectList<Byte> packBoxedBits(Byte[] bits, int groupSize)
    {
        return packBits(bits, groupSize);
    }

    /** Same as packBits(Byte[], int). */
    public static ObjectList<Byte> groupBits(Byte[] bits, int groupSize)
    {
        return packBits(bits, groupSize);
    }

    /** Same as packBits(Byte[], int). */
    public static ObjectList<Byte> bitsToBytes(Byte[] bits, int groupSize)
    {
        return packBits(bits, groupSize);
    }

    /**
     * Same as packBits(byte[], int): the bits, one a byte, grouped into values of numBits each, a
     * short last group read as if padded with zero bits (the 4-bit last data codeword of Micro QR
     * M1 and M3).
     */
    public static List<Byte> toBitList(byte[] bits, int numBits)
    {
        return packBits(bits, numBits);
    }

    private static byte[] unbox(Byte[] bits)
    {
        byte[] result = new byte[bits.length];
        for (int i = 0; i < bits.length; i++)
        {
            // Unboxing throws NullPointerException on a null element.
            result[i] = bits[i];
        }
        return result;
    }
}
