/*
 * Decodes the pixel data held in a PNG's data chunks and renders it to a byte renderer. The
 * constructor keeps the data chunks in order. draw joins and inflates their payloads, runs
 * non-interlaced rows through a scanline unfilter and an unpacker, then crops to the requested
 * rectangle; for Adam7 images it hands the inflated data to an assembler instead. getBox describes
 * the source format, and draw inserts a converting sink when the requested format differs from it.
 * render picks a pixel decoder for the color type and draws into it.
 */
package com.aspose.omr.png2;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.chunks2.Chunk;
import com.aspose.omr.chunks2.DataChunk;
import com.aspose.omr.codec.ZlibDecoder;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions.OmrException;
import com.aspose.omr.exceptions2.ValidationException;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.scanline.ScanlineUnfilter;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.BufferUtils;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.imaging.ImageOptions;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.imaging.ResizeSettings;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.RowFilter;
import com.aspose.omr.palette.RowTransformer;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.palette.ShapeRenderer;
import com.aspose.omr.pixel2.GrayAlphaDecoder;
import com.aspose.omr.pixel2.GrayDecoder;
import com.aspose.omr.pixel2.PaletteDecoder;
import com.aspose.omr.pixel2.PixelDecoder;
import com.aspose.omr.pixel2.RgbDecoder;
import com.aspose.omr.pixel2.RgbaDecoder;
import com.aspose.omr.pixelconvert.PixelConverter;
import com.aspose.omr.pixelconvert.PixelConverterFactory;
import com.aspose.omr.png.PngHeader;

/**
 * Renders the decoded pixel data of a PNG image.
 */
public class PngImageWriter implements ShapeRenderer {
    /**
     * Data chunks in the order they appear; their payloads are concatenated into one zlib stream,
     * so order matters.
     */
    private final ObjectList<DataChunk> passes;
    private final PngHeader imageHeader;
    private final ColorSettings listener;
    /**
     * Set by inflateData to true when the decoder result's enabled flag is false.
     */
    private boolean incomplete;

