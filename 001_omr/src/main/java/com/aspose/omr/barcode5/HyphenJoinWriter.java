/*
 * Changes only how PostnetWriter joins its two descriptive texts: they are placed around a hyphen,
 * so "A" and "B" give "A-B".
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.options2.BaseOptions;

public class HyphenJoinWriter extends PostnetWriter {
    public HyphenJoinWriter(BaseOptions options) {
        super(options);
    }

    @Override
    public String combine(String startPattern, String dataPattern) {
        return StringHelper.concatAll(new String[]{startPattern, "-", dataPattern});
    }
}
