/*
 * Adds a leading '+' and a trailing check character from Mod43Checksum before the Code39 base
 * class formats the text. If the text already starts with '+', it checks the last character
 * instead. The stored input text is the final text wrapped in asterisks.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.checksum.Mod43Checksum;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.BaseOptions;

public class Code39AltEncoder extends Code39 {

	public Code39AltEncoder(BaseOptions parameters) {
		super(parameters);
	}

	@Override
	public String format(String codeText) {
		if (StringHelper.isNullOrEmpty(codeText)) {
			return null;
		}
		// A leading '+' means the last character is taken as an existing check character, so
		// "+ABC7" checks "+ABC" against '7'.
		if (codeText.charAt(0) == '+') {
			// Checksum is already in text
			Mod43Checksum checker = new Mod43Checksum(StringHelper.substring(codeText, 0, codeText.length() - 1));
			String checksum = checker.calculate();
			if (checksum == null || checksum.charAt(0) != codeText.charAt(codeText.length() - 1))
				if (getParameters().getThrowOnInvalidText())
					throw new OmrException("Incorrect checksum.");
		} else {
			// The '+' goes in before the checksum is computed, so the check covers it: "ABC"
			// becomes "+ABC" followed by the computed character.
			codeText = StringHelper.concat(new Object[]{TypeUtil.charToString('+'), codeText});
			Mod43Checksum checker = new Mod43Checksum(codeText);
			String checksum = checker.calculate();
			if (checksum == null)
				if (getParameters().getThrowOnInvalidText())
					throw new OmrException("Incorrect checksum.");
			
			codeText = StringHelper.concat(codeText, checksum);
		}

		String barcode = super.format(codeText);
		setInputText(StringHelper.concat("*", codeText, "*"));
		return barcode;
	}

	
}
