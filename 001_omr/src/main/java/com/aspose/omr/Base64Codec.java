/*
 * Converts between bytes and standard Base64 text. Two lookup tables hold the alphabet A–Z, a–z,
 * 0–9, '+' and '/', and '=' is the padding character. encode packs each 3 bytes into 4 characters,
 * pads a final 1- or 2-byte remainder, writes a newline after every 19 quartets and ends with one
 * more newline. decode first compacts whitespace out of its input and then reverses the packing.
 * decode returns null instead of throwing on malformed input, and both methods return null for
 * null.
 */
package com.aspose.omr;

final class Base64Codec
{
	private static final int BYTE_MASK = 0xFF;

	private static final int BASE64_SIZE = 64; // 26 + 26 + 10 + 2
	private static final int BITS_PER_GROUP = 24;

	private static final int BITS_PER_BYTE = 8;
	private static final int HALF_GROUP_BITS = 16;
	private static final int QUAD_SIZE = 4;

	private static final int SIGN_BIT = -128;

	private static final char PAD_CHAR = '=';

	private static final byte[] DECODE_TABLE;
	static
	{
		// Every slot starts at -1 so isBase64Char can tell alphabet characters from all other
		// chars; the loops below then overwrite only the 64 alphabet characters with their 6-bit
		// values.
		DECODE_TABLE = new byte[0xff];

		for (int i = 0; i < 0xff; i++)
		{
			DECODE_TABLE[i] = -1; // must be < 0
		}

		for (int i = 'Z'; i >= 'A'; i--)
		{
			DECODE_TABLE[i] = (byte)(i - 'A');
		}

		for (int i = 'z'; i >= 'a'; i--)
		{
			DECODE_TABLE[i] = (byte)(i - 'a' + 26);
		}

		for (int i = '9'; i >= '0'; i--)
		{
			DECODE_TABLE[i] = (byte)(i - '0' + 52);
		}

		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;
	}

