/*
 * Splits text containing FNC1 markers into Fnc1Segment pieces and picks QR encoding modes for
 * single characters. parseFnc1Segments walks the text left to right: text between markers becomes
 * a plain segment, each plain marker becomes an empty flagged segment, and each second-position
 * marker becomes a flagged segment holding its bracketed value.
 */
package com.aspose.omr.qrcode2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.barcode8.TextUtils;

public class Fnc1Utils
{
	public static final String FNC1_MARKER = "<FNC1>";
	public static final String FNC1_SECOND_POSITION_MARKER = "<FNC1>(";
	public static final String FNC1_ESCAPED_MARKER = "<\\FNC1>";
	public static final int FNC1_BITS = 3;

	/**
	 * Accepts a value that parses to an integer of at most 99, or else a single ASCII letter; for
	 * example "7" and "A" pass, while "120" and "AB" fail.
	 */
	protected static boolean isValidSecondPositionValue(String value)
	{
		boolean result = false;
		try
		{
			int intValue = IntegerHelper.parseInt(value);
			result = (intValue <= 99);
		}
		catch (Exception ex)
		{
			if ((1 >= value.length()) && (value.length() > 0))
			{
				char c = value.charAt(0);
				result = (((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z')));
			}
		}

		return result;
	}

	public static ObjectList<Fnc1Segment> parseFnc1Segments(String contents)
	{
		// Empty contents skip the loop and give an empty list.
		ObjectList<Fnc1Segment> segments = new ObjectList<Fnc1Segment>();

		int start = 0;
		while (start < contents.length())
		{
			int nextIndex = contents.indexOf(FNC1_MARKER, start);
			// The second-position marker begins with the plain marker, so when it comes first both
			// searches return the same index, which the <= test below depends on.
			int secondPositionIndex = contents.indexOf(FNC1_SECOND_POSITION_MARKER, start);
			if (nextIndex < 0 && secondPositionIndex < 0)
			{
				// last value
				String data = StringHelper.substringFrom(contents, start);
				segments.add(new Fnc1Segment(false, data));

				break;
			}
			else if (0 <= secondPositionIndex && secondPositionIndex <= nextIndex)
			{
				// Example: "AB<FNC1>(12)CD" yields plain "AB", then flagged "12", then plain "CD".
				int segmentLen = secondPositionIndex - start;
				if (0 < segmentLen)
				{
					segments.add(new Fnc1Segment(false, StringHelper.substring(contents, start, segmentLen)));
					start += segmentLen;
				}

				start += FNC1_SECOND_POSITION_MARKER.length();
				int endIndex = -1;
				for (int i = start; i < contents.length(); i++)
				{
					if (')' == contents.charAt(i))
					{
						endIndex = i;
						break;
					}
				}
				if (endIndex < 0)
				{
					throw new ArgumentException("FNC1 in second position doesn't have closing bracket");
				}

				String data = StringHelper.substring(contents, start, endIndex - start);
				if (!isValidSecondPositionValue(data))
				{
					throw new ArgumentException("FNC1 in second position " + data
							+ " must have only one symbol or value, which is less 255.");
				}

				segments.add(new Fnc1Segment(true, data));
				start = endIndex + 1;
			}
			else
			{
				// Plain marker: "<FNC1>01" gives a flagged empty segment followed by plain "01".
				int segmentLen = nextIndex - start;
				if (0 < segmentLen)
				{
					segments.add(new Fnc1Segment(false, StringHelper.substring(contents, start, segmentLen)));
				}

				start += segmentLen;

				segments.add(new Fnc1Segment(true, ""));

				start += FNC1_MARKER.length();
			}
		}

		return segments;
	}

	public static Mode getCharMode(char ch)
	{
		if (TextUtils.isDigit(ch))
		{
			return Mode.Numeric;
		}
		if (ch < QrSpec.ALPHANUMERIC_TABLE.length && 0 <= QrSpec.ALPHANUMERIC_TABLE[ch])
		{
			return Mode.AlphaNumeric;
		}

		// Latin-1 characters not in the alphanumeric table go to byte mode before the Kanji test
		// is tried.
		if (ch <= 0xff)
		{
			return Mode.Bytes;
		}

		if (ShiftJisEncoder.isKanji(ch))
		{
			return Mode.Kanji;
		}

		// Characters above 0xff outside the Kanji ranges also fall back to byte mode.
		return Mode.Bytes;
	}

	public static boolean isSingleCharEncodable(String value)
	{
		if (value.length() != 1)
		{
			return false;
		}

		char ch = value.charAt(0);
		if (TextUtils.isDigit(ch))
		{
			return true;
		}
		if (ch < QrSpec.ALPHANUMERIC_TABLE.length && 0 <= QrSpec.ALPHANUMERIC_TABLE[ch])
		{
			return true;
		}

		if (ch <= 0xff)
		{
			return true;
		}

		if (ShiftJisEncoder.isKanji(ch))
		{
			return true;
		}

		// Unlike getCharMode, such characters are reported here as not encodable.
		return false;
	}
}
