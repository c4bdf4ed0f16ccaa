/*
 * Decodes a string of '0'/'1' characters into text. A method header at the front picks a plain
 * numeric run, a latch block that may begin with a packed date, or a shift block that writes a
 * prefix before its data. The data bits then go through a state machine. There each chunk decoder
 * reads bits from the front of a shared Pair (first holds the unread bits, second the decoded
 * text), appends characters and returns the next mode. decode splits the result at NO_VALUE
 * markers and reshapes each piece as a GS1 element string when that parses.
 */
package com.aspose.omr.decoding2;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.IntFormatter;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.gs1.ApplicationIdentifiers;
import com.aspose.omr.gs1.ElementStringParser;
import com.aspose.omr.isbn.Pair;

public class CompactionDecoder
{
	/**
	 * ASCII group separator, used both as the FNC1 mark in decoded text and as the element-string
	 * separator.
	 */
	protected final static char FNC1_CHAR = (char) (0x1D & 0xFF);
	/**
	 * Marker written by the alphanumeric and ISO646 tables. Its value is above 0xFF, so it differs
	 * from every character those tables emit, and decode splits on it.
	 */
	protected final static char NO_VALUE = (char) (0x1FF & 0xFFFF);
	/**
	 * Sixteen letters indexed by a 4-bit value in decodeShiftBlock, so every index 0..15 is in
	 * range.
	 */
	protected final static char[] SYMBOL_CHARS = {'B', 'D', 'H', 'I', 'J', 'K', 'L', 'N', 'P', 'Q', 'R', 'S', 'T', 'V', 'W', 'Z' };


	/**
	 * Each NO_VALUE-separated piece gets an FNC1 prefix and is passed through the
	 * separator-inserting parser. The result replaces the piece only when that parser reports
	 * success with non-empty text and the element-string parser accepts it. Pieces are rejoined
	 * without the markers.
	 */
	public static String decode(String bits)
	{
		String result = StringHelper.EMPTY;
		final String[] segments = StringHelper.split(decodeSegment(bits),NO_VALUE);
		for (int p = 0; p < segments.length; p++)
		{
			String segment = segments[p];
			Pair<String, Boolean> parsed = ApplicationIdentifiers.parseWithSeparators(StringHelper.concat(new String[] { CharHelper.charToString(FNC1_CHAR), segments[p] }), new char[] { FNC1_CHAR });
			if (!StringHelper.isEmpty(parsed.first) && parsed.second)
			{
				// One-element arrays serve as out parameters for tryParse; only its boolean result
				// is used.
				String[] parsedText = { null };
				ObjectList[] parsedElements = { new ObjectList<>() };
				String[] remainder = { "" };
				// keep the separated form only if it is a valid element string
				if (ElementStringParser.tryParse(parsed.first, FNC1_CHAR, parsedText, parsedElements, remainder))
					segment = parsed.first;
			}
			result = StringHelper.concat(result, segment);
		}
		return result;
	}

	/**
	 * Header 0 drops one bit and goes numeric, while 10 and 11 drop two bits for latch and shift
	 * block. Empty input or a lone 1 yields an empty string.
	 */
	protected static String decodeSegment(final String bits)
	{
		if (StringHelper.startsWith(bits,"0"))
			return decodeNumeric(StringHelper.substring(bits, 0, 1));
		if (StringHelper.startsWith(bits,"10"))
			return decodeLatch(StringHelper.substring(bits, 0, 2));
		if (StringHelper.startsWith(bits,"11"))
			return decodeShiftBlock(StringHelper.substring(bits, 0, 2));
		return StringHelper.EMPTY;
	}

	protected static String decodeNumeric(final String bits)
	{
		return decodeFromStart(bits);
	}

