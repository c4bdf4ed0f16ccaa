/*
 * Gathers int pixel tiles into one buffer that covers a fixed rectangle. The constructor copies
 * the target bounds. Each transform call does one of two things: if the source bounds match
 * exactly, it keeps the source array itself; otherwise it copies the overlapping rows into an
 * array allocated on first use. getPixels returns null until some source has overlapped the
 * bounds.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.internal.OutOfMemoryException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.xmp.XmpBaseException;

public class IntPixelBuffer implements IntTransform {

    private int[] pixels;
    /**
     * A private copy of the target rectangle, made in the constructor so that later changes to the
     * caller's rectangle cannot move the buffer.
     */
    IntRectangle bounds;

    public IntPixelBuffer(IntRectangle bounds) {
        this.bounds = new IntRectangle();
        bounds.copyTo(this.bounds);
    }

    public final int[] getPixels() {
        return pixels;
    }
    @Override
    public final void transform(IntRectangle source_bounds, int[] source_pixels, Point2 w_origin, Point2 scale) {
        // On an exact bounds match the caller's array becomes the buffer itself, with no copy.
        if (source_bounds.equals(bounds.copy())) this.pixels = source_pixels;
        else {
            IntRectangle intersection = IntRectangle.intersect(bounds.copy(), source_bounds.copy()).copy();
            if (intersection.getWidth() > 0 && intersection.getHeight() > 0) {
                // The array is allocated once, at the full bounds size, on the first overlap, so
                // tiles from later calls land at their own offsets in the same array.
                if (this.pixels == null) {
                    try {
                        this.pixels = new int[(int) ((long) bounds.getWidth() * bounds.getHeight())];
                    } catch (OutOfMemoryException e1) { throw new XmpBaseException("Cannot allocate so many bytes. Use LoadPartialPixels instead."); }
                    catch (OutOfMemoryError e) {
                        throw new XmpBaseException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                    }
                }

                // copy the intersecting part of the source pixels into this buffer
                int sourceOffset = (intersection.getTop() - source_bounds.getTop()) * source_bounds.getWidth();
                int offset = (intersection.getTop() - bounds.getTop()) * bounds.getWidth();
                // When the left and right edges match, rows are contiguous in both arrays and one
                // copy covers the whole intersection. For example, bounds top 5, source top 0 and
                // width 10 give sourceOffset 50 and offset 0.
                if (source_bounds.getLeft() == bounds.getLeft() && source_bounds.getRight() == bounds.getRight())
                    System.arraycopy(source_pixels, sourceOffset, this.pixels, offset, intersection.getWidth() * intersection.getHeight());
                else {
                    sourceOffset += (intersection.getLeft() - source_bounds.getLeft());
                    offset += (intersection.getLeft() - bounds.getLeft());
                    final int srcStride = source_bounds.getWidth();
                    final int dstStride = bounds.getWidth();
                    for (int j = 0; j < intersection.getHeight(); j++) {
                        System.arraycopy(source_pixels, sourceOffset, this.pixels, offset, intersection.getWidth());
                        sourceOffset += srcStride;
                        offset += dstStride;
                    }
                }
            }
        }
    }
    
}
