/*
 * Computes a Luhn-style digit from a string of decimal digits. calculate returns null for null or
 * blank input; otherwise computeCheckDigit reverses the characters and sums them with alternate
 * doubling.
 */
package com.aspose.omr.checksum;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.IntegerHelper;

class LuhnCheckDigit implements ChecksumCalculator
{
	private final String digits;
	
	public LuhnCheckDigit(String digits)
	{
		this.digits = digits;
	}

	@Override
	public String calculate()
	{
		if (this.digits == null || "".equals(StringHelper.trim(this.digits)))
			return null;

		return this.computeCheckDigit(this.digits);
	}

	private String computeCheckDigit(String digits)
	{
		int evenSum = 0, oddSum = 0;

		char[] chars = StringHelper.toCharArray(digits);

		// Reverse so that index 0 holds the rightmost digit
		for (int i = 0; i < chars.length / 2; i++)
		{
			char temp;

			temp = chars[i];
			chars[i] = chars[chars.length - i - 1];
			chars[chars.length - i - 1] = temp;
		}

		// From the right, digits at even index are doubled, with 9 taken off results above 9. For
		// "79": 9 gives 18, then 9; 7 is kept; the sum 16 yields "6", the sum modulo 10 itself.
		for (int i = 0; i < chars.length; i++)
		{
			if (i % 2 == 0)
			{
				int val = 2 * ((int)chars[i] - '0');
				evenSum += val > 9 ? val - 9 : val;
			}
			else
			{
				oddSum += (int)chars[i] - '0';
			}
		}

		int sum = (evenSum + oddSum) % 10;

		return IntegerHelper.toString(sum);
	}
}
