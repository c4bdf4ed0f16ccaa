/*
 * Extends TiffFrame2 with raw-data replacement, a CMYK pixel format for photometric 5, and a
 * static routine that writes one frame as a TIFF directory plus its encoded pixel data.
 * writeFrame2 works on a TiffOptions built from the caller's and fills in size, strip and
 * compression-specific tags. It then creates the coder, the encoder and a PixelDecoder that writes
 * pixel data just past the space the directory will take. Pixels reach the decoder either as raw
 * bytes through the nested RawLoader or as ints through an IntTransform chain. Strip offsets, byte
 * counts and rows per strip are known only after the data is written, so the directory is then
 * patched and written back at its reserved offset.
 */
package com.aspose.omr.codec3;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.coder.Coder;
import com.aspose.omr.exif2.TagSet;
import com.aspose.omr.factory2.CoderFactory;
import com.aspose.omr.factory2.EncoderFactory;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.BackgroundBlender;
import com.aspose.omr.imaging4.InterlacedIntWriter;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.PixelValueRemapper;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.rasterimage.RawPixelImage;
import com.aspose.omr.tiff.values.LongArrayTag;
import com.aspose.omr.tiff.values.UndefinedValue;
import com.aspose.omr.tiffexport.TiffTagWriter;
import com.aspose.omr.tiff5.TiffTagHandler;
import com.aspose.omr.tiff6.TiffDataType;
import com.aspose.omr.tiff6.TiffIfd;
import com.aspose.omr.tiff6.TiffFrame2;
import com.aspose.omr.tiff8.TiffOptions;
import com.aspose.omr.tiffio.TiffIfdWriter;
import com.aspose.omr.xmp2.XmpMetadata;

/** Provides internal support for saving image files.
 Represents a TIFF image file frame. TIFF file format is a flexible file format and can contain multiple images within a single file.
 Declares the methods required to save image file frame into image saving routines of different formats. */
public class FrameWriter extends TiffFrame2 {
    public FrameWriter(TiffOptions dataOptions, int width, int height) {
        super(dataOptions, width, height);
    }

    /** Stores the raw pixel data into associated image data stream.
     * @param data The data to store into image file frame data stream.*/
    public void writeRaw(byte[] data) {
        // The raw image is built on the current source image. After the bytes are stored, the
        // object returned by setPalette(this) becomes the frame's new data source.
        RawPixelImage raw = new RawPixelImage(getSourceImage());

        raw.saveRawData(data);
        replaceDataSource(raw.setPalette(this));
    }

    /** Gets the pixel format of the data held by this frame.
     * @return The pixel format of the frame data.*/
    @Override
    public PixelFormat getPixelFormat() {

        // Only photometric 5 is answered here; every other value falls back to the base class
        // format.
        switch (getOptions().getPhotometric()) {
            case 5:
                // separated (CMYK) photometric interpretation
                return PixelFormat.getCmyk();
            default:

                return super.getPixelFormat();
        }
    }

