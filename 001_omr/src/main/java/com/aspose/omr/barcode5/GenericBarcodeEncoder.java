/*
 * Keeps only the characters of the text that are in barcode8's DIGITS set, stores that filtered
 * text as the input text, and returns the add-on pattern that encodeDigits builds from it.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.options2.BaseOptions;

/**
 * The EAN/UPC add-on drawn after the main barcode: one or two digits as the two-digit add-on,
 * three to five as the five-digit one (barcode8.BarcodeEncoder.encodeDigits).
 */
public class GenericBarcodeEncoder extends BarcodeEncoder {
    public GenericBarcodeEncoder(BaseOptions parameters) {
        super(parameters);
    }

    @Override
    public String format(String data) {
        data = com.aspose.omr.barcode8.BarcodeEncoder.filterChars(data, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS);
        setInputText(data);
        return com.aspose.omr.barcode8.BarcodeEncoder.encodeDigits(data);
    }
}
