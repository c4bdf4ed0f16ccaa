/*
 * Keeps a coefficient block in one of two short forms. tryLookup and expandInto keep the DC value
 * alone; pack and expand cut the block after its last non-zero coefficient. Each short form must
 * be restored by its own partner.
 */
package com.aspose.omr.jpeg;

import java.util.Arrays;

/**
 * Packs the coefficient blocks the decoder keeps between scans. A block whose AC coefficients
 * are all zero, the most common kind, is kept as its DC value alone; other blocks lose their
 * trailing zeros.
 */
public class CoefficientCodec
{
    /**
     * Gives the short form of a block that has only a DC coefficient.
     *
     * @return False when the block has other coefficients.
     */
    public static boolean tryLookup(short[] values, short[][] packed)
    {
        // The scan starts at index 1, because index 0 is the DC coefficient that the short form
        // keeps.
        for (int i = 1; i < values.length; i++)
        {
            if (values[i] != 0)
            {
                // packed is left untouched in this case.
                return false;
            }
        }
        packed[0] = new short[] { values[0] };
        return true;
    }

    /**
     * Expands the short form made by tryLookup into a 64-coefficient block.
     */
    public static void expandInto(short[] packed, short[][] values)
    {
        values[0] = new short[64];
        values[0][0] = packed[0];
    }

    /**
     * Drops the trailing zero coefficients.
     */
    public static short[] pack(short[] values)
    {
        int length = values.length;
        // An all-zero block packs to an empty array, and a block whose last non-zero value is at
        // index 10 keeps 11 values.
        while (length > 0 && values[length - 1] == 0)
        {
            length--;
        }
        return Arrays.copyOf(values, length);
    }

    /**
     * Restores a block packed by pack to the given size.
     */
    public static short[] expand(short[] packed, int size)
    {
        // Copying to size pads with zeros, which restores the dropped trailing coefficients.
        return Arrays.copyOf(packed, size);
    }
}
