/*
 * Encodes java.awt rendered images as TIFF under the javax.imageio ImageWriter contract, writing
 * into a ByteStream given to setOutput. Each image passes through convertImage, which reads the
 * image's properties, may re-encode its pixel depth from a ColorDepth encoder parameter, and
 * builds a TiffFrame2. configureIfd fills that frame's TiffOptions from encoder parameters, from
 * any attached TiffMetadata, and from the image's sample and colour models. createPage opens a
 * TiffIfdWriter at stream position zero and writes the header, and FrameWriter.writeFrame2 then
 * emits the frame. write handles one image with a fresh header, while writeToSequence, bracketed
 * by prepareWriteSequence and endWriteSequence, keeps the writer built for the first frame in the
 * fields sequenceOpen, nextOffset and currentIfd and appends every later frame to it.
 */
package com.aspose.omr.tiff;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.Guid;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.cache2.Disposer;
import com.aspose.omr.codec3.FrameWriter;
import com.aspose.omr.colormodel.Rgb48ColorModel;
import com.aspose.omr.colorspace.CmykColorSpace;
import com.aspose.omr.drawing.BarcodeCategory;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.metafile.EncoderKeys;
import com.aspose.omr.pixels.PixelConverter;
import com.aspose.omr.tiff6.Rational;
import com.aspose.omr.tiff6.TiffDataType;
import com.aspose.omr.tiff6.TiffFrame2;
import com.aspose.omr.tiff6.TiffIfd;
import com.aspose.omr.tiff8.TiffOptions;
import com.aspose.omr.tiffio.TiffIfdWriter;
import com.aspose.omr.tiffio.TiffWriterFactory;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

/**
 * Holds one output at a time: stream is the raw ByteStream and tiffStream is the PositionedStream
 * wrapped around it, on which every TiffIfdWriter is built.
 */
public class TiffWriter extends ImageWriter
{
    private PositionedStream tiffStream;
    private ByteStream stream;

    /**
     * Target byte size of one strip when the options carry no RowsPerStrip tag;
     * computeRowsPerStrip divides it by the bytes in one row.
     */
    private static final int STRIP_BYTE_LIMIT = 8 * 1024;

    /**
     * Depths accepted for the ColorDepth encoder parameter; index j here selects
     * DEPTH_FORMAT_CODES[j], so the two arrays must keep the same length and order.
     */
    private static final int[] SUPPORTED_BIT_DEPTHS = {1, 4, 8, 24, 32};
    // pixel format codes matching SUPPORTED_BIT_DEPTHS
    private static final int[] DEPTH_FORMAT_CODES = {
        196865,  // 1 bpp indexed
        197634,  // 4 bpp indexed
        198659,  // 8 bpp indexed
        137224,  // 24 bpp RGB
        2498570, // 32 bpp ARGB
    };
    /**
     * True only between prepareWriteSequence and endWriteSequence; writeToSequence refuses to run
     * while it is false.
     */
    private boolean sequenceOpen = false;
    /**
     * Carries the value handed to convertImage and then to createPage as the byte order; write
     * sets it to the "MM" marker, and a sequence starts it at zero so the first frame supplies its
     * own.
     */
    private int nextOffset = 0;
    /**
     * Writer for the sequence output, created by the first writeToSequence call and shared by
     * every later frame until endWriteSequence or dispose clears it.
     */
    private TiffIfdWriter currentIfd = null;

    @Override
    public void setOutput(Object output)
    {
        // A ByteStream replaces any earlier output and gets a fresh PositionedStream; any other
        // object, null included, is ignored while no stream is set and rejected once one is.
        if (output instanceof ByteStream)
        {
            this.stream = (ByteStream) output;
            this.tiffStream = new PositionedStream(stream);
        }
        else if (this.stream != null)
        {
            throw new IllegalArgumentException("Illegal output type!");
        }
    }

    @Override
    public void dispose()
    {
        // Releases the positioned wrapper through Disposer and drops the sequence writer, so no
        // later frame is appended to it.
        if (tiffStream != null)
        {
            Disposer.release(tiffStream);
            this.tiffStream = null;
        }

        currentIfd = null;
    }

    public TiffWriter(ImageWriterSpi ws)
    {
        super(ws);
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param)
    {
        // No stream-level metadata is supported; prepareWriteSequence ignores its argument as
        // well.
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType,
        ImageWriteParam param)
    {
        // Default image metadata is a TiffMetadata, the only metadata type convertImage takes
        // options from.
        return TiffMetadata.createDefault();
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData,
        ImageWriteParam param)
    {
        // Metadata conversion is not offered; callers get null for both stream and image metadata.
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData,
        ImageTypeSpecifier imageType, ImageWriteParam param)
    {
        return null;
    }

    @Override
    public boolean canWriteSequence()
    {
        return true;
    }

    @Override
    public void prepareWriteSequence(IIOMetadata streamMetadata) throws IOException
    {
        // The output must be set before a sequence starts; the fields reset below make the next
        // writeToSequence build a new IFD writer.
        if (stream == null)
        {
            throw new InvalidOperationException("stream is null");
        }

        this.sequenceOpen = true;
        // Zero lets the first frame's conversion supply the byte order from its metadata or its
        // options.
        this.nextOffset = 0;
        this.currentIfd = null;
    }