	/**
	 * When the next two bits are not 11, sixteen date bits and one prefix bit come first.
	 * Otherwise the 11 is dropped and no date is written.
	 */
	protected static String decodeLatch(final String bits)
	{
		String result = StringHelper.EMPTY;
		if (bits.length() < 2)
			return result;
		String segment;
		if (!StringHelper.startsWith(bits,"11"))
		{
			// 16 bits hold a packed date: year * 384 + (month - 1) * 32 + day
			final int value = IntegerHelper.parse(StringHelper.prefix(bits, 0, 16), 2);
			segment = StringHelper.substring(bits, 0, 16);
			// Example: 9380 gives year 24 (9380 / 384) with remainder 164, then month 164 / 32 + 1
			// = 6 and day 164 % 32 = 4, written as 240604.
			final int d = value / 384;
			final int e = (value % 384) / 32 + 1;
			final int f = value % 32;
			// The single bit after the date selects prefix 11 or 17 and is then dropped.
			final String g = StringHelper.startsWith(segment,"0") ? "11" : "17";
			segment = StringHelper.substring(segment, 0, 1);
			result = StringHelper.concat(result, StringHelper.format("{0}{1}{2}{3}", new Object[] { g, StringHelper.padLeft(IntFormatter.format(d), 2, '0'), StringHelper.padLeft(IntFormatter.format(e), 2, '0'), StringHelper.padLeft(IntFormatter.format(f), 2, '0') }));
		}
		else
			segment = StringHelper.substring(bits, 0, 2);
		final String decoded = decodeFromStart(segment);
		if (StringHelper.isEmpty(decoded))
			return result;
		// A leading FNC1 in the data is removed; otherwise the literal 10 is written before the
		// data.
		if (FNC1_CHAR != decoded.charAt(0))
			
			result = StringHelper.concat(result, StringHelper.concat(new String[] { "10", decoded }));
		else
		{
			result = StringHelper.concat(result, StringHelper.substring(decoded, 1));
		}
		return result;
	}

	/**
	 * Writes 90, then reads a data mode (0 alphanumeric, 10 numeric, 11 alpha) and a code selector
	 * (0 none, 10 gives 21, 11 gives 8004). If fewer than five bits remain at either length check,
	 * only the text built so far is returned.
	 */
	protected static String decodeShiftBlock(final String bits)
	{
		String result = StringHelper.EMPTY;
		if (bits.length() < 5)
			return result;
		
		result = StringHelper.concat(result, "90");
		String e;
		int modeToApply = Mode.NUMERIC;
		if (StringHelper.startsWith(bits,"0"))
		{
			modeToApply = Mode.ALPHANUMERIC;
			e = StringHelper.substring(bits, 0, 1);
		}
		else
		{
			if (StringHelper.startsWith(bits,"10"))
				modeToApply = Mode.NUMERIC;
			if (StringHelper.startsWith(bits,"11"))
				modeToApply = Mode.ALPHA;
			e = StringHelper.substring(bits, 0, 2);
		}
		String barreCode = StringHelper.EMPTY;
		String f;
		if (StringHelper.startsWith(e,"0"))
		{
			f = StringHelper.substring(e, 0, 1);
			
		}
		else
		{
			if (StringHelper.startsWith(e,"10"))
				barreCode = "21";
			if (StringHelper.startsWith(e,"11"))
				barreCode = "8004";
			f = StringHelper.substring(e, 0, 2);
		}
		if (f.length() < 5)
			return result;
		int g;
		String h;
		// Escape 11111 means a 10-bit number and a 5-bit letter offset from 'A' follow. Otherwise
		// a 5-bit number and a 4-bit SYMBOL_CHARS index follow. A zero number is not written.
		// Example: 00011 0101 gives 3 and 'K', so 903K.
		if (StringHelper.startsWith(f,"11111"))
		{
			String i = StringHelper.substring(f, 0, 5);
			g = IntegerHelper.parse(StringHelper.prefix(i, 0, 10), 2);
			f = StringHelper.substring(i, 0, 10);
			if (0 < g)
				result = StringHelper.concat(result, IntFormatter.format(g));
			final int j = IntegerHelper.parse(StringHelper.prefix(f, 0, 5), 2);
			f = StringHelper.substring(f, 0, 5);
			result = StringHelper.concat(result, CharHelper.charToString((char) (j + 65)));
		}
		else
		{
			g = IntegerHelper.parse(StringHelper.prefix(f, 0, 5), 2);
			h = StringHelper.substring(f, 0, 5);
			if (0 < g)
				result = StringHelper.concat(result, IntFormatter.format(g));
			final int j = IntegerHelper.parse(StringHelper.prefix(h, 0, 4), 2);
			f = StringHelper.substring(h, 0, 4);
			result = StringHelper.concat(result, CharHelper.charToString(SYMBOL_CHARS[j]));
		}
		h = decodeWithMode(f, modeToApply);
		// The selected code is applied just after the first FNC1 in the data; without an FNC1 it
		// is not used.
		if (!StringHelper.isEmpty(barreCode))
		{
			final int k = StringHelper.indexOf(h,FNC1_CHAR);
			if (0 <= k)
				h = StringHelper.replaceFrom(h, k + 1, barreCode);
		}
		result = StringHelper.concat(result, h);
		return result;
	}

	protected static String decodeFromStart(final String bits)
	{
		return decodeWithMode(bits, Mode.NUMERIC);
	}

