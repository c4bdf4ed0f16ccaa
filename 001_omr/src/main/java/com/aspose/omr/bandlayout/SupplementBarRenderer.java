/*
 * Plugs a FourStepSplitLayout into EdgeBarRenderer as the supplement. The layout is built from the
 * inherited context, value text, aux caption, encoding and font source.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.layout.LayoutFactory;
import com.aspose.omr.textcodec.LayoutEngine;

/**
 * UPC-A with a GS1 DataBar Expanded Stacked supplement, as the DataBar coupon draws it.
 */
public class SupplementBarRenderer extends EdgeBarRenderer {

	public SupplementBarRenderer(BarcodeSettings3 bc, String data, String value, TextCaption code, String suffix, String aux, TextCaption auxText, LayoutEngine strategy) {
		super(bc, data, value, code, suffix, aux, auxText, strategy);
	}

	@Override
	protected LayoutFactory createSupplement() {
		// A null or empty valueText builds no supplement: null is returned instead of a layout.
		if (StringHelper.isNullOrEmpty(valueText)) return null;
		return new FourStepSplitLayout(context, valueText, auxText, encoding, fontSource);
	}
}
