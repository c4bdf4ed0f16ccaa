/*
 * Turns a group of decoded Code 11 symbol values into text and, when checking is on, confirms the
 * trailing check digits before returning them. decode drops the first and last values, maps the
 * rest to characters with toDigits, then hands the text to splitCheckDigit. That method recomputes
 * the check digits of the leading part through the CODE11 checksum calculator. A missing or
 * mismatched check makes decode return null; otherwise the check digits go to suffix and the
 * remaining text to prefix.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.DigitHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ToggleState;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;

/**
 * Decodes the digits of a Code 11 barcode and, unless checking is off,
 * verifies and splits off the trailing check digits.
 */
class NumericCodeParser extends BarcodeStep {
    @Override
    public BarcodeStep copy() {
        return new NumericCodeParser();
    }

    @Override
    public ScanOptions decode(Integer[] codeGroup, BarcodeType type, ScanConfig config) {
        ScanOptions numParam = new ScanOptions(BarcodeType2.CODE11, codeGroup);

        Integer[] clip = IntegerArrays.subArray(codeGroup, 1, codeGroup.length - 2); //clip guards

        String text = toDigits(clip);
        if (StringHelper.isNullOrEmpty(text)) {
            return null;
        }

        // Any mode other than OFF enforces the check, so text without valid check digits rejects
        // the whole group.
        if (ToggleState.OFF != config.mode) {
            DecodeResult check = splitCheckDigit(text);
            if (check == null) {
                return null;
            }
            numParam.suffix = check.checkChar;
            // Set only when check digits were split off.
            numParam.minCount = 3;
            text = check.text;
        }
        numParam.prefix = text;
        return numParam;
    }

    protected String toDigits(Integer[] numberCluster) {
        msStringBuilder buffer = new msStringBuilder();
        for (int i = 0; i < numberCluster.length; i++) {
            // Only the last two decimal digits count: 7 and 107 both give '7', while 10 or 110
            // give '-'.
            int value = numberCluster[i] % 100;
            if (value < 10) {
                buffer.append(DigitHelper.toChar(value));
            } else {
                buffer.append('-');
            }
        }
        return buffer.toString();
    }

    protected DecodeResult splitCheckDigit(String s) {
        DecodeResult result = new DecodeResult();
        String potentialCheck;

        // Two check digits when the text has at least 12 characters, otherwise one.
        int len = s.length();
        boolean required2;
        // With 12 characters the last two are check digits and 10 remain; with 11 characters only
        // the last one is, leaving 10.
        required2 = len >= 12;

        // StringHelper.substring takes a start and a length here, so this picks the last two or
        // the last one character.
        potentialCheck = required2 ? StringHelper.substring(s, len - 2, 2) : StringHelper.substring(s, len - 1, 1);

        String contentPotential = null;
        contentPotential = (required2) ? StringHelper.substring(s, 0, len - 2) : StringHelper.substring(s, 0, len - 1);

        // Compute the expected check digits of the content
        String checkData = null;
        // The calculator works on the content only, never on the check digits themselves.
        ChecksumCalculator checkSummer = new ChecksumFactory().createCalculator(BarcodeType2.CODE11, contentPotential);

        if (null != checkSummer) {
            String potentialCheck0 = checkSummer.calculate();
            if (null != potentialCheck0) {
                if (!required2) {
                    // For short text only the first calculated check digit is compared.
                    potentialCheck0 = StringHelper.substring(potentialCheck0, 0, 1);
                }
                checkData = potentialCheck0;
            }
        }

        // A null calculator or a null calculation counts as a failed check.
        if ((null == checkData) || !StringHelper.equals(checkData, potentialCheck)) {
            return null;
        }

        result.checkChar = checkData;
        result.text = contentPotential;
        return result;
    }
}
