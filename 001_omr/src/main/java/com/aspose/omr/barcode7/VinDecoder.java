/*
 * Turns a range of integer values into VIN text. The text comes from the inner range of
 * checkOffsets starting at index 1; an 18-character result starting with 'I' loses that letter,
 * and the text must then have exactly 17 characters with no I, O or Q. When scanConfig.mode is not
 * OFF, decodeVin also requires the ninth character to equal the check character computed for VIN,
 * and that character is recorded as suffix. Any failed check returns null.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ToggleState;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;

class VinDecoder extends Code93PlainEncoder
{
    @Override
    public BarcodeStep copy()
    {
        // Returns a new instance rather than copying state; the class declares no fields of its
        // own.
        return new VinDecoder();
    }


    @Override
    public BarcodeStep.ScanOptions decode(Integer[] checkOffsets, BarcodeType model, ScanConfig scanConfig)
    {
        BarcodeStep.ScanOptions decodeResult = new BarcodeStep.ScanOptions(BarcodeType2.VIN, checkOffsets);
        String phrase = IntegerArrays.rangeToText(checkOffsets, 1, checkOffsets.length - 2);
        if (StringHelper.isNullOrEmpty(phrase))
        {
            return null;
        }

        // e.g. 'I' followed by 17 characters becomes those 17; an 18-character text starting with
        // any other letter fails the length check below.
        if (phrase.length() == 18 && phrase.charAt(0) == 'I')
        {
            phrase = StringHelper.remove(phrase, 0, 1); // Drop the leading 'I'.
        }

        if (phrase.length() != 17)
        {
            return null;
        }

        // Checked after stripping, so an 'I' anywhere in the remaining 17 characters rejects the
        // text.
        if (StringHelper.indexOf(phrase, 'I') > -1 || StringHelper.indexOf(phrase, 'O') > -1 ||
            StringHelper.indexOf(phrase, 'Q') > -1)
        {
            return null;
        }

        // With mode OFF the 17 characters are returned as prefix without checksum verification,
        // and suffix and minCount keep whatever the constructor gave them.
        if (ToggleState.OFF != scanConfig.mode)
        {
            BarcodeStep.DecodeResult vinDecoder = this.decodeVin(phrase);

            if (null == vinDecoder)
            {
                return null;
            }

            decodeResult.suffix = vinDecoder.checkChar;
            decodeResult.minCount = 3;
            phrase = vinDecoder.text;
        }

        decodeResult.prefix = phrase;
        return decodeResult;
    }


    protected BarcodeStep.DecodeResult decodeVin(String phrase)
    {
        BarcodeStep.DecodeResult result = new BarcodeStep.DecodeResult();
        String vin = phrase;
        // Index 8 is the ninth character, the position compared against the computed check
        // character.
        String barcodeCheckChar = CharHelper.charToString(vin.charAt(8));
        String calculatedCheckChar = null;
        ChecksumCalculator checksumCalculator = new ChecksumFactory().createCalculator(BarcodeType2.VIN, vin);
        if (checksumCalculator != null)
        {
            String checksum = checksumCalculator.calculate();
            if (checksum != null)
            {
                calculatedCheckChar = checksum;
            }
        }

        // A missing calculator or a null checksum is treated the same as a mismatch and rejects
        // the text.
        if (calculatedCheckChar == null || !StringHelper.areEqual(calculatedCheckChar, barcodeCheckChar))
        {
            return null;
        }

        result.checkChar = calculatedCheckChar;
        result.text = vin;

        return result;
    }

}
