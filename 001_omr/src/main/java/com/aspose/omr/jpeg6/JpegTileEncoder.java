/*
 * Decodes a requested area of a sequential JPEG through a shared SequentialDecoder and hands the
 * resulting interleaved pixels to a ByteTransform. consume holds the shared converter's lock,
 * registers this object with attachWriter and runs an initial decode. It then walks the area in
 * swaths of whole bands. For each swath it checks an estimated memory size, sets bandRect and
 * imageRect, builds a PixelPacker around a color converter and allocates per-component buffers
 * before calling decodeTiles. writeImage expands those buffers and packs them into pixels.
 * RegionBuffer then delivers them to the sink through AreaSplitter. If the decoder runs out of
 * memory, the swath is retried at half the band count until it shrinks to a single band.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.Console;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.MemoryLimitException;
import com.aspose.omr.colorconvert2.CmykToRgbProfileConverter;
import com.aspose.omr.colorconvert2.CmykToRgbTileConverter;
import com.aspose.omr.colorconvert2.ColorConverter;
import com.aspose.omr.colorconvert2.ConverterRegistry;
import com.aspose.omr.colorconvert2.PlanarToChunky;
import com.aspose.omr.runtime.Debug;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging4.AreaSplitter;
import com.aspose.omr.imaging4.ColorProfiles;
import com.aspose.omr.imaging4.DataHolder;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.MemoryUtils;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.imaging4.SyncStreamFactory;
import com.aspose.omr.jpeg5.IntMath;
import com.aspose.omr.jpeg7.SequentialDecoder;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.flags.TypeUtil;

/**
 * Image sink that decodes each requested area through the shared SequentialDecoder in swaths of
 * whole bands, converts the band buffers into interleaved pixels and hands them to sink region by
 * region.
 */
public class JpegTileEncoder implements ImageSink, SequentialDecoder.TileWriter {
    private final SequentialDecoder context;
    private final ByteTransform sink;
    private final DataHolder options;
    /**
     * Rebuilt by initEncoder for every swath, because its converter is sized to the current
     * bandRect.
     */
    private PixelPacker encoder;
    /**
     * True only when a RenderSettings is given and its color type differs from the decoder's.
     */
    private final boolean colorConvert;
    /**
     * Buffer-space rectangle of the current swath: the full aligned line width, starting at the
     * top of the first band.
     */
    private IntRectangle bandRect = new IntRectangle();
    /**
     * Image-space part of the requested area covered by the current swath.
     */
    private IntRectangle imageRect = new IntRectangle();
    private final RenderSettings colorModel;
    /**
     * Tag taken from LoadOptions and passed unchanged to every converter init call.
     */
    private Object pixelData;

    public JpegTileEncoder(SequentialDecoder context, ByteTransform sink, RenderSettings cs, DataHolder options,
                           LoadOptions param) {
        this.context = context;
        this.sink = sink;
        this.options = options;
        // With no RenderSettings, output keeps the decoder's own settings and pixel format.
        colorModel = cs != null ? cs : context.getData();
        colorConvert = cs != null
                && context.getData().getPixelFormat().getColorType() != cs.getPixelFormat().getColorType();
        if (param != null) {
            this.setPixelData(param);
        }
    }

