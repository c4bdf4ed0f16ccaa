/*
 * Barcode renderer that adds no behaviour; its layout and drawing all come from
 * AbstractBarcodeRenderer unchanged.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.textcodec.LayoutEngine;

public class PlainRenderer extends AbstractBarcodeRenderer {
    public PlainRenderer(BarcodeSettings3 context, String data, String textData, TextCaption placement, LayoutEngine fontSource) {
        super(context, data, textData, placement, fontSource);
    }
}