	private static final char[] ENCODE_TABLE;
	static
	{
		// The index is the 6-bit value, so DECODE_TABLE[ENCODE_TABLE[v]] == v for every v in
		// 0..63.
		ENCODE_TABLE = new char[BASE64_SIZE];

		for (int i = 0; i <= 25; i++)
		{
			ENCODE_TABLE[i] = (char)('A' + i);
		}

		for (int i = 26, j = 0; i <= 51; i++, j++)
		{
			ENCODE_TABLE[i] = (char)('a' + j);
		}

		for (int i = 52, j = 0; i <= 61; i++, j++)
		{
			ENCODE_TABLE[i] = (char)('0' + j);
		}

		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	protected static boolean isWhitespace(char c)
	{
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}

	protected static boolean isPad(char c)
	{
		return c == PAD_CHAR;
	}

	protected static boolean isBase64Char(char c)
	{
		// The length check keeps chars beyond the table from being used as an index and treats
		// them as non-alphabet.
		return c < DECODE_TABLE.length && DECODE_TABLE[c] != -1;
	}

	protected static boolean isIgnorableChar(char c)
	{
		return isWhitespace(c) || isPad(c) || isBase64Char(c);
	}

	public static String encode(byte[] binaryData)
	{
		if (binaryData == null)
		{
			return null;
		}

		int lengthDataBits = binaryData.length * BITS_PER_BYTE;

		if (lengthDataBits == 0)
		{
			return "";
		}

		// Worked sizes: 4 input bytes give 32 bits, so 1 full triplet, 8 leftover bits, 2
		// quartets, 1 chunk and an output array of 2*4+1 = 9 chars, the last of them the closing
		// newline.
		int fewerThan24bits = lengthDataBits % BITS_PER_GROUP;
		int numberTriplets = lengthDataBits / BITS_PER_GROUP;

		int numberQuartets = fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets;

		// a line break follows every 19 quartets
		int chunks = ((numberQuartets - 1) / 19) + 1;

		char[] encodedData = null;

		byte k = 0;
		byte l = 0;
		byte b1 = 0;
		byte b2 = 0;
		byte b3 = 0;

		// One slot per quartet character plus one per chunk for newlines: one after each full
		// 19-quartet line and one at the very end.
		encodedData = new char[numberQuartets * QUAD_SIZE + chunks];

		int dataIndex = 0;
		int encodedIndex = 0;
		int tripletIndex = 0;

		// full lines:
		for (int chunk = 0; chunk < chunks - 1; chunk++)
		{
			for (int i = 0; i < 19; i++)
			{
				b1 = binaryData[dataIndex++];
				b2 = binaryData[dataIndex++];
				b3 = binaryData[dataIndex++];

				l = (byte)(b2 & 0x0f);
				k = (byte)(b1 & 0x03);

				// Java shifts bytes as sign-extended ints, so a negative byte would carry copies
				// of its sign bit into the 6-bit value; the XOR clears them. Example: b1 = -1
				// (0xFF) >> 2 stays -1, and ^ 0xc0 leaves 0x3F = 63, the top six bits of 0xFF.
				byte val1 = ((b1 & SIGN_BIT) == 0) ? (byte)((b1) >> 2) : (byte)((b1) >> 2 ^ 0xc0);
				byte val2 = ((b2 & SIGN_BIT) == 0) ? (byte)((b2) >> 4) : (byte)((b2) >> 4 ^ 0xf0);
				byte val3 = ((b3 & SIGN_BIT) == 0) ? (byte)((b3) >> 6) : (byte)((b3) >> 6 ^ 0xfc);

				encodedData[encodedIndex++] = ENCODE_TABLE[val1];
				// The second character joins b1's low 2 bits (k) with b2's high 4 bits, the third
				// joins b2's low 4 bits (l) with b3's high 2 bits, and the fourth is b3's low 6
				// bits.
				encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
				encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
				encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];

				tripletIndex++;
			}

			encodedData[encodedIndex++] = '\n';
		}

		// remaining full triplets:
		for (; tripletIndex < numberTriplets; tripletIndex++)
		{
			b1 = binaryData[dataIndex++];
			b2 = binaryData[dataIndex++];
			b3 = binaryData[dataIndex++];

			l = (byte)(b2 & 0x0f);
			k = (byte)(b1 & 0x03);

			byte val1 = ((b1 & SIGN_BIT) == 0) ? (byte)(b1 >> 2) : (byte)((b1 >> 2) ^ 0xc0);
			byte val2 = ((b2 & SIGN_BIT) == 0) ? (byte)(b2 >> 4) : (byte)((b2 >> 4) ^ 0xf0);
			byte val3 = ((b3 & SIGN_BIT) == 0) ? (byte)(b3 >> 6) : (byte)((b3 >> 6) ^ 0xfc);

			encodedData[encodedIndex++] = ENCODE_TABLE[val1];

			encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
			encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
			encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
		}

		// pad last bytes:
		if (fewerThan24bits == 8)
		{
			// One byte left: its 8 bits fill one character and the top 2 bits of a second, the
			// rest zero, so two '=' complete the quartet.
			b1 = binaryData[dataIndex];

			k = (byte)(b1 & 0x03);

			byte val1 = ((b1 & SIGN_BIT) == 0) ? (byte)(b1 >> 2) : (byte)(b1 >> 2 ^ 0xc0);

			encodedData[encodedIndex++] = ENCODE_TABLE[val1];

			encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];

			encodedData[encodedIndex++] = PAD_CHAR;
			encodedData[encodedIndex++] = PAD_CHAR;
		}
		else if (fewerThan24bits == HALF_GROUP_BITS)
		{
			// Two bytes left: 16 bits fill three characters, the last holding b2's low 4 bits
			// shifted up, and one '=' completes the quartet.
			b1 = binaryData[dataIndex];
			b2 = binaryData[dataIndex + 1];
			l = (byte)(b2 & 0x0f);

			k = (byte)(b1 & 0x03);

			byte val1 = ((b1 & SIGN_BIT) == 0) ? (byte)(b1 >> 2) : (byte)(b1 >> 2 ^ 0xc0);

			byte val2 = ((b2 & SIGN_BIT) == 0) ? (byte)(b2 >> 4) : (byte)(b2 >> 4 ^ 0xf0);

			encodedData[encodedIndex++] = ENCODE_TABLE[val1];

			encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
			encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];
			encodedData[encodedIndex++] = PAD_CHAR;
		}

		// encodedIndex now points at the last slot, which the size formula reserved for the final
		// newline, so every non-empty result ends in '\n'.
		encodedData[encodedIndex] = '\n';
		return new String(encodedData);
	}

	/**
	 * Returns null for any invalid character, a length not divisible by four after whitespace
	 * removal, '=' outside the final quartet, or nonzero leftover bits before padding; input of
	 * only whitespace yields an empty array.
	 */
	public static byte[] decode(String encoded)
	{
		if (encoded == null)
		{
			return null;
		}

		char[] base64Data = encoded.toCharArray();

		// remove white spaces
		int len = stripWhitespace(base64Data);

		if (len % QUAD_SIZE != 0)
		{
			return null; // should be divisible by four
		}

		int numberQuadruple = (len / QUAD_SIZE);

		if (numberQuadruple == 0)
		{
			return new byte[0];
		}

		byte[] decodedData = null;

		byte b1 = 0;
		byte b2 = 0;
		byte b3 = 0;
		byte b4 = 0;

		char d1 = 0;
		char d2 = 0;
		char d3 = 0;
		char d4 = 0;

		int i = 0;
		int encodedIndex = 0;
		int dataIndex = 0;

		// Sized for three bytes per quartet; the padded cases below copy into a shorter array.
		// Example: 8 chars ending in two '=' reach the last quartet with i = 1 and return 1*3+1 =
		// 4 bytes.
		decodedData = new byte[(numberQuadruple) * 3];

		for (; i < numberQuadruple - 1; i++)
		{
			if (!isBase64Char(d1 = base64Data[dataIndex++]) || !isBase64Char(d2 = base64Data[dataIndex++])
					|| !isBase64Char(d3 = base64Data[dataIndex++]) || !isBase64Char(d4 = base64Data[dataIndex++]))
			{
				return null; // if found "no data" just return null
			}

			b1 = DECODE_TABLE[d1];
			b2 = DECODE_TABLE[d2];
			b3 = DECODE_TABLE[d3];
			b4 = DECODE_TABLE[d4];

			// Reverses encode: b1's 6 bits plus b2's top 2, then b2's low 4 plus b3's top 4, then
			// b3's low 2 plus all 6 of b4.
			decodedData[encodedIndex++] = (byte)(b1 << 2 | b2 >> 4);
			decodedData[encodedIndex++] = (byte)(((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
			decodedData[encodedIndex++] = (byte)(b3 << 6 | b4);
		}

		// The final quartet is read apart from the loop because only it may end in padding; its
		// first two characters must be alphabet characters in every case.
		if (!isBase64Char(d1 = base64Data[dataIndex++]) || !isBase64Char(d2 = base64Data[dataIndex++]))
		{
			return null; // if found "no data" just return null
		}

		b1 = DECODE_TABLE[d1];
		b2 = DECODE_TABLE[d2];

		d3 = base64Data[dataIndex++];
		d4 = base64Data[dataIndex++];

		if (!isBase64Char(d3) || !isBase64Char(d4))
		{
			// Check if they are PAD characters
			if (isPad(d3) && isPad(d4))
			{ // Two PAD e.g. 3c[Pad][Pad]
				// With two pads only b1 and b2's top 2 bits carry data, so b2's low 4 bits must be
				// zero or the text is rejected.
				if ((b2 & 0xf) != 0)
				{ // last 4 bits should be zero

					return null;
				}

				byte[] tmp = new byte[(i) * 3 + 1];
				System.arraycopy(decodedData, 0, tmp, 0, (i) * 3);

				tmp[encodedIndex] = (byte)(b1 << 2 | b2 >> 4);

				return tmp;
			}
			else if (!isPad(d3) && isPad(d4))
			{ // One PAD e.g. 3cQ[Pad]
				b3 = DECODE_TABLE[d3];

				// With one pad b3's low 2 bits carry no data and must be zero.
				if ((b3 & 3) != 0)
				{ // last two bits should be zero
					return null;
				}

				byte[] tmp = new byte[(i) * 3 + 2];

				System.arraycopy(decodedData, 0, tmp, 0, i * 3);

				tmp[encodedIndex++] = (byte)(b1 << 2 | b2 >> 4);
				tmp[encodedIndex] = (byte)(((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));

				return tmp;
			}
			else
			{
				return null;
			}
		} // No PAD e.g 3cQl

		b3 = DECODE_TABLE[d3];
		b4 = DECODE_TABLE[d4];

		decodedData[encodedIndex++] = (byte)(b1 << 2 | b2 >> 4);
		decodedData[encodedIndex++] = (byte)(((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
		decodedData[encodedIndex++] = (byte)(b3 << 6 | b4);

		return decodedData;
	}

	/**
	 * Moves the non-whitespace chars to the front of the array in place and returns their count;
	 * slots from that count onward keep stale chars, so callers read only up to the returned
	 * length. Null gives 0.
	 */
	protected static int stripWhitespace(char[] data)
	{
		if (data == null)
		{
			return 0;
		}

		int index = 0;
		int length = data.length;

		for (int ch = 0; ch < length; ch++)
		{
			if (!isWhitespace(data[ch]))
			{
				data[index++] = data[ch];
			}
		}

		return index;
	}
}
