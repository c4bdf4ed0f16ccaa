/*
 * Renders a band with one row per line break plus one and frames it with rules one module thick,
 * drawn with a brush made from the barcode's getLeftMargin value. computeWidths gives each row's
 * height. render draws the content through the superclass, then a rule at the top, a shorter rule
 * at each boundary between rows, and a rule at the bottom.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.LabelPosition;
import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.caption.CaptionLayout;
import com.aspose.omr.graphics2.Brush;
import com.aspose.omr.graphics2.Graphics;
import com.aspose.omr.layout.LayoutResult;
import com.aspose.omr.textcodec.LayoutEngine;

public class MultiLineTextBand extends AbstractBarcodeRenderer {
	/**
	 * Inset of the inner rules from each side, in modules before block scaling; e.g. module 2 at
	 * scale 1.0 cuts 24 pixels from each end.
	 */
	private int horizontalInset=12;
	
	public MultiLineTextBand(BarcodeSettings3 bc, String data, String value, TextCaption code, LayoutEngine strategy) {
		super(bc, data, value, code, strategy);
	}
	
	@Override
	public void render(Graphics canvas, Point2 origin, LayoutResult layout) {
		super.render(canvas, origin.copy(), layout);
		int y = origin.getY();
		CaptionLayout markup = textPainter.layoutText(layout.getBlock().getScaledEnd(), layout.getBlock().getBounds());
		if (placement.getPosition() == LabelPosition.ABOVE) {
			y += markup.getSize().getHeight();
		}
		Brush inkH = canvas.createBrush(layout.getBarcode().getLeftMargin());
		try {
			int xWidth=layout.getBlock().getScaledEnd()-layout.getBlock().getEnd();
			int mw=layout.getBarcode().getScale();
			int mw2=(int)(MathHelper.ceil(mw*horizontalInset*layout.getBlock().getScale()));
			// The outer rules start one pixel in and are one pixel shorter than the band.
			canvas.fillRectangle(inkH, new RectangleF(1+origin.getX(), y, xWidth-1, mw));
			// Stopping before the last row puts rules only between rows; the last row moves y to
			// the bottom rule, which is drawn one module above that edge.
			for(int i=0;i+1<layout.getRegion().getWidths().length;i++) {
				y+=layout.getRegion().getWidths()[i];
				canvas.fillRectangle(inkH, new RectangleF(origin.getX()+mw2, y-mw, xWidth-mw2*2, mw));
				}
			y+=layout.getRegion().getWidths()[layout.getRegion().getWidths().length-1];
			canvas.fillRectangle(inkH, new RectangleF(1+origin.getX(), y-mw, xWidth-1, mw));
			}
		finally {
			// The brush is disposed in finally, so it is released even if a fill fails.
			if (inkH != null)  inkH.dispose();
			}
		}

	@Override
	protected int[] computeWidths(int moduleWidth, int targetSize, ScalingMode flags) {
		float unit = moduleWidth;
		int stopWidth = (int) MathHelper.round(unit * context.getBarRatio());
		int count = 1;
		for (char ch: StringHelper.toCharArray(data))
			if (ch == '\n') count++;
		if (flags != ScalingMode.NONE) {
			float total = targetSize;
			// e.g. 3 rows, target 100, module 4: (100 - 16) / 3 = 28, so the rows are 36, 32 and
			// 32, which sum to 100 and leave nothing to interpolate.
			float avail = total - (1 + count) * moduleWidth;
			stopWidth = (int) avail / count;
		}
		int[] spaces = new int[count];
		spaces[0] = stopWidth + 2 * moduleWidth;
		for (int i = 1; i < count; i++) {
			spaces[i] = stopWidth + moduleWidth;
		}
		//interpolate space widths
		if (flags == ScalingMode.INTERPOLATION) {
			int sum = 0;
			for (int i = 0; i < count; i++) {
				sum += spaces[i];
			}
			//distribute shortfall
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
