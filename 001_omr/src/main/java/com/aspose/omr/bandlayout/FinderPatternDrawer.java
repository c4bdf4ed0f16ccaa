/*
 * Draws a square mark centred in the style's rectangle: a filled square, a background area two
 * blocks in from each edge, and a cross of two bars inside it. All sizes are whole multiples of
 * one block, and the block size comes from the larger side of the rectangle.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.graphics2.Brush;
import com.aspose.omr.graphics2.Graphics;

class FinderPatternDrawer implements PatternDrawer {

    @Override
    public void draw(Graphics g, RenderSettings renderSettings) {
        int barcodeWidth = renderSettings.style.getWidth();
        int barcodeHeight = renderSettings.style.getHeight();

        // One block is 0.152 of the larger side divided by 27 and rounded. For example, a 270 by
        // 100 area gives 270*0.152 = 41.04, then /27 = 1.52, which rounds to 2. If this rounds to
        // 0, every rectangle below has zero size.
        int blockSize = (int) MathHelper.round(MathHelper.max(barcodeHeight * 0.152f, barcodeWidth * 0.152f) / 27f);
        float modSize = 27 * blockSize;
        int squareSize = 5 * blockSize;

        // Centres the 27-block square on each axis by taking half the area minus half the square;
        // with width 270 and modSize 54 that is x + 135 - 27.
        Point2 start = new Point2(renderSettings.style.getX() + (int) MathHelper.round(barcodeWidth / 2f) - (int) MathHelper.round(modSize / 2f),
                renderSettings.style.getY() + (int) MathHelper.round(barcodeHeight / 2f) - (int) MathHelper.round(modSize / 2f));

        Brush bg = g.createBrush(renderSettings.background);
        // The nested try blocks dispose each brush even if a later create or fill throws.
        try {
            Brush fg = g.createBrush(renderSettings.foreground);
            try {

                g.fillRectangle(fg, new RectangleF(start.getX(), start.getY(), modSize, modSize)); // Fill: Big Square

                // Leaves a two-block foreground ring. The bars start at blocks 6 and 11 and are 15
                // and 5 blocks long, so their centre is 11 + 2.5 = 13.5, which is half of 27.
                g.fillRectangle(bg, new RectangleF(start.getX() + (2 * blockSize), start.getY() + (2 * blockSize), modSize - (blockSize * 4), modSize - (blockSize * 4))); // Inner Square
                g.fillRectangle(fg, new RectangleF(start.getX() + (11 * blockSize), start.getY() + (6 * blockSize), squareSize, 15 * blockSize)); // Vertical Bar
                g.fillRectangle(fg, new RectangleF(start.getX() + (6 * blockSize), start.getY() + (11 * blockSize), 15 * blockSize, squareSize)); // Horizontal Bar
            } finally {
                if (fg != null) fg.dispose();
            }
        } finally {
            if (bg != null) bg.dispose();
        }
    }
}
