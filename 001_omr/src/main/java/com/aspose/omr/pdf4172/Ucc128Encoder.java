/*
 * Writes the leading codewords of a PDF417 codeword buffer for macro 05/06 headers, Code 128
 * emulation and GS1 element lists. Each public entry point returns at once on empty input and
 * throws if the buffer already holds codewords. The GS1 paths first flatten the elements into one
 * string of AI plus value, with FNC1 after each non-final variable-length value. They then split
 * that string into numeric, text and special segments and emit a marker codeword that fixes the
 * starting mode (1 numeric, 2 text) before appendSegments encodes each segment. Text left over in
 * the macro and emulation paths goes to an automatic Pdf417Segment.
 */
package com.aspose.omr.pdf4172;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.IntParser;
import com.aspose.omr.gs1.Element2;
import com.aspose.omr.barcode4.DataMode;
import com.aspose.omr.barcode4.MacroType;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.isbn.Triple;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.barcode8.TextUtils;
import com.aspose.omr.exceptions3.OmrException;

public class Ucc128Encoder {

	/**
	 * FNC1 function character.
	 */
	public static final char FNC1 = (char) 0xCF;

	/**
	 * Group separator character (ASCII value 29).
	 */
	protected static final char GROUP_SEPARATOR = (char) 0x1D;

	/**
	 * MACRO_05 writes its marker, then the leading digits in numeric compaction, then TEXT_LATCH.
	 * MACRO_06 writes its marker and the leading printable run in text compaction, with no latch.
	 * Any other macro type writes only the automatic encoding of the line. For example, MACRO_05
	 * with "123AB" yields 916, the numeric codewords of "123", 900, then the automatic codewords
	 * of "AB".
	 */
	public static void encodeMacro(CodewordBuffer cws, String line, MacroType macro) {
		if (StringHelper.isNullOrEmpty(line))
			return;

		if (0 < cws.size())
			throw new OmrException(
					"Macro Characters codewords must be in first codeword position. No flags allowed.");

		// Records the mode the header left active: 0 nothing written, 1 numeric, 2 text. Only 1
		// needs a latch before the automatic part.
		int state = 0;

		// Macro 05
		if (MacroType.MACRO_05 == macro) {
			cws.addItem(Pdf417Codewords.MACRO_05);

			// leading digits use numeric compaction
			int pos = TextSegmenter.countDigits(line, 0);
			if (0 != pos) {
				String dd = StringHelper.substring(line, 0, pos);
				line = StringHelper.substring(line, pos);
				cws.addRange(Pdf417Segment.NumericCompaction.encodeWithFlag(dd, false, false));
			}

			// Set even when the line has no leading digits, so 916 is then followed straight by
			// the 900 latch.
			state = 1;
		}
		// Macro 06
		else if (MacroType.MACRO_06 == macro) {
			cws.addItem(Pdf417Codewords.MACRO_06);

			// leading printable characters use text compaction
			int pos = TextSegmenter.countPrintable(line, 0);
			if (0 != pos) {
				String dd = StringHelper.substring(line, 0, pos);
				line = StringHelper.substring(line, pos);
				cws.addRange(Pdf417Segment.TextCompaction.encodeWithFlags(dd, false, false, 4));
			}

			state = 2;
		}

		// latch back to text after numeric data
		if (1 == state)
			cws.addItem(Pdf417Codewords.TEXT_LATCH);

		// encode the rest automatically
		if (!StringHelper.isNullOrEmpty(line))
			cws.addRange(new Pdf417Segment(line, DataMode.AUTO, false).encode());
	}

