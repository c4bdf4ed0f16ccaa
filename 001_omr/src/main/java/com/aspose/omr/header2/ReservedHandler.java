package com.aspose.omr.header2;

/**
 * This implementation merely exists to ensure that no further actions are taken, and the state is updated.
 */
public class ReservedHandler implements Handler
{
	@Override
	public Mode handle( int[] data, int[] pindex, int[] plength, ParseContext context, Mode currentMode )
	{
		// Consumes nothing; decodeSegment records the flag before calling this.
		return Mode.TextLatchMode;
	}
}
