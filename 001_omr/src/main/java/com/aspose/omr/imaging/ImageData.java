/*
 * Pairs a rectangle with a pixel buffer; the rectangle is filled into a new instance on
 * construction, while the pixel array is kept as passed.
 */
package com.aspose.omr.imaging;

public class ImageData
{
    private final Rectangle2 state;
    private final int[] pixels;

    public ImageData(Rectangle2 state, int[] pixels)
    {
        this.state = new Rectangle2();
        state.copyTo(this.state);

        this.pixels = pixels;
    }

    public Rectangle2 getState()
    {
        return this.state;
    }

    public int[] getPixels()
    {
        return this.pixels;
    }
}
