/*
 * Encodes digit text as a wide/narrow bar string. The string is made of the start pattern, one
 * BAR_PATTERNS entry per digit including any checksum digits, and the stop pattern, each converted
 * by toBarString. Checksum behaviour depends on the checksum option and on whether the source
 * symbology is Linear22.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.TriStateOption;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.BaseOptions;

public class PostnetBarcode2 extends BarcodeEncoder
{
    /**
     * Ten-symbol 'n'/'w' patterns indexed by digit value, so entry k encodes digit k.
     */
    public static String[] BAR_PATTERNS = new String[] { "nnnnwnwnnn", "wnnnnnnnwn", "nnwnnnnnwn", "wnwnnnnnnn", "nnnnwnnnwn", "wnnnwnnnnn", "nnwnwnnnnn", "nnnnnnwnwn", "wnnnnnwnnn", "nnwnnnwnnn" };

    public PostnetBarcode2(BaseOptions options)
    {
        super(options);
    }

    // ------------------------------------------------------------------------

    @Override
    protected String normalize(String text)
    {
        // The text is filtered against DIGITS. Any change counts as invalid and raises only under
        // getThrowOnInvalidText.
        String normalized = com.aspose.omr.barcode8.BarcodeEncoder.filterChars(text, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS);
        if (!StringHelper.areEqual(normalized, text))
        {
            if (this.getParameters().getThrowOnInvalidText())
            {
                throw new OmrException(buildCodeTextError());
            }
        }

        return normalized;
    }

    @Override
    public String format(String text)
    {
        String normalized = normalize(text);

        // This is set before the checksum is appended, so the stored input text does not include
        // the checksum.
        this.setInputText(normalized);
        String bars = com.aspose.omr.barcode8.BarcodeEncoder.toBarString(getStartPattern());

        boolean linear22checksumEnabled = this.getParameters().getSource().equals(BarcodeTypes.Linear22);

        // The refusal applies only to Linear22 with option NO, and only when the factory reports
        // it as unchecked.
        if ((this.getChecksumOption() == TriStateOption.NO) && linear22checksumEnabled && ChecksumFactory.isUnchecked(this.getParameters().getSource()))
        {
            throw new OmrException(StringHelper.format("Unable to use {0} symbology without checksum.", new Object[] { this.getParameters().getSource() }));
        }

        // && binds tighter than ||, so a checksum is added for YES on any source, or for DEFAULT
        // on Linear22 only.
        if ((this.getChecksumOption() == TriStateOption.YES) || linear22checksumEnabled && (this.getChecksumOption() == TriStateOption.DEFAULT))
        {
            ChecksumCalculator calculator = new ChecksumFactory().createCalculator(this.getParameters().getSource(), normalized);
            if (calculator != null)
            {
                String checksum = calculator.calculate();
                if (checksum != null)
                {
                    this.setChecksumText(checksum);
                    normalized = StringHelper.concat(normalized, checksum);
                }
            }
        }

        // Checksum characters were appended to normalized above, so they are encoded with the same
        // digit table.
        for (int i = 0; i < normalized.length(); ++i)
        {
            bars = StringHelper.concat(new String[] { bars, com.aspose.omr.barcode8.BarcodeEncoder.toBarString(BAR_PATTERNS[normalized.charAt(i) - '0']) });
        }

        bars += com.aspose.omr.barcode8.BarcodeEncoder.toBarString(getStopPattern());
        return bars;
    }

    /**
     * These are public and overridable, so a subclass can change the framing patterns that format
     * uses.
     */
    public String getStartPattern()
    {
        return "wnwnnn";
    }

    public String getStopPattern()
    {
        return "wnnnw";
    }
}
