/*
 * Decodes a rectangular region of a strip-organized TIFF image whose strips need a codec, and
 * leaves the codec itself to subclasses through openDecoder and decodeStrip. readRegion passes a
 * copy of the region to AreaProcessor.processArea with an AbstractStripDecoder as visitor. Each
 * visit fills an int sample array for its area, reopening the codec at strip boundaries, and hands
 * the array to the ScanlineWriter. When a strip fails to decode and a nonzero fill color is set,
 * the rest of that strip is painted with the background color instead of throwing.
 */
package com.aspose.omr.codecs;

import com.aspose.omr.System.FrameworkException;
import com.aspose.omr.System.Int32Helper;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.arrays.IntArrays;
import com.aspose.omr.tiff.decode.TileReader;
import com.aspose.omr.tiff2.StrippedFrame;
import com.aspose.omr.frames.TileTables;
import com.aspose.omr.imaging.AreaProcessor;
import com.aspose.omr.imaging.BufferUtils;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.imaging.ImageOptions;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.palette.Visitor;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.strips.StripStream;
import com.aspose.omr.tiff3.TiffOptions;

public abstract class AbstractStripReader extends StrippedFrame
{
    /**
     * Static, so one pixel limit is shared by every reader of this type; zero or a negative value
     * turns the size check in visit off.
     */
    private static int maxPixels;

    private final ColorSettings fillSpec;
    private int rowsPerStrip;
    private boolean tiled;
    private int bitsPerSample;
    private int samplesPerPixel;
    private int planarConfig;

    public AbstractStripReader(TiffOptions options, int imageWidth, int imageHeight, ColorSettings fillSpec)
    {
        super(options, imageWidth, imageHeight);
        this.fillSpec = fillSpec;
    }

    public static int getMaxPixels()
    {
        return maxPixels;
    }

    public static void setMaxPixels(int limit)
    {
        maxPixels = limit;
    }

    public int getRowsPerStrip()
    {
        return rowsPerStrip;
    }

    public void setRowsPerStrip(int value)
    {
        rowsPerStrip = value;
    }

    public boolean isTiled()
    {
        return tiled;
    }

    public void setTiled(boolean value)
    {
        tiled = value;
    }

    public int getBitsPerSample()
    {
        return bitsPerSample;
    }

    public void setBitsPerSample(int value)
    {
        bitsPerSample = value;
    }

    public int getSamplesPerPixel()
    {
        return samplesPerPixel;
    }

    public void setSamplesPerPixel(int value)
    {
        samplesPerPixel = value;
    }

    public int getPlanarConfig()
    {
        return planarConfig;
    }

    public void setPlanarConfig(int value)
    {
        planarConfig = value;
    }

    @Override
    public void readRegion(TiffReader stream, Rectangle2 region,
                           ScanlineWriter callback)
    {
        // The decoder keeps per-call state such as the current strip and the open codec, so each
        // readRegion call builds a new one.
        AbstractStripDecoder tile =
                new AbstractStripDecoder(this, stream, callback,
                        region.copy());
        AreaProcessor.processArea(region.copy(), tile);
    }

    // prepares the decoder to read from the strip stream
    protected abstract void openDecoder(StripStream source);

    // decodes at most length bytes of the current strip into data
    protected abstract ImageOptions decodeStrip(byte[] data, int length);

    /**
     * Visitor that fills one area at a time; its fields survive between visits, so a codec left
     * open by one visit is reused by the next unless a restart is flagged.
     */
    private static class AbstractStripDecoder implements Visitor
    {
        private final com.aspose.omr.codecs.AbstractStripReader owner;
        private final StripStream source;
        private final ScanlineWriter callback;
        private final int[][] tileTable;
        private final int stripRows;
        private final int rowBytes;
        private final Rectangle2 region = new Rectangle2();

        // region position tracking
        private int currentRow;
        /**
         * Set after a background fill or a failed strip so the next pass reopens the codec;
         * currentRow holds the first row past the last failed strip, and rows before it get the
         * background color.
         */
        private boolean needsRestart;
        /**
         * Byte length of the current strip's decoded data; reaching it with nothing pending means
         * the strip is finished.
         */
        private int decodeEnd;
        private TileReader activeDecoder;
        private final ColorSettings fillSpec;

        public AbstractStripDecoder(com.aspose.omr.codecs.AbstractStripReader owner,
                                       TiffReader stream,
                                       ScanlineWriter callback, Rectangle2 region)
        {
            region.copyTo(this.region);
            this.callback = callback;
            this.owner = owner;

            long[] stripOffsets = owner.getOptions().getStripOffsets();
            stripRows = owner.getStripHeight();
            int depth = this.owner.getOptions().getBitsPerPixel();
            // Bytes per row rounded up to whole bytes, e.g. width 100 at 1 bit per pixel gives
            // (100+7)/8 = 13.
            rowBytes = (this.owner.getWidth() * depth + 7) / 8;
            source = new StripStream(stream.getBaseStream(), owner.getOptions(), owner.getHeight(),
                    stripOffsets.length, stripRows);
            tileTable = TileTables.build(owner.getOptions());
            fillSpec = owner.fillSpec;
        }

