/*
 * Wraps a loaded raster image, or an empty size, as a TIFF frame whose behaviour is driven by a
 * TiffOptions object, and serializes frames to TIFF. Constructors pass through loadFrom, which
 * copies the source's size and tag/XMP metadata. writeFrame works on a copy of the options: it
 * fills the tags, sizes the IFD at the writer's current position, and streams pixels into the
 * space after it through a PixelDecoder whose StripLayout records each strip's offset and byte
 * count. It then seeks back and writes the IFD with the real strip values. For old-style JPEG, a
 * StreamingStripLayout keeps the written bytes so OldJpegPixelDecoder can locate the scan marker
 * and shift the first strip.
 */
package com.aspose.omr.tiff6;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.codec3.CodecFactory;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.factory2.CoderFactory;
import com.aspose.omr.factory2.EncoderFactory;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.IntStage;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.AbstractPixelProcessor;
import com.aspose.omr.imaging4.BackgroundBlender;
import com.aspose.omr.imaging4.DisposableBase;
import com.aspose.omr.imaging4.InterlacedIntWriter;
import com.aspose.omr.imaging4.IntSinkAdapter;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.PixelValueRemapper;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.imaging4.RasterImageHolder;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.imaging4.SyncStreamFactory;
import com.aspose.omr.jpeg8.JpegLoader;
import com.aspose.omr.tiff5.TiffTagHandler;
import com.aspose.omr.tiffio.TiffWriterFactory;
import com.aspose.omr.tiffexport.TiffTagWriter;

import java.io.InputStream;

/**
 * <p> Tiff raster image</p>
 */
public class TiffFrame2 extends AbstractPixelProcessor {


    /**
     * Set by every constructor and nulled by disposeManagedResources; getOptions guards against
     * disposal, while the resolution accessors test this field directly and fall back to the base
     * class when it is null.
     */
    private com.aspose.omr.tiff8.TiffOptions options;
    /**
     * Width and height are plain fields set by the constructors, loadFrom and applyRegion; they
     * are not read back from the options, which get ImageWidth/ImageLength only inside writeFrame.
     */
    private int height;
    private int width;
    /**
     * Passed to writeFrame as exifTags by writeImage, where its two entry lists become extra IFD
     * sections.
     */
    private com.aspose.omr.exif2.TagSet tiffMetadata;
    /**
     * Serialized into an XMP tag (700) by writeFrame when not null; loadFrom fills it only when
     * the source is a MultiFrameImage.
     */
    private com.aspose.omr.xmp2.XmpMetadata xmpMetadata;

    /**
     * Every constructor without an options argument uses new TiffOptions(0) as its default.
     */
    public TiffFrame2(InputStream stream) {
        this(com.aspose.omr.file.ByteStream.fromInputStream(stream));
    }

    TiffFrame2(com.aspose.omr.file.ByteStream stream) {
        this(stream, new com.aspose.omr.tiff8.TiffOptions(0));
    }

    public TiffFrame2(InputStream stream, com.aspose.omr.tiff8.TiffOptions options) {
        this(com.aspose.omr.file.ByteStream.fromInputStream(stream), options);
    }

    /**
     * Stream, path and image constructors all reject null options and then share loadFrom, which
     * stores this options instance itself on the frame.
     */
    TiffFrame2(com.aspose.omr.file.ByteStream stream, com.aspose.omr.tiff8.TiffOptions options) {
        if (options == null)
            throw new com.aspose.omr.System.ArgumentNullException("options");

        loadFrom(new RasterImageHolder(stream), options);
    }

    public TiffFrame2(String path) {
        this(path, new com.aspose.omr.tiff8.TiffOptions(0));
    }

    public TiffFrame2(String path, com.aspose.omr.tiff8.TiffOptions options) {
        if (options == null)
            throw new com.aspose.omr.System.ArgumentNullException("options");

        loadFrom(new RasterImageHolder(path), options);
    }

    public TiffFrame2(RasterImage2 image) {
        this(image, new com.aspose.omr.tiff8.TiffOptions(0));
    }

    public TiffFrame2(RasterImage2 image, com.aspose.omr.tiff8.TiffOptions options) {
        if (options == null)
            throw new com.aspose.omr.System.ArgumentNullException("options");

        loadFrom(new RasterImageHolder(image), options);
    }


    /**
     * <p> Creates an empty frame with the given options and size</p>
     */
    public TiffFrame2(com.aspose.omr.tiff8.TiffOptions options, int width, int height) {
        // No parent or data source is attached here; withOptions fills such a frame afterwards by
        // pushing pixels into it through an IntSinkAdapter.
        if (options == null)
            throw new com.aspose.omr.System.ArgumentNullException("options");

        this.options = options;
        this.width = width;
        this.height = height;
    }

    /**
     * Reached only through createFrame; the stage, when given, becomes the pixel data source of
     * the new frame.
     */
    private TiffFrame2(com.aspose.omr.tiff8.TiffOptions options, int width, int height, IntStage stage) {
        if (options == null)
            throw new com.aspose.omr.System.ArgumentNullException("options");

        this.options = options;
        this.width = width;
        this.height = height;

        // A null stage leaves the data source unset, as with the public size-only constructor.
        if (stage != null) {
            setDataSource(stage);
        }
    }

    /**
     * <p> Image background color.It is applicable to ARGB images</p>
     */
    @Override
    public BrushColor getBackgroundColor() {
        // The background colour lives in the options rather than in this frame; the getter reads
        // getMetadataOptions and the setter stores an ARGB int through setPageIndex, both going
        // through getOptions, which checks disposal.
        return getOptions().getMetadataOptions();
    }


