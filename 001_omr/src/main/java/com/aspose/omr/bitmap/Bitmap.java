/*
 * Bitmap is a raster image made of one or more frames, each holding a java.awt Image, that can be
 * created empty, loaded from streams, files or class resources, resized, cropped, resampled, read
 * and written pixel by pixel, locked by region, made transparent and saved. Loading runs through
 * loadFromStream, which picks an ImageCodec by content or by a given Option, adds the first frame
 * and then appends later ones; when nothing matches it falls back to rendering a VectorImage. The
 * pixelFormat field is set by the constructors, readPixelFormat and makeTransparent, and it steers
 * how getPixel, setPixel and getNativeFormat read the raster. Pixel access is refused while
 * lockManager reports a lock, and the lock and unlock entry points are synchronized on the
 * instance.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.NetType;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap3.BitmapLocker;
import com.aspose.omr.codec.ImageCodec;
import com.aspose.omr.imaging.ImageStreams;
import com.aspose.omr.colorspace.CustomColorSpace;
import com.aspose.omr.drawing.ColorMath;
import com.aspose.omr.drawing.DrawingDefaults;
import com.aspose.omr.drawing.Resampler;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.file.IoException;
import com.aspose.omr.file.MissingFileException;
import com.aspose.omr.imaging.BufferedImageFactory;
import com.aspose.omr.metadata.PaletteMetadata;
import com.aspose.omr.metafile.EncoderParameters;
import com.aspose.omr.metafile.FrameDimension;
import com.aspose.omr.metafile.ImageFrame;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.metafile.Option;
import com.aspose.omr.metafile.VectorImage;
import com.aspose.omr.rendering.BufferedImageRenderer;
import com.aspose.omr.scaling.ScalableImage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferByte;
import java.awt.image.FilteredImageSource;
import java.awt.image.IndexColorModel;
import java.awt.image.RGBImageFilter;
import java.io.InputStream;

import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * The frame list used here lives in BaseImage and is reached through addFrame, getFrame and
 * getFrames; this class adds pixel-format handling and per-pixel access on top of it.
 */
public final class Bitmap extends BaseImage
{
    private static final BrushColor BLANK_COLOR = BrushColor.getBlank().getColor();

    /**
     * Each instance has its own lock manager bound to itself; getPixel and setPixel consult it and
     * throw while any region is locked.
     */
    private final BitmapLocker lockManager = new BitmapLocker(this);

    /**
     * Copies the source at its own bounds through the resize constructor, so the result is a new
     * buffer in format 2498570 and not a shared one.
     */
    public Bitmap(BaseImage BaseImage)
    {
        this(BaseImage, BaseImage.getBounds());
    }

    /**
     * validateStream rejects null and rewinds to position 0, and the format is then detected from
     * the content because no Option is passed.
     */
    public Bitmap(ByteStream stream)
    {
        this(validateStream(stream), false, null);
    }

    /**
     * A null name is rejected with ArgumentNullException before any file is opened.
     */
    public Bitmap(String fileName)
    {
        this(validateFileName(fileName), false, null);
    }

    public Bitmap(BaseImage BaseImage, Size size)
    {
        this(BaseImage, size.getWidth(), size.getHeight());
    }

    /**
     * Blank image in format 2498570, the same format used for resized images and for vector
     * content loaded by tryLoadRaw.
     */
    public Bitmap(int width, int height)
    {
        this(width, height, 2498570);
    }

    public Bitmap(ByteStream stream, boolean useExactIcon)
    {
        this(validateStream(stream), useExactIcon, null);
    }

    public Bitmap(String filename, boolean useIcm)
    {
        this(validateFileName(filename), useIcm, null);
    }

    /**
     * The resource is resolved relative to the native class of t through
     * Class.getResourceAsStream, so a name without a leading slash is looked up in that class's
     * package.
     */
    public Bitmap(NetType t, String resource)
    {
        Class<?> c = t.getNativeClass();
        if (resource == null)
        {
            throw new ArgumentException("Resource '" + resource + "' could not be found in class '" + c.toString()
                    + "'");
        }

        InputStream stream = c.getResourceAsStream(resource);
        // getResourceAsStream returns null when the resource is absent, and that is reported as
        // ArgumentException naming the resource and the class.
        if (stream == null)
        {
            throw new ArgumentException("Resource '" + resource + "' could not be found in class '" + c.toString()
                    + "'");
        }

        // The plain InputStream is wrapped in a MemoryCacheImageInputStream so that codec
        // detection can read ahead and then seek back.
        MemoryCacheImageInputStream inputStream = new MemoryCacheImageInputStream(stream);
        loadFromStream(inputStream, null);
    }

