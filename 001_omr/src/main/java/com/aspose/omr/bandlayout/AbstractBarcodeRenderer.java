/*
 * Lays out and draws a barcode band in two stages. createBlock measures the horizontal layout: bar
 * width, caption font, caption overhangs and a chained supplement block. createRegion then builds
 * the vertical layout, row heights plus caption height, from that block. createResult and
 * createResultWithSize combine both stages into a LayoutResult; the latter also picks a module
 * scale or stretch factor and centres the code. render draws the bars, caption and supplement from
 * that result, and the supplement goes through the same LayoutFactory calls, chained after the
 * main band.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.ElementFactory;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.InitMode;
import com.aspose.omr.barcode4.LabelPosition;
import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.barcode4.SymbolDescriptor;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.barcodelayout.SettingsFactory;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.caption.CaptionLayout;
import com.aspose.omr.caption.CodeTextLayout;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.graphics2.Graphics;
import com.aspose.omr.graphics2.SvgCanvas;
import com.aspose.omr.layout.Block;
import com.aspose.omr.layout.LayoutBuilder;
import com.aspose.omr.layout.LayoutFactory;
import com.aspose.omr.layout.LayoutResult;
import com.aspose.omr.layout.Region;
import com.aspose.omr.page.LayoutConfig;
import com.aspose.omr.textcodec.LayoutEngine;

/**
 * Draws a pattern string as one band of bars with its code text caption, plus an optional
 * supplement after it. Subclasses change the row heights (computeWidths), the caption or the
 * supplement.
 */
public class AbstractBarcodeRenderer implements LayoutFactory {

	/**
	 * Read here only for the supplement gap.
	 */
	protected final BarcodeSettings3 context;
	/** The pattern string handed to LayoutBuilder. */
	protected final String data;
	/**
	 * Supplies the caption position, font and sizing mode.
	 */
	protected final TextCaption placement;
	protected final LayoutEngine fontSource;
	protected final CodeTextLayout textPainter;

	public AbstractBarcodeRenderer(BarcodeSettings3 context, String data, String textData, TextCaption placement, LayoutEngine fontSource) {
		this(context, data, textData, placement, fontSource, context.getEncodeType());
	}

	public AbstractBarcodeRenderer(BarcodeSettings3 context, String data, String textData, TextCaption placement, LayoutEngine fontSource, EncodeType type) {
		this.context = context;
		this.data = data;
		this.placement = placement;
		this.fontSource = fontSource;
		// The encode type picks how the caption is split around the bars.
		this.textPainter = new CodeTextLayout(fontSource, textData, placement, SettingsFactory.forKind(type));
	}

	/**
	 * Lays out at the config's own scale. The block gets 1.4 times the rows, so the caption font may
	 * take up to 0.4 of that, and the bars get the rows.
	 */
	@Override
	public LayoutResult createResult(LayoutConfig config) {
		LayoutResult result = new LayoutResult(config, ScalingMode.NONE);
		// Example: 50 rows give a block size of 70, which is what the caption font is fitted
		// against.
		result.setBlock(createBlock(config, ScalingMode.NONE, (int) (config.getRows() * 1.4f)));
		result.setRegion(createRegion(config, ScalingMode.NONE, result.getBlock(), config.getRows()));
		return result;
	}

	/**
	 * Fits the code into width by height. NEAREST picks the largest whole module width that fits,
	 * INTERPOLATION stretches the bars by the block scale to the exact width. The code is centred
	 * through the result offsets.
	 */
	@Override
	public LayoutResult createResultWithSize(LayoutConfig config, int width, int height, ScalingMode style) {
		LayoutConfig fitted = config;
		if (style == ScalingMode.NEAREST) {
			int scale = 1;
			// Stops as well when a wider module no longer widens the bars, as with empty data.
			while (LayoutBuilder.measureLength(data, new LayoutConfig(config, scale + 1)) > LayoutBuilder.measureLength(data, new LayoutConfig(config, scale))
					&& fits(new LayoutConfig(config, scale + 1), width, height, style))
				scale++;
			fitted = new LayoutConfig(config, scale);
		}
		LayoutResult result = new LayoutResult(fitted, style);
		Block block = createBlock(fitted, style, height);
		// The positive-width check avoids dividing by zero. Example: width 300, combined end 20
		// and combined width 140 give a scale of 2.0, which the supplement block shares.
		if (style == ScalingMode.INTERPOLATION && block.getCombinedWidth() > 0) {
			float scale = (width - block.getCombinedEnd()) / (float) block.getCombinedWidth();
			block.setScale(scale);
			if (block.getNext() != null)
				block.getNext().setScale(scale);
		}
		result.setBlock(block);
		result.setRegion(createRegion(fitted, style, block, height));
		// Example: a width of 300 with a scaled end of 280 gives an offset of 10; a code larger
		// than the target gets 0, not a negative offset.
		result.setOffsetX(MathHelper.max(0, (width - block.getCombinedScaledEnd()) / 2));
		result.setOffsetY(MathHelper.max(0, (height - result.getRegion().getCombinedSize()) / 2));
		return result;
	}

	/**
	 * Whether the bars and the caption laid out at this config take no more than width by height.
	 */
	private boolean fits(LayoutConfig config, int width, int height, ScalingMode style) {
		Block block = createBlock(config, style, height);
		return block.getCombinedScaledEnd() <= width && createRegion(config, style, block, height).getCombinedSize() <= height;
	}