    @Override
    public void setBackgroundColor(BrushColor value) {
        // A null value throws a NullPointerException on toArgbInt before the options are touched.
        getOptions().setPageIndex(value.toArgbInt());
    }


    @Override
    public boolean isTiled() {
        // Tiled means extra samples are present with a non-zero value, and planar means that value
        // is exactly 1, so by these two tests every planar frame also reports tiled.
        return getOptions().hasExtraSamples() && (getOptions().getExtraSample() != 0);
    }


    @Override
    public boolean isPlanar() {
        return getOptions().hasExtraSamples() && (getOptions().getExtraSample() == 1);
    }


    @Override
    public void setPlanar(boolean value) {

    }


    @Override
    public com.aspose.omr.xmp2.XmpMetadata getMetadataContainer() {
        return xmpMetadata;
    }


    @Override
    public void setMetadataContainer(com.aspose.omr.xmp2.XmpMetadata value) {
        xmpMetadata = value;
    }


    @Override
    public int getBitDepth() {
        // Bit depth comes from the options rather than from any decoded pixel data.
        checkNotDisposed();
        return getOptions().getBitsPerPixel();
    }


    public final com.aspose.omr.tiff8.TiffOptions getOptions() {
        // Called by most option-backed members, so they throw once the frame is disposed; getWidth
        // and getHeight do not call it.
        checkNotDisposed();

        return options;
    }


    /**
     * <p> Gets the height of the image.</p>
     */
    @Override
    public int getHeight() {
        return this.height;
    }


    /**
     * <p> Gets the width in pixels of the image.</p>
     */
    @Override
    public int getWidth() {
        return this.width;
    }


    public final com.aspose.omr.exif2.TagSet getTiffMetadata() {
        return tiffMetadata;
    }


    public final void setTiffMetadata(com.aspose.omr.exif2.TagSet value) {
        tiffMetadata = value;
    }

    /**
     * <p> Get horizontal resolution in dots per inch</p>
     */
    @Override
    public double getHorizontalResolution() {
        // Reads the XResolution rational; returns the base value when the options are gone after
        // disposal or carry no such tag.
        Rational res = null;
        if (options != null)
            res = options.getXResolution();
        if (res != null) {
            return res.toDouble();
        }
        return super.getHorizontalResolution();
    }

    /**
     * <p> Set horizontal resolution in dots per inch</p>
     */
    @Override
    public void setHorizontalResolution(double value) {
        // Converts the double into a Rational and stores it in the options; only a disposed frame
        // (null options) stores it in the base class.
        if (options != null)
            options.setXResolution(Rational.fromDouble(value));
        else
            super.setHorizontalResolution(value);
    }

    /**
     * <p> Get vertical resolution in dots per inch</p>
     */
    @Override
    public double getVerticalResolution() {
        // Same lookup as the horizontal getter, using YResolution.
        Rational res = null;
        if (options != null)
            res = options.getYResolution();
        if (res != null) {
            return res.toDouble();
        }
        return super.getVerticalResolution();
    }

    /**
     * <p> Set vertical resolution in dots per inch</p>
     */
    @Override
    public void setVerticalResolution(double value) {
        // Mirrors setHorizontalResolution, writing YResolution.
        if (options != null)
            options.setYResolution(Rational.fromDouble(value));
        else
            super.setVerticalResolution(value);
    }

    /**
     * <p> Copies the tiff frame and sets specified option</p>
     */
    public static TiffFrame2 withOptions(TiffFrame2 tiffFrame, com.aspose.omr.tiff8.TiffOptions options) {
        // Both arguments are required; the source frame is left unchanged.
        if (tiffFrame == null)
            throw new com.aspose.omr.System.ArgumentNullException("tiffFrame");

        if (options == null)
            throw new com.aspose.omr.System.ArgumentNullException("options");

        // The copy has the new options and the source's size; the source's whole frame rectangle
        // is then rendered as ints into the copy through the sink adapter.
        TiffFrame2 copy = new TiffFrame2(options, tiffFrame.width, tiffFrame.height);
        tiffFrame.processInts(tiffFrame.getFrame().copy(), new IntSinkAdapter(copy));
        return copy;
    }

    final void updateOutputOptions() {
        // Acts only when the data source is a TiffFrame; that frame receives a new TiffOptions
        // built from the current options rather than this frame's instance.
        TiffFrame rawImage = TypeUtil.tryCast(getDataSource(), TiffFrame.class);
        if (rawImage != null) {
            rawImage.updateDataOptions(new com.aspose.omr.tiff8.TiffOptions(getOptions()));
        }
    }


    public static TiffFrame2 createFrame(com.aspose.omr.tiff8.TiffOptions options, int width, int height, IntStage stage) {
        return new TiffFrame2(options, width, height, stage);
    }

