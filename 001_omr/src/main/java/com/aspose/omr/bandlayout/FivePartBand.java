/*
 * Gives five widths for a band: equal start and stop parts with three one-module spacers between
 * them. Unscaled, the start is the module times the bar ratio. Scaled, the two wide parts split
 * what the spacers leave of targetSize, NEAREST lifts each to at least 33 modules, and
 * INTERPOLATION hands leftover pixels out one at a time from the first entry.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.textcodec.LayoutEngine;

public class FivePartBand extends AbstractBarcodeRenderer {
	
	public FivePartBand(BarcodeSettings3 bc, String data, String value, TextCaption code, LayoutEngine strategy) {
		super(bc, data, value, code, strategy);
		}
	
	public FivePartBand(BarcodeSettings3 bc, String data, String value, TextCaption code, LayoutEngine strategy, EncodeType format) {
		super(bc, data, value, code, strategy, format);
		}
	
	@Override
	protected int[] computeWidths(int moduleWidth, int targetSize, ScalingMode flags) {
		float unit=moduleWidth;
		int startWidth = (int) MathHelper.round(unit * context.getBarRatio());
		if (flags != ScalingMode.NONE) {
			// e.g. target 100, module 4: (100 - 12) / 2 = 44; NEAREST lifts it to 132.
			startWidth = (targetSize - 3 * moduleWidth) / 2;
			if(flags==ScalingMode.NEAREST)
				startWidth=startWidth<unit*33?(int)(unit*33):startWidth;
		}
		int spacerWidth=moduleWidth;
		int stopWidth = startWidth;
		int[] widths = new int[] { startWidth, spacerWidth, spacerWidth, spacerWidth, stopWidth };
		if (flags == ScalingMode.INTERPOLATION) {
			int shortfall = targetSize;
			for (int i = 0; i < widths.length; i++) {
				shortfall-= widths[i];
			}
			//distribute the shortfall
			int sp = 0;
			for (int i = 0; i < shortfall; i++) {
				widths[sp % widths.length]++;
				sp++;
			}
		}
		return widths;
	}
}
