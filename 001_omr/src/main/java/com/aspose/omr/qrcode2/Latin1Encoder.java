package com.aspose.omr.qrcode2;

import java.util.ArrayList;
import java.util.List;

/// <summary>
///   Latin-1 encoder
///   </summary>
class Latin1Encoder implements SegmentEncoder
{
	/// <summary>
	///   Check if input string is in Latin-1.
	///   </summary>
	/// <param name="value">input string</param>
	/// <returns>True if every char of the input string fits in Latin-1</returns>
	private static boolean isLatin1(String value)
	{
		// An empty string counts as Latin-1.
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (0xff < c)
			{
				return false;
			}
		}

		return true;
	}

	/// <summary>
	///   Encode input string into byte array
	///   </summary>
	/// <param name="value">input string</param>
	/// <returns>Encoded byte array</returns>
	@Override
	public List<Byte> encode(String value)
	{
		// If any char is above 0xff, each char is written by hand. Latin-1 chars take one byte;
		// others take two bytes, low byte first. Example: 0x20AC becomes 0xAC, 0x20.
		if (!isLatin1(value))
		{
			List<Byte> bytes = new ArrayList<Byte>();
			for (int i = 0; i < value.length(); i++)
			{
				char c = value.charAt(i);
				if (c <= 0xff)
				{
					bytes.add((byte) c);
				}
				else
				{
					bytes.add((byte) c);
					bytes.add((byte) (c >> 8));
				}
			}

			return bytes;
		}
		else
		{
			/*
			 * String is Latin-1, use the byte encoder
			 */
			return new DefaultEncoder().encode(value);
		}
	}
}
