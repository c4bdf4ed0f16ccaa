/*
 * Reads a region of an image whose strips hold rows stored back to back, fetching bytes straight
 * from the stream at computed offsets. readRegion passes a copy of the region to
 * AreaProcessor.processArea with a ColorFillStripDecoder as visitor. Each visit works out which
 * strip and byte span hold its rows, reads them through StreamChunkReader and turns them into
 * samples with a tile reader. A chunk that reports an error either aborts the read or, with a
 * nonzero fill color, has the rest of its strip painted with that color.
 */
package com.aspose.omr.codecs;

import com.aspose.omr.System.FrameworkException;
import com.aspose.omr.System.Int32Helper;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.arrays.IntArrays;
import com.aspose.omr.tiff.decode.StripTable;
import com.aspose.omr.tiff.decode.TileReader;
import com.aspose.omr.tiff2.StrippedFrame;
import com.aspose.omr.frames.TileTables;
import com.aspose.omr.imaging.AreaProcessor;
import com.aspose.omr.imaging.ByteRecord;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.imaging.StreamChunkReader;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.palette.Visitor;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiff3.TiffOptions;

import java.awt.Color;

public class StripImageReader extends StrippedFrame
{
    /**
     * Static and separate from AbstractStripReader's limit; zero or less disables the size check
     * in visit.
     */
    private static int maxPixels;
    private final ColorSettings fillSpec;

    public StripImageReader(TiffOptions options, int imageWidth, int imageHeight, ColorSettings fillSpec)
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

    @Override
    public void readRegion(TiffReader stream, Rectangle2 region,
                           ScanlineWriter callback)
    {
        ColorFillStripDecoder tile =
                new ColorFillStripDecoder(this, stream, callback,
                        region.copy());
        AreaProcessor.processArea(region.copy(), tile);
    }

    /**
     * Built once per readRegion call; lastStrip and stripEndRow carry over between visits, so one
     * area's outcome shapes how the next is read.
     */
    static class ColorFillStripDecoder implements Visitor
    {
        private final TiffReader stream;
        private final ScanlineWriter callback;
        private final StripTable stripTable;
        private final TileReader predictor;
        private final long[] stripOffsets;
        private final int bitsPerPixel;
        private final int regionRight;
        private final int regionLeft;
        private final int bytesPerRow;
        /**
         * Index of the last byte of a full image row, e.g. 1 bit per pixel at width 100 gives 99/8
         * = 12; a span from byte 0 to here is a full row.
         */
        private final int lastByteIndex;

        // region position tracking
        private int lastStrip;
        /**
         * First row after the most recent failed strip; rows before it are filled rather than
         * read.
         */
        private int stripEndRow;
        private final ColorSettings fillSpec;
        /**
         * Defaults to white and is replaced by the background color only when a nonzero fill color
         * is configured.
         */
        private int fillRgb = Color.WHITE.getRGB();

        public ColorFillStripDecoder(StripImageReader frame,
                                     TiffReader stream,
                                     ScanlineWriter callback,
                                     Rectangle2 region)
        {
            this.regionLeft = region.getLeft();
            this.regionRight = region.getRight();
            this.callback = callback;
            this.stream = stream;

            stripOffsets = frame.getOptions().getStripOffsets();
            stripTable = new StripTable(
                    frame.getHeight(),
                    stripOffsets.length,
                    frame.getStripHeight());
            int[][] tileTable = TileTables.build(frame.getOptions());
            predictor = frame.createTileReader(
                    frame.getOptions(),
                    tileTable,
                    region.copy());
            bitsPerPixel = frame.getOptions().getBitsPerPixel();
            bytesPerRow = (bitsPerPixel * frame.getWidth() + 7) / 8;
            fillSpec = frame.fillSpec;
            lastByteIndex = (bitsPerPixel * frame.getWidth() - 1) / 8;

            if (fillSpec != null && fillSpec.getColor() != 0)
            {
                fillRgb = fillSpec.getBackgroundColor();
            }
        }

