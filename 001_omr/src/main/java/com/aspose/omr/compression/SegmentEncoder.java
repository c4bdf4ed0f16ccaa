/*
 * Turns code text into a list of single bits, with each Byte holding 0 or 1, by building one or
 * more Segment records and writing a mode indicator, a payload and usually a terminator for each.
 * encodeSegments picks the segment layout from the requested EncodingMode. encodeSegmentList walks
 * the segments in order, and encodeSegment hands each one to a per-mode encoder, prefixing an ECI
 * header where required. For automatic text, encodeGb18030 splits the text into characters,
 * classifies each with characterFlags, picks a mode with chooseMode and sizes the run with
 * measureSegment, then encodes that run with encodeWithMode, repeating until the text is used up.
 * Many encoders report unencodable input by returning an empty list rather than throwing, so
 * callers test for size zero.
 */
package com.aspose.omr.compression;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.barcode4.EncodingMode;
import com.aspose.omr.barcode4.DataSegmentMode;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.collections5.Collection2;
import com.aspose.omr.textcodec.BitUtils;
import com.aspose.omr.textcodec.EciEncoder;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.gs1.ElementStringParser;
import com.aspose.omr.exceptions3.OmrArgumentException;

public class SegmentEncoder {
	/**
	 * Looked up once when the class loads and shared by every GB18030 encoder here; characterFlags
	 * fetches its own instance on each call instead.
	 */
	private static final Encoding gb18030Encoding = Encoding.getEncoding("gb18030");

	/**
	 * AUTO and BINARY segments are given this ECI. A first segment carrying it gets no ECI header,
	 * and any other value makes AUTO text go through EciEncoder.roundTrip first.
	 */
	static final int defaultEci = 3;

	/**
	 * Every mode except EXTENDED builds exactly one segment that covers the whole text. The
	 * eciMode argument is used only by ECI, UNICODE and URI. EXTENDED lets SegmentParser split the
	 * text into several segments. A mode with no case here leaves the list empty, so the result is
	 * an empty bit list.
	 */
	public static ObjectList<Byte> encodeSegments(String text, EncodingMode encodeMode, int eciMode) {
		ObjectList<Segment> segments = new ObjectList<Segment>();
		
		switch (encodeMode) {
		case AUTO:
			Segment segment = new Segment();
			segment.mode = DataSegmentMode.AUTO;
			segment.text = text;
			segment.eci = defaultEci; // default encoding for Auto
			segments.addItem(segment);
			
			break;
		case BINARY:
			// The check runs before the segment is built, so a character above one byte fails here
			// with the whole text in the message, not deeper in the encoding.
			checkBinaryEncodable(text);
			segment = new Segment();
			segment.mode = DataSegmentMode.AUTO; // Auto encoding mode, see the method encodeSegment
			segment.text = text;
			segment.eci = defaultEci; // default encoding for Binary
			segments.add(segment);
			
			break;
		case ECI:
			segment = new Segment(); 
			segment.mode = DataSegmentMode.AUTO;
			segment.text = text;
			segment.eci = eciMode;
			segments.add(segment);
			
			break;
		case UNICODE:
			segment = new Segment(); 
			segment.mode = DataSegmentMode.UNICODE;
			segment.text = text;
			segment.eci = eciMode;
			segments.add(segment);
			
			break;
		case URI:
			segment = new Segment(); 
			segment.mode = DataSegmentMode.URI;
			segment.text = text;
			segment.eci = eciMode;
			segments.add(segment);
			
			break;
		case EXTENDED:
			segments = SegmentParser.parseSegments(text);
			
			break;
		}
		return encodeSegmentList(segments);
	}
	
	/**
	 * Stops at the first char above 0xFF. For example "café" passes because é is 0xE9, while "€"
	 * (0x20AC) throws. Empty text passes.
	 */
	private static void checkBinaryEncodable(String text) {
		for (int i = 0; i < text.length(); i++) {
			if (0xFF < text.charAt(i)) {
				throw new OmrArgumentException(StringHelper.format(
						"CodeText \"{0}\" cannot be encoded in Binary encode mode. Char '{1}' cannot be converted to single byte.",
						new Object[] { text, TypeUtil.fromChar(text.charAt(i)) }));
			}
		}
	}

	/**
	 * ECI 0 is not the default, so encodeSegmentList passes eciMode true. encodeSegment still adds
	 * the ECI header only for AUTO, so a GS1 segment never gets one.
	 */
	static ObjectList<Byte> encodeGs1Segment(String text) {
		ObjectList<Segment> segments = new ObjectList<Segment>();
		Segment segment = new Segment();
		segment.mode = DataSegmentMode.GS_1;
		segment.text = text;
		segment.eci = 0;
		segments.addItem(segment);
		return encodeSegmentList(segments);
	}

	/**
	 * Concatenates the bit lists of the segments in list order. An empty list gives an empty
	 * result.
	 */
	static ObjectList<Byte> encodeSegmentList(ObjectList<Segment> segments) {
		ObjectList<Byte> bits = new ObjectList<Byte>();
		boolean eciFlag = false;

		for (int i = 0; i < segments.size(); i++) {
			// Only the first segment can skip the ECI header, and only when its ECI is the
			// default. Later segments always ask for one, though encodeSegment writes it only for
			// AUTO.
			boolean eciMode = true;
			
			if (i == 0) {
				if (segments.getItem(i).eci == 3) {
					eciMode = false;
				}
			}
			
			boolean accepted = false;
			
			if ((segments.getItem(i).mode == DataSegmentMode.ECI) || (segments.getItem(i).mode == DataSegmentMode.AUTO)
					|| (segments.getItem(i).mode == DataSegmentMode.BINARY) || (segments.getItem(i).mode == DataSegmentMode.URI)
					|| (segments.getItem(i).mode == DataSegmentMode.NUMERIC) || (segments.getItem(i).mode == DataSegmentMode.TEXT)
					|| (segments.getItem(i).mode == DataSegmentMode.GS_1)) {
				accepted = true;
			}
			
			if (eciFlag) {
				if (!accepted) {				
					throw new OmrArgumentException(
							"Error: after ECI segment in whole message allowed modes are: ECI, Auto, Binary, URI, Text, Numeric, GS1");
				}
			}
			
			// Each segment's bits are appended whole, so a segment whose encoder returned an empty
			// list adds nothing and does not stop the loop.
			bits.addRange(encodeSegment(segments.getItem(i).text, segments.getItem(i).mode, segments.getItem(i).eci, eciMode));
		}
		
		return bits;
	}

	/**
	 * Dispatches on the segment mode. Modes with no case here, such as BINARY and ECI, leave bits
	 * as the empty list created above. Only AUTO and UNICODE throw on failure; the other branches
	 * pass their encoder's empty list through unchanged.
	 */
	public static ObjectList<Byte> encodeSegment(String text, DataSegmentMode mode, int eci, boolean eciMode) {
		ObjectList<Byte> bits = new ObjectList<Byte>();
		switch (mode) {
		case AUTO:
			String outText = text;
			
			// A non-default ECI re-maps the text through EciEncoder. A null result means the text
			// cannot be shown in that ECI, and the check below turns that into an exception naming
			// the ECI number.
			if (eci != defaultEci) {
				outText = EciEncoder.roundTrip(eci, text);
			}
			
			if (outText == null) {
				throw new OmrArgumentException(
						StringHelper.format("String \"{0}\" cannot be encoded with selected {1} ECI encoding.",
								new Object[] { text, Integer.valueOf(eci) }));
			}
			
			// Even after the ECI round trip, the text is encoded by the automatic GB18030 mode
			// splitter, not as raw ECI bytes.
			bits = encodeGb18030(outText);
			
			break;
		case UNICODE:
			bits = encodeUnicode(text);
			
			if (bits == null) {
				throw new OmrArgumentException("Unicode encoding exception");
			}
			
			break;
		case GS_1:
			bits = encodeGs1(text);
			
			break;
		case URI:
			bits = encodeUri(text);
			
			break;
		case NUMERIC:
			bits = encodeNumeric(text);
			
			break;
		case TEXT:
			bits = encodeText(text);
			
			break;
		case COMMON_CHINESE_REGION_ONE:
			bits = encodeChineseRegion1(text);
			
			break;
		case COMMON_CHINESE_REGION_TWO:
			bits = encodeChineseRegion2(text);
			
			break;
		case GB_18030_TWO_BYTE:
			bits = encodeGb18030TwoByte(text);
			
			break;
		case GB_18030_FOUR_BYTE:
			bits = encodeGb18030FourByte(text);
			
			break;
		}

		// The header is inserted at index 0 after the payload is built, so it comes first in the
		// output. For an ECI of 811800 or more, encodeEci returns an empty list and nothing is
		// inserted.
		if ((mode == DataSegmentMode.AUTO) && eciMode) {
			bits.insertRange(0,encodeEci(Integer.valueOf(eci).intValue()));
		}
		
		return bits;
	}

