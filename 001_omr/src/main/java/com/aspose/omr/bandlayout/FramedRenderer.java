/*
 * Renders a barcode with side padding and an optional border. The constructor turns the border
 * thickness into insets: FRAME and FRAME_OUT get a left inset, BAR_OUT and FRAME_OUT get a top
 * inset, each twice the thickness. render shifts the barcode right by half the left inset plus the
 * scaled padding, lets the base class draw it, then draws the border from the unshifted
 * coordinates. createBlock and createRegion enlarge the layout by the same padding and insets.
 * drawText ignores its argument and uses the coordinates stored by the last render call.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.BorderType;
import com.aspose.omr.barcode4.LabelPosition;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.caption.CaptionLayout;
import com.aspose.omr.graphics2.Brush;
import com.aspose.omr.graphics2.Graphics;
import com.aspose.omr.layout.Block;
import com.aspose.omr.layout.LayoutResult;
import com.aspose.omr.layout.Region;
import com.aspose.omr.page.LayoutConfig;
import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.textcodec.LayoutEngine;

public class FramedRenderer extends AbstractBarcodeRenderer {

    /**
     * Padding coefficient from the context; times the layout scale it gives the padding on each
     * side.
     */
    private final int unitSize;
    /**
     * Left and top insets are twice the border thickness for the matching border types and 0
     * otherwise; only half of each is applied to a side.
     */
    private int leftInset = 0;
    private int topInset = 0;
    /**
     * Copy of the coordinates passed to the last render, read later by drawText.
     */
    private Point2 scratch = new Point2();

    public FramedRenderer(BarcodeSettings3 context, String data, String textData, TextCaption placement, LayoutEngine fontSource) {
        super(context, data, textData, placement, fontSource);
        this.unitSize = context.getPaddingSpec().getCoefficient();

        // The insets stay 0 for NONE or zero thickness. With thickness 3: FRAME_OUT gives left 6
        // and top 6, FRAME gives left 6 and top 0, BAR_OUT gives left 0 and top 6, and BAR gives 0
        // and 0.
        if (this.context.getPaddingSpec().getType() != BorderType.NONE && this.context.getPaddingSpec().getBorder().getRoundedPixels() != 0) {
            this.leftInset += this.context.getPaddingSpec().getType() == BorderType.FRAME || this.context.getPaddingSpec().getType() == BorderType.FRAME_OUT ? this.context.getPaddingSpec().getBorder().getRoundedPixels() * 2 : 0;
            this.topInset = this.context.getPaddingSpec().getType() == BorderType.BAR_OUT || this.context.getPaddingSpec().getType() == BorderType.FRAME_OUT ? this.context.getPaddingSpec().getBorder().getRoundedPixels() * 2 : 0;
        }
    }

    @Override
    public void render(Graphics graphics, Point2 coordinates, LayoutResult report) {
        // Saved first so that drawText gets the caller's original position.
        coordinates.copyTo(this.scratch);

        // Example: x=10, leftInset 6, barcode scale 2, unitSize 5 and block scale 1 give 10 + 3 +
        // 10 = 23.
        int x = coordinates.getX() + (this.leftInset / 2) + (int) MathHelper.round(report.getBarcode().getScale() * unitSize * report.getBlock().getScale());

        super.render(graphics, new Point2(x, coordinates.getY() + (this.topInset / 2)), report);

        // The border starts at the original coordinates, not the shifted ones, so it encloses the
        // padding.
        drawFrame(graphics, coordinates.copy(), report);
    }

    @Override
    public Block createBlock(LayoutConfig config, ScalingMode size, int directionality) {
        Block result = super.createBlock(config, size, directionality);
        // Adds padding on both sides, each equal to the scale times unitSize.
        result.setWidth(result.getWidth() + (config.getScale() * unitSize * 2));

        if (this.context.getPaddingSpec().getType() != BorderType.NONE && this.context.getPaddingSpec().getBorder().getRoundedPixels() > 0) {
            // Records half the left inset as both the start and the extent of the block.
            result.setStart(this.leftInset / 2);
            result.setExtent(this.leftInset / 2);
        }

        return result;
    }

    @Override
    public Region createRegion(LayoutConfig config, ScalingMode size, Block block, int directionality) {
        // Passes directionality reduced by topInset to the base class, then adds topInset back to
        // the region size, which keeps that height for the top border.
        Region result = super.createRegion(config, size, block, directionality - this.topInset);
        result.setSize(result.getSize() + this.topInset);

        return result;
    }

    @Override
    protected void drawText(Graphics graphics, Point2 coordinates, LayoutResult entries) {
        // Uses the stored coordinates, so the caption is not moved by the padding or the insets.
        super.drawText(graphics, this.scratch.copy(), entries);
    }

    private void drawFrame(Graphics graphics, Point2 coordinates, LayoutResult result) {
        // Nothing is drawn for NONE or for zero thickness.
        if (this.context.getPaddingSpec().getType() != BorderType.NONE && this.context.getPaddingSpec().getBorder().getRoundedPixels() != 0) {

            int y = coordinates.getY();
            Block block = result.getBlock();

            // Only the caption height is used here, to keep the border clear of the text.
            CaptionLayout textInfo = this.textPainter.layoutText(block.getScaledEnd(), block.getBounds());

            if (this.placement.getPosition() == LabelPosition.ABOVE)
                y += textInfo.getSize().getHeight();

            // bottom is the top of the lower bar: region size minus half the top inset and the
            // caption height, minus one more thickness for BAR and FRAME. Example: y=0, region
            // 100, topInset 0, caption 20 and FRAME with thickness 3 give 77.
            int bottom = y + result.getRegion().getSize() - (this.topInset / 2) - textInfo.getSize().getHeight() - (this.context.getPaddingSpec().getType() == BorderType.BAR || this.context.getPaddingSpec().getType() == BorderType.FRAME ? this.context.getPaddingSpec().getBorder().getRoundedPixels() : 0);
            Brush brush = graphics.createBrush(result.getBarcode().getLeftMargin());
            try {

                // The BAR types draw only a top bar and a bottom bar across the block's scaled
                // end.
                if (this.context.getPaddingSpec().getType() == BorderType.BAR || this.context.getPaddingSpec().getType() == BorderType.BAR_OUT) {
                    int x = coordinates.getX();
                    graphics.fillRectangle(brush, new RectangleF(x, y, block.getScaledEnd(), this.context.getPaddingSpec().getBorder().getRoundedPixels()));
                    graphics.fillRectangle(brush, new RectangleF(x, bottom, block.getScaledEnd(), this.context.getPaddingSpec().getBorder().getRoundedPixels()));
                }

                if (this.context.getPaddingSpec().getType() == BorderType.FRAME || this.context.getPaddingSpec().getType() == BorderType.FRAME_OUT) {
                    int x = coordinates.getX();
                    // The side bars reach from y through the bottom bar; in the example that is 77
                    // - 0 + 3 = 80.
                    int barHeight = (bottom - y + this.context.getPaddingSpec().getBorder().getRoundedPixels());
                    graphics.fillRectangle(brush, new RectangleF(x, y, this.context.getPaddingSpec().getBorder().getRoundedPixels(), barHeight));
                    // Places the right bar so that its right edge meets the block's scaled end.
                    graphics.fillRectangle(brush, new RectangleF(x + block.getScaledEnd() - this.context.getPaddingSpec().getBorder().getRoundedPixels(), y, this.context.getPaddingSpec().getBorder().getRoundedPixels(), barHeight));

                    graphics.fillRectangle(brush, new RectangleF(x, y, block.getScaledEnd(), this.context.getPaddingSpec().getBorder().getRoundedPixels()));
                    graphics.fillRectangle(brush, new RectangleF(x, bottom, block.getScaledEnd(), this.context.getPaddingSpec().getBorder().getRoundedPixels()));
                }
            } finally {
                if (brush != null) brush.dispose();
            }
        }
    }
}
