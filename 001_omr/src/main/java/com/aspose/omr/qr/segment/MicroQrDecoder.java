/*
 * Decodes a Micro QR bit stream by hopping between parsers keyed by mode id. ModeParser at id 0
 * picks the next data parser, and each data parser returns 0 to go back to it. The loop stops on
 * -1 or an empty stream.
 */
package com.aspose.omr.qr.segment;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.decoding3.BitStream;

public class MicroQrDecoder extends SegmentDecoderBase {

	protected int version = -1;


	public MicroQrDecoder(int version) {
		//Setup blocks
		this.version = version;
		int[] blocks = QrTables.getMicroCountBits(version);

		modeTable = new ModeTable();
		modeTable.addIfAbsent(-1, null);
		modeTable.addIfAbsent(0, new ModeParser(blocks, version));
		modeTable.addIfAbsent(1, new NumericSegmentDecoder(blocks));
		modeTable.addIfAbsent(2, new AlphanumericParser(blocks));
		modeTable.addIfAbsent(3, new ByteParser(blocks));
		modeTable.addIfAbsent(4, new KanjiSegmentDecoder(blocks));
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

		segmentParams.result.append(segmentParams.buffer.toString());


		// Only the mode parser ran once, so no data segment was decoded and the result counts as
		// failed. The buffer above is appended without ECI conversion.
		if (segmentIdx <= 1)
			return null;
		else
			return segmentParams.result;
	}
}
