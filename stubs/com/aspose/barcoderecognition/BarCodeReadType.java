/*
 * Stand-in for the read-type constants of the external barcode reader that BarcodeElement loads
 * by reflection (by class name). Each constant names a symbology that BarCodeReader hands to
 * ZXing; the values are bits, so types can be combined.
 */
package com.aspose.barcoderecognition;

public final class BarCodeReadType {
    public static final long ALL_SUPPORTED_TYPES = 0xFFFFL;
    public static final long CODE_39 = 0x1L;
    public static final long CODE_128 = 0x2L;
    public static final long EAN_13 = 0x4L;
    public static final long EAN_8 = 0x8L;
    public static final long UPC_A = 0x10L;
    public static final long ITF = 0x20L;
    public static final long QR = 0x40L;
    public static final long DATA_MATRIX = 0x80L;
    public static final long PDF_417 = 0x100L;
    public static final long AZTEC = 0x200L;

    private BarCodeReadType() {
    }
}