    public Bitmap(BaseImage original, int newWidth, int newHeight)
    {
        // The resize must run in a static helper because it feeds the super call; the result is
        // registered with the memory-bitmap Option.
        super(resizeImage(original, newWidth, newHeight), Option.getMemoryBmp());
    }

    /**
     * The buffer is built before g and the size are checked, so an oversized request fails first
     * inside createPixelBuffer, and a null g or a non-positive dimension then ends in
     * ArgumentException.
     */
    public Bitmap(int width, int height, Graphics g)
    {
        this(width, height, 2498570);
        if (g != null && width > 0 && height > 0)
        {
            this.getFrame().setBackground(g.getBackground());
            this.getFrame().setForeground(g.getForeground());
            return;
        }

        throw new ArgumentException();
    }

    public Bitmap(int width, int height, int format)
    {
        this(width, height, format, false);
    }

    /**
     * Wraps an existing frame as the only frame; crop and resample results are built this way.
     */
    Bitmap(ImageFrame frame)
    {
        super.addFrame(frame, false);
    }

    public Bitmap(Image image, Option imageType)
    {
        super(image, imageType);
    }

    Bitmap(int width, int height, boolean hasAlpha)
    {
        this(width, height, 2498570, hasAlpha);
    }

    Bitmap(int width, int height, int format, Option imageType)
    {
        this(width, height, format, false, imageType);
    }

    /**
     * Every size-and-format constructor ends here, and pixelFormat is taken from the argument and
     * not read back from the new buffer.
     */
    private Bitmap(int width, int height, int format, boolean alpha, Option imageType)
    {
        super(createPixelBuffer(width, height, format, alpha), imageType);

        this.pixelFormat = format;
    }

    private Bitmap(int width, int height, int format, boolean alpha)
    {
        this(width, height, format, alpha, Option.getMemoryBmp());
    }

    Bitmap(ByteStream stream, boolean useExactIcon, Option imageType)
    {
        MemoryCacheImageInputStream inputStream = new MemoryCacheImageInputStream(
                ImageStreams.toImageStream(stream));
        loadFromStream(inputStream, imageType);
    }

    /**
     * A missing file is turned into ArgumentException naming the path, and the stream is closed in
     * the finally block whether loading succeeds or throws.
     */
    Bitmap(String filename, boolean useIcm, Option imageType)
    {
        FileStream iStream = null;
        try
        {
            iStream = new FileStream(filename, 3, 1);
        }
        catch (MissingFileException missingFile)
        {
            throw new ArgumentException("Parameter value is not valid <" + filename + ">");
        }

        try
        {
            MemoryCacheImageInputStream inputStream = new MemoryCacheImageInputStream(
                    ImageStreams.toImageStream(iStream));
            loadFromStream(inputStream, imageType);
        }
        finally
        {
            if (iStream != null)
            {
                iStream.close();
            }
        }
    }

    private static String validateFileName(String filename)
    {
        if (filename == null)
        {
            throw new ArgumentNullException("Value of 'filename' cannot be null");
        }

        return filename;
    }

    private static ByteStream validateStream(ByteStream stream)
    {
        if (stream == null)
        {
            throw new ArgumentException("Value of null is not valid for 'stream'");
        }
        // Rewinding lets format detection read from the first byte even if the caller has already
        // read part of the stream.
        stream.setPosition(0L);

        return stream;
    }

    private static BufferedImage createPixelBuffer(int width, int height, int format, boolean hasAlpha)
    {
        // The product is computed as a long so it cannot wrap; for example 50000 x 50000 gives
        // 2,500,000,000, which is above Integer.MAX_VALUE (2,147,483,647) and is rejected, whereas
        // int arithmetic would wrap to a negative number.
        if ((long) width * height >= Integer.MAX_VALUE)
        {
            throw new ArgumentException("Parameter is not valid.");
        }
        return BufferedImageFactory.createBufferedImage(width, height, format, hasAlpha);
    }

