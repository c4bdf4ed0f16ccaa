/*
 * Widens the outer caption ranges of a three-range band so that the edge digits sit beside the
 * guards. It starts from the ranges TripleSegmentBand computes and moves the end of the first
 * range and the start of the third outward by seven modules, at the current module width and block
 * scale.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.caption.IntPair;
import com.aspose.omr.layout.LayoutResult;
import com.aspose.omr.textcodec.LayoutEngine;

/**
 * UPC-A caption ranges: the start guard with the first digit, the centre guard, and the last digit
 * with the end guard. The first and last digits are drawn outside the bars.
 */
public class EdgeBarRenderer extends TripleSegmentBand {

	public EdgeBarRenderer(BarcodeSettings3 bc, String data, String value, TextCaption code, String suffix, String aux, TextCaption auxText, LayoutEngine strategy) {
		super(bc, data, value, code, suffix, aux, auxText, strategy);
	}

	public EdgeBarRenderer(BarcodeSettings3 bc, String data, String value, TextCaption code, String suffix, String aux, TextCaption auxText, LayoutEngine strategy, EncodeType format) {
		super(bc, data, value, code, suffix, aux, auxText, strategy, format);
	}

	@Override
	protected IntPair[] computeSegments(LayoutResult layout) {
		// The returned array is changed in place and must hold at least three ranges.
		IntPair[] ranges = super.computeSegments(layout);
		int step = layout.getBarcode().getScale();
		float scale = layout.getBlock().getScale();
		// The outer ranges also take in the seven modules of the first and of the last digit.
		ranges[0].setEnd(ranges[0].getEnd() + (int) MathHelper.round((double) (7 * step * scale)));
		ranges[2].setStart(ranges[2].getStart() - (int) MathHelper.ceil(7 * step * scale));
		return ranges;
	}
}
