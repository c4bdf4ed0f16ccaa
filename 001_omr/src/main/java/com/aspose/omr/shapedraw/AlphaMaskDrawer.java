/*
 * Applies DstIn, so the clip bitmap keeps its pixels only where the mask has alpha, scaled by that
 * alpha. The masked bitmap is then drawn onto the canvas at (0,0).
 */
package com.aspose.omr.shapedraw;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.drawing.ImageGraphics;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;

class AlphaMaskDrawer extends MaskedShapeDrawer
{
    protected AlphaMaskDrawer(ImageGraphics canvas, Brush brush) { super(canvas, brush); }

    @Override
    protected void composite(Bitmap mask, Bitmap clip)
    {
        Graphics2D g = clip.getSupportedFormats().createGraphics();
        g.setComposite(AlphaComposite.DstIn);
        g.drawImage(mask.getSupportedFormats(), 0, 0, null);

        var g2 = canvas.getGraphics2D();
        g2.drawImage(clip.getSupportedFormats(), 0, 0, null);
    }
}
