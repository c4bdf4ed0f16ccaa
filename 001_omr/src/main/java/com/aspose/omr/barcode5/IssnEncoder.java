/*
 * Normalizes free text into a 12-digit body starting with "977" and hands it to the inherited
 * EAN-13 formatting.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.options2.BaseOptions;

public class IssnEncoder extends Ean13Encoder {
    
    private static final String prefix = "977";
    
    public IssnEncoder(BaseOptions options) {
        super(options);
    }

    @Override
    public String format(String text) {
        return super.format(normalize2(text));
    }
    
    public static String normalize2(String text)
    {
        String result = com.aspose.omr.barcode8.BarcodeEncoder.filterChars(text, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS);

        if (result.length() == 8)
            result = StringHelper.substring(result, 0, 7);

        // A 7-character result always gets "977" prepended, even if it already starts with it. For
        // example, "12345679" is cut to "1234567" and becomes "9771234567" before fitToWidth.
        if (!StringHelper.startsWith(result, prefix) || result.length() == 7)
            result = StringHelper.concat(new String[]{prefix, result});

        return com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(result, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, 12);
    }

}
