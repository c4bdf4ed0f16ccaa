/*
 * Decodes a requested region of a sequential JPEG in bands of whole MCU rows and writes each band
 * into the target image. consume locks the converter's object, attaches itself to the decoder,
 * clips the request to the frame, then loops over bands: it checks estimated memory, sets clipRect
 * and writeRect, allocates one buffer per component and decodes that band's tiles. writeImage
 * expands each component buffer with its scan filter, writes it and then clears it. When a band
 * runs out of memory, it is halved and retried, and the writer is detached in a finally block.
 */
package com.aspose.omr.writer;

import com.aspose.omr.System.Console;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.MemoryLimitException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.DataHolder;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.MemoryUtils;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.jpeg5.IntMath;
import com.aspose.omr.jpeg6.CodecSettings;
import com.aspose.omr.jpeg6.JpegImage;
import com.aspose.omr.jpeg6.RestartSegments;
import com.aspose.omr.jpeg7.SequentialDecoder;
import com.aspose.omr.runtime.Debug;

import java.awt.image.BufferedImage;

/**
 * Tiled image writer class.
 */
public class TiledImageWriter extends AbstractImageWriter<SequentialDecoder> implements ImageSink, SequentialDecoder.TileWriter {
    /**
     * Initializes a new instance of the {@link TiledImageWriter} class.
     *
     * @param decoder The decoder.
     * @param sink Raw byte transform
     * @param colorSpace The settings.
     * @param encodeParams The encode parameters.
     * @param options The load options.
     * @param sharedJpgTables shared jpg tables
     * @param image The image the pixels are written to.
     */
    public TiledImageWriter(SequentialDecoder decoder, ByteTransform sink, RenderSettings colorSpace, DataHolder encodeParams, LoadOptions options, JpegImage sharedJpgTables, BufferedImage image) {
        super(decoder, sink, colorSpace, encodeParams, options, sharedJpgTables, image);
    }

