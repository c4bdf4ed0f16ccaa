package com.aspose.omr.qr.segment;

import com.aspose.omr.System.Text.msStringBuilder;

/**
 * State of the parser. Used to store the result, indicates if any FNC is present,
 * the current ECI value...
 *
 */
public class DecodeState {
	/**
	 * Text already flushed, converted by its ECI value.
	 */
	public msStringBuilder result = new msStringBuilder();
	public boolean hasFnc1 = false;
	public int eciValue = 0; // ECI value of the current segment
	/**
	 * Text awaiting conversion under eciValue; parsers replace it rather than clear it.
	 */
	public msStringBuilder buffer = new msStringBuilder();
	public boolean dataFound = false; // set once a data segment was parsed
}
