/*
 * Turns a digit string into a string of 1 and 0 modules. normalize keeps only the digits, and
 * format may append a check text from the checksum factory. format then writes the start pattern,
 * one 12-module pattern per digit and the stop pattern, recording the input and check text on the
 * base encoder as it goes.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.TriStateOption;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.BaseOptions;
import com.aspose.omr.text.CharFilter;

/**
 * Encodes the digits of the code text as a bar sequence between a start and a stop pattern.
 */
public class BarSequenceWriter extends BarcodeEncoder {

    /**
     * Indexed by digit value, and each entry is 12 modules long, so digit 3 adds 100100110110.
     */
    private static final String[] digitPatterns = {"100100100100", "100100100110", "100100110100", "100100110110", "100110100100", "100110100110", "100110110100", "100110110110", "110100100100", "110100100110"};
    public static final String startPattern = "110";
    public static final String stopPattern = "1001";

    public BarSequenceWriter(BaseOptions options) {
        super(options);
    }

    @Override
    protected String normalize(String codeText) {
        String txt = CharFilter.filterChars(codeText, CharFilter.DIGITS);
        // Any dropped character makes the filtered text differ from the input. Without the throw
        // option the digits are kept silently, so "1a2" becomes "12".
        if (!StringHelper.areEqual(txt, codeText) && getParameters().getThrowOnInvalidText()) {
            throw new OmrException(buildCodeTextError());
        }
        return txt;
    }

    @Override
    public String format(String codeText) {
        codeText = normalize(codeText);
        String bars = startPattern;
        setInputText(codeText);

        if (getChecksumOption() == TriStateOption.YES) {
            ChecksumFactory checkCodeFactory = new ChecksumFactory();
            ChecksumCalculator checkCode = checkCodeFactory.createCalculator(getParameters().getSource(), codeText);
            if (checkCode != null) {
                String checkText = checkCode.calculate();
                if (checkText != null) {
                    setChecksumText(checkText);
                    codeText = StringHelper.concat(codeText, checkText);
                }
            }
        }

        // For "12" with no check text the result is 3 + 12 + 12 + 4 = 31 characters; the index
        // relies on every character being a digit.
        for (int i = 0; i < codeText.length(); i++) {
            bars = StringHelper.concat(bars, digitPatterns[codeText.charAt(i) - '0']);
        }
        bars = StringHelper.concatAll(new String[]{bars, stopPattern});
        return bars;
    }
}
