package com.aspose.omr.header2;

public class MacroTerminatorHandler implements Handler
{


	@Override
	public Mode handle(int[] data, int[] pindex, int[] plength, ParseContext context, Mode currentMode) {
			// Assume data is now in macro terminator mode
			// feed back into text compaction mode after storing segment data

			// store the current next segment information
			Pdf417Decoder.commitSegment( context);

			// Reported as DocumentInfo.flagged.
			context.finished = true;

			// Skips one more codeword after the 922 that applyLatch already consumed.
			pindex[0]++;
			plength[0]--;

			return Mode.TextLatchMode;
	}

}