	/**
	 * With an emulation prefix the group separator is removed and the marker is 909 (numeric) or
	 * 908 (text); without one it is 911 or 910. A line starting with at least 13 digits, or made
	 * only of digits, takes the numeric path: its leading digits are compacted and TEXT_LATCH
	 * follows. Any other line has its leading printable run text-compacted. Whatever remains goes
	 * to the automatic encoder.
	 */
	public static void encodeCode128Emulation(CodewordBuffer cws, String line) {
		if (StringHelper.isNullOrEmpty(line))
			return;

		if (0 < cws.size())
			throw new OmrException(
					"Code 128 emulation codewords must be in first codeword position. No flags allowed.");

		boolean emulation = false;

		// emulation requires a one-letter or two-digit prefix before the group separator
		int pos05 = StringHelper.indexOf(line, GROUP_SEPARATOR);
		// Only a separator at index 1 or 2 can mark a prefix; at index 0, beyond 2, or when
		// absent, the line stays as it is. For example, "12" + GS + "4567890123456" becomes the
		// 15-digit "124567890123456".
		if (0 < pos05 && pos05 < 3) {
			String prefix = StringHelper.substring(line, 0, pos05);

			// 1 letter
			if (1 == prefix.length() && TextUtils.isLetter(prefix.charAt(0)))
				emulation = true;

			// 2 digits
			if (2 == prefix.length() && TextUtils.isDigit(prefix.charAt(0)) && TextUtils.isDigit(prefix.charAt(1)))
				emulation = true;

			// prefix + value (without the separator)
			if (emulation)
				line = StringHelper.concat(StringHelper.concat(StringHelper.EMPTY, prefix),
						StringHelper.substring(line, pos05 + 1));
		}

		// extract value
		int numeric = TextSegmenter.countDigits(line, 0);
		// Both runs are measured after any separator was removed, so the prefix counts toward
		// them.
		int text = TextSegmenter.countPrintable(line, 0);

		int specific;
		// The 15-digit example above has numeric 15, so it takes path 1: 909, numeric compaction
		// of all digits, then 900, with nothing left over. "A123" has numeric 0 and length 4, so
		// it takes path 2 with 908.
		if (13 <= numeric || line.length() == numeric)
			specific = 1;
		else
			specific = 2;

		// numeric
		if (1 == specific) {
			String dd = StringHelper.substring(line, 0, numeric);
			line = StringHelper.substring(line, numeric);

			// emulation
			if (emulation)
				cws.addItem(Pdf417Codewords.MACRO_909);
			else
				cws.addItem(Pdf417Codewords.MACRO_911);

			cws.addRange(Pdf417Segment.NumericCompaction.encodeWithFlag(dd, false, false));
		}
		// text
		else if (2 == specific) {
			// emulation
			if (emulation)
				cws.addItem(Pdf417Codewords.MACRO_908);
			else
				cws.addItem(Pdf417Codewords.MACRO_910);

			// With no leading printable run, only the marker is written here and the whole line
			// goes to the automatic encoder.
			if (0 != text) {
				String dd = StringHelper.substring(line, 0, text);
				line = StringHelper.substring(line, text);
				cws.addRange(Pdf417Segment.TextCompaction.encodeWithFlags(dd, false, false, 4));
			}
		}

		// latch back to text after numeric data
		if (1 == specific)
			cws.addItem(Pdf417Codewords.TEXT_LATCH);

		// encode the rest automatically
		if (!StringHelper.isNullOrEmpty(line))
			cws.addRange(new Pdf417Segment(line, DataMode.AUTO, false).encode());
	}

	/**
	 * Chooses the encoding from the first element's AI. 11, 13, 15 or 17 go to the 912 form, 10 or
	 * 21 to the 914/915 form, and any other AI to the 906/907 form.
	 */
	public static void encodeLinked(CodewordBuffer cws, ObjectList<Element2> elements) {
		if (elements.size() <= 0)
			return;

		if (0 < cws.size())
			throw new OmrException("UCC/EAN-128 codewords must be in first codeword position. No flags allowed.");

		// linked date AIs
		if (!"11".equals(elements.getItem(0).getAi()) && !"13".equals(elements.getItem(0).getAi())
				&& !"15".equals(elements.getItem(0).getAi()) && !"17".equals(elements.getItem(0).getAi())) {
			// neither 10 nor 21
			if (!"10".equals(elements.getItem(0).getAi()) && !"21".equals(elements.getItem(0).getAi())) {
				encodeNumericOnly(cws, elements);
				return;
			}

			encodeLinkedAi10Or21(cws, elements);
			return;
		}

		encodeLinkedAi912(cws, elements);
	}

