/*
 * Turns EAN-14 input into a GS1 element string, "(01)" plus 13 digits plus a check digit, and
 * encodes it through Gs1Code128Encoder. extractAi strips a single bracketed AI that must match the
 * expected one, normalizeInput fixes the digit count, and toAiFormat appends the check digit and
 * rebuilds the bracketed form. Sscc18Barcode and Scc14Barcode instances skip this conversion and
 * pass their data straight to the superclass.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.options2.FlagOptions;

public class Ean14Encoder extends Gs1Code128Encoder {
    /**
     * This is the number of data digits before the check digit. It is public, so the digit count
     * can be changed per instance.
     */
    public int expectedLength = 13;

    public Ean14Encoder(FlagOptions options) {
        super(options);
    }

    protected String normalizeInput(String data) {
        // Only AI "01" is accepted. Input without brackets is taken as the bare digits.
        String extracted = extractAi(data, "01", "Wrong format of EAN14 input string.");
        String value = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(extracted, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, expectedLength);
        if (!StringHelper.equals(value, extracted) && getParameters().getThrowOnInvalidText()) {
            throw new OmrException(buildCodeTextError());
        }
        return value;
    }

    protected String extractAi(String data, String ai, String errorFormat) {
        // The data may hold at most one '(' and one ')', with '(' first. Text between them must
        // equal ai. The method returns everything after ')', dropping anything before '('. For
        // example, "(01)1234" gives "1234", while "(02)1234" throws with " Only (01) AI code is
        // allowed." appended.
        data = StringHelper.trim(data);
        int openBracket = -1, closeBracket = -1;
        for (int i = 0; i < data.length(); i++) {
            if (data.charAt(i) == '(') {
                if (openBracket != -1) {
                    throw new OmrException(errorFormat);
                }
                openBracket = i;
            }
            if (data.charAt(i) == ')') {
                if (closeBracket != -1) {
                    throw new OmrException(errorFormat);
                }
                closeBracket = i;
            }
        }
        if (openBracket == -1 && closeBracket == -1) {
            return data;
        }
        if ((openBracket < 0 && closeBracket >= 0) || (openBracket >= 0 && closeBracket < 0)) {
            throw new OmrException(errorFormat);
        }
        if (closeBracket < openBracket) {
            throw new OmrException(errorFormat);
        }
        if (!StringHelper.equals(StringHelper.substring(data, openBracket + 1, closeBracket - (openBracket + 1)), ai)) {
            throw new OmrException(StringHelper.concatAll(new String[] { errorFormat, " Only (", ai, ") AI code is allowed." }));
        }
        return StringHelper.substringFrom(data, closeBracket + 1);
    }

    @Override
    public String format(String data) {
        // Subclasses of the two listed types get the raw data. All other instances are converted
        // to AI format first.
        if (!TypeUtil.isInstanceOf(this, Sscc18Barcode.class) && !TypeUtil.isInstanceOf(this, Scc14Barcode.class)) {
            setInputText(toAiFormat(data));
            // The AI-formatted text is stored as input text, and then getText() is what gets
            // encoded.
            return super.format(getText());
        }
        return super.format(data);
    }

    public String toAiFormat(String codeText) {
        String data = normalizeInput(codeText);

        // Calculate and append the check digit.
        ChecksumCalculator calculator = new ChecksumFactory().createCalculator(BarcodeTypes.Linear9, data);
        if (calculator != null) {
            String checksum = calculator.calculate();
            if (checksum != null) {
                data = StringHelper.concat(data, TypeUtil.valueOf(checksum.charAt(0)));
            }
        }

        // "01" is prefixed, then the brackets are inserted. For example, "12345678901231" becomes
        // "0112345678901231", then "(0112345678901231", then "(01)12345678901231".
        return StringHelper.insert(StringHelper.insert(StringHelper.concatAll(new String[] { "01", data }), 0, "("), 3, ")");
    }

}
