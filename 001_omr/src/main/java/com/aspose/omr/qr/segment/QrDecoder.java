/*
 * Decodes a QR bit stream by hopping between parsers keyed by mode id, starting at id 0. Each
 * parser returns the next id, and -1 or an empty stream ends the loop. The constructor's mode
 * value selects a BLOCK_TABLE row that sets every parser's count widths. Ids 6 to 8 handle ECI and
 * FNC1, and id 5 has no parser, so reaching it yields null.
 */
package com.aspose.omr.qr.segment;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.decoding3.BitStream;

public class QrDecoder extends SegmentDecoderBase {
	private int version;
	private int ecLevel;
	private int dimension;

	public int getVersion() {
		return version;
	}

	public int getEcLevel() {
		return ecLevel;
	}

	public int getDimension() {
		return dimension;
	}

	protected int mode = -1;

	public QrDecoder(int mode) {
		this.mode = mode;
		int[] blocks = QrTables.getBlockRow(mode);

		modeTable = new ModeTable();
		modeTable.addIfAbsent(-1, null);
		modeTable.addIfAbsent(0, new StartParser(blocks));
		modeTable.addIfAbsent(1, new NumericSegmentDecoder(blocks));
		modeTable.addIfAbsent(2, new AlphanumericParser(blocks));
		modeTable.addIfAbsent(3, new ByteParser(blocks));
		modeTable.addIfAbsent(4, new KanjiSegmentDecoder(blocks));
		modeTable.addIfAbsent(6, new EciParser(blocks));
		modeTable.addIfAbsent(7, new Fnc1FirstParser(blocks));
		modeTable.addIfAbsent(8, new Fnc1SecondParser(blocks));
	}

	@Override
	protected msStringBuilder decodeSegments(BitStream stream) {
		int modeId = 0; //Start parser

		//State
		DecodeState segmentParams = new DecodeState();

		int segmentIdx = 0;
		while (stream.getRemaining() > 0 && modeId != -1) {
			//Get parser
			SegmentParser p = modeTable.find(modeId);
			if (p == null)
				return null;
			modeId = p.parse(stream, segmentParams);
			segmentIdx++;
		}

		//Flush any remaining data
		QrTables.flushSegment(segmentParams);

		return segmentParams.result;
	}
}
