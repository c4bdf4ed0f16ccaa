package com.aspose.omr.bandlayout;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.caption.IntPair;
import com.aspose.omr.layout.Block;
import com.aspose.omr.layout.LayoutResult;
import com.aspose.omr.textcodec.LayoutEngine;

/**
 * UPC-E caption ranges: the three-module start guard and the six-module end guard, with the digits
 * in the one gap between them.
 */
public class TwoBarRenderer extends AbstractBandRenderer {

	public TwoBarRenderer(BarcodeSettings3 bc, String data, String value, TextCaption code, String suffix, String aux, TextCaption auxText, LayoutEngine strategy) {
		super(bc, data, value, code, suffix, aux, auxText, strategy);
	}

	public TwoBarRenderer(BarcodeSettings3 bc, String data, String value, TextCaption code, String suffix, String aux, TextCaption auxText, LayoutEngine strategy, EncodeType format) {
		super(bc, data, value, code, suffix, aux, auxText, strategy, format);
	}

	@Override
	protected IntPair[] computeSegments(LayoutResult layout) {
		int step = layout.getBarcode().getScale();
		int earlyOffset = MathHelper.max(1, step / 2);
		Block main = layout.getBlock();
		int finalEnd = main.getScaledEnd() - main.getEnd();
		int finalStart = earlyOffset + finalEnd - (int) MathHelper.ceil(6 * step * main.getScale());
		return new IntPair[] {
				new IntPair(0, earlyOffset + (int) MathHelper.round((double) (3 * step * main.getScale()))),
				new IntPair(finalStart, finalEnd)};
	}
}
