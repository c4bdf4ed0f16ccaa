/*
 * Supplies the start guard "1010" and the stop guard "201" to the DigitBarWriter base, passing the
 * options straight to its constructor.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.options2.BaseOptions;

public class Code2of5 extends DigitBarWriter {
    public Code2of5(BaseOptions baseOptions) {
        super(baseOptions);
    }

    @Override // com.aspose.omr.barcode5.DigitBarWriter
    protected String startGuard() {
        return "1010";
    }

    @Override // com.aspose.omr.barcode5.DigitBarWriter
    protected String stopGuard() {
        return "201";
    }
}
