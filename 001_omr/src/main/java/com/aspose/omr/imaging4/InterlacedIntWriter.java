/*
 * Does the same row ordering as the byte writer, but for int pixels, where each pixel is a single
 * element and no per-pixel size is needed. Blocks are shifted by the frame-to-region offset. In
 * interlaced mode they must arrive top to bottom with constant width. Gaps are filled with zero
 * rows and narrow blocks are padded to the full region width, and flush must follow the last block
 * to complete the remaining rows. It also forwards position mapping to its sink when the sink
 * supports it.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.xmp.XmpBaseException;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.filter3.LongMapper;
import com.aspose.omr.flags.TypeUtil;

public class InterlacedIntWriter extends DisposableBase implements IntTransform, LongMapper {
    private final IntRectangle bounds = new IntRectangle();
    private IntTransform sink;
    private Point2 offset = new Point2();
    private boolean interlaced = false;
    private int currentBottom = 0;
    private int passWidth = -1;

    public InterlacedIntWriter(RasterImage2 image, IntRectangle region, IntTransform sink, ColorTable colorTable, boolean interlaced) {
        IntRectangle frame = image.getFrame().copy();
        int dx = frame.getX() - region.getX();
        int dy = frame.getY() - region.getY();
        // The offset is the frame origin minus the region origin and is added to each incoming
        // block's position.
        this.offset = new Point2(dx, dy);
        region.copyTo(bounds);
        // A region equal to the frame forces direct forwarding, whatever interlaced flag was
        // passed.
        this.interlaced = frame.equals(region.copy()) ? false : interlaced;
        attachSink(image, region.copy(), sink, colorTable);
    }

    public InterlacedIntWriter(RasterImage2 image, IntRectangle region, IntTransform sink, ColorTable colorTable) {
        this(image, region.copy(), sink, colorTable, false);
    }

    @Override
    public final void transform(IntRectangle region, int[] imageData, Point2 firstElementPosition, Point2 lastElementPosition) {
        // This shifts the caller's region object itself, not a copy.
        region.setX(region.getX() + offset.getX());
        region.setY(region.getY() + offset.getY());
        if (interlaced) {
            fillGapTo(region.copy());
            writeRegion(region.copy(), imageData, firstElementPosition.copy(), lastElementPosition.copy());
        } else {
            sink.transform(region.copy(), imageData, firstElementPosition.copy(), lastElementPosition.copy());
        }
    }

    public final void flush() {
        if (interlaced && currentBottom < bounds.getHeight()) {
            writeBlankRegion(new IntRectangle(0, currentBottom, bounds.getWidth(), bounds.getHeight() - currentBottom).copy());
        }
    }

    @Override
    public final long map(long position) {
        // Returns the sink's mapping when the sink is a LongMapper, and 0 when it is not.
        long offset = 0L;
        LongMapper mapper = TypeUtil.tryCast(sink, LongMapper.class);
        if (mapper != null) {
            offset += mapper.map(position);
        }
        return offset;
    }

    @Override
    protected void disposeManagedResources() {
        // An IntImageBuffer sink is flushed and released; any other sink is left attached.
        if (TypeUtil.isInstance(sink, IntImageBuffer.class)) {
            ((IntImageBuffer) sink).flush();
            sink = null;
        }
        super.disposeManagedResources();
    }

    private void fillGapTo(IntRectangle region) {
        // The first block sets the pass width, and a block of any other width throws.
        if (passWidth < 0) {
            passWidth = region.getWidth();
        } else if (passWidth != region.getWidth()) {
            throw new XmpBaseException("Support only interlaced processing.");
        }
        // Zero rows are written to close any vertical gap between the rows already sent and this
        // block's top.
        if (currentBottom < region.getY()) {
            writeBlankRegion(new IntRectangle(0, currentBottom, bounds.getWidth(), region.getY() - currentBottom).copy());
        }
    }

    private void writeRegion(IntRectangle region, int[] imageData, Point2 firstElementPosition, Point2 lastElementPosition) {
        // Reached only when the block starts above currentBottom, because fillGapTo has already
        // closed any gap below it.
        if (currentBottom != region.getY()) {
            throw new XmpBaseException("Incorrect current bottom.");
        }
        if (region.getWidth() < bounds.getWidth()) {
            IntRectangle frame = new IntRectangle(0, currentBottom, bounds.getWidth(), region.getHeight());
            int[] fullData = new int[frame.getWidth() * frame.getHeight()];
            int xOffset = region.getX();
            int w = region.getWidth();
            // Gap is the number of pixels to the right of the block. With bounds width 10, offset
            // 0, x 2 and width 5, it is 3, and the row becomes 2 + 5 + 3 = 10 ints.
            int gap = bounds.getRight() - (region.getRight() - offset.getX());
            int resPos = 0;
            int srcPos = 0;
            for (int i = 0; i < region.getHeight(); i++) {
                resPos += xOffset;
                System.arraycopy(imageData, srcPos, fullData, resPos, w);
                resPos += w + gap;
                srcPos += w;
            }
            sink.transform(frame.copy(), fullData, frame.getLocation().copy(), new Point2(frame.getRight(), frame.getBottom()));
        } else {
            sink.transform(region.copy(), imageData, firstElementPosition.copy(), lastElementPosition.copy());
        }
        // The row counter moves past this block, so the next block must start here.
        currentBottom += region.getHeight();
    }

    private void writeBlankRegion(IntRectangle region) {
        // The zero-filled int array supplies the blank pixels for gap and tail rows.
        int[] imageData = new int[region.getWidth() * region.getHeight()];
        sink.transform(region.copy(), imageData, region.getLocation().copy(), new Point2(region.getRight(), region.getBottom()));
        currentBottom += region.getHeight();
    }

    private void attachSink(RasterImage2 image, IntRectangle region, IntTransform sink, ColorTable pixelSource) {
        this.sink = sink;
    }
}
