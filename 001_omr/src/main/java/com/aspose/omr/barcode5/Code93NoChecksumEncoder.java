/*
 * Makes sure code text passed to AutoEncoder.format starts with '+' and ends in a Mod43Checksum
 * character, adding both when the text lacks the '+'. The text recorded as input is the checked
 * text between asterisks.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.checksum.Mod43Checksum;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.EngineOptions;

public class Code93NoChecksumEncoder extends AutoEncoder {

	public Code93NoChecksumEncoder(EngineOptions settings) {
		super(settings);
	}
	
	@Override
	public String format(String codeText) {
		if (StringHelper.isNullOrEmpty(codeText)) {
			return null;
		}
		// For "+ABCD", the checker sees "+ABC" and the result must begin with 'D'. Otherwise it
		// throws only if ThrowOnInvalidText is set.
		if (codeText.charAt(0) == '+') {
			// Checksum is already in text
			Mod43Checksum checker = new Mod43Checksum(StringHelper.substring(codeText, 0, codeText.length() - 1));
			String checksum = checker.calculate();
			if (checksum == null || checksum.charAt(0) != codeText.charAt(codeText.length() - 1))
				if (getParameters().getThrowOnInvalidText())
					throw new OmrException("Incorrect checksum.");
		} else {
			// The prefix is part of the checksummed text, so it has to be inserted before the
			// checker is built.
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
