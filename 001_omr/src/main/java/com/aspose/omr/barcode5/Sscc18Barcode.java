/*
 * Builds the text "(00)", then 17 digits and a check digit, and encodes it through the parent.
 * normalize takes the body that follows the "00" identifier and fits it to 17 digits. formatWithAi
 * appends the first character of a Linear9 checksum and adds the parenthesised prefix. format
 * stores that text before the parent's format runs on getText().
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.options2.FlagOptions;

public class Sscc18Barcode extends Ean14Encoder
{
    public Sscc18Barcode(FlagOptions options)
    {
        super(options);
        // Replaces the parent's length so normalize fits the body to 17 digits.
        expectedLength = 17;
    }

    // ------------------------------------------------------------------------

    @Override
    protected String normalize(String input)
    {
        final String ai = "00";

        // Invalid input is judged against the extracted body, not the whole input with its
        // identifier.
        String body = extractAi(input, ai, "Wrong format of SSCC18 input string.");
        String value = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(body, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, expectedLength);

        if (!StringHelper.areEqual(value, body))
        {
            if (getParameters().getThrowOnInvalidText())
            {
                throw new OmrException(buildCodeTextError());
            }
        }

        return value;
    }

    private String formatWithAi(String code)
    {
        final String ai = "00";
        String value = normalize(code);

        // Only the first checksum character is kept. A null calculator or result leaves the 17
        // digits with no check digit.
        ChecksumCalculator calculator = new ChecksumFactory().createCalculator(BarcodeTypes.Linear9, value);

        if (calculator != null)
        {
            String checkNumber = calculator.calculate();
            if (checkNumber != null)
            {
                value = StringHelper.concat(value, TypeUtil.valueOf(checkNumber.charAt(0)));
            }
        }

        String outputText = StringHelper.concat(new String[] { ai, value });
        // The two inserts turn "00…" into "(00)…"; the second is at 3 because "(" has already
        // shifted the identifier by one. For example, 17 digits plus check c give
        // "(00)12345678901234567c".
        outputText = StringHelper.insert(outputText, 0, "("); // insert
        outputText = StringHelper.insert(outputText, 3, ")"); // insert

        return outputText;
    }

    @Override
    public String format(String code)
    {
        // The parenthesised text is stored first, and then getText() is passed to the parent's
        // format.
        setInputText(formatWithAi(code));
        return super.format(getText());
    }
}