    /**
     * <p> Writes metadata and the tiff raster image to a stream.</p>
     * <param name="image">The image.</param>
     * <param name="writer">Byte stream.</param>
     * <param name="isLast">if set to <c>true</c> [is last].</param>
     * <param name="options">The options.</param>
     * <param name="exifTags">The tags.</param>
     * <param name="xmp">The XMP metadata.</param>
     * <param name="region">The region to saved in source image</param>
     */
    public static void writeFrame(RasterImage2 image, com.aspose.omr.tiffio.TiffIfdWriter writer, boolean isLast, com.aspose.omr.tiff8.TiffOptions options, com.aspose.omr.exif2.TagSet exifTags, com.aspose.omr.xmp2.XmpMetadata xmp, IntRectangle region) {
        com.aspose.omr.tiff8.TiffOptions lockedOptions;
        // Locks the caller's options only while taking the copy, so another thread writing with
        // the same options sees a consistent snapshot; every later setter acts on lockedOptions,
        // which is disposed in the outer finally.
        synchronized (options) {
            // Work on a local copy of the options
            lockedOptions = new com.aspose.omr.tiff8.TiffOptions(options);
        }
        try {

            // Ensure required parameters are set
            lockedOptions.validate();

            if (region.isEmpty()) {
                image.getFrame().copyTo(region);
            }
            // Update image dimensions
            lockedOptions.setImageWidth(region.getWidth() & 0xffffffffL);
            lockedOptions.setImageLength(region.getHeight() & 0xffffffffL);
            // 4294967295 (2^32 - 1) is the TIFF default meaning the whole image in one strip; it
            // is replaced by the region height, e.g. 500 rows gives RowsPerStrip 500 and a single
            // strip.
            lockedOptions.setRowsPerStrip((lockedOptions.getRowsPerStrip() == 4294967295L)
                    ? region.getHeight() & 0xffffffffL : lockedOptions.getRowsPerStrip());

            // ---------------- JPEG (compression 7) ----------------
            if (lockedOptions.getCompression() == 7) {
                // New-style JPEG always puts the whole region into a single strip, overriding any
                // value chosen above.
                lockedOptions.setRowsPerStrip(region.getHeight() & 0xffffffffL);
                // Photometric 6 is YCbCr, tag 530 is YCbCrSubsampling
                if (lockedOptions.getPhotometric() == 6) {
                    if (!lockedOptions.hasTag(530)) {
                        // Defaults apply only when tag 530 is absent, so a subsampling the caller
                        // set is kept; YCbCr gets 2x2 and other photometrics 1x1.
                        lockedOptions.setYCbCrSubsampling(new int[]{2, 2});
                    }
                } else {
                    if (!lockedOptions.hasTag(530)) {
                        lockedOptions.setYCbCrSubsampling(new int[]{1, 1});
                    }
                }

                // Update planar configuration (tag 284, make sure it is set)
                if (!lockedOptions.hasTag(284)) {
                    // PlanarConfiguration 1 is the TIFF chunky layout, with all samples of a pixel
                    // stored together.
                    lockedOptions.setPlanarConfiguration(1);
                }
            }

            // ---------------- Old-style JPEG (compression 6) ----------------
            if (lockedOptions.getCompression() == 6) {
                // Old-style JPEG also writes one strip; tags 513 and 514 are added now with zero
                // values and patched in the compression 6 block after the pixel data is known.
                lockedOptions.setRowsPerStrip(region.getHeight() & 0xffffffffL);

                // JPEG interchange format offset and length, updated after the data is written
                com.aspose.omr.tiff.values.LongArrayTag jpegOffset = new com.aspose.omr.tiff.values.LongArrayTag(513);
                jpegOffset.setValues(new long[]{0L});
                lockedOptions.addTag(jpegOffset);

                com.aspose.omr.tiff.values.LongArrayTag jpegCount = new com.aspose.omr.tiff.values.LongArrayTag(514);
                jpegCount.setValues(new long[]{0L});
                lockedOptions.addTag(jpegCount);
            }

            // Update YCbCr subsampling
            if (lockedOptions.getPhotometric() == 6 && !lockedOptions.hasTag(530)) {
                // Applies to any compression, so YCbCr data without JPEG compression also gets the
                // 2x2 default when the tag is missing.
                lockedOptions.setYCbCrSubsampling(new int[]{2, 2});
            }

            // Placeholder strip values until the actual strips are written
            lockedOptions.setStripByteCounts(new long[]{0L});
            // One-element zero arrays stand in until pixels are written; the real arrays from the
            // PixelDecoder replace them before the IFD is written.
            lockedOptions.setStripOffsets(new long[]{0L});
            // Tag 278 is RowsPerStrip
            if (!lockedOptions.hasTag(278)) {
                lockedOptions.setRowsPerStrip(4294967295L);
            }

            // Coder options and the tag handler are both derived from the same locked copy and are
            // combined in TiffTagWriter.
            com.aspose.omr.coder.CoderOptions coderOptions = CoderFactory.createCoder(lockedOptions);

            // Create the final set of tags
            TiffTagHandler tagHandler = EncoderFactory.createEncoder(lockedOptions, image, region.copy());
            // The builder applies the option tags to the handler, whose collected tags then
            // replace the option tag list.
            TiffTagWriter builder = new TiffTagWriter(tagHandler, coderOptions, true);

            // Apply tags from options
            builder.applyTags(lockedOptions);

            // Add tiff data image tags
            lockedOptions.setTags(tagHandler.collectTags(false).toArray(new TiffDataType[0]));

            // Exif specific tiff tags
            TiffDataType[] tiffTagsEntry1 = null;
            TiffDataType[] tiffTagsEntry2 = null;
            // Without exifTags both lists stay null and TiffIfd receives no Exif sections.
            if (exifTags != null) {
                tiffTagsEntry1 = exifTags.getEntryList1();
                tiffTagsEntry2 = exifTags.getEntryList2();
            }

            // XMP metadata tiff tag (700)
            TiffDataType[] xmpMetadataEntry = null;
            if (xmp != null) {
                // The XMP packet is serialized to a string and stored as UTF-8 bytes in an
                // UNDEFINED-typed tag.
                com.aspose.omr.tiff.values.UndefinedValue xmpMetadataTag = new com.aspose.omr.tiff.values.UndefinedValue(700);
                String xmpString = xmp.serialize();
                xmpMetadataTag.setBytes(Encoding.getUtf8().getBytes(xmpString));
                xmpMetadataEntry = new TiffDataType[]{xmpMetadataTag};
            }
            // set to IFD
            TiffIfd ifd = new TiffIfd(lockedOptions.getTags(), tiffTagsEntry1, tiffTagsEntry2, xmpMetadataEntry);

            // The IFD will later be written at this position, and ifdSize bytes are reserved for
            // it; e.g. position 8 and an IFD of 200 bytes start the pixel data at 208.
            long currentPosition = writer.getPosition();
            long ifdSize = ifd.getByteSize();

            // Pixel data is written after the space reserved for the IFD
            PixelDecoder pixels = createDecoder(lockedOptions, currentPosition + ifdSize & 0xffffffffL, writer, region.getWidth(), region.getHeight());

            try {
                // Only the part of the region that overlaps the image frame is rendered; an empty
                // overlap writes no pixels, yet the sink is still flushed and the IFD still
                // written.
                IntRectangle targetaRect = IntRectangle.intersect(region.copy(), image.getFrame().copy()).copy();
                // The sink converts rendered ARGB rows into calls on the pixel decoder, which
                // encodes them into strips.
                InterlacedIntWriter sink = new InterlacedIntWriter(image, region.copy(), pixels, image.getSourceImage(), true);
                try {
                    if (targetaRect.getWidth() > 0 && targetaRect.getHeight() > 0) {
                        // CMYK data (photometric 5) is passed on raw when it can be rendered directly
                        if (image.isReady()
                                && image.getAutoUpdate()
                                && lockedOptions.getPhotometric() == 5
                                && image.getPixelFormat() != null && (PixelFormat.areEqual(image.getPixelFormat(), PixelFormat.createCmyk5())
                                || PixelFormat.areEqual(image.getPixelFormat(), PixelFormat.getCmyk()))) {
                            // Raw CMYK skips the ARGB stages. The row stride is channel count
                            // times rendered width; e.g. 4 channels and width 100 give 400.
                            RenderSettings target = new RenderSettings();
                            target.setPixelFormat(PixelFormat.getCmyk());
                            target.setOffset(target.getPixelFormat().getChannelCount() * targetaRect.getWidth());
                            // Hands the raw CMYK byte rows straight to the decoder's decodeStrip,
                            // skipping the ARGB sink.
                            RawPixelLoader rasterLoader = new RawPixelLoader(pixels, target);
                            image.process(targetaRect.copy(), target, rasterLoader);
                        } else {
                            // Stages are wrapped from the inside out; when both conditions hold
                            // the chain is BackgroundBlender, then PixelValueRemapper, then the
                            // sink.
                            IntTransform stage = sink;
                            if (image.isPlanar()) {
                                // For a planar source, the remapper receives the image's
                                // background colour and its default options' colour as ARGB
                                // values.
                                stage = new PixelValueRemapper(image.getBackgroundColor().toArgb(),
                                        image.getDefaultOptions().toArgb(), stage);
                            }

                            // Merge with the background when extra samples are unspecified
                            if (image.isTiled() && lockedOptions.getExtraSample() == 0) {
                                // Blends with the colour stored in the output options, the same
                                // value a TiffFrame2 reports as its background colour.
                                stage = new BackgroundBlender(
                                        lockedOptions.getMetadataOptions().toArgb(), stage);
                            }
                            // Render pixels with appropriate options
                            image.processInts(targetaRect.copy(), stage);
                        }
                    }

                    // Must run before the strip arrays are read below, so the last buffered rows
                    // are counted.
                    sink.flush();
                } finally {
                    if (sink != null)
                        sink.dispose();
                }

                // Fill in the rest of the TIFF headers and write the current IFD
                lockedOptions.setStripByteCounts(pixels.getStripByteCounts());
                // The old JPEG decoder overrides these getters and returns copies with the first
                // strip shifted to the scan data.
                lockedOptions.setStripOffsets(pixels.getStripOffsets());
                lockedOptions.setRowsPerStrip(pixels.getLayout().getRowsPerStrip());

                // Only RowsPerStrip, StripByteCounts and StripOffsets (plus 513/514 for old JPEG)
                // are replaced in the already sized IFD.
                ObjectList<TiffDataType> entries = new ObjectList<>();

                // RowsPerStrip, StripByteCounts and StripOffsets
                entries.add(lockedOptions.getTag(278));
                entries.add(lockedOptions.getTag(279));
                entries.add(lockedOptions.getTag(273));

                if (lockedOptions.getCompression() == 6) {
                    // Start of this frame's pixel data, i.e. where the JPEG stream written into
                    // the strip begins.
                    long stripFixupOffset = currentPosition + ifdSize & 0xffffffffL;

                    com.aspose.omr.tiff.values.LongArrayTag offsetComponents = TypeUtil.tryCast(lockedOptions.getTag(513),
                            com.aspose.omr.tiff.values.LongArrayTag.class);
                    if (offsetComponents != null && offsetComponents.getValues() != null) {
                        offsetComponents.getValues()[0] = stripFixupOffset; // Update the jpeg header offset
                    }

                    com.aspose.omr.tiff.values.LongArrayTag imageSizeComponents = TypeUtil.tryCast(lockedOptions.getTag(514),
                            com.aspose.omr.tiff.values.LongArrayTag.class);
                    if (imageSizeComponents != null && imageSizeComponents.getValues() != null) {
                        // Length = (first strip offset - stream start) + first strip byte count;
                        // e.g. start 1000, shifted offset 1600, count 4000 gives 600 + 4000 = 4600
                        // bytes, the whole stream.
                        imageSizeComponents.getValues()[0] = ((lockedOptions.getStripOffsets()[0] & 0xffffffffL) - (stripFixupOffset & 0xffffffffL) & 0xffffffffL)
                                + (lockedOptions.getStripByteCounts()[0] & 0xffffffffL) & 0xffffffffL;  //Update the jpeg header size
                    }

                    entries.add(offsetComponents);
                    entries.add(imageSizeComponents);
                }

                ifd.replaceEntries(entries.toArray(new TiffDataType[0]));

                // Offset just past the pixel data, handed to ifd.write together with isLast.
                long currentPositionTmp = pixels.getLayout().getCurrentOffset(); // offset after the pixel data

                // StripLayout.write seeks and writes under the same lock, so the jump back to the
                // reserved IFD position cannot interleave with strip output.
                synchronized (writer.getSyncRoot()) {
                    // Write actual Ifd
                    writer.seek(currentPosition);
                    ifd.write(writer, currentPositionTmp & 0xffffffffL, isLast);
                }
            } finally {
                if (pixels != null)
                    pixels.dispose();
            }
        } finally {
            // Disposed last, after the decoder, since the decoder and layout were built from it.
            if (lockedOptions != null)
                lockedOptions.dispose();
        }
    }


