/*
 * Measures and draws the human-readable text of a barcode. layoutText reports the size the caption
 * needs, either as one block or, when options.isBold() is set, split around the bars. drawCodeText
 * renders the whole text aligned in a rectangle, while drawBars renders pieces of it between and
 * beside bar ranges. layoutParts stores the measured size in lastSize and drawBars places its text
 * with that value, so the split layout must be computed before drawBars. computeFontSize searches
 * for a font size at which the text does not wrap at a given width.
 */
package com.aspose.omr.caption;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.ElementFactory;
import com.aspose.omr.barcode4.LabelPosition;
import com.aspose.omr.barcode4.SymbolDescriptor;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.barcodelayout.LayoutOptions;
import com.aspose.omr.graphics2.Brush;
import com.aspose.omr.graphics2.Graphics;
import com.aspose.omr.graphics2.SvgTextLayout;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap.SizeF;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.textcodec.LayoutEngine;

public class CodeTextLayout   { 
	/*Text measurer*/
	private final LayoutEngine textMeasurer;
	/*Text to display*/
	private final String codeText;
	/*Text settings*/
	private final TextCaption settings;
	private final LayoutOptions options;
	/**
	 * Holds the size of the full text from the last layoutParts call; drawBars uses its height for
	 * every text and background band.
	 */
	private Size lastSize = new Size();
	private CaptionLayout layout;
	
	public CodeTextLayout(LayoutEngine textMeasurer, String codeText, TextCaption settings, LayoutOptions options)    {
		this.textMeasurer = textMeasurer;
		this.codeText = codeText;
		this.settings = settings;
		this.options = options;
	}
	
		
	/**
	 * Calculates text layout.
	 * @param maxWidth Maximum width of the text
	 * @param font Font of the text
	 * @return {@link CaptionLayout} object reference.
	 */
	public CaptionLayout layoutText(final int maxWidth, final SymbolDescriptor font)    {
		// Bold options take the split path, which also records lastSize and the widths of the
		// first character and the legacy text.
		if (options.isBold())    {
			return layoutParts(maxWidth, font);
		} else 	{
			Size size = new Size(0, 0);
			// A caption with no position, or empty text, yields a 0x0 size. Otherwise the height
			// adds settings.getLine() in rounded pixels, so a measured 60x14 with a line value of
			// 3 gives 60x17.
			if (settings.getPosition() != LabelPosition.NONE && !StringHelper.isNullOrEmpty(codeText)) {
				Size measured = measureClamped(codeText, maxWidth, font.toSymbol()).copy();
				size = new Size(measured.getWidth(), measured.getHeight() + settings.getLine().getRoundedPixels());
			}
			
			CaptionLayout layout = new CaptionLayout();
			layout.setSize(size.copy());
			return layout;
		}
	}
	
	private CaptionLayout layoutParts(final int maxWidth, final SymbolDescriptor font)    {
		this.layout = new CaptionLayout();
		this.layout.setSize(new Size(0, 0));
		if (settings.getPosition() == LabelPosition.NONE || StringHelper.isNullOrEmpty(codeText)) 
			return layout;
		// X holds the width of the first character, which drawBars draws to the left of the first
		// bar.
		if (options.isVisible()) {
			Size size = measureClamped(codeText.substring(0, 1), maxWidth, font.toSymbol());
            this.layout.setX (size.getWidth());
		}
		// Y holds the width of the legacy text, which drawBars draws after the last bar.
		if(options.isBordered()) {
            Size size = measureClamped(settings.getLegacyText(), maxWidth, font.toSymbol());
            this.layout.setY (size.getWidth());
		}
		this.lastSize = measureClamped(codeText, maxWidth, font.toSymbol());
		// The reported height is 70% of the text height, rounded: a 20-pixel text gives 14, while
		// lastSize keeps the full 20 for drawing.
		this.layout.setSize (new Size(this.lastSize.getWidth(), (int) MathHelper.round(this.lastSize.getHeight() * 0.7f)));
		return layout;
	}
	
    /**
     * Nothing is drawn when the caption is off or the text is empty. The brush is disposed in
     * finally, and alignCodeText may throw OmrException when the bounds are too short.
     */
    public void drawCodeText(final Graphics graphics, final IntRectangle bounds) {
    	if (settings.getPosition() != LabelPosition.NONE && !StringHelper.isNullOrEmpty(codeText))    {
    		Brush textBrush = graphics.createBrush(BrushColor.of(settings.getColor()));
			try {
				SvgTextLayout.renderText(codeText, settings.getFont().toSymbol(), textBrush, RectangleF.fromRectangle(alignCodeText(bounds)), graphics, textMeasurer);
			} finally {
	    		if (textBrush != null) textBrush.dispose();
			}
			
		}
	}
    
