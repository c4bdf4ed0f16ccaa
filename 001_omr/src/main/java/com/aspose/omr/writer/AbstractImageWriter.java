package com.aspose.omr.writer;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ColorProfiles;
import com.aspose.omr.imaging4.DataHolder;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.jpeg5.IntMath;
import com.aspose.omr.jpeg6.JpegImage;
import com.aspose.omr.jpeg7.CodecBase;
import com.aspose.omr.pixelwriter.ColorManagedCmykWriter;
import com.aspose.omr.pixelwriter.ColorManagedWriter;
import com.aspose.omr.pixelwriter.DirectWriter;
import com.aspose.omr.pixelwriter.GrayscaleAlphaWriter;
import com.aspose.omr.pixelwriter.GrayscaleWriter;
import com.aspose.omr.pixelwriter.IndexedWriter;
import com.aspose.omr.pixelwriter.PixelWriter;
import com.aspose.omr.pixelwriter.Rgba32Writer;

import java.awt.image.BufferedImage;

/**
 * Abstract image writer class.
 */
public class AbstractImageWriter<T extends CodecBase> {

	/**
     * Gets the clip rectangle
     */
    protected IntRectangle clipRect = new IntRectangle();
    /**
     * Gets the write rectangle
     */
    protected IntRectangle writeRect = new IntRectangle();

    /**
     * The Jpg source
     */
    protected final T source;
    /**
     * The Raw byte transform
     */
    protected final ByteTransform sink;
    /**
     * The Arbitrary configuration data
     */
    protected final DataHolder encodeParams;
    /**
     * The Color space
     */
    protected final RenderSettings colorSpace;
    /**
     * The Needs conversion
     */
    protected final boolean needsConversion;
    /**
     * The Shared tables
     */
    private final JpegImage tables;
    /**
     * The Buffered image
     */
    private final BufferedImage targetImage;

    /**
     * Initializes a new instance of the {@link AbstractImageWriter} class.
     *
     * @param source The source.
     * @param target The target.
     * @param colorSpace The destination pixel colors.
     * @param encodeParams The JPEG encoder options.
     * @param options The load options.
     * @param sharedJpgTables shared jpg tables
     * @param bufferedImage The image the pixels are written to.
     */
    AbstractImageWriter(T source, ByteTransform target, RenderSettings colorSpace, DataHolder encodeParams, LoadOptions options, JpegImage sharedJpgTables, BufferedImage bufferedImage) {
        this.source = source;
        this.sink = target;
        this.encodeParams = encodeParams;
        // With no target settings, output uses the source's own pixel settings and no conversion
        // is made.
        this.colorSpace = colorSpace != null ? colorSpace : source.getData();
        // Conversion is needed only when target settings were given and their color type differs
        // from the source's. Equal color types with other differences still count as no
        // conversion.
        this.needsConversion = colorSpace != null && source.getData().getPixelFormat().getColorType() != colorSpace.getPixelFormat().getColorType();
        this.tables = sharedJpgTables;
        this.targetImage = bufferedImage;
    }

    /**
     * Called after a scanline is decoded
     *
     * @param component The encoded component data
     */
    protected void writeEncoded(byte[][] component) {
        writeRect.copy().translate(-clipRect.getX(), -clipRect.getY());
        PixelFormat sourceFormat = source.getData().getPixelFormat();
        // Row stride: the width aligned up to a multiple of 8 times the largest horizontal
        // sampling factor.
        int scan = IntMath.alignUp(TypeUtil.toInt(source.getFilter().getFrameInfo().getWidth(), 8), 8 * source.getFilter().getFrameInfo().getMaxHSampling());
        // The writer is built for each call because the write rectangle and pixel format can
        // change between regions.
        PixelWriter writer = createEncoder(writeRect.getWidth(), writeRect.getHeight(), sourceFormat);
        writer.writeRows(component, scan);
        sink.transform(writeRect.copy(), new byte[0], writeRect.getLocation().copy(), new Point2(writeRect.getRight(), writeRect.getBottom()));
    }

    /**
     * Gets the luminance table
     */
    private ByteStream getLuminanceTable() {
        // The tables' own profile is used when present and isCached3 is false; otherwise the
        // built-in CMYK profile is used.
        return tables.getColorSpace2() != null && !tables.isCached3() ? tables.getColorSpace2().getTarget() : ColorProfiles.getCmykProfile().getTarget();
    }

    /**
     * Gets the chrominance table
     */
    private ByteStream getChrominanceTable() {
        // Same rule as the luminance table, falling back to the built-in sRGB profile.
        return tables.getThumbnail() != null && !tables.isCached3() ? tables.getThumbnail().getTarget() : ColorProfiles.getSrgbProfile().getTarget();
    }

    /**
     * Creates the pixel writer for the given pixel format.
     */
    private PixelWriter createEncoder(int width, int height, PixelFormat format) {
        // Only color types 5 and 4 honour needsConversion. The other types always get a plain
        // writer for their layout.
        if (format.getColorType() == 5) {
            if (needsConversion) {
                return new ColorManagedWriter(width, height, new PositionedStream(getLuminanceTable()), new PositionedStream(getChrominanceTable()), targetImage);
            }
            return new DirectWriter(width, height, targetImage);
        } else if (format.getColorType() == 4) {
            if (needsConversion) {
                return new ColorManagedCmykWriter(width, height, new PositionedStream(getLuminanceTable()), new PositionedStream(getChrominanceTable()), targetImage);
            }
            return new DirectWriter(width, height, targetImage);
        } else if (format.getColorType() == 1) {
            return new GrayscaleWriter(width, height, targetImage);
        } else if (format.getColorType() == 2) {
            return new GrayscaleAlphaWriter(width, height, targetImage);
        } else if (format.getColorType() == 0) {
            return new IndexedWriter(width, height, targetImage);
        } else if (format.getColorType() == 3) {
            return new Rgba32Writer(width, height, targetImage);
        }
        // Any color type not handled above cannot be written and fails here, not with a wrong
        // writer.
        throw new NotSupportedException(StringHelper.format("Cannot perform conversion for {0} format.", new Object[] { format }));
    }

}
