/*
 * Numeric barcode step whose decode hands every value, unchanged, to the inherited encodeNumeric
 * under the MSI type with the flag false.
 */
package com.aspose.omr.barcode7;

class Addon2Encoder extends NumericBarcodeBase {
    @Override
    public BarcodeStep copy() {
        return new Addon2Encoder();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] values, com.aspose.omr.barcode6.BarcodeType type, ScanConfig config) {
        return this.encodeNumeric(values, config, com.aspose.omr.barcode6.BarcodeType2.MSI, false);
    }
}