    /**
     * Codec choice decides the outcome: auto-detection that fails falls back to tryLoadRaw, an
     * explicit Option with no codec is an error, and otherwise all decoded frames are added and
     * the flags updated.
     */
    private void loadFromStream(MemoryCacheImageInputStream inputStream, Option imageType)
    {
        boolean loaded = false;
        ImageCodec codec = null;

        // With no Option the codec is found by probing the stream content; with an Option it is
        // chosen by the Option alone, without looking at the data.
        if (imageType == null)
        {
            codec = ImageCodec.findCodec(inputStream);
        }
        else
        {
            codec = ImageCodec.findCodecByOption(imageType);
        }

        // Find the codec for the specified format. If it is not supported, throw an exception
        if (codec == null && imageType == null)
        {
            // The vector fallback is only tried for auto-detection, so a caller who names a format
            // never gets vector content silently in its place.
            if (tryLoadRaw(inputStream))
            {
                return;
            }
            throw new ArgumentException("Error loading file: Unsupported file format", "input");
        }
        else if (codec == null)
        {
            throw new ArgumentNullException("ImageCodec was not found for format: " + imageType.toString());
        }

        try
        {
            codec.setInput(inputStream);
            // Only auto-detected icons take this branch; an icon loaded with an explicit Option
            // goes through the ordinary path and keeps all its frames.
            if (codec.getFormat().equals(Option.getIcon()) && imageType == null)
            {
                // Special case: icon files may contain multiple images; only the last one is loaded.
                ImageFrame frame = codec.getFirstFrame();
                ImageFrame lastFrame = frame;
                while (frame != null)
                {
                    lastFrame = frame;
                    frame = codec.getNextFrame();
                }
                // The pixel format is read from the same frame that is kept, so pixelFormat
                // matches the stored pixels.
                readPixelFormat(lastFrame);

                super.addFrame(lastFrame, false);
            }
            else
            {
                ImageFrame frame = codec.getFirstFrame();

                // pixelFormat comes from the first frame only; later frames are appended without
                // changing it.
                readPixelFormat(frame);
                super.addFrame(frame, false);

                // The first frame goes in with false and every later one with true.
                frame = codec.getNextFrame();
                while (frame != null)
                {
                    super.addFrame(frame, true);
                    frame = codec.getNextFrame();
                }
            }

            // These flag bits are set only after every frame has been read, so a failed decode
            // never leaves them set.
            flags |= 0x12000;
            loaded = true;
        }
        catch (IoException e)
        {
            throw e;
        }
        finally
        {
            // The codec is disposed on success and on failure; if loading did not complete, the
            // partly built image is disposed as well before the exception propagates.
            if (codec != null)
            {
                codec.dispose();
            }

            if (!loaded)
            {
                dispose();
            }
        }
    }

    /**
     * Reads the whole stream as a VectorImage, creates a blank buffer of its size in format
     * 2498570 at the default DPI, adds it as the frame, then draws the vector content into it; any
     * exception yields false so the caller reports an unsupported format.
     */
    private boolean tryLoadRaw(MemoryCacheImageInputStream inputStream)
    {
        try
        {
            final VectorImage image = new VectorImage(ByteStream.fromInputStream(ImageStreams.toInputStream(inputStream)));
            final int width = image.getWidth2();
            final int height = image.getHeight2();

            final BufferedImage pixels = BufferedImageFactory.createBufferedImage(width, height, 2498570);
            final ImageFrame frame = new ImageFrame(pixels, null, Option.getMemoryBmp(), DrawingDefaults.getDefaultDpiX(),
                    DrawingDefaults.getDefaultDpiY(), FrameDimension.page());

            // The frame must be in place before Graphics.getGraphics(this), otherwise the drawing
            // would have no buffer to target.
            super.addFrame(frame, false);

            final Graphics g2 = Graphics.getGraphics(this);
            g2.drawImage(image, 0, 0, width, height);

            return true;
        }
        catch (final Exception e)
        {
            return false;
        }
    }

    /**
     * Stays 0 until a constructor, readPixelFormat or makeTransparent sets it.
     */
    protected int pixelFormat = 0x0;

    private void readPixelFormat(ImageFrame frame)
    {
        // The value is only replaced when the codec stored a "pixelFormat" property on the frame;
        // otherwise the previous value is kept.
        if (frame != null && frame.getProperty("pixelFormat") != null)
        {
            pixelFormat = (Integer) frame.getProperty("pixelFormat");
        }
    }

    private boolean isWithinBounds(int x, int y)
    {
        return inBounds(x, y, this.getWidth2(), this.getHeight2());
    }

    /**
     * Half-open ranges: with w = 10, x = 9 is inside and x = 10 is outside.
     */
    private boolean inBounds(int x, int y, int w, int h)
    {
        return (x >= 0 && x < w && y >= 0 && y < h);
    }

