/*
 * Reads JPEG-related TIFF tags into fields and decodes JPEG-compressed image data either per tile
 * or from a single embedded JPEG stream. readTags must run before readStrips, because both
 * decoders read the fields it fills. readStrips picks TileDecoder for tiled images and StripLoader
 * otherwise, and hands a copy of the requested bounds to AreaSplitter. TileDecoder builds a JPEG
 * decoder per tile from the tile's offset and length and the shared tables. StripLoader decodes
 * the stream at jpegOffset. If that fails with error code 1 and no scan marker was seen, it
 * rebuilds the scan data from the strip offsets and retries once.
 */
package com.aspose.omr.tiff7;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ColorModels;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.AreaSplitter;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.imaging4.SegmentedStream;
import com.aspose.omr.jpeg5.IntMath;
import com.aspose.omr.jpeg6.BitReader;
import com.aspose.omr.jpeg6.CodecSettings;
import com.aspose.omr.jpeg6.JpegComponent;
import com.aspose.omr.jpeg6.JpegDataWriter;
import com.aspose.omr.jpeg6.JpegImage;
import com.aspose.omr.jpeg6.JpegImageWriter;
import com.aspose.omr.jpeg7.SequentialDecoder;
import com.aspose.omr.jpeg8.JpegLoader;
import com.aspose.omr.jpegstream.JpegMarkerStream;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.errors2.ImageDataException;
import com.aspose.omr.tiles.RegionSink;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiffio.BigEndianWriter;
import com.aspose.omr.tiff6.TiffDataType;
import com.aspose.omr.tiff6.TiffStripReader;
import com.aspose.omr.tiff8.TiffOptions;
import com.aspose.omr.xmp.XmpArgumentException;
import com.aspose.omr.xmp.XmpBaseException;

/**
 * A TIFF image stored in tiles or strips.
 */
public class TiledTiffImage extends TiffStripReader {
    /**
     * Load options handed to each tile's JpegImageWriter.
     */
    private final LoadOptions source;

    // JPEG parameters read from the tags.
    private long jpegOffset;
    /**
     * Arrays allocated by readTags. TileDecoder passes them to JpegMarkerStream as a triple in the
     * order quantization, DC, AC. Each stays null when its tag is absent.
     */
    private long[] qTables;
    private long[] dcTables;
    private long[] acTables;
    private int jpegLength;
    private int restartInterval;
    private int imageWidth;
    private int imageHeight;
    private int rowsPerStrip;

    /**
     * The array passed to readTags, kept by reference. getTags returns the same array.
     */
    private TiffDataType[] tags;

    public TiledTiffImage(TiffOptions header, int tileX, int tileY, LoadOptions source) {
        super(header, tileX, tileY);
        this.source = source;
    }

    /** The tags associated with this image. */
    public final TiffDataType[] getTags() {
        return tags;
    }

    /**
     * Read important tags from the image.
     * @param tags List of tags in this image.
     */
    public final void readTags(TiffDataType[] tags) {
        this.tags = tags;

        // Unrecognised tags are skipped. A repeated tag overwrites the earlier value. A value that
        // fails the cast leaves the field unchanged, which is zero or null if it was never set.
        for (int i = 0; i < this.tags.length; i++) {
            switch (this.tags[i].getRawTag()) {
                case 0x0100: {
                    int[] value = TypeUtil.cast(this.tags[i].getValue(), int[].class);
                    if (value != null) {
                        // Only the first element is used, masked to its low 16 bits.
                        imageWidth = value[0] & 0xffff;
                    }
                    break;
                }
                case 0x0101: {
                    int[] value = TypeUtil.cast(this.tags[i].getValue(), int[].class);
                    if (value != null) {
                        imageHeight = value[0] & 0xffff;
                    }
                    break;
                }
                case 0x0201: {
                    long[] value = TypeUtil.cast(this.tags[i].getValue(), long[].class);
                    if (value != null) {
                        // Masked so it is read as an unsigned 32-bit value, then narrowed to int
                        // by getJpegOffset.
                        jpegOffset = value[0] & 0xffffffffL;
                    }
                    break;
                }
                case 0x0202: {
                    long[] value = TypeUtil.cast(this.tags[i].getValue(), long[].class);
                    if (value != null) {
                        // The long is narrowed directly to int, without masking.
                        jpegLength = (int)value[0];
                    }
                    break;
                }
                case 0x0203: {
                    long[] value = TypeUtil.cast(this.tags[i].getValue(), long[].class);
                    if (value != null) {
                        // Zero, whether absent or stored, makes buildJpegStream compute its own
                        // interval.
                        restartInterval = (int)value[0];
                    }
                    break;
                }
                case 0x0207: {
                    long[] value = TypeUtil.cast(this.tags[i].getValue(), long[].class);
                    if (value != null) {
                        // The value is placed in a fresh array of the same length, filled through
                        // copyPrefix.
                        qTables = new long[value.length];
                        ArrayBase.copyPrefix(value, qTables, qTables.length);
                    }
                    break;
                }
                case 0x0208: {
                    long[] value = TypeUtil.cast(this.tags[i].getValue(), long[].class);
                    if (value != null) {
                        dcTables = new long[value.length];
                        ArrayBase.copyPrefix(value, dcTables, dcTables.length);
                    }
                    break;
                }
                case 0x0209: {
                    long[] value = TypeUtil.cast(this.tags[i].getValue(), long[].class);
                    if (value != null) {
                        acTables = new long[value.length];
                        ArrayBase.copyPrefix(value, acTables, acTables.length);
                    }
                    break;
                }
                case 0x0116: {
                    int[] value = TypeUtil.cast(this.tags[i].getValue(), int[].class);
                    if (value != null) {
                        rowsPerStrip = value[0] & 0xffff;
                    }
                    break;
                }
            }
        }
    }

