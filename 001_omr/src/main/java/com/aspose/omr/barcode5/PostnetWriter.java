/*
 * Encodes digits in pairs as interleaved narrow/wide patterns. normalize filters the text to
 * digits, with a digit cap chosen by the runtime type of the writer. format adds a leading 0 where
 * needed so the digits plus one check digit form whole pairs, then appends the check text. It
 * records the combined description and writes each pair between the start and stop patterns.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.TriStateOption;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.BaseOptions;
import com.aspose.omr.text.CharFilter;
import com.aspose.omr.flags.TypeUtil;

public class PostnetWriter extends BarcodeEncoder {
    /**
     * Five marks per digit with exactly two w each; entry 0 is nnwwn.
     */
    private final String[] digitPatterns = {"nnwwn", "wnnnw", "nwnnw", "wwnnn", "nnwnw", "wnwnn", "nwwnn", "nnnww", "wnnwn", "nwnwn"};
    private static final String startPattern = "1010";
    private static final String stopPattern = "201";

    public PostnetWriter(BaseOptions options) {
        super(options);
    }

    @Override
    protected String normalize(String codeText) {
        String txt = StringHelper.EMPTY;
        // The checks run in order and a later match overwrites an earlier one, so a
        // ConcatenatedWriter, being also a MicroPdf417ConcatWriter, ends with a cap of 5 instead
        // of 13.
        if (TypeUtil.isInstanceOf(this, LuhnChecksum.class)) {
            txt = CharFilter.filterCharsMax(codeText, CharFilter.DIGITS, 9);
        }
        if (TypeUtil.isInstanceOf(this, MicroPdf417ConcatWriter.class)) {
            txt = CharFilter.filterCharsMax(codeText, CharFilter.DIGITS, 13);
        }
        if (TypeUtil.isInstanceOf(this, ConcatenatedWriter.class)) {
            txt = CharFilter.filterCharsMax(codeText, CharFilter.DIGITS, 5);
        }
        // An empty result, from no matching type or from no digits within the cap, falls back to
        // an uncapped digit filter.
        if (StringHelper.areEqual(txt, StringHelper.EMPTY)) {
            txt = CharFilter.filterChars(codeText, CharFilter.DIGITS);
        }
        if (!StringHelper.areEqual(txt, codeText) && getParameters().getThrowOnInvalidText()) {
            throw new OmrException(buildCodeTextError());
        }
        return txt;
    }

    @Override
    public String format(String codeText) {
        codeText = normalize(codeText);
        int i;
        String bars = "";
        setInputText(codeText);

        boolean forceChecksum = getParameters().getSource().equals(BarcodeTypes.Linear24);
        boolean forceChecksum1 = getParameters().getSource().equals(BarcodeTypes.Linear23);
        boolean forceChecksum2 = getParameters().getSource().equals(BarcodeTypes.Linear29);
        /* Digits are encoded in pairs, so a leading 0 is added when the digits
         * together with the check digit (if any) would not form whole pairs */
        boolean checksumIncluded = getChecksumOption() == TriStateOption.YES
                || forceChecksum1 && getChecksumOption() == TriStateOption.DEFAULT
                || forceChecksum && getChecksumOption() == TriStateOption.DEFAULT
                || forceChecksum2 && getChecksumOption() == TriStateOption.DEFAULT;
        boolean oddLength = codeText.length() % 2 == 1;

        // Without a check digit, "12345" is odd and becomes "012345". With one, "1234" is even and
        // becomes "01234", and the check digit then makes six.
        if (!checksumIncluded && oddLength || checksumIncluded && !oddLength) {
            codeText = '0' + codeText;
        }

        if (checksumIncluded) {
            ChecksumFactory checkCodeFactory = new ChecksumFactory();
            ChecksumCalculator checkCode = checkCodeFactory.createCalculator(getParameters().getSource(), codeText);
            if (checkCode != null) {
                String checkText = checkCode.calculate();
                if (checkText != null) {
                    setChecksumText(checkText);
                    codeText = codeText + checkText;
                }
            }
        }

        // The base combine returns its first argument unchanged, so only overriding subclasses
        // change the recorded text.
        setInputText(combine(getText(), describe()));
        for (i = 0; i < codeText.length(); i += 2) {
            // Reads two characters at a time, which relies on the length being even after the
            // steps above.
            int pair = 10 * (codeText.charAt(i) - '0') + codeText.charAt(i + 1) - '0';
            String patternValue = encodePair(pair);
            bars = bars + com.aspose.omr.barcode8.BarcodeEncoder.toBarString(patternValue);
        }

        bars = startPattern + bars;
        bars = bars + stopPattern;
        return bars;
    }

    public String combine(String startPattern, String stopPattern) {
        return startPattern;
    }

    /**
     * Interleaves the tens pattern with the units pattern mark by mark, so pair 12 takes wnnnw and
     * nwnnw and gives wnnwnnnnww.
     */
    private String encodePair(int value) {
        String right = "";
        String pattern = this.digitPatterns[value / 10];
        String line2 = this.digitPatterns[value % 10];
        for (int i = 0; i < pattern.length(); i++) {
            String firstBar = CharHelper.asString(pattern.charAt(i));
            String secondBar = CharHelper.asString(line2.charAt(i));
            right = StringHelper.concatAll(new String[]{right, firstBar, secondBar});
        }

        return right;
    }
}