    /**
     * bars holds start and end offsets relative to bounds.getLeft(), and each text piece is drawn
     * over a rectangle first filled with the legacy colour. bars must be non-empty whenever the
     * first character or the legacy text is drawn.
     */
    public void drawBars(final Graphics graphics, final IntRectangle bounds, final IntPair[] bars) {
		if (settings.getPosition() != LabelPosition.NONE && !StringHelper.isNullOrEmpty(codeText))
		{
			Brush textBrush = graphics.createBrush(BrushColor.of(settings.getColor()));
			try {
				Brush backBrush = graphics.createBrush(BrushColor.of(settings.getLegacyColor()));
				try {
					int left = bounds.getLeft();
					int top = bounds.getY();
					switch (settings.getPosition())		{
						case ABOVE:
							break;
						case BELOW:
							top += bounds.getHeight()-lastSize.getHeight();
							break;
						case NONE:
						default:
							top += bounds.getHeight()-lastSize.getHeight();
							break;
						}
					String text = codeText;
					// The first character sits in a box as wide as itself, ending at the first
					// bar's start, and only the remaining text is drawn in the gaps.
					if(options.isVisible()) {
						final Size size = measureClamped(StringHelper.substring(codeText, 0, 1), 2147483647.0f, settings.getFont().toSymbol()).copy();
						
						graphics.fillShape(backBrush, new IntRectangle(left + bars[0].getStart() - size.getWidth(), top, size.getWidth(), lastSize.getHeight()));
						SvgTextLayout.renderText(StringHelper.substring(codeText, 0, 1), settings.getFont().toSymbol(), textBrush, RectangleF.fromRectangle(alignText(StringHelper.substring(codeText, 0, 1), new IntRectangle(left + bars[0].getStart() - size.getWidth() - 1, top + 1, size.getWidth() + 1, lastSize.getHeight()))).duplicate(), graphics, textMeasurer);
						text = StringHelper.substring(codeText, 1);
					}
					// Two bars leave one gap for the text and three bars leave two gaps; any other
					// count draws no middle text.
					if (bars.length == 2) {
						graphics.fillShape(backBrush, new IntRectangle(left + bars[0].getEnd(), top, bars[1].getStart() - bars[0].getEnd(), lastSize.getHeight()));
						SvgTextLayout.renderText(text, settings.getFont().toSymbol(), textBrush, RectangleF.fromRectangle(alignText(text, new IntRectangle(left + bars[0].getEnd(), top, bars[1].getStart() - bars[0].getEnd(), lastSize.getHeight()))).duplicate(), graphics, textMeasurer);
						}
					else if (bars.length == 3) {
						graphics.fillShape(backBrush, new IntRectangle(left + bars[0].getEnd(), top, bars[1].getStart() - bars[0].getEnd(), lastSize.getHeight()));
						graphics.fillShape(backBrush, new IntRectangle(left + bars[1].getEnd(), top, bars[2].getStart() - bars[1].getEnd(), lastSize.getHeight()));
						// The text splits at length/2, so odd lengths put the extra character on
						// the right: 12345 becomes 12 and 345. Each box starts 8 pixels left of
						// its gap and is 12 pixels wider, reaching 4 pixels past it.
						final String f1 = StringHelper.substring(text, 0, text.length() / 2);
						SvgTextLayout.renderText(f1, settings.getFont().toSymbol(), textBrush, RectangleF.fromRectangle(alignText(f1, new IntRectangle(left + bars[0].getEnd() - 8, top + 1, bars[1].getStart() - bars[0].getEnd() + 12, lastSize.getHeight()))).duplicate(), graphics, textMeasurer);
						final String f2 = StringHelper.substring(text, text.length() / 2);
						SvgTextLayout.renderText(f2, settings.getFont().toSymbol(), textBrush, RectangleF.fromRectangle(alignText(f2, new IntRectangle(left + bars[1].getEnd() - 8, top + 1, bars[2].getStart() - bars[1].getEnd() + 12, lastSize.getHeight()))).duplicate(), graphics, textMeasurer);
						}
					// The legacy text goes right after the end of the last bar, in a box as wide
					// as its unbounded measured width.
					if (options.isBordered())
						{
						final Size size2 = measureClamped(settings.getLegacyText(), 2.14748365E9f, settings.getFont().toSymbol()).copy();
						graphics.fillShape(backBrush, new IntRectangle(left + bars[bars.length - 1].getEnd(), top, size2.getWidth(), lastSize.getHeight()));
						SvgTextLayout.renderText(settings.getLegacyText(), settings.getFont().toSymbol(), textBrush, RectangleF.fromRectangle(alignText(settings.getLegacyText(), new IntRectangle(left + bars[bars.length - 1].getEnd(), top + 1, size2.getWidth(), lastSize.getHeight()))).duplicate(), graphics, textMeasurer);
						}
					}
					finally {
						if (backBrush != null) backBrush.dispose();
					}
				} finally {
	    		if (textBrush != null) textBrush.dispose();
			}
			
			}
	}
    
