/*
 * Draws JPEG regions into a BufferedImage. For each region passed to visit, it decodes the scan
 * again and then decodes the region's rows in chunks. The decoder's tile events copy each
 * component's rows into strip buffers, and its end events upsample and write a strip through a
 * PixelWriter once the strip is full or the region's last row has arrived. visit and the two
 * handlers share rowIndex, startRow, stripHeight, regionRowCount, pageData and pendingInfo. When
 * memory runs out, it retries with smaller chunks, then with half the strip height, and finally
 * raises OmrException.
 */
package com.aspose.omr.imagewriter2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.EventHandler;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.exceptions.OmrException;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging.IccProfiles;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.imaging.ResizeSettings;
import com.aspose.omr.jpeg.ByteArrayCopy;
import com.aspose.omr.jpeg.JpegImage;
import com.aspose.omr.jpeg.PackedHeader;
import com.aspose.omr.jpeg2.BitMath;
import com.aspose.omr.jpeg2.EncoderDefaults;
import com.aspose.omr.jpeg4.JpegDecoder;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.Visitor;
import com.aspose.omr.flags.TypeUtil;

import java.awt.image.BufferedImage;

/**
 * Accumulates decoded JPEG tile planes into strip buffers and writes the assembled
 * pixel data to a BufferedImage through a PixelWriter chosen by the color type.
 */
public class PageImageWriter implements Visitor {
    /**
     * One-based row number within the current region, set again by each handler from the decoder's
     * row index.
     */
    private int rowIndex = 0;
    /**
     * One strip buffer per image component, filled by onRowData and replaced whenever the upsample
     * or write step hands back other arrays.
     */
    private byte[][] pageData = new byte[EncoderDefaults.LEVELS][];
    /**
     * Rows held per strip buffer: it starts at the region's row count and is halved after each
     * allocation failure.
     */
    private int stripHeight = 1;
    private int totalRows = 0;
    /**
     * Lets onRowsComplete write out a last strip that is only partly full.
     */
    private int regionRowCount = 0;
    /**
     * Row index of the region's first row, subtracted from decoder row indexes to get rowIndex.
     */
    private int startRow = 0;
    /**
     * Pixel rectangle covered by the rows buffered in the current strip; it is passed to
     * writePlanes.
     */
    private Rectangle2 pendingInfo = new Rectangle2();

    private final JpegDecoder imageSource;
    private final ByteRenderer outputSink;
    private final JpegImage colorSpace;
    private final ResizeSettings targetFormat;
    private final BufferedImage bufferedImage;
    /**
     * True only when options were given and their colour type differs from the decoder's, which
     * selects the colour-managed writers.
     */
    private final boolean convertColors;

    public PageImageWriter(JpegDecoder decoder, ByteRenderer renderer, ResizeSettings options, JpegImage colorSpace1, BufferedImage bufferedImage1) {
        imageSource = decoder;
        outputSink = renderer;
        colorSpace = colorSpace1;
        ResizeSettings settings = options;
        if (settings == null) {
            settings = imageSource.getOptions();
        }
        targetFormat = settings;
        // When options is null the decoder's own options become the target and no colour
        // conversion takes place.
        convertColors = (options != null) && (imageSource.getOptions().getProcessor().getColorType() != options.getProcessor().getColorType());
        bufferedImage = bufferedImage1;
    }