	static ObjectList<Byte> encodeNumeric(String text) {
		return encodeNumericData(text, false);
	}

	/**
	 * Any non-digit makes the whole call return an empty list. Otherwise the layout is the 4-bit
	 * mode 0001, then the 10-bit modifier only when inGs1 is set, then one 10-bit value per three
	 * digits, then a 10-bit trailer that encodes how many digits were left over.
	 */
	static ObjectList<Byte> encodeNumericData(String text, boolean inGs1) {
		for (int i = 0; i < text.length(); i++) {
			if ((text.charAt(i) < '0') || (text.charAt(i) > '9')) {
				return new ObjectList<Byte>();
			}
		}

		ObjectList<Byte> bitsFinal = new ObjectList<Byte>();
		ObjectList<Byte> modeBits = new ObjectList<Byte>();
		ObjectList<Byte> gs1Modifier = new ObjectList<Byte>();

		// Four-bit mode indicator for numeric data.
		modeBits.addItem((byte) (0));
		modeBits.addItem((byte) (0));
		modeBits.addItem((byte) (0));
		modeBits.addItem((byte) (1));

		// Extra 10-bit marker that encodeGs1 requests for digits following a '$' separator.
		gs1Modifier.addItem((byte) (1));
		gs1Modifier.addItem((byte) (1));
		gs1Modifier.addItem((byte) (1));
		gs1Modifier.addItem((byte) (1));
		gs1Modifier.addItem((byte) (1));
		gs1Modifier.addItem((byte) (0));
		gs1Modifier.addItem((byte) (1));
		gs1Modifier.addItem((byte) (0));
		gs1Modifier.addItem((byte) (0));
		gs1Modifier.addItem((byte) (0));

		ObjectList<Byte> dataBits = new ObjectList<Byte>();
		// For example, "12345" gives one full group, "123" as the 10-bit value 123, and the
		// remainder "45".
		int tripleCount = (text.length() / 3);

		for (int i = 0; i < tripleCount; i++) {
			byte[] blockBits = BitUtils.toBits(IntegerHelper.parse(StringHelper.substring(text, i * 3, 3)), 10);
			
			for (byte b : blockBits) {
				dataBits.add(b);
			}
		}

		String remaining = StringHelper.substringFrom(text, tripleCount * 3);
		ObjectList<Byte> padding;
		
		// The trailer values 1023, 1021 and 1022 mean 0, 1 and 2 leftover digits. All three exceed
		// 999, so a trailer can never be mistaken for a three-digit group. Empty text yields just
		// the mode bits and 1023.
		if (remaining.length() == 0) {
			padding = new ObjectList<Byte>();
			padding.addItem((byte) (1));
			padding.addItem((byte) (1));
			padding.addItem((byte) (1));
			padding.addItem((byte) (1));
			padding.addItem((byte) (1));
			padding.addItem((byte) (1));
			padding.addItem((byte) (1));
			padding.addItem((byte) (1));
			padding.addItem((byte) (1));
			padding.addItem((byte) (1));
		} 
		else {
			// The one or two leftover digits still take a full 10 bits. For example "45" becomes
			// 45, and the trailer 1022 then tells how many digits it held.
			byte[] blockBits = BitUtils.toBits(IntegerHelper.parse(remaining), 10);
			
			for (byte b : blockBits) {
				dataBits.add(b);
			}
			
			if (remaining.length() == 1) {
				padding = new ObjectList<Byte>();
				padding.addItem((byte) (1));
				padding.addItem((byte) (1));
				padding.addItem((byte) (1));
				padding.addItem((byte) (1));
				padding.addItem((byte) (1));
				padding.addItem((byte) (1));
				padding.addItem((byte) (1));
				padding.addItem((byte) (1));
				padding.addItem((byte) (0));
				padding.addItem((byte) (1));
			} 
			else {
				padding = new ObjectList<Byte>();
				padding.addItem((byte) (1));
				padding.addItem((byte) (1));
				padding.addItem((byte) (1));
				padding.addItem((byte) (1));
				padding.addItem((byte) (1));
				padding.addItem((byte) (1));
				padding.addItem((byte) (1));
				padding.addItem((byte) (1));
				padding.addItem((byte) (1));
				padding.addItem((byte) (0));
			}
		}

		// The order is fixed: mode, optional GS1 modifier, data, trailer.
		bitsFinal.addRange(modeBits);
		
		if (inGs1) {
			bitsFinal.addRange(gs1Modifier);
		}
		
		bitsFinal.addRange(dataBits);
		bitsFinal.addRange(padding);
		
		return bitsFinal;
	}

	/**
	 * Writes the 4-bit mode 0010, then 6 bits per character from CharacterTable, then the 6-bit
	 * terminator 111111. A character CharacterTable cannot map (value -1) discards everything and
	 * returns an empty list.
	 */
	static ObjectList<Byte> encodeText(String text) {
		ObjectList<Byte> bitsFinal = new ObjectList<Byte>();
		ObjectList<Byte> modeBits = new ObjectList<Byte>();
		modeBits.addItem((byte) (0));
		modeBits.addItem((byte) (0));
		modeBits.addItem((byte) (1));
		modeBits.addItem((byte) (0));
		ObjectList<Byte> termBits = new ObjectList<Byte>();
		termBits.addItem((byte) (1));
		termBits.addItem((byte) (1));
		termBits.addItem((byte) (1));
		termBits.addItem((byte) (1));
		termBits.addItem((byte) (1));
		termBits.addItem((byte) (1));
		ObjectList<Byte> shiftBits = new ObjectList<Byte>();
		shiftBits.addItem((byte) (1));
		shiftBits.addItem((byte) (1));
		shiftBits.addItem((byte) (1));
		shiftBits.addItem((byte) (1));
		shiftBits.addItem((byte) (1));
		shiftBits.addItem((byte) (0));
		ObjectList<Byte> dataBits = new ObjectList<Byte>();
		// The subset is assumed to be 2 at the start, so text opening in subset 2 needs no shift
		// code.
		int last = 2;

		for (int i = 0; i < text.length(); i++) {
			Pair<Integer, Integer> charData = CharacterTable.lookup(text.charAt(i));
			int value = charData.first;
			int cur = charData.second;
			
			if (value == -1) {
				return new ObjectList<Byte>();
			}
			
			// 111110 is written each time the subset differs from the previous character's. For
			// example, subsets 2, 2, 3, 2 produce two shift codes, one before the third character
			// and one before the fourth.
			if (cur != last) {
				dataBits.addRange(shiftBits);
				last = cur;
			}
			
			// Six bits hold values up to 63, so the value must stay below the 111111 terminator.
			byte[] blockBits = BitUtils.toBits(value, 6);
			
			for (byte b : blockBits) {
				dataBits.add(b);
			}
		}

		bitsFinal.addRange(modeBits);
		bitsFinal.addRange(dataBits);
		bitsFinal.addRange(termBits);
		
		return bitsFinal;
	}

