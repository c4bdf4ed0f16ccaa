/*
 * Numeric barcode step that decodes by handing encodeNumeric a sub-array of the values, always
 * starting at index 1, under the MATRIX_2OF5 type with the flag false.
 */
package com.aspose.omr.barcode7;

class CheckDigitStripEncoder extends NumericBarcodeBase {
    @Override
    public BarcodeStep copy() {
        return new CheckDigitStripEncoder();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] values, com.aspose.omr.barcode6.BarcodeType type, ScanConfig config) {
        return this.encodeNumeric(IntegerArrays.subArray(values, 1, values.length - 2), config, com.aspose.omr.barcode6.BarcodeType2.MATRIX_2OF5, false);
    }
}