    /**
     Write frame to the output tiff image.
     @param dataSource Frame data source
     @param writer image file stream
     @param writeIfd flag passed to the directory writer
     @param dataOptions tiff format properties
     @param exif metadata tags
     @param metadata XMP Metadata
     @param area area to save
     */
    public static void writeFrame2(RasterImage2 dataSource, TiffIfdWriter writer, boolean writeIfd, TiffOptions dataOptions, TagSet exif, XmpMetadata metadata, IntRectangle area) {
        TiffOptions properties;
        // The new TiffOptions is built from dataOptions while holding its monitor, and every
        // change below is made on properties rather than on the caller's object.
        synchronized (dataOptions) {
            properties = new TiffOptions(dataOptions);
        }

        try {
            properties.validate();
            // An empty area is filled from the source frame's bounds, so an empty rectangle means
            // the whole frame.
            if (area.isEmpty()) {
                dataSource.getFrame().copyTo(area);
            }

            properties.setImageWidth(area.getWidth() & 0xffffffffL);
            properties.setImageLength(area.getHeight() & 0xffffffffL);
            // A rows-per-strip of 0xffffffff is replaced by the area height, so a 100-row area
            // gets 100; any other value is kept.
            properties.setRowsPerStrip(properties.getRowsPerStrip() == 0xffffffffL ? (area.getHeight() & 0xffffffffL) : properties.getRowsPerStrip());

            // compression 7: one strip for the whole area, default subsampling and planar configuration
            if (properties.getCompression() == 7) {
                properties.setRowsPerStrip(area.getHeight() & 0xffffffffL);

                // These defaults apply only when tags 530 and 284 are absent: photometric 6 gets
                // 2x2 subsampling, any other photometric gets 1x1, and planar configuration
                // becomes 1.
                if (properties.getPhotometric() == 6) {
                    if (!properties.hasTag(530)) {
                        properties.setYCbCrSubsampling(new int[]{2, 2});
                    }
                } else if (!properties.hasTag(530)) {
                    properties.setYCbCrSubsampling(new int[]{1, 1});
                }

                if (!properties.hasTag(284)) {
                    properties.setPlanarConfiguration(1);
                }
            }

            // compression 6: one strip plus placeholder tags 513/514, filled in after encoding
            if (properties.getCompression() == 6) {
                properties.setRowsPerStrip(area.getHeight() & 0xffffffffL);
                // Both tags start as a single zero so the directory is sized with them present.
                // After encoding, 513 gets the data offset and 514 gets the length up to the end
                // of the first strip.
                LongArrayTag jpegTablesOffset = new LongArrayTag(513);
                jpegTablesOffset.setValues(new long[]{0});
                properties.addTag(jpegTablesOffset);

                LongArrayTag jpegTablesLength = new LongArrayTag(514);
                jpegTablesLength.setValues(new long[]{0});
                properties.addTag(jpegTablesLength);
            }

            // This default applies whatever the compression, so photometric 6 without tag 530
            // always ends with 2x2 subsampling.
            if (properties.getPhotometric() == 6 && !properties.hasTag(530)) {
                properties.setYCbCrSubsampling(new int[]{2, 2});
            }

            // Single zero placeholders keep the strip entries present while the directory is built
            // and sized. The real arrays come from the decoder after the pixels are written.
            properties.setStripByteCounts(new long[]{0});
            properties.setStripOffsets(new long[]{0});

            if (!properties.hasTag(278)) {
                properties.setRowsPerStrip(0xffffffffL);
            }

            Coder coder = CoderFactory.createCoder(properties);
            TiffTagHandler pixels = EncoderFactory.createEncoder(properties, dataSource, area.copy());
            // TiffTagWriter combines the encoder and coder and applies its tags to properties. The
            // encoder's collected tags then become the tag set that the directory is built from.
            TiffTagWriter writerInfo = new TiffTagWriter(pixels, coder, true);
            writerInfo.applyTags(properties);

            properties.setTags(pixels.collectTags(false).toArray(new TiffDataType[0]));

            // prepare directory entries
            TiffDataType[] exifEntries1 = null;
            TiffDataType[] exifEntries2 = null;
            // A null exif or metadata leaves its entry array null; XMP text is stored as UTF-8
            // bytes under tag 700.
            if (exif != null) {
                exifEntries1 = exif.getEntryList1();
                exifEntries2 = exif.getEntryList2();
            }

            TiffDataType[] xmpEntries = null;
            if (metadata != null) {
                UndefinedValue xmpTag = new UndefinedValue(700); // XMP metadata tag
                String xmpString = metadata.serialize();
                xmpTag.setBytes(Encoding.getUtf8().getBytes(xmpString));

                xmpEntries = new TiffDataType[] { xmpTag };
            }

            TiffIfd directory = new TiffIfd(properties.getTags2(), exifEntries1, exifEntries2, xmpEntries);
            long ifdOffset = writer.getOffset();
            long directorySize = directory.getByteSize();
            // The decoder starts its data right after the directory, at ifdOffset plus the
            // directory size. Because + binds tighter than &, the sum is masked to 32 bits; offset
            // 8 with a 200-byte directory gives 208.
            PixelDecoder decoder = createDecoder(properties, ifdOffset + directorySize & 0xffffffffL, writer, area.getWidth(), area.getHeight());
            try
            {
                // Only the part of the area that overlaps the source frame is read. With no
                // overlap no pixels are copied, but the writer is still flushed.
                IntRectangle srcRect = IntRectangle.intersect(area.copy(), dataSource.getFrame().copy()).copy();

                InterlacedIntWriter input = new InterlacedIntWriter(dataSource, area.copy(), decoder, dataSource.getSourceImage(), true);
                try {
                    if (srcRect.getWidth() > 0 && srcRect.getHeight() > 0) {
                        // A ready, auto-updating CMYK source saved with photometric 5 skips the
                        // int pipeline and sends raw bytes through RawLoader to the decoder.
                        if (dataSource.isReady() && dataSource.getAutoUpdate() && properties.getPhotometric() == 5 && dataSource.getPixelFormat() != null && (PixelFormat.areEqual(dataSource.getPixelFormat(), PixelFormat.createCmyk5()) || PixelFormat.areEqual(dataSource.
                                getPixelFormat(), PixelFormat.getCmyk()))) {
                            RenderSettings settings = new RenderSettings();
                            settings.setPixelFormat(PixelFormat.getCmyk());
                            // The offset is channel count times source width, so a 4-channel
                            // format at width 100 gives 400.
                            settings.setOffset(settings.getPixelFormat().getChannelCount() * dataSource.getWidth());

                            RawLoader loader = new RawLoader(decoder, settings);
                            dataSource.readRawDataTo(dataSource.getFrame().copy(), loader, settings);
                        } else if (dataSource.isReady() && dataSource.getAutoUpdate() && properties.getPhotometric() == 2) {
                            RenderSettings settings = new RenderSettings();
                            settings.setPixelFormat(PixelFormat.forRgb(16));
                            settings.setOffset(settings.getPixelFormat().getChannelCount() * dataSource.getWidth());

                            RawLoader loader = new RawLoader(decoder, settings);
                            dataSource.readRawDataTo(dataSource.getFrame().copy(), loader, settings);
                        } else {
                            // Otherwise ints pass through a chain that ends in the interlaced
                            // writer. A planar source adds a PixelValueRemapper, and a tiled
                            // source without extra samples adds an outer BackgroundBlender, so
                            // pixels reach the blender first.
                            IntTransform output = input;
                            if (dataSource.isPlanar()) {
                                output = new PixelValueRemapper(dataSource.getBackgroundColor().toPackedValue(), dataSource.getDefaultOptions().toPackedValue(), output);
                            }

                            if (dataSource.isTiled() && properties.getExtraSample() == 0) {
                                output = new BackgroundBlender(properties.getMetadataOptions().toPackedValue(), output);
                            }

                            // copy data
                            dataSource.processInts(srcRect.copy(), output);
                        }
                    }

                    // The writer is flushed before the decoder's strip arrays and layout are read
                    // below, and it is disposed even when copying throws.
                    input.flush();
                } finally {
                    if (input != null) {
                        input.dispose();
                    }
                }

                // Strip arrays and rows per strip are known only now. Tags 278, 279 and 273 are
                // collected so that the directory entries built from placeholders can be replaced.
                properties.setStripByteCounts(decoder.getStripByteCounts());
                properties.setStripOffsets(decoder.getStripOffsets());
                properties.setRowsPerStrip(decoder.getLayout().getRowsPerStrip());
                ObjectList<TiffDataType> entries = new ObjectList<TiffDataType>();
                entries.add(properties.getTag(278));
                entries.add(properties.getTag(279));
                entries.add(properties.getTag(273));

                if (properties.getCompression() == 6) {
                    long dataOffset = ifdOffset + directorySize & 0xffffffffL;
                    LongArrayTag jpegTablesOffsetTag = TypeUtil.cast(properties.getTag(513), LongArrayTag.class);
                    // If either tag comes back null or without values, its placeholder zero is
                    // left as is, but the tag is still added to the entries.
                    if (jpegTablesOffsetTag != null && jpegTablesOffsetTag.getValues() != null) {
                        jpegTablesOffsetTag.getValues()[0] = dataOffset;
                    }

                    LongArrayTag jpegTablesLengthTag = TypeUtil.cast(properties.getTag(514), LongArrayTag.class);
                    if (jpegTablesLengthTag != null && jpegTablesLengthTag.getValues() != null) {
                        // Take dataOffset 1000, a first strip offset of 1200 and a first strip
                        // byte count of 5000. The length is 1200 - 1000 + 5000 = 5200, with each
                        // step masked to 32 bits.
                        jpegTablesLengthTag.getValues()[0] = (((properties.getStripOffsets()[0] & 0xffffffffl) - (dataOffset & 0xffffffffl)) & 0xffffffffl) + (properties.getStripByteCounts()[0] & 0xffffffffl) & 0xffffffffl;
                    }

                    entries.add(jpegTablesOffsetTag);
                    entries.add(jpegTablesLengthTag);
                }

                directory.replaceEntries(entries.toArray(new TiffDataType[] {}));

                long dataLength = decoder.getLayout().getCurrentOffset();

                // Seeking back to ifdOffset and writing the directory happen under the writer's
                // lock, so another user of the writer cannot move its position in between.
                synchronized (writer.getLock()) {
                    writer.setPosition(ifdOffset);
                    directory.write(writer, dataLength & 0xffffffffl, writeIfd);
                }
            }
            finally
            {
                // The decoder and then the options object are disposed even if encoding or writing
                // fails.
                if (decoder != null)
                    decoder.dispose();
            }
        } finally {
            if (properties != null) {
                properties.dispose();
            }
        }
    }

