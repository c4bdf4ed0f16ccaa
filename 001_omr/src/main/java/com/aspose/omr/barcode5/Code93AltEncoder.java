/*
 * Gives AustralianPostBarcodeBase a '+'-prefixed text ending in a Mod43Checksum character, either
 * computed here or checked when the caller already supplied it. The stored input text is the
 * encoded text wrapped in asterisks.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.checksum.Mod43Checksum;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.FlagOptions;

public class Code93AltEncoder extends AustralianPostBarcodeBase {
	public Code93AltEncoder(FlagOptions parameters) {
		super(parameters);
	}

	@Override
	public String encode(String data) 
	{
		if (StringHelper.isNullOrEmpty(data)) {
			return null;
		}
		// Text starting with '+' must already end in its check character. A mismatch or a null
		// result throws only when ThrowOnInvalidText is set, and otherwise encoding goes on with
		// the text unchanged.
		if (data.charAt(0) == '+') {
			// Checksum is already in text
			Mod43Checksum checker = new Mod43Checksum(StringHelper.substring(data, 0, data.length() - 1));
			String checksum = checker.calculate();
			if (checksum == null || checksum.charAt(0) != data.charAt(data.length() - 1))
				if (getParameters().getThrowOnInvalidText())
					throw new OmrException("Incorrect checksum.");
		} else {
			// The prefix is added first, so the computed character covers "+" plus the data.
			data = StringHelper.concat(new Object[]{TypeUtil.charToString('+'), data});
			Mod43Checksum checker = new Mod43Checksum(data);
			String checksum = checker.calculate();
			if (checksum == null)
				if (getParameters().getThrowOnInvalidText()) 
					throw new OmrException("Incorrect checksum.");
			
			data = StringHelper.concat(data, checksum);
		}
	
		String barcode = super.encode(data);
		setInputText(StringHelper.concat("*", data, "*"));
		return barcode;
	}
}