    @Override
    public ColorTable getSourceImage() {
        // With no source palette in the base class, the source info from the options is returned
        // instead.
        if (super.getSourceImage() == null && getOptions() != null) {
            return getOptions().getSourceInfo();
        }

        return super.getSourceImage();
    }


    @Override
    public boolean trySetSourceImage(ColorTable value) {
        // When the base class refuses, the set succeeds only if the options already hold source
        // info, and the value is then stored with setCache.
        boolean result = super.trySetSourceImage(value);

        if (!result) {
            result = getOptions().getSourceInfo() != null;
            if (result) {
                getOptions().setCache(value);
            }
        }

        return result;
    }

    @Override
    protected void disposeManagedResources() {
        // Clearing the options makes the resolution accessors fall back to the base class and
        // makes getOptions throw.
        options = null;
        super.disposeManagedResources();
    }

    @Override
    protected void writeImage(com.aspose.omr.file.ByteStream stream) {
        // Writes one complete frame at the stream start: the full frame rectangle and isLast true.
        this.checkNotDisposed();

        // 0x4949 ("II"), the default byte order
        int order = 18761;
        // A wrapped MultiFrameImage supplies its own byte order over the default.
        if (TypeUtil.is(getParent(), MultiFrameImage.class)) {
            order = TypeUtil.tryCast(getParent(), MultiFrameImage.class).getByteOrder();
        }

        // The positioned wrapper is disposed in finally even when writeFrame throws.
        PositionedStream wrapper = new PositionedStream(stream);
        try {
            writeFrame(this, TiffWriterFactory.createWriter(wrapper, order), true, options,
                    this.tiffMetadata, this.getMetadataContainer(), this.getFrame().copy());

        } finally {
            if (wrapper != null)
                wrapper.dispose();
        }
    }


