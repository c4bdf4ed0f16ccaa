/*
 * Passes its digit string unchanged to the CheckDigitBase constructor and adds nothing of its own.
 */
package com.aspose.omr.checksum;

class WeightedCheckDigit extends CheckDigitBase
{
	public WeightedCheckDigit(String digits)
	{
		super(digits);
	}
}
