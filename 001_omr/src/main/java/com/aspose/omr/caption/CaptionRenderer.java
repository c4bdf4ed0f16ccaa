/*
 * Measures and draws one text caption from its TextSettings, using a LayoutEngine for text extents
 * and padding around the text. Nothing is measured or drawn when the caption is hidden or its text
 * is null or empty. measure and draw each measure the text again on their own, so draw does not
 * depend on an earlier measure call. Padding getFourth acts as the left inset, getThird as the
 * right, getFirst as the top and getSecond as the bottom, as the alignment code in layoutCaption
 * shows.
 */
package com.aspose.omr.caption;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.TextAlignment;
import com.aspose.omr.barcode4.TextSettings;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap.SizeF;
import com.aspose.omr.graphics2.Brush;
import com.aspose.omr.graphics2.Graphics;
import com.aspose.omr.graphics2.SvgTextLayout;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.textcodec.LayoutEngine;

/**
 * Renders a text caption.
 */
public class CaptionRenderer implements CaptionPart {
    private final LayoutEngine textMeasurer;

    private final TextSettings spec;

    /**
     * Result of the latest measure call, reset to zero at the start of each call; draw does not
     * read it.
     */
    private Size measured = new Size();

    public CaptionRenderer(LayoutEngine textMeasurer, TextSettings spec) {
        this.textMeasurer = textMeasurer;
        this.spec = spec;
    }

    @Override
    public Size measure(int availableWidth) {
        measured = new Size(0, 0);

        if (!spec.isVisible() || StringHelper.nullOrEmpty(spec.getText())) {
            return new Size(0, 0);
        }

        // Text gets the available width minus the horizontal padding, and the padding is added
        // back to the result. Example: width 200 with 5 px on each side gives the text 190; text
        // of 120x20 with 4 px top and bottom yields 130x28.
        Size size = measureText(spec.getText(), availableWidth - spec.getPadding().getFourth().getRoundedPixels() - spec.getPadding().getThird().getRoundedPixels(), spec.getFont().toSymbol()).copy();
        measured = new Size(size.getWidth() + spec.getPadding().getFourth().getRoundedPixels() + spec.getPadding().getThird().getRoundedPixels(), size.getHeight() + spec.getPadding().getFirst().getRoundedPixels() + spec.getPadding().getSecond().getRoundedPixels());
        return measured;
    }

    @Override
    public void draw(Graphics graphics, IntRectangle target) {
        if (spec.isVisible() && !StringHelper.nullOrEmpty(spec.getText())) {
            Brush brush = graphics.createBrush(BrushColor.fromColor(spec.getColor()));
            // The brush is disposed in finally, so it is released even when rendering or layout
            // throws.
            try {
                SvgTextLayout.renderText(spec.getText(), spec.getFont().toSymbol(), brush, RectangleF.fromRectangle(layoutCaption(target)), graphics, textMeasurer);
            } finally {
                if (brush != null) {
                    brush.dispose();
                }
            }
        }
    }

    private Size measureText(String text, float maxWidth, FontSource fontSource) {
        // With auto size the text is measured without a width limit and only the result is clamped
        // to maxWidth; otherwise the limit goes to the measurer itself.
        if (spec.isAutoSize()) {
            SizeF sizeF = textMeasurer.measure(text, Float.MAX_VALUE, fontSource);
            // Fractional extents are rounded up, so 12.3 px becomes 13 and the text is never cut
            // by rounding down.
            return new Size(
                    (int) MathHelper.ceiling(Math.min(maxWidth, sizeF.getWidth())),
                    (int) MathHelper.ceiling(sizeF.getHeight()));
        } else {
            SizeF sizeF = textMeasurer.measure(text, maxWidth, fontSource);
            return new Size(
                    (int) MathHelper.ceiling(sizeF.getWidth()),
                    (int) MathHelper.ceiling(sizeF.getHeight()));
        }
    }

    private IntRectangle layoutCaption(IntRectangle bounds) {
        Size measured = measureText(spec.getText(), bounds.getWidth() - spec.getPadding().getFourth().getRoundedPixels() - spec.getPadding().getThird().getRoundedPixels(), spec.getFont().toSymbol()).copy();
        // Only the height is checked against the bounds; text plus vertical padding taller than
        // the target raises OmrException.
        if (measured.getHeight() + spec.getPadding().getFirst().getRoundedPixels() + spec.getPadding().getSecond().getRoundedPixels() > bounds.getHeight()) {
            throw new OmrException(StringHelper.format("Can't render caption '{0}': not enough space", new Object[]{spec.getText()}));
        }

        int x = bounds.getX();
        if (spec.getAlignment() == TextAlignment.CENTER) {
            // Centers within the area left after the padding; integer division truncates. Example:
            // x 10, width 200, text 120, 5 px each side gives 10 + 5 + (200 - 120 - 10) / 2 = 50.
            x += spec.getPadding().getFourth().getRoundedPixels() + ((bounds.getWidth() - measured.getWidth() - spec.getPadding().getThird().getRoundedPixels() - spec.getPadding().getFourth().getRoundedPixels()) / 2);
        } else if (spec.getAlignment() == TextAlignment.LEFT) {
            x += spec.getPadding().getFourth().getRoundedPixels();
        } else {
            // Any alignment other than CENTER or LEFT is right-aligned, ending the text at the
            // right padding.
            x += (bounds.getWidth() - measured.getWidth() - spec.getPadding().getThird().getRoundedPixels());
        }

        // Vertical position is always centered within the padded area, whatever the horizontal
        // alignment.
        int y = bounds.getY() + spec.getPadding().getFirst().getRoundedPixels() + ((bounds.getHeight() - measured.getHeight() - spec.getPadding().getSecond().getRoundedPixels() - spec.getPadding().getFirst().getRoundedPixels()) / 2);
        return new IntRectangle(x, y, measured.getWidth(), measured.getHeight());
    }


}