    @Override
    protected void applyRegion(int width, int height) {
        // Only the stored size changes here; the options keep their old dimensions until
        // writeFrame sets them from the region.
        this.width = width;
        this.height = height;
        setModified(true);
    }


    private void loadFrom(RasterImageHolder holder, com.aspose.omr.tiff8.TiffOptions options) {
        // The loaded image becomes the parent, which writeImage later checks for a MultiFrameImage
        // byte order.
        this.setParent(holder.getImage());

        this.options = options;
        this.width = holder.getImage().getWidth();
        this.height = holder.getImage().getHeight();

        // The image's tag set is taken first and replaced by the wrapper's when the image is a
        // MultiFrameImage.
        setTiffMetadata(holder.getImage() instanceof TiffFrame2 ? ((TiffFrame2) holder.getImage()).getTiffMetadata() : null);

        // A MultiFrameImage source replaces the tag set and also supplies the XMP container; any
        // other source leaves XMP null.
        MultiFrameImage wrapper = TypeUtil.tryCast(holder.getImage(), MultiFrameImage.class);
        if (wrapper != null) {
            setTiffMetadata(wrapper.getTagSet());
            setMetadataContainer(wrapper.getMetadataContainer());
        }
    }

    /**
     * <p> Create pixel decoder for given frame options</p>
     */
    protected static PixelDecoder createDecoder(com.aspose.omr.tiff8.TiffOptions options, long remainingSize, com.aspose.omr.tiffio.TiffIfdWriter writer, int width, int height) {
        PixelDecoder hexDecoder = null;

        // Compression 6 gets the old JPEG decoder, matching createLayout, which gives that
        // compression the StreamingStripLayout that decoder re-reads.
        switch (options.getCompression()) {
            case 6:
                hexDecoder = new OldJpegPixelDecoder(options, remainingSize, writer, width, height);
                break;
            default:
                hexDecoder = new PixelDecoder(options, remainingSize, writer, width, height);
                break;
        }

        return hexDecoder;
    }

