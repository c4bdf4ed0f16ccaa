/*
 * Renders the supplement symbol from the layout's next block. It scales the graphics by that
 * block's scale, lays out the bars, undoes the scaling and then draws the caption. The bar widths
 * are a single entry of 80% of directionality. The caption goes into a rectangle sized by the next
 * block's scaled end and the parent region's combined size.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.LabelPosition;
import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.caption.CaptionLayout;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.graphics2.Graphics;
import com.aspose.omr.layout.LayoutBuilder;
import com.aspose.omr.layout.LayoutResult;
import com.aspose.omr.graphics2.SvgCanvas;
import com.aspose.omr.textcodec.LayoutEngine;

class TextBarRenderer extends AbstractBarcodeRenderer {

    public TextBarRenderer(BarcodeSettings3 context, String data, String textData, TextCaption placement, LayoutEngine fontSource, EncodeType type) {
        super(context, data, textData, placement, fontSource, type);
    }

    @Override
    public void render(Graphics graphics, Point2 coordinates, LayoutResult result) {
        // On SVG the next block's scale opens a group through scale. Other canvases take that
        // scale through setScale.
        if (TypeUtil.isInstance(graphics, SvgCanvas.class)) {
            // On SVG only x is scaled; the y factor is 1.
            TypeUtil.cast(graphics, SvgCanvas.class).scale(result.getBlock().getNext().getScale(), 1.0f);
        } else {
            graphics.setScale(result.getBlock().getNext().getScale());
        }

        int currentY = coordinates.getY();

        // The caption layout is used here only to move the bars down when the caption is above.
        CaptionLayout textInfo = this.textPainter.layoutText(result.getBlock().getNext().getScaledEnd(), result.getBlock().getNext().getBounds());

        if (this.placement.getPosition() == LabelPosition.ABOVE)
            currentY += textInfo.getSize().getHeight();

        // x is divided by the block scale because the canvas is scaled; x 200 at scale 2 becomes
        // 100, which the x scaling maps back to 200.
        LayoutBuilder.layoutBarcode(graphics, new Point2((int) MathHelper.round(coordinates.getX() / result.getBlock().getNext().getScale()), currentY), data, result.getBarcode(), result.getRegion().getParent().getWidths());

        // Closes the SVG group or resets the scale to 1 before the text, so the caption is not
        // affected.
        if (TypeUtil.isInstance(graphics, SvgCanvas.class)) {
            TypeUtil.cast(graphics, SvgCanvas.class).closeGroup();
        } else {
            graphics.setScale(1.0f);
        }

        // The caption uses a copy of the original coordinates, not currentY.
        drawText(graphics, coordinates.copy(), result);
    }

    @Override
    protected int[] computeWidths(int info, int directionality, ScalingMode size) {
        int[] result = new int[1];
        // Example: directionality 50 gives 40.0, cast to 40; the cast truncates any fraction.
        result[0] = (int) (directionality * 0.8f);

        return result;
    }

    @Override
    protected void drawText(Graphics graphics, Point2 coordinates, LayoutResult entries) {
        // The font is set from the next block's bounds before drawing.
        this.textPainter.setFont(entries.getBlock().getNext().getBounds());

        this.textPainter.drawCodeText(graphics, new IntRectangle(coordinates.getX(), coordinates.getY(),
                entries.getBlock().getNext().getScaledEnd(), entries.getRegion().getParent().getCombinedSize()));
    }
}
