/*
 * Cuts the three caption ranges of TripleSegmentBand down to two. The first range is kept as it
 * is, the middle one is dropped, and the start of the last one moves left by three scaled modules.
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
 * UPC-E caption ranges: the start guard and the six-module end guard, with the digits in the one
 * gap between them.
 */
public class TwoBarRenderer extends TripleSegmentBand {

	public TwoBarRenderer(BarcodeSettings3 bc, String data, String value, TextCaption code, String suffix, String aux, TextCaption auxText, LayoutEngine strategy) {
		super(bc, data, value, code, suffix, aux, auxText, strategy);
	}

	/**
	 * Same as the constructor above, except that format is passed on to the base class.
	 */
	public TwoBarRenderer(BarcodeSettings3 bc, String data, String value, TextCaption code, String suffix, String aux, TextCaption auxText, LayoutEngine strategy, EncodeType format) {
		super(bc, data, value, code, suffix, aux, auxText, strategy, format);
	}

	@Override
	protected IntPair[] computeSegments(LayoutResult layout) {
		// The base call must return at least three ranges; the third one is changed in place
		// before it is returned.
		IntPair[] ranges = super.computeSegments(layout);
		// No centre guard; the end guard is six modules, three more than EAN-13's.
		ranges[2].setStart(ranges[2].getStart() - (int) MathHelper.ceil(3 * layout.getBarcode().getScale() * layout.getBlock().getScale()));
		// The shift is ceil(3 × barcode scale × block scale), so at least three full scaled
		// modules are moved; e.g. 3 × 2 × 1.1 = 6.6 gives 7.
		return new IntPair[] { ranges[0], ranges[2] };
	}
}