    @Override
    public final void consume(IntRectangle area) {
        try {
            CodecSettings settings = context.getFilter();
            // Holding the converter's lock serializes consumers that share it while this decode
            // and all its swaths run.
            synchronized (settings.getConverter().get()) {
                settings.getConverter().reset();
                context.attachWriter(this);
                context.decode(settings.getConverter(), area.copy(), -1, -1, -1, false);
                context.endDecode();

                // Clamps area in place to the rectangle at the origin whose width is the low 16
                // bits of getWidth and whose height is the low 16 bits of getHeight; every count
                // below uses the clamped area.
                IntRectangle.intersect(
                        new IntRectangle(0, 0, settings.getFrameInfo().getWidth() & 0xffff, settings.getFrameInfo().getHeight() & 0xffff),
                        area.copy()).copyTo(area);

                // Buffer line width: the image width rounded up to a multiple of 8 × max
                // horizontal sampling. Width 100 with sampling 2 gives 112.
                int lineSize = IntMath.alignUp(settings.getFrameInfo().getWidth() & 0xffff, 8 * settings.getFrameInfo().getMaxHSampling());
                // Rows per band; max vertical sampling 2 gives 16.
                int bandSize = 8 * settings.getFrameInfo().getMaxVSampling();

                // Index of the last band in the frame. Height 50 with bands of 16 gives
                // ceil(50/16) − 1 = 3.
                int lastRestartIndex = IntMath.divideCeil(settings.getFrameInfo().getHeight() & 0xffff, bandSize) - 1;
                int snippetTop = area.getTop();
                int snippetEnd = area.getBottom();
                // Bands covering the area. Top 20 and bottom 50 with bands of 16 give bands 1 to
                // 3, a swath of 3.
                int firstSwathRow = area.getTop() / bandSize;
                int lastSwathRow = IntMath.divideCeil(area.getBottom(), bandSize) - 1;
                // Fixed upper bound for lastSwathRow while swaths shrink or advance.
                int lastSwathEnd = lastSwathRow;
                int expectedSwathHeight = lastSwathRow - firstSwathRow + 1;

                IntRectangle swathRect = new IntRectangle();
                while (snippetTop < area.getBottom()) {
                    try {
                        swathRect.setX(area.getLeft());
                        swathRect.setY(snippetTop);
                        swathRect.setWidth(area.getWidth());
                        swathRect.setHeight(snippetEnd - snippetTop);
                        // The estimate is checked only when a positive allocation limit is set.
                        if (MemoryUtils.getAllocationLimit() > 0) {
                            long memoryUsage = estimateMemory(
                                    firstSwathRow, lastSwathRow, lastRestartIndex, lineSize, bandSize, swathRect.copy());
                            if (memoryUsage > MemoryUtils.getAllocationLimit()) {
                                // Over the limit, a swath of several bands throws
                                // MemoryLimitException, while a single band only prints a warning
                                // and continues.
                                if (firstSwathRow != lastSwathRow) {
                                    throw new MemoryLimitException();
                                }
                                Console.writeLine(
                                        "WARNING: The memory limit {0} bytes is not enough to allocate a JPEG DCT processing buffer {1}x{2} and related structures which require {3} bytes.",
                                        MemoryUtils.getAllocationLimit(),
                                        lineSize,
                                        bandSize,
                                        memoryUsage);
                            }
                        }
                        // Buffers are addressed from the top of the first band, not from the area
                        // top.
                        this.bandRect = new IntRectangle(
                                0,
                                firstSwathRow * bandSize,
                                lineSize,
                                expectedSwathHeight * bandSize);

                        swathRect.copyTo(this.imageRect);
                        // initEncoder must follow the updates of bandRect and imageRect, because
                        // it sizes the converter from them.
                        initEncoder();
                        allocateBuffers(expectedSwathHeight, lineSize, bandSize);
                        context.decodeTiles(firstSwathRow, lastSwathRow, lastRestartIndex, swathRect.copy());
                    } catch (OutOfMemoryError ex) {
                        // Partial component buffers are dropped before the retry.
                        if (context.getBuffer() != null) {
                            for (int i = 0; i < settings.getFrameInfo().getComponents().length; ++i) {
                                if (context.getBuffer()[i] != null) {
                                    context.getBuffer()[i] = null;
                                }
                            }
                        }
                        // retry with half as many rows per swath
                        if (expectedSwathHeight > 1) {
                            // A swath of 3 bands becomes 1, so lastSwathRow equals firstSwathRow
                            // and snippetEnd ends at that band or at the area bottom.
                            expectedSwathHeight = expectedSwathHeight >> 1;
                            lastSwathRow = firstSwathRow + expectedSwathHeight - 1;
                            Debug.assertTrue(lastSwathRow <= lastSwathEnd);
                            snippetEnd = MathHelper.min((lastSwathRow + 1) * bandSize, area.getBottom());
                            continue;
                        }
                        // A single band that still runs out of memory rethrows the error.
                        throw ex;
                    }
                    snippetTop = snippetEnd;
                    // more rows left to process
                    if (snippetTop < area.getBottom()) {
                        // The next swath starts at the band holding snippetTop and keeps the
                        // current band count, trimmed so it does not pass lastSwathEnd.
                        firstSwathRow = snippetTop / bandSize;
                        lastSwathRow = firstSwathRow + expectedSwathHeight - 1;
                        if (lastSwathRow > lastSwathEnd) {
                            lastSwathRow = lastSwathEnd;
                            expectedSwathHeight = lastSwathEnd - firstSwathRow + 1;
                        }
                        snippetEnd = MathHelper.min((lastSwathRow + 1) * bandSize, area.getBottom());
                    }
                }
            }
        } finally {
            // The writer is detached even when decoding throws.
            context.detachWriter(this);
        }
    }

