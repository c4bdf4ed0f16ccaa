/*
 * Turns a run of symbol values into text. It splits off the last two characters as a check part,
 * optionally verifies them, and replaces four-character shift sequences with single characters.
 * decode builds the text, decodeSymbols calls decodePair and then decodeEscapes, and decodePair
 * first widens marker characters 256 to 259 into bracketed prefixes through expandShifts. accepts
 * runs the same split and check without producing text. The static shiftTable is shared by every
 * instance and the class declares no instance fields, so copy returns a fresh object.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.barcode6.ToggleState;
import com.aspose.omr.collections5.ByteKeyedMap;

class ShiftSequenceDecoder extends BarcodeStep
{
	/**
	 * Maps each sequence of a bracketed prefix plus one letter to a single character; no sequence
	 * string appears twice. Codes without an entry, such as 32 or 65 to 90, cannot come out of a
	 * sequence.
	 */
	protected static class ShiftSequenceTable
	{
		public ByteKeyedMap<String, Character> entries = null;

		protected void putEntry(ByteKeyedMap<String, Character> entries, char charCode, String sequence)
		{
			entries.put(sequence, charCode);
		}

		public ShiftSequenceTable()
		{
			this.entries = new ByteKeyedMap<String, Character>();
			putEntry(entries, (char)0, "(%)U");
			putEntry(entries, (char)1, "($)A");
			putEntry(entries, (char)2, "($)B");
			putEntry(entries, (char)3, "($)C");
			putEntry(entries, (char)4, "($)D");
			putEntry(entries, (char)5, "($)E");
			putEntry(entries, (char)6, "($)F");
			putEntry(entries, (char)7, "($)G");
			putEntry(entries, (char)8, "($)H");
			putEntry(entries, (char)9, "($)I");
			putEntry(entries, (char)10, "($)J");
			putEntry(entries, (char)11, "($)K");
			putEntry(entries, (char)12, "($)L");
			putEntry(entries, (char)13, "($)M");
			putEntry(entries, (char)14, "($)N");
			putEntry(entries, (char)15, "($)O");
			putEntry(entries, (char)16, "($)P");
			putEntry(entries, (char)17, "($)Q");
			putEntry(entries, (char)18, "($)R");
			putEntry(entries, (char)19, "($)S");
			putEntry(entries, (char)20, "($)T");
			putEntry(entries, (char)21, "($)U");
			putEntry(entries, (char)22, "($)V");
			putEntry(entries, (char)23, "($)W");
			putEntry(entries, (char)24, "($)X");
			putEntry(entries, (char)25, "($)Y");
			putEntry(entries, (char)26, "($)Z");
			putEntry(entries, (char)27, "(%)A");
			putEntry(entries, (char)28, "(%)B");
			putEntry(entries, (char)29, "(%)C");
			putEntry(entries, (char)30, "(%)D");
			putEntry(entries, (char)31, "(%)E");
			putEntry(entries, (char)33, "(/)A");
			putEntry(entries, (char)34, "(/)B");
			putEntry(entries, (char)35, "(/)C");
			putEntry(entries, (char)36, "(/)D");
			putEntry(entries, (char)37, "(/)E");
			putEntry(entries, (char)38, "(/)F");
			putEntry(entries, (char)39, "(/)G");
			putEntry(entries, (char)40, "(/)H");
			putEntry(entries, (char)41, "(/)I");
			putEntry(entries, (char)42, "(/)J");
			putEntry(entries, (char)43, "(/)K");
			putEntry(entries, (char)44, "(/)L");
			putEntry(entries, (char)47, "(/)O");
			putEntry(entries, (char)58, "(/)Z");
			putEntry(entries, (char)59, "(%)F");
			putEntry(entries, (char)60, "(%)G");
			putEntry(entries, (char)61, "(%)H");
			putEntry(entries, (char)62, "(%)I");
			putEntry(entries, (char)63, "(%)J");
			putEntry(entries, (char)64, "(%)V");
			putEntry(entries, (char)91, "(%)K");
			putEntry(entries, (char)92, "(%)L");
			putEntry(entries, (char)93, "(%)M");
			putEntry(entries, (char)94, "(%)N");
			putEntry(entries, (char)95, "(%)O");
			putEntry(entries, (char)96, "(%)W");
			putEntry(entries, (char)97, "(+)A");
			putEntry(entries, (char)98, "(+)B");
			putEntry(entries, (char)99, "(+)C");
			putEntry(entries, (char)100, "(+)D");
			putEntry(entries, (char)101, "(+)E");
			putEntry(entries, (char)102, "(+)F");
			putEntry(entries, (char)103, "(+)G");
			putEntry(entries, (char)104, "(+)H");
			putEntry(entries, (char)105, "(+)I");
			putEntry(entries, (char)106, "(+)J");
			putEntry(entries, (char)107, "(+)K");
			putEntry(entries, (char)108, "(+)L");
			putEntry(entries, (char)109, "(+)M");
			putEntry(entries, (char)110, "(+)N");
			putEntry(entries, (char)111, "(+)O");
			putEntry(entries, (char)112, "(+)P");
			putEntry(entries, (char)113, "(+)Q");
			putEntry(entries, (char)114, "(+)R");
			putEntry(entries, (char)115, "(+)S");
			putEntry(entries, (char)116, "(+)T");
			putEntry(entries, (char)117, "(+)U");
			putEntry(entries, (char)118, "(+)V");
			putEntry(entries, (char)119, "(+)W");
			putEntry(entries, (char)120, "(+)X");
			putEntry(entries, (char)121, "(+)Y");
			putEntry(entries, (char)122, "(+)Z");
			putEntry(entries, (char)123, "(%)P");
			putEntry(entries, (char)124, "(%)Q");
			putEntry(entries, (char)125, "(%)R");
			putEntry(entries, (char)126, "(%)S");
			putEntry(entries, (char)127, "(%)T");
			// This and the two entries below also map to 127, so four different sequences decode
			// to the same character.
			putEntry(entries, (char)127, "(%)X");
			putEntry(entries, (char)127, "(%)Y");
			putEntry(entries, (char)127, "(%)Z");
		}
	}

	/**
	 * Built once when the class loads and read by all instances; nothing in this class writes to
	 * it afterwards.
	 */
	protected static ShiftSequenceTable shiftTable = new ShiftSequenceTable();

	@Override
	public BarcodeStep copy()
	{
		return new ShiftSequenceDecoder();
	}

	@Override
	public BarcodeStep.ScanOptions decode(Integer[] values, BarcodeType symbology, ScanConfig config)
	{
		// Tagged CODE93 and holding the raw values; its text fields are filled only when decoding
		// succeeds, otherwise null is returned instead.
		ScanOptions result = new ScanOptions(BarcodeType2.CODE93, values);
		String content = IntegerArrays.rangeToText(values, 1, values.length - 2);
		if (StringHelper.isNullOrEmpty(content))
		{
			return null;
		}
		// Two characters are the minimum because decodePair takes the last two as the check part;
		// for "AB" the text part is empty and decodeSymbols then returns null.
		if (content.length() < 2)
		{
			return null;
		}
		BarcodeStep.DecodeResult decoded = decodeSymbols(content, symbology, config);
		if (null == decoded)
		{
			return null;
		}
		// The check part goes to suffix and the decoded text to prefix; minCount is 3 when the
		// check ran and otherwise keeps the new DecodeResult's value.
		result.suffix = decoded.checkChar;
		result.prefix = decoded.text;
		result.minCount = decoded.length;
		return result;
	}

	protected BarcodeStep.DecodeResult decodeSymbols(String content, BarcodeType symbology, ScanConfig config)
	{
		// Always checked as CODE93, whatever symbology the caller passed.
		BarcodeStep.DecodeResult pair = decodePair(content, BarcodeType2.CODE93, config);
		if (null == pair)
		{
			return null;
		}
		// Escapes are resolved only after the check, so the check sees the bracketed form rather
		// than the final characters.
		String clean = decodeEscapes(pair.text);
		if (StringHelper.isNullOrEmpty(clean))
		{
			return null;
		}
		pair.text = clean;
		return pair;
	}

	protected BarcodeStep.DecodeResult decodePair(String content, BarcodeType3 symbology, ScanConfig config)
	{
		BarcodeStep.DecodeResult result = new BarcodeStep.DecodeResult();
		// All but the last two characters form the text part and the last two form the check part.
		// A marker character in the check part widens it to as many as six characters, so
		// rightPart.length() is passed to matchCheckDigit.
		String leftPart = expandShifts(StringHelper.substring(content, 0, content.length() - 2));
		String rightPart = expandShifts(StringHelper.substring(content, content.length() - 2, 2));
		// With checking off, the check part is dropped and checkChar stays unset.
		if (ToggleState.OFF != config.mode)
		{
			BarcodeStep.DecodeResult calculatedPair = matchCheckDigit(StringHelper.concat(new String[] { leftPart, rightPart }), symbology, rightPart.length());
			if (null == calculatedPair)
			{
				return null;
			}
			result.checkChar = rightPart;
			result.text = leftPart;
			result.length = 3;
		}
		else
		{
			result.text = leftPart;
		}
		return result;
	}

	/**
	 * Example: "A", char 257, "B" becomes "A(%)B", which decodeEscapes later turns into 'A'
	 * followed by char 28.
	 */
	protected String expandShifts(String content)
	{
		msStringBuilder clean = new msStringBuilder();
		for (int i = 0; i < content.length(); i++)
		{
			switch (content.charAt(i))
			{
				case (char)256:
				{
					clean.append("($)");
					break;
				}
				case (char)257:
				{
					clean.append("(%)");
					break;
				}
				case (char)258:
				{
					clean.append("(/)");
					break;
				}
				case (char)259:
				{
					clean.append("(+)");
					break;
				}
				default:
				{
					clean.append(content.charAt(i));
					break;
				}
			}
		}
		return clean.toString();
	}

	/**
	 * Needs at least five values; unlike decodePair it verifies the check part whatever the config
	 * mode, and it reports only whether the check matched.
	 */
	public boolean accepts(Integer[] values)
	{
		if (values.length < 5)
		{
			return false;
		}
		String content = IntegerArrays.rangeToText(values, 1, values.length - 2);
		if (StringHelper.isNullOrEmpty(content))
		{
			return false;
		}
		String valueLeft = expandShifts(StringHelper.substring(content, 0, content.length() - 2));
		String valueRight = expandShifts(StringHelper.substring(content, content.length() - 2, 2));
		BarcodeStep.DecodeResult pair = matchCheckDigit(StringHelper.concat(new String[] { valueLeft, valueRight }), BarcodeType2.CODE93, valueRight.length());
		if (null == pair)
		{
			return false;
		}
		return true;
	}

	protected String decodeEscapes(String content)
	{
		msStringBuilder result = new msStringBuilder();
		// The index advances inside the body, by 4 for a sequence or by 1 for a plain character.
		for (int i = 0; i < content.length();)
		{
			if (content.charAt(i) == '(')
			{
				// Fewer than four characters from the bracket onward end decoding and drop the
				// tail, so "AB(%" yields "AB".
				if (content.length() <= i + 3)
				{
					break;
				}
				String pair = StringHelper.substring(content, i, 4);
				// One-element array that tryGet writes the found value into; it starts at 0 so ch
				// has a value even when the lookup fails.
				Character[] found = { (char)0 };
				boolean success = shiftTable.entries.tryGet(pair, found);
				char ch = found[0];
				if (success)
				{
					result.append(ch);
				}
				// Four characters are consumed whether or not the sequence was found, so an
				// unlisted one such as "(/)M" adds nothing.
				i += 4;
			}
			else
			{
				result.append(content.charAt(i));
				i++;
			}
		}
		return result.toString();
	}
}