    @Override
    public void visit(Rectangle2 region) {
        // The frame stream is reset so the scan below is decoded from the state that reset gives,
        // on every visit.
        imageSource.getFrame().getStream().reset();

        try {
            Rectangle2 region2 = new Rectangle2(region.getX(), region.getY(), region.getWidth(), region.getHeight());

            imageSource.decodeScan(imageSource.getFrame().getStream(), region2.copy(), -1, -1, -1, false);
            imageSource.computeScanDimensions();
            // The region is clipped to the image size and written back into the visited object;
            // e.g. a 100x80 image and region (90,0,20,10) give (90,0,10,10).
            Rectangle2.intersect(new Rectangle2(0, 0, TypeUtil.toBits(Integer.valueOf(imageSource.getFrame().getHeader().getWidth()), 8), TypeUtil.toBits(Integer.valueOf(imageSource.getFrame().getHeader().getHeight()), 8)), region.copy()).copyTo(region);

            // Despite its name, this holds the row index of the region's top: Y divided by a row
            // height of segmentLength*8 pixels, e.g. Y 48 with 16-pixel rows gives 3.
            int tileWidth = region.getY() / (imageSource.getFrame().getHeader().getSegmentLength() * 8);
            totalRows = BitMath.ceilDivide(TypeUtil.toBits(imageSource.getFrame().getHeader().getHeight(), 8), imageSource.getFrame().getHeader().getSegmentLength() * 8);
            // Partial rows count as whole ones; e.g. height 40 with 16-pixel rows gives 3.
            int regionRows = BitMath.ceilDivide(region.getHeight(), imageSource.getFrame().getHeader().getSegmentLength() * 8);
            regionRowCount = regionRows;
            boolean done = false;
            stripHeight = regionRows;
            // Image width rounded up to a multiple of 8*restartInterval, used as the line length
            // of each strip row.
            final int rowBytes = BitMath.alignUp(TypeUtil.toBits(imageSource.getFrame().getHeader().getWidth(), 8), 8 * imageSource.getFrame().getHeader().getRestartInterval());
            final int bitsPerSample = 8 * imageSource.getFrame().getHeader().getSegmentLength();

            while (!done) {
                rowIndex = 0;

                try {
                    for (int i3 = 0; i3 < imageSource.getFrame().getHeader().getComponents().length; i3++) {
                        // Fresh buffers are made for each attempt, sized
                        // stripHeight*rowBytes*bitsPerSample per component.
                        pageData[i3] = new byte[stripHeight * rowBytes * bitsPerSample];
                    }

                    int remaining = regionRows;
                    int chunk = remaining;
                    // The chunk becomes the largest count not above the region's rows that divides
                    // stripHeight, so strips fill evenly; e.g. 10 rows with stripHeight 5 gives 5.
                    while (stripHeight % chunk != 0) {
                        chunk--;
                    }

                    startRow = tileWidth;
                    int first = startRow;
                    // last is inclusive, so a final chunk covers only the rows that remain.
                    int last = ((remaining > chunk) ? (first + chunk - 1) : (first + remaining - 1));
                    boolean finished = false;

                    // The handlers forward to the private methods so that the decoder's callbacks
                    // update this object's shared fields.
                    EventHandler tileHandler = new EventHandler<JpegDecoder.TileReadyArgs>() {
                        @Override
                        public void accept(Object sender, JpegDecoder.TileReadyArgs tile) {
                            PageImageWriter.this.onRowData(sender, tile);
                        }
                    };

                    EventHandler endHandler = new EventHandler<JpegDecoder.ImageEndArgs>() {
                        @Override
                        public void accept(Object sender, JpegDecoder.ImageEndArgs rows) {
                            PageImageWriter.this.onRowsComplete(sender, rows);
                        }
                    };

                    while (!finished) {
                        try {
                            // Handlers are added for each attempt and removed in finally, so a
                            // failed attempt does not leave them attached when the next one adds
                            // them again.
                            imageSource.tileEvent.add(tileHandler);
                            imageSource.endEvent.add(endHandler);

                            do {
                                // Decodes rows first to last; e.g. startRow 3, 10 rows and chunk 5
                                // decode rows 3 to 7 and then 8 to 12.
                                imageSource.decodeRegion(first, last, totalRows - 1, region.copy());
                                remaining -= (remaining > chunk) ? chunk : remaining;
                                first = last + 1;
                                last = ((remaining > chunk) ? (first + chunk - 1) : (first + remaining - 1));
                            } while (remaining != 0);
                            finished = true;
                        } catch (final OutOfMemoryError oome) {
                            // With no smaller chunk left, the error goes to the outer catch, which
                            // halves the strip height.
                            if (chunk == 1) {
                                throw oome;
                            }

                            // retry with a smaller chunk that still divides the strip height
                            remaining = regionRows;
                            // The smaller chunk is again lowered until it divides stripHeight, and
                            // decoding restarts at the region's first row, so rows already written
                            // are decoded again.
                            chunk--;
                            chunk = MathHelper.max(1, chunk);
                            while (stripHeight % chunk != 0) {
                                chunk--;
                            }

                            // reset starting row index for next batch of rows
                            first = startRow;
                            last = ((remaining > chunk) ? (first + chunk - 1) : (first + remaining - 1));
                        } finally {
                            imageSource.tileEvent.remove(tileHandler);
                            imageSource.endEvent.remove(endHandler);
                        }
                    }

                    done = true;
                } catch (final OutOfMemoryError oome2) {
                    // A one-row strip that still fails goes to the catch below and becomes
                    // OmrException.
                    if (stripHeight == 1) {
                        throw oome2;
                    }

                    // halve the strip height and retry
                    stripHeight >>= 1;
                    // Old buffers are dropped before the retry reallocates them at the smaller
                    // size; e.g. 10 rows go to 5, then 2, then 1.
                    for (int i4 = 0; i4 < imageSource.getFrame().getHeader().getComponents().length; i4++) {
                        pageData[i4] = null;
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            throw new OmrException("Cannot allocate image in memory. Image size exceeds memory size", e);
        }
    }

    private void onRowData(Object sender, JpegDecoder.TileReadyArgs tile) {
        // E.g. tile index 7 with startRow 3 gives row 5 of the region.
        rowIndex = (tile.getIndex() - startRow) + 1;

        if (tile.getPixels() == null) {
            throw new ArgumentNullException("e.ImageData");
        }

        if (tile.getPixels().length == 0) {
            return;
        }

        // Only non-null planes are counted, and the first planeCount components are copied.
        int planeCount = 0;
        for (byte[] plane : tile.getPixels()) {
            if (plane != null) {
                planeCount++;
            }
        }

        final int length = tile.getPixels()[0].length;
        // Equals 1 at the first row of each strip; e.g. stripHeight 4 gives 1 at rows 1, 5 and 9.
        int rowInStrip = rowIndex % stripHeight; // calculate row index in strip

        for (int c = 0; c < planeCount; c++) {
            PackedHeader component = imageSource.getFrame().getHeader().getComponents()[c];

            // get row offset in strip
            // also set it to 0 for case of 1-line strip
            int rowOffset = (stripHeight == 1) ? 0 : ((rowIndex - 1) % stripHeight);
            // Bytes per component row: the first plane's length times the component's low packed
            // byte, divided by segmentLength.
            int chunkBytes = length * (component.getPackedLow() & 0xFF) / imageSource.getFrame().getHeader().getSegmentLength();
            ByteArrayCopy.copyBytes(tile.getPixels()[c], 0, pageData[c], rowOffset * chunkBytes, chunkBytes);
        }

        // The first row of a strip starts a new rectangle; later rows only make it taller when
        // they reach lower.
        if (rowInStrip == 1 || stripHeight == 1) {
            // set strip boundaries initially
            pendingInfo = new Rectangle2(tile.getRegion().getX(), tile.getRegion().getY(), tile.getRegion().getWidth(), tile.getRegion().getHeight());
        } else if (pendingInfo.getBottom() < tile.getRegion().getBottom()) {
            pendingInfo.setHeight(pendingInfo.getHeight() + tile.getRegion().getHeight());
        }
    }

    private void onRowsComplete(Object sender, JpegDecoder.ImageEndArgs rows) {
        // A strip is written when it is full or when the last row arrives; e.g. stripHeight 4 and
        // 10 region rows write at 4, 8 and 10.
        rowIndex = (rows.getHeight() - startRow) + 1;

        if ((rowIndex % stripHeight == 0) || (rowIndex == regionRowCount)) {
            // A one-element holder lets upsample and the writer swap in other plane arrays;
            // pageData is read back after each step so the next strip uses whatever array they
            // left.
            byte[][][] holder = new byte[][][]{pageData};
            flushPlanes(holder);
            pageData = holder[0];
            holder[0] = pageData;
            writePlanes(holder, pendingInfo.copy());
            pageData = holder[0];
        }
    }

    /**
     * Each component's tile upsamples the shared holder in component order, before any pixels are
     * written.
     */
    private void flushPlanes(byte[][][] holder) {
        for (PackedHeader component : imageSource.getFrame().getHeader().getComponents()) {
            imageSource.getImageBuffer().getTile(component).upsample(holder);
        }
    }

    private void writePlanes(byte[][][] holder, Rectangle2 region) {
        // Same row length as the strip buffers were built with in visit, so writeRows walks them
        // correctly.
        final int rowBytes = BitMath.alignUp(TypeUtil.toBits(imageSource.getFrame().getHeader().getWidth(), 8), 8 * imageSource.getFrame().getHeader().getRestartInterval());
        // The writer is chosen from the decoder's own pixel format, while convertColors decides
        // between direct and colour-managed writers.
        PixelFormat format = imageSource.getOptions().getProcessor();

        // create PixelWriter for the pixel format and write planes to outputSink
        createConverter(region.getWidth(), region.getHeight(), format).writeRows(holder[0], rowBytes);
        // Pixels reach bufferedImage through the PixelWriter; outputSink receives only the region,
        // its top-left corner and its bottom-right corner.
        outputSink.renderBytes(region.copy(), new byte[0], region.getLocation(), new Point2(region.getRight(), region.getBottom()));
    }

    /**
     * Colour types 5 and 4 get colour-managed writers with source and target profiles when colours
     * are converted, and direct writers otherwise; 1, 2, 0 and 3 each map to one writer, and any
     * other type throws NotSupportedException.
     */
    private com.aspose.omr.pixelwriter.PixelWriter createConverter(int width, int height, PixelFormat format) {
        // pick PixelWriter subclass by color type and whether colors must be converted
        if (format.getColorType() == 5) {
            if (convertColors) {
                return new com.aspose.omr.pixelwriter.ColorManagedWriter(width, height, new com.aspose.omr.imaging4.PositionedStream(getSourceProfile()), new com.aspose.omr.imaging4.PositionedStream(getTargetProfile()), bufferedImage);
            }

            return new com.aspose.omr.pixelwriter.DirectWriter(width, height, bufferedImage);
        } else if (format.getColorType() == 4) {
            if (convertColors) {
                return new com.aspose.omr.pixelwriter.ColorManagedCmykWriter(width, height, new com.aspose.omr.imaging4.PositionedStream(getSourceProfile()), new com.aspose.omr.imaging4.PositionedStream(getTargetProfile()), bufferedImage);
            }

            return new com.aspose.omr.pixelwriter.DirectWriter(width, height, bufferedImage);
        } else if (format.getColorType() == 1) {
            return new com.aspose.omr.pixelwriter.GrayscaleWriter(width, height, bufferedImage);
        } else if (format.getColorType() == 2) {
            return new com.aspose.omr.pixelwriter.IndexedWriter(width, height, bufferedImage);
        } else if (format.getColorType() == 0) {
            return new com.aspose.omr.pixelwriter.DirectWriter(width, height, bufferedImage);
        } else if (format.getColorType() == 3) {
            return new com.aspose.omr.pixelwriter.Rgba32Writer(width, height, bufferedImage);
        }

        throw new NotSupportedException(StringHelper.format("Cannot perform conversion for {0} format.", new Object[]{format}));
    }

    /**
     * The preview's profile is used when there is one and isEnabled2 is false; otherwise the SWOP
     * profile from IccProfiles is used.
     */
    private ByteStream getSourceProfile() {
        return ((colorSpace.getPreview() != null) && !colorSpace.isEnabled2()) ? colorSpace.getPreview().getSourceStream() : IccProfiles.getSwopProfile().getSourceStream();
    }

    /**
     * The thumbnail's profile is used under the same condition; otherwise the sRGB profile is
     * used.
     */
    private ByteStream getTargetProfile() {
        return ((colorSpace.getThumbnail() != null) && !colorSpace.isEnabled2()) ? colorSpace.getThumbnail().getSourceStream() : IccProfiles.getSrgbProfile().getSourceStream();
    }
}
