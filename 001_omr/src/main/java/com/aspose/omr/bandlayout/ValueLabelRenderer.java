/*
 * Renderer that passes all its arguments unchanged to TripleSegmentBand and adds no behaviour of
 * its own.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.textcodec.LayoutEngine;

public class ValueLabelRenderer extends TripleSegmentBand {


    public ValueLabelRenderer(BarcodeSettings3 context, String data, String textData, TextCaption placement, String valueText, String auxText, TextCaption encoding, LayoutEngine fontSource) {
        super(context, data, textData, placement, valueText, auxText, encoding, fontSource);
    }
}
