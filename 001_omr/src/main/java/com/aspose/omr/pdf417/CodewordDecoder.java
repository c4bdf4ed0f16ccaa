/*
 * Turns a sequence of PDF417 codewords into an Options result holding a label string, flags and
 * macro metadata. decode walks the buffer with one index, hands each mode codeword to a
 * ModeDecoder that consumes the data after it, and passes each decoder's return value into the
 * next decoder's constructor. Macro codewords go to CodewordDispatcher, which fills the Metadata;
 * ECI codewords become escape pairs in the text that decodeEscapes later resolves through
 * EciDecoder. After the walk, flags set only when certain codewords open the buffer select
 * Gs1Encoder transformations of the label.
 */
package com.aspose.omr.pdf417;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.decoding3.EciDecoder;

public class CodewordDecoder
{
	/**
	 * Marks an ECI escape in the built text: the following char carries the ECI number, and
	 * decodeEscapes consumes the pair.
	 */
	static final char ESCAPE_CHAR = 'Ā';
	/**
	 * Character 29 is the ASCII group separator, written into the label by several of the mode
	 * cases.
	 */
	public static final char SEPARATOR = (char)29;
	private static final int SHIFT_WIDTH = 3;
	static final int ECI_GENERAL = 925;
	static final int ECI_CHARSET = 926;
	static final int ECI_CHAR = 927;
	/**
	 * The constants cover codewords 900 to 928; codewords below 900 are data, and the switch in
	 * decode keys on these values.
	 */
	static final int TEXT_LATCH = 900;
	static final int NUMERIC_LATCH = 902;
	static final int BYTE_LATCH = 901;
	static final int BYTE_LATCH_6 = 924;
	static final int TEXT_SHIFT = 913;
	static final int MACRO_END = 922;
	private static final int MACRO_START = 928;
	static final int MACRO_OPTION = 923;
	private static final int NUMERIC_SHIFT = 916;
	private static final int PUNCT_LATCH = 917;
	private static final int TEXT_RESET = 920;
	private static final int BLOCK_END = 918;
	private static final int MACRO_TERMINATOR = 921;
	private static final int LOWER_LATCH = 903;
	private static final int MIXED_LATCH = 904;
	private static final int ALPHA_SHIFT = 905;
	private static final int PUNCT_SHIFT = 906;
	private static final int ALPHA_LATCH_PUNCT = 907;
	private static final int ALPHA_LATCH = 912;
	private static final int UPPER_SHIFT = 914;
	private static final int LOWER_SHIFT = 915;
	private static final int UPPER_LATCH = 908;
	private static final int UPPER_LOCK = 909;
	private static final int MIXED_SHIFT = 910;
	private static final int PUNCT_FLAG = 911;

	/** 
	 Initializes a new instance of the <see cref="CodewordDecoder"/> class.
	*/
	public CodewordDecoder() {
	}

