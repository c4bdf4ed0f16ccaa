/*
 * Decodes a codeword array with the inherited decodeBody, records its check character and length
 * in a ScanOptions, then checks the text's last character against a Mod43 checksum over the body.
 * It returns null whenever decoding, length or checksum validation fails.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.checksum.Mod43Checksum;

class Databar14Reader extends Code128Decoder {

	public Databar14Reader() {
		super();
	}

	@Override
	public BarcodeStep copy() {
		return new Databar14Reader();
	}

	@Override
	public ScanOptions decode(Integer[] cdwds, BarcodeType fmtl, ScanConfig rf) {
		ScanOptions context = new ScanOptions(
				BarcodeType2.HIBC_CODE128_PAS, cdwds);

		DecodeResult step = this.decodeBody(cdwds, rf);
		if (null == step) {
			return null;
		}

		context.suffix = step.checkChar;
		context.minCount = step.length;

		String text = step.text;
		// Empty or null decoded text cannot carry a check character, so it is rejected.
		if (StringHelper.isNullOrEmpty(text)) {
			return null;
		}

		int m = 0;
		int n = text.length();

		if (StringHelper.startsWith(text, "") && StringHelper.endsWith(text, "")) {
			m += 7;
			n -= 9;
		}
		// Texts shorter than four characters after trimming are rejected before the checksum step.
		if (n < 4) {
			return null;
		}

		String text2 = StringHelper.substring(text, m, n - 1);
		Mod43Checksum cc = new Mod43Checksum(text2);
		String checksum = cc.calculate();

		char target = text.charAt(m + n - 1);
		if (checksum != null && checksum.charAt(0) == target) {
			if ("".equals(StringHelper.substring(text, m, 2))) {
				context.prefix = text;
				return context;
			}
		}

		return null;
	}
}
