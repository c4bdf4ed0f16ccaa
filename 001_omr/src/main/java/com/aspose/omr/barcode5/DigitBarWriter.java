/*
 * Encodes a digit string as a bar string built from narrow/wide digit patterns. A static block
 * converts ten n/w patterns once through NwEncoder. format then filters the text to digits, may
 * add a check text, and writes the start guard, one table entry per character and the stop guard.
 * The guards are protected methods, so subclasses can replace them without touching the digit
 * loop.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.ConvertHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.TriStateOption;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.textcodec.NwEncoder;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.BaseOptions;
import com.aspose.omr.text.CharFilter;

/**
 * Encodes each digit of the code text with a narrow/wide pattern between start and stop guards.
 */
public class DigitBarWriter extends BarcodeEncoder {

    /**
     * Ten entries filled by the static block below; the index is the digit value.
     */
    private static final String[] digitPatterns;

    static {
        // Each pattern has six marks with exactly two w, so every digit has the same number of
        // wide elements; entry 0 is nnwwnn.
        String[] patterns = {"nnwwnn", "wnnnwn", "nwnnwn", "wwnnnn", "nnwnwn", "wnwnnn", "nwwnnn", "nnnwwn", "wnnwnn", "nwnwnn"};
        digitPatterns = new String[10];
        for (int i = 0; i < patterns.length; i++) {
            String n1wPattern = patterns[i];
            digitPatterns[i] = NwEncoder.encode(n1wPattern);
        }
    }

    public DigitBarWriter(BaseOptions options) {
        super(options);
    }

    protected String startGuard() {
        return "201010";
    }

    protected String stopGuard() {
        return "20101";
    }

    @Override
    protected String normalize(String codeText) {
        String txt = CharFilter.filterChars(codeText, CharFilter.DIGITS);
        // Non-digits are dropped, and this throws only when something was dropped and the throw
        // option is set.
        if (!StringHelper.areEqual(txt, codeText) && getParameters().getThrowOnInvalidText()) {
            throw new OmrException(buildCodeTextError());
        }
        return txt;
    }

    @Override
    public String format(String codeText) {
        codeText = normalize(codeText);
        String outputText;
        msStringBuilder bars = new msStringBuilder();
        setInputText(codeText);

        bars.append(startGuard());
        // When this is true the checksum block is skipped, so setChecksumText is not called and
        // nothing is appended.
        boolean noChecksum = getParameters().getSource().equals(BarcodeTypes.DataLogic2of5);
        // we don't add checksum for DataLogic2of5
        if (getChecksumOption() == TriStateOption.YES && !noChecksum) {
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

        for (char digitChar : StringHelper.toCharArray(codeText)) {
            int digit = ConvertHelper.parseInt(CharHelper.asString(digitChar));
            // The table has ten entries, so only values 0 through 9 are looked up.
            if (digit >= 0 && digit <= 9) {
                bars.append(digitPatterns[digit]);
            }
        }

        bars.append(stopGuard());
        outputText = bars.toString();

        return outputText;
    }
}