    /**
     * BMP, PNG, JPEG and TIFF codecs write to the ByteStream, and any other codec is handed the
     * ImageOutputStream through setInput. PNG, and BMP when saving is set, encode only the current
     * frame, while every other case encodes the full frame list.
     */
    @Override
    protected void saveTo(ImageOutputStream outputStream, final ByteStream stream, ImageCodec codec, final EncoderParameters encoder)
    {
        final ImageFrame frame = getFrame();

        frame.getImage().flush();

        // store encoder properties with the frame
        addEncoderProperties(encoder, frame);

        if (codec.getFormat().equals(Option.getBmp())
                || codec.getFormat().equals(Option.getPng())
                || codec.getFormat().equals(Option.getJpeg())
                || codec.getFormat().equals(Option.getTiff()))
        {
            codec.setOutput(stream);
        }
        else
        {
            codec.setInput(outputStream);
        }

        if (codec.getFormat().equals(Option.getPng()))
        {
            // When saving is not set, PNG uses writeFrame in place of the beginEncode and
            // encodeFrame pair.
            if (saving)
            {
                codec.beginEncode();
                codec.encodeFrame(frame);
            }
            else
            {
                codec.writeFrame(frame);
            }
        }
        else if (codec.getFormat().equals(Option.getBmp()) && saving)
        {
            codec.beginEncode();
            codec.encodeFrame(frame);
        }
        else
        {
            // This branch also takes BMP when saving is not set, so it receives all frames rather
            // than one.
            codec.encodeFrames(getFrames());
        }
    }

    /**
     * The size check comes before the null check, so an oversized request with a null original
     * reports the size problem. The result is always a new buffer in format 2498570.
     */
    private static Image resizeImage(BaseImage original, int width, int height)
    {
        if ((long) width * height >= Integer.MAX_VALUE)
        {
            throw new ArgumentException("Parameter is not valid.");
        }

        if (original == null)
        {
            throw new ArgumentNullException("original");
        }

        // bFast is true when the target size differs; the renderer then scales the source into the
        // new buffer, which requires the source frame image to be a BufferedImage.
        boolean bFast = (original.getWidth2() == width && original.getHeight2() == height) ? false : true;
        if (bFast)
        {
            final BufferedImage newImage = BufferedImageFactory.createBufferedImage(width, height, 2498570);
            new BufferedImageRenderer().render((BufferedImage) original.getFrame().getImage(), newImage);
            return newImage;
        }
        else
        {
            // At equal size the source is drawn unscaled at 0,0, giving a copy converted to format
            // 2498570.
            final BufferedImage newImage = BufferedImageFactory.createBufferedImage(width, height, 2498570);
            final Graphics2D g = newImage.createGraphics();
            g.drawImage(original.getFrame().getImage(), 0, 0, null);
            g.dispose();
            return newImage;
        }
    }

    protected BrushColor getArgbPixel(int x, int y)
    {
        // BufferedImage.getRGB converts the pixel to default sRGB ARGB whatever the raster layout
        // is, which is why the else paths of getPixel can rely on it.
        final BufferedImage raster = getSupportedFormats();
        // -- Retrieve the color
        return BrushColor.fromArgb(raster.getRGB(x, y));
    }

