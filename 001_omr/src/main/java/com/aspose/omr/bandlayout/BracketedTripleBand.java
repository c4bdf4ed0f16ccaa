/*
 * Splits the caption into three ranges: a leading one ending three scaled modules past a
 * half-module offset, a middle one four modules wide, and a trailing one four modules wide ending
 * at the scaled end less the end.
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

public class BracketedTripleBand extends AbstractBandRenderer {
	
	public BracketedTripleBand(BarcodeSettings3 bc, String x, String value, TextCaption text, String suffix, String aux, TextCaption auxText, LayoutEngine codecType) {
		super(bc, x, value, text, suffix, aux, auxText, codecType);
		}
	
	public BracketedTripleBand(BarcodeSettings3 bc, String x, String value, TextCaption text, String suffix, String aux, TextCaption auxText, LayoutEngine codecType, EncodeType encodeType) {
		super(bc, x, value, text, suffix, aux, auxText, codecType, encodeType);
	}
	
	@Override
	protected IntPair[] computeSegments(LayoutResult layout) {
		int step = layout.getBarcode().getScale();
		int earlyOffset = MathHelper.max(1, step / 2);
		Block main = layout.getBlock();
		// The middle range starts after half of the module count less five; e.g. step 2, width 95,
		// scale 1.0: 95 / 2 = 47, less 5 is 42, times 2 over 2 is 42, so the range runs from 43 to
		// 51.
		int middleOffset = earlyOffset + (int) MathHelper.round((double) (step * (main.getWidth() / step - 5) / 2.0f * main.getScale()));
		int middleEnd = middleOffset + (int) MathHelper.round((double) (4 * step * main.getScale()));
		int bias = main.getScaledEnd() - main.getEnd();
		int finalEnd = bias;
		int finalStart = earlyOffset + finalEnd - (int) MathHelper.ceil(4 * step * main.getScale());
		return (new IntPair[] {
				new IntPair(0, earlyOffset + (int) MathHelper.round((double) (3 * step * main.getScale()))),
				new IntPair(middleOffset, middleEnd),
				new IntPair(finalStart, finalEnd)});
	}
}
