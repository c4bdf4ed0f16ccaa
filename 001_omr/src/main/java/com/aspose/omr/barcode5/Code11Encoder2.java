/*
 * Encodes text as a string of '1'/'0' modules. normalize keeps only the characters in DIGITS plus
 * '-'. format may append a checksum from ChecksumFactory, then places the pattern for each
 * character between two copies of the start/stop pattern. digitValue maps each character to its
 * slot in the static patterns table, and setInputText records the normalized text.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode4.TriStateOption;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.BaseOptions;

public class Code11Encoder2 extends BarcodeEncoder {
	
	private static final String[] patterns;
	
	public Code11Encoder2(BaseOptions parameters) {
		super(parameters);
		
	}
	
	@Override
	protected String normalize(String text) 
	{
		String s = com.aspose.omr.barcode8.BarcodeEncoder.filterChars(text, StringHelper.concat(new String[]
		{ com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, "-" }));
		// Characters outside the allowed set are dropped silently unless ThrowOnInvalidText is
		// set; e.g. "12a3" becomes "123" or throws.
		if (!StringHelper.equals(s, text) && getParameters().getThrowOnInvalidText())
			throw new OmrException(buildCodeTextError()); 
		return s;
	}
	
	@Override
	public String format(String inputText) 
	{
		String str = inputText;
		str = normalize(str);
		// This is recorded before the checksum is appended, so the stored input text does not
		// include check characters.
		setInputText(str);
		// Switching the checksum off is refused when ChecksumFactory.isUnchecked reports the
		// source symbology.
		if (getChecksumOption() == TriStateOption.NO && ChecksumFactory
				.isUnchecked(getParameters().getSource()))
			throw new OmrException(StringHelper.format(
					"Unable to use {0} symbology without checksum.", 
					new Object[]
							{ getParameters().getSource().toString() })); 
		// DEFAULT and YES behave alike: a checksum is added only when the factory returns a
		// calculator and that calculator yields a non-null string. Otherwise the text is encoded
		// without one.
		if (getChecksumOption() == TriStateOption.DEFAULT
				|| getChecksumOption() == TriStateOption.YES) 
		{
			ChecksumCalculator calculator = (new ChecksumFactory())
					.createCalculator(getParameters().getSource(), str);
			if (calculator != null) 
			{
				String s = calculator.calculate();
				if (s != null) 
				{
					setChecksumText(s);
					str = StringHelper.concat(str, s);
				} 
			} 
		} 
		// Pattern 11 is the start/stop character.
		msStringBuilder builder = new msStringBuilder();
		builder.append(patterns[11]);
		for (char ch : StringHelper.toCharArray(str)) 
		{
			// Patterns are appended with no separator; e.g. "1-2" gives slots 11, 1, 10, 2, 11 in
			// that order. Checksum characters go through the same mapping, so they must also be
			// digits or '-'.
			builder.append(patterns[digitValue(ch)]);
		} 
		builder.append(patterns[11]);
		return builder.toString();
	}
	
	private int digitValue(char ch)
	{
		int n = -1;
		if (CharHelper.isDigit(ch))
			n = ch - 48; 
		else if (ch == '-')
			n = 10; 
		if (n == -1)
			throw new OmrException("Encoder error: code not correct (not code11)"); 
		return n;
	}
	
	static {
		// Slots 0-9 hold the digit patterns, slot 10 holds '-' and slot 11 holds start/stop,
		// matching the values digitValue returns.
		String[] arrayOfString = new String[12];
		arrayOfString[0] = "1010110";
		arrayOfString[1] = "11010110";
		arrayOfString[2] = "10010110";
		arrayOfString[3] = "11001010";
		arrayOfString[4] = "10110110";
		arrayOfString[5] = "11011010";
		arrayOfString[6] = "10011010";
		arrayOfString[7] = "10100110";
		arrayOfString[8] = "11010010";
		arrayOfString[9] = "1101010";
		arrayOfString[10] = "1011010";
		arrayOfString[11] = "10110010";
		patterns = arrayOfString;
	}
	
	
}
