package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;

class LongCodeReader extends NumericBarcodeBase {

	@Override
	public BarcodeStep copy() {
		return new LongCodeReader();
	}

	///	 Parses items that match element format using specified settings
	///	<param name="runs"> Span map
	///	<param name="codeType"> Requested barcode type
	///	<param name="config"> Parsing settings
	///	<returns>Result structure base instance for derivative results

	@Override
	public BarcodeStep.ScanOptions decode(Integer[] runs, BarcodeType codeType, ScanConfig config) {
		return encodeNumeric(runs, config, BarcodeType2.STANDARD_2OF5, false);
	}
}
