/*
 * Handler for the End state: consumes nothing and keeps End.
 */
package com.aspose.omr.header2;

class EndHandler implements Handler
{

	@Override
	public Mode handle(int[] data, int[] pindex, int[] plength, ParseContext context, Mode currentMode) {
		return Mode.End;
	}
}
