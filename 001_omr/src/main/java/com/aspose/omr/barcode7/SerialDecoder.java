/*
 * Decodes a bar value sequence with the inherited body decoder and tags the result with the
 * AUSTRALIAN_POSTE_PARCEL type. It copies the check character, length and text into the result.
 * The result is kept only when the text matches a fixed 29-character serial layout. The two helper
 * predicates supply the per-field character tests that this layout check applies.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;

class SerialDecoder extends Code128Decoder {
    @Override
    public BarcodeStep copy() {
        return new SerialDecoder();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] values, BarcodeType what, ScanConfig hints) {
        BarcodeStep.ScanOptions result = new BarcodeStep.ScanOptions(BarcodeType2.AUSTRALIAN_POSTE_PARCEL, values);
        // A null body means decoding failed, so null is returned before any result field is set.
        BarcodeStep.DecodeResult meta = decodeBody(values, hints);
        if (null == meta) {
            return null;
        }
        result.suffix = meta.checkChar;
        result.minCount = meta.length;
        String value = meta.text;
        result.prefix = value;
        // Validation runs after the fields are filled, so a text that fails the layout check
        // discards the whole result and null is returned.
        if (!isValidSerial(value)) {
            result = null;
        }
        return result;
    }

    // Checks the fixed field layout of a 29-character serial code.
    protected boolean isValidSerial(String value) {
        final int length = value.length();

        // Any other length is rejected before slicing, which keeps every substring below in
        // bounds. The field widths 3+3+2+3+7+2+2+1+1+1+4 add up to 29.
        final int validLength = 29;
        if (length != validLength) {
            return false;
        }

        String ds239 = StringHelper.substring(value, 0, 3);
        String ds332 = StringHelper.substring(value, 3, 3);
        String ds257 = StringHelper.substring(value, 6, 2);
        String ds246 = StringHelper.substring(value, 8, 3);
        String ds038 = StringHelper.substring(value, 11, 7);
        String ds282 = StringHelper.substring(value, 18, 2);
        String ds047 = StringHelper.substring(value, 20, 2);
        String ds345 = StringHelper.substring(value, 22, 1);
        String ds272 = StringHelper.substring(value, 23, 1);
        String ds044 = StringHelper.substring(value, 24, 1);
        String ds048 = StringHelper.substring(value, 25, 4);

        // The fields must appear in this order: the prefix 997, then letter-or-digit groups. The
        // fourth group is limited to digits and upper-case letters, and the single character at
        // offset 24 must be 0. For example, 997ABC12XYZ1234567AB12CD0WXYZ passes every check.
        if (!"997".equals(ds239)) return false;
        if (!isAlphanumeric(ds332) || ds332.length() != 3) return false;
        if (!isAlphanumeric(ds257) || ds257.length() != 2) return false;
        if (!isUpperOrDigit(ds246) || ds246.length() != 3) return false;
        if (!isAlphanumeric(ds038) || ds038.length() != 7) return false;
        if (!isAlphanumeric(ds282) || ds282.length() != 2) return false;
        if (!isAlphanumeric(ds047) || ds047.length() != 2) return false;
        if (!isAlphanumeric(ds345) || ds345.length() != 1) return false;
        if (!isAlphanumeric(ds272) || ds272.length() != 1) return false;
        if (!"0".equals(ds044)) return false;
        if (!isAlphanumeric(ds048) || ds048.length() != 4) return false;

        return true;
    }

    /**
     * Unlike isUpperOrDigit, this method hands the character test to CharHelper.isLetterOrDigit
     * instead of using fixed ranges.
     */
    protected boolean isAlphanumeric(String value) {
        char[] chars = StringHelper.toCharArray(value);
        for (char c : chars) {
            if (!CharHelper.isLetterOrDigit(c)) {
                return false;
            }
        }
        return true;
    }

    protected boolean isUpperOrDigit(String value) {
        for (char c : StringHelper.toCharArray(value)) {
            // Only the ranges 0-9 and A-Z pass, so any lower-case letter makes the whole field
            // fail.
            if (!(('0' <= c && c <= '9') || ('A' <= c && c <= 'Z'))) {
                return false;
            }
        }
        return true;
    }
}
