/*
 * Reads a Kanji segment: a character count, then one 13-bit value per character, each turned back
 * into a two-byte Shift JIS code and appended as a character to the shared buffer.
 */
package com.aspose.omr.qr.segment;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.decoding3.BitStream;

class KanjiSegmentDecoder extends SegmentParser
{
	public KanjiSegmentDecoder(int[] lengthBits)
	{
		super(lengthBits);
	}

	@Override
	public int parse(BitStream bits, DecodeState state)
	{
		state.dataFound = true;

		int lengthBits = this.lengthBitsMax;

		if (lengthBits < 0)
		{
			return SegmentMode.END;
		}

		if (bits.getRemaining() < lengthBits)
		{
			return SegmentMode.END;
		}

		int kjr = bits.readBits(lengthBits);
		for (int count = 0; count < kjr; count++)
		{
			if (bits.getRemaining() < 13)
			{
				return SegmentMode.END;
			}

			int Kjc = bits.readBits(13);

			// expand the 13-bit value back into a two-byte Shift JIS code
			Kjc = (Kjc / 192 << 8) | (Kjc % 192);

			// Example: 13-bit value 200 expands to 1*256 + 8 = 264, which is below 7936, so 33088
			// is added, giving the bytes 0x82 0x48.
			if (Kjc < 7936)
			{
				Kjc = Kjc + 33088;
			}
			else
			{
				Kjc = Kjc + 49472;
			}
			state.buffer.append(Encoding.getEncoding("shift_jis").getChars(new byte[]{(byte)(Kjc >> 8), (byte)(Kjc) })[0]);

		}

		// Returning START sends the decoder back to read the next mode indicator.
		return 0;
	}
}