    /**
     * Checks run in a fixed order: bounds, then the rejected format 1052676, then the lock; only
     * after that is the pixel read by a path chosen from the pixel format.
     */
    public BrushColor getPixel(int x, int y)
    {
        if (!isWithinBounds(x, y))
        {
            throw new ArgumentOutOfRangeException("x/y (" + x + ", " + y + ") must be non-negative and less than width/height("
                    + this.getWidth2() + "," + this.getHeight2() + ")");
        }

        if (getPixelFormat() == 1052676)
        {
            throw new ArgumentException("Parameter is not valid");
        }

        //  Cannot get pixel data when it's locked
        if (isLocked())
        {
            throw new InvalidOperationException("Bitmap region is already locked");
        }

        final int pFormat = getPixelFormat();

        if (pFormat == 397319)
        {
            // These three formats hold each pixel in one short; the 0xFFFF mask makes it unsigned
            // before ColorMath unpacks it, so a stored -1 becomes 65535.
            final int argb = ColorMath.unpack16A(((short[]) getSupportedFormats().getRaster().getDataElements(x, y, null))[0] & 0xFFFF);
            return BrushColor.fromArgb(argb);
        }
        if (pFormat == 135173)
        {
            final int argb = ColorMath.unpack16B(((short[]) getSupportedFormats().getRaster().getDataElements(x, y, null))[0] & 0xFFFF);
            return BrushColor.fromArgb(argb);
        }
        if (pFormat == 135174)
        {
            final int argb = ColorMath.unpack16C(((short[]) getSupportedFormats().getRaster().getDataElements(x, y, null))[0] & 0xFFFF);
            return BrushColor.fromArgb(argb);
        }
        else if (pFormat == 925707)
        {
            // This format is read through a one-pixel locked region, whose buffer holds the bytes
            // in the order b, g, r, a at indices 0 to 3.
            LockedBitmap frame = createLockedFrame(x, y, pFormat);
            byte[] bytes = (byte[]) frame.getData().getBuffer().toArray();
            final int a = bytes[3] & 0xFF; // premultiplied ARGB
            final float ia = ((float) 255) / ((float) a); // undoes the alpha premultiplication

            // unpack the r,g,b values, get rid of the premultiplied alpha
            final int r = (int) (ia * (bytes[2] & 0xFF));
            final int g = (int) (ia * (bytes[1] & 0xFF));
            final int b = (int) (ia * (bytes[0] & 0xFF));

            final int color = a << 24 | r << 16 | g << 8 | b;
            return BrushColor.fromArgb(color);
        }
        else if (pFormat == 139273)
        {
            // Forcing the top byte to 0xFF makes the pixel opaque whatever alpha getRGB reported;
            // for example 0x00336699 becomes 0xFF336699, and the cast back to int keeps the low 32
            // bits.
            final long argb = 0xFF000000L | getArgbPixel(x, y).getRawValue();
            return BrushColor.fromArgb((int) argb);
        }
        else if (pFormat == 198659)
        {
            // For format 198659 and for every format not matched above, the getRGB value is
            // returned unchanged, alpha included.
            return getArgbPixel(x, y);
        }
        else if (pFormat == 197634)
        {
            final long argb = 0xFF000000L | getArgbPixel(x, y).getRawValue();
            return BrushColor.fromArgb((int) argb);
        }
        else
        {
            return getArgbPixel(x, y);
        }
    }

    /**
     * The checks run in order: read-only formats first, then bounds, then the lock. The raster is
     * then written by a path chosen from its type or the pixel format.
     */
    public void setPixel(int x, int y, BrushColor color)
    {
        if (BaseImage.isReadOnly(getPixelFormat()))
        {
            throw new InvalidOperationException(
                    "SetPixel is not supported for images with indexed pixel formats.");
        }

        if (!isWithinBounds(x, y))
        {
            throw new ArgumentOutOfRangeException("x/y must be non-negative and less than width/height");
        }

        if (isLocked())
        {
            throw new InvalidOperationException("Bitmap region is already locked");
        }

        int format = this.getPixelFormat();

        final BufferedImage raster = getSupportedFormats();
        final int c = color.getArgb();

        // An int-RGB raster is tested before the pixel format, so it always takes the int
        // data-element path even if pixelFormat names a 16-bit format.
        if (raster.getType() == BufferedImage.TYPE_INT_RGB)
        {
            int[] pixel = { c };
            raster.getRaster().setDataElements(x, y, pixel);
        }
        else if (format == 397319)
        {
            // The 16-bit formats pack ARGB into a short with the ColorMath pack that matches the
            // unpack used in getPixel.
            final short[] pixel = new short[] { (short) ColorMath.pack16A(c) };
            raster.getRaster().setDataElements(x, y, pixel);
        }
        else if (format == 135173)
        {
            final short[] pixel = new short[] { (short) ColorMath.pack16B(c) };
            raster.getRaster().setDataElements(x, y, pixel);
        }
        else if (format == 135174)
        {
            final short[] pixel = new short[] { (short) ColorMath.pack16C(c) };
            raster.getRaster().setDataElements(x, y, pixel);
        }
        else
        {
            // Other rasters go through setRGB, which converts from default sRGB ARGB into the
            // raster's own layout.
            raster.setRGB(x, y, c);
        }
    }

    @Override
    public Object deepClone()
    {
        // The rectangle covers the whole image, so resample takes the transformFrames path and
        // every frame is copied, not only the current one.
        return cropRegion(new IntRectangle(0, 0, this.getWidth2(), this.getHeight2()));
    }

    public Bitmap cropRegion(IntRectangle rect)
    {
        return cropRegion(rect, getPixelFormat());
    }

