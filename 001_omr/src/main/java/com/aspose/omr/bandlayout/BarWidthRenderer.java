/*
 * Keeps the band drawing, caption and supplement handling of AbstractBarcodeRenderer and replaces
 * only the row heights, delegating computeWidths to a FourStepSplitLayout built over the same
 * settings, pattern, text, caption and font source. The second constructor passes the encode type
 * only to the base, where it chooses the caption split.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.textcodec.LayoutEngine;

/**
 * GS1 DataBar Expanded Stacked on its own: the rows are laid out as in the stacked supplement,
 * wide data rows with three one-module separator rows between them.
 */
public class BarWidthRenderer extends AbstractBarcodeRenderer {
	/**
	 * Used only for row heights; its own caption and drawing are not used.
	 */
	private final FourStepSplitLayout rows;

	public BarWidthRenderer(BarcodeSettings3 bc, String data, String value, TextCaption code, LayoutEngine strategy) {
		super(bc, data, value, code, strategy);
		rows = new FourStepSplitLayout(bc, data, value, code, strategy);
	}

	public BarWidthRenderer(BarcodeSettings3 bc, String data, String value, TextCaption code, LayoutEngine strategy, EncodeType format) {
		super(bc, data, value, code, strategy, format);
		rows = new FourStepSplitLayout(bc, data, value, code, strategy);
	}

	@Override
	protected int[] computeWidths(int moduleWidth, int targetSize, ScalingMode flags) {
		// The module width, target size and mode are passed unchanged, so the split layout's rows
		// replace the base's single row.
		return rows.computeWidths(moduleWidth, targetSize, flags);
	}
}
