/*
 * Draws a band made of a main bar run, a caption split into segments, and an optional supplement
 * placed to its right. createBlock measures the data, lays out the caption and, when a supplement
 * exists, chains its block through setNext and widens the extent by supplementGap. render scales
 * the canvas, lays out the bars, restores the scale, draws the caption through drawText and then
 * renders the supplement when valueText is not empty. Subclasses give only computeSegments, the
 * caption ranges that drawText passes to drawBars.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.LabelPosition;
import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.caption.CaptionLayout;
import com.aspose.omr.caption.IntPair;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.graphics2.Graphics;
import com.aspose.omr.graphics2.SvgCanvas;
import com.aspose.omr.layout.Block;
import com.aspose.omr.layout.LayoutBuilder;
import com.aspose.omr.layout.LayoutFactory;
import com.aspose.omr.layout.LayoutResult;
import com.aspose.omr.page.LayoutConfig;
import com.aspose.omr.textcodec.LayoutEngine;

abstract class AbstractBandRenderer extends SymbolRenderer {

	public AbstractBandRenderer(BarcodeSettings3 bc, String x, String value, TextCaption text, String suffix, String aux, TextCaption auxText, LayoutEngine codecType) {
		super(bc, x, value, text, suffix, aux, auxText, codecType);
		placement.getLine().setPixels(0);
	}
	
	public AbstractBandRenderer(BarcodeSettings3 bc, String x, String value, TextCaption text, String suffix, String aux, TextCaption auxText, LayoutEngine codecType,
			EncodeType encodeType) {
		super(bc, x, value, text, suffix, aux, auxText, codecType, encodeType);
		placement.getLine().setPixels(0);
	}
	
	@Override
	public void render(Graphics gfx, Point2 origin, LayoutResult layout) {
		// The block scale is applied before the bars are drawn. An SvgCanvas gets it as scale
		// with 1.0 for y; any other canvas gets it through setScale.
		if (TypeUtil.isInstance(gfx, SvgCanvas.class))
			TypeUtil.cast(gfx, SvgCanvas.class).scale(layout.getBlock().getScale(), 1.0f);
		else gfx.setScale(layout.getBlock().getScale());
		int y = origin.getY();
		// The caption's X is its leading offset and its Y the trailing one, the same pair
		// createBlock stores as start and extent.
		CaptionLayout markup = textPainter.layoutText(layout.getBlock().getScaledEnd(), layout.getBlock().getBounds());
		if (placement.getPosition() == LabelPosition.ABOVE) {
			y += markup.getSize().getHeight();
		}
		int[] spaces = layout.getRegion().getWidths();
		// The X is divided by the block scale because the canvas is already scaled; e.g. origin
		// 10, caption X 6 and scale 2.0 give 8, which is drawn at 16.
		Size grf = LayoutBuilder.layoutBarcode(gfx, new Point2(((int) MathHelper.round((double) ((origin.getX() + markup.getX()) / layout.getBlock().getScale()))), y), data, layout.getBarcode(), spaces);
		// Undoes the step taken before drawing: closes the SVG group, or sets the scale back to 1.0.
		// This must come before the text is drawn.
		if (TypeUtil.isInstance(gfx, SvgCanvas.class))
			TypeUtil.cast(gfx, SvgCanvas.class).closeGroup();
		else gfx.setScale(1.0f);
		drawText(gfx, origin.copy(), layout);
		if (!StringHelper.isEmpty(valueText)) {
			// e.g. a bar width of 100 at scale 1.5 gives 150; with caption offsets 6 and 4 and a
			// gap of 9, the supplement starts at origin X plus 169.
			int x = origin.getX() + ((int) MathHelper.round(grf.getWidth() * layout.getBlock().getScale())) + markup.getX() + markup.getY() + supplementGap();
			createSupplement().render(gfx, new Point2(x, origin.getY()), layout);
		}
	}
	
	@Override
	protected void drawText(Graphics gfx, Point2 origin, LayoutResult layout) {
		CaptionLayout markup = textPainter.layoutText(layout.getBlock().getScaledEnd(), layout.getBlock().getBounds());
		textPainter.setFont(layout.getBlock().getBounds());
		textPainter.drawBars(gfx, new IntRectangle(origin.getX() + markup.getX(), origin.getY(), layout.getBlock().getScaledEnd(), layout.getRegion().getSize()), computeSegments(layout));
	}
	
	@Override
	public Block createBlock(LayoutConfig layout, ScalingMode flags, int widthUnit) {
		Block block = new Block();
		int prefSizePx = LayoutBuilder.measureLength(data, layout);
		// The bar style gets 40 percent of widthUnit, truncated; e.g. 25 gives 10.
		block.setBounds(createBarStyle(layout.getScale(), prefSizePx, (int) (widthUnit * .4f)));
		CaptionLayout markup = textPainter.layoutText(prefSizePx, block.getBounds());
		block.setWidth(prefSizePx);
		block.setStart(markup.getX());
		block.setExtent(markup.getY());
		LayoutFactory tail = createSupplement();
		// The gap added to the extent here is the same one render adds before it places the
		// supplement.
		if (tail != null) {
			Block second = tail.createBlock(layout, flags, widthUnit);
			block.setNext(second);
			block.setExtent(block.getExtent() + supplementGap());
		}
		return block;
	}
	
	protected abstract IntPair[] computeSegments(LayoutResult layout);
}
