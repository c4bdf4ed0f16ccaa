/*
 * Computes three caption ranges for a band: a leading one, a middle one placed by the module count
 * of the block width, and a trailing one that ends at the scaled end less the end, with each edge
 * rounded at block scale.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.caption.IntPair;
import com.aspose.omr.layout.Block;
import com.aspose.omr.layout.LayoutResult;
import com.aspose.omr.textcodec.LayoutEngine;

public class TripleSegmentBand extends AbstractBandRenderer {
	
	public TripleSegmentBand(BarcodeSettings3 bc, String data, String value, TextCaption code, String suffix, String aux, TextCaption auxText, LayoutEngine strategy) {
		super(bc, data, value, code, suffix, aux, auxText, strategy);
		}
	
	public TripleSegmentBand(BarcodeSettings3 bc, String data, String value, TextCaption code, String suffix, String aux, TextCaption auxText, LayoutEngine strategy, EncodeType format) {
		super(bc, data, value, code, suffix, aux, auxText, strategy, format);
		}
	
	@Override
	protected IntPair[] computeSegments(LayoutResult layout) {
		int step = layout.getBarcode().getScale();
		int earlyOffset = MathHelper.max(1, step / 2);
		Block main = layout.getBlock();
		int middleOffset = earlyOffset + (int) MathHelper.round((double) (step * (main.getWidth() / step - 5) / 2.0f * main.getScale()));
		int middleEnd = middleOffset + (int) MathHelper.round((double) (4 * step * main.getScale()));
		int bias = main.getScaledEnd() - main.getEnd();
		int finalEnd = bias;
		// The trailing range is four scaled modules wide, rounded up, and moved right by the
		// half-module offset; e.g. step 2, scale 1.5, scaled end 150, end 10: 1 + 140 - 12 gives
		// 129 to 140, and the leading range is 0 to 10.
		int finalStart = earlyOffset + finalEnd - (int) MathHelper.ceil(4 * step * main.getScale());
		return (new IntPair[] {
				new IntPair(0, earlyOffset + (int) MathHelper.round((double) (3 * step * main.getScale()))),
				new IntPair(middleOffset, middleEnd),
				new IntPair(finalStart, finalEnd)});
	}
}
