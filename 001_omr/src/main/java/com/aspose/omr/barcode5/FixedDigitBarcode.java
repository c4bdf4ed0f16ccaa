/*
 * Turns text into an 11-digit bar-module string. normalize fits the text to DIGITS at width 11,
 * and format pads or cuts it to exactly 11 and stores it as the input text. format then joins
 * START_GUARD, the LEFT_ODD codes for digits 0–5, END_GUARD, the RIGHT_CODES for digits 6–10, an
 * optional checksum digit from RIGHT_CODES, and START_GUARD again. Whether a checksum is added
 * depends on getChecksumOption, and the checksum itself comes from the UPCA calculator.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.TriStateOption;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.options2.BaseOptions;

public class FixedDigitBarcode extends BarcodeEncoder
{
    public FixedDigitBarcode(BaseOptions options)
    {
        super(options);
    }

    // ------------------------------------------------------------------------

    @Override
    protected String normalize(String text)
    {
        final int expectedLength = 11;

        // Any difference between the fitted result and the raw text counts as invalid input. It
        // raises only when getThrowOnInvalidText is set; otherwise the fitted text is used as is.
        String normalized = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(text, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, expectedLength);
        if (!StringHelper.areEqual(normalized, text))
        {
            if (getParameters().getThrowOnInvalidText())
            {
                throw new OmrException(buildCodeTextError());
            }
        }
        return normalized;
    }

    @Override
    public String format(String text)
    {
        final int expectedLength = 11;
        final String empty = "";

        String normalized = normalize(text);

        // Forces exactly 11 characters so charAt(0..10) below stays in range. Shorter text is
        // padded on the right, e.g. "123" becomes "12300000000", and longer text keeps its first
        // 11 characters.
        if (normalized.length() > expectedLength)
        {
            normalized = StringHelper.substring(normalized, 0, expectedLength);
        }
        else
        {
            while (normalized.length() < expectedLength)
            {
                normalized = StringHelper.concat(new Object[] { normalized, TypeUtil.valueOf('0') }); // append
            }
        }

        setInputText(normalized);

        String outputText;
        String leftBits = StringHelper.concat(new String[] { empty, com.aspose.omr.barcode8.BarcodeEncoder.START_GUARD });
        for (int i = 0; i < 6; i++)
        {
            // Each character minus '0' indexes the code table, so digits 0–9 select entries 0–9.
            leftBits = StringHelper.concat(new String[] { leftBits, com.aspose.omr.barcode8.BarcodeEncoder.LEFT_ODD[normalized.charAt(i) - '0'] });
        }

        outputText = StringHelper.concat(new String[] { leftBits, com.aspose.omr.barcode8.BarcodeEncoder.END_GUARD });

        for (int i = 6; i < 11; i++)
        {
            outputText = StringHelper.concat(new String[] { outputText, com.aspose.omr.barcode8.BarcodeEncoder.RIGHT_CODES[normalized.charAt(i) - '0'] });
        }

        // Omitting the checksum is refused only when the option is NO and the factory reports UPCA
        // as unchecked.
        if (getChecksumOption() == TriStateOption.NO && ChecksumFactory.isUnchecked(BarcodeTypes.UPCA))
        {
            throw new OmrException(StringHelper.format("Unable to use {0} symbology without checksum.", new Object[] { BarcodeTypes.UPCA }));
        }

        if ((getChecksumOption() == TriStateOption.DEFAULT) || (getChecksumOption() == TriStateOption.YES))
        {
            // With DEFAULT or YES, a null calculator or a null result leaves the output without a
            // check digit. Otherwise only the first character of the checksum is encoded.
            ChecksumCalculator calculator = new ChecksumFactory().createCalculator(BarcodeTypes.UPCA, normalized);
            if (calculator != null)
            {
                String checksum = calculator.calculate();
                if (checksum != null)
                {
                    setChecksumText(checksum);
                    outputText = StringHelper.concat(new String[] { outputText, com.aspose.omr.barcode8.BarcodeEncoder.RIGHT_CODES[checksum.charAt(0) - '0'] });
                }
            }
        }
        outputText = StringHelper.concat(new String[] { outputText, com.aspose.omr.barcode8.BarcodeEncoder.START_GUARD });
        return outputText;
    }
}