    public final int getImageWidth() { return this.imageWidth; }
    public final int getImageHeight() { return this.imageHeight; }
    public final int getRowsPerStrip() { return this.rowsPerStrip; }
    public final int getJpegLength() { return this.jpegLength; }
    public final int getJpegOffset() { return (int)this.jpegOffset; }
    public final int getRestartInterval() { return this.restartInterval; }
    public final long[] getAcTables() { return this.acTables; }
    public final long[] getDcTables() { return this.dcTables; }
    public final long[] getQTables() { return this.qTables; }

    @Override
    public void readStrips(TiffReader source, IntRectangle bounds, IntTransform sink) {
        ImageSink stripReader;

        // tiled comes from the superclass. Both decoders share this image as owner and read its
        // fields and tile arrays.
        if (tiled) {
            stripReader = new TileDecoder(source, sink, jpegOffset, this);
        } else {
            stripReader = new StripLoader(source, sink, jpegOffset, this);
        }

        // A copy is passed so that AreaSplitter cannot change the caller's bounds.
        AreaSplitter.process(bounds.copy(), stripReader);
    }

    /**
     * Decodes one JPEG-compressed tile per region. consume delegates the tiling to the tiles
     * package, which calls decodeRegion back for each tile.
     */
    static class TileDecoder implements RegionSink, ImageSink {
        private final IntTransform sink;
        private final long offset;
        private final TiffReader stream;
        private final TiledTiffImage owner;

        public TileDecoder(TiffReader source, IntTransform sink, long jpegOffset, TiledTiffImage owner) {
            this.stream = source;
            this.sink = sink;
            this.offset = jpegOffset;
            this.owner = owner;
        }

        @Override
        public final void consume(IntRectangle area) {
            // A new tiles decoder is built per area, using the image width and the tile size to
            // map the area onto tile indices.
            new com.aspose.omr.tiles.TileDecoder(owner.imageWidth, owner.tileWidth, owner.tileHeight, sink).decode(area.copy(), this);
        }

        @Override
        public final int[] decodeRegion(int index, int x, int y, IntRectangle area) {
            // Converts tile grid coordinates to pixel origin. For example, x=2 with tileWidth 256
            // gives rawX 512, which sets where the decoded tile lands.
            int rawX = x * owner.tileWidth;
            int rawY = y * owner.tileHeight;
            // index selects this tile's entry in the offset and byte-count arrays. Both are
            // narrowed to int.
            int rawOffset = (int)owner.tileOffsets[index];
            int rawLength = (int)owner.tileByteCounts[index];
            int colorModel = ColorModels.fromPhotometric(owner.getOptions().getPhotometric());

            // The stream is opened at 0 because JpegMarkerStream seeks to rawOffset itself. The
            // wrapper is disposed in finally even if decoding throws.
            JpegDataWriter outputStream = new JpegDataWriter(stream.openAt(0L).getBaseStream());
            try {
                BitReader reader = new BitReader(outputStream);
                CodecSettings codecSettings = new CodecSettings(reader);
                codecSettings.setConverter(new JpegMarkerStream(outputStream, owner.getOptions(), owner.tileWidth, owner.tileHeight, rawOffset, rawLength, new long[][]{owner.qTables, owner.dcTables, owner.acTables}));
                RenderSettings settings = new RenderSettings();
                // The pixel format follows the TIFF photometric interpretation, mapped through
                // ColorModels.
                settings.setPixelFormat(toPixelFormat(colorModel));
                SequentialDecoder state = new SequentialDecoder();
                state.setFilter(codecSettings);
                state.setData(settings);
                JpegImageWriter encoder = new JpegImageWriter(state, owner.source);
                encoder.setMemoryPool(owner);
                encoder.setTableSet(new Point2(rawX, rawY));
                // Pixels are written straight to the sink, which is why the method returns null
                // instead of a pixel array.
                encoder.processInts(area.copy(), sink);
            } finally {
                if (outputStream != null) {
                    outputStream.dispose();
                }
            }
            return null;
        }