	/**
	 * Writes the 4-bit mode 0011, then a 13-bit count of chars (room for up to 8191), then 8 bits
	 * per char. encodeGb18030 calls this only for runs chooseMode marked BYTE, which
	 * characterFlags gives to single chars below 0x100.
	 */
	static ObjectList<Byte> encodeBinary(String text) {
		ObjectList<Byte> bitsFinal = new ObjectList<Byte>();
		ObjectList<Byte> modeBits = new ObjectList<Byte>();
		
		modeBits.addItem((byte) (0));
		modeBits.addItem((byte) (0));
		modeBits.addItem((byte) (1));
		modeBits.addItem((byte) (1));
		
		byte[] lengthBits = BitUtils.toBits(text.length(), 13);
		ObjectList<Byte> dataBits = new ObjectList<Byte>();
		
		for (int i = 0; i < text.length(); i++) {
			// Casting to byte and masking with 0xFF keeps the low eight bits, so 'é' (0xE9) is
			// written as 233.
			byte[] charBits = BitUtils.toBits(((byte) text.charAt(i)) & 0xFF, 8);
			
			for (byte b : charBits) {
				dataBits.add(b);
			}
		}

		bitsFinal.addRange(modeBits);
		
		for (byte b : lengthBits) {
			bitsFinal.add(b);
		}
		
		bitsFinal.addRange(dataBits);
		
		return bitsFinal;
	}
	
	/**
	 * Writes the 8-bit mode 11100010, the data, and the 3-bit terminator 111. Runs of percent
	 * escapes become byte blocks, and other text is matched against
	 * CharacterTable.SPECIAL_SEQUENCES and written as 7-bit indices. type records the current
	 * state: 2 for sequence indices, 3 for byte blocks, -1 at the start.
	 */
	public static ObjectList<Byte> encodeUri(String text) {
		ObjectList<Byte> bitsFinal = new ObjectList<Byte>();
		ObjectList<Byte> modeBits = new ObjectList<Byte>();
		
		modeBits.addItem((byte) (1));
		modeBits.addItem((byte) (1));
		modeBits.addItem((byte) (1));
		modeBits.addItem((byte) (0));
		modeBits.addItem((byte) (0));
		modeBits.addItem((byte) (0));
		modeBits.addItem((byte) (1));
		modeBits.addItem((byte) (0));
		
		ObjectList<Byte> termBits = new ObjectList<Byte>();
		
		termBits.addItem((byte) (1));
		termBits.addItem((byte) (1));
		termBits.addItem((byte) (1));
		
		ObjectList<Byte> shiftBitsNum = new ObjectList<Byte>();
		shiftBitsNum.addItem((byte) (0));
		shiftBitsNum.addItem((byte) (0));
		shiftBitsNum.addItem((byte) (1));
		
		ObjectList<Byte> shiftBitsText1 = new ObjectList<Byte>();
		shiftBitsText1.addItem((byte) (0));
		shiftBitsText1.addItem((byte) (1));
		shiftBitsText1.addItem((byte) (0));
		
		ObjectList<Byte> shiftBitsText2 = new ObjectList<Byte>();
		shiftBitsText2.addItem((byte) (0));
		shiftBitsText2.addItem((byte) (1));
		shiftBitsText2.addItem((byte) (1));
		
		ObjectList<Byte> shiftBitsByte = new ObjectList<Byte>();
		shiftBitsByte.addItem((byte) (1));
		shiftBitsByte.addItem((byte) (0));
		shiftBitsByte.addItem((byte) (0));
		
		ObjectList<Byte> shiftBitsAll2 = new ObjectList<Byte>();
		shiftBitsAll2.addItem((byte) (1));
		shiftBitsAll2.addItem((byte) (1));
		shiftBitsAll2.addItem((byte) (1));
		shiftBitsAll2.addItem((byte) (1));
		shiftBitsAll2.addItem((byte) (1));
		shiftBitsAll2.addItem((byte) (0));
		
		ObjectList<Byte> shiftBitsAll1 = new ObjectList<Byte>();
		shiftBitsAll1.addItem((byte) (1));
		shiftBitsAll1.addItem((byte) (1));
		shiftBitsAll1.addItem((byte) (1));
		shiftBitsAll1.addItem((byte) (1));
		shiftBitsAll1.addItem((byte) (1));
		shiftBitsAll1.addItem((byte) (1));
		
		ObjectList<Byte> shiftBitsAll = new ObjectList<Byte>();
		shiftBitsAll.addItem((byte) (1));
		shiftBitsAll.addItem((byte) (1));
		shiftBitsAll.addItem((byte) (1));
		shiftBitsAll.addItem((byte) (1));
		shiftBitsAll.addItem((byte) (1));
		shiftBitsAll.addItem((byte) (1));
		shiftBitsAll.addItem((byte) (1));
		
		ObjectList<Byte> dataBits = new ObjectList<Byte>();
		int type = -1;

		for (int i = 0; i < text.length(); i++) {
			// A '%' counts as an escape only when at least two chars follow it and they form a hex
			// pair per CharacterTable, so a trailing "%4" falls through to the sequence matching.
			if ((text.charAt(i) == '%') && (i < (text.length() - 2))
					&& CharacterTable.isHexPair(StringHelper.substring(text, i + 1, 2))) {
				if ((type == 0) || (type == 1)) {
					dataBits.addRange(shiftBitsAll1);
				}
				
				if (type == 2) {
					// Leaving the sequence-index state before a byte block is marked with seven 1
					// bits.
					dataBits.addRange(shiftBitsAll);
				}
				
				type = 3;
				int hexCount = 0;
				ObjectList<Byte> hexBits = new ObjectList<Byte>();
				
				// Collects consecutive escapes into one block. For example "%41%42" gives hexCount
				// 2 and the bytes 0x41 and 0x42, each written in 8 bits.
				while ((i < (text.length() - 2)) && (text.charAt(i) == '%')
						&& CharacterTable.isHexPair(StringHelper.substring(text, i + 1, 2))) {
					hexCount++;
					byte[] blockBits = BitUtils.toBits(
							IntegerHelper.parseWithRadix(StringHelper.substring(text, i + 1, 2), 16), 8);
					
					for (byte b : blockBits) {
						hexBits.add(b);
					}
					
					// Skips the '%' and its two hex digits. After the loop, i points just past the
					// last escape.
					i += 3;
				}

				dataBits.addRange(shiftBitsByte);
				
				// The block is the shift 100, an 8-bit escape count, then the bytes.
				byte[] countBits = BitUtils.toBits(hexCount, 8);
				for (byte b : countBits) {
					dataBits.add(b);
				}
				
				dataBits.addRange(hexBits);
				// Undoes the loop's i++ so the char right after the block is not skipped.
				i -= 1;
			}
			else {
				// the longest matching special sequence wins
				for (int j = CharacterTable.SPECIAL_SEQUENCES.length - 1; j >= 0; --j) {
					// The bound makes sure a whole sequence of that length fits in what remains of
					// the text before the substring is compared.
					if ((i < text.length() - CharacterTable.SPECIAL_SEQUENCES[j].length() + 1)
							&& (StringHelper.areEqual(StringHelper.substring(text, i, CharacterTable.SPECIAL_SEQUENCES[j].length()), 
									CharacterTable.SPECIAL_SEQUENCES[j]))) {
						// The 3-bit shift 011 is written only when entering the sequence state, so
						// consecutive matches share one shift.
						if (type != 2) {
							type = 2;
							dataBits.addRange(shiftBitsText2);
						}
						
						// The index j itself is the code, so the order of SPECIAL_SEQUENCES fixes
						// the output and must not change without the matching decoder. Seven bits
						// give indices up to 127.
						byte[] blockBits = BitUtils.toBits(j, 7);
						
						for (byte b : blockBits) {
							dataBits.add(b);
						}
						
						// Advances past the matched sequence, minus one for the loop's own
						// increment.
						i += CharacterTable.SPECIAL_SEQUENCES[j].length();
						i -= 1;
						
						break;
					}
				}
			}
		}

		if ((type == 0) || (type == 1)) {
			dataBits.addRange(shiftBitsAll1);
		}
		
		// An open sequence state is closed with seven 1 bits before the terminator, the same as
		// when it is left for a byte block.
		if (type == 2) {
			dataBits.addRange(shiftBitsAll);
		}

		bitsFinal.addRange(modeBits);
		bitsFinal.addRange(dataBits);
		bitsFinal.addRange(termBits);
		
		return bitsFinal;
	}

