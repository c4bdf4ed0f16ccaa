/*
 * Reads a Codabar group whose first and last values are the start and stop characters. The values
 * between them are turned into text as prefix. The two end values are reduced by toTypeCode to one
 * of four character codes, kept in minChar and maxChar. Groups shorter than three, or with empty
 * inner text, give null.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;

/**
 * Decodes the characters between the start and stop characters of a Codabar barcode.
 */
class ShapeDecoder extends BarcodeStep {
    @Override
    public BarcodeStep copy() {
        return new ShapeDecoder();
    }

    @Override
    public ScanOptions decode(Integer[] integers, BarcodeType type, ScanConfig config) {
        ScanOptions shape = new ScanOptions(BarcodeType2.CODABAR, integers);
        // Fewer than three values leave nothing between start and stop.
        if (integers.length < 3) {
            return null;
        }
        String ch;
        ch = IntegerArrays.rangeToText(integers, 1, integers.length - 2);
        if (StringHelper.isNullOrEmpty(ch)) {
            return null;
        }
        shape.prefix = ch;
        shape.minChar = toTypeCode(integers[0]);
        shape.maxChar = toTypeCode(integers[integers.length - 1]);
        return shape;
    }

    /**
     * 'B', 'C' and 'D' map to their own codes 0x42 to 0x44; every other value, 'A' or lowercase
     * 'b' alike, becomes 0x41.
     */
    private int toTypeCode(int b) {
        switch ((char) b) {
            case 'B':
                return 0x42;
            case 'C':
                return 0x43;
            case 'D':
                return 0x44;
            default:
                return 0x41;
        }
    }
}
