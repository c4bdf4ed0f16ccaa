/*
 * Moves byte pixel blocks into a target region's coordinates and forwards them to a sink. In
 * interlaced mode it delivers rows strictly top to bottom across the full region width. Incoming
 * blocks must have a constant width and arrive in increasing row order. Gaps before a block are
 * filled with zeroed rows, and narrow blocks are padded to full width. flush writes zeroed rows
 * for whatever is left below the last block, so it must be called after the last transform.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.xmp.XmpBaseException;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.flags.TypeUtil;

public class InterlacedByteWriter extends DisposableBase implements ByteTransform {
    private final IntRectangle bounds = new IntRectangle();
    private Point2 offset = new Point2();
    private boolean interlaced = false;
    private int bytesPerPixel = 0;
    private int currentBottom = 0;

    private ByteTransform sink;
    private int passWidth = -1;

    public InterlacedByteWriter(RasterImage2 image, RenderSettings settings, IntRectangle region, ByteTransform sink, boolean interlaced) {
        IntRectangle frame = image.getFrame().copy();
        int dx = frame.getX() - region.getX();
        int dy = frame.getY() - region.getY();
        // The offset is the frame origin minus the region origin and is added to every incoming
        // block. For example, a frame at (0,0) and a region at (10,5) give an offset of (-10,-5).
        this.offset = new Point2(dx, dy);
        region.copyTo(bounds);
        // When the region is the whole frame, interlacing is turned off and blocks go straight to
        // the sink.
        this.interlaced = frame.equals(region.copy()) ? false : interlaced;
        attachSink(image, region.copy(), sink, settings);
    }

    public InterlacedByteWriter(RasterImage2 image, RenderSettings settings, IntRectangle region, ByteTransform sink) {
        this(image, settings, region.copy(), sink, false);
    }

    @Override
    public final void transform(IntRectangle region, byte[] imageData, Point2 firstElementPosition, Point2 lastElementPosition) {
        // This changes the caller's region object in place before it is copied onward.
        region.setX(region.getX() + offset.getX());
        region.setY(region.getY() + offset.getY());

        if (interlaced) {
            // Bytes per pixel is derived from each block, for example 300 bytes over 10x10 pixels
            // gives 3; a block with zero area would divide by zero.
            this.bytesPerPixel = imageData.length / (region.getWidth() * region.getHeight());
            fillGapTo(region.copy());
            writeRegion(region.copy(), imageData, firstElementPosition.copy(), lastElementPosition.copy());
        } else {
            sink.transform(region.copy(), imageData, firstElementPosition.copy(), lastElementPosition.copy());
        }
    }

    @Override
    public final void transform(IntRectangle region, byte[] imageData, Point2 firstElementPosition, Point2 lastElementPosition, LoadOptions options) {
        // This overload always throws.
        throw new NotSupportedException();
    }

    public final void flush() {
        // currentBottom counts rows already delivered, so only the rows below it are written as
        // zeroes.
        if (interlaced && currentBottom < bounds.getHeight()) {
            writeBlankRegion(new IntRectangle(0, currentBottom, bounds.getWidth(), bounds.getHeight() - currentBottom).copy());
        }
    }

    @Override
    protected void disposeManagedResources() {
        // Only a TileRenderer sink is reset and released; any other sink is left as it is.
        if (TypeUtil.isInstance(sink, TileRenderer.class)) {
            ((TileRenderer) sink).reset();
            sink = null;
        }
        super.disposeManagedResources();
    }

    private void fillGapTo(IntRectangle region) {
        // The first block fixes the width of the pass, and any later block with a different width
        // throws.
        if (passWidth < 0) {
            passWidth = region.getWidth();
        } else if (passWidth != region.getWidth()) {
            throw new XmpBaseException("Support only interlaced processing.");
        }

        // Rows between what has already been written and this block's top are sent as zero-filled
        // rows, which moves currentBottom up to the block.
        if (currentBottom < region.getY()) {
            writeBlankRegion(new IntRectangle(0, currentBottom, bounds.getWidth(), region.getY() - currentBottom).copy());
        }
    }

    private void writeRegion(IntRectangle region, byte[] imageData, Point2 firstElementPosition, Point2 lastElementPosition) {
        // After fillGapTo, a mismatch can only mean the block starts above currentBottom, as an
        // overlapping or out-of-order block would.
        if (currentBottom != region.getY()) {
            throw new XmpBaseException("Incorrect current bottom.");
        }

        // A block narrower than the region is placed into a full-width, zero-filled row buffer at
        // its x position.
        if (region.getWidth() < bounds.getWidth()) {
            IntRectangle frame = new IntRectangle(0, currentBottom, bounds.getWidth(), region.getHeight());
            byte[] fullData = new byte[frame.getWidth() * frame.getHeight() * bytesPerPixel];

            int xOffset = region.getX() * bytesPerPixel;
            int w = region.getWidth() * bytesPerPixel;
            int npos = bounds.getRight() - (region.getRight() - offset.getX());
            // With bounds width 10, offset 0, x 2, width 5 and 3 bytes per pixel, each row gets 6
            // lead bytes, 15 data bytes and a gap of 3 pixels, or 9 bytes, which is 30 bytes per
            // row.
            int gap = npos * bytesPerPixel;

            int resPos = 0;
            int srcPos = 0;
            for (int i = 0; i < region.getHeight(); i++) {
                resPos += xOffset;
                System.arraycopy(imageData, srcPos, fullData, resPos, w);
                resPos += w + gap;
                srcPos += w;
            }

            // The padded rows are sent with first and last positions set to the full frame's
            // top-left and right-bottom corners.
            sink.transform(frame.copy(), fullData, frame.getLocation().copy(), new Point2(frame.getRight(), frame.getBottom()));
        } else {
            sink.transform(region.copy(), imageData, firstElementPosition.copy(), lastElementPosition.copy());
        }

        // currentBottom advances by the block height whichever path was taken, and later blocks
        // must start at this new value.
        currentBottom += region.getHeight();
    }

    private void writeBlankRegion(IntRectangle region) {
        // A new Java array is zero-filled, so the blank rows arrive as all-zero bytes.
        byte[] imageData = new byte[region.getWidth() * region.getHeight() * bytesPerPixel];
        sink.transform(region.copy(), imageData, region.getLocation().copy(), new Point2(region.getRight(), region.getBottom()));
        currentBottom += region.getHeight();
    }

    private void attachSink(RasterImage2 image, IntRectangle region, ByteTransform sink, RenderSettings settings) {
        this.sink = sink;
    }
}
