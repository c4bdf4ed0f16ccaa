/*
 * Gives one equal width per non-empty token of the data, splitting with the default separator and,
 * when that yields a single token, with semicolons.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.textcodec.LayoutEngine;

public class SemicolonSplitBand extends AbstractBarcodeRenderer {
	
	public SemicolonSplitBand(BarcodeSettings3 bc, String data, String value, TextCaption code, LayoutEngine strategy) {
		super(bc, data, value, code, strategy);
	}
	
	@Override
	protected int[] computeWidths(int moduleWidth, int targetSize, ScalingMode flags) {
		float avail = targetSize;
		float unit = moduleWidth;
		int stopWidth = (int) MathHelper.round(unit * context.getBarRatio());
		String[] tokens = StringHelper.split(data);
		if (tokens.length == 1)
			tokens = StringHelper.split(data, ';');
		int count = tokens.length;
		for (int i = 0; i < tokens.length; i++) {
			// Empty tokens only lower the count, so the result can be shorter than the token list.
			if (StringHelper.isEmpty(tokens[i]))
				count--;
		}
		if (flags == ScalingMode.INTERPOLATION)
			stopWidth = (int) MathHelper.ceil(avail / ((float) count));
		int[] spaces = new int[count];
		for (int i = 0; i < count; i++) {
			spaces[i] = stopWidth;
		}
		if (flags == ScalingMode.INTERPOLATION) {
			int sum = 0;
			for (int i = 0; i < spaces.length; i++) {
				sum += spaces[i];
			}
			int shortfall = targetSize - sum;
			int sp = 0;
			for (int i = 0; i < shortfall; i++) {
				spaces[sp % count]++;
				sp++;
			}
		}
		return spaces;
	}
}