	/*Limits size of rendered text by width of bar code area*/
	private Size measureClamped(final String text, final float maxWidth, final FontSource fontSource) {
		// When settings.isVisible() is set, the text is measured on one unbounded line and only
		// its width is cut to maxWidth, so 130 becomes 100 for a maxWidth of 100. Otherwise
		// maxWidth is passed to the measurer as the layout width, so the height can reflect
		// wrapped lines.
		if(settings.isVisible()) {
			SizeF sizeF = textMeasurer.measure(text, Float.MAX_VALUE, fontSource);
			return new Size ((int)MathHelper.round(Math.min(maxWidth, sizeF.getWidth())), (int)MathHelper.round(sizeF.getHeight()));
		} else {
			SizeF sizeF = textMeasurer.measure(text, maxWidth, fontSource);
			return new Size ((int)MathHelper.round(sizeF.getWidth()), (int)MathHelper.round(sizeF.getHeight()));
		}

	}
	
    private Size measure(final String text, final float width, final FontSource fontSource) {
    	SizeF sizeF = textMeasurer.measure(text, width, fontSource);
		return new Size ((int)MathHelper.round(sizeF.getWidth()), (int)MathHelper.round(sizeF.getHeight()));
    }
	
	private IntRectangle alignCodeText(final IntRectangle bounds) {
		/*Limit size of rendered text by bar code area*/
		final Size size = measureClamped(codeText, bounds.getWidth(), settings.getFont().toSymbol()).copy();
		// Throws when the text height plus the rounded line value exceeds the bounds, e.g. 15 + 3
		// in a 16-pixel-high area.
		if (size.getHeight() + settings.getLine().getRoundedPixels() > bounds.getHeight())
			throw new OmrException(StringHelper.format("Can't render codetext '{0}': not enough space", codeText));
		int x = bounds.getX();
		// CENTER splits the spare width, so bounds 100 wide with text 60 wide gives x + 20; RIGHT
		// gives x + 40.
		switch (settings.getAlignment())	{
			case CENTER:
				x += (bounds.getWidth() - size.getWidth()) / 2;
				break;
			case LEFT:
				break;
			case RIGHT:
				x += bounds.getWidth() - size.getWidth();
				break;
			}
		int y = bounds.getY();
		// Only ABOVE keeps the top edge; BELOW, NONE and any other value push the text to the
		// bottom of the bounds.
		switch (settings.getPosition())		{
			case ABOVE:
				break;
			case BELOW:
				y += bounds.getHeight() - size.getHeight();
				break;
			case NONE:
			default:
				y += bounds.getHeight() - size.getHeight();
				break;
			}
		return new IntRectangle(x, y, size.getWidth(), size.getHeight());
	}
	
	/**
	 * Uses the same horizontal alignment as alignCodeText but keeps bounds.getY() and never
	 * throws; it is used for the pieces placed between bars.
	 */
	private IntRectangle alignText(final String text, final IntRectangle bounds) {
		final Size size = measureClamped(text, bounds.getWidth(), settings.getFont().toSymbol()).copy();
		int x = bounds.getX();
		switch (settings.getAlignment())	{
			case CENTER:
				x += (bounds.getWidth() - size.getWidth()) / 2;
				break;
			case LEFT:
				break;
			case RIGHT:
				x += bounds.getWidth() - size.getWidth();
				break;
			}
		return new IntRectangle(x, bounds.getY(), size.getWidth(), size.getHeight());
	}
	
    public void setFont(final SymbolDescriptor font) {
    	settings.setFont(font);
	}
    
	public int computeFontSize(final int maxWidth, final int maxHeight) {
		// Starts at maxHeight pixels and compares the height at maxWidth with the height on a
		// near-unlimited line; while the narrower measurement is taller, the size drops by 3.
		final SymbolDescriptor font = ElementFactory.copyOf(settings.getFont());
		font.getSpec().setPixels(maxHeight);
		int unboundedHeight = measure(codeText, 2.14748365E9f, font.toSymbol()).getHeight();
		int fittedHeight = measure(codeText, (float)maxWidth, font.toSymbol()).getHeight();
		// shrink the font while the text wraps within maxWidth
		while (fittedHeight > unboundedHeight && font.getSpec().getPixels() > 3.0f) {
			// The loop stops once the size is 3 pixels or less, so a maxHeight of 20 steps through
			// 20, 17, 14, 11, 8, 5 and 2 at most; the result is rounded.
			font.getSpec().setPixels(font.getSpec().getPixels() - 3.0f);
			unboundedHeight = measure(codeText, 2.14748365E9f, font.toSymbol()).getHeight();
			fittedHeight = measure(codeText, (float)maxWidth, font.toSymbol()).getHeight();
			}
		return font.getSpec().getRoundedPixels();
	}
	
	
}