	/**
	 * When the first AI is 01, its value, cut or padded with '0' to 13 characters, follows a 905
	 * marker and the mode starts as numeric. Otherwise the marker comes from the first segment of
	 * the joined text. All further elements are appended as AI text and encoded by appendSegments.
	 */
	public static void encodeGs1Numeric(CodewordBuffer cws, ObjectList<Element2> elements) {
		if (elements.size() <= 0)
			return;

		if (0 < cws.size())
			throw new OmrException("UCC/EAN-128 codewords must be in first codeword position. No flags allowed.");

		int first = 0;
		int state = 0;

		msStringBuilder sb = new msStringBuilder();

		if (0 >= cws.size() && "01".equals(elements.getItem(first).getAi())) {
			// "01": first 13 characters, padded to 13 with '0'
			cws.addItem(Pdf417Codewords.MACRO_905);
			sb.append(StringHelper.padRight(StringHelper.substring(elements.getItem(first++).getValue(), 0, 13), 13, '0'));

			state = 1;
		}

		// all other elements
		for (int ii = first; ii < elements.size(); ii++) {
			sb.append(getAiText(elements.getItem(ii), elements.size() - 1 == ii));
		}

		ObjectList<Triple<Integer, String, Boolean>> segments = splitSegments(sb.toString());

		// Without an 01 header, a text first segment gets 903 and state 2, and a numeric one gets
		// 904 and state 1. A special first segment leaves state 0, so appendSegments goes straight
		// to its loop.
		if (0 >= cws.size() && 0 == state) {
			// begin with Text
			if (2 == segments.getItem(0).first) {
				cws.addItem(Pdf417Codewords.MACRO_903);
				state = 2; // Text
			} else if (1 == segments.getItem(0).first) {
				cws.addItem(Pdf417Codewords.MACRO_904);
				state = 1;
			}
		}

		appendSegments(cws, state, segments);
	}

	/**
	 * A numeric first segment gets 907 and starts in numeric mode; anything else gets 906 and
	 * starts in text mode. A list that yields no segments writes nothing.
	 */
	protected static void encodeNumericOnly(CodewordBuffer cws, ObjectList<Element2> elements) {
		if (elements.size() <= 0)
			return;

		if (0 < cws.size())
			throw new OmrException("UCC/EAN-128 codewords must be in first codeword position. No flags allowed.");

		msStringBuilder sb = new msStringBuilder();

		// all other elements
		for (int ii = 0; ii < elements.size(); ii++) {
			sb.append(getAiText(elements.getItem(ii), elements.size() - 1 == ii));
		}

		ObjectList<Triple<Integer, String, Boolean>> segments = splitSegments(sb.toString());
		if (segments.size() <= 0)
			return;

		int state;
		if (1 == segments.getItem(0).first) {
			// begin with numeric
			cws.addItem(Pdf417Codewords.GS1_NUMERIC_LATCH_ALT);
			state = 1;
		} else {
			// begin with text
			cws.addItem(Pdf417Codewords.GS1_NUMERIC_LATCH);
			state = 2;
		}

		appendSegments(cws, state, segments);
	}

