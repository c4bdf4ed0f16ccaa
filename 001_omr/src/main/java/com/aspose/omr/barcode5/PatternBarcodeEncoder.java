/*
 * Encodes digits two at a time as interleaved narrow/wide patterns between fixed start and stop
 * patterns. format normalizes to 11 or 13 digits, pads to an odd count, and appends a required
 * checksum so the digits pair up evenly. It then converts each pair into bars. The input text gets
 * a grouped, human-readable form when it has 12 digits.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode4.TriStateOption;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.options2.BaseOptions;

public class PatternBarcodeEncoder extends BarcodeEncoder {
    /**
     * Each digit has five elements, and exactly two of them are 'w'.
     */
    private static final String[] PATTERNS = new String[] {
            "nnwwn", //0
            "wnnnw", //1
            "nwnnw", //2
            "wwnnn", //3
            "nnwnw", //4
            "wnwnn", //5
            "nwwnn", //6
            "nnnww", //7
            "wnnwn", //8
            "nwnwn", //9
    };

    private static final String START_PATTERN = "1010";
    private static final String STOP_PATTERN = "201";

    public PatternBarcodeEncoder(BaseOptions options) {
        super(options);
    }

    @Override
    protected String normalize(String codeText) {
        // GroupedNumberWriter instances use 13 digits; every other instance uses 11.
        int length = this instanceof GroupedNumberWriter ? 13 : 11;
        String value = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(codeText, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, length);
        if (!StringHelper.equals(value, codeText) && getParameters().getThrowOnInvalidText()) {
            throw new OmrException(buildCodeTextError());
        }
        return value;
    }

    @Override
    public String format(String codeText) {
        codeText = normalize(codeText);
        // Padding to an odd length lets a one-character checksum make the count even for pairing.
        // For example, 10 digits become 11 with a trailing '0', and 12 once the checksum is added,
        // which gives 6 pairs.
        if (codeText.length() % 2 == 0) {
            codeText = StringHelper.concat(codeText, TypeUtil.valueOf('0'));
        }
        // Only DEFAULT and YES are allowed; this symbology always carries a checksum.
        if (getChecksumOption() != TriStateOption.DEFAULT && getChecksumOption() != TriStateOption.YES) {
            throw new OmrException(StringHelper.format("Unable to use {0} symbology without checksum.", new Object[] { getParameters().getSource().toString() }));
        }

        ChecksumCalculator calculator = new ChecksumFactory().createCalculator(getParameters().getSource(), codeText);
        if (calculator != null) {
            String checksum = calculator.calculate();
            if (checksum != null) {
                setChecksumText(checksum);
                codeText = StringHelper.concat(codeText, checksum);
            }
        }

        setInputText(formatHumanReadable(codeText));

        String result = "";
        for (int i = 0; i < codeText.length(); i += 2) {
            // The two characters are combined into a value from 0 to 99, so encodeDigitPair can
            // split it back into tens and units.
            int digitPair = 10 * (codeText.charAt(i) - '0') + (codeText.charAt(i + 1) - '0');
            result = StringHelper.concat(result, com.aspose.omr.barcode8.BarcodeEncoder.toBarString(encodeDigitPair(digitPair)));
        }
        result = StringHelper.concatAll(new String[] { START_PATTERN, result });
        return StringHelper.concatAll(new String[] { result, STOP_PATTERN });
    }

    protected String formatHumanReadable(String codeText) {
        // Only 12-character text is grouped. For example, "123456789012" becomes "12.345 678.901
        // 2". StringHelper.substring takes a start and a length here.
        if (codeText.length() != 12) return codeText;
        msStringBuilder builder = new msStringBuilder(codeText.length() + 4);
        builder.append(StringHelper.substring(codeText, 0, 2));
        builder.append('.');
        builder.append(StringHelper.substring(codeText, 2, 3));
        builder.append(' ');
        builder.append(StringHelper.substring(codeText, 5, 3));
        builder.append('.');
        builder.append(StringHelper.substring(codeText, 8, 3));
        builder.append(' ');
        builder.append(codeText.charAt(11));
        return builder.toString();
    }

    /**
     * For example, pair 38 combines "wwnnn" and "wnnwn" into "wwwnnnnwnn": tens elements fall at
     * even positions and units elements at odd positions.
     */
    private String encodeDigitPair(int digitPair) {
        // Interleaves the patterns of the tens and the units digit character by character.
        String pattern = "";
        String leftPattern = PATTERNS[digitPair / 10];
        String rightPattern = PATTERNS[digitPair % 10];

        for (int i = 0; i < leftPattern.length(); i++) {
            pattern = StringHelper.concatAll(new String[] { pattern, CharHelper.toString(leftPattern.charAt(i)), CharHelper.toString(rightPattern.charAt(i)) });
        }

        return pattern;
    }
}
