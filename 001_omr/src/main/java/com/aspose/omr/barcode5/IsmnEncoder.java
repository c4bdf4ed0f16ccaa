/*
 * Forces a "979" prefix onto a 12-digit body and then formats it through the EAN-13 base encoder.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.options2.BaseOptions;

public class IsmnEncoder extends Ean13Encoder {
	private static final String ISMN_PREFIX = "979";

	public IsmnEncoder(BaseOptions options) { super(options); }

	@Override
	public String format(String data) {
		return super.format(ensureIsmnPrefix(data));
	}

	/**
	 * This keeps digits and prepends "979" unless they already start with it, so "12345678"
	 * becomes "979123456780".
	 */
	public static String ensureIsmnPrefix(String data) {
		final String d = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(data, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, 12);
		// The prefix test uses the 12-wide form. Only when it fails is the raw input fitted again,
		// to 12 - 3 = 9 characters, so both branches yield 12 characters.
		return StringHelper.startsWith(d, ISMN_PREFIX) ? d : StringHelper.concat(ISMN_PREFIX,
				com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(data, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, 12 - ISMN_PREFIX.length()));
	}
}