    public Bitmap cropRegion(IntRectangle rect, int format)
    {
        return resample(new RectangleF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), format);
    }

    /**
     * For example, on a 100 x 50 image the rectangle (0, 0, 100, 50) copies all frames, while (10,
     * 0, 90, 50) crops only the current frame.
     */
    public Bitmap resample(RectangleF rect, int format)
    {
        boolean fullCrop = rect.getX() == 0 && rect.getY() == 0 && rect.getWidth() == this.getWidth2()
                && rect.getHeight() == this.getHeight2();
        return fullCrop ? transformFrames(rect, format) : transformSingle(rect, format);
    }

    /**
     * ScalableImage frames are cloned and given getScaled(format) without using rect; the others
     * go through transformFrame. The first result creates the destination Bitmap and each later
     * one is appended with true.
     */
    private Bitmap transformFrames(RectangleF rect, int format)
    {
        Bitmap destination = null;
        for (ImageFrame sourceFrame : getFrames())
        {
            ImageFrame resampledFrame;
            final Image img = sourceFrame.getImage();
            if (img instanceof ScalableImage)
            {
                ScalableImage image = (ScalableImage) img;
                resampledFrame = sourceFrame.cloneFrame(false);
                resampledFrame.setImage(image.getScaled(format));
            }
            else
            {
                resampledFrame = transformFrame(rect, format, sourceFrame);
            }

            if (destination == null)
            {
                destination = new Bitmap(resampledFrame);
            }
            else
            {
                destination.addFrame(resampledFrame, true);
            }
        }
        /* destination may be null in case the original image is empty */
        return destination;
    }

    /**
     * Only the current frame is used, so a partial crop of a multi-frame image yields a
     * single-frame Bitmap.
     */
    private Bitmap transformSingle(RectangleF rect, int format)
    {
        ImageFrame destinationFrame;
        final ImageFrame sourceFrame = getFrame();
        destinationFrame = transformFrame(rect, format, sourceFrame);
        return new Bitmap(destinationFrame);
    }

    private ImageFrame transformFrame(RectangleF rect, int format, ImageFrame sourceFrame)
    {
        ImageFrame resampledFrame;
        // A matching format is a plain crop; otherwise Resampler converts a one-frame Bitmap built
        // from the source, with rect truncated to integer bounds.
        if (getPixelFormat() == format)
        {
            resampledFrame = cropFrame(rect, sourceFrame);
        }
        else
        {
            resampledFrame = Resampler.resample(new Bitmap(sourceFrame), format, IntRectangle.fromBoundsTrunc(rect))
                    .getFrame();
        }
        return resampledFrame;
    }

    private ImageFrame cropFrame(RectangleF rect, ImageFrame sourceFrame)
    {
        // The float coordinates are truncated by the int casts, so an x of 2.7 becomes 2.
        final BufferedImage croppedImage = ImageStreams.cropImage((BufferedImage) sourceFrame.getImage(), (int) rect.getX(), (int) rect.getY(),
                (int) rect.getWidth(), (int) rect.getHeight());

        // The clone keeps the source frame's other data, and only its image is replaced by the
        // cropped buffer.
        ImageFrame frame = sourceFrame.cloneFrame(false);
        frame.setImage(croppedImage);

        return frame;
    }

    public synchronized LockedBitmap lockRegion(IntRectangle rect, int flags, int format)
    {
        return lockRegion(rect, flags, format, false);
    }

    public synchronized LockedBitmap lockRegion(IntRectangle rect, int flags, int format, boolean raw)
    {
        // raw is passed through to the lock manager; the four-argument overload above always
        // passes false.
        return this.lockManager.lockBitmap(rect, flags, format, raw);
    }

    private LockedBitmap createLockedFrame(int x, int y, int pFormat)
    {
        // A one-pixel region is locked with flags 1 and unlocked straight away, so the bitmap is
        // not left locked for later calls.
        final LockedBitmap data = lockRegion(new IntRectangle(x, y, 1, 1), 1, pFormat);
        unlockRegion(data);
        return data;
    }

    protected synchronized LockedBitmap lockRegionRaw(IntRectangle rect, int flags,
                                                                     int format,
                                                                     LockedBitmap queryData)
    {
        // Every call throws NotSupportedException.
        throw new NotSupportedException();
    }

    private boolean isLocked()
    {
        return this.lockManager.isLocked();
    }

    public synchronized void unlockRegion(LockedBitmap region)
    {
        this.lockManager.unlockBitmap(region);
    }

    /**
     * Samples the bottom-left pixel, (0, 19) on a 10 x 20 image; if its alpha is 255 that colour
     * is made transparent, and any lower alpha leaves the image unchanged.
     */
    public void updateFlags()
    {
        BrushColor rgb = Bitmap.BLANK_COLOR;
        if (getWidth2() > 0 && getHeight2() > 0)
        {
            rgb = getPixel(0, getHeight2() - 1);
        }

        int value = rgb.getAlpha() & 0xFF;
        if (value < 255)
        {
            return;
        }
        makeTransparent(rgb);
    }

    /**
     * Icon images are refused by comparing Option names. Format 2498570 with a TYPE_4BYTE_ABGR
     * buffer takes the direct byte path and the rest use an RGBImageFilter; either way the result
     * replaces the current frame and pixelFormat becomes 2498570.
     */
    public void makeTransparent(BrushColor transparentColor)
    {
        if (Option.getIcon().getName().equals(getImageType().getName()))
        {
            throw new InvalidOperationException("The image format of the Bitmap is an icon format");
        }

        final Color target = transparentColor.toColor();
        final RGBImageFilter transparencyFilter = new RGBImageFilter()
        {
            // the color to make transparent, with the alpha bits set to opaque
            public final int targetRgb = target.getRGB() | 0xFF000000;

            @Override
            public final int filterRGB(int x, int y, int rgb)
            {
                if ((rgb | 0xFF000000) == targetRgb)
                {
                    // Mark the alpha bits as zero - transparent
                    return 0x00FFFFFF & rgb;
                }
                else
                {
                    // nothing to do
                    return rgb;
                }
            }
        };

        final BufferedImage src = Bitmap.toBufferedImage(this);

        final int img_width = src.getWidth();
        final int img_height = src.getHeight();

        final BufferedImage dest;
        if (getPixelFormat() == 2498570 && src.getType() == BufferedImage.TYPE_4BYTE_ABGR)
        {
            dest = replaceColorTransparent(src, img_width, img_height, target);
        }
        else
        {
            final FilteredImageSource ip = new FilteredImageSource(src.getSource(), transparencyFilter);
            // The filtered source is drawn into a new TYPE_INT_ARGB buffer so the result is a
            // BufferedImage that can be wrapped as a frame.
            final Image img = Toolkit.getDefaultToolkit().createImage(ip);

            dest = new BufferedImage(img_width, img_height, BufferedImage.TYPE_INT_ARGB);
            final Graphics2D g = dest.createGraphics();
            g.drawImage(img, 0, 0, null);
            g.dispose();
        }

        addFrame(Bitmap.fromBufferedImage(dest).getFrame(), false);
        pixelFormat = 2498570;
    }

    /**
     * Reads the raw TYPE_4BYTE_ABGR bytes, four per pixel in the order a, b, g, r, and ignores
     * alpha when matching; matching pixels become 0x00000000, fully transparent black, and the
     * result is returned as a new TYPE_INT_ARGB image.
     */
    private BufferedImage replaceColorTransparent(BufferedImage srcImage, int img_width, int img_height, final Color target)
    {
        final byte[] pxs = ((DataBufferByte) srcImage.getRaster().getDataBuffer()).getData();
        // One packed int per pixel; the byte offset advances by four for each pixel.
        int[] data = new int[img_width * img_height];

        int off = 0;
        for (int i = 0; i < data.length; i++)
        {
            int a = (pxs[off++] & 0xff);
            int b = (pxs[off++] & 0xff);
            int g = (pxs[off++] & 0xff);
            int r = (pxs[off++] & 0xff);

            if (b == target.getBlue() && g == target.getGreen() && r == target.getRed())
            {
                // Mark the alpha bits as zero - transparent
                a = 0;
                b = 0;
                g = 0;
                r = 0;
            }

            data[i] = (a << 24 | (r << 16) | (g << 8) | b);
        }

        BufferedImage transparentImage = new BufferedImage(img_width, img_height, BufferedImage.TYPE_INT_ARGB);
        // Written row by row with a scan width of img_width, starting at offset 0 of data.
        transparentImage.setRGB(0, 0, img_width, img_height, data, 0, img_width);
        return transparentImage;
    }

    @Override
    protected Image[] convertFrames(Image[] src)
    {
        // A null array passes through as null, and each element must be a BufferedImage or an
        // ArgumentNullException is thrown.
        if (src == null)
        {
            return null;
        }
        Image[] clone = new Image[src.length];
        for (int i = 0; i < clone.length; i++)
        {
            Image frame = src[i];
            final BufferedImage s = frame instanceof BufferedImage ? (BufferedImage) frame : null;
            if (s == null)
            {
                throw new ArgumentNullException("src", StringHelper.format("Unsupported image type '{0}'",
                        new Object[] { frame.toString() }));
            }
            // copyData(null) allocates a new raster, so the copy does not share pixel storage with
            // the source while keeping its colour model and premultiplication setting.
            clone[i] = new BufferedImage(s.getColorModel(), s.copyData(null), s.isAlphaPremultiplied(), null);
        }

        return clone;
    }

    /**
     * Indexed colour models are handled first, then custom colour spaces; after that the buffer
     * type mapping is used, except that a stored pixelFormat above 32 bits, or equal to 397319 or
     * 139273, wins; an unmapped type falls back to TIFF or to component counts and sizes.
     */
    @Override
    protected int getNativeFormat()
    {
        final ColorModel colorModel = ((BufferedImage) this.getFrame().getImage()).getColorModel();
        int pixelBPS = colorModel.getPixelSize();
        if (colorModel instanceof IndexColorModel)
        {
            // A BMP palette below 8 bits is raised to 8 and then falls through to the type
            // mapping, so a 4-bit palette BMP is mapped as 8-bit.
            if (getImageType().equals(Option.getBmp()) && pixelBPS < 8)
            {
                pixelBPS = 8;
            }
            else if (getImageType().equals(Option.getTiff()))
            {
                final ImageFrame frame = getFrame();
                if (frame.getMetadata() instanceof PaletteMetadata)
                {
                    // A TIFF palette depth other than 1, 4 or 8 falls through to the later checks.
                    final int components = ((PaletteMetadata) frame.getMetadata()).getPalette().getBitDepth();

                    if (components == 1)
                    {
                        return 196865;
                    }
                    else if (components == 4)
                    {
                        return 197634;
                    }
                    else if (components == 8)
                    {
                        return 198659;
                    }
                }
            }
            else if (pixelBPS == 8)
            {
                return 198659;
            }
        }
        if (colorModel.getColorSpace() instanceof CustomColorSpace)
        {
            return 8207;
        }
        final int bitmapFormat = BaseImage.toPixelFormat(getSupportedFormats().getType(), pixelBPS);
        // The stored pixelFormat is checked after bitmapFormat has been computed, and in these
        // cases it replaces that result.
        if (BaseImage.getBitDepth(pixelFormat) > 32)
        {
            return pixelFormat;
        }
        else if (pixelFormat == 397319)
        {
            return pixelFormat;
        }
        else if (pixelFormat == 139273)
        {
            return pixelFormat;
        }
        else
        {
            if (bitmapFormat == 0)
            {
                if (getImageType().equals(Option.getTiff()))
                {
                    return 2498570;
                }
                else
                {
                    int[] componentBPS = colorModel.getComponentSize();
                    // Three components give 1060876 when the first component is 16 bits wide and
                    // 137224 otherwise; four components also split on 16 bits and then on alpha
                    // premultiplication.
                    if (colorModel.getNumComponents() == 3)
                    {
                        return componentBPS[0] == 16 ? 1060876 : 137224;
                    }
                    else if (colorModel.getNumComponents() == 4)
                    {
                        if (componentBPS[0] == 16)
                        {
                            return colorModel.isAlphaPremultiplied() ? 1851406
                                    : 3424269;
                        }
                        else
                        {
                            return colorModel.isAlphaPremultiplied() ? 925707
                                    : 2498570;
                        }
                    }
                    else
                    {
                        // Any other component count returns the unmapped value 0.
                        return bitmapFormat;
                    }
                }
            }
            else
            {
                return bitmapFormat;
            }
        }
    }

    public BufferedImage getSupportedFormats()
    {
        // The current frame's image is returned as is, with no copy, so writes to it change this
        // Bitmap; a frame image that is not a BufferedImage fails the cast.
        return (BufferedImage) this.getFrame().getImage();
    }

    public static BufferedImage toBufferedImage(final Bitmap image)
    {
        if (image == null)
        {
            return null;
        }
        // A null Bitmap gives null; otherwise the current frame's buffer itself is returned.
        return image.getSupportedFormats();
    }

    public static Bitmap fromBufferedImage(final BufferedImage image)
    {
        return wrapImage(image, Option.getMemoryBmp());
    }

    public static Bitmap wrapImage(final BufferedImage image, Option imageType)
    {
        // A null image gives null instead of a Bitmap, so callers such as makeTransparent depend
        // on passing a non-null buffer.
        if (image == null)
        {
            return null;
        }
        return new Bitmap(image, imageType);
    }
}