    /**
     * <p> Represents pixel decoder implementation for old style jpeg compression</p>
     */
    private static class OldJpegPixelDecoder extends PixelDecoder {

        /**
         * Caches the scan marker offset; offsetLoaded stays false until a marker is found, so each
         * call retries.
         */
        private boolean offsetLoaded;
        private int jpegOffset;
        private static final int UNSET_OFFSET = -1;

        public OldJpegPixelDecoder(com.aspose.omr.tiff8.TiffOptions options, long offset, com.aspose.omr.tiffio.TiffIfdWriter writer, int width, int height) {
            super(options, offset, writer, width, height);
            offsetLoaded = false;
            jpegOffset = UNSET_OFFSET;
        }

        @Override
        public final long[] getStripOffsets() {
            // Copies the layout array so the layout keeps unshifted values; only the first entry
            // moves, e.g. 1000 + 600 = 1600, wrapped to 32 bits.
            long[] arrayOffsets = new long[getLayout().getStripOffsets().length];
            ArrayBase.copy(getLayout().getStripOffsets(), 0, arrayOffsets, 0, arrayOffsets.length);
            // Shift offset by the recorded jpeg marker offset
            arrayOffsets[0] = (arrayOffsets[0] & 0xffffffffL) + (readJpegOffset() & 0xffffffffL) & 0xffffffffL;
            return arrayOffsets;
        }

        @Override
        public final long[] getStripByteCounts() {
            // The first count shrinks by the same amount so the strip still ends at the same byte,
            // e.g. 4600 - 600 = 4000.
            long[] arrayByteCounts = new long[getLayout().getStripByteCounts().length];
            ArrayBase.copy(getLayout().getStripByteCounts(), 0, arrayByteCounts, 0, arrayByteCounts.length);

            // Reduce byte count accordingly
            arrayByteCounts[0] = (arrayByteCounts[0] & 0xffffffffL) - (readJpegOffset() & 0xffffffffL) & 0xffffffffL;
            return arrayByteCounts;
        }

        /**
         * Lazily decodes the buffered JPEG data once; without a StreamingStripLayout or an SOS
         * entry it returns -1 and tries again on the next call.
         */
        private int readJpegOffset() {
            if (!offsetLoaded) {
                try {
                    StreamingStripLayout layout = TypeUtil.tryCast(getLayout(), StreamingStripLayout.class);
                    if (layout != null) {

                        // Re-read the written jpeg data from the start
                        JpegLoader reader = new JpegLoader();
                        // The buffer holds only the bytes written to this layout, so decoding
                        // starts from position 0.
                        layout.getStream().setPosition(0L);

                        PositionedStream wrapper = null;
                        try {
                            wrapper = new PositionedStream(layout.getStream());
                            // The decoded image is used only to fill the loader's marker table and
                            // is disposed straight away.
                            com.aspose.omr.jpeg6.JpegImage spicyImage = (com.aspose.omr.jpeg6.JpegImage) reader.decode(wrapper, null);
                            try {
                                // Offsets recorded for the 0xDA marker
                                ObjectList<Integer> markerOffsets = JpegLoader.lookupMarkerLength((byte) 0xDA, reader.getMarkerLengths());

                                if (markerOffsets != null && markerOffsets.size() != 0) {
                                    jpegOffset = markerOffsets.get(0);
                                    offsetLoaded = true;
                                }
                            } finally {
                                if (spicyImage != null)
                                    spicyImage.dispose();
                            }

                        } finally {
                            ((SyncStreamFactory) SyncStreamFactory.getInstance()).releaseWrapper(wrapper);
                        }
                    }
                } catch (RuntimeException ex) {
                    // Any runtime failure while re-reading is rethrown wrapped in an
                    // XmpBaseException with the cause kept.
                    throw new com.aspose.omr.xmp.XmpBaseException("Failed to load JPEG image with old-style compression", ex);
                }
            }
            return jpegOffset;
        }
    }

    /**
     * <p> Decode pixel data</p>
     */
    public static class PixelDecoder extends DisposableBase implements IntTransform {

        private final StripLayout layout;
        private BaseDecoder pixelCodec;
        private RenderSettings pixelFormat;

        public PixelDecoder(com.aspose.omr.tiff8.TiffOptions options, long offset, com.aspose.omr.tiffio.TiffIfdWriter writer, int width, int height) {
            // The codec is built from the options and size, and its own height, not the height
            // argument, sizes the strip layout.
            pixelCodec = CodecFactory.create(options, width, height);

            // A zero value is replaced by the image height inside StripLayout.
            long rowsPerStrip = options.getRowsPerStrip();
            // Create full strip layout
            layout = StripLayout.createLayout(options, writer, offset, pixelCodec.getHeight() & 0xffffffffL, rowsPerStrip,
                    pixelCodec.getTiffOptions().getFillOrder() == 2);
        }

        /**
         * <p> Gets the strip offsets</p>
         */
        public long[] getStripOffsets() {
            // Returns the layout's own array, so it reflects strips closed so far.
            return layout.getStripOffsets();
        }

        /**
         * <p> Gets the strip byte counts</p>
         */
        public long[] getStripByteCounts() {
            return layout.getStripByteCounts();
        }

