/*
 * Decodes the data bits of a QR symbol as a chain of segments: each mode number maps to a parser
 * built with the character count widths for the given version, and each parser returns the mode to
 * handle next. Decoding starts at START and stops at END or when bits run out, or gives null for a
 * mode with no parser; structured append details are kept for the getters.
 */
package com.aspose.omr.qr.segment;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.decoding3.BitStream;

public class QrSegmentDecoder extends SegmentDecoderBase
{
	private int symbolIndex;
	private int symbolCount;
	private int parity;

	public int getSymbolIndex()
	{
		return symbolIndex;
	}

	public int getSymbolCount()
	{
		return symbolCount;
	}

	public int getParity()
	{
		return parity;
	}

	protected int version = -1;

	public QrSegmentDecoder(int version)
	{
		this.version = version;
		final int[] ccBits = QrTables.getCharCountBits(version);

		modeTable = new ModeTable();
		// END has an entry but no parser; the loop stops on END before it would look it up.
		modeTable.addIfAbsent(SegmentMode.END, null);
		modeTable.addIfAbsent(SegmentMode.START, new ModeIndicatorParser(ccBits));
		modeTable.addIfAbsent(SegmentMode.NUMERIC, new NumericSegmentDecoder(ccBits));
		modeTable.addIfAbsent(SegmentMode.ALPHA_NUMERIC, new AlphanumericParser(ccBits));
		modeTable.addIfAbsent(SegmentMode.BYTE, new ByteParser(ccBits));
		modeTable.addIfAbsent(SegmentMode.KANJI, new KanjiSegmentDecoder(ccBits));
		modeTable.addIfAbsent(SegmentMode.STRUCTURED_APPEND, new StructuredAppendParser(ccBits));
		modeTable.addIfAbsent(SegmentMode.ECI, new EciParser(ccBits));
		modeTable.addIfAbsent(SegmentMode.FNC1_FIRST, new Fnc1FirstParser(ccBits));
		modeTable.addIfAbsent(SegmentMode.FNC1_SECOND, new Fnc1SecondParser(ccBits));
	}

	@Override
	protected msStringBuilder decodeSegments(BitStream iis)
	{
		int sequence = SegmentMode.START;
		DecodeState decodeState = new DecodeState();

		int index = 0;
		while (iis.getRemaining() > 0)
		{
			if (sequence == SegmentMode.END)
			{
				break;
			}
			SegmentParser parser = modeTable.find(sequence);
			if (parser == null)
			{
				return null;
			}

			sequence = parser.parse(iis, decodeState);

			// These values are copied after every structured append segment, so a later one
			// overwrites an earlier one.
			if (TypeUtil.isOfType(parser, StructuredAppendParser.class))
			{
				symbolIndex = ((StructuredAppendParser)parser).getSequenceTotal();
				symbolCount = ((StructuredAppendParser)parser).getSequenceIndex();
				parity = ((StructuredAppendParser)parser).getParity();
			}

			index++;
		}

		QrTables.flushSegment(decodeState);
		return decodeState.result;
	}
}