    public PngImageWriter(PngHeader pngHeader,
                          Chunk[] chunks, ColorSettings provider) {
        imageHeader = pngHeader;
        listener = provider;
        passes = new ObjectList<DataChunk>();
        // Chunks of other types are skipped.
        for (Chunk chunk : chunks) {
            if (TypeUtil.isInstance(chunk, DataChunk.class)) {
                passes.add(TypeUtil.cast(chunk, DataChunk.class));
            }
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    public PngHeader getImageHeader() {
        return imageHeader;
    }

    @Override
    public ResizeSettings getBox() {
        // Describes the stored pixels: the header's palette as output, no filter or options, mode
        // 0, and a pixel format chosen from the PNG color type.
        ResizeSettings source = new ResizeSettings();
        source.setOutput(getImageHeader().getPalette());
        source.setFilter((RowTransformer) null);
        source.setMode(0);
        source.setOptions((RowFilter) null);
        // The height field here receives the row byte count for the full width.
        source.setHeight(getImageHeader().bytesForPixels(TypeUtil.toInt(Long.valueOf(imageHeader.getWidth()), 10)));
        // Maps the PNG color types 0 grayscale, 2 RGB, 3 indexed, 4 grayscale with alpha and 6
        // RGBA; any other value, such as 5, throws a ValidationException.
        switch (getImageHeader().getColorType()) {
            case 0:
                source.setProcessor(PixelFormat.grayscale());
                break;
            case 2:
                source.setProcessor(PixelFormat.rgb24BppAlt());
                break;
            case 3:
                source.setProcessor(PixelFormat.indexed8Bpp());
                break;
            case 4:
                source.setProcessor(PixelFormat.grayscaleAlpha16Bpp());
                break;
            case 6:
                source.setProcessor(PixelFormat.rgba32Bpp());
                break;
            default:
                throw new ValidationException("Unsupported color mode.",
                        new ArgumentOutOfRangeException("Unsupported color mode."));
        }

        return source;
    }

    @Override
    public void render(Rectangle2 area, ScanlineWriter provider) {
        PixelDecoder pixelDecoder = null;
        // Uses the same color-type mapping as getBox, so an unknown type fails here before any
        // data is inflated.
        switch (getImageHeader().getColorType()) {
            case 0:
                pixelDecoder = new GrayDecoder(provider, imageHeader);
                break;
            case 2:
                pixelDecoder = new RgbDecoder(provider, imageHeader);
                break;
            case 3:
                pixelDecoder = new PaletteDecoder(provider, getImageHeader().getPalette(), imageHeader);
                break;
            case 4:
                pixelDecoder = new GrayAlphaDecoder(provider, imageHeader);
                break;
            case 6:
                pixelDecoder = new RgbaDecoder(provider, imageHeader);
                break;
            default:
                throw new ValidationException("Unsupported color mode.",
                        new ArgumentOutOfRangeException("Unsupported color mode."));
        }

        // Passes getBox as the target settings, so draw compares the source format with itself and
        // renders to the decoder without conversion.
        draw(area.getBounds(), getBox(), pixelDecoder);
    }

    @Override
    public void draw(Rectangle2 srcBounds, ResizeSettings writeParams, ByteRenderer callback) {
        ResizeSettings srcParams = getBox();
        ByteRenderer sink = callback;
        ConvertingSink transformingSink;
        if (srcParams.getProcessor().getColorType() != writeParams.getProcessor().getColorType() || srcParams.getProcessor().getBitsPerPixel() != writeParams.getProcessor().getBitsPerPixel() || srcParams.getProcessor().getComponentCount() != writeParams.getProcessor().getComponentCount()) {
            // The converter gets the source row stride from the header and a target stride of
            // block width times bits per pixel over 8; a 100-pixel-wide block at 24 bits per pixel
            // gives 300 bytes.
            PixelConverter converter = PixelConverterFactory.create(TypeUtil.toInt(getImageHeader().getWidth(), 10), TypeUtil.toInt(getImageHeader().getHeight(), 10), imageHeader.bytesForPixels(TypeUtil.toInt(Long.valueOf(imageHeader.getWidth()), 10)), getImageHeader().getPalette(), srcParams.getProcessor(), srcBounds.getBounds(), writeParams.getOutput(), writeParams.getProcessor(), srcBounds.getWidth() * writeParams.getProcessor().getBitsPerPixel() / 8, writeParams.getMode(), writeParams.getOptions(), writeParams.getFilter(), writeParams.getWidth());
            transformingSink = new ConvertingSink(converter, callback);
            // From here on every block goes through the converter before reaching the callback.
            sink = transformingSink;
        }

        ByteBuffer2 buffer = new ByteBuffer2(inflateData());
        byte[] bytes;

        // The PNG interlace method: 0 means none and 1 means Adam7.
        switch (getImageHeader().getInterlaceMethod()) {
            case 0:
                // The unfilter gets the full-width row byte count, the bit depth and the channel
                // count.
                bytes = new ScanlineUnfilter(imageHeader.bytesForPixels(TypeUtil.toInt(Long.valueOf(getImageHeader().getWidth()), 10)), TypeUtil.toInt(getImageHeader().getBitDepth(), 6), imageHeader.getChannelCount()).convert(buffer.toArray());
                // Bit depths 1, 2, 4 and 16 get an unpacker and other depths keep their bytes. For
                // indexed images the flag keeps samples unscaled, as the 1- and 2-bit unpackers
                // show: a 2-bit index 2 stays 2 instead of becoming 170.
                SampleConverter unpacker = UnpackerFactory.create(TypeUtil.toInt(imageHeader.getBitDepth(), 6), TypeUtil.toInt(imageHeader.getWidth(), 10), TypeUtil.toInt(imageHeader.getHeight(), 10), imageHeader.getColorType() == 3);
                if (unpacker != null) {
                    bytes = unpacker.convert(bytes);
                }

                // The whole image is requested: no cropping needed
                if (srcBounds.getHeight() == TypeUtil.toIntValue(Long.valueOf(imageHeader.getHeight()), 10) && srcBounds.getWidth() == TypeUtil.toIntValue(Long.valueOf(imageHeader.getWidth()), 10) && srcBounds.getX() == 0 && srcBounds.getY() == 0) {
                    // Only the whole-image path uses the overload that carries listener, and only
                    // for indexed images: the palette decoder is the one that accepts color settings.
                    if (imageHeader.getColorType() == 3) {
                        sink.renderBytes(srcBounds.getBounds(), bytes, new Point2(srcBounds.getX(), srcBounds.getY()), new Point2(srcBounds.getRight(), srcBounds.getBottom()), listener);
                    } else {
                        sink.renderBytes(srcBounds.getBounds(), bytes, new Point2(srcBounds.getX(), srcBounds.getY()), new Point2(srcBounds.getRight(), srcBounds.getBottom()));
                    }
                    break;
                }

                // The crop walks rows of width * channelCount bytes. For an RGB image 10 wide and
                // a block at x=2, y=1, 4 wide and 2 high: the start is 3*2 + 1*10*3 = 36, each row
                // copies 12 bytes, the source advances 30 and the target 12, giving 24 bytes.
                byte[] croppedBytes = BufferUtils.allocateBytes((long) (srcBounds.getHeight() * srcBounds.getWidth() * imageHeader.getChannelCount()));
                int sourceOffset = TypeUtil.toInt(imageHeader.getChannelCount() * srcBounds.getX() + srcBounds.getY() * TypeUtil.toIntUnsigned(imageHeader.getWidth(), 10) * imageHeader.getChannelCount(), 11);
                int targetOffset = 0;

                for (int row = 0; row < srcBounds.getHeight(); ++row) {
                    System.arraycopy(bytes, sourceOffset, croppedBytes, targetOffset, imageHeader.getChannelCount() * srcBounds.getWidth());
                    sourceOffset += TypeUtil.toInt(imageHeader.getWidth(), 10) * imageHeader.getChannelCount();
                    targetOffset += imageHeader.getChannelCount() * srcBounds.getWidth();
                }

                // Cropped blocks always use the overload without color settings, even for indexed
                // images.
                sink.renderBytes(srcBounds.getBounds(), croppedBytes, new Point2(srcBounds.getX(), srcBounds.getY()), new Point2(srcBounds.getRight(), srcBounds.getBottom()));
                break;
            case 1:
                // The Adam7 path gets the inflated buffer without the unfilter and unpack steps
                // above, along with the requested bounds.
                new Adam7Assembler(sink, getImageHeader()).renderBytes(srcBounds.getBounds(), buffer.toArray(), srcBounds.getLocation(), new Point2(srcBounds.getRight(), srcBounds.getBottom()));
                break;
            default:
                // Interlace methods other than 0 and 1 throw an OmrException naming the value.
                throw new OmrException(StringHelper.format("This interlace {0} method is not supported yet.", new Object[]{TypeUtil.toText(imageHeader.getInterlaceMethod())}), new FixedSizeException());
        }

    }

    /**
     * Computes the required buffer size to accommodate both interlaced and non-interlaced image data.
     * For a non-interlaced image, it returns the image size; for interlaced images, it calculates
     * and accumulates sizes of 7 Adam7 passes. Throws an exception for unsupported interlace types.
     *
     * @return the computed buffer size in bytes
     */
    private int computeBufferSize() {
        try {
            if (TypeUtil.toInt(Byte.valueOf(getImageHeader().getInterlaceMethod()), 6) == 0) {
                long height = TypeUtil.toIntUnsigned(getImageHeader().getHeight(), 10);
                // The extra byte per row is the PNG filter-type byte that starts each scanline.
                // For 10 pixels at 3 bytes each and 5 rows: (30 + 1) * 5 = 155 bytes.
                long rowSize = imageHeader.bytesForPixels(TypeUtil.toInt(Long.valueOf(imageHeader.getWidth()), 10)) + 1L;
                // Exact arithmetic turns an overflowing size into an ArithmeticException, reported
                // below as an OmrException instead of a wrapped or negative size.
                return Math.toIntExact(Math.multiplyExact(height, rowSize));
            }
            if (TypeUtil.toInt(Byte.valueOf(getImageHeader().getInterlaceMethod()), 6) == 1) {
                int bufferSize = 0;
                for (int pass = 0; pass < 7; ++pass) {
                    // Each pass adds its row count times its own row bytes plus the filter byte,
                    // using the pass's column count rather than the image width.
                    int passWidth = Adam7Assembler.columnCount(TypeUtil.toInt(Long.valueOf(getImageHeader().getWidth()), 10), pass);
                    int passRowSize = Math.addExact(imageHeader.bytesForPixels(passWidth), 1);
                    bufferSize = Math.addExact(bufferSize, Math.multiplyExact(Adam7Assembler.rowCount(TypeUtil.toInt(Long.valueOf(getImageHeader().getHeight()), 10), pass), passRowSize));
                }
                return bufferSize;
            }
        } catch (ArithmeticException overflow) {
            throw new OmrException("Image dimensions are too large to process.", overflow);
        }
        // Reached for any interlace value other than 0 or 1.
        throw new OmrException("Interlace not supported.", new ValidationException(StringHelper.format("Interlace {0} method is not supported.", new Object[]{TypeUtil.toText(getImageHeader().getInterlaceMethod())})));
    }

    /**
     * Decompresses the IDAT chunk data using the ZLib stream decoder.
     *
     * @return the decompressed IDAT data
     */
    private byte[] inflateData() {
        ByteBuffer2 dataBuffer = new ByteBuffer2();

        // Reads each chunk's payload from its own stream at its recorded position; only the bytes
        // actually read are appended, so a short read shortens the joined stream.
        for (int i = 0; i < this.passes.size(); ++i) {
            DataChunk dataChunk = this.passes.get(i);
            ByteStream byteStream = dataChunk.getEncoder();
            byteStream.seek(dataChunk.getPosition(), 0);
            byte[] dataRead = new byte[dataChunk.getSize()];
            int bytesRead = byteStream.read(dataRead, 0, dataChunk.getSize());
            dataBuffer.write(dataRead, 0, bytesRead);
        }

        dataBuffer.seek(0L, 0);
        ByteBuffer2 outputBuffer = new ByteBuffer2();
        // The joined payloads are decoded as a single zlib stream.
        ZlibDecoder zLibStream = new ZlibDecoder(new ByteArrayDataSource(dataBuffer.toArray()), true);
        // The output array is sized from the header rather than from the compressed data, so one
        // read can fill at most this many bytes.
        int expectedSize = this.computeBufferSize();
        byte[] buffer;
        try {
            buffer = new byte[expectedSize];
        } catch (OutOfMemoryError omem) {
            throw new OmrException("Not enough memory to process image.", omem);
        }
        ImageOptions result = zLibStream.read(buffer, 0, buffer.length).copy();
        this.incomplete = !result.enabled;
        // When enabled is set, level gives the number of bytes kept; otherwise all expectedSize
        // bytes of the array are kept.
        outputBuffer.write(buffer, 0, result.enabled ? result.level : expectedSize);
        return outputBuffer.toArray();
    }
}
