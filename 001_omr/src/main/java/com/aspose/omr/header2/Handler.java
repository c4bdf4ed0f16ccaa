/*
 * Decodes codewords from pindex onward, updates both cursors, returns the next mode.
 */
package com.aspose.omr.header2;

public interface Handler
{
	Mode handle( int[] data, int[] pindex, int[] plength, ParseContext context, Mode currentMode );
}
