package com.aspose.omr.gs1;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.checksum.CheckDigitBase;

class CheckDigitCalculator
{
	public String computeCheckDigit(String dataContent)
	{
		// The last character is the check digit slot and is replaced. For example, "12345670"
		// keeps "1234567", which is then padded with ten zeros.
		String content = StringHelper.substring(dataContent, 0, dataContent.length() - 1);
		// the check digit is computed over the content left-padded with zeros to 17 digits
		String padded = StringHelper.concat(new String[]{StringHelper.repeat('0', 17 - content.length()), content});

		CheckDigitBase checkDigit = new CheckDigitBase(padded);

		// CheckDigit
		return StringHelper.concat(new String[]{content, checkDigit.calculate()});
	}
}