	/**
	 * Writes the 4-bit header 1000 and then the ECI number in one of three widths. Below 128 it
	 * uses 8 bits, whose top bit is then 0. Below 16384 it uses the prefix 10 plus 14 bits. Below
	 * 811800 it uses the prefix 110 plus 21 bits. For example, ECI 26 becomes 1000 00011010.
	 */
	static ObjectList<Byte> encodeEci(int eci) {
		ObjectList<Byte> bitsFinal = new ObjectList<Byte>();
		ObjectList<Byte> modeBits = new ObjectList<Byte>();
		modeBits.addItem((byte) (1));
		modeBits.addItem((byte) (0));
		modeBits.addItem((byte) (0));
		modeBits.addItem((byte) (0));
		ObjectList<Byte> dataBits = new ObjectList<Byte>();

		if (eci < 128) {
			byte[] blockBits = BitUtils.toBits(eci, 8);
			for (byte b : blockBits) {
				dataBits.add(b);
			}
		} else if (eci < 16384) {
			dataBits.addArray(new Byte[] { (byte) (1), (byte) (0) });
			byte[] blockBits = BitUtils.toBits(eci, 14);
			for (byte b : blockBits) {
				dataBits.add(b);
			}
		} else if (eci < 811800) {
			dataBits.addArray(new Byte[] { (byte) (1), (byte) (1), (byte) (0) });
			byte[] blockBits = BitUtils.toBits(eci, 21);
			for (byte b : blockBits) {
				dataBits.add(b);
			}
		} else {
			return new ObjectList<Byte>();
		}

		bitsFinal.addRange(modeBits);
		bitsFinal.addRange(dataBits);
		
		return bitsFinal;
	}

	/**
	 * Validates the characters, lets ElementStringParser check the GS1 element string, and gives
	 * each character of the parsed result a class: 0 or 1 for the two text subsets, 2 for digits,
	 * 3 for the '$' separator and the digits after it. Runs of one class are then encoded as text,
	 * numeric, or numeric with the GS1 modifier, between the 8-bit mode 11100001 and an 8-bit
	 * all-ones terminator.
	 */
	public static ObjectList<Byte> encodeGs1(String text) {
		ObjectList<Byte> bitsFinal = new ObjectList<Byte>();
		
		ObjectList<Byte> modeBits = new ObjectList<Byte>();
		ObjectList<Byte> termBits = new ObjectList<Byte>();
		
		modeBits.addItem((byte) (1));
		modeBits.addItem((byte) (1));
		modeBits.addItem((byte) (1));
		modeBits.addItem((byte) (0));
		modeBits.addItem((byte) (0));
		modeBits.addItem((byte) (0));
		modeBits.addItem((byte) (0));
		modeBits.addItem((byte) (1));

		termBits.addItem((byte) (1));
		termBits.addItem((byte) (1));
		termBits.addItem((byte) (1));
		termBits.addItem((byte) (1));
		termBits.addItem((byte) (1));
		termBits.addItem((byte) (1));
		termBits.addItem((byte) (1));
		termBits.addItem((byte) (1));

		// Any character charClass cannot place makes the whole result empty before parsing starts.
		for (int i = 0; i < text.length(); i++) {
			int type = charClass(text.charAt(i));
			
			if (type == -1) {
				return new ObjectList<Byte>();
			}
		}

		String parsedStr = null;
		String dateStr = "";
		ObjectList<Integer> counts = null;
		
		// One-element arrays act as out parameters for tryParse, and their contents are copied
		// back into the locals below.
		String[] parsedArr = new String[] { parsedStr };
		ObjectList[] countArr = new ObjectList[] {counts };
		String[] dateArr = new String[] {dateStr };
		
		// The flag is true when parsing failed, and in that case the method returns an empty list.
		boolean gs1 = !ElementStringParser.tryParse(text, '$', parsedArr, countArr, dateArr);
		
		parsedStr = parsedArr[0];
		counts = countArr[0];
		dateStr = dateArr[0];
		
		if (gs1) {
			return new ObjectList<Byte>();
		}

		// assign an encoding class to every character; digit runs are merged into the neighbouring class
		String expand = StringHelper.remove(parsedStr, 0, 1);
		// groups receives exactly one class per character of expand, so groups.getItem(i) lines up
		// with expand.charAt(i) in the final pass.
		ObjectList<Integer> groups = new ObjectList<Integer>();
		int t = -2;
		int len = 0;

		// Digits are only counted in len and are assigned a class when the next non-digit or the
		// end of the text is reached, because their class depends on what came before them.
		for (int i = 0; i < expand.length(); i++) {
			int type = charClass(expand.charAt(i));
			
			if (type == 2) {
				len++;
			} 
			else {
				// Before any non-digit, more than 5 digits become numeric. After subset 0 the
				// limit is more than 11, and after subset 1 it is more than 8. Shorter runs stay
				// text. For example, "AB123456C" with 'B' in subset 0 keeps its six digits as
				// text.
				if (t == -2) {
					if (len > 5) {
						for (int j = 0; j < len; j++) {
							groups.addItem(2);
						}
					}
					else {
						for (int j = 0; j < len; j++) {
							groups.addItem(0);
						}
					}
				} 
				else {
					if (t == 0) {
						if (len > 11) {
							for (int j = 0; j < len; j++) {
								groups.addItem(2);
							}
						}
						else {
							for (int j = 0; j < len; j++) {
								groups.addItem(0);
							}
						}
					} 
					else {
						if (t == 1) {
							if (len > 8) {
								for (int j = 0; j < len; j++) {
									groups.addItem(2);
								}
							}
							else {
								for (int j = 0; j < len; j++) {
									groups.addItem(0);
								}
							}
						} 
						else {
							// Digits after a '$' join class 3, so "$123" later becomes one
							// GS1-modified numeric block.
							if (t == 3) {
								for (int j = 0; j < len; j++) {
									groups.addItem(3);
								}
							}
						}
					}
				}

				groups.addItem(type);
				len = 0;
				t = type;
			}
		}

		// Same limits as in the loop, applied to a digit run that ends the text.
		if (t == -2) {
			if (len > 5) {
				for (int i = 0; i < len; i++) {
					groups.addItem(2);
				}
			}
			else {
				for (int i = 0; i < len; i++) {
					groups.addItem(0);
				}
			}
		}
		else {
			if (t == 0) {
				if (len > 11) {
					for (int i = 0; i < len; i++) {
						groups.addItem(2);
					}
				}
				else {
					for (int i = 0; i < len; i++) {
						groups.addItem(0);
					}
				}
			}
			else {
				if (t == 1) {
					if (len > 8) {
						for (int i = 0; i < len; i++) {
							groups.addItem(2);
						}
					}
					else {
						for (int i = 0; i < len; i++) {
							groups.addItem(0);
						}
					}
				}
				else {
					if (t == 3) {
						for (int i = 0; i < len; i++) {
							groups.addItem(3);
						}
					}
				}
			}
		}

		// Runs of equal class are collected in str and flushed when the class changes. Classes 0
		// and 1 both use encodeText but are flushed separately, so their bits stay apart.
		int temp = groups.getItem(0);
		String str = "";
		ObjectList<Byte> bits = new ObjectList<Byte>();
		
		for (int i = 0; i < groups.size(); i++) {
			if (temp != groups.getItem(i)) {
				if ((temp == 0) || (temp == 1)) {
					bits = encodeText(str);
				}
				else {
					if (temp == 2) {
						bits = encodeNumeric(str);
					}
					else {
						if (temp == 3) {
							// Removing the first char drops the '$'. A lone "$" gives
							// encodeNumericData an empty string, which yields mode, modifier and
							// the 1023 trailer.
							bits = encodeNumericData(StringHelper.remove(str, 0, 1), true);
						}
					}
				}
				temp = groups.getItem(i);
				bitsFinal.addRange(bits);
				str = "";
			}

			str = StringHelper.concat(str, TypeUtil.fromChar(expand.charAt(i)));
		}

		// Flushes the last run, which the loop never does itself.
		if ((temp == 0) || (temp == 1)) {
			bits = encodeText(str);
		}
		else {
			if (temp == 2) {
				bits = encodeNumeric(str);
			}
			else {
				if (temp == 3) {
					bits = encodeNumericData(StringHelper.remove(str, 0, 1), true);
				}
			}
		}
		
		bitsFinal.addRange(bits);

		ObjectList<Byte> allBits = new ObjectList<Byte>();
		allBits.addRange(modeBits);
		allBits.addRange(bitsFinal);
		allBits.addRange(termBits);
		return allBits;
	}

