/*
 * Turns decoded values into a digit-string result, and gives null when the values yield no digits.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;

class Pdf417TextDecoder extends NumericBarcodeBase
{
	@Override
	public BarcodeStep copy()
	{
		return new Pdf417TextDecoder();
	}

	@Override
	public ScanOptions decode(Integer[] values, BarcodeType type, ScanConfig config)
	{
		// The digit string becomes the prefix, and the suffix stays empty.
		ScanOptions options = new ScanOptions(BarcodeType2.DATA_LOGIC_2OF5, values);
		String str = toDigitString(values);
		if (StringHelper.isNullOrEmpty(str))
			return null;

		options.prefix = str;
		options.suffix = "";
		return options;
	}
}
