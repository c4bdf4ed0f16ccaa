package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.checksum.Mod43Checksum;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.DocumentOptions;

public class Code11Encoder extends AztecWriter {

	public Code11Encoder(DocumentOptions parameters) {
		super(parameters);
	}

	@Override
	public String format(String codeText) {
		if (StringHelper.isNullOrEmpty(codeText)) {
			return null;
		}

		int index = 0;
		int len = codeText.length();
		if (StringHelper.startsWith(codeText, "[)>\u001E06\u001D") && StringHelper.endsWith(codeText, "\u001e\u0004")) {
			index += 7;
			len -= 9;
		}

		if ("+/".equals(StringHelper.substring(codeText, index, 2))) {
			// Checksum is already in text
			Mod43Checksum checker = new Mod43Checksum(StringHelper.substring(codeText, index, len - 1));
			String checksum = checker.calculate();
			if (checksum == null || checksum.charAt(0) != codeText.charAt(index + len - 1))
				if (getParameters().getThrowOnInvalidText())
					throw new OmrException("Incorrect checksum.");
		} else {
			codeText = StringHelper.insert(codeText, index, "+/");
			len += 2;
			Mod43Checksum checker = new Mod43Checksum(StringHelper.substring(codeText, index, len));
			String checksum = checker.calculate();
			if (checksum == null)
				if (getParameters().getThrowOnInvalidText())
					throw new OmrException("Incorrect checksum.");

			codeText = StringHelper.insert(codeText, index + len, checksum == null ? "" : checksum);
		}

		String barcode = super.format(codeText);
		setInputText(StringHelper.concat("*", codeText, "*"));
		return barcode;
	}
}