	/**
	 * The loop ends because each chunk decoder either consumes the bits it read, clears the
	 * remaining bits when too few are left, or throws.
	 */
	protected static String decodeWithMode(final String bits, final int startMode)
	{
		if (StringHelper.isEmpty(bits))
			return StringHelper.EMPTY;
		int mode = startMode;
		Pair<String, String> messages = new Pair<String, String>(bits, "");
		for (; 0 < messages.first.length();)
		{
			switch (mode)
			{
				case Mode.NUMERIC:
				{
					mode = decodeNumericChunk(messages);
				}
					break;

				case Mode.ALPHANUMERIC:
				{
					mode = decodeAlphanumericChunk(messages);
				}
					break;

				case Mode.ISO646:
				{
					mode = decodeIso646Chunk(messages);
				}
					break;

				case Mode.ALPHA:
				{
					mode = decodeAlphaChunk(messages);
				}
					break;

				default:
					throw new OmrException("Unknown compaction mode.");

			}
			
		}
		String message = messages.second;
		if (!StringHelper.isEmpty(message))
		{
			// drop trailing FNC1 characters
			do
			{
				// Example: 12 followed by two FNC1 characters becomes 12, and a message made only
				// of FNC1 characters becomes empty.
				if (FNC1_CHAR != message.charAt(message.length() - 1))
					return message;
				message = StringHelper.substring(message, message.length() - 1, 1);
			}while (!StringHelper.isEmpty(message));
		}
		return message;
	}

	protected final static class Mode extends EnumBase
	{
		public static final int NUMERIC = 0;
		public static final int ALPHANUMERIC = 1;
		public static final int ISO646 = 2;
		public static final int ALPHA = 3;

		private Mode()
		{
		}

		static
		{
			register(new EnumBuilder(Mode.class, Integer.class) {{
				addValue("Numeric", 0L);
				addValue("AlphaNumeric", 1L);
				addValue("ISO646", 2L);
				addValue("Alpha", 3L); }});
		};
	}

	/**
	 * Fewer than four bits are padding and are discarded, and 0000 latches to alphanumeric. Four
	 * to six bits hold one value written as value - 1, and seven or more bits hold two digits.
	 */
	protected static int decodeNumericChunk(Pair<String, String> state)
	{
		if (state.first.length() < 4)
		{
			state.first = StringHelper.EMPTY;
			
			return Mode.NUMERIC;
		}
		if (StringHelper.startsWith(state.first,"0000"))
		{
			state.first = StringHelper.substring(state.first, 0, 4);
			
			return Mode.ALPHANUMERIC;
		}
		if (4 <= state.first.length() && state.first.length() < 7)
		{
			int value = IntegerHelper.parse(StringHelper.prefix(state.first, 0, 4), 2);
			if (0 != value)
			{
				value--;
				state.second = StringHelper.concat(state.second, IntFormatter.format(value));
			}
			state.first = StringHelper.EMPTY;
			return Mode.NUMERIC;
		}
		if (7 <= state.first.length())
		{
			int value = IntegerHelper.parse(StringHelper.prefix(state.first, 0, 7), 2);
			final int a = 8;
			final int b = 11;
			state.first = StringHelper.substring(state.first, 0, 7);
			// A leading 0000 was handled above, so the 7-bit value is at least 8 and this stays
			// non-negative. Example: 1000101 = 69, and 69 - 8 = 61 gives 5 and 6.
			value -= a;
			final int firstDigit = value / b;
			final int secondDigit = value % b;
			state.second = StringHelper.concat(state.second, StringHelper.concat(new String[] { digitToString(firstDigit), digitToString(secondDigit) }));
			
			return Mode.NUMERIC;
		}
		state.first = StringHelper.EMPTY;
		
		return Mode.NUMERIC;
	}

	/**
	 * The 7-bit numeric chunk yields digits 0..10; only 10 is not a decimal digit and stands for
	 * FNC1.
	 */
	protected static String digitToString(int digit)
	{
		if (digit < 10)
			return IntFormatter.format(digit);
		else
			return CharHelper.charToString(FNC1_CHAR);
	}

