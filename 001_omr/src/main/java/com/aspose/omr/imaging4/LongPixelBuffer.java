/*
 * Holds 64-bit pixels in a long[] buffer over a fixed rectangle, filled from overlapping long
 * source tiles. If a source tile's bounds match exactly, its array is kept as the buffer;
 * otherwise the intersecting rows are copied into an array allocated on first overlap. The 32-bit
 * transform overload always throws, so only long data reaches the buffer.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.internal.OutOfMemoryException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.LongTransform;
import com.aspose.omr.xmp.XmpBaseException;

class LongPixelBuffer implements LongTransform {

    private long[] pixels;
    /**
     * A copy of the caller's rectangle, but getBounds hands out this same instance, so changing it
     * would shift where later tiles are placed.
     */
    private final IntRectangle bounds;

    public LongPixelBuffer(IntRectangle bounds) {
        this.bounds = new IntRectangle();
        bounds.copyTo(this.bounds);
    }

    public final IntRectangle getBounds() {
        return this.bounds;
    }
    public final long[] getPixels() {
        return this.pixels;
    }

    @Override
    public final void transform(IntRectangle source_bounds, int[] source_pixels, Point2 w_origin, Point2 scale) {
        // Int pixel data is always rejected, with a message that names the concrete class.
        throw new FixedSizeException(StringHelper.concat(new String[]{"The processor ", ObjectHelper.getType(this).getName(), " doesn't work with 32-bit data."}));
    }
    @Override
    public final void transform(IntRectangle source_bounds, long[] source_pixels, Point2 w_origin, Point2 scale) {
        // When the bounds match, the source array is kept by reference instead of being copied.
        if (source_bounds.equals(getBounds().copy()))
            this.pixels = source_pixels;
        else {
            IntRectangle intersection = IntRectangle.intersect(getBounds().copy(), source_bounds.copy()).copy();
            if (intersection.getWidth() > 0 && intersection.getHeight() > 0) {
                if (this.pixels == null) {
                    try {
                        // The buffer spans the full bounds, not just the intersection. A failed
                        // allocation is reported as XmpBaseException.
                        this.pixels = new long[(int) ((long) getBounds().getWidth() * getBounds().getHeight())];
                    } catch (OutOfMemoryException e1) { throw new XmpBaseException("Cannot allocate so many bytes. Use LoadPartialPixels instead."); }
                    catch (OutOfMemoryError e) {
                        throw new XmpBaseException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                    }
                }

                // copy the intersecting part of the source pixels into this buffer
                int sourceOffset = (intersection.getTop() - source_bounds.getTop()) * source_bounds.getWidth();
                int offset = (intersection.getTop() - getBounds().getTop()) * getBounds().getWidth();
                if (source_bounds.getLeft() == getBounds().getLeft() && source_bounds.getRight() == getBounds().getRight())
                    System.arraycopy(source_pixels, sourceOffset, this.pixels, offset, intersection.getWidth() * intersection.getHeight());
                else {
                    // When the widths differ, both offsets also move by the column difference, and
                    // each row then advances by its own array's stride. For example, bounds left 0
                    // width 8 and source left 4 width 6 give an intersection at left 4 with width
                    // 4, so the source offset shifts by 0, the buffer offset by 4, and 4 pixels
                    // are copied per row.
                    sourceOffset += (intersection.getLeft() - source_bounds.getLeft());
                    offset += (intersection.getLeft() - getBounds().getLeft());
                    final int srcStride = source_bounds.getWidth();
                    final int dstStride = getBounds().getWidth();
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
