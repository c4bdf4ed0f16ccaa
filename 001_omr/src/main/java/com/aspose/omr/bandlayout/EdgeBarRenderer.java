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
 * UPC-A caption ranges: the start guard with the first digit (ten modules), the centre guard and
 * the last digit with the end guard (ten modules). The first and last digits are drawn outside.
 */
public class EdgeBarRenderer extends AbstractBandRenderer {

	public EdgeBarRenderer(BarcodeSettings3 bc, String data, String value, TextCaption code, String suffix, String aux, TextCaption auxText, LayoutEngine strategy) {
		super(bc, data, value, code, suffix, aux, auxText, strategy);
	}

	public EdgeBarRenderer(BarcodeSettings3 bc, String data, String value, TextCaption code, String suffix, String aux, TextCaption auxText, LayoutEngine strategy, EncodeType format) {
		super(bc, data, value, code, suffix, aux, auxText, strategy, format);
	}

	@Override
	protected IntPair[] computeSegments(LayoutResult layout) {
		int step = layout.getBarcode().getScale();
		int earlyOffset = MathHelper.max(1, step / 2);
		Block main = layout.getBlock();
		int middleOffset = earlyOffset + (int) MathHelper.round((double) (step * (main.getWidth() / step - 5) / 2.0f * main.getScale()));
		int middleEnd = middleOffset + (int) MathHelper.round((double) (4 * step * main.getScale()));
		int finalEnd = main.getScaledEnd() - main.getEnd();
		int finalStart = earlyOffset + finalEnd - (int) MathHelper.ceil(10 * step * main.getScale());
		return new IntPair[] {
				new IntPair(0, earlyOffset + (int) MathHelper.round((double) (10 * step * main.getScale()))),
				new IntPair(middleOffset, middleEnd),
				new IntPair(finalStart, finalEnd)};
	}
}
