/*
 * Builds decode options for numeric symbologies from the last decimal digit of each input value.
 * Depending on the scan mode and the caller's flag, the digit string either must pass
 * matchCheckDigit, with its check character moved to the suffix, or keeps all its digits as the
 * prefix.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.barcode6.ToggleState;

abstract class NumericBarcodeBase extends BarcodeStep
{
    protected ScanOptions encodeNumeric(final Integer[] input, ScanConfig scanConfig, BarcodeType3 sourceList, boolean withCheckDigit)
    {
        ScanOptions output = new ScanOptions(sourceList, input);
        String tmp = toDigitString(input);
        if (StringHelper.isNullOrEmpty(tmp)) return null;
        // A check digit is required when the mode is ON, or when the caller asks for one and the
        // mode is not OFF.
        if (((scanConfig.mode != ToggleState.OFF) && withCheckDigit) ||
            (scanConfig.mode == ToggleState.ON))
        {
        DecodeResult r = matchCheckDigit(tmp, sourceList, 1);
        if (null == r) return null;
        output.suffix = r.checkChar;
        output.minCount = 3;
        tmp = r.text;
        }
        else
        {
        // Otherwise the digits stay whole, but a string longer than one digit, not all zeros, that
        // still passes the check raises minCount to 3.
        if (1 < tmp.length() &&
            countChar(tmp, '0') < tmp.length() &&
            null != matchCheckDigit(tmp, sourceList, 1))
        {
        output.minCount = 3;
        }
        }
        output.prefix = tmp;
        return output;
    }

    protected int countChar(String input, char value)
    {
        int count = 0;
        for (int i = 0; i < input.length(); i++)
        {
            if (input.charAt(i) == value) count++;
        }
        return count;
    }

    protected String toDigitString(Integer[] input)
    {
        msStringBuilder builder = new msStringBuilder();
        for (int i = 0; i < input.length; i++)
        	builder.append(IntegerHelper.toText(input[i] % 10));
        return builder.toString();
    }

}