	/** 
	 Decodes the specified codewords into a text output.
	 
	 @param codewords The codewords.
	 @return The decoded output.
	*/
	public Options decode(CodewordBuffer codewords) {
		// A null buffer yields null, while an empty one yields the Options object with no label
		// set.
		if (null == codewords)
			return null;
		_codewords = codewords;
		_index = 0;
		if (_codewords.size() <= 0)
			return _result;
		StringBuilder builder = new StringBuilder();
		// A first codeword below 900 is recorded as an escape pair whose ECI is codeword+900, so 5
		// becomes 905, and the walk resumes at index 1.
		if ((0 < _codewords.size()) && (_codewords.get(0).intValue() < TEXT_LATCH))
		{
			builder.append(ESCAPE_CHAR);
			builder.append((char)(_codewords.get(0).intValue() + TEXT_LATCH));
			_index++;
		}
		ModeDecoder decoder = null, next;
		// Decoders and dispatcher calls leave _index on the last codeword they consumed, and the
		// _index++ at the end of each pass steps past it.
		while (_index < _codewords.size())
		{
			next = null;
			switch (_codewords.get(_index))
			{
			case TEXT_LATCH:
				next = new TextDecoder(ShiftMode.Latch, decoder);
				break;
			case NUMERIC_LATCH:
				next = new NumericDecoder(ShiftMode.Latch, decoder);
				break;
			case BYTE_LATCH:
				next = new ByteCompaction(ShiftMode.Latch, decoder, false);
				break;
			case BYTE_LATCH_6:
				next = new ByteCompaction(ShiftMode.Latch, decoder, true);
				break;
			case TEXT_SHIFT:
				next = new ByteCompaction(ShiftMode.Shift, decoder, false);
				break;
			case MACRO_OPTION:
				// Steps past 923 so the dispatcher reads the field designator; the Metadata is
				// created on first use and shared by all macro fields.
				_index++;
				if (null == _result.metadata)
					_result.metadata = new Metadata();
				int[] index = {_index};
				Metadata[] metadata = {_result.metadata};
				CodewordDispatcher.dispatch(_codewords, index, metadata);
				_index = index[0];
				_result.metadata = metadata[0];
				break;
			case MACRO_START:
				// 928 is followed by the segment index and file ID, which decodeNumericBlock
				// parses.
				_index++;
				if (null == _result.metadata)
					_result.metadata = new Metadata();
				index = new int[] {_index};
				metadata = new Metadata[] {_result.metadata};
				CodewordDispatcher.decodeNumericBlock(_codewords, index, metadata);
				_index = index[0];
				_result.metadata = metadata[0];
				break;
			case MACRO_END:
				if (null == _result.metadata)
					_result.metadata = new Metadata();
				_result.metadata.setLastSegment(true);
				break;
			case ALPHA_LATCH:
				_result.reversed = true;
				_result.locked = true;
				if (0 == _index)
					_eciFlag = true;
				next = new NumericDecoder(ShiftMode.Latch, decoder);
				break;
			case UPPER_SHIFT:
				_result.reversed = true;
				_result.locked = true;
				if (0 == _index)
				{
					builder.append(CharHelper.asString(SEPARATOR));
					builder.append("");
				}
				next = new NumericDecoder(ShiftMode.Latch, decoder);
				break;
			case LOWER_SHIFT:
				_result.reversed = true;
				_result.locked = true;
				if (0 == _index)
				{
					builder.append(CharHelper.asString(SEPARATOR));
					builder.append("");
				}
				next = new NumericDecoder(ShiftMode.Latch, decoder);
				break;
			case LOWER_LATCH:
				_result.locked = true;
				builder.append(CharHelper.asString(SEPARATOR));
				if (0 == _index)
					next = new TextDecoder(ShiftMode.Latch, decoder, CharMode.Mixed);
				else
					next = new TextDecoder(ShiftMode.Latch, decoder, CharMode.Alpha);
				break;
			case MIXED_LATCH:
				_result.locked = true;
				builder.append(CharHelper.asString(SEPARATOR));
				if (0 == _index)
					next = new NumericDecoder(ShiftMode.Latch, decoder);
				else
					next = new TextDecoder(ShiftMode.Latch, decoder, CharMode.Mixed);
				break;
			case ALPHA_SHIFT:
				_result.locked = true;
				if (0 == _index)
					_leadingFlag = true;
				else
					builder.append(CharHelper.asString(SEPARATOR));
				next = new NumericDecoder(ShiftMode.Latch, decoder);
				break;
			case PUNCT_SHIFT:
				_result.reversed = true;
				_result.locked = true;
				if (0 == _index)
					builder.append(CharHelper.asString(SEPARATOR));
				next = new TextDecoder(ShiftMode.Latch, decoder, CharMode.Mixed);
				break;
			case MIXED_SHIFT:
				_result.hidden = true;
				next = new TextDecoder(ShiftMode.Latch, decoder, CharMode.Mixed);
				break;
			case NUMERIC_SHIFT:
				_prefixFlag = true;
				next = new NumericDecoder(ShiftMode.Latch, decoder);
				break;
			case PUNCT_LATCH:
				_suffixFlag = true;
				next = new TextDecoder(ShiftMode.Latch, decoder, CharMode.Mixed);
				break;
			case PUNCT_FLAG:
				_result.hidden = true;
				next = new NumericDecoder(ShiftMode.Latch, decoder);
				break;
			case ALPHA_LATCH_PUNCT:
				_result.reversed = true;
				_result.locked = true;
				if (0 == _index)
					builder.append(CharHelper.asString(SEPARATOR));
				next = new NumericDecoder(ShiftMode.Latch, decoder);
				break;
			case UPPER_LATCH:
				_result.hidden = true;
				if (0 == _index)
					_upperFlag = true;
				next = new TextDecoder(ShiftMode.Latch, decoder, CharMode.Mixed);
				break;
			case UPPER_LOCK:
				_result.hidden = true;
				if (0 == _index)
					_upperFlag = true;
				next = new NumericDecoder(ShiftMode.Latch, decoder);
				break;
			// These three codewords only set flags on the result and consume nothing beyond
			// themselves.
			case TEXT_RESET:
				_result.reversed = true;
				_result.signed = true;
				break;
			case BLOCK_END:
				_result.reversed = true;
				break;
			case MACRO_TERMINATOR:
				_result.inverted = true;
				break;
			case ECI_GENERAL:
			case ECI_CHARSET:
			case ECI_CHAR:
				// readEciValue moves _index past the ECI codeword and its data before the escape
				// pair is appended.
				index = new int[] {_index};
				int escape = readEciValue(_codewords, index);
				_index = index[0];
				builder.append(ESCAPE_CHAR);
				builder.append((char)escape);
				break;
			default:
				// If the first codeword was below 900 and the second is plain data, the escape
				// pair is discarded and text decoding restarts from codeword 0: _index becomes -1
				// and the increment before decode brings it to 0.
				if ((1 == _index) && (_codewords.get(0).intValue() < TEXT_LATCH))
				{
					_index = -1;
					builder = new StringBuilder();
					next = new TextDecoder(ShiftMode.Latch, decoder);
				}
				break;
			}
			// next.decode advances the shared index through its data, and its return value becomes
			// the decoder handed to the next mode's constructor.
			if (null != next)
			{
				_index++;
				int[] index = {_index};
				StringBuilder[] result = {builder};
				decoder = next.decode(_codewords, index, result);
				_index = index[0];
				builder = result[0];
			}
			_index++;
		}
		_result.label = builder.toString();
		// Escapes are resolved before the Gs1Encoder steps, so those steps see decoded text.
		_result.label = CodewordDecoder.decodeEscapes(_result.label);
		if (_leadingFlag)
			_result.label = Gs1Encoder.encodeEan13(_result.label);
		if (_eciFlag)
			_result.label = Gs1Encoder.encodeDate(_result.label);
		if (_upperFlag)
			_result.label = Gs1Encoder.encodeGeneral(_result.label);
		if (_prefixFlag)
		{
			_result.label = "" + _result.label;
			_result.label = new StringBuilder().append(_result.label).append("").toString();
		}
		if (_suffixFlag)
		{
			_result.label = "" + _result.label;
			_result.label = new StringBuilder().append(_result.label).append("").toString();
		}
		return _result;
	}