    /**
     * Sum of four byte estimates: decoded band buffers, per-component decoding storage, the
     * restart-segment rectangle and, when converting, the conversion output.
     */
    private long estimateMemory(
            int startBandIndex,
            int endBandIndex,
            int lastRestartIndex,
            int lineSize,
            int bandSize,
            IntRectangle area) {
        CodecSettings settings = context.getFilter();
        JpegComponent component;
        int bandCount = endBandIndex - startBandIndex + 1;
        int componentCount = settings.getFrameInfo().getComponents().length;

        // storage for decoded MCUs
        long decodedSize = (long) bandCount * lineSize * bandSize * componentCount;

        // storage for decoding the compressed data
        long componentSize = 0L;
        int bitCount = 8 * TypeUtil.sizeOf(7);
        for (int i = 0; i < settings.getFrameInfo().getComponents().length; ++i) {
            component = settings.getFrameInfo().getComponents()[i];
            // Per component, the low-nibble count × bands × high sampling × tile height ×
            // bitCount.
            componentSize += (long) (component.getLowNibble() & 0xFF) * bandCount
                    * ((long) (component.getHighSampling() & 0xFF) * settings.getTileHeight()) * bitCount;
        }

        IntRectangle startSegment =
                RestartSegments.getRestartSegment(
                        startBandIndex, lastRestartIndex, settings.getFrameInfo().getMaxVSampling(), area.copy())
                        .copy();
        IntRectangle endSegment =
                RestartSegments.getRestartSegment(
                        endBandIndex, lastRestartIndex, settings.getFrameInfo().getMaxVSampling(), area.copy())
                        .copy();

        // Spans from the start segment's corner to the end segment's bottom, using the end
        // segment's width.
        IntRectangle engineRect = new IntRectangle(startSegment.getX(), startSegment.getY(),
                endSegment.getWidth(), endSegment.getBottom() - startSegment.getTop());
        long engineSize = (long) engineRect.getWidth() * engineRect.getHeight() * componentCount * TypeUtil.sizeOf(6);

        // storage for color conversion
        long conversionSize = 0L;
        if (colorConvert) {
            PixelFormat sourceColorModel = this.context.getData().getPixelFormat();
            // The engine size is scaled by the ratio of output to source channels, multiplying
            // before dividing. Going from 4 to 3 channels gives 3 × engineSize / 4.
            conversionSize = colorModel.getPixelFormat().getChannelCount() * engineSize / sourceColorModel.getChannelCount();
        }
        return decodedSize + componentSize + engineSize + conversionSize;
    }

    /**
     * Ignores its arguments; work is done in writeImage.
     */
    public final void onTileStart(Object context, int buffer, IntRectangle area) {
    }

    /**
     * Acts only on a SequentialDecoder; any other object is ignored. Buffer slots are nulled in the
     * finally block so a failed conversion still frees them.
     */
    public final void writeImage(Object context, int layer) {
        SequentialDecoder jc = TypeUtil.tryCast(context, SequentialDecoder.class);
        if (jc == null) {
            return;
        }
        try {
            // Buffers must be expanded before emitTile packs them.
            transformComponents(jc.getBuffer());
            emitTile(jc.getBuffer());
        } finally {
            for (int i = 0; i < jc.getFilter().getFrameInfo().getComponents().length; ++i) {
                jc.getBuffer()[i] = null;
            }
        }
    }

    private void setPixelData(LoadOptions param) {
        this.pixelData = param.getTag();
    }

    /**
     * Each component slot is replaced by its expanded form, sized to the bandRect width and
     * height.
     */
    private void transformComponents(byte[][] buf) {
        CodecSettings settings = context.getFilter();
        for (int i = 0; i < settings.getFrameInfo().getComponents().length; ++i) {
            buf[i] = settings.getFrameInfo().getComponents()[i].getScan()
                    .expand(buf[i], bandRect.getWidth(), bandRect.getHeight());
        }
    }

