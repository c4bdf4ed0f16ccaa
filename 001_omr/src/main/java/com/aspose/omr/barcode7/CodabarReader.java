package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.ToggleState;

/**
 * Low-level decoder for PZN barcodes.
 */
class CodabarReader extends SymbolDecoder
{
	/**
	 * Clone the decoder instance.
	 */
	@Override
	public BarcodeStep copy()
	{
		return new CodabarReader();
	}
	
	/**
	 * Try decoding a token set to a PZN text.
	 * @param {array} tokens - set of tokens
	 * @param {object} type - barcode type
	 */
	@Override
	public BarcodeStep.ScanOptions decode(Integer[] tokens, BarcodeType type, ScanConfig context)
	{
		BarcodeStep.ScanOptions result = new BarcodeStep.ScanOptions(com.aspose.omr.barcode6.BarcodeType2.PZN, tokens);
		// The first token is left out of the text.
		String text = IntegerArrays.rangeToText(tokens, 1, tokens.length - 2);
		
		if (StringHelper.isEmpty(text))
			return null;
		
		text = normalize(text);
		
		if (StringHelper.isEmpty(text))
			return null;
		
		// Accepts 8 or 9 characters, counting the leading '-'. The rest must be digits.
		if (text.length() < 8 || 9 < text.length())
			return null;
		
		if ('-' != text.charAt(0))
			return null;
		
		String substring = StringHelper.substring(text, 1);
		if (!com.aspose.omr.barcode8.TextUtils.isAllDigits(substring))
			return null;
		
		// The last character is split off, e.g. "-1234567" gives prefix "-123456" and suffix "7".
		result.prefix = text.substring(0, text.length() - 1);
		result.suffix = StringHelper.substring(text, text.length() - 1);
		
		if (ToggleState.OFF != context.mode)
		{
			// The check runs over the digits without the '-', and its check character replaces the
			// suffix.
			DecodeResult checksum = matchCheckDigit(substring, com.aspose.omr.barcode6.BarcodeType2.PZN, 1);
			if (null == checksum)
				return null;
			
			result.suffix = checksum.checkChar;
			result.minCount = 3;
		}
		
		return result;
	}
}
