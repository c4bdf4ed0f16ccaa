package com.aspose.omr.header2;

public class StartHandler implements Handler
{

	@Override
	public Mode handle(int[] data, int[] pindex, int[] plength, ParseContext context, Mode currentMode) {
		// Assume data is initially in text compaction mode
		plength[0] = data[0];
		pindex[0] = 1;
		plength[0]--;
		return Mode.TextLatchMode;
	}
}
