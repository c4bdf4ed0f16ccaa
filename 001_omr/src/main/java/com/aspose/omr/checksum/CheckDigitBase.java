/*
 * Computes one GS1 check digit for a digit string held since construction. calculate walks the
 * string right to left, so the last digit gets weight 3 at any length, and returns the digit as a
 * string.
 */
package com.aspose.omr.checksum;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;

/**
 * GS1 modulo 10 check digit: from the right, digits are weighted 3, 1, 3, 1..., and the check
 * digit brings the weighted sum up to a multiple of 10.
 */
public class CheckDigitBase implements ChecksumCalculator
{
	private final String digits;

	public CheckDigitBase(String digits)
	{
		this.digits = digits;
	}

	@Override
	public String calculate()
	{
		// Null or blank input yields null instead of a digit.
		if (this.digits == null || "".equals(StringHelper.trim(this.digits)))
			return null;

		int sum = 0;
		for (int i = 0; i < this.digits.length(); i++)
		{
			// i counts from the right end; a space is not a digit, so input with surrounding
			// spaces gives null.
			int digit = this.digits.charAt(this.digits.length() - 1 - i) - '0';
			// A character that is not a digit has no check digit.
			if (digit < 0 || digit > 9)
				return null;
			sum += i % 2 == 0 ? 3 * digit : digit;
		}

		// For example, "629104150021" weighs to 73, so the check digit is 7.
		return IntegerHelper.toString((10 - sum % 10) % 10);
	}
}
