/*
 * Gives one width per token of the data: a wide entry first, then groups of three one-module
 * entries, each closed by a wide one. Scaled, 80 percent of targetSize, less one module per narrow
 * entry, is shared among the wide entries. drawText draws the code text over the next block's
 * scaled width and uses that block's bounds as its font.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.graphics2.Graphics;
import com.aspose.omr.layout.LayoutResult;
import com.aspose.omr.textcodec.LayoutEngine;

class FourStepSplitLayout extends TextBarRenderer {
	
	public FourStepSplitLayout(BarcodeSettings3 bc, String data, String value, TextCaption text, LayoutEngine codecType) {
		super(bc, data, value, text, codecType, BarcodeTypes.DatabarExpandedStacked);
	}
	
	@Override
	protected int[] computeWidths(int moduleWidth, int targetSize, ScalingMode flags) {
		float unit = moduleWidth;
		int count = StringHelper.split(data).length;
		int stopWidth = (int) MathHelper.round(unit * context.getBarRatio());
		if (flags != ScalingMode.NONE) {
			float total = targetSize;
			int digits = count;
			// e.g. 9 tokens: 1 + 8 / 4 = 3 wide and 6 narrow; with target 200 and module 2, 160 -
			// 12 = 148, so each wide entry is 49.
			int otherCodes = 1 + (digits - 1) / 4;
			int digitSpaces = digits - otherCodes;
			float homeSpace = 0.8f * total;
			int digitWidth = (int) homeSpace - digitSpaces * moduleWidth;
			stopWidth = digitWidth / otherCodes;
		}
		int[] spaces = new int[count];
		spaces[0] = stopWidth;
		for (int i = 1; i < count; i += 4) {
			spaces[i] = moduleWidth;
			spaces[i + 1] = moduleWidth;
			spaces[i + 2] = moduleWidth;
			spaces[i + 3] = stopWidth;
		}
		return spaces;
	}
	
	@Override
	protected void drawText(Graphics gfx, Point2 origin, LayoutResult layout) {
		// Font and width come from the next block, not the main one.
		textPainter.setFont(layout.getBlock().getNext().getBounds());
		int x = origin.getX();
		int y = origin.getY();
		int width = layout.getBlock().getNext().getScaledEnd();
		int height = layout.getRegion().getSize();
		textPainter.drawCodeText(gfx, new IntRectangle(x, y, width, height));
	}
}
