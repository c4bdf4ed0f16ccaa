/*
 * Lays out and draws a barcode a quarter turn from its base renderer. Layout asks the base class
 * for a result with width and height exchanged. Drawing turns the canvas, lets the base class draw
 * the code upright at the origin, then turns the canvas back.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.graphics2.Graphics;
import com.aspose.omr.layout.LayoutResult;
import com.aspose.omr.page.LayoutConfig;
import com.aspose.omr.textcodec.LayoutEngine;

/**
 * A patch code on a paper page: the code is turned a quarter, so its bars run across the page and
 * the code runs down it.
 */
public class RotatedBarcodeRenderer extends AbstractBarcodeRenderer {

	public RotatedBarcodeRenderer(BarcodeSettings3 bc, String data, String value, TextCaption code, LayoutEngine strategy) {
		super(bc, data, value, code, strategy);
	}

	/**
	 * The page width becomes the bar length and the page height the code length.
	 */
	@Override
	public LayoutResult createResultWithSize(LayoutConfig config, int width, int height, ScalingMode style) {
		// The base layout runs with height and width exchanged, so its offsets come back on the
		// code's own axes; the next lines swap them back to page axes.
		LayoutResult result = super.createResultWithSize(config, height, width, style);
		int offset = result.getOffsetX();
		result.setOffsetX(result.getOffsetY());
		result.setOffsetY(offset);
		return result;
	}

	/**
	 * Draws the upright code at the origin of a canvas turned 90 degrees about the corner, moved
	 * right by the bar length so that the code stays right of the corner.
	 */
	@Override
	public void render(Graphics g, Point2 corner, LayoutResult layout) {
		// The shift right equals the region size, so the turned code lands right of the corner;
		// e.g. corner (10, 20) with size 50 translates by (60, 20).
		float dx = corner.getX() + layout.getRegion().getSize();
		g.translate(dx, corner.getY());
		g.rotate(90);
		super.render(g, new Point2(0, 0), layout);
		// The rotation and translation are undone in reverse order, so the caller's canvas is left
		// exactly as it was handed in for whatever it draws next.
		g.rotate(-90);
		g.translate(-dx, -corner.getY());
	}
}
