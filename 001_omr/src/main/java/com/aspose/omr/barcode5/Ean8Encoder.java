/*
 * Builds an EAN-8 style pattern string from seven data digits plus an optional check digit. The
 * flow is: normalize, cut or pad to seven digits, emit start guard, four LEFT_ODD codes, the
 * middle guard, three RIGHT_CODES, then the check digit's RIGHT_CODES entry and the closing guard.
 * The checksum option decides whether the check digit is added, and may throw.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.BaseOptions;
import com.aspose.omr.barcode4.TriStateOption;

public class Ean8Encoder extends BarcodeEncoder {
	public Ean8Encoder(BaseOptions parameters) {
		super(parameters);
	}

	@Override
	protected String normalize(String data) {
		// Any change fitToWidth makes counts as invalid input. That throws only when
		// ThrowOnInvalidText is set; otherwise the fitted text is used.
		String normalizedString = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(data, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, 7);
		if (!StringHelper.equals(normalizedString, data) && getParameters().getThrowOnInvalidText())
			throw new OmrException(this.buildCodeTextError());

		return normalizedString;
	}

	@Override
	public String format(String data) {
		data = normalize(data);
		setInputText(data);
		// Longer text is cut to seven characters and shorter text is right-padded with '0', so
		// "12345" becomes "1234500".
		if (data.length() > 7)
			data = StringHelper.substring(data, 0, 7);
		else
			while (data.length() < 7)
				data = StringHelper.concat(data, TypeUtil.charToString('0'));
		String barcode = "";
		barcode = StringHelper.concat(barcode, com.aspose.omr.barcode8.BarcodeEncoder.START_GUARD);
		// Each character's code is looked up by its digit value, so the text must hold only digits
		// at this point.
		for (int i = 0; i < 4; i++)
			barcode = StringHelper.concat(barcode,com.aspose.omr.barcode8.BarcodeEncoder.LEFT_ODD[data.charAt(i) - '0']);
		barcode = StringHelper.concat(barcode,com.aspose.omr.barcode8.BarcodeEncoder.END_GUARD);
		for (int i = 4; i < 7; i++)
			barcode = StringHelper.concat(barcode,com.aspose.omr.barcode8.BarcodeEncoder.RIGHT_CODES[data.charAt(i) - '0']);

		// An explicit NO is rejected for sources that ChecksumFactory reports as unchecked.
		if (getChecksumOption() == TriStateOption.NO
				&& ChecksumFactory.isUnchecked(getParameters().getSource()))
			throw new OmrException(
					StringHelper.format("Unable to use {0} symbology without checksum.", getParameters().getSource()));

		// Both DEFAULT and YES add the check digit. It is added only when a calculator exists and
		// returns a value.
		if (getChecksumOption() == TriStateOption.DEFAULT || getChecksumOption() == TriStateOption.YES) {
			ChecksumCalculator checksum = new ChecksumFactory().createCalculator(getParameters().getSource(), data);
			if (checksum != null) {
				String cd = checksum.calculate();
				if (cd != null) {
					setChecksumText(cd);
					barcode = StringHelper.concat(barcode, com.aspose.omr.barcode8.BarcodeEncoder.RIGHT_CODES[cd.charAt(0) - '0']);
				}
			}
		}

		// The pattern closes with the same START_GUARD that opened it.
		barcode = StringHelper.concat(barcode, com.aspose.omr.barcode8.BarcodeEncoder.START_GUARD);
		// The input text becomes the digits plus the check digit, replacing the digits stored before
		// encoding.
		setInputText(StringHelper.concat(getText(), describe()));
		return barcode;
	}

}