	/** 
	 Decodes the escape sequences.
	 
	 @param input The input.
	 @return The decoded output.
	*/
	public static String decodeEscapes(String input)
	{
		if (StringHelper.isNullOrEmpty(input))
			return input;
		String output = "";
		int i = 0;
		// ECI 3 is the default when the text does not start with an escape; a final run under ECI
		// 3 is copied unchanged, while each run that ends at an escape goes through EciDecoder.
		char eci = (char)3;
		if ((input.charAt(i) == ESCAPE_CHAR))
		{
			if (i >= input.length() - 1)
				return input;
			eci = input.charAt(1);
			i += 2;
		}
		// For example, "ab", an escape, char 26, then "cd" decodes "ab" under ECI 3 and "cd" under
		// ECI 26.
		while (i < input.length())
		{
			int length = StringHelper.indexOf(input, ESCAPE_CHAR, i);
			if (length >= 0)
			{
				length -= i;
				if (length > 0)
					output = StringHelper.concat(output,
						EciDecoder.decode(eci,
							StringHelper.substring(input, i, length)));
				i += length;
				// An escape as the last character has no ECI char after it, so the whole input is
				// returned undecoded.
				if (i >= input.length() - 1)
					return input;
				eci = input.charAt(i + 1);
				i += 2;
			}
			else
			{
				String substr = StringHelper.substringFrom(input, i);
				if (eci != (char)3)
					output = StringHelper.concat(output, EciDecoder.decode(eci, substr));
				else
					output = StringHelper.concat(output, substr);
				break;
			}
		}
		return output;
	}

	/** 
	 Reads the ECI value from the codewords.
	 
	 @param codewords The codewords.
	 @param index The current index in input symbol.
	 @return The ECI value.
	*/
	static int readEciValue(CodewordBuffer codewords, int[] index)
	{
		// Returns -1 and leaves the index unchanged when the codeword at index is not 925 to 927.
		int result = -1;
		switch (codewords.get(index[0]))
		{
		case ECI_GENERAL:
			result = codewords.get(index[0] + 1).intValue() + 810900;
			index[0] += 2;
			break;
		case ECI_CHARSET:
			// Two data codewords: 926 followed by 0 and 5 gives (0+1)*900+5 = 905 and consumes
			// three codewords.
			result = (codewords.get(index[0] + 1).intValue() + 1) * TEXT_LATCH + codewords.get(index[0] + 2).intValue();
			index[0] += 3;
			break;
		case ECI_CHAR:
			result = codewords.get(index[0] + 1);
			index[0] += 2;
			break;
		}
		return result;
	}

	private CodewordBuffer _codewords = null;
	private int _index = 0;
	/**
	 * _result and the flags below are set at construction and never cleared by decode, so repeated
	 * calls on one instance accumulate into the same Options.
	 */
	private Options _result = new Options();
	private boolean _prefixFlag = false;
	private boolean _suffixFlag = false;
	private boolean _leadingFlag = false;
	private boolean _eciFlag = false;
	private boolean _upperFlag = false;
}