    private void emitTile(byte[][] buffer) {
        IntRectangle area = imageRect.copy();
        // Moves the area into buffer coordinates. With imageRect top 20 and bandRect top 16,
        // packing starts at buffer row 4.
        area.translate(-bandRect.getX(), -bandRect.getY());
        byte[] untiledPixels = encoder.pack(buffer, area.copy());
        RegionBuffer input = new RegionBuffer(untiledPixels, imageRect.copy(),
                colorModel.getPixelFormat().getChannelCount(), sink);
        // imageRect stays in image coordinates, so the sink receives image positions.
        AreaSplitter.process(imageRect.copy(), input);
    }

    /**
     * Selects the converter. Without colorConvert it uses PlanarToChunky. Color type 5 uses
     * CmykToRgbTileConverter, color type 4 uses CmykToRgbProfileConverter, and any other type uses
     * ConverterRegistry.
     */
    public final void initEncoder() {
        // imageRect expressed in buffer coordinates.
        IntRectangle damn = imageRect.copy();
        damn.translate(-bandRect.getX(), -bandRect.getY());
        PixelFormat sourceCM = context.getData().getPixelFormat();
        PixelFormat destCM = colorModel.getPixelFormat();
        if (colorConvert) {
            if (sourceCM.getColorType() == 5) {
                ByteStream source;
                // The embedded profile is used only when present and options are not loaded;
                // otherwise the default CMYK profile is used. The destination follows the same
                // rule with the default sRGB profile.
                if (options.getEmbeddedProfile() != null && !options.isLoaded()) {
                    source = options.getEmbeddedProfile().getTarget();
                } else {
                    source = ColorProfiles.getCmykProfile().getTarget();
                }
                ByteStream destination;
                if (options.getProfile() != null && !options.isLoaded()) {
                    destination = options.getProfile().getTarget();
                } else {
                    destination = ColorProfiles.getSrgbProfile().getTarget();
                }
                PositionedStream src = new PositionedStream(source);
                PositionedStream dest = new PositionedStream(destination);
                try {
                    CmykToRgbTileConverter converter = new CmykToRgbTileConverter();
                    // Source stride is width × channels × precision / 8. For example, 112 × 3 × 8
                    // / 8 gives 336. Destination stride is damn width × output channels.
                    converter.init(bandRect.getWidth(), bandRect.getHeight(),
                            bandRect.getWidth() * sourceCM.getChannelCount() * (context.getFilter().getFrameInfo().getPrecision() & 0xFF) / 8,
                            null, sourceCM, damn.copy(),
                            null, destCM, damn.getWidth() * destCM.getChannelCount(),
                            0, null, null, 0, pixelData);
                    converter.configure(src, dest, true, true);
                    encoder = new PixelPacker(converter, destCM.getChannelCount(), bandRect.getWidth());
                } finally {
                    // Both stream wrappers are released once configure has run, or if it throws.
                    SyncStreamFactory factory = (SyncStreamFactory) SyncStreamFactory.getInstance();
                    factory.releaseWrapper(src);
                    factory.releaseWrapper(dest);
                }
            } else if (sourceCM.getColorType() == 4) {
                ByteStream source;
                if (options.getEmbeddedProfile() != null && !options.isLoaded()) {
                    source = options.getEmbeddedProfile().getTarget();
                } else {
                    source = ColorProfiles.getCmykProfile().getTarget();
                }
                ByteStream destination;
                if (options.getProfile() != null && !options.isLoaded()) {
                    destination = options.getProfile().getTarget();
                } else {
                    destination = ColorProfiles.getSrgbProfile().getTarget();
                }
                PositionedStream src = new PositionedStream(source);
                PositionedStream dest = new PositionedStream(destination);
                try {
                    CmykToRgbProfileConverter converter = new CmykToRgbProfileConverter();
                    converter.init(bandRect.getWidth(), bandRect.getHeight(),
                            bandRect.getWidth() * sourceCM.getChannelCount() * (context.getFilter().getFrameInfo().getPrecision() & 0xFF) / 8,
                            null, sourceCM, damn.copy(),
                            null, destCM, damn.getWidth() * destCM.getChannelCount(),
                            0, null, null, 0, pixelData);
                    converter.configure(src, dest, true, true);
                    encoder = new PixelPacker(converter, destCM.getChannelCount(), bandRect.getWidth());
                } finally {
                    SyncStreamFactory factory = (SyncStreamFactory) SyncStreamFactory.getInstance();
                    factory.releaseWrapper(src);
                    factory.releaseWrapper(dest);
                }
            } else {
                ColorConverter converter = ConverterRegistry
                        .convert(bandRect.getWidth(), bandRect.getHeight(),
                                bandRect.getWidth()
                                        * sourceCM.getChannelCount()
                                        * (context.getFilter().getFrameInfo().getPrecision() & 0xFF) / 8,
                                null, sourceCM, damn.copy(),
                                colorModel.getSource(), destCM,
                                damn.getWidth() * destCM.getChannelCount(), 0,
                                null, null, 0, pixelData);
                encoder = new PixelPacker(converter, destCM.getChannelCount(),
                        bandRect.getWidth());
            }
        } else {
            ColorConverter converter = new PlanarToChunky();
            converter.init(
                    bandRect.getWidth(),
                    bandRect.getHeight(),
                    bandRect.getWidth()
                            * sourceCM.getChannelCount()
                            * (context.getFilter().getFrameInfo().getPrecision() & 0xFF)
                            / 8,
                    null,
                    sourceCM,
                    damn.copy(),
                    null,
                    destCM,
                    damn.getWidth() * destCM.getChannelCount(),
                    0,
                    null,
                    null,
                    0,
                    pixelData);
            encoder = new PixelPacker(converter, destCM.getChannelCount(), bandRect.getWidth());
        }
    }

