/*
 * Holds one labelled sample of pixel bytes together with the unsigned sum of those bytes, computed
 * once in each constructor. Array inputs are cloned or converted into a new array, so later edits
 * to the caller's array do not reach data, but writing to data afterwards leaves checksum stale.
 */
package com.aspose.omr.barcode7;

import java.util.Arrays;

class BinaryPattern
{
    public byte[] data;         // The pixel data.
    public int label;           // The code that describes the data.
    public int checksum;        // The sum of all values in data.


    public BinaryPattern(byte[] data, int label)
    {
        this.data = data.clone();
        this.label = label;
        this.checksum = sumBytes(this.data);
    }


    public BinaryPattern(int[] data, int label)
    {
        this.data = toBytes(data);
        this.label = label;
        this.checksum = sumBytes(this.data);
    }


    public BinaryPattern(byte[] data, char label)
    {
        this.data = data.clone();
        this.label = label;
        this.checksum = sumBytes(this.data);
    }


    public BinaryPattern(int[] data, char label)
    {
        this.data = toBytes(data);
        this.label = label;
        this.checksum = sumBytes(this.data);
    }


    protected static int sumBytes(byte[] data)
    {
        int result = 0;
        for (int i = 0; i < data.length; i++)
        {
            // Masking reads each byte as 0 to 255, so (byte)200 adds 200 rather than -56.
            result += (0xFF & data[i]);
        }

        return result;
    }


    protected byte[] toBytes(int[] input)
    {
        byte[] result = new byte[input.length];
        for (int i = 0; i < result.length; i++)
        {
            // The cast keeps the low eight bits, so an input of 300 is stored as 44.
            result[i] = (byte)input[i];
        }

        return result;
    }

    public BinaryPattern(BinaryPattern bp)
    {
        this.data = Arrays.copyOf(bp.data, bp.data.length);
        this.label = bp.label;
        // The checksum is copied, not recomputed from the copied data.
        this.checksum = bp.checksum;
    }

}