        /**
         * Maps model codes 0 to 3 to grayscale, YCbCr, CMYK and 32-bit RGBA. Any other code falls
         * back to 24-bit RGB.
         */
        private PixelFormat toPixelFormat(int colorModel) {
            PixelFormat tmp = null;
            switch (colorModel) {
                case 0:
                    tmp = PixelFormat.getGrayscale();
                    break;
                case 1:
                    tmp = PixelFormat.getYCbCr();
                    break;
                case 2:
                    tmp = PixelFormat.getCmyk();
                    break;
                case 3:
                    tmp = PixelFormat.getRgba32Bpp();
                    break;
                default:
                    tmp = PixelFormat.getRgb24BppDefault();
                    break;
            }
            return tmp;
        }
    }

    /**
     * Decodes the image as one JPEG stream starting at jpegOffset, and reconstructs the scan
     * segment from strips when the stream lacks one.
     */
    static class StripLoader implements ImageSink {
        /**
         * Upper bound on each read buffer, so one large strip is copied in pieces of at most 64
         * KiB.
         */
        private static final int STRIP_READ_CHUNK_SIZE = 65536;

        private final IntTransform sink;
        private final long offset;
        private final TiffReader stream;
        private final TiledTiffImage owner;

        public StripLoader(TiffReader source, IntTransform sink, long jpegOffset, TiledTiffImage owner) {
            this.stream = source;
            this.sink = sink;
            this.offset = jpegOffset;
            this.owner = owner;
        }

        @Override
        public final void consume(IntRectangle area) {
            // The loader is kept outside the try because the error path queries its recorded
            // marker lengths.
            JpegLoader loader = new JpegLoader();
            JpegImage inner = null;
            try {
                PositionedStream innerStream = stream.openAt(offset);
                try {
                    inner = (JpegImage)loader.decode(innerStream, null);
                    int[] samples = inner.readPixelArray(area.copy());
                    sink.transform(area.copy(), samples, new Point2(area.getX(), area.getY()), new Point2(area.getRight(), area.getBottom()));
                } catch (XmpBaseException e) {
                    // The retry applies only when the cause is an ImageDataException with error
                    // code 1 and the loader recorded no 0xDA scan marker. Any other failure is
                    // rethrown unchanged.
                    if (TypeUtil.isInstance(e.getCause(), ImageDataException.class)) {
                        ImageDataException castedException = TypeUtil.cast(e.getCause(), ImageDataException.class);
                        if (castedException.getErrorCode() == 1) {
                            ObjectList dqtTable = JpegLoader.lookupMarkerLength((byte)0xDA, loader.getMarkerLengths());
                            if (dqtTable == null || dqtTable.size() == 0) { //Assume no scan segment.
                                // The exception's details supply the JPEG components, whose
                                // sampling factors size the restart interval.
                                PositionedStream rebuilt = buildJpegStream(innerStream, (byte)0xDA, castedException.getDetails());
                                try {
                                    if (rebuilt == null) {
                                        // A null rebuild means the required offsets or lengths
                                        // were missing, so the original exception is rethrown.
                                        // finally still runs and skips dispose.
                                        throw e;
                                    }
                                    // A fresh loader decodes the rebuilt stream. The first
                                    // loader's recorded state is not reused.
                                    inner = (JpegImage) new JpegLoader().decode(rebuilt, null);
                                    int[] samples = inner.readPixelArray(area.copy());
                                    sink.transform(area.copy(), samples, new Point2(area.getX(), area.getY()), new Point2(area.getRight(), area.getBottom()));
                                } finally {
                                    if (rebuilt != null) {
                                        rebuilt.dispose();
                                    }
                                }
                                // Success on the rebuilt stream returns without reaching the
                                // rethrow below.
                                return;
                            }
                        }
                    }
                    throw e;
                } finally {
                    if (innerStream != null) {
                        innerStream.dispose();
                    }
                }
            } finally {
                if (inner != null) {
                    inner.dispose();
                }
            }
        }

