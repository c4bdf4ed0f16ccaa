/*
 * Values BarcodeParser's align key maps to; text that matches no name becomes undefined.
 */
package com.aspose.omr;

/**
 * Horizontal alignment of a text line or a barcode on the generated page.
 */
public enum Alignment {
    undefined,
    Left,
    Center,
    Right
}
