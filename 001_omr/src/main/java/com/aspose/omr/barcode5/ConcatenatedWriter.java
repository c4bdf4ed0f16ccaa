/*
 * Overrides the joining step so the two texts are concatenated with no separator, "12" and "AB"
 * giving "12AB".
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.options2.BaseOptions;

public class ConcatenatedWriter extends MicroPdf417ConcatWriter {

    public ConcatenatedWriter(BaseOptions options){
        super(options);
    }

    @Override
    public String combine(String startPattern1, String dataPattern1) {
        return startPattern1 + dataPattern1;
    }
}
