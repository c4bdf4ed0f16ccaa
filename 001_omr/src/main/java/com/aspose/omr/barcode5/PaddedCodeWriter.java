/*
 * Renders text as a framed run string by encoding it with ExpandedDataBarEncoder, packing the
 * result into binary data, turning that into runs and framing the bits.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.encoding2.BinaryEncoder;
import com.aspose.omr.encoding2.ExpandedDataBarEncoder;
import com.aspose.omr.options2.CountOptions;

public class PaddedCodeWriter extends BarcodeEncoder {
    protected boolean linkageFlag = false;
    protected boolean strictMode = false;

    public PaddedCodeWriter(CountOptions parameters) {
        super(parameters);
        // Both flags come from the options once and are passed to ExpandedDataBarEncoder on every
        // format call.
        this.linkageFlag = parameters.getLinkageFlag();
        this.strictMode = parameters.getStrictMode();
    }

    @Override
    public String format(String text) {
        text = ExpandedDataBarEncoder.encode(text, this.linkageFlag, this.strictMode);
        // Each step consumes the previous string, so the order cannot change.
        text = BinaryEncoder.buildRunString(BinaryEncoder.encodeBinaryData(text), '0');
        text = BinaryEncoder.frameBits(text);
        return text;
    }
}