    /**
     * Receives a scanline of pixels.
     *
     * @param rect The image region
     */
    @Override
    public final void consume(IntRectangle rect) {
        // The try/finally makes detachWriter run even when a MemoryLimitException or
        // OutOfMemoryError leaves the loop.
        try {
            CodecSettings jpegInfo = source.getFilter();
            // The reset, decode and band loop below all run under this one lock.
            synchronized (jpegInfo.getConverter().get()) {
                jpegInfo.getConverter().reset();
                // Attaching comes first, so the decoder's tile-writer callbacks reach this
                // instance during decoding.
                source.attachWriter(this);
                source.decode(jpegInfo.getConverter(), rect.copy(), -1, -1, -1, false);
                source.endDecode();
                // Frame width and height are masked with 65535 to read them as unsigned 16-bit
                // values, and the clipped result overwrites rect so that every later step sees
                // only the part inside the frame.
                IntRectangle clip = IntRectangle.intersect(new IntRectangle(0, 0, jpegInfo.getFrameInfo().getWidth() & 65535, jpegInfo.getFrameInfo().getHeight() & 65535), rect.copy());
                clip.copyTo(rect);
                // Width 100 with max horizontal sampling 2 aligns up to a multiple of 16, giving
                // 112.
                int scan = IntMath.alignUp(jpegInfo.getFrameInfo().getWidth() & 65535, 8 * jpegInfo.getFrameInfo().getMaxHSampling());
                int mcuRows = 8 * jpegInfo.getFrameInfo().getMaxVSampling();
                // Height 100 with 16 rows per MCU row gives ceil(100/16) = 7 rows, so the last
                // index is 6.
                int lastRestartSegmentIndex = IntMath.divideCeil(jpegInfo.getFrameInfo().getHeight() & 65535, mcuRows) - 1;
                int first = rect.getTop();
                int last = rect.getBottom();
                // Top 20 and bottom 70 with 16 rows per MCU row give rows 1 through ceil(70/16)-1
                // = 4, an extent of 4. mcuRowEndMax keeps 4 as the cap for later bands.
                int mcuRowStart = rect.getTop() / mcuRows;
                int mcuRowEnd = IntMath.divideCeil(rect.getBottom(), mcuRows) - 1;
                int mcuRowEndMax = mcuRowEnd;
                int mcusInRectExtent = mcuRowEnd - mcuRowStart + 1;
                IntRectangle writeRegion = new IntRectangle();
                // Each pass decodes pixel rows from first up to last, and on the first pass that
                // is the whole clipped rect.
                while (first < rect.getBottom()) {
                    try {
                        writeRegion.setX(rect.getLeft());
                        writeRegion.setY(first);
                        writeRegion.setWidth(rect.getWidth());
                        writeRegion.setHeight(last - first);
                        if (MemoryUtils.getAllocationLimit() > 0) {
                            long estimatedMemoryUsage = estimateMemoryUsage(mcuRowStart, mcuRowEnd, lastRestartSegmentIndex, scan, mcuRows, writeRegion.copy());
                            if (estimatedMemoryUsage > MemoryUtils.getAllocationLimit()) {
                                // A band of several MCU rows that exceeds the limit throws. A
                                // single MCU row is the smallest band this loop decodes, so then
                                // it only prints a warning and goes on.
                                if (mcuRowStart != mcuRowEnd) {
                                    throw new MemoryLimitException();
                                }
                                Console.writeLine("WARNING: The memory limit {0} bytes is not enough to allocate a JPEG DCT processing buffer {1}x{2} and related structures which require {3} bytes.", MemoryUtils.getAllocationLimit(), scan, mcuRows, estimatedMemoryUsage);
                            }
                        }
                        // The clip spans the full aligned width and whole MCU rows, starting at
                        // pixel row mcuRowStart*mcuRows. filterComponents reads its width and
                        // height.
                        clipRect = new IntRectangle(0, mcuRowStart * mcuRows, scan, mcusInRectExtent * mcuRows);
                        writeRegion.copyTo(writeRect);
                        // Sizes fresh component buffers for exactly mcusInRectExtent MCU rows of
                        // this band.
                        allocateBuffers(mcusInRectExtent, scan, mcuRows);
                        source.decodeTiles(mcuRowStart, mcuRowEnd, lastRestartSegmentIndex, writeRegion.copy());
                    }  catch (OutOfMemoryError e) {
						// Release the buffers and retry with half as many MCU rows
						if (source.getBuffer() != null) {
		                    // Drops the component buffers so their memory can be reclaimed before
		                    // the retry.
		                    int c = 0;
		                    while (c < jpegInfo.getFrameInfo().getComponents().length) {
		                        if (source.getBuffer()[c] != null) {
		                            source.getBuffer()[c] = null;
		                        }
		                        c = c + 1;
		                    }
						}
						// Extent 4 halves to 2, so the end becomes 1+2-1 = 2 and last = min(3*16,
						// 70) = 48. continue retries from the same first row.
						if (mcusInRectExtent > 1) {
							mcusInRectExtent >>= 1;
							mcuRowEnd = mcuRowStart + mcusInRectExtent - 1;
							Debug.assertTrue(mcuRowEnd <= mcuRowEndMax);
							last = MathHelper.min((mcuRowEnd + 1) * mcuRows, rect.getBottom());
							continue;
						} else {
							// At one MCU row no smaller band exists, so the error propagates.
							throw e;
						}
                    }
                    first = last;
                    if (first < rect.getBottom()) {
                        // With first 48, the next band starts at row 3 and ends at 3+2-1 = 4, and
                        // last = min(80, 70) = 70. With extent 4 the end would be 6, which is
                        // clamped to 4, and the extent shrinks to 2.
                        mcuRowStart = first / mcuRows;
                        mcuRowEnd = mcuRowStart + mcusInRectExtent - 1;
                        if (mcuRowEnd > mcuRowEndMax) {
                            mcuRowEnd = mcuRowEndMax;
                            mcusInRectExtent = mcuRowEndMax - mcuRowStart + 1;
                        }
                        last = MathHelper.min((mcuRowEnd + 1) * mcuRows, rect.getBottom());
                    }
                }
            }
        }
        finally {
            // Detaches on every exit path, including exceptions.
            source.detachWriter(this);
        }
    }