        @Override
        public void visit(Rectangle2 tile)
        {
            int tileWidth = tile.getWidth();
            int tileLeft = tile.getLeft();
            int tileHeight = tile.getHeight();
            int tileRight = tile.getRight();
            int tileTop = tile.getTop();
            int tileBottom = tile.getBottom();
            int areaSize = tileWidth * tileHeight;

            if (maxPixels > 0 && areaSize > maxPixels)
            {
                throw new FrameworkException();
            }

            int offset = 0;
            int[] samples = IntArrays.createIntArray(areaSize);

            // When this tile starts on the same row as the previous visit, rows the tile reader
            // still holds are taken first; lastStrip starts at 0, so a first tile at row 0 does
            // this too.
            if (lastStrip == tileTop)
            {
                int[] writeOffset = {0};
                predictor.readRow(samples, writeOffset);
                offset = writeOffset[0];
            }

            if (offset < areaSize)
            {
                // Byte span of the tile's columns within a row; at 8 bits per pixel with columns
                // 10 to 20 it covers bytes 10 to 19, a span of 10.
                int byteIndex = bitsPerPixel * (tileLeft + offset) / 8;
                int endByteIndex = (bitsPerPixel * tileRight - 1) / 8;
                int bytesSpan = endByteIndex - byteIndex + 1;
                int stripIndex = 0;

                if (tileTop > 0)
                {
                    // Row 0 always lies in strip 0, so the lookup is needed only for later rows.
                    stripIndex = stripTable.findIndex(tileTop);
                }

                int i = tileTop;
                while (offset < areaSize && i < tileBottom)
                {
                    // Moves to the next strip when the row reaches that strip's first row.
                    if (i == stripTable.getOffset(stripIndex + 1))
                    {
                        stripIndex++;
                    }

                    // Rows inside a failed strip get the fill color instead of being read from the
                    // stream.
                    if (i < stripEndRow)
                    {
                        // keep filling with color
                        int[] writeOffset = {offset};

                        fillRemaining(
                                samples,
                                tileTop,
                                tileWidth,
                                writeOffset);

                        offset = writeOffset[0];
                        i = offset / tileWidth + tileTop;
                        continue;
                    }

                    // Only tiles starting at the region's left edge move the tile reader to the
                    // start of the row.
                    if (tileLeft == regionLeft)
                    {
                        predictor.seek(tileLeft, i);
                    }

                    // The strip offset is masked so it counts as unsigned 32-bit; with offset
                    // 1000, strip start row 16, row 18, 13 bytes per row and byteIndex 0 the read
                    // starts at 1000+2*13 = 1026.
                    long streamOffset =
                            (stripOffsets[stripIndex] & 0xffffffffL) +
                                    (i - stripTable.getOffset(stripIndex)) *
                                            bytesPerRow + byteIndex;
                    int rowCount = 1;

                    // Only full-width rows lie back to back in the strip, so only then are several
                    // rows read at once. The count stops at the strip end or the tile bottom.
                    if (byteIndex == 0 &&
                            endByteIndex == lastByteIndex)
                    {
                        rowCount = MathHelper.min(
                                stripTable.getOffset(stripIndex + 1) - i,
                                tileBottom - i);
                    }

                    // Sample index where the rows of this read end; chunks are decoded until the
                    // offset reaches it.
                    long nextRow = (i + rowCount - tileTop) * tileWidth;

                    StreamChunkReader sr =
                            new StreamChunkReader(stream.getBaseStream(),
                                    streamOffset, rowCount * bytesSpan);

                    for (;;)
                    {
                        ByteRecord r = sr.read().copy();

                        // A nonzero height marks a failed chunk here; otherwise the chunk's bytes
                        // and width feed the tile reader.
                        if (r.height != 0)
                        {
                            if (fillSpec == null || fillSpec.getColor() == 0)
                            {
                                throw new InvalidOperationException(
                                        StringHelper.concat(new String[]{
                                                "TiffImageException: Failed to decode the image strip ",
                                                Int32Helper.toString(stripIndex),
                                                ". Details: ",
                                                r.label}
                                        ));
                            }

                            // Records the failed strip's end so its later rows, in this tile or in
                            // later ones, are filled too.
                            stripEndRow = stripTable.getOffset(stripIndex + 1);

                            int[] writeOffset = {offset};

                            fillRemaining(
                                    samples,
                                    tileTop,
                                    tileWidth,
                                    writeOffset);

                            offset = writeOffset[0];
                        }
                        else
                        {
                            int[] writeOffset = {offset};
                            predictor.readStrip(r.bytes, r.width,
                                    samples, writeOffset);
                            offset = writeOffset[0];

                            if (offset < nextRow)
                            {
                                continue;
                            }
                        }

                        // Whether read or filled, the loop moves past all the rows this read
                        // covered.
                        i += rowCount;
                        break;
                    }
                }
            }

            // Remembered so the next visit can tell whether it starts on the same row.
            lastStrip = tileTop;
            callback.writeScanline(tile.copy(), samples,
                    tile.getLocation().copy(),
                    new Point2(tile.getRight(), tile.getBottom()));
        }

        // fills the samples with the fill color up to the end row of the failed strip
        private void fillRemaining(int[] samples, int tileRow,
                                   int tileWidth, int[] writeOffset)
        {
            // Sample index at the failed strip's end within this tile; with width 50, top 10,
            // strip end 16 and offset 120 this is 300, so 180 samples are filled.
            int stripSize = tileWidth * (stripEndRow - tileRow);
            int fillSize = MathHelper.min(
                    samples.length - writeOffset[0],
                    stripSize - writeOffset[0]);

            for (int i = 0; i < fillSize; i++)
            {
                samples[writeOffset[0]++] = fillRgb;
            }
        }
    }
}
