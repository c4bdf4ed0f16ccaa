package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.ToggleState;

/**
 * Low-level decoder for OPC barcodes.
 */
class Ean5Reader extends DigitEncoderBase
{
	/**
	 * Clone the decoder instance.
	 */
	@Override
	public BarcodeStep copy()
	{
		return new Ean5Reader();
	}
	
	/**
	 * Try decoding a token set to a sequence of digits.
	 * @param {array} tokens - set of tokens
	 * @param {object} type - barcode type
	 */
	@Override
	public BarcodeStep.ScanOptions decode(Integer[] tokens, BarcodeType type, ScanConfig options)
	{
		// Exactly five tokens are required, and any other count is rejected.
		if (tokens.length != 5)
			return null;
		
		BarcodeStep.ScanOptions result = new BarcodeStep.ScanOptions(com.aspose.omr.barcode6.BarcodeType2.OPC, tokens);
		
		String text = formatDigits(tokens);
		
		if (StringHelper.isEmpty(text))
			return null;
		
		// With check-digit checking off, the whole digit text becomes the prefix and no suffix is
		// set.
		if (options.mode != ToggleState.OFF)
		{
			// A mismatched check digit rejects the symbol.
			BarcodeStep.DecodeResult checksum = matchCheckDigit(text, com.aspose.omr.barcode6.BarcodeType2.OPC, 1);
			if (null == checksum)
				return null;
			
			result.minCount = 3;
			result.suffix = checksum.checkChar;
			text = checksum.text;
		}
		
		result.prefix = text;
		
		return result;
	}
}
