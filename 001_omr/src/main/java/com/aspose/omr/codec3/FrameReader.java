package com.aspose.omr.codec3;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.compression.Compression;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.IntStage;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RefCountedStream;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.tiff6.TiffFrame2;
import com.aspose.omr.tiff6.TiffStripReader;
import com.aspose.omr.tiff7.CcittDecoder;
import com.aspose.omr.tiff7.DecoderReader;
import com.aspose.omr.tiff7.PackBitsReader;
import com.aspose.omr.tiff7.StripDecoder;
import com.aspose.omr.tiff7.TiledTiffImage;
import com.aspose.omr.tiff7.TiffPage;
import com.aspose.omr.tiff8.TiffOptions;
import com.aspose.omr.tiffutil.PropertyCopier;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiffio.TiffWriterFactory;

/** Provides internal support for reading image files.
 Represents a TIFF image file frame. TIFF file format is a flexible file format and can contain multiple images within a single file.
 Provides access to the image file frame data by implementing the \ref IntStage interface which allows to read the actual image data. */
public class FrameReader implements IntStage {
    private final int width;
    private final int height;
    private TiffFrame2 page;
    private final TiffStripReader codec;
    private final ByteStream stream;
    private TiffOptions options;
    private final LoadOptions context;

    /**
     Initializes a new instance of the \ref FrameReader class.
     @param dataOptions dataOptions
     @param width width
     @param height height
     @param dataStream dataStream
     @param dataLoadOptions load options passed to the codecs
     */
    public FrameReader(TiffOptions dataOptions, int width, int height, ByteStream dataStream, LoadOptions dataLoadOptions) {
        // The null checks run before any field is set, so a rejected call leaves no half-built
        // reader; dataLoadOptions is not checked and may be null.
        if (dataOptions == null) {
            throw new ArgumentNullException("dataOptions");
        }
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        // Options, width and height must be stored before createCodec runs, because it reads all
        // three to pick and size the codec.
        storeOptions(dataOptions);
        this.stream = dataStream;
        this.width = width;
        this.height = height;
        this.context = dataLoadOptions;
        this.codec = createCodec(this.context);
    }

    /** Returns options for the image file frame.
     * @return The frame options.*/
    public final TiffOptions getOptions() {
        return options;
    }

    /** Sets options for the image file frame.
     * @param value The frame options.*/
    final void setOptions(TiffOptions value) {
        // Only the existing codec's options are replaced. The codec kind chosen at construction
        // stays as it is, even if the new options carry another compression code.
        storeOptions(value);
        codec.setDataOptions(options);
    }

    /**
     Gets a value indicating whether this instance is ready.
     */
    @Override
    public final boolean isReady() {
        return false;
    }

    /** Not supported; always throws \ref NotSupportedException.
     * @return never returns normally */
    @Override
    public final RenderSettings getOutput() {
        throw new NotSupportedException();
    }

    /**
     Gets the page the frame data is decoded for.
     */
    public final TiffFrame2 getPage() {
        return page;
    }

    /**
     Sets the page the frame data is decoded for.
     */
    public final void setPage(TiffFrame2 value) {
        // The comparison is by reference. The codec is told only when a different page object
        // arrives.
        if (page != value) {
            page = value;
            codec.setFrame(value);
        }
    }

    /**
     Gets the codec.
     */
    public final TiffStripReader getCodec() {
        return codec;
    }

