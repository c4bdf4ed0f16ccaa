/*
 * Converts an 8-digit number, plus a check digit that is either computed or validated, into six
 * base-32 symbols and encodes them with the inherited Code39 format. validateInput runs first and
 * rejects a wrong length, non-digits or a wrong ninth digit. format then records the checksum,
 * converts the 9-digit value and finally sets an "A"-prefixed input text built from the original
 * digits.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.barcode8.TextUtils;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.BaseOptions;

public class Code32Encoder extends Code39 {
	public Code32Encoder(BaseOptions behavior) {
		super(behavior);
	}
	
	@Override
	public String format(String inputText) {
		validateInput(inputText);
		String str = inputText;
		// With 8 digits, the checksum comes from the configured source's calculator and is
		// appended when non-null. With 9 digits, the ninth has already been verified, so it is
		// recorded as it stands.
		if (str.length() == 8) 
		{
			ChecksumCalculator calculator = (new ChecksumFactory()).createCalculator(getParameters().getSource(), str);
			if (calculator != null) {
				String s = calculator.calculate();
				if (s != null) {
					setChecksumText(s);
					str = StringHelper.concat(str, s);
				} 
			} 
		}
		else 
		{
			setChecksumText(CharHelper.charToString(str.charAt(8)));
		} 
		// Split the number into six base-32 digits.
		int value = IntHelper.parseInt(str);
		// 33554432 is 32^5, the weight of the top digit, and digits[5] ends up most significant.
		// Six digits suffice because 999999999 < 32^6; e.g. 999999999 / 33554432 gives a top digit
		// of 29.
		int placeValue = 33554432;
		int[] digits = new int[6];
		for (int k = 5; k >= 0; k--) {
			digits[k] = value / placeValue;
			value %= placeValue;
			placeValue /= 32;
		} 
		// The 32-symbol alphabet maps each digit value 0..31 to one character. The loop reads from
		// the most significant digit down, so the value 1 becomes "000001".
		String alphabet = "0123456789BCDFGHJKLMNPQRSTUVWXYZ";
		String base32Text = "";
		for (int m = 5; m >= 0; m--) 
		{
			char ch = alphabet.charAt(digits[m]);
			base32Text = StringHelper.concat(base32Text, TypeUtil.charToString(ch));
		}
		String encoded = super.format(base32Text);
		// The recorded text uses the first eight original digits, not the base-32 symbols,
		// followed by the first character of describe().
		setInputText(StringHelper.concat(new Object[] { "A", StringHelper.substring(inputText, 0, 8), TypeUtil.charToString(describe().charAt(0)) }));
		return encoded;
	}
	
	private void validateInput(String s) 
	{
		if (s.length() != 8 && s.length() != 9)
			throw new OmrException("Incorrect codetext for Code32 symbology. Input string must consist of 8 or 9 (with checksum) digits."); 
		if (!TextUtils.isAllDigits(s))
			throw new OmrException("Incorrect codetext for Code32 symbology. Input string must consist of 8 or 9 (with checksum) digits."); 
		// The ninth digit must equal the Code32 checksum of the first eight, and the error message
		// states the expected digit.
		if (s.length() == 9) {
			ChecksumCalculator calculator = (new ChecksumFactory()).createCalculator(BarcodeTypes.Code32, StringHelper.substring(s, 0, 8));
			if (calculator.calculate().charAt(0) != s.charAt(8))
				throw new OmrException(StringHelper.concat(new Object[]
						{ "Incorrect check digit for Code32. Correct check digit is ", 
								TypeUtil.charToString(calculator.calculate().charAt(0)), "." })); 
		} 
	}
}