        /**
         * <p> Gets the strip layout</p>
         */
        public final StripLayout getLayout() {
            return layout;
        }


        public final RenderSettings getPixelFormat() {
            return pixelFormat;
        }

        public final void setPixelFormat(RenderSettings value) {
            pixelFormat = value;
        }

        /**
         * <p> Processes the pixel rectangle</p>
         */
        @Override
        public final void transform(IntRectangle rect, int[] pixels, Point2 palette, Point2 context) {

            try {
                // Encodes the int rows of rect into the layout; an OutOfMemoryError is turned into
                // an XmpBaseException.
                pixelCodec.decode(pixels, rect.copy(), layout);
            } catch (OutOfMemoryError ex) {
                throw new com.aspose.omr.xmp.XmpBaseException("Fatal error", ex);
            }
        }

        public final void decodeStrip(IntRectangle rect, byte[] stripLine, RenderSettings format, Point2 palette,
                                      Point2 context) {
            try {
                // Byte counterpart of transform, used by RawPixelLoader for CMYK rows in the given
                // format.
                pixelCodec.decodeRaw(stripLine, rect.copy(), layout, format);
            } catch (OutOfMemoryError ex) {
                throw new com.aspose.omr.xmp.XmpBaseException("Fatal error", ex);
            }
        }

        @Override
        protected void disposeManagedResources() {
            // The codec is disposed only when it implements IDisposable; otherwise the reference
            // is kept.
            IDisposable disposable = TypeUtil.tryCast(pixelCodec, IDisposable.class);
            if (disposable != null) {
                disposable.dispose();
                pixelCodec = null;
            }
            super.disposeManagedResources();
        }
    }

    /**
     * <p> Passes raw CMYK rows to the pixel decoder</p>
     */
    private static class RawPixelLoader implements ByteTransform {

        private final PixelDecoder target;
        private final RenderSettings format;

        public RawPixelLoader(PixelDecoder target, RenderSettings format) {
            this.target = target;
            this.format = format;
        }

        @Override
        public final void transform(IntRectangle rect, byte[] line, Point2 index, Point2 indexE) {
            // The four-argument overload forwards with null load options.
            RawPixelLoader.this.transform(rect.copy(), line, index.copy(), indexE.copy(), null);
        }


        @Override
        public final void transform(IntRectangle rect, byte[] line, Point2 index, Point2 indexE, LoadOptions options) {
            // Accepts only the two CMYK formats; anything else throws FixedSizeException naming
            // the format.
            if (PixelFormat.areEqual(this.format.getPixelFormat(), PixelFormat.getCmyk())
                    || PixelFormat.areEqual(this.format.getPixelFormat(), PixelFormat.createCmyk5())) {
                this.target.decodeStrip(rect.copy(), line, this.format, index.copy(), indexE.copy());
            } else {
                throw new FixedSizeException(StringHelper.format("PixelDataFormat {0} not supported the raw loader", new Object[]{this.format.getPixelFormat()}));
            }
        }
    }

    private static class StreamingStripLayout extends StripLayout {

        /**
         * In-memory copy of every byte sent to the output, read back by OldJpegPixelDecoder after
         * writing.
         */
        private final ByteBuffer2 stream;

        public StreamingStripLayout(com.aspose.omr.tiff8.TiffOptions options, com.aspose.omr.tiffio.TiffIfdWriter writer, long startOffset, long imageHeight, long rowsPerStrip, boolean reverseAlgorithm) {
            super(options, writer, startOffset, imageHeight, rowsPerStrip, reverseAlgorithm);
            stream = new ByteBuffer2();
        }

        final com.aspose.omr.file.ByteStream getStream() {
            return stream;
        }

        @Override
        public final void write(byte[] buf, int count) {
            // The base write runs first, and then the same buf and count are appended to the
            // in-memory copy.
            super.write(buf, count);

            // Store stream data
            stream.write(buf, 0, count);
        }
    }

    /**
     * <p> Represents strip layout</p>
     */
    public static class StripLayout implements com.aspose.omr.filter3.Cursor {

        /**
         * Set from FillOrder == 2 by PixelDecoder; when true, write runs the horizontal predictor
         * on each buffer.
         */
        private final boolean applyPredictor;
        private final com.aspose.omr.tiffio.TiffIfdWriter output;
        private final long[] stripByteCounts;
        private final long[] stripOffsets;
        private final long rowsPerStrip;
        private final long imageHeight;
        /**
         * Next output position; starts at the pixel data offset and grows by every write, unsigned
         * 32-bit.
         */
        private long currentOffset;
        /**
         * Rows consumed so far through reset and seek; strips close on multiples of rowsPerStrip
         * or of imageHeight.
         */
        private long rowCounter;
        /**
         * Index of the strip being filled; each close stores its count and the next strip's start
         * offset.
         */
        private long stripIndex;
        /**
         * Bytes written into the open strip; cleared whenever a strip closes.
         */
        private long stripByteCount;

