/*
 * Copies clip-bitmap pixels onto the canvas wherever the mask pixel has any nonzero alpha. A
 * partly transparent mask pixel copies the whole clip pixel without blending. The scan covers the
 * width and height of the canvas clip bounds, starting at (0,0).
 */
package com.aspose.omr.shapedraw;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.drawing.ImageGraphics;

class AlphaCopyDrawer extends MaskedShapeDrawer
{
    protected AlphaCopyDrawer(ImageGraphics canvas, Brush brush) { super(canvas, brush); }

    @Override
    protected void composite(Bitmap mask, Bitmap clip)
    {
        var clipBounds  = canvas.getClipShape().getBounds();
        int width  = (int)clipBounds.getWidth();
        int height = (int)clipBounds.getHeight();
        for (int x=0; x<width; x++)
            for (int y = 0; y < height; y++)
                if (mask.getPixel(x, y).getAlpha() != 0)
                    canvas.setPixel(x, y, clip.getPixel(x, y));
    }
}