        // Rebuilds the scan data from the strips, separated by restart markers, and inserts it into the stream.
        private PositionedStream buildJpegStream(PositionedStream innerStream, byte b, JpegComponent[] components) {
            // Returns null for any marker other than 0xDA, or when the JPEG offset, JPEG length,
            // or either strip array is zero or missing.
            SegmentedStream result = null;
            switch (b) {
                case (byte)0xDA:
                    if (owner.getJpegOffset() != 0 && owner.getJpegLength() != 0 && owner.tileOffsets != null && owner.tileByteCounts != null) {
                        PositionedStream resultStream = new PositionedStream(new ByteBuffer2(), true);
                        BigEndianWriter writer = new BigEndianWriter(resultStream);
                        int maxH = 1;
                        int maxV = 1;
                        if (components != null) {
                            for (JpegComponent jpegComponent : components) {
                                // Collects the largest sampling factors across components, with 1
                                // as the floor. That floor also applies when components is null.
                                maxH = MathHelper.max(jpegComponent.getHighSampling(), maxH);
                                maxV = MathHelper.max(jpegComponent.getLowNibble(), maxV);
                            }
                        }
                        // Counts MCUs across the image and down one strip. For example, width 1000
                        // with maxH 2 gives ceil(1000/16)=63, and rowsPerStrip 16 with maxV 2
                        // gives 1, so the default interval is 63.
                        int mx = IntMath.divideCeil(owner.getImageWidth(), (maxH * 8));
                        int my = IntMath.divideCeil(owner.getRowsPerStrip(), (maxV * 8));
                        int restartInterval;
                        if (owner.getRestartInterval() == 0) {
                            restartInterval = mx * my;
                        } else {
                            restartInterval = owner.getRestartInterval();
                        }
                        writer.write(new byte[]{});
                        writer.writeUInt16(4);
                        // The interval is written as an unsigned 16-bit value. Higher bits are
                        // dropped.
                        writer.writeUInt16(restartInterval & 0xffff);
                        ObjectList<byte[]> rstMarkers = new ObjectList<byte []>();
                        rstMarkers.add(new byte[] {});
                        rstMarkers.add(new byte[] {});
                        rstMarkers.add(new byte[] {});
                        rstMarkers.add(new byte[] {});
                        rstMarkers.add(new byte[] {});
                        rstMarkers.add(new byte[] {});
                        rstMarkers.add(new byte[] {});
                        rstMarkers.add(new byte[] {});
                        long[] rawOffsets = owner.tileOffsets;
                        long[] byteCounts = owner.tileByteCounts;
                        int markerIndex = 0;
                        // markerIndex walks 0..7 and wraps back to 0, so consecutive strips cycle
                        // through the eight entries in rstMarkers.
                        int max = 7;
                        int count = rawOffsets.length;
                        PositionedStream dataStream = stream.openAt(0L);
                        for (int i=0; i < count; i++) {
                            // Rejects a strip whose offset or count is negative, exceeds int
                            // range, or has no matching byte count. This keeps the narrowing casts
                            // below exact.
                            if (i >= byteCounts.length
                                    || rawOffsets[i] < 0 || rawOffsets[i] > Integer.MAX_VALUE
                                    || byteCounts[i] < 0 || byteCounts[i] > Integer.MAX_VALUE) {
                                throw new XmpBaseException("Invalid strip offset or byte count", new XmpArgumentException("Failed to reconstruct JPEG scan data segment"));
                            }
                            int rawOffset = (int)rawOffsets[i];
                            int length = (int)byteCounts[i];
                            // Locks the underlying object so that the seek and the reads that
                            // follow are not interleaved with another reader's position changes.
                            synchronized (dataStream.get()) {
                                dataStream.setPosition(rawOffset);
                                int total = 0;
                                while (total < length) {
                                    byte[] buffer = new byte[Math.min(length - total, STRIP_READ_CHUNK_SIZE)];
                                    int bytes = dataStream.readInto(buffer, 0, buffer.length);
                                    // A short read aborts the rebuild. The message reports bytes
                                    // read so far against the strip length.
                                    if (bytes != buffer.length) {
                                        throw new XmpBaseException(StringHelper.format("Failed to read strip data. Bytes read = {0} from {1}", total + Math.max(bytes, 0), length), new XmpArgumentException("Failed to reconstruct JPEG scan data segment"));
                                    }
                                    writer.write(buffer);
                                    total += bytes;
                                }
                            }
                            // A separator goes between strips only, so n strips get n-1 markers.
                            if (i != count - 1) { //Don't write the RST marker on the last scan segment.
                                writer.write(rstMarkers.get(markerIndex));
                            }
                            markerIndex = markerIndex == max ? 0 : markerIndex + 1;
                        }
                        // Wraps the original stream and splices the rebuilt segment in at offset
                        // jpegLength. Both streams are passed with true, presumably so the wrapper
                        // owns them.
                        result = new SegmentedStream(innerStream, true);
                        result.insertStream(owner.jpegLength, resultStream, true);
                    }
                    break;
                default:
                    break;
            }
            return result;
        }
    }
}
