/*
 * Wraps a model Barcode in a new BarcodeResult by passing it to the BarcodeResult constructor.
 */
package com.aspose.omr.barcode6;

public class ImageFactory {
    public static BarcodeResult create(com.aspose.omr.model.Barcode barcode) {
        return new BarcodeResult(barcode);
    }
}
