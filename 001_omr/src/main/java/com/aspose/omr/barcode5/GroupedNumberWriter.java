/*
 * Formats the human-readable line of a pattern barcode as groups of 5, 3, 3 and 2 characters, then
 * the rest.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.options2.BaseOptions;

public class GroupedNumberWriter extends PatternBarcodeEncoder {
    public GroupedNumberWriter(BaseOptions options) {
        super(options);
    }

    @Override
    protected String formatHumanReadable(String text) {
        // Добавлены точки между группами и пробел перед последней.
        msStringBuilder humanReadableText = new msStringBuilder(text.length() + 5);
        // The second argument of substring is a length, so the cuts fall at 5, 8, 11 and 13; for
        // example, "1234567890123456" becomes "12345.678.901.23 456".
        humanReadableText.append(StringHelper.substring(text, 0, 5));
        humanReadableText.append('.');
        humanReadableText.append(StringHelper.substring(text, 5, 3));
        humanReadableText.append('.');
        humanReadableText.append(StringHelper.substring(text, 8, 3));
        humanReadableText.append('.');
        humanReadableText.append(StringHelper.substring(text, 11, 2));
        humanReadableText.append(' ');
        humanReadableText.append(StringHelper.substringFrom(text, 13));
        return humanReadableText.toString();
    }
}
