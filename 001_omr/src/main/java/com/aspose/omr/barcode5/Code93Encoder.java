/*
 * Prefixes code text with '+' and appends a Mod43Checksum character, or verifies that character
 * when the '+' is already present, then hands the result to QrMatrixWriter.format. The
 * asterisk-wrapped text becomes the input text.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.checksum.Mod43Checksum;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.ReadOptions;

public class Code93Encoder extends QrMatrixWriter {
	
	public Code93Encoder(ReadOptions parameters) {
		super(parameters);
	}

	@Override
	public String format(String codeText) {
		if (StringHelper.isNullOrEmpty(codeText)) {
			return null;
		}
		// The last character is compared with only the first character of the calculated checksum,
		// so "+XY" checks "+X" against 'Y'.
		if (codeText.charAt(0) == '+') {
			// Checksum is already in text
			Mod43Checksum checker = new Mod43Checksum(StringHelper.substring(codeText, 0, codeText.length() - 1));
			String checksum = checker.calculate();
			if (checksum == null || checksum.charAt(0) != codeText.charAt(codeText.length() - 1))
				if (getParameters().getThrowOnInvalidText())
					throw new OmrException("Incorrect checksum.");
		} else {
			// Without the prefix, "DATA" becomes "+DATA" and then "+DATA" plus its computed
			// character. This branch throws only when the checksum is null and ThrowOnInvalidText
			// is set.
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