	/**
	 * Returns 2 for digits and 3 for '$'. Other chars get 0 when CharacterTable places them in
	 * subset 2 and 1 for any other subset. Chars CharacterTable cannot map get -1.
	 */
	private static int charClass(char c) {
		int cur;
		
		if ((c >= '0') && (c <= '9')) {
			cur = 2;
		}
		else {
			if (c == '$') {
				cur = 3;
			}
			else {
				Pair<Integer, Integer> charData = CharacterTable.lookup(c);
				int value = charData.first;
				cur = charData.second;
				
				if (value == -1) {
					return -1;
				}
				
				if (cur == 2) {
					cur = 0;
				}
				else {
					cur = 1;
				}
			}
		}
		
		return cur;
	}

	/**
	 * Unlike the other encoders, the list given to HuffmanCodec holds whole encoded bytes rather
	 * than single bits. encodeSegment treats a null result from it as failure.
	 */
	public static ObjectList<Byte> encodeUnicode(String text) {
		Encoding enc = Encoding.getUnicode();
		ObjectList<Byte> bits = new ObjectList<Byte>();
		byte[] encoded = enc.getBytes(text);
		
		for (byte b : encoded) {
			bits.add(b);
		}
		
		return HuffmanCodec.encode(bits);
	}

	/**
	 * Writes a region-1 indicator 0100 when firstPlane is 8 and a region-2 indicator 0101
	 * otherwise, then 12 bits for each two-byte GB18030 code, then twelve 1 bits. An empty byte
	 * array gives an empty list, and so does a pair that fits neither region.
	 */
	static ObjectList<Byte> encodeGb18030Bytes(String text, int firstPlane) {
		byte[] raw = gb18030Encoding.getBytes(text);
		if ((raw.length == 0)) {
			return new ObjectList<Byte>();
		}
		
		ObjectList<Byte> bits = new ObjectList<Byte>();
		int planeCur = firstPlane;
		
		if (planeCur == 8) {
			ObjectList<Byte> indicator = new ObjectList<Byte>();
			indicator.addItem((byte) (0));
			indicator.addItem((byte) (1));
			indicator.addItem((byte) (0));
			indicator.addItem((byte) (0));
			bits.addRange(indicator);
		} 
		else {
			ObjectList<Byte> indicator = new ObjectList<Byte>();
			indicator.addItem((byte) (0));
			indicator.addItem((byte) (1));
			indicator.addItem((byte) (0));
			indicator.addItem((byte) (1));
			bits.addRange(indicator);
		}

		// Bytes are read in pairs, so the text must encode to two bytes per character. chooseMode
		// only routes region characters here, and characterFlags gives those bits only to two-byte
		// codes.
		for (int i = 0; i < raw.length; i += 2) {
			ObjectList<Byte> segBits = null;
			
			if (planeCur == 8) {
				segBits = encodeChineseRegion1Pair(raw[i], raw[i + 1]);
				
				// When a pair is outside the current region, the 12-bit escape 4094 switches to
				// the other region, and encoding continues there until a pair forces the next
				// switch. The region codes reach at most 4073 in region 1 and 3007 in region 2, so
				// neither 4094 nor the terminator 4095 can collide with a character.
				if ((segBits.size() == 0)) {
					ObjectList<Byte> escape = new ObjectList<Byte>();
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (0));
					bits.addRange(escape);
					
					planeCur = 16;
					segBits = encodeChineseRegion2Pair(raw[i], raw[i + 1]);
					
					if ((segBits.size() == 0)) {
						return new ObjectList<Byte>();
					}
				}
			}
			else {
				segBits = encodeChineseRegion2Pair(raw[i], raw[i + 1]);
				
				if ((segBits.size() == 0)) {
					ObjectList<Byte> escape = new ObjectList<Byte>();
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (1));
					escape.addItem((byte) (0));
					bits.addRange(escape);
					
					planeCur = 8;
					segBits = encodeChineseRegion1Pair(raw[i], raw[i + 1]);
					
					if ((segBits.size() == 0)) {
						return new ObjectList<Byte>();
					}
				}
			}
			
