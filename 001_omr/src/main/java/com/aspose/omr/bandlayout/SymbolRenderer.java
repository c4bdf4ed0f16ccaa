/*
 * Renders a barcode that can carry a text supplement. The constructor picks the supplement's
 * encode type from the main type. createSupplement builds a TextBarRenderer from the value text,
 * aux text and encoding caption, and returns null when the value text is null or empty.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.layout.LayoutFactory;
import com.aspose.omr.textcodec.LayoutEngine;

public class SymbolRenderer extends AbstractBarcodeRenderer {

    /**
     * Encode type handed to the supplement renderer.
     */
    private EncodeType mode;
    protected String valueText;
    protected String auxText;
    protected TextCaption encoding;

    public SymbolRenderer(BarcodeSettings3 context, String data, String textData, TextCaption placement, String valueText, String auxText, TextCaption encoding, LayoutEngine fontSource) {
        // Uses the context's encode type as the main type.
        this(context, data, textData, placement, valueText, auxText, encoding, fontSource, context.getEncodeType());
    }

    public SymbolRenderer(BarcodeSettings3 context, String data, String textData, TextCaption placement, String valueText, String auxText, TextCaption encoding, LayoutEngine fontSource, EncodeType type) {
        super(context, data, textData, placement, fontSource, type);
        this.mode = resolveMode(type);

        this.valueText = valueText;
        this.auxText = auxText;
        this.encoding = encoding;
    }

    @Override
    protected LayoutFactory createSupplement() {
        if (StringHelper.isNullOrEmpty(this.valueText)) return null;
        return new TextBarRenderer(this.context, this.valueText, this.auxText, this.encoding, this.fontSource, this.mode);
    }


    /**
     * Only UpcaGs1DatabarCoupon maps to DatabarExpandedStacked; every other type maps to
     * GS1Code128.
     */
    private EncodeType resolveMode(EncodeType type) {
        if (type == BarcodeTypes.UpcaGs1DatabarCoupon) return BarcodeTypes.DatabarExpandedStacked;
        return BarcodeTypes.GS1Code128;
    }
}