	/**
	 * The first element's value is written without its AI, after a 914 marker for AI 10 or a 915
	 * marker for AI 21. An FNC1 follows it whenever more elements come, whatever its fixed-length
	 * setting. Encoding always starts in numeric state.
	 */
	protected static void encodeLinkedAi10Or21(CodewordBuffer cws, ObjectList<Element2> elements) {
		if (elements.size() <= 0)
			return;

		if (0 < cws.size())
			throw new OmrException("UCC/EAN-128 codewords must be in first codeword position. No flags allowed.");

		int first = 0;
		msStringBuilder sb = new msStringBuilder();

		if (!"10".equals(elements.getItem(first).getAi()) && !"21".equals(elements.getItem(first).getAi()))
			throw new OmrException("Wrong AI in Encode_Linked_914_915");

		if ("10".equals(elements.getItem(first).getAi()))
			cws.addItem(Pdf417Codewords.LINKED_914);

		if ("21".equals(elements.getItem(first).getAi()))
			cws.addItem(Pdf417Codewords.LINKED_915);

		sb.append(elements.getItem(first).getValue());
		first++;

		if (first < elements.size()) {
			// FNC1
			sb.append(FNC1);
		}

		// all other elements
		for (int ii = first; ii < elements.size(); ii++) {
			sb.append(getAiText(elements.getItem(ii), elements.size() - 1 == ii));
		}

		appendSegments(cws, 1, splitSegments(sb.toString()));
	}

	/**
	 * Packs the first element's AI and value digits, plus the AI of a directly following 10 or 21,
	 * into six digits after a 912 marker. The first pair is kept. The second pair gains 13 times
	 * the AI index (17→0, 15→1, 13→2, 11→3). The third gains 32 times the follow-on index (none→0,
	 * 10→1, 21→2). For example, AI 13 with "240315" followed by AI 10 gives "24", 26+3 = "29" and
	 * 32+15 = "47", so "242947".
	 */
	protected static void encodeLinkedAi912(CodewordBuffer cws, ObjectList<Element2> elements) {
		if (elements.size() <= 0)
			return;

		if (0 < cws.size())
			throw new OmrException("UCC/EAN-128 codewords must be in first codeword position. No flags allowed.");

		int first = 0;
		msStringBuilder sb = new msStringBuilder();

		if (!"11".equals(elements.getItem(first).getAi()) && !"13".equals(elements.getItem(first).getAi())
				&& !"15".equals(elements.getItem(first).getAi()) && !"17".equals(elements.getItem(first).getAi()))
			throw new OmrException("Wrong AI in Encode_Linked_912");

		// linked date
		String date = elements.getItem(first).getAi();
		String dateval = elements.getItem(first++).getValue();

		// linked value
		String valueAi = "";
		String value = "";
		// The size check guards the read of the second element. Only a 10 or 21 directly after the
		// first element is absorbed, and its value is written without its AI.
		if (2 <= elements.size() && ("10".equals(elements.getItem(first).getAi()) || "21".equals(elements.getItem(first).getAi()))) {
			valueAi = elements.getItem(first).getAi();
			value = elements.getItem(first++).getValue();
		}

		String cd = StringHelper.concat("", StringHelper.substring(dateval, 0, 2));

		int d1 = IntParser.parse(StringHelper.substring(dateval, 2, 2)) ;
		int ts1 = 0;

		if ("17".equals(date)) {
			ts1 = 0;
		}
		if ("15".equals(date)) {
			ts1 = 1;
		}
		if ("13".equals(date)) {
			ts1 = 2;
		}
		if ("11".equals(date)) {
			ts1 = 3;
		}

		// second pair of date digits combined with the date AI
		d1 = (ts1 * 13) + d1;
		// Padding keeps each pair two digits wide, so a sum below 10, such as 0+5, becomes "05".
		cd = StringHelper.concat(cd, StringHelper.padLeft(IntegerHelper.toString(d1, 10), 2, '0'));

		int d2 = IntParser.parse(StringHelper.substring(dateval, 4, 2));
		int ts2 = 0;

		if (!StringHelper.isNullOrEmpty(valueAi)) {
			if ("10".equals(valueAi))
				ts2 = 1;
			if ("21".equals(valueAi))
				ts2 = 2;
		}

		// third pair of date digits combined with the linked value AI
		d2 = (ts2 * 32) + d2;
		cd = StringHelper.concat(cd, StringHelper.padLeft(IntegerHelper.toString(d2, 10), 2, '0'));

		// store date code
		cws.addItem(Pdf417Codewords.LINKED_912);
		sb.append(cd);

		// add value
		if (0 != ts2) {
			// ts2 is nonzero only when a 10 or 21 was absorbed, so with none no value or FNC1 is
			// added here.
			sb.append(value);

			if (first < elements.size()) {
				// FNC1
				sb.append(FNC1);
			}
		}

		// all other elements
		for (int ii = first; ii < elements.size(); ii++) {
			sb.append(getAiText(elements.getItem(ii), elements.size() - 1 == ii));
		}

		appendSegments(cws, 1, splitSegments(sb.toString()));
	}

