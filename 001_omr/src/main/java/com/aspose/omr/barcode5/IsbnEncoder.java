/*
 * Normalizes input to a 12-digit body that starts with 978 or 979, then hands it to the EAN-13
 * base formatting.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.options2.BaseOptions;

public class IsbnEncoder extends Ean13Encoder {

	private static final String ISBN_PREFIX = "978";
	private static final String ISMN_PREFIX = "979";

	public IsbnEncoder(BaseOptions options) { super(options); }

	@Override
	public String format(String data) {
		return super.format(ensureIsbnPrefix(data));
	}

	public static String ensureIsbnPrefix(String data) {
		String d = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(data, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, 12);
		// If the 12-wide form lacks either prefix, the result is "978" plus the input fitted to 9
		// characters. That is 3 + 9 = 12 characters, the same width as the unchanged branch.
		return (d.startsWith(ISBN_PREFIX) || d.startsWith(ISMN_PREFIX)) ? d : ISBN_PREFIX
				+ com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(data, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, 12 - ISBN_PREFIX.length());
	}
}