    private void allocateBuffers(int lineCount, int lineSize, int bandSize) {
        CodecSettings settings = context.getFilter();

        // One buffer per component holds every band of the swath; 112 × 16 × 3 bands gives 5376
        // bytes.
        int size = lineSize * bandSize * lineCount;
        // The slot array always has length 10; only the first componentCount slots are filled.
        context.setBuffer(new byte[10][]);
        for (int i = 0; i < settings.getFrameInfo().getComponents().length; ++i) {
            context.getBuffer()[i] = new byte[size];
            // Each component's zigzag index is reset to 0 for the new swath.
            settings.getFrameInfo().getComponents()[i].setZigzagIndex(0);
        }
    }

    /**
     * Holds the packed pixels of one swath and passes any sub-rectangle of it to target, with
     * bytesPerSample bytes per pixel.
     */
    static class RegionBuffer implements ImageSink {
        private final byte[] sampleData;
        private final IntRectangle bounds = new IntRectangle();
        private final int bytesPerSample;
        private final ByteTransform target;

        public RegionBuffer(byte[] data, IntRectangle bounds, int bytesPerSample, ByteTransform target) {
            this.sampleData = data;
            bounds.copyTo(this.bounds);
            this.bytesPerSample = bytesPerSample;
            this.target = target;
        }

        @Override
        public final void consume(IntRectangle region) {
            // A request for exactly the held bounds passes the whole array without copying.
            if (region.getX() == bounds.getX()
                    && region.getY() == bounds.getY()
                    && region.getWidth() == bounds.getWidth()
                    && region.getHeight() == bounds.getHeight()) {
                this.target.transform(region.copy(),
                        this.sampleData,
                        new Point2(region.getX(), region.getY()),
                        new Point2(region.getRight(), region.getBottom()));
                return;
            }

            // copy to another buffer
            int y = region.getY() - bounds.getY();
            int x = region.getX() - bounds.getX();

            // Byte offset of the region's first pixel. With bounds width 100, relative position
            // (10, 2) and 3 bytes per pixel, the offset is (2 × 100 + 10) × 3 = 630.
            int position = (y * bounds.getWidth() + x) * bytesPerSample;

            int destPosition = 0;

            // Source row stride in bytes, while length is the bytes copied per row.
            int brokenOperator = bounds.getWidth() * bytesPerSample;
            int length = region.getWidth() * bytesPerSample;

            byte[] buffer = new byte[region.getWidth() * region.getHeight() * bytesPerSample];

            // Copies the region row by row into a tightly packed buffer of region width × height ×
            // bytesPerSample.
            for (int i = 0; i < region.getHeight(); ++i) {
                System.arraycopy(sampleData, position, buffer, destPosition, length);
                position += brokenOperator;
                destPosition += length;
            }

            this.target.transform(region.copy(),
                    buffer,
                    new Point2 (region.getX(), region.getY()),
                    new Point2 (region.getRight(), region.getBottom()));
        }
    }
}