        @Override
        public void visit(Rectangle2 area)
        {
            int total = area.getWidth() * area.getHeight();

            // Rejects an area larger than the static limit before the sample array is allocated.
            if (maxPixels > 0 && total > maxPixels)
            {
                throw new FrameworkException();
            }

            int[] decoded = IntArrays.createIntArray(total);
            int rowOffset = 0;

            // Sized for one full strip of rows, so a single decodeStrip call never needs more than
            // one strip's bytes.
            byte[] chunk =
                    BufferUtils.allocateBytes((long) (rowBytes * stripRows));

            try
            {
                while (rowOffset < total)
                {
                    int consumedBytes = 0;
                    // Image row of the next sample to fill, e.g. width 50, top 10 and rowOffset
                    // 120 give 120/50+10 = 12.
                    int v = rowOffset / area.getWidth() + area.getTop();

                    // The row lies in a strip that failed earlier: rows the tile reader still
                    // holds are taken first, then background fills to the end of that strip.
                    if (v < currentRow)
                    {
                        if (activeDecoder != null)
                        {
                            int[] writeOffset = {rowOffset};
                            this.activeDecoder.readRow(decoded, writeOffset);
                            rowOffset = writeOffset[0];

                            if (rowOffset == total)
                            {
                                break;
                            }
                        }

                        int fill = fillSpec.getBackgroundColor();
                        // Samples up to the failed strip's last row, capped at the array end; with
                        // strip end row 16, top 10, width 50 and rowOffset 120 this is 6*50-120 =
                        // 180.
                        int fillCount = MathHelper.min(
                                (source.getStripEndRow(v) - area.getTop()) *area.getWidth() - rowOffset,
                                total - rowOffset );
                        for (int i = 0; i < fillCount; i++)
                        {
                            decoded[rowOffset++] = fill;
                        }

                        needsRestart = true;
                        continue;
                    }

                    boolean hasMore = false;

                    if (activeDecoder != null)
                    {
                        consumedBytes = activeDecoder.getConsumedBytes();
                        hasMore = activeDecoder.hasMore();
                    }

                    // && binds tighter than ||, so a restart happens when one is flagged or when
                    // the strip's bytes are all consumed and the reader holds nothing more; on the
                    // first visit activeDecoder is null and decodeEnd is 0, so this also opens the
                    // first codec.
                    if (needsRestart || consumedBytes == this.decodeEnd &&
                            !hasMore)
                    {
                        int startRow = source.getStripStartRow(v);
                        owner.openDecoder(source);
                        activeDecoder =
                                owner.createTileReader(
                                        owner.getOptions(),
                                        tileTable, region.copy());
                        // The last strip may be shorter: height 100, 16 rows per strip and start
                        // row 96 give 4*rowBytes.
                        decodeEnd =
                                MathHelper.min(
                                        owner.getHeight() - startRow,
                                        stripRows) *rowBytes;
                        activeDecoder.skip(startRow);
                        needsRestart = false;
                    }

                    int[] writeOffset = {rowOffset};
                    activeDecoder.readRow(decoded, writeOffset);
                    rowOffset = writeOffset[0];

                    if (rowOffset < total)
                    {
                        // Bytes left in the strip, capped by the buffer size; e.g. consumed 0,
                        // buffer 208 and decodeEnd 52 give 52.
                        int readCount = MathHelper.min(
                                activeDecoder.getConsumedBytes() + chunk.length,
                                decodeEnd) -  activeDecoder.getConsumedBytes();
                        ImageOptions d = owner.decodeStrip(chunk, readCount).copy();
                        int channels = d.level;

                        writeOffset[0] = rowOffset;
                        // Samples from this chunk are stored before the enabled flag is checked,
                        // so output from a failing chunk still lands in the array.
                        activeDecoder.readStrip(chunk, channels, decoded, writeOffset);
                        rowOffset = writeOffset[0];

                        if (!d.enabled)
                        {
                            // Without a nonzero fill color, a corrupt strip aborts the whole read
                            // with its index and the codec's label.
                            if (fillSpec == null || fillSpec.getColor() == 0)
                            {
                                throw new InvalidOperationException(
                                        StringHelper.concat(new String[]{
                                                "TiffImageException: The strip ",
                                                Int32Helper.toString(source.getStripIndex()),
                                                " has corrupt data and cannot be decoded. Error: ",
                                                d.label}
                                        ));
                            }

                            // Marks the strip's rows as failed so the next pass fills them with
                            // background and reopens the codec for the following strip.
                            currentRow = source.getStripEndRow(v);
                            needsRestart = true;
                            continue;
                        }
                    }
                }

                callback.writeScanline(area.copy(), decoded,
                        area.getLocation().copy(),
                        new Point2(area.getRight(), area.getBottom()));
            }
            catch (OutOfMemoryError ex)
            {
                // Running out of memory while allocating or decoding is rethrown as a
                // FrameworkException with the error as its cause.
                throw new FrameworkException(
                        "FrameworkException: Fatal error", ex);
            }
        }
    }
}
