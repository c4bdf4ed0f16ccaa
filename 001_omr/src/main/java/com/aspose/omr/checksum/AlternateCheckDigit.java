/*
 * Passes its digit string unchanged to the CheckDigitBase constructor and adds nothing of its own.
 */
package com.aspose.omr.checksum;

class AlternateCheckDigit extends CheckDigitBase
{
	public AlternateCheckDigit(String digits)
	{
		super(digits);
	}
}
