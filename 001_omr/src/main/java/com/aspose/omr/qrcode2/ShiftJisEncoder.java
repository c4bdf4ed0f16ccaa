package com.aspose.omr.qrcode2;

import com.aspose.omr.System.Text.Encoding;

import java.util.ArrayList;
import java.util.List;

/// <summary>
///   Shift_JIS encoder
///   </summary>
class ShiftJisEncoder implements SegmentEncoder
{
	/// <summary>
	///   Encode the input string into Shift_JIS encoded byte array.
	///   </summary>
	/// <param name="value">Input string</param>
	/// <returns>Shift_JIS encoded byte array</returns>
	@Override
	public List<Byte> encode(String value)
	{
		List<Byte> bytes = new ArrayList<Byte>();
		// Unlike Latin1Encoder, this always goes through the shift_jis codec, with no per-char
		// fallback.
		byte[] shiftJis = Encoding.getEncoding("shift_jis").getBytes(value);
		for (byte b : shiftJis)
		{
			bytes.add(b);
		}
		return bytes;
	}

	/// <summary>
	///   Check if the input char is Kanji, i.e. its Shift_JIS code lies
	///   in one of the two Kanji ranges
	///   </summary>
	/// <param name="c">Input character</param>
	/// <returns>True if char is Kanji</returns>
	public static boolean isKanji(char c)
	{
		// A char counts as Kanji only when its Shift_JIS code falls inside either inclusive range.
		int code = toShiftJis(c);
		if (QrSpec.KANJI_RANGE_1[0] <= code && code <= QrSpec.KANJI_RANGE_1[1])
		{
			return true;
		}
		if (QrSpec.KANJI_RANGE_2[0] <= code && code <= QrSpec.KANJI_RANGE_2[1])
		{
			return true;
		}

		return false;
	}

	/// <summary>
	///   Get Shift_JIS representation of input char.
	///   </summary>
	/// <param name="c">Input char</param>
	/// <returns>The Shift_JIS code represent by an integer value</returns>
	public static int toShiftJis(char c)
	{
		// A one-byte result is returned as 0..255. Otherwise the first two bytes are joined high
		// byte first: 0x88, 0x9F gives 0x889F. The 0xFF masks stop negative Java bytes from
		// sign-extending.
		byte[] bytes = Encoding.getEncoding("shift_jis").getBytes(new char[]{ c });
		if (bytes.length == 01)
		{
			return ((int) bytes[0]) & 0xFF;
		}
		return ((((int) bytes[0]) & 0xFF) << 8) + (((int) bytes[1]) & 0xFF);
	}
}
