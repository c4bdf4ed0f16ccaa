package com.aspose.omr;

/**
 * Symbology of a barcode on the generated page; the names match the barcode library's types,
 * compared ignoring case.
 */
public enum BarcodeType {
    QR,
    Aztec,
    DataMatrix,
    Pdf417,
    Code128,
    Code39,
    Code93,
    Codabar,
    EAN8,
    EAN13,
    UPCA
}
