/*
 * Gives three widths in the ratio 5 : 1 : 7 module units. Scaled, one unit is targetSize over 13,
 * rounded up, and each width is a whole multiple of it; any amount by which the three fall short
 * of targetSize goes to the middle entry.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.textcodec.LayoutEngine;

public class WeightedSplitLayout extends AbstractBarcodeRenderer {
	private float preAmble = 5;
	private float serial = 1;
	private float postAmble = 7;
	
	public WeightedSplitLayout(BarcodeSettings3 bc, String data, String value, TextCaption code, LayoutEngine strategy) {
		super(bc, data, value, code, strategy);
	}
	
	public WeightedSplitLayout(BarcodeSettings3 bc, String data, String value, TextCaption code, LayoutEngine strategy, EncodeType format) {
		super(bc, data, value, code, strategy, format);
	}
	
	@Override
	protected int[] computeWidths(int moduleWidth, int targetSize, ScalingMode flags) {
		float unit = moduleWidth;
		int startWidth = (int) MathHelper.round(unit * preAmble);
		int stopWidth = (int) MathHelper.round(unit * serial);
		int endWidth = (int) MathHelper.round(unit * postAmble);
		if (flags != ScalingMode.NONE) {
			float total = targetSize;
			float ratioSum = preAmble + postAmble + serial;
			// e.g. target 100: 100 / 13 rounds up to 8, giving 40, 8 and 56, which sum to 104, so
			// the middle entry is left as it is.
			float scaledUnit = (int) MathHelper.ceil(total / ratioSum);
			startWidth = (int) MathHelper.round(scaledUnit * preAmble);
			stopWidth = (int) MathHelper.round(scaledUnit * serial);
			endWidth = (int) MathHelper.round(scaledUnit * postAmble);
			if (startWidth + endWidth + stopWidth < targetSize) {
				stopWidth += targetSize - (startWidth + endWidth + stopWidth);
			}
		}
		return new int[] { startWidth, stopWidth, endWidth };
	}
}
