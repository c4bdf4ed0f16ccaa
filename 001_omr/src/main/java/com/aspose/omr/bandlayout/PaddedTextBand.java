/*
 * Draws a multi-row text band with quiet zones on both sides. createBlock widens the block by both
 * zones, scaled. render saves the origin, draws the content shifted right by the left zone, then
 * frames it: the top and bottom rules span the zones, while the inner rules between rows stay
 * inside them. drawText ignores the origin it is given and uses the one saved by the latest
 * render, so render must run first.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.LabelPosition;
import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.graphics2.Brush;
import com.aspose.omr.graphics2.Graphics;
import com.aspose.omr.layout.Block;
import com.aspose.omr.layout.LayoutResult;
import com.aspose.omr.page.LayoutConfig;
import com.aspose.omr.textcodec.LayoutEngine;

public class PaddedTextBand extends AbstractBarcodeRenderer {
	/**
	 * Quiet zones in modules, read from the spacing spec at construction.
	 */
	private final int startMargin;
	private final int endMargin;
	private Point2 lastPosition;
	
	public PaddedTextBand(BarcodeSettings3 bc, String data, String value, TextCaption code, LayoutEngine strategy) {
		super(bc, data, value, code, strategy);
		startMargin = bc.getSpacingSpec().getQuietZoneLeft();
		endMargin = bc.getSpacingSpec().getQuietZoneRight();
	}
	
	@Override
	public Block createBlock(LayoutConfig layout, ScalingMode scalingFlags, int widthUnit) {
		Block block = super.createBlock(layout, scalingFlags, widthUnit);
		// e.g. scale 2, block scale 1.0 and zones of 10 and 10 add 40.
		block.setWidth(block.getWidth() + Math.round(layout.getScale() * block.getScale() * (startMargin + endMargin)));
		return block;
	}
	
	@Override
	public void render(Graphics canvas, Point2 origin, LayoutResult layout) {
		lastPosition = origin;
		super.render(canvas, new Point2(origin.getX() + Math.round(layout.getBarcode().getScale() * startMargin * layout.getBlock().getScale()), origin.getY()), layout);
		int y = origin.getY();
		if (placement.getPosition() == LabelPosition.ABOVE) {
			y += textPainter.layoutText(layout.getBlock().getScaledEnd(), layout.getBlock().getBounds()).getSize().getHeight();
		}
		Brush inkH = canvas.createBrush(layout.getBarcode().getLeftMargin());
		// xWidth is the band without its quiet zones; the outer rules add the zones back, the
		// inner rules don't.
		int xWidth = layout.getBlock().getScaledEnd() - Math.round(layout.getBarcode().getScale() * layout.getBlock().getScale() * (startMargin + endMargin));
		canvas.fillRectangle(inkH, new RectangleF(origin.getX(), y, xWidth + layout.getBarcode().getScale() * layout.getBlock().getScale() * (startMargin + endMargin), layout.getBarcode().getScale())
				);
		int[] widths = layout.getRegion().getWidths();
		for (int i = 0; i + 1 < widths.length; i++) {
			y += widths[i];
			// Inner rules start half a module past the left zone and are one module plus a pixel
			// shorter than xWidth; e.g. module 4, zone 10 and block scale 1.0 start them at origin
			// X plus 42.
			canvas.fillRectangle(inkH, new RectangleF(origin.getX() + layout.getBarcode().getScale() * layout.getBlock().getScale() * startMargin + Math.round(layout.getBarcode().getScale() / 2f), y - layout.getBarcode().getScale(), xWidth - layout.getBarcode().getScale() - 1, layout.getBarcode().getScale()));
		}
		y += widths[widths.length - 1];
		canvas.fillRectangle(inkH, new RectangleF(origin.getX(), y - layout.getBarcode().getScale(), xWidth + layout.getBarcode().getScale() * layout.getBlock().getScale() * (startMargin + endMargin), layout.getBarcode().getScale()));
	}
	
	@Override
	protected void drawText(Graphics canvas, Point2 origin, LayoutResult layout) {
		super.drawText(canvas, lastPosition, layout);
	}
	
	@Override
	protected int[] computeWidths(int moduleWidth, int targetSize, ScalingMode flags) {
		float unit = moduleWidth;
		int count = 1;
		for (char ch: data.toCharArray())
			if (ch == '\n') count++;
		// Unscaled rows take the spacing spec's aspect ratio, not the bar ratio.
		int stopWidth = Math.round(unit * context.getSpacingSpec().getAspectRatio());
		if (flags != ScalingMode.NONE) {
			float total = targetSize;
			// e.g. 2 rows, target 50, module 5: (50 - 15) / 2 = 17, giving 27 and 22;
			// INTERPOLATION then adds the missing pixel to the first row.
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