			bits.addRange(segBits);
		}

		ObjectList<Byte> term = new ObjectList<Byte>();
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		bits.addRange(term);
		
		return bits;
	}

	/**
	 * Splits the text into characters and repeatedly picks a mode for the character at index,
	 * measures how many characters that mode takes, and encodes them, until the index reaches the
	 * end. Empty text returns an empty list.
	 */
	public static ObjectList<Byte> encodeGb18030(String text) {
		if (text.length() == 0) {
			return new ObjectList<Byte>();
		}
		
		ObjectList<Byte> bits = new ObjectList<Byte>();
		ObjectList<String> list = splitCharacters(text);
		int index = 0;
		
		while (index < list.size()) {
			int mode = chooseMode(list, index);
			
			// chooseMode gives 0 when characterFlags found no class at all for the character, and
			// that is reported with its position.
			if ((mode == 0)) {
				throw new OmrArgumentException(StringHelper.format(
						"Symbol '{0}' at position {1} cannot be encoded with GB18030 encoding.", 
						new Object[] { list.getItem(index), TypeUtil.fromInt(index) }));
			}
			
			int count = measureSegment(list, index, mode);
			
			// A zero-length run would stop the index from moving, so the whole result is dropped
			// and an empty list returned.
			if ((count == 0)) {
				return new ObjectList<Byte>();
			}
			
			// The run is joined back into one string, so surrogate pairs kept together by
			// splitCharacters stay whole.
			ObjectList<Byte> segBits = encodeWithMode(StringHelper.join("", (list.toArray(new String[] {})), index, count), mode);
			bits.addRange(segBits);
			index += count;
		}

		return bits;
	}

	/**
	 * The mode numbers are the CharacterFlags bit values. The two region modes pass their own
	 * value on as the starting region, and any unlisted value gives an empty list.
	 */
	private static ObjectList<Byte> encodeWithMode(String text, int mode) {
		switch (mode) {
		case 1: 
			return encodeNumeric(text);
		case 2:
		case 4: 
			return encodeText(text);
		case 8: 
		case 16: 
			return encodeGb18030Bytes(text, mode);
		case 32: 
			return encodeGb18030TwoByte(text);
		case 64: 
			return encodeGb18030FourByte(text);
		case 128: 
			return encodeBinary(text);
		default:
			return new ObjectList<Byte>();
		}
	
	}

	private static ObjectList<String> splitCharacters(String text) {
		ObjectList<String> list = new ObjectList<String>();
		
		// A high surrogate is stored together with the following char as one entry, so a
		// supplementary character such as U+20000 counts as a single character.
		try {
			for (int i = 0; i < text.length(); i++) {
				if (CharHelper.isHighSurrogate(text.charAt(i))) {
					list.addItem(StringHelper.substring(text, i, 2));
					i++;
				}
				else {
					list.addItem(StringHelper.substring(text, i, 1));
				}
			}
		}
		catch (RuntimeException e) {
			// fall back to one entry per char
			list = new ObjectList<String>();
			
			for (int i = 0; i < text.length(); i++) {
				list.addItem(CharHelper.charToString(text.charAt(i)));
			}
		}
		
		return list;
	}

	/**
	 * Combines the bits of every mode able to carry this character. A single char below 0x100
	 * always gets BYTE. The length of its GB18030 encoding then selects four-byte, a region or
	 * two-byte, or, for one byte, NUMERIC for digits plus the subset number from CharacterTable.
	 * For example, '5' gets BYTE, NUMERIC and its subset bits.
	 */
	private static int characterFlags(String text) {
		int flags = 0;
		
		if ((text.length() == 1) && (text.charAt(0) < 0x100)) {
			flags |= CharacterFlags.BYTE;
		}
		
		byte[] bytes = Encoding.getEncoding("gb18030").getBytes(text);

		if (bytes.length == 4) {
			flags |= CharacterFlags.GB18030_FOUR_BYTE;
		}
		else {
			if (bytes.length == 2) {
				// A two-byte code is tried against the two region tables first, and only falls
				// back to the general two-byte mode when neither table holds it.
				int plane = classifyGb18030Pair(bytes[0], bytes[1]);
				if (plane == 1) {
					flags |= CharacterFlags.CHINESE_REGION_1;
				}
				else {
					if (plane == 2) {
						flags |= CharacterFlags.CHINESE_REGION_2;
					}
					else {
						// These are the same lead and trail ranges that encodeGb18030TwoBytePair
						// accepts, so a flagged char always encodes there.
						if (((bytes[0] & 0xFF) >= 0x81) && ((bytes[0] & 0xFF) <= 0xFE)
								&& ((((bytes[1] & 0xFF) >= 0x40) && ((bytes[1] & 0xFF) <= 0x7E))
										|| (((bytes[1] & 0xFF) >= 0x80) && ((bytes[1] & 0xFF) <= 0xFE)))) {
							flags |= CharacterFlags.GB18030_TWO_BYTE;
						}
					}
				}
			}
			else {
				if (bytes.length == 1) {
					if ((text.charAt(0) >= '0') && (text.charAt(0) <= '9')) {
						flags |= CharacterFlags.NUMERIC;
					}
					
					Pair<Integer, Integer> charData = CharacterTable.lookup(text.charAt(0));
					
					// The subset value is ORed in directly, and chooseMode reads it back through
					// the TEXT_MODE bits.
					flags |= charData.second;
				}
			}
		}
		
		return flags;
	}

	/**
	 * Chooses a mode for the character at index by looking at how far its kind continues. A digit
	 * run reaching the end becomes NUMERIC at 3 or more digits and text otherwise, so "12" is text
	 * and "123" is numeric. A text run that reaches the end keeps its text mode. Characters with
	 * neither bit fall back to BYTE or to their own flags.
	 */
	private static int chooseMode(ObjectList<String> list, int index) {
		if ((index == list.size())) {
			return 0;
		}
		
		int flags = characterFlags(list.getItem(index));
		
		if ((flags & CharacterFlags.NUMERIC) != 0) {
			int numeric = 1;
			
			while ((index + numeric) < list.size()
					&& ((characterFlags(list.getItem(index + numeric)) & CharacterFlags.NUMERIC) != 0)) {
				numeric++;
			}
			
			if ((index + numeric) == list.size()) {
				if (numeric >= 3) {
					return CharacterFlags.NUMERIC;
				}
				else {
					return CharacterFlags.TEXT_MODE_1;
				}
			}
			
			// The flags of the first character after the run decide between text, byte and numeric
			// for short runs.
			int rest = characterFlags(list.getItem(index + numeric));
			
			if ((numeric < 6) && (rest == CharacterFlags.TEXT_MODE_1)) {
				return CharacterFlags.TEXT_MODE_1;
			}
			if ((numeric < 5) && (rest == CharacterFlags.TEXT_MODE_2)) {
				return CharacterFlags.TEXT_MODE_1;
			}
			
			if ((numeric < 3) && (rest == CharacterFlags.BYTE)) {
				return CharacterFlags.BYTE;
			}
			
			if ((numeric >= 3)) {
				return CharacterFlags.NUMERIC;
			}
			else {
				return CharacterFlags.TEXT_MODE_1;
			}
		}
		else {
			// TEXT_MODE_1 is preferred when the character has both text bits.
			if (((flags & CharacterFlags.TEXT_MODE_1) != 0) || ((flags & CharacterFlags.TEXT_MODE_2) != 0)) {
				int mode;
				
				if ((flags & CharacterFlags.TEXT_MODE_1) != 0) {
					mode = CharacterFlags.TEXT_MODE_1;
				}
				else {
					mode = CharacterFlags.TEXT_MODE_2;
				}
				int text = 1;
				
				while ((index + text) < list.size()
						&& (((characterFlags(list.getItem(index + text)) & CharacterFlags.TEXT_MODE_1) != 0)
						|| ((characterFlags(list.getItem(index + text)) & CharacterFlags.TEXT_MODE_2) != 0))) {
					text++;
				}

				if ((index + text) == list.size()) {
					return mode;
				}

				int rest = characterFlags(list.getItem(index + text));

				// A text run of fewer than 6 chars followed by a char whose flags are exactly BYTE
				// is encoded as bytes instead.
				if ((text < 6) && (rest == CharacterFlags.BYTE)) {
					return CharacterFlags.BYTE;
				}
				return mode;
			}
			else {
				if ((flags & CharacterFlags.BYTE) != 0) {
					return CharacterFlags.BYTE;
				}
				else {
					// Here the flags carry a region, two-byte or four-byte bit, or 0, which
					// encodeGb18030 rejects with an exception.
					return flags;
				}
			}
		}
	}

	static ObjectList<Byte> encodeGb18030TwoByte(String text) {
		byte[] xy = gb18030Encoding.getBytes(text);
		return wrapGb18030TwoByte(new ObjectList<Byte>(ArrayBase.toCollection(ArrayBase.wrap(xy))));
	}

	/**
	 * Writes the indicator 0110, 15 bits per two-byte code, and a 15-bit all-ones terminator. An
	 * empty list or any unsupported pair makes the whole result empty.
	 */
	static ObjectList<Byte> wrapGb18030TwoByte(ObjectList<Byte> input) {
		ObjectList<Byte> bits = new ObjectList<Byte>();
		ObjectList<Byte> indicator = new ObjectList<Byte>();
		indicator.addItem((byte) (0));
		indicator.addItem((byte) (1));
		indicator.addItem((byte) (1));
		indicator.addItem((byte) (0));
		// 32767 is above the largest code value 23939, computed at encodeGb18030TwoBytePair, so
		// the terminator cannot be mistaken for a character.
		ObjectList<Byte> term = new ObjectList<Byte>();
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));

		ObjectList<Byte> segBits = encodeGb18030TwoBytePairs(input);
		if ((segBits.size() == 0)) {
			return new ObjectList<Byte>();
		}
		
		bits.addRange(indicator);
		bits.addRange(segBits);
		bits.addRange(term);
		
		return bits;
	}

	public static ObjectList<Byte> encodeGb18030TwoBytePairs(ObjectList<Byte> input) {
		if ((input.size() == 0)) {
			return new ObjectList<Byte>();
		}
		
		ObjectList<Byte> bits = new ObjectList<Byte>();

		// Reads the input two bytes at a time, so the input is expected to hold whole pairs.
		for (int i = 0; i < input.size(); i += 2) {
			ObjectList<Byte> segBits = encodeGb18030TwoBytePair(input.getItem(i), input.getItem(i + 1));
			
			if ((segBits.size() == 0)) {
				return new ObjectList<Byte>();
			}
			
			bits.addRange(segBits);
		}

		return bits;
	}

	/**
	 * Maps a lead byte 0x81–0xFE and a trail byte 0x40–0x7E or 0x80–0xFE onto one number: trail
	 * offsets 0–62 and 63–189 give 190 per lead byte. For example, 0x81 0x40 gives 0, 0x81 0x80
	 * gives 63, 0x82 0x40 gives 190, and 0xFE 0xFE gives 23939.
	 */
	private static ObjectList<Byte> encodeGb18030TwoBytePair(byte x, byte y) {
		if (((x & 0xFF) >= 0x81) && ((x & 0xFF) <= 0xFE)) {
			int offset;
			
			// second byte 0x7F is not used, so the upper range is shifted by one
			if (((y & 0xFF) >= 0x40) && ((y & 0xFF) <= 0x7E)) {
				offset = (y & 0xFF) - 0x40;
			}
			else {
				if (((y & 0xFF) < 0x80) || ((y & 0xFF) > 0xFE)) {
					return new ObjectList<Byte>();
				}
				offset = (y & 0xFF) - 0x41;
			}
			
			Collection2 encoding = ArrayBase.toCollection(ArrayBase.wrap(BitUtils.toBits(offset + (((x & 0xFF) - 0x81) * 190), 15)));
			return new ObjectList<Byte>(encoding);
		}
		
		return new ObjectList<Byte>();
	}

	/**
	 * Returns 1 for pairs that encodeChineseRegion1Pair can encode, 2 for pairs that
	 * encodeChineseRegion2Pair can encode, and 0 otherwise.
	 */
	private static int classifyGb18030Pair(byte b1, byte b2) {
		if (((b2 & 0xFF) >= 0xA1) && ((b2 & 0xFF) <= 0xFE)
				&& (((((b1 & 0xFF) >= 0xA1) && ((b1 & 0xFF) <= 0xA3)) || (((b1 & 0xFF) >= 0xB0) && ((b1 & 0xFF) <= 0xD7))))) {
			return 1;
		}
		
		if (((b1 & 0xFF) == 0xA8) && ((b2 & 0xFF) >= 0xA1) && ((b2 & 0xFF) <= 0xC0)) {
			return 1;
		}
		
		if (((b2 & 0xFF) >= 0xA1) && ((b2 & 0xFF) <= 0xFE) && ((b1 & 0xFF) >= 0xD8) && ((b1 & 0xFF) <= 0xF7)) {
			return 2;
		}
		
		return 0;
	}

	static ObjectList<Byte> encodeChineseRegion1(String text) {
		byte[] xy = gb18030Encoding.getBytes(text);
		return wrapChineseRegion1(new ObjectList<Byte>(ArrayBase.toCollection(ArrayBase.wrap(xy))));
	}

	/**
	 * Writes the indicator 0100, 12 bits per pair, and twelve 1 bits. Any pair outside region 1
	 * makes the result empty.
	 */
	static ObjectList<Byte> wrapChineseRegion1(ObjectList<Byte> input) {
		ObjectList<Byte> bits = new ObjectList<Byte>();
		ObjectList<Byte> indicator = new ObjectList<Byte>();
		indicator.addItem((byte) (0));
		indicator.addItem((byte) (1));
		indicator.addItem((byte) (0));
		indicator.addItem((byte) (0));
		ObjectList<Byte> term = new ObjectList<Byte>();
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));

		ObjectList<Byte> segBits = encodeChineseRegion1Pairs(input);
		if ((segBits.size() == 0)) {
			return new ObjectList<Byte>();
		}
		
		bits.addRange(indicator);
		bits.addRange(segBits);
		bits.addRange(term);
		
		return bits;
	}

	public static ObjectList<Byte> encodeChineseRegion1Pairs(ObjectList<Byte> input) {
		if ((input.size() == 0)) {
			return new ObjectList<Byte>();
		}
		
		ObjectList<Byte> bits = new ObjectList<Byte>();

		for (int i = 0; i < input.size(); i += 2) {
			ObjectList<Byte> segBits = encodeChineseRegion1Pair(input.getItem(i), input.getItem(i + 1));
			
			if ((segBits.size() == 0)) {
				return new ObjectList<Byte>();
			}
			
			bits.addRange(segBits);
		}

		return bits;
	}

	/**
	 * Numbers region 1 in three blocks of 94 trail values each. Leads 0xB0–0xD7 give 0–3759 (40
	 * rows). Leads 0xA1–0xA3 start at 3760 = 40 × 94 and give 3760–4041. Lead 0xA8 with trails
	 * 0xA1–0xC0 starts at 4042 = 3760 + 3 × 94 and gives 4042–4073.
	 */
	private static ObjectList<Byte> encodeChineseRegion1Pair(byte x, byte y) {
		if (((y & 0xFF) >= 0xA1) && ((y & 0xFF) <= 0xFE) && ((x & 0xFF) >= 0xB0) && ((x & 0xFF) <= 0xD7)) {
			Collection2 encoding = ArrayBase.toCollection(ArrayBase.wrap(BitUtils.toBits(((y & 0xFF) - 0xA1) + ((((x & 0xFF) - 0xB0) * 94)), 12)));
			return new ObjectList<Byte>(encoding);
		}
		
		if (((y & 0xFF) >= 0xA1) && ((y & 0xFF) <= 0xFE) && ((x & 0xFF) >= 0xA1) && ((x & 0xFF) <= 0xA3)) {
			Collection2 encoding = ArrayBase.toCollection(ArrayBase.wrap(BitUtils.toBits(((y & 0xFF) - 0xA1) + ((((x & 0xFF) - 0xA1) * 94)) + 3760, 12)));
			return new ObjectList<Byte>(encoding);
		}
		
		if (((x & 0xFF) == 0xA8) && ((y & 0xFF) >= 0xA1) && ((y & 0xFF) <= 0xC0)) {
			Collection2 encoding = ArrayBase.toCollection(ArrayBase.wrap(BitUtils.toBits(((y & 0xFF) - 0xA1) + 4042, 12)));
			return new ObjectList<Byte>(encoding);
		}
		
		return new ObjectList<Byte>();
	}

	static ObjectList<Byte> encodeChineseRegion2(String text) {
		byte[] xy = gb18030Encoding.getBytes(text);
		return wrapChineseRegion2(new ObjectList<Byte>(ArrayBase.toCollection(ArrayBase.wrap(xy))));
	}

	/**
	 * Same layout as wrapChineseRegion1 but with the indicator 0101 and the region-2 table.
	 */
	static ObjectList<Byte> wrapChineseRegion2(ObjectList<Byte> input) {
		ObjectList<Byte> bits = new ObjectList<Byte>();
		ObjectList<Byte> indicator = new ObjectList<Byte>();
		
		indicator.addItem((byte) (0));
		indicator.addItem((byte) (1));
		indicator.addItem((byte) (0));
		indicator.addItem((byte) (1));
		
		ObjectList<Byte> term = new ObjectList<Byte>();
		
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));
		term.addItem((byte) (1));

		ObjectList<Byte> segBits = encodeChineseRegion2Pairs(input);
		if ((segBits.size() == 0)) {
			return new ObjectList<Byte>();
		}
		
		bits.addRange(indicator);
		bits.addRange(segBits);
		bits.addRange(term);
		
		return bits;
	}

	public static ObjectList<Byte> encodeChineseRegion2Pairs(ObjectList<Byte> input) {
		if ((input.size() == 0)) {
			return new ObjectList<Byte>();
		}
		
		ObjectList<Byte> bits = new ObjectList<Byte>();

		for (int i = 0; i < input.size(); i += 2) {
			ObjectList<Byte> segBits = encodeChineseRegion2Pair(input.getItem(i), input.getItem(i + 1));
			
			if ((segBits.size() == 0)) {
				return new ObjectList<Byte>();
			}
			
			bits.addRange(segBits);
		}

		return bits;
	}

	/**
	 * Leads 0xD8–0xF7 with trails 0xA1–0xFE map to 0–3007, at 94 values per lead. For example,
	 * 0xD8 0xA1 gives 0.
	 */
	private static ObjectList<Byte> encodeChineseRegion2Pair(byte x, byte y) {
		if (((y & 0xFF) >= 0xA1) && ((y & 0xFF) <= 0xFE) && ((x & 0xFF) >= 0xD8) && ((x & 0xFF) <= 0xF7)) {
			Collection2 encoding = ArrayBase.toCollection(ArrayBase.wrap(BitUtils.toBits(((y & 0xFF) - 0xA1) + ((((x & 0xFF) - 0xD8) * 94)), 12)));
			return new ObjectList<Byte>(encoding);
		}
		
		return new ObjectList<Byte>();
	}

	static ObjectList<Byte> encodeGb18030FourByte(String text) {
		byte[] xy = gb18030Encoding.getBytes(text);
		return encodeGb18030FourBytePairs(new ObjectList<Byte>(ArrayBase.toCollection(ArrayBase.wrap(xy))));
	}

	/**
	 * Unlike the two-byte forms, every four-byte code gets its own 0111 indicator and no
	 * terminator follows. An empty input or a bad group of four empties the whole result.
	 */
	public static ObjectList<Byte> encodeGb18030FourBytePairs(ObjectList<Byte> input) {
		ObjectList<Byte> bits = new ObjectList<Byte>();
		ObjectList<Byte> indicator = new ObjectList<Byte>();
		indicator.addItem((byte) (0));
		indicator.addItem((byte) (1));
		indicator.addItem((byte) (1));
		indicator.addItem((byte) (1));

		if ((input.size() == 0)) {
			return new ObjectList<Byte>();
		}

		for (int i = 0; i < input.size(); i += 4) {
			ObjectList<Byte> segBits = encodeGb18030FourBytePair(input.getItem(i), input.getItem(i + 1), input.getItem(i + 2), input.getItem(i + 3));
			
			if ((segBits.size() == 0)) {
				return new ObjectList<Byte>();
			}
			
			bits.addRange(indicator);
			bits.addRange(segBits);
		}

		return bits;
	}

	/**
	 * Treats the four bytes as mixed-radix digits with ranges 126, 10, 126 and 10, so the weights
	 * are 1, 10, 1260 and 12600. For example, 0x81 0x30 0x81 0x30 gives 0, and the maximum
	 * 1,587,599 fits in 21 bits.
	 */
	private static ObjectList<Byte> encodeGb18030FourBytePair(byte b1, byte b2, byte b3, byte b4) {
		if (((b1 & 0xFF) >= 0x81) && ((b1 & 0xFF) <= 0xFE) && ((b2 & 0xFF) >= 0x30) && ((b2 & 0xFF) <= 0x39)
				&& ((b3 & 0xFF) >= 0x81) && ((b3 & 0xFF) <= 0xFE) && ((b4 & 0xFF) >= 0x30) && ((b4 & 0xFF) <= 0x39)) {
			Collection2 encoding = ArrayBase.toCollection(ArrayBase.wrap(BitUtils.toBits(
					((b4 & 0xFF) - 0x30) + ((((b3 & 0xFF) - 0x81) * 10)) + ((((b2 & 0xFF) - 0x30) * 1260))
							+ ((((b1 & 0xFF) - 0x81) * 12600)), 21)));
			return new ObjectList<Byte>(encoding);
		}
		
		return new ObjectList<Byte>();
	}

	/**
	 * Power-of-two values let characterFlags OR several modes for one character, and chooseMode
	 * returns single values that measureSegment and encodeWithMode switch on.
	 */
	@MarkerAnnotation
	static final class CharacterFlags extends EnumBase {
		public static final int NUMERIC = 1;
		public static final int TEXT_MODE_1 = 2;
		public static final int TEXT_MODE_2 = 4;
		public static final int CHINESE_REGION_1 = 8;
		public static final int CHINESE_REGION_2 = 16;
		public static final int GB18030_TWO_BYTE = 32;
		public static final int GB18030_FOUR_BYTE = 64;
		public static final int BYTE = 128;
		public static final int NONE = 0;

		private CharacterFlags() {
		}

		static {
			register(new EnumBase.SimpleEnum(CharacterFlags.class, Integer.class) {
				{
					addConstant("Numeric", (long) NUMERIC);
					addConstant("TextMode1", (long) TEXT_MODE_1);
					addConstant("TextMode2", (long) TEXT_MODE_2);
					addConstant("ChineseRegion1", (long) CHINESE_REGION_1);
					addConstant("ChineseRegion2", (long) CHINESE_REGION_2);
					addConstant("GB18030_2Byte", (long) GB18030_TWO_BYTE);
					addConstant("GB18030_4Byte", (long) GB18030_FOUR_BYTE);
					addConstant("Byte", (long) BYTE);
					addConstant("None", (long) NONE);
				}
			});
		}
	}

	/**
	 * Counts consecutive characters carrying the NUMERIC bit, starting at index.
	 */
	private static int countNumericRun(ObjectList<String> list, int index) {
		int run = 0;
		while ((index + run) < list.size()) {
			int flags = characterFlags(list.getItem(index + run));
			if (((flags & CharacterFlags.NUMERIC) != 0)) {
				run++;
			} else {
				break;
			}
		}
		return run;
	}

	/**
	 * A text run may include digits that have no text bit, but only while fewer than 6 follow in a
	 * row. The sixth digit removes the whole digit stretch from the run, leaving it for numeric
	 * mode. For example, with letters A, B and C, "AB12345C" counts 8 and "AB123456C" counts 2.
	 */
	private static int countTextRun(ObjectList<String> list, int index) {
		int run = 0;
		int numeric = 0;
		while ((index + run) < list.size()) {
			int flags = characterFlags(list.getItem(index + run));
			if (((flags & CharacterFlags.TEXT_MODE_1) != 0) || ((flags & CharacterFlags.TEXT_MODE_2) != 0)) {
				run++;
				numeric = 0;
			} else if (((flags & CharacterFlags.NUMERIC) != 0)) {
				numeric++;
				run++;
				if ((numeric < 6)) {
					continue;
				}
				run -= numeric;
				break;
			} else {
				break;
			}
		}
		return run;
	}

	/**
	 * Stops at any numeric or text character. Characters with BYTE and a region bit may join, but
	 * a sixth in a row removes the whole stretch. Other region characters reset that counter and
	 * extend the run.
	 */
	private static int countChineseRegionRun(ObjectList<String> list, int index) {
		int run = 0;
		int byteRun = 0;
		while ((index + run) < list.size()) {
			int flags = characterFlags(list.getItem(index + run));
			if (((flags & CharacterFlags.NUMERIC) != 0) || ((flags & CharacterFlags.TEXT_MODE_1) != 0)
					|| ((flags & CharacterFlags.TEXT_MODE_2) != 0)) {
				break;
			}
			if (((flags & CharacterFlags.BYTE) != 0) && (((flags & CharacterFlags.CHINESE_REGION_1) != 0) || (((flags & CharacterFlags.CHINESE_REGION_2) != 0)))) {
				byteRun++;
				run++;
				if ((byteRun < 6)) {
					continue;
				}
				run -= byteRun;
				break;
			}
			byteRun = 0;
			if ((((flags & CharacterFlags.CHINESE_REGION_1) != 0) || (((flags & CharacterFlags.CHINESE_REGION_2) != 0)))) {
				run++;
			} else {
				break;
			}
		}
		return run;
	}

	private static int countGb18030TwoByteRun(ObjectList<String> list, int index) {
		int run = 0;
		while ((index + run) < list.size()) {
			int flags = characterFlags(list.getItem(index + run));
			if (((flags & CharacterFlags.GB18030_TWO_BYTE) != 0)) {
				run++;
			} else if ((((flags & CharacterFlags.CHINESE_REGION_1) != 0) || (((flags & CharacterFlags.CHINESE_REGION_2) != 0))) && run <= 11) {
				run++;
			} else {
				break;
			}
		}
		return run;
	}

	/**
	 * Counts four-byte characters. A BYTE bit ends the run even when the four-byte bit is present.
	 */
	private static int countGb18030FourByteRun(ObjectList<String> list, int index) {
		int run = 0;
		while ((index + run) < list.size()) {
			int flags = characterFlags(list.getItem(index + run));
			if (((((flags) & (CharacterFlags.GB18030_FOUR_BYTE)) != 0)) && (((flags) & (CharacterFlags.BYTE)) == 0)) {
				run++;
			} else {
				break;
			}
		}
		return run;
	}

	/**
	 * Counts byte characters that are not digits. Five in a row that also carry a text bit are
	 * removed from the run, which stops there. For example, two byte-only characters followed by
	 * five text-capable ones count 2.
	 */
	private static int countByteRun(ObjectList<String> list, int index) {
		int run = 0;
		int byteRun = 0;
		while ((index + run) < list.size()) {
			int flags = characterFlags(list.getItem(index + run));
			
			if (((flags & CharacterFlags.BYTE) != 0) && ((flags & CharacterFlags.NUMERIC) == 0)) {
				if (((flags & CharacterFlags.TEXT_MODE_1) != 0) || (((flags & CharacterFlags.TEXT_MODE_2) != 0))) {
					byteRun++;
					run++;
					if (byteRun >= 5) {
						run -= byteRun;
						break;
					}
				} else {
					run++;
					byteRun = 0;
				}
			} else {
				break;
			}
		}
		return run;
	}

	/**
	 * A mode not listed here leaves count at 0, which makes encodeGb18030 return an empty list.
	 */
	private static int measureSegment(ObjectList<String> list, int index, int mode) {
		int count = 0;
		switch (mode) {
			case CharacterFlags.NUMERIC:
				count = countNumericRun(list, index);
				break;
			case CharacterFlags.TEXT_MODE_1:
			case CharacterFlags.TEXT_MODE_2: 
				count = countTextRun(list, index);
				break;
			case CharacterFlags.CHINESE_REGION_1:
			case CharacterFlags.CHINESE_REGION_2: 
				count = countChineseRegionRun(list, index);
				break;
			case CharacterFlags.GB18030_TWO_BYTE: 
				count = countGb18030TwoByteRun(list, index);
				break;
			case CharacterFlags.GB18030_FOUR_BYTE: 
				count = countGb18030FourByteRun(list, index);
				break;
			case CharacterFlags.BYTE:
				count = countByteRun(list, index);
		}
		return count;
	}
}
