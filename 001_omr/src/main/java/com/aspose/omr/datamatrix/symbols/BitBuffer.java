/*
 * Holds a sequence of bits as a string of '0' and '1' characters. appendBits grows the sequence at
 * the end, and takeBits (front) and takeLastBits (back) shrink it. parseBits reads each taken
 * group as a binary number. MatrixBuilder pulls type bits one at a time from the front and data
 * bits one at a time from the back.
 */
package com.aspose.omr.datamatrix.symbols;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.MathHelper;

/** This class describes array of bits. */
public class BitBuffer { 

	private msStringBuilder bits;
	
	/** Initializes a new instance of the BitBuffer class. */
	public BitBuffer()
	{
                bits = new msStringBuilder();
	}
	
	/** Initializes a new instance of the BitBuffer class with bit string. */
	public BitBuffer(String s)
	{
                bits = new msStringBuilder(s);
	}
	
	/** This method appends bits. */
	public void appendBits(int value, int bitCount)
	{
                // Writes the lowest bitCount bits of value, most significant first: appendBits(5,
                // 4) adds "0101", and bits above bitCount are ignored.
                for (int i = bitCount - 1; i >= 0; i--)
                {
                    int mask = (int)MathHelper.pow(2.0, i);
                    bits.append(((value & mask) == 0) ? "0" : "1");
                }
	}

	/** This method takes specific number of bits */
	public int takeBits(int desired)
	{
                if (bits == null)
                {
                    return 1;
                }
                msStringBuilder taken = null;
                // When desired is at least the remaining length, all remaining bits are taken and
                // padded on the right with '1' bits, so taking 5 from "101" yields "10111", which
                // parses to 23.
                if (desired < bits.getLength())
                {
                    taken = new msStringBuilder(bits.substring(0, desired));
                    bits = new msStringBuilder(bits.substring(desired, bits.getLength() - desired));
                }
                else
                {
                    taken = bits;
                    bits = new msStringBuilder();
                    while (taken.getLength() < desired)
                    {
                        taken.append("1");
                    }
                }
                return parseBits(taken);
	}
	
	/** This method parses bits. */
	private int parseBits(msStringBuilder bits)
	{
                char[] btr = StringHelper.toCharArray(bits.toString());
                int res = 0;

                for (int i = 0; i < bits.getLength(); i++)
                {
                    // Each character adds its digit below the bits read so far: "0101" gives 0, 1,
                    // 2, then 5.
                    res = res * 2 + btr[i] - '0';
                }

                return res;
	}

	/** This method takes the last bits. */
	public int takeLastBits(int desired)
	{
                if (bits == null)
                {
                    return 0;
                }

                msStringBuilder taken = null;
                // Unlike takeBits, no padding is added here; taking from an empty buffer parses no
                // characters and returns 0.
                if (desired < bits.getLength())
                {
                    taken = new msStringBuilder(bits.substring(bits.getLength() - desired, desired));
                    bits = new msStringBuilder(bits.substring(0, bits.getLength() - desired));
                }
                else
                {
                    taken = bits;
                    bits = new msStringBuilder();
                }

                return parseBits(taken);
	}

	/** Returns the number of remaining bits. */
	public int length()
	{
                return bits == null ? 0 : bits.getLength();
	}

}