	/**
	 * 000 returns to numeric. A leading 1 starts a 6-bit code, where 32..57 are letters and 58..63
	 * are punctuation or NO_VALUE. A leading 0 starts a 5-bit code: 01111 is FNC1, 00100 latches
	 * to ISO646, and 5..14 are digits.
	 */
	protected static int decodeAlphanumericChunk(Pair<String, String> state)
	{
		if (state.first.length() < 3)
		{
			state.first = StringHelper.EMPTY;
			
			return Mode.ALPHANUMERIC;
		}
		int isoValue;
		if (StringHelper.startsWith(state.first,"000"))
		{
			state.first = StringHelper.substring(state.first, 0, 3);
			
			return Mode.NUMERIC;
		}
		if (StringHelper.startsWith(state.first,"1"))
		{
			if (state.first.length() < 6)
			{
				state.first = StringHelper.EMPTY;
				
				return Mode.ALPHANUMERIC;
			}
			isoValue = IntegerHelper.parse(StringHelper.prefix(state.first, 0, 6), 2);
			state.first = StringHelper.substring(state.first, 0, 6);
			if (32 <= isoValue && isoValue <= 57)
			{
				// Example: 100000 = 32 becomes 65 ('A'), and 111001 = 57 becomes 90 ('Z').
				final int asciiValue = isoValue + 33;
				state.second = StringHelper.concat(state.second, TypeUtil.charToString((char) (asciiValue & 0xff)));
				return Mode.ALPHANUMERIC;
			}
			
			if (58 == isoValue)
				return appendChar(state,'*',Mode.ALPHANUMERIC);
			if (59 == isoValue)
				return appendChar(state,',',Mode.ALPHANUMERIC);
			if (60 == isoValue)
				return appendChar(state,'-',Mode.ALPHANUMERIC);
			if (61 == isoValue)
				return appendChar(state,'.',Mode.ALPHANUMERIC);
			if (62 == isoValue)
				return appendChar(state,'/',Mode.ALPHANUMERIC);
			if (63 == isoValue)
			{
				return appendChar(state,NO_VALUE,Mode.NUMERIC);
			}
			
		}
		else
		{
			if (state.first.length() < 5)
			{
				state.first = StringHelper.EMPTY;
				
				return Mode.ALPHANUMERIC;
			}
			final String bits = StringHelper.prefix(state.first, 0, 5);
			isoValue = IntegerHelper.parse(bits, 2);
			state.first = StringHelper.substring(state.first, 0, 5);
			if ("01111".equals(bits))
			
			{
				state.second = StringHelper.concat(state.second, TypeUtil.charToString(FNC1_CHAR));
				return Mode.NUMERIC;
			}
			if ("00100".equals(bits))
			
				return Mode.ISO646;
			if (5 <= isoValue && isoValue <= 14)
			{
				// Example: 00101 = 5 gives 48 ('0'), and 01110 = 14 gives '9'.
				final char tf = (char) (isoValue + 43);
				
				return appendChar(state,tf,Mode.ALPHANUMERIC);
			}
		}
		
		
		throw new OmrException("Error in Alphanumeric decoding");
	}

