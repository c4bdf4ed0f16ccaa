/*
 * Fits the text to 17 alphanumeric characters and replaces I, O and Q with "0". When a checksum is
 * calculated, it overwrites the ninth character. The result is stored as the input text and
 * encoded through the parent with a leading "I".
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.options2.BaseOptions;

public class VinBarcode extends Code39
{
    public VinBarcode(BaseOptions options)
    {
        super(options);
    }

    // ------------------------------------------------------------------------

    @Override
    public String format(String text)
    {
        final int expectedLength = 17;

        // The text is fitted against ALPHANUMERIC at width 17 before any replacement.
        String normalized = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(text, com.aspose.omr.barcode8.BarcodeEncoder.ALPHANUMERIC, expectedLength);
        // The replacements happen before the checksum is computed, so the calculator sees the
        // replaced text.
        normalized = StringHelper.replace(normalized, "I", "0");
        normalized = StringHelper.replace(normalized, "O", "0");
        normalized = StringHelper.replace(normalized, "Q", "0");

        ChecksumCalculator calculator = new ChecksumFactory().createCalculator(this.getParameters().getSource(), normalized);
        if (calculator != null)
        {
            String checksum = calculator.calculate();
            if (checksum != null)
            {
                this.setChecksumText(checksum);
                // The ninth character (index 8) is dropped and the checksum is inserted in its
                // place. With a one-character checksum the length stays 17.
                normalized = StringHelper.remove(normalized, 8, 1); // remove char
                normalized = StringHelper.insert(normalized, 8, checksum);
            }
        }

        setInputText(normalized);

        // The "I" prefix goes only to the parent's format; the stored input text does not include
        // it.
        String outputText = super.format(StringHelper.concat(new String[] { "I", normalized }));

        return outputText;
    }
}