    /** Reads rectangular pixels of the associated image file frame.
     * @param area Pixels area to read.
     * @param info Pixel data description to load.*/
    @Override
    public final void processInts(IntRectangle area, IntTransform info) {
        // Seeking and reading share the stream's position, so the whole read holds that stream's
        // lock. This keeps other users of the same stream from moving it mid-decode.
        synchronized (RefCountedStream.getSyncLock(this.stream)) {
            // Rewind to offset 0 so the TIFF input always parses from the file start, whatever an
            // earlier read left behind.
            this.stream.seek(0L, 0);

            PositionedStream source = new PositionedStream(this.stream);
            try {
                TiffReader input = TiffWriterFactory.readFromStream(source, options.getByteOrder());
                // Each call decodes with a codec built from the current options and page,
                // combined with the shared codec through PropertyCopier.
                TiffStripReader codecCopy = createCodec(context);
                codecCopy.setFrame(page);
                PropertyCopier.copy(codecCopy, getCodec(), null, null);
                codecCopy.readStrips(input, area.copy(), info);
            } finally {
                if (source != null) {
                    // The wrapper never owns the stream, even on failure, because other users
                    // share it; only the wrapper is disposed.
                    source.dispose();
                }
            }
        }
    }

    /**
     Not supported; always throws \ref NotSupportedException.
     @param area
     @param output
     @param loader
     */
    @Override
    public final void process(IntRectangle area, RenderSettings output, ByteTransform loader) {
        throw new NotSupportedException();
    }

    private TiffStripReader createCodec(LoadOptions dataLoadOptions) {
        TiffStripReader codec;
        // Picks a codec by compression code; any code not listed throws
        // ArgumentOutOfRangeException naming the code.
        switch (options.getCompression()) {
            case 1:
                codec = new TiffPage(options, this.width, this.height, this.context);
                break;
            case 2:
            case 3:
            case 4:
                codec = new CcittDecoder(options, this.width, this.height, this.context);
                break;
            case 5: {
                com.aspose.omr.tiff7.JpegStripDecoder jpegCodec = new com.aspose.omr.tiff7.JpegStripDecoder(options, this.width, this.height, this.context);
                jpegCodec.setPredictor(options.getPredictor());
                // The "& 0xffff" reads the 16-bit TIFF values as unsigned. Only the first
                // bits-per-sample entry is used.
                jpegCodec.setSamplesPerPixel(options.getSamplesPerPixel() & 0xffff);
                jpegCodec.setBitsPerSample(options.getBitsPerSample()[0] & 0xffff);
                // Row stride is width times samples per pixel, e.g. width 640 with 3 samples gives
                // 1920.
                jpegCodec.setRowStride(this.width * (options.getSamplesPerPixel() & 0xffff));
                jpegCodec.setQuality(8);
                codec = jpegCodec;
                break;
            }
            case 6:
                codec = new TiledTiffImage(options, this.width, this.height, dataLoadOptions);
                break;
            case 7:
                codec = new StripDecoder(options, this.width, this.height, dataLoadOptions);
                break;
            case 8:
            case 32946: {
                DecoderReader deflateCodec = new DecoderReader(options, this.width, this.height, this.context, true);
                deflateCodec.setPredictor(options.getPredictor());
                deflateCodec.setSamplesPerPixel(options.getSamplesPerPixel() & 0xffff);
                deflateCodec.setBitsPerSample(options.getBitsPerSample()[0] & 0xffff);
                deflateCodec.setRowStride(this.width * (options.getSamplesPerPixel() & 0xffff));
                codec = deflateCodec;
                break;
            }
            case 32773: {
                PackBitsReader packBitsCodec = new PackBitsReader(options, this.width, this.height, this.context);
                packBitsCodec.setPredictor(options.getPredictor());
                packBitsCodec.setSamplesPerPixel(options.getSamplesPerPixel() & 0xffff);
                packBitsCodec.setBitsPerSample(options.getBitsPerSample()[0] & 0xffff);
                packBitsCodec.setRowStride(this.width * (options.getSamplesPerPixel() & 0xffff));
                codec = packBitsCodec;
                break;
            }
            default:
                throw new ArgumentOutOfRangeException(StringHelper.concat("codec not supported - Codec #", EnumHelper.toEnumName(Compression.class, options.getCompression())));
        }

        return codec;
    }

    private void storeOptions(TiffOptions value) {
        options = value;
    }
}