	/**
	 * The state names the mode already set by the marker codeword. A first segment that does not
	 * follow FNC1 is encoded in that mode with no marker of its own. Every later segment, and a
	 * first segment following FNC1, goes through the loop.
	 */
	protected static void appendSegments(CodewordBuffer cws, int state,
			ObjectList<Triple<Integer, String, Boolean>> elements) {
		if (elements.size() < 1)
			return;

		int first = 0;

		// generated segment - beginning
		if (0 != state && !elements.getItem(first).third) {
			// Text
			if (2 == state) {
				// text
				if (2 == elements.getItem(first).first) {
					cws.addRange(Pdf417Segment.TextCompaction.encodeWithFlags(elements.getItem(first++).second, false, false, 4));
				}
				// numeric
				else if (1 == elements.getItem(first).first) {
					cws.addRange(Pdf417Segment.NumericCompaction.encodeWithFlag(elements.getItem(first++).second, false, true));
				}
			}
			// Numeric
			else if (1 == state) {
				// text
				if (2 == elements.getItem(first).first) {
					// In numeric state only the leading digits of a text segment are compacted
					// here. If the whole segment is digits it is consumed. Otherwise the caller's
					// list entry is overwritten with the rest and first stays put, so the loop
					// encodes that rest as a standard text segment. A segment with no leading
					// digits is left entirely to the loop.
					int pos = TextSegmenter.countDigits(elements.getItem(first).second, 0);
					if (0 != pos) {
						// all
						if (elements.getItem(first).second.length()==pos) {
							cws.addRange(Pdf417Segment.NumericCompaction.encodeWithFlag(elements.getItem(first++).second, false, false));
						} else {
							String dd = StringHelper.substring(elements.getItem(first).second, 0, pos);
							elements.getItem(first).second = StringHelper.substring(elements.getItem(first).second, pos);

							cws.addRange(Pdf417Segment.NumericCompaction.encodeWithFlag(dd, false, false));
						}
					}
				}
				// numeric
				else if (1 == elements.getItem(first).first) {
					cws.addRange(Pdf417Segment.NumericCompaction.encodeWithFlag(elements.getItem(first++).second, false, false));
				}
			}
		}

		// generated segments - middle+end
		for (int ii = first; ii < elements.size(); ii++) {
			// segment following FNC1
			if (elements.getItem(ii).third) {
				// numeric
				if (1 == elements.getItem(ii).first) {
					// After FNC1 each segment carries its own marker, and numeric data gets 905.
					cws.addItem(Pdf417Codewords.MACRO_905);
					cws.addRange(Pdf417Segment.NumericCompaction.encodeWithFlag(elements.getItem(ii).second, false, false));
				}

				// text
				if (2 == elements.getItem(ii).first) {
					// Text after FNC1 gets 903 with a minimum of 1, or 904 with a minimum of 4
					// when it begins with a digit.
					int macro = Pdf417Codewords.MACRO_903;
					int min = 1;

					// starts with a digit
					if (0 < elements.getItem(ii).second.length()
							&& TextSegmenter.isDigit(elements.getItem(ii).second.charAt(0))) {
						macro = Pdf417Codewords.MACRO_904;
						min = 4;
					}

					cws.addItem(macro);
					cws.addRange(Pdf417Segment.TextCompaction.encodeWithFlags(elements.getItem(ii).second, false, false, min));
				}
			}
			// standard segment
			else {
				// numeric
				if (1 == elements.getItem(ii).first) {
					// Segments not after FNC1 get no marker and call the encoders with their last
					// flag set true.
					cws.addRange(Pdf417Segment.NumericCompaction.encodeWithFlag(elements.getItem(ii).second, false, true));
				}

				// text
				else if (2 == elements.getItem(ii).first) {
					cws.addRange(Pdf417Segment.TextCompaction.encodeWithPrefix(elements.getItem(ii).second, false, true));
				}
			}
		}
	}