	/**
	 * 000 returns to numeric. The first five bits decide the code length: up to 15 means a 5-bit
	 * code as in alphanumeric mode, 16..28 starts a 7-bit letter, and 29..31 starts 8-bit
	 * punctuation.
	 */
	protected static int decodeIso646Chunk(Pair<String, String> state)
	{
		if (state.first.length() < 3)
		{
			state.first = StringHelper.EMPTY;
			
			return Mode.ISO646;
		}
		int u;
		if (StringHelper.startsWith(state.first,"000"))
		{
			state.first = StringHelper.substring(state.first, 0, 3);
			
			return Mode.NUMERIC;
		}
		if (state.first.length() < 5)
		{
			state.first = StringHelper.EMPTY;
			
			return Mode.ISO646;
		}
		final String u5 = StringHelper.prefix(state.first, 0, 5);
		u = IntegerHelper.parse(u5, 2);
		if (u <= 15)
		{
			state.first = StringHelper.substring(state.first, 0, 5);
			if ("01111".equals(u5))
			
			{
				state.second = StringHelper.concat(state.second, TypeUtil.charToString(FNC1_CHAR));
				return Mode.NUMERIC;
			}
			if ("01111".equals(u5))
			
			{
				state.second = StringHelper.concat(state.second, TypeUtil.charToString(FNC1_CHAR));
				return Mode.NUMERIC;
			}
			if ("00100".equals(u5))
			
				return Mode.ALPHANUMERIC;
			if (5 <= u && u <= 14)
			{
				final int isoValue = u + 43;
				return appendChar(state,(char) (isoValue & 0xffff),Mode.ISO646);
			}
		}
		else
		if (15 < u && u <= 28)
		{
			if (state.first.length() < 7)
			{
				state.first = StringHelper.EMPTY;
				
				return Mode.ISO646;
			}
			final int v = IntegerHelper.parse(StringHelper.prefix(state.first, 0, 7), 2);
			state.first = StringHelper.substring(state.first, 0, 7);
			// Example: 1000000 = 64 gives 'A', and 1011010 = 90 gives 97 ('a').
			if (64 <= v && v <= 89)
			{
				return appendChar(state,(char) ((v + 1) & 0xffff),Mode.ISO646);
			}
			if (90 <= v && v <= 115)
			{
				final char vl = (char) (v + 7);
				
				return appendChar(state,vl,Mode.ISO646);
			}
		}
		else
		if (28 < u)
		{
			if (state.first.length() < 8)
			{
				state.first = StringHelper.EMPTY;
				
				return Mode.ISO646;
			}
			final int v = IntegerHelper.parse(StringHelper.prefix(state.first, 0, 8), 2);
			state.first = StringHelper.substring(state.first, 0, 8);
			// 232 (11101000) through 253 map in order to the characters below, and 253 writes
			// NO_VALUE and returns to numeric.
			if (232 == v)
				return appendChar(state,'!',Mode.ISO646);
			if (233 == v)
				return appendChar(state,'"',Mode.ISO646);
			if (234 == v)
				return appendChar(state,'%',Mode.ISO646);
			if (235 == v)
				return appendChar(state,'&',Mode.ISO646);
			if (236 == v)
				return appendChar(state,'\'',Mode.ISO646);
			if (237 == v)
				return appendChar(state,'(',Mode.ISO646);
			if (238 == v)
				return appendChar(state,')',Mode.ISO646);
			if (239 == v)
				return appendChar(state,'*',Mode.ISO646);
			if (240 == v)
				return appendChar(state,'+',Mode.ISO646);
			if (241 == v)
				return appendChar(state,',',Mode.ISO646);
			if (242 == v)
				return appendChar(state,'-',Mode.ISO646);
			if (243 == v)
				return appendChar(state,'.',Mode.ISO646);
			if (244 == v)
				return appendChar(state,'/',Mode.ISO646);
			if (245 == v)
				return appendChar(state,':',Mode.ISO646);
			if (246 == v)
				return appendChar(state,';',Mode.ISO646);
			if (247 == v)
				return appendChar(state,'<',Mode.ISO646);
			if (248 == v)
				return appendChar(state,'=',Mode.ISO646);
			if (249 == v)
				return appendChar(state,'>',Mode.ISO646);
			if (250 == v)
				return appendChar(state,'?',Mode.ISO646);
			if (251 == v)
				return appendChar(state,'_',Mode.ISO646);
			if (252 == v)
				return appendChar(state,' ',Mode.ISO646);
			if (253 == v)
			{
				
				return appendChar(state,NO_VALUE,Mode.NUMERIC);
			}
		}
		
		throw new OmrException("Error in ISO646 decoding");
	}

	/**
	 * 11111 writes FNC1 and returns to numeric, and 5-bit values 0..25 are 'A'..'Z'. Values 26..30
	 * take a sixth bit, and 6-bit values 52..61 minus 4 give '0'..'9', so 110100 = 52 becomes '0'.
	 */
	protected static int decodeAlphaChunk(Pair<String, String> state)
	{
		if (state.first.length() < 5)
		{
			state.first = StringHelper.EMPTY;
			
			return Mode.ALPHA;
		}
		if (StringHelper.startsWith(state.first,"11111"))
		{
			state.first = StringHelper.substring(state.first, 0, 5);
			state.second = StringHelper.concat(state.second, TypeUtil.charToString(FNC1_CHAR));
			
			return Mode.NUMERIC;
		}
		final int value = IntegerHelper.parse(StringHelper.prefix(state.first, 0, 5), 2);
		if (value < 26)
		{
			state.first = StringHelper.substring(state.first, 0, 5);
			return appendOffset(state,value,'A',Mode.ALPHA);
			
		}
		else
		{
			final int v = IntegerHelper.parse(StringHelper.prefix(state.first, 0, 6), 2);
			state.first = StringHelper.substring(state.first, 0, 6);
			return appendOffset(state,v,-4,Mode.ALPHA);
		}
	}

	protected static int appendChar(Pair<String, String> state, final char ch, int nextMode)
	{
		state.second = StringHelper.concat(state.second, TypeUtil.charToString(ch));
		return nextMode;
	}

	/**
	 * The sum is masked to 16 bits, which lets the negative offset -4 shift the codes down.
	 */
	protected static int appendOffset(Pair<String, String> state, int value, int offset, int nextMode)
	{
		state.second = StringHelper.concat(state.second, TypeUtil.charToString((char) (value+offset & 0xffff)));
		return nextMode;
	}
}