    @Override
    public void writeToSequence(IIOImage image, ImageWriteParam param) throws IOException
    {
        if (!sequenceOpen)
        {
            throw new InvalidOperationException("need to call prepareWriteSequence method");
        }

        if (stream == null)
        {
            throw new InvalidOperationException("output == null!");
        }
        if (image == null)
        {
            throw new IllegalArgumentException("image == null!");
        }

        // A one-element array lets convertImage return the frame and also report the byte order it
        // settled on. Example: a sequence starts with 0, and for an image carrying TiffMetadata
        // the metadata's byte order replaces it.
        int[] byteOrder = new int[] {nextOffset};
        TiffFrame2 frame = null;
        try
        {
            frame = convertImage(image, byteOrder);
            nextOffset = byteOrder[0];
            // Only the first frame's byte order counts: later frames still update nextOffset but
            // reuse the writer built here.
            if (this.currentIfd == null)
            {
                // start a new sequence
                this.currentIfd = createPage(nextOffset);
            }
            // append is true here, so writeFrame2 receives false as its third argument, unlike the
            // single-image write.
            writeImageData(this.currentIfd, frame, true);
        }
        finally
        {
            // The frame is disposed whether writing succeeded or threw; if convertImage itself
            // fails, the frame is still null and there is nothing to release.
            if (frame != null)
            {
                frame.dispose();
            }
        }
    }