        public StripLayout(com.aspose.omr.tiff8.TiffOptions options, com.aspose.omr.tiffio.TiffIfdWriter writer, long startOffset, long imageHeight, long rowsPerStrip,
                           boolean applyPredictor) {
            this.applyPredictor = applyPredictor;
            output = writer;

            // Store current offset in the stream
            currentOffset = startOffset;

            // Fixup strip settings
            if ((rowsPerStrip & 0xffffffffL) == 0L)
                rowsPerStrip = imageHeight;

            // Calculate total strip count
            this.rowsPerStrip = rowsPerStrip;
            // Strip count is the ceiling of height / rowsPerStrip; e.g. 500 rows at 64 per strip
            // gives 7 + 1 = 8, and 2^32 - 1 rows per strip gives 0 + 1 = 1.
            long rawStripCount = (imageHeight & 0xffffffffL) / (rowsPerStrip & 0xffffffffL) & 0xffffffffL;
            rawStripCount += ((imageHeight & 0xffffffffL) % (rowsPerStrip & 0xffffffffL) & 0xffffffffL) == 0L ? 0 : 1;

            // Number of strips depends on planar configuration
            long actualStripCount = options.getPlanarConfiguration() == 1
                    ? rawStripCount : ((rawStripCount & 0xffffffffL) * (options.getSamplesPerPixel() & 0xffff) & 0xffffffffL);
            // With PlanarConfiguration 1 there is one entry per strip; otherwise each sample plane
            // has its own strips, e.g. 8 strips x 3 samples = 24 entries.
            stripOffsets = new long[(int) (actualStripCount & 0xffffffffL)];
            stripByteCounts = new long[(int) (actualStripCount & 0xffffffffL)];

            // Write first offset
            stripOffsets[0] = startOffset;

            // Set total image rows
            this.imageHeight = imageHeight;
        }

        /**
         * <p> Gets the strip offsets</p>
         */
        public final long[] getStripOffsets() {
            return stripOffsets;
        }

        /**
         * <p> Gets the strip byte counts</p>
         */
        public final long[] getStripByteCounts() {
            return stripByteCounts;
        }

        /**
         * <p> Gets the rows per strip</p>
         */
        public final long getRowsPerStrip() {
            return rowsPerStrip;
        }

        /**
         * <p> Gets the current offset in the output</p>
         */
        public final long getCurrentOffset() {
            return currentOffset;
        }

        /**
         * <p> Creates the strip layout for the specified options</p>
         */
        public static StripLayout createLayout(com.aspose.omr.tiff8.TiffOptions options, com.aspose.omr.tiffio.TiffIfdWriter writer, long startOffset, long imageHeight, long rowsPerStrip,
                                               boolean applyPredictor) {
            // Compression 6 gets the streaming variant so the written JPEG bytes can be re-parsed;
            // every other compression writes straight through.
            switch (options.getCompression()) {
                case 6:
                    return new StreamingStripLayout(options, writer, startOffset, imageHeight, rowsPerStrip,
                            applyPredictor);
                default:
                    return new StripLayout(options, writer, startOffset, imageHeight, rowsPerStrip, applyPredictor);
            }
        }

        /**
         * <p> Writes the specified buffer into the sequence</p>
         */
        @Override
        public void write(byte[] buf, int count) {
            // When the flag is set, the predictor runs on buf before the bytes are written out.
            if (applyPredictor) {
                TiffDataReader.applyHorizontalPredictor(buf, 0, count);
            }

            // Seeks on each call because other writes under the same lock, such as IFD output, can
            // move the writer position.
            synchronized (output.getSyncRoot()) {
                // Seek and write specified data
                output.seek(currentOffset & 0xffffffffL);
                output.write(buf, 0, count);
            }

            // Update strip offset and write
            currentOffset = (currentOffset & 0xffffffffL) + (count & 0xffffffffL) & 0xffffffffL;

            // Account the number of strip bytes
            stripByteCount = (stripByteCount & 0xffffffffL) + (count & 0xffffffffL) & 0xffffffffL;
        }

        /**
         * <p> Advances to the next row, closing the strip when it is complete</p>
         */
        @Override
        public final void reset() {
            // Called once per finished row; with 500 rows and 64 per strip, strips close at rows
            // 64, 128, ..., 448, and row 500 closes the eighth strip holding 52 rows.
            rowCounter++;

            if (((rowCounter & 0xffffffffL) % (rowsPerStrip & 0xffffffffL) & 0xffffffffL) == 0L
                    || ((rowCounter & 0xffffffffL) % (imageHeight & 0xffffffffL) & 0xffffffffL) == 0L) {
                // Saves the finished strip's size; the next start offset is stored only while the
                // index is in range, so the last close writes no offset.
                stripByteCounts[(int) (stripIndex++)] = stripByteCount;

                if ((stripIndex & 0xffffffffL) < stripOffsets.length) {
                    stripOffsets[(int) stripIndex] = currentOffset;
                }

                // Clear for the next strip
                stripByteCount = 0;
            }
        }

        /**
         * <p> Advances by the given number of rows, closing the strip when it is complete</p>
         */
        @Override
        public final void seek(int line) {
            // Account for the specified rows
            rowCounter = (rowCounter & 0xffffffffL) + (line & 0xffffffffL) & 0xffffffffL;

            // Adds several rows at once; only the counter after the addition is tested, so a strip
            // closes when that value lands on a strip or image boundary.
            if (((rowCounter & 0xffffffffL) % (rowsPerStrip & 0xffffffffL) & 0xffffffffL) == 0L
                    || ((rowCounter & 0xffffffffL) % (imageHeight & 0xffffffffL) & 0xffffffffL) == 0L) {
                stripByteCounts[(int) (stripIndex++)] = stripByteCount;

                if ((stripIndex & 0xffffffffL) < stripOffsets.length) {
                    stripOffsets[(int) stripIndex] = currentOffset;
                }

                // Clear for the next strip
                stripByteCount = 0;
            }
        }
    }
}