	/**
	 * Joins AI and value, adding FNC1 only when the element is not last and has a definition that
	 * is not fixed-length. For example, AI 10 with value "ABC" mid-list gives "10ABC" then FNC1,
	 * while a fixed-length or definition-less element gets none.
	 */
	protected static String getAiText(final Element2 element, final boolean isLastElement) {
		String result = StringHelper.concat(new String[] { element.getAi(), element.getValue() });

		// FNC1 separates a variable-length value from the next element
		if (!isLastElement && null != element.getDefinition()) {

			if (!element.getDefinition().fixedLength) {
				result = StringHelper.concat(result, TypeUtil.charToString(FNC1));
			}
		}

		return result;
	}

	/**
	 * Splits the input string into segments.
	 * 
	 * @param source
	 *            Input string.
	 * @return Segments as (type, text, follows FNC1). Types:
	 *         <ul>
	 *         <li>1- numeric;</li>
	 *         <li>2- text;</li>
	 *         <li>3- special segment, may start with FNC1.</li>
	 *         </ul>
	 */
	protected static ObjectList<Triple<Integer, String, Boolean>> splitSegments(final String source) {
		// A special segment may hold only printable characters and FNC1; any other character
		// throws OmrException. A special segment starting with FNC1 is not added itself: the
		// segment after it is added with the follow-on flag set and then skipped. An FNC1 segment
		// at the very end becomes an empty numeric segment with the flag set. All other segments
		// are copied with the flag false.
		ObjectList<Triple<Integer, String, Boolean>> result = new ObjectList<Triple<Integer, String, Boolean>>();

		ObjectList<Pair<Integer, String>> segments = TextSegmenter.segmentText(source);

		for (int ii = 0; ii < segments.size(); ii++) {
			// special segment
			if (3 == segments.getItem(ii).first) {
				// allow only printable characters + FNC1
				for (int jj = 0; jj < segments.getItem(ii).second.length(); jj++) {
					char cc = segments.getItem(ii).second.charAt(jj);
					if (!TextSegmenter.isPrintable(cc) && FNC1 != cc)
						throw new OmrException(StringHelper.concat(new Object[] { "SplitCodetextToNumericTextFNC1 unsupported char: ",
								TypeUtil.charToString(cc) }));
				}

				// FNC1
				if (0 < segments.getItem(ii).second.length() && FNC1 == segments.getItem(ii).second.charAt(0)) {
					// last segment
					if (segments.size() - 1 == ii) {
						// appendSegments turns this entry into a 905 marker followed by the
						// numeric compaction of an empty string.
						result.addItem(new Triple<Integer, String, Boolean>(1, "", true));
						ii += 1;
						continue;
					}

					// next segment - marked as following FNC1
					result.addItem(
							new Triple<Integer, String, Boolean>(segments.getItem(ii + 1).first, segments.getItem(ii + 1).second, true));
					// Together with the loop increment, this moves past the segment just added.
					ii += 1; // skip next
					continue;
				}
			}

			// default
			result.addItem(new Triple<Integer, String, Boolean>(segments.getItem(ii).first, segments.getItem(ii).second, false));
		}

		return result;
	}
}