    @Override
    public void endWriteSequence() throws IOException
    {
        // Resets the sequence state without writing anything more; a new sequence must call
        // prepareWriteSequence again.
        this.sequenceOpen = false;
        this.nextOffset = 0;
        this.currentIfd = null;
    }

    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image,
        ImageWriteParam param) throws IOException
    {
        if (stream == null)
        {
            throw new InvalidOperationException("output == null!");
        }

        if (image == null)
        {
            throw new IllegalArgumentException("image == null!");
        }

        // "MM" byte order marker
        nextOffset = 0x4D4D;

        // Because nextOffset is not zero here, convertWithMetadata keeps the "MM" value, while
        // convertPlain always replaces it with its options' byte order.
        int[] byteOrder = new int[] {nextOffset};
        TiffFrame2 frame = null;
        try
        {
            frame = convertImage(image, byteOrder);
            nextOffset = byteOrder[0];
            // Each call builds a new IFD writer, seeks to the start of the stream and writes the
            // header again, so repeated write calls on one output start over at offset zero.
            this.currentIfd = createPage(nextOffset);
            writeImageData(this.currentIfd, frame, false);
        }
        finally
        {
            if (frame != null)
            {
                frame.dispose();
            }
        }
    }

    private TiffIfdWriter createPage(int byteOrder)
    {
        // The seek to position zero comes before writeHeader, so every new page writer puts its
        // header at the start of the stream, whatever was written there before.
        TiffIfdWriter ifd = TiffWriterFactory.createWriter(tiffStream, byteOrder);
        ifd.getStream().seek(0L, 0);
        TiffIfd.writeHeader(ifd);
        return ifd;
    }

    private void writeImageData(TiffIfdWriter ifd, TiffFrame2 frame, boolean append)
    {
        // Passes the frame's own options, TIFF metadata, metadata container and inner frame along
        // with the IFD writer; the third argument is true for a single image and false when
        // appending to a sequence.
        FrameWriter.writeFrame2(
            frame,
            ifd,
            !append,
            frame.getOptions(),
            frame.getTiffMetadata(),
            frame.getMetadataContainer(),
            frame.getFrame());
    }

    private TiffFrame2 convertImage(IIOImage image, int[] byteOrder)
    {
        // Properties are collected before the depth conversion, so the encoder parameters and DPI
        // read later come from the caller's image even when convertColorDepth returns a new one.
        RenderedImage rd = image.getRenderedImage();
        Map<String, Object> properties = readProperties(rd);
        rd = convertColorDepth(rd, properties);
        IIOMetadata metadata = image.getMetadata();
        // Only TiffMetadata supplies options; other metadata types are ignored, and the image is
        // written with options built from scratch.
        if (metadata != null && metadata instanceof TiffMetadata)
        {
            return convertWithMetadata(rd, properties, (TiffMetadata) metadata, byteOrder);
        }
        else
        {
            return convertPlain(rd, properties, byteOrder);
        }
    }

    private TiffFrame2 convertWithMetadata(RenderedImage image, Map<String, Object> properties,
        TiffMetadata metadata, int[] byteOrder)
    {
        int width = image.getWidth();
        int height = image.getHeight();
        // A new TiffOptions built from the metadata frame's options goes to configureIfd with
        // leaveImageData true, which lets three-sample 16-bit images keep 16 bits.
        TiffFrame2 frameOld = metadata.getFrame();
        TiffOptions options = configureIfd(
            image,
            properties,
            new TiffOptions(frameOld.getOptions()),
            true);

        TiffFrame2 frame;
        // photometric 5: separated (CMYK)
        if (options.getPhotometric() == 5
            && image.getColorModel().getColorSpace() instanceof CmykColorSpace)
        {
            byte[] bytes = copyRawBytes((BufferedImage) image);
            frame = new FrameWriter(options, width, height);
            ((FrameWriter) frame).writeRaw(bytes);
            ensureSupportedCompression(options);
        }
        else if (options.getBitsPerPixel() == 16 * 3
            && image.getColorModel() instanceof Rgb48ColorModel)
        {
            byte[] bytes = extractSamples((BufferedImage) image);
            frame = new FrameWriter(options, width, height);
            ((FrameWriter) frame).writeRaw(bytes);
            ensureSupportedCompression(options);
        }
        else
        {
            // Any other image is converted to packed int pixels and written as one region covering
            // the whole frame.
            frame = new TiffFrame2(options, width, height);
            int[] pixels = PixelConverter.toPixels((BufferedImage)image);
            frame.writeRegion(new IntRectangle(0, 0, width, height), pixels);
        }

        // In all three branches the old frame's TIFF metadata is carried onto the new frame.
        frame.setTiffMetadata(frameOld.getTiffMetadata());
        // Only a zero byte order, as at the start of a sequence, is replaced by the metadata's;
        // the "MM" value set by write stays.
        if (byteOrder[0] == 0)
        {
            byteOrder[0] = metadata.getOptions().getByteOrder();
        }

        // image data will be written later
        return frame;
    }

    private TiffFrame2 convertPlain(RenderedImage image, Map<String, Object> properties, int[] byteOrder)
    {
        int width = image.getWidth();
        int height = image.getHeight();
        // Without TiffMetadata the options start with one strip as tall as the image and predictor
        // 2; configureIfd may still change either.
        TiffOptions options = new TiffOptions(3);
        options.setRowsPerStrip(height);
        options.setPredictor(2);

        // DPI properties become Rationals with denominator 100, keeping two decimals: a dpiX of
        // 96.5 gives 9650/100. The value must be a Float, or the cast throws.
        Object dpiXObj = properties.get("dpiX");
        if (dpiXObj != null && dpiXObj != BufferedImage.UndefinedProperty)
        {
            Float dpiX = (Float) dpiXObj;
            options.setXResolution(new Rational(Float.valueOf(dpiX * 100).longValue(), 100L));
        }

        Object dpiYObj = properties.get("dpiY");
        if (dpiYObj != null && dpiYObj != BufferedImage.UndefinedProperty)
        {
            Float dpiY = (Float) dpiYObj;
            options.setYResolution(new Rational(Float.valueOf(dpiY * 100).longValue(), 100L));
        }

        // Resolution unit 2 is inches in TIFF, matching the DPI values set above.
        options.setResolutionUnit(2);

        options = configureIfd(image, properties, options, false);
        // The byte order chosen by the options always overrides whatever value the caller passed
        // in.
        byteOrder[0] = options.getByteOrder();

        TiffFrame2 res = new TiffFrame2(options, width, height);
        int[] pixels = PixelConverter.toPixels((BufferedImage)image);
        res.writeRegion(new IntRectangle(0, 0, width, height), pixels);
        return res;
    }

    private Map<String, Object> readProperties(RenderedImage image)
    {
        // Copies every named property into a map keyed by name; an image with no property names
        // yields an empty map, so later lookups return null.
        Map<String, Object> res = new HashMap<String, Object>();
        String[] properties = image.getPropertyNames();
        if (properties != null)
        {
            for (String name : properties)
            {
                res.put(name, image.getProperty(name));
            }
        }

        return res;
    }

    private byte[] copyRawBytes(BufferedImage image)
    {
        // Only 8-bit data buffers are accepted; the default backing array is copied whole into a
        // new array, so the frame gets its own bytes.
        DataBuffer buf = image.getRaster().getDataBuffer();
        if (buf.getDataType() == DataBuffer.TYPE_BYTE)
        {

            byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
            byte[] bytesCopy = new byte[data.length];
            System.arraycopy(data, 0, bytesCopy, 0, data.length);

            return bytesCopy;
        }
        else
        {
            throw new IllegalArgumentException("Not supported data type: " + buf.getDataType());
        }
    }

    private byte[] extractSamples(BufferedImage image)
    {
        // 16-bit sample buffers, signed or unsigned, are serialised low byte first; for a byte
        // buffer each adjacent pair is swapped instead, and any other buffer type throws.
        DataBuffer buf = image.getRaster().getDataBuffer();
        if (buf.getDataType() == DataBuffer.TYPE_USHORT)
        {
            short[] samples = ((DataBufferUShort) image.getRaster().getDataBuffer()).getData();
            return shortsToLittleEndian(samples);
        }
        else if (buf.getDataType() == DataBuffer.TYPE_SHORT)
        {
            short[] shorts = ((DataBufferShort) image.getRaster().getDataBuffer()).getData();
            return shortsToLittleEndian(shorts);
        }
        else if (buf.getDataType() == DataBuffer.TYPE_BYTE)
        {
            byte[] bytes = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
            return swapBytePairs(bytes);
        }
        else
        {
            throw new IllegalArgumentException("Not supported data type: " + buf.getDataType());
        }
    }

    /**
     * Writes each 16-bit sample low byte then high byte: the sample 0x1234 becomes 0x34, 0x12. The
     * 0xff masks mean sign extension of negative shorts does not affect the bytes.
     */
    private byte[] shortsToLittleEndian(short[] samples)
    {
        byte[] res = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++)
        {
            int sample = samples[i];
            byte fst = (byte) ((sample >> 8) & 0xff);
            byte snd = (byte) ((sample >> 0) & 0xff);

            res[2 * i] = snd;
            res[2 * i + 1] = fst;
        }
        return res;
    }

    /**
     * Swaps each adjacent pair, so bytes a, b, c, d become b, a, d, c; the input length must be
     * even, or reading bytes[i + 1] runs past the end.
     */
    private byte[] swapBytePairs(byte[] bytes)
    {
        byte[] res = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i += 2)
        {
            res[i] = bytes[i + 1];
            res[i + 1] = bytes[i];
        }
        return res;
    }

    /**
     * Fills the options in a fixed order that the setters rely on: the sample layout is analysed
     * once and shared, setColorMap runs after setPhotometric because it writes a palette only when
     * photometric is 3, and setStripLayout runs last because strip sizes depend on the layout and
     * the compression.
     */
    private TiffOptions configureIfd(
        RenderedImage image,
        Map<String, Object> metaData,
        TiffOptions options,
        boolean leaveImageData)
    {
        applyCompression(metaData, options);
        // For the CCITT compressions everything after this point is skipped, including resolution,
        // image size and strip layout, which stay as the incoming options had them.
        if (isSupportedPhotometric(options.getCompression()))
        {
            options.setBitsPerSample(new int[]{1});
            options.setPhotometric(0);
            return options;
        }

        SampleLayout layout = analyzeSamples(image, metaData, leaveImageData);

        // layout
        ensureChunkyPlanar(options);

        applyPredictor(image, options);
        setPhotometric(image, options, layout);

        setBitsPerSample(options, layout);
        setSampleFormat(image, options, layout);
        setExtraSamples(options, layout);

        setColorMap(image, options, layout);
        setResolution(image, options, layout);
        setImageSize(image, options);

        setStripLayout(image, options, layout);
        return options;
    }

    private RenderedImage convertColorDepth(RenderedImage image, Map<String, Object> metaData)
    {
        // Without a ColorDepth encoder parameter the image is kept as is; a requested depth
        // outside SUPPORTED_BIT_DEPTHS throws even when the image is not a BufferedImage.
        Integer depth = getRawEncoderParam(metaData);
        if (depth == null)
        {
            return image;
        }

        int depthIdx = -1;
        for (int j = 0; j < SUPPORTED_BIT_DEPTHS.length; ++j)
        {
            if (depth == SUPPORTED_BIT_DEPTHS[j])
            {
                depthIdx = j;
                break;
            }
        }

        if (depthIdx == -1)
        {
            throw new ArgumentException("Encoder.ColorDepth");
        }

        if (!(image instanceof BufferedImage))
        {
            return image;
        }

        // Example: a request for 24 finds index 3 and compares the bitmap's pixel format with
        // DEPTH_FORMAT_CODES[3]; only a mismatch leads to a conversion and a new BufferedImage.
        Bitmap bm = Bitmap.fromBufferedImage((BufferedImage) image);
        int targetFormat = DEPTH_FORMAT_CODES[depthIdx];
        if (bm.getPixelFormat() == targetFormat)
        {
            // already in the requested format
            return image;
        }
        else
        {
            Bitmap conv = BarcodeCategory.convertFormat(bm, targetFormat);
            return Bitmap.toBufferedImage(conv);
        }
    }

    private Integer getRawEncoderParam(Map<String, Object> metaData)
    {
        // Encoder parameters form an array of two-element Object arrays, with the Guid key first
        // and the value second; the first entry whose key equals the ColorDepth key wins, and its
        // value must be an Integer.
        Guid colorDepth = EncoderKeys.colorDepth.getKey();
        Object encParams = (Object[]) metaData.get("encoderParameters");
        if (encParams == null)
        {
            return null;
        }
        for (Object e : (Object[]) encParams)
        {
            Object[] p = (Object[]) e;
            if (((Guid) p[0]).equals(colorDepth))
            {
                return (Integer) p[1];
            }
        }
        return null;
    }

    // checks for the bilevel CCITT compressions (2, 3, 4)
    private boolean isSupportedPhotometric(int compression)
    {
        return compression == 3 ||
            compression == 4 ||
            compression == 2;
    }

    /**
     * Called only after raw CMYK or 48-bit data has been written into a FrameWriter.
     */
    private void ensureSupportedCompression(TiffOptions options)
    {
        // keep deflate, LZW or no compression, otherwise fall back to LZW
        if (options.getCompression() != 32946
            && options.getCompression() != 8
            && options.getCompression() != 5
            && options.getCompression() != 1)
        {
            options.setCompression(5);
        }
    }

    private void applyCompression(Map<String, Object> metaData, TiffOptions options)
    {
        // An explicit compression encoder parameter overrides the options; with none, or with an
        // unsupported value, the options keep their own code.
        Integer comp = getCompressionCode(metaData);
        if (comp == null)
        {
            // copy compression
            comp = options.getCompression();
        }

        // Only a code taken from the options can be 6 here, since getCompressionCode never returns
        // it.
        switch (comp)
        {
            case 6:
                // old-style JPEG is written as JPEG
                comp = 7;
                break;
            default:
                break;
        }

        options.setCompression(comp);
    }

    private Integer getCompressionCode(Map<String, Object> metaData)
    {
        // Maps encoder compression values to TIFF codes: 2 to LZW (5), 3 and 4 to the CCITT codes
        // 3 and 4, 5 to PackBits (32773) and 6 to none (1). Each entry's value is unboxed before
        // its key is compared, so every entry must hold an Integer, and the first compression
        // entry decides even when it is unsupported.
        Guid compressionKey = EncoderKeys.compression.getKey();
        Object encParams = metaData.get("encoderParameters");
        if (encParams == null)
        {
            return null;
        }

        for (Object e : (Object[]) encParams)
        {
            Object[] p = (Object[]) e;
            Guid key = (Guid) p[0];
            int value = (int) p[1];
            if (key.equals(compressionKey))
            {
                switch (value)
                {
                    case 2:
                        return 5;
                    case 3:
                        return 3;
                    case 4:
                        return 4;
                    case 5:
                        return 32773;
                    case 6:
                        return 1;
                    default:
                        return null; // unsupported - use default
                }
            }
        }
        return null; // no info - use default
    }

    private SampleLayout analyzeSamples(RenderedImage image,
        Map<String, Object> metaData, boolean leaveImageData)
    {
        // Counts colour bands apart from alpha: with more than one band and an alpha-capable
        // colour model, one band leaves numBands and alphaIndex becomes 1, so numBands +
        // alphaIndex stays the total sample count.
        SampleModel sm = image.getSampleModel();
        ColorModel cm = image.getColorModel();

        int numBands = sm.getNumBands();

        boolean hasAlpha = cm != null && cm.hasAlpha();
        boolean alphaPremultiplied = hasAlpha && cm.isAlphaPremultiplied();

        int alphaIndex = 0;
        if (numBands > 1 && hasAlpha)
        {
            numBands--;
            alphaIndex = 1;
        }

        // A ColorDepth encoder parameter takes precedence over the bitspPixel property. 48 forces
        // three bands without alpha and 32 forces three bands plus alpha, whatever the sample
        // model says, while alphaPremultiplied keeps the colour model's value. Any other value,
        // including the 0 returned when neither is present, leaves the counts from the model.
        Integer bpp = getRawEncoderParam(metaData);
        if (bpp == null)
        {
            bpp = getBitsPerPixelHint(metaData);
        }

        if (bpp == 48)
        {
            numBands = 3;
            hasAlpha = false;
            alphaIndex = 0;
        }
        else if (bpp == 32)
        {
            numBands = 3;
            hasAlpha = true;
            alphaIndex = 1;
        }

        int bitdepth = computeBitsPerSample(image, numBands, alphaIndex, leaveImageData);
        int[] sampleSizes = fillSampleSizes(numBands, alphaIndex, bitdepth);

        return new SampleLayout(numBands, hasAlpha, alphaPremultiplied, alphaIndex, bitdepth, sampleSizes);
    }

    /**
     * keepAs16 is the leaveImageData flag, true only for images converted with TiffMetadata.
     */
    private int computeBitsPerSample(RenderedImage image, int numBands, int alphaIndex, boolean keepAs16)
    {
        SampleModel sm = image.getSampleModel();
        int[] allSampleSizes = sm.getSampleSize();

        int maxSampleSize = 0;
        // Only the first numBands sample sizes are compared.
        for (int i = 0; i < numBands; i++)
        {
            maxSampleSize = Math.max(maxSampleSize, allSampleSizes[i]);
        }

        // Sizes the format cannot use as they are get rounded up: 3 to 4, 5–7 to 8, 9–15 to 16,
        // and anything above 16 to 32; 1, 2, 4, 8 and 16 pass through here.
        int bitdepth = maxSampleSize;

        if (maxSampleSize == 3)
        {
            bitdepth = 4; // palette-color images should have 1, 4, 8 bits
        }
        else if (maxSampleSize > 4 && maxSampleSize < 8)
        {
            bitdepth = 8;
        }
        else if (maxSampleSize > 8 && maxSampleSize < 16)
        {
            bitdepth = 16;
        }
        else if (maxSampleSize > 16)
        {
            bitdepth = 32;
        }

        // The count includes alpha, so two colour bands plus alpha also count as 3; 16-bit RGBA
        // gives 4 samples and always drops to 8.
        int samplesPerPixel = numBands + alphaIndex;
        if (!keepAs16 && samplesPerPixel == 3 && bitdepth == 16)
        {
            // 16-bit RGB is kept only when requested
            bitdepth = 8;
        }

        if (samplesPerPixel == 4 && bitdepth == 16)
        {
            bitdepth = 8;
        }

        if (numBands + alphaIndex == 1 && bitdepth == 2)
        {
            bitdepth = 4; // must be 1, 4, 8, 16, or 32
        }

        return bitdepth;
    }

    private int[] fillSampleSizes(int numBands, int alphaIndex, int bitdepth)
    {
        // Every sample, alpha included, gets the same depth, in an array of length numBands +
        // alphaIndex.
        int[] sampleSizes = new int[numBands + alphaIndex];
        Arrays.fill(sampleSizes, bitdepth);
        return sampleSizes;
    }

    private void ensureChunkyPlanar(TiffOptions options)
    {
        // planar configuration 1: chunky
        if (options.getPlanarConfiguration() != 1)
        {
            options.setPlanarConfiguration(1);
        }
    }

    private void applyPredictor(RenderedImage image, TiffOptions options)
    {
        // A true result resets the predictor to 1 (none). The options keep their predictor only
        // when the first sample is 8-bit, the predictor is 1 or 2, and the compression is neither
        // none nor PackBits. Example: 8-bit LZW with predictor 2 keeps it, 8-bit uncompressed
        // drops to 1, and any 16-bit image drops to 1.
        if (needsPredictor(image, options))
        {
            options.setPredictor(1);
        }
    }

    private boolean needsPredictor(RenderedImage image, TiffOptions options)
    {
        int predictor = options.getPredictor();
        int bitsPerSample = image.getSampleModel().getSampleSize()[0];
        if (bitsPerSample == 8 && (predictor == 1
            || predictor == 2))
        {
            int compression = options.getCompression();
            return compression == 1
                || compression == 32773;
        }
        return true;
    }

    private void setPhotometric(RenderedImage image, TiffOptions options, SampleLayout layout)
    {
        ColorModel cm = image.getColorModel();
        int photo = -1; // invalid
        // A photometric already in the options is kept, except that palette is dropped when the
        // colour model is not indexed.
        if (options.getPhotometric() != -1)
        {
            photo = options.getPhotometric();
            // 3: palette
            if (photo == 3 && !(cm instanceof IndexColorModel))
            {
                photo = -1; // reset
            }
        }

        // Three colour bands default to RGB (2) but keep an explicit value; a single indexed band
        // is always re-derived from its palette; anything else falls back to the colour space type
        // only when nothing was set.
        if (layout.numBands == 3)
        {
            if (photo == -1)
            {
                // RGB as default
                photo = 2;
            }
        }
        else if (layout.numBands == 1 && (cm instanceof IndexColorModel))
        {
            photo = resolvePhotometric((IndexColorModel) cm, photo);
        }
        else
        {
            if (photo == -1)
            {
                photo = photometricFromColorSpace(image);
            }
        }

        // Grayscale codes 0 and 1 become RGB when there are four 8-bit samples: three 8-bit bands
        // plus alpha with photometric 1 in the options end up as 2.
        if ((photo == 1
            || photo == 0)
            && layout.isAll8Bit())
        {
            photo = 2;
        }
        options.setPhotometric(photo);
    }

    private void setBitsPerSample(TiffOptions options, SampleLayout layout)
    {
        // Every sample gets the layout's single depth, so bands of mixed depth are all written at
        // that one value.
        options.setBitsPerSample(layout.sampleSizes);
    }

    private void setSampleFormat(RenderedImage image, TiffOptions options, SampleLayout layout)
    {
        // tag 339: SampleFormat
        if (options.getTag(339) == null && (layout.bitDepth == 16 || layout.bitDepth == 32))
        {
            int bufferDataType = image.getSampleModel().getDataType();
            int sampleFormat;
            if (layout.bitDepth == 16 && bufferDataType == DataBuffer.TYPE_USHORT)
            {
                sampleFormat = 1; // unsigned integer
            }
            else if (layout.bitDepth == 32 && bufferDataType == DataBuffer.TYPE_FLOAT)
            {
                sampleFormat = 3; // floating point
            }
            else
            {
                sampleFormat = 2; // signed integer
            }

            // The array is sized from the options' samples-per-pixel value, read after
            // setBitsPerSample has run.
            int[] sampleFormats = new int[options.getSamplesPerPixel()];
            Arrays.fill(sampleFormats, sampleFormat);
            options.setSampleFormats(sampleFormats);
        }
    }

    private void setExtraSamples(TiffOptions options, SampleLayout layout)
    {
        // Extra sample 1 marks associated (premultiplied) alpha and 2 marks unassociated alpha,
        // following the TIFF ExtraSamples values.
        if (!layout.hasAlpha)
        {
            // remove extra samples tag (338)
            options.removeTag(338);
        }
        else
        {
            options.setExtraSample(
                layout.alphaPremultiplied
                    ? 1
                    : 2);
        }
    }

    private void setColorMap(RenderedImage image, TiffOptions options, SampleLayout layout)
    {
        ColorModel cm = image.getColorModel();
        // A palette is written only when the photometric chosen by setPhotometric is palette and
        // the colour model is indexed; otherwise any ColorMap tag is removed.
        if ((options.getPhotometric() == 3)
            && (cm instanceof IndexColorModel))
        {
            IndexColorModel indexedCM = (IndexColorModel)cm;
            // The TIFF ColorMap holds all reds, then all greens, then all blues, each with
            // 2^bitsPerSample 16-bit entries. Example: at 4 bits there are 16 bins and 48 entries,
            // and a 10-colour palette fills indices 0–9 of each channel, leaving the rest zero.
            int[] colorMap = new int[3 * (1 << layout.sampleSizes[0])];
            int bins = 1 << layout.sampleSizes[0];
            int total = Math.min(bins, indexedCM.getMapSize());

            for (int i = 0; i < total; i++)
            {
                // 8-bit components are scaled to 16 bits: 255 becomes 65535 and 128 becomes 32896.
                colorMap[i] = (indexedCM.getRed(i) * 65535) / 255;
                colorMap[bins + i] = (indexedCM.getGreen(i) * 65535) / 255;
                colorMap[2 * bins + i] = (indexedCM.getBlue(i) * 65535) / 255;
            }
            options.setColorMap(colorMap);
        }
        else
        {
            // tag 320: ColorMap
            options.removeTag(320);
        }
    }

    private void setResolution(RenderedImage image, TiffOptions options, SampleLayout layout)
    {
        // tags 282/283: XResolution/YResolution
        TiffDataType xres = options.getTag(282);
        TiffDataType yres = options.getTag(283);
        // When neither resolution is set, a default is derived; when only one is set, it is copied
        // to the other; when both are set, nothing changes.
        if (xres == null && yres == null)
        {
            // tags 296, 286, 287: ResolutionUnit, XPosition, YPosition
            TiffDataType restype = options.getTag(296);
            Rational res1[] = new Rational[1];

            if (restype == null && options.getTag(286) == null &&
                options.getTag(287) == null)
            {
                // no information about resolution
                res1[0] = new Rational(1L, 1L);
                options.setResolutionUnit(1);
            }
            else
            {
                // With a unit or position tag present, the default resolution makes the longer
                // side measure 4 inches or 10.16 cm. Example: an 800x600 image in inches gets
                // 800/4 = 200, and in centimetres 80000/1016, about 78.7; any other unit gives
                // 1/1.
                int restyp = options.getResolutionUnit();
                int s = Math.max(image.getWidth(), image.getHeight());

                switch (restyp)
                {
                    case 2:
                        res1[0] = new Rational(s, 4L);
                        break;
                    case 3:
                        res1[0] = new Rational((int) (100L * s), 1016L);
                        break;
                    default:
                        res1[0] = new Rational(1L, 1L);
                        break;
                }
            }
            options.setXResolution(res1[0]);
            options.setYResolution(res1[0]);
        }
        else if (xres == null && yres != null)
        {
            options.setXResolution(options.getYResolution());
        }
        else if (xres != null && yres == null)
        {
            options.setYResolution(options.getXResolution());
        }
    }

    private void setImageSize(RenderedImage image, TiffOptions options)
    {
        options.setImageWidth(image.getWidth());
        options.setImageLength(image.getHeight());
    }

    private void setStripLayout(RenderedImage image, TiffOptions options, SampleLayout layout)
    {
        int width = image.getWidth();
        int height = image.getHeight();
        // Strip height comes from computeRowsPerStrip; each strip spans the full image width.
        long rowsPerStrip = computeRowsPerStrip(image, options, layout);

        boolean tiled = false;

        int tileWidth         = width;
        int tileHeight        = (int)rowsPerStrip;

        boolean useYCbCr = useYCbCr(image, options, layout);

        // compression 7: JPEG
        if (options.getCompression() == 7)
        {
            int scale;
            int restart;
            // Single-band JPEG rounds strips to 8-row units and multi-band JPEG to 16-row units.
            if (layout.numBands == 1)
            {
                scale = 1;
                restart = 1;
            }
            else
            {
                scale = 2;
                restart = 2;
            }

            if (tiled)
            {
                int tileWidthUnit  = 8 * restart;
                int tileHeightUnit = 8 * scale;

                tileWidth =
                    tileWidthUnit*(int)((double)tileWidth/tileWidthUnit +0.5);
                tileWidth = Math.max(tileWidth, tileWidthUnit);

                tileHeight  =  tileHeightUnit *
                    (int)((double)tileHeight/tileHeightUnit + 0.5);
                tileHeight = Math.max(tileHeight, tileHeightUnit);
            }
            else if (rowsPerStrip < height)
            {
                // Strips shorter than the image are rounded to the nearest multiple of the unit,
                // never below one unit: 37 rows with a unit of 16 gives 16 * (int)(2.3125 + 0.5) =
                // 32. A single strip covering the whole image is left alone.
                int rowsPerStripUnit = 8 * Math.max(restart, scale);
                rowsPerStrip =
                    rowsPerStripUnit *
                    (int)((double)tileHeight/rowsPerStripUnit + 0.5);
                rowsPerStrip = Math.max(rowsPerStrip, rowsPerStripUnit);
                tileHeight = (int)rowsPerStrip;
            }
        }
        else
        {
            if (useYCbCr)
            {
                tileWidth = width;
                tileHeight = height;
            }
            else
            {
                // If not JPEG
                if (tiled)
                {
                    if (tileWidth%16 != 0)
                    {
                        tileWidth = 16 * ((tileWidth + 8) / 16);
                        tileWidth = Math.max(tileWidth, 16);
                    }
                    if (tileHeight%16 != 0)
                    {
                        tileHeight = 16 * ((tileHeight + 8) / 16);
                        tileHeight = Math.max(tileHeight, 16);

                    }
                }
            }
        }

        // Ceiling division gives the strip count: height 100 with 32 rows per strip gives (100 +
        // 31) / 32 = 4 strips.
        int tilesPerRow  = (width + tileWidth  - 1)/tileWidth;
        int tilesPerCol = (height + tileHeight - 1)/tileHeight;

        if (!tiled)
        {
            // remove tile tags
            options.removeTag(322);
            options.removeTag(323);
            options.removeTag(324);
            options.removeTag(325);

            // modify layout
            options.setRowsPerStrip(rowsPerStrip);
            // Offsets and byte counts are allocated as zeroed arrays with one entry per strip, so
            // their length matches the strip count.
            options.setStripOffsets(new long[tilesPerCol]);
            options.setStripByteCounts(new long[tilesPerCol]);
        }
    }

    private long computeRowsPerStrip(RenderedImage image, TiffOptions options, SampleLayout layout)
    {
        int width = image.getWidth();
        int height = image.getHeight();
        long rowData;
        // tag 278: RowsPerStrip
        if (options.getTag(278) != null)
        {
            // A RowsPerStrip already in the options is used as is; a negative value means one
            // strip for the whole image.
            rowData = options.getRowsPerStrip();
            if (rowData < 0)
            {
                rowData = height;
            }
        }
        else
        {
            // Otherwise as many rows as fit in STRIP_BYTE_LIMIT, but never fewer than 8. Example:
            // 8-bit RGB 1000 pixels wide has (24000 + 7) / 8 = 3000 bytes per row, 8192 / 3000 =
            // 2, raised to 8; 8-bit gray 100 wide gives 81 rows. A zero-width image makes the
            // divisor zero.
            rowData =
                Math.max(
                    Math.max(STRIP_BYTE_LIMIT / ((layout.bitDepth * (layout.numBands + layout.alphaIndex) * width + 7) / 8), 1), 8);
        }

        // Clamped to the height, so a short image gets a single strip.
        return Math.min(rowData, height);
    }

    private int resolvePhotometric(IndexColorModel cm, int photo)
    {
        // A two-entry black-and-white palette keeps an explicit 0 or 1; otherwise a black index 0
        // gives 1 (BlackIsZero) and a white one gives 0 (WhiteIsZero). Any other palette is
        // written as palette colour (3).
        if (isBilevelPalette(cm))
        {
            // photometric 0 and 1 are kept as they are
            if (photo != 1 && photo != 0)
            {
                photo = cm.getRed(0) == 0
                    ? 1
                    : 0;
            }
        }
        else
        {
            photo = 3;
        }

        return photo;
    }

    private boolean isBilevelPalette(IndexColorModel cm)
    {
        int r0 = cm.getRed(0);
        int r1 = cm.getRed(1);
        // True only for exactly two grey entries, each pure black or pure white and different from
        // each other, in either order.
        return cm.getMapSize() == 2
            && (r0 == cm.getGreen(0) && r0 == cm.getBlue(0))
            && (r1 == cm.getGreen(1) && r1 == cm.getBlue(1))
            && (r0 == 0 || r0 == 255)
            && (r1 == 0 || r1 == 255)
            && (r0 != r1);
    }

    private int photometricFromColorSpace(RenderedImage image)
    {
        ColorModel cm = image.getColorModel();
        if (cm == null)
        {
            // general unsupported color model
            return 1;
        }

        // Lab maps to CIELab (8), YCbCr to 6 and CMYK to separated (5); every other colour space
        // is treated as BlackIsZero (1).
        switch (cm.getColorSpace().getType())
        {
            case ColorSpace.TYPE_Lab:
                return 8;
            case ColorSpace.TYPE_YCbCr:
                return 6;
            case ColorSpace.TYPE_CMYK:
                return 5;
            default:
                return 1;
        }
    }

    private boolean useYCbCr(RenderedImage image, TiffOptions options, SampleLayout layout)
    {
        SampleModel sm = image.getSampleModel();
        int[] sampleSize = sm.getSampleSize();

        /*
        byte [0..255] --+--> YCbCr
        byte [0..255] --+
        byte [0..255] --+
        */
        boolean isJPEG = false;
        // Needs three colour bands whose first three sample sizes are 8 and an Exif IFD tag; the
        // result is true only when the compression is old-style JPEG (6), because the final test
        // checks it again.
        if (layout.numBands == 3 && sampleSize[0] == 8 &&
            sampleSize[1] == 8 && sampleSize[2] == 8)
        {
            int photometricInterpretation = options.getPhotometric();
            // tag 34665: Exif IFD
            if (options.getTag(34665) != null)
            {
                if (options.getCompression() == 1 &&
                    (photometricInterpretation == 2 ||
                        photometricInterpretation == 6))
                {
                    isJPEG = true;
                }
                else if (options.getCompression() == 6)
                {
                    isJPEG = true;
                }
            }
        }

        return isJPEG && options.getCompression() == 6;
    }

    private int getBitsPerPixelHint(Map<String, Object> metaData)
    {
        // The bitspPixel property must be an Integer when present; when it is absent the result is
        // 0, which analyzeSamples treats like no hint.
        Object bitsPerPixelObject = metaData.get("bitspPixel");
        return bitsPerPixelObject != null ? (Integer)bitsPerPixelObject : 0;
    }

    /**
     * Immutable summary of sample counts and depth that the configureIfd setters share; alphaIndex
     * is 0 or 1 and is added to numBands to give the samples per pixel.
     */
    private static class SampleLayout
    {
        final int numBands;
        final boolean hasAlpha;
        final boolean alphaPremultiplied;
        final int alphaIndex;
        final int bitDepth;
        final int[] sampleSizes;

        SampleLayout(int numBands, boolean hasAlpha, boolean alphaPremultiplied, int alphaIndex,
            int bitDepth, int[] sampleSizes)
        {
            this.numBands = numBands;
            this.hasAlpha = hasAlpha;
            this.alphaPremultiplied = alphaPremultiplied;
            this.alphaIndex = alphaIndex;
            this.bitDepth = bitDepth;
            this.sampleSizes = sampleSizes;
        }

        /**
         * True only for exactly four samples of 8 bits, such as 8-bit RGB with alpha;
         * setPhotometric uses it to turn a grayscale code into RGB.
         */
        public boolean isAll8Bit()
        {
            return sampleSizes.length == 4
                && sampleSizes[0] == 8
                && sampleSizes[1] == 8
                && sampleSizes[2] == 8
                && sampleSizes[3] == 8;
        }
    }
}