    /**
     Raw data writer
     */
    private static class RawLoader implements ByteTransform {
        /**
         * The decoder receives each raw strip, and the settings' pixel format decides whether the
         * data is accepted.
         */
        private final PixelDecoder info;
        private final RenderSettings format;

        /**
         Initializes a new instance of the RawLoader class.
         @param info File info
         @param format Pixel data format
         */
        public RawLoader(PixelDecoder info, RenderSettings format) {
            this.info = info;
            this.format = format;
        }

        /**
         Transforms pixels rectangle to save it into auxiliary data
         @param area Pixels area
         @param data Pixel data
         @param offset Data offset
         @param lineSize Scanline size
         */
        @Override
        public final void transform(IntRectangle area, byte[] data, Point2 offset, Point2 lineSize) {
            this.transform(area.copy(), data, offset.copy(), lineSize.copy(), null);
        }

        /**
         Transforms pixels rectangle to save it into auxiliary data
         @param area Pixels area
         @param data Pixel data
         @param offset Data offset
         @param scanlineSize Scanline size
         @param dataLoaded Load options (not used)
         */
        @Override
        public final void transform(IntRectangle area, byte[] data, Point2 offset, Point2 scanlineSize, LoadOptions dataLoaded) {
            // Both CMYK formats and 16-bit RGB pass the data unchanged to decodeStrip with the
            // stored settings; any other format throws FixedSizeException.
            if (PixelFormat.areEqual(this.format.getPixelFormat(), PixelFormat.getCmyk()) || PixelFormat.areEqual(this.format.getPixelFormat(), PixelFormat.createCmyk5())) {
                this.info.decodeStrip(area.copy(), data, this.format, offset.copy(), scanlineSize.copy());
            } else if (PixelFormat.areEqual(this.format.getPixelFormat(), PixelFormat.forRgb(16))) {
                this.info.decodeStrip(area.copy(), data, this.format, offset.copy(), scanlineSize.copy());
            } else {
                throw new FixedSizeException(StringHelper.format("PixelDataFormat {0} not supported the raw loader", new Object[]{this.format.getPixelFormat()}));
            }
        }
    }
}