	/**
	 * Width of the bars, the caption font fitted to them and the caption parts left and right of
	 * them. A supplement's block is chained as next, after the supplement gap.
	 */
	@Override
	public Block createBlock(LayoutConfig config, ScalingMode style, int size) {
		Block block = new Block();
		int width = LayoutBuilder.measureLength(data, config);
		// The caption font is fitted to the bar width and to DEFAULT_RATIO of size.
		block.setBounds(createBarStyle(config.getScale(), width, (int) (size * TextCaption.DEFAULT_RATIO)));
		CaptionLayout caption = textPainter.layoutText(width, block.getBounds());
		block.setWidth(width);
		// start and extent hold the caption parts that stick out to the left and right of the
		// bars; the supplement gap is added to extent.
		block.setStart(caption.getX());
		block.setExtent(caption.getY());
		LayoutFactory tail = createSupplement();
		if (tail != null) {
			// The supplement's block gets the same config, mode and size as the main band.
			block.setNext(tail.createBlock(config, style, size));
			block.setExtent(block.getExtent() + supplementGap());
		}
		return block;
	}

	/**
	 * Row heights from computeWidths plus the caption height. With a fill mode the caption comes
	 * out of size; without one the bars get all of size. A supplement's region is the parent.
	 */
	@Override
	public Region createRegion(LayoutConfig config, ScalingMode style, Block block, int size) {
		// The caption height is measured at the scaled bar width, the same call render and
		// drawText make.
		int captionHeight = textPainter.layoutText(block.getScaledEnd(), block.getBounds()).getSize().getHeight();
		// Example: size 100 with a caption of 20 gives the rows 80 in a fill mode and 100 with
		// NONE.
		int[] widths = computeWidths(config.getScale(), style == ScalingMode.NONE ? size : size - captionHeight, style);
		int total = 0;
		for (int i = 0; i < widths.length; i++)
			total += widths[i];
		// The region height is the sum of the rows plus the caption.
		Region region = new Region(total + captionHeight);
		region.setWidths(widths);
		LayoutFactory tail = createSupplement();
		if (tail != null)
			region.setParent(tail.createRegion(config, style, block.getNext(), size));
		return region;
	}

	/**
	 * Bars first, at the block scale, then the caption, then the supplement to the right.
	 */
	@Override
	public void render(Graphics g, Point2 corner, LayoutResult layout) {
		// The scale applies only to the bars; it is undone before the caption is drawn, so the
		// text is not stretched.
		Block block = layout.getBlock();
		// An SvgCanvas takes the block scale as a group; any other canvas through setScale.
		if (TypeUtil.isInstance(g, SvgCanvas.class))
			TypeUtil.cast(g, SvgCanvas.class).scale(block.getScale(), 1.0f);
		else g.setScale(block.getScale());
		int y = corner.getY();
		CaptionLayout caption = textPainter.layoutText(block.getScaledEnd(), block.getBounds());
		// With the caption above, the bars move down by its height.
		if (placement.getPosition() == LabelPosition.ABOVE)
			y += caption.getSize().getHeight();
		// x is divided by the scale the canvas multiplies it by.
		Size bars = LayoutBuilder.layoutBarcode(g, new Point2((int) MathHelper.round((double) ((corner.getX() + caption.getX()) / block.getScale())), y), data, layout.getBarcode(), layout.getRegion().getWidths());
		if (TypeUtil.isInstance(g, SvgCanvas.class))
			TypeUtil.cast(g, SvgCanvas.class).closeGroup();
		else g.setScale(1.0f);
		// Gets a copy of the corner, so the drawing cannot move the caller's point.
		drawText(g, corner.copy(), layout);
		LayoutFactory tail = createSupplement();
		if (tail != null) {
			// The supplement starts after the scaled bar width, both caption overhangs and the
			// gap.
			int x = corner.getX() + (int) MathHelper.round(bars.getWidth() * block.getScale()) + caption.getX() + caption.getY() + supplementGap();
			tail.render(g, new Point2(x, corner.getY()), layout);
		}
	}

	/**
	 * Draws the code text as one block over the scaled width and the region height.
	 */
	protected void drawText(Graphics g, Point2 corner, LayoutResult layout) {
		Block block = layout.getBlock();
		CaptionLayout caption = textPainter.layoutText(block.getScaledEnd(), block.getBounds());
		textPainter.setFont(block.getBounds());
		// The text box starts at the caption's left offset and spans the scaled bar width and the
		// region height.
		textPainter.drawCodeText(g, new IntRectangle(corner.getX() + caption.getX(), corner.getY(), block.getScaledEnd(), layout.getRegion().getSize()));
	}

	/**
	 * One row height per row of bars. A plain band is one row that takes all of targetSize.
	 */
	protected int[] computeWidths(int moduleWidth, int targetSize, ScalingMode flags) {
		// Gets the bar height left after the caption, or all of size with NONE.
		return new int[] { targetSize };
	}

	/**
	 * The renderer of the text drawn after the bars, or null when there is none.
	 */
	protected LayoutFactory createSupplement() {
		return null;
	}

	/**
	 * The caption font: a copy of the caption's own, sized to fit maxWidth and maxHeight when the
	 * caption mode is AUTO.
	 */
	protected SymbolDescriptor createBarStyle(int scale, int maxWidth, int maxHeight) {
		// Copies the font, so AUTO sizing never changes the caption's own font.
		SymbolDescriptor font = ElementFactory.copyOf(placement.getFont());
		if (placement.getMode() == InitMode.AUTO)
			font.getSpec().setPixels(textPainter.computeFontSize(maxWidth, maxHeight));
		return font;
	}

	/**
	 * Space in pixels between the bars and the supplement.
	 */
	protected int supplementGap() {
		// The gap is rounded to whole pixels.
		return (int) MathHelper.round(context.getChecksumSpec().getGap().getPixels());
	}
}
