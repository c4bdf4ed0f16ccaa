/*
 * Reads a numeric segment: after the character count, digits come three per 10-bit group, then a
 * 7-bit group for two leftover digits or a 4-bit group for one, all written as decimal text to the
 * shared buffer.
 */
package com.aspose.omr.qr.segment;

import com.aspose.omr.barcode.CharTables;
import com.aspose.omr.decoding3.BitStream;

class NumericSegmentDecoder extends SegmentParser
{
	public NumericSegmentDecoder(int[] lengthBits)
	{
		super(lengthBits);
	}

	@Override
	public int parse(BitStream bits, DecodeState state)
	{
		state.dataFound = true;

		int lengthBits = this.lengthBitsSmall;

		if (bits.getRemaining() < lengthBits)
		{
			return SegmentMode.END;
		}

		int nmr = bits.readBits(lengthBits);

		// A count of 8 reads two 10-bit groups, leaving 2, so one 7-bit group follows for the last
		// two digits.
		while (nmr >= 3)
		{
			if (bits.getRemaining() < 10)
			{
				return SegmentMode.END;
			}

			int numData = bits.readBits(10);
			// A group holding a value too large for its digit count, like running out of bits,
			// ends decoding with the digits read so far.
			if (numData >= 1000)
			{
				return SegmentMode.END;
			}

			state.buffer.append(CharTables.digits[(numData / 100)]);
			state.buffer.append(CharTables.digits[((numData / 10) % 10)]);
			state.buffer.append(CharTables.digits[(numData % 10)]);

			nmr -= 3;
		}

		if (nmr == 2)
		{
			if (bits.getRemaining() < 7)
			{
				return SegmentMode.END;
			}

			int numData = bits.readBits(7);
			if (numData >= 100)
			{
				return SegmentMode.END;
			}

			state.buffer.append(CharTables.digits[(numData / 10)]);
			state.buffer.append(CharTables.digits[(numData % 10)]);
		}
		else if (nmr == 1)
		{
			if (bits.getRemaining() < 4)
			{
				return SegmentMode.END;
			}

			int numData = bits.readBits(4);
			if (numData >= 10)
			{
				return SegmentMode.END;
			}

			state.buffer.append(CharTables.digits[numData]);
		}

		return 0;
	}
}
