/*
 * Encodes a string as one byte per char by casting each char to byte.
 */
package com.aspose.omr.qrcode2;

import java.util.ArrayList;
import java.util.List;

/// <summary>
///   Default encoder: one byte per char, the char's ISO-8859-1 code
///   </summary>
class DefaultEncoder implements SegmentEncoder
{
	/// <summary>
	///   Encode input string into byte array
	///   </summary>
	/// <param name="value">Input string, every char at most 0xff</param>
	/// <returns>Encoded byte array</returns>
	@Override
	public List<Byte> encode(String value)
	{
		List<Byte> bytes = new ArrayList<Byte>(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			// The cast keeps only the low eight bits, so chars 0x80 to 0xFF come out as negative
			// Byte values with the same bits.
			bytes.add((byte) value.charAt(i));
		}

		return bytes;
	}
}
