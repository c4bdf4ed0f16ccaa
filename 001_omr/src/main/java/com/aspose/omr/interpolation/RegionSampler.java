/*
 * Reads one cell's pixels for the grid code. extractRegion copies a shrunk rectangle of the image
 * into a bitmap of its own, which regionValue then averages or countPixels counts.
 */
package com.aspose.omr.interpolation;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.isbn.Pair;

/**
 * Reads the pixels of one rectangular region of a bitmap.
 */
public final class RegionSampler
{
    private RegionSampler()
    {
    }

    /**
     * Copies the region, shrunk by margin on every side (to leave out grid lines) and clipped to
     * the image. A region that shrinks to nothing keeps its unshrunk bounds.
     */
    public static ByteBitmap extractRegion(IntRectangle rect, ByteBitmap image, int margin)
    {
        IntRectangle r = rect.copy();
        // Shrinking needs each side to exceed twice the margin: a 10 by 10 rectangle with margin 3
        // becomes 4 by 4, but with margin 5 it stays 10 by 10.
        if (r.getWidth() > 2 * margin && r.getHeight() > 2 * margin)
            r.inflate(-margin, -margin);
        r = IntRectangle.intersect(r, new IntRectangle(0, 0, image.width, image.height));
        // A rectangle wholly outside the image gives an empty bitmap, since negative sizes are
        // taken as 0.
        int w = Math.max(0, r.getWidth());
        int h = Math.max(0, r.getHeight());
        ByteBitmap result = new ByteBitmap(w, h);
        for (int y = 0; y < h; y++)
            System.arraycopy(image.data, (r.getTop() + y) * image.width + r.getLeft(), result.data, y * w, w);
        return result;
    }

    /** Mean intensity (0..255) of the region; an empty region gives 255. */
    public static double regionValue(ByteBitmap region, ByteBitmap image)
    {
        if (region.data.length == 0)
            return 255;
        long sum = 0;
        for (byte b : region.data)
            sum += b & 0xFF;
        return (double)sum / region.data.length;
    }

    /** Counts the black (first) and the other (second) pixels of the region. */
    public static Pair<Integer, Integer> countPixels(ByteBitmap region, ByteBitmap image)
    {
        int black = 0;
        for (byte b : region.data)
            if (b == ByteBitmap.BLACK)
                black++;
        return new Pair<Integer, Integer>(black, region.data.length - black);
    }
}
