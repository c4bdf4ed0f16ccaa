package com.aspose.omr.header2;

public class ShiftHandler implements Handler
{


	/**
	 * Consumes exactly one codeword as a raw character, then always returns to text mode.
	 */
	@Override
	public Mode handle(int[] data, int[] pindex, int[] plength, ParseContext context, Mode currentMode) {
		// Assume data is now in byte shift mode

		// Single byte value --  raw value (no conversions)
		context.valueBuffer.append( (char)data[pindex[0]++] );

		plength[0]--;

		return Mode.TextLatchMode;
	}

}