    /**
     * Estimates the memory usage.
     *
     * @param startRow The first MCU row.
     * @param endRow The last MCU row.
     * @param lastRestartSegmentIndex The index of the last restart segment.
     * @param alignedWidth The aligned width.
     * @param mcuRows The number of pixel rows per MCU row.
     * @param restartRctangle The restart rectangle.
     * @return The estimated number of bytes.
     */
    private long estimateMemoryUsage(int startRow, int endRow, int lastRestartSegmentIndex, int alignedWidth, int mcuRows, IntRectangle restartRctangle) {
        // The estimate is the sum of IDCT tile bytes, plane bytes and write-buffer bytes for MCU
        // rows startRow through endRow.
        long result = 0;
        CodecSettings jpegInfo = source.getFilter();
        int restartSegmentCount = endRow - startRow + 1;
        int colorComponentCount = jpegInfo.getFrameInfo().getComponents().length;
        // For example, 112 aligned width × 16 rows × 4 MCU rows × 3 components gives 21504.
        long idctTilesMemoryUsage = (long) alignedWidth * mcuRows * restartSegmentCount * colorComponentCount;
        long planesMemoryUsage = 0;
        int sizeOfInt = 8 * TypeUtil.scaleFactor(7);
        int i = 0;
        while (i < jpegInfo.getFrameInfo().getComponents().length) {
            int lowNibble = jpegInfo.getFrameInfo().getComponents()[i].getLowNibble() & 255;
            int samplingFactor = jpegInfo.getFrameInfo().getComponents()[i].getHighSampling() & 255;
            // Each component adds its low nibble × MCU row count × (horizontal sampling × tile
            // height) × sizeOfInt.
            planesMemoryUsage = planesMemoryUsage + (long) lowNibble * restartSegmentCount * ((long) samplingFactor * jpegInfo.getTileHeight()) * sizeOfInt;
            i = i + 1;
        }
        IntRectangle firstSegmentReg = RestartSegments.getRestartSegment(startRow, lastRestartSegmentIndex, jpegInfo.getFrameInfo().getMaxVSampling(), restartRctangle.copy()).copy();
        IntRectangle endSegmentReg = RestartSegments.getRestartSegment(endRow, lastRestartSegmentIndex, jpegInfo.getFrameInfo().getMaxVSampling(), restartRctangle.copy()).copy();
        // The region runs from the top of the first segment to the bottom of the last segment and
        // takes the last segment's width.
        IntRectangle reg = new IntRectangle(firstSegmentReg.getX(), firstSegmentReg.getY(), endSegmentReg.getWidth(), endSegmentReg.getBottom() - firstSegmentReg.getTop());
        long writeBufferMemoryUsage = (long) reg.getWidth() * reg.getHeight() * colorComponentCount * TypeUtil.scaleFactor(6);
        if (needsConversion) {
            // The term grows in proportion to the target-to-source channel ratio, with the
            // multiply done first: 3000 bytes with 4 target and 3 source channels adds 4*3000/3 =
            // 4000, giving 7000.
            writeBufferMemoryUsage += colorSpace.getPixelFormat().getChannelCount() * writeBufferMemoryUsage / source.getData().getPixelFormat().getChannelCount();
        }
        return idctTilesMemoryUsage + planesMemoryUsage + writeBufferMemoryUsage;
    }

    /**
     * Nothing is done when a tile starts, and all output happens in writeImage.
     */
    public final void onTileStart(Object context, int tileCode, IntRectangle coords) {
    }

    /**
     * Filters and writes the decoded buffer of the given tile codec, then releases the buffer.
     */
    public final void writeImage(Object context, int index) {
        // Callbacks whose context is not a SequentialDecoder are ignored.
        SequentialDecoder codec = TypeUtil.as(context, SequentialDecoder.class);
        if (codec == null) {
            return;
        }
        // Filtering comes before writing so that writeEncoded gets the expanded buffers. The
        // finally block clears each component buffer even when writing throws.
        try {
            filterComponents(codec.getBuffer());
            writeEncoded(codec.getBuffer());
        }  finally {
            int c = 0;
            while (c < codec.getFilter().getFrameInfo().getComponents().length) {
                codec.getBuffer()[c] = null;
                c = c + 1;
            }
        }
    }

    /**
     * Runs each component's scan filter over its buffer.
     */
    private void filterComponents(byte[][] spatialBuf) {
        CodecSettings jpegInfo = source.getFilter();
        int i = 0;
        while (i < jpegInfo.getFrameInfo().getComponents().length) {
            // Each buffer is replaced by its expanded form, sized from clipRect, so consume must
            // set clipRect before decoding.
            spatialBuf[i] = jpegInfo.getFrameInfo().getComponents()[i].getScan().expand(spatialBuf[i], clipRect.getWidth(), clipRect.getHeight());
            i = i + 1;
        }
    }

    /**
     * Allocates one buffer per component for the given number of MCU rows.
     */
    private void allocateBuffers(int rowCount, int alignedWidth, int mcuRows) {
        CodecSettings jpegInfo = source.getFilter();
        // For example, 112 × 16 × 4 gives 7168 bytes per component.
        int buffSize = alignedWidth * mcuRows * rowCount;
        // The outer array has ten slots, and only the first ones, one per frame component, receive
        // a buffer while the rest stay null.
        source.setBuffer(new byte[10][]);
        int c = 0;
        while (c < jpegInfo.getFrameInfo().getComponents().length) {
            source.getBuffer()[c] = new byte[buffSize];
            // Each component's zigzag index restarts at 0 for the new band.
            jpegInfo.getFrameInfo().getComponents()[c].setZigzagIndex(0);
            c = c + 1;
        }
    }
}
