package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.checksum.Mod43Checksum;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.FlagOptions;

public class Code39Encoder extends AustralianPostBarcodeBase {
	public Code39Encoder(FlagOptions parameters) {
		super(parameters);
	}

	@Override
	public String encode(String data) {
		if (StringHelper.isNullOrEmpty(data)) {
			return null;
		}

		int index = 0;
		int len = data.length();
		if (StringHelper.startsWith(data, "[)>\u001E06\u001D") && StringHelper.endsWith(data, "\u001e\u0004")) {
			index += 7;
			len -= 9;
		}

		if ("+/".equals(StringHelper.substring(data, index, 2))) {
			// Checksum is already in text
			Mod43Checksum checker = new Mod43Checksum(StringHelper.substring(data, index, len - 1));
			String checksum = checker.calculate();
			if (checksum == null || checksum.charAt(0) != data.charAt(index + len - 1))
				if (getParameters().getThrowOnInvalidText())
					throw new OmrException("Incorrect checksum.");
		} else {
			data = StringHelper.insert(data, index, "+/");
			len += 2;
			Mod43Checksum checker = new Mod43Checksum(StringHelper.substring(data, index, len));
			String checksum = checker.calculate();
			if (checksum == null)
				if (getParameters().getThrowOnInvalidText()) 
					throw new OmrException("Incorrect checksum.");
			
			data = StringHelper.insert(data, index + len, checksum == null ? "" : checksum);
		}

		String barcode = super.encode(data);
		setInputText(StringHelper.concat("*", data, "*"));
		return barcode;
	}
}
