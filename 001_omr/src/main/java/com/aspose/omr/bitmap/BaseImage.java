/*
 * Wraps one or more AWT images as frames in a RecordList and presents them as a single image whose
 * size, resolution, format and pixels come from the current frame. The static loaders return a
 * VectorImage when the file or stream passes the metafile check and a Bitmap otherwise. Raster
 * operations such as rotateFlip, setPaletteEntries and getPaletteInfo need the current frame to
 * hold a BufferedImage, and they replace that frame's image in place. Saving goes through
 * saveImage and the subclass's saveTo. A SAVE_FLAG parameter of 18 keeps the encoder and streams
 * open so that appendImage and saveWithParams can add frames, until a SAVE_FLAG of 20 closes the
 * sequence. Static helpers read bits from flag words and convert between pixel format codes and
 * BufferedImage types.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.Cloneable;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.Guid;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.MarkerAnnotation;
import com.aspose.omr.System.NativePointer;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.internal.OutOfMemoryException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.codec.ImageCodec;
import com.aspose.omr.imaging.ImageStreams;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.file.IoException;
import com.aspose.omr.file.MissingFileException;
import com.aspose.omr.flags.Holder;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.graphics.ImageFactory;
import com.aspose.omr.graphics.ScreenInfo;
import com.aspose.omr.interop.ExternalException;
import com.aspose.omr.metafile.CodecInfo;
import com.aspose.omr.metafile.ColorPalette;
import com.aspose.omr.metafile.Encoder;
import com.aspose.omr.metafile.EncoderParameter;
import com.aspose.omr.metafile.EncoderParameters;
import com.aspose.omr.metafile.FlagUtil;
import com.aspose.omr.metafile.FrameDimension;
import com.aspose.omr.metafile.ImageFrame;
import com.aspose.omr.metafile.Option;
import com.aspose.omr.metafile.RawRecord;
import com.aspose.omr.metafile.RecordList;
import com.aspose.omr.metafile.VectorImage;
import com.aspose.omr.transform.TransformOp;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.io.IOException;

import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/**
 * Subclasses supply deepClone, saveTo, convertFrames and getNativeFormat. All other state is the
 * frame list, the accumulated flags word and the fields that hold an open multi-frame save between
 * calls.
 */
public abstract class BaseImage implements IDisposable, Cloneable
{

    protected BaseImage()
    {
    }

    /**
     * Uses Option.memoryBmp() as the format hint when the caller gives none.
     */
    protected BaseImage(Image image)
    {
        this(image, Option.memoryBmp());
    }

    protected BaseImage(Image source, Option hintOption)
    {
        // Passing multipage as false clears any existing frames, so the object starts with exactly
        // one page-dimension frame whose resolution comes from the image's own dpi properties.
        addFrame(new ImageFrame(source, null, hintOption, readDpi(source, "dpiX"), readDpi(source, "dpiY"), FrameDimension.page()), false);
    }

    /**
     * Falls back to the screen default when the property is absent, undefined or not a Float, so a
     * frame always starts with some resolution value.
     */
    private float readDpi(Image source, String key)
    {
        Object v = source.getProperty(key, null);
        if (v == null || Image.UndefinedProperty.equals(v) || !(v instanceof Float))
        {
            return ScreenInfo.getDefaultDpi();
        }
        return (Float)v;
    }

    protected void setDirty(boolean dirty)
    {

    }

    protected void reset()
    {

    }

    /**
     * Adds a new image page.
     *
     * @param frame     the image information
     * @param multipage if it's true the page is appended, otherwise the existing pages are cleared first.
     */
    protected void addFrame(ImageFrame frame, boolean multipage)
    {
        if (!multipage)
        {
            getFrames().clear();
        }

        getFrames().add(frame);
    }

    public RecordList getFrames()
    {
        return frames;
    }

    /**
     * Returns the frame at the list's current position, which saveFrameAt can move; every size,
     * dpi and option getter goes through this.
     */
    public ImageFrame getFrame()
    {
        return getFrames().current();
    }

    public static BaseImage load(String path)
    {
        return loadWithSaving(path, false);
    }

    /**
     * The checks run in order: null, then empty, then existence. A missing file therefore fails
     * with MissingFileException carrying the path before any attempt is made to open it. The
     * needForSaving value reaches only the Bitmap constructor.
     */
    public static BaseImage loadWithSaving(String path, boolean needForSaving)
    {
        if (path == null)
        {
            throw new ArgumentNullException();
        }
        if (path.length() == 0)
        {
            throw new ArgumentException();
        }
        if (!FileHelper.fileExists(path))
        {
            throw new MissingFileException(path);
        }

        // Opens the file a second time just to sniff its header; the chosen constructor then reads
        // the file again from its path.
        if (isWmf(path))
        {
            return new VectorImage(path);
        }

        return new Bitmap(path, needForSaving);
    }

    public static BaseImage loadStream(ByteStream source)
    {
        return loadStreamWithSaving(source, false);
    }

    public static BaseImage loadStreamWithSaving(ByteStream source, boolean needForSaving)
    {
        return loadStreamFull(source, needForSaving, true);
    }

    /**
     * The needForSaving value is passed only to Bitmap; a metafile stream always becomes a
     * VectorImage.
     */
    public static BaseImage loadStreamFull(ByteStream source, boolean needForSaving, boolean allowClose)
    {
        if (ImageStreams.isMetafile(source))
        {
            return new VectorImage(source);
        }
        else
        {
            return new Bitmap(source, needForSaving);
        }
    }

    /**
     * Opens the file, runs the metafile check on it and closes it in the finally block, on both a
     * successful check and a failure.
     */
    private static boolean isWmf(String path)
    {
        FileStream source = null;

        try
        {
            source = new FileStream(path, 3, 1);
            return ImageStreams.isMetafile(source);
        }
        catch (MissingFileException e)
        {
            // A file that disappears between the existence check and opening is treated as
            // non-metafile, so loading falls through to Bitmap.
            return false;
        }
        finally
        {
            if (source != null)
            {
                source.close();
            }
        }
    }

    @Override
    public abstract Object deepClone();

    @Override
    public void dispose()
    {
        frames.clear();
    }

    /**
     * Returns bits 8 to 15 of the flag word, or 0 when they are all clear. Example: 0x0820 masks
     * to 0x0800, which is above zero, and (0x0820 >> 8) & 255 gives 8.
     */
    public static int getBitDepth(int flag)
    {
        int bitDepth = (flag & 0xff00);
        return (bitDepth > 0) ? (flag >> 8) & 255 : 0;
    }

    public static boolean isReadOnly(int flag)
    {
        return (flag & ImageFlags.READ_ONLY) != 0;
    }

    /**
     * This test and the three that follow each check one bit: 0x40000 (EXTRA_FLAG), 0x80000,
     * 0x100000 and 0x200000 respectively.
     */
    public static boolean isFlagBit18(int i)
    {
        return (i & ImageFlags.EXTRA_FLAG) != 0;
    }

    public static boolean isFlagBit19(int i)
    {
        return (i & 0x80000) != 0;
    }

    public static boolean isFlagBit21(int i)
    {
        return (i & 0x200000) != 0;
    }

    public static boolean isFlagBit20(int i)
    {
        return (i & 0x100000) != 0;
    }

    public RectangleF getBounds(Holder<Integer> unit)
    {
        // Writes 2 into the caller's holder as the unit; the rectangle always starts at the origin
        // and has the current frame's pixel size.
        unit.value = 2;
        return new RectangleF(0, 0, getWidth2(), getHeight2());
    }

    public RectangleF getBounds(int[] unit)
    {
        // The caller must supply an array of length one or more; only element 0 is written.
        unit[0] = 2;
        return new RectangleF(0, 0, getWidth2(), getHeight2());
    }

    public EncoderParameters getEncoderParameters(Guid guid)
    {
        throw new NotSupportedException();
    }

    /**
     * Throws ExternalException if the dimension is not listed for this format by
     * getSupportedFormats; otherwise it returns the total frame count.
     */
    public int checkFrameDimension(FrameDimension dimension)
    {
        checkFormatSupported(dimension);
        return getFrames().size();
    }

    /**
     * Called once per saveImage call. It receives both the image output stream that wraps the
     * ByteStream and the raw ByteStream, and it must write the current content using the given
     * codec state.
     */
    protected abstract void saveTo(ImageOutputStream imageOutputStream, ByteStream stream, ImageCodec encoderState, EncoderParameters encoderParameters);

    /**
     * Raster images report the flags word after updateFlags has ORed in fresh bits; vector images
     * report a fixed code; any other option is rejected.
     */
    public int getRawFormat()
    {
        if (getOption().isRaster())
        {
            return updateFlags();
        }
        else if (getOption().isVector())
        {
            return 327683;
        }

        throw new IllegalStateException("unknown type of image");
    }

    private int getColorSpaceType(ColorModel colorModel)
    {
        // A JPEG frame whose color model is RGB (type 5, ColorSpace.TYPE_RGB) with 24-bit pixels
        // is reported as YCbCr instead, so updateFlags sets the YCbCr bit rather than the RGB bit.
        int cspaceType = colorModel.getColorSpace().getType();
        if (getOption().equals(Option.jpeg())
            && colorModel.getColorSpace().getType() == 5
            && colorModel.getPixelSize() == 24)
        {
            cspaceType = ColorSpace.TYPE_YCbCr;
        }
        return cspaceType;
    }

    /**
     * Only ORs bits into the flags field and never clears any. Bits set by earlier calls, earlier
     * frames or setResolution therefore stay set, and the returned value is the union of them all.
     */
    private int updateFlags()
    {
        // The cast needs the current frame to hold a BufferedImage; getRawFormat calls this only
        // for raster options.
        ColorModel colorModel = ((BufferedImage)getFrame().getImage()).getColorModel();

        int cspace = getColorSpaceType(colorModel);
        if (cspace == ColorSpace.TYPE_CMYK)
        {
            flags |= ImageFlags.COLOR_SPACE_CMYK;
        }
        else if (cspace == ColorSpace.TYPE_YCbCr)
        {
            flags |= ImageFlags.COLOR_SPACE_YCBCR;
        }
        else if (cspace == ColorSpace.TYPE_GRAY)
        {
            flags |= ImageFlags.COLOR_SPACE_GRAY;
        }
        else if (cspace == ColorSpace.TYPE_RGB)
        {
            flags |= ImageFlags.COLOR_SPACE_RGB;
        }

        if (colorModel.hasAlpha())
        {
            flags |= ImageFlags.HAS_ALPHA;
        }

        // Icons never gain HAS_REAL_DPI here, even with positive dpi values.
        if (!getOption().equals(Option.icon()))
        {
            if (getFrame().getDpiX() > 0 || getFrame().getDpiY() > 0)
            {
                flags |= ImageFlags.HAS_REAL_DPI;
            }
        }

        if (getOption().equals(Option.jpeg()))
        {

            // JPEG images also get 0x8, the same bit as PARTIALLY_SCALABLE.
            flags |= 0x8;
        }

        return flags;
    }

    /**
     * Values 0 to 7 select a transform, where 0 returns without change and anything else throws
     * ArgumentException. AffineTransform applies the last appended operation to points first, so
     * each translate shifts the image before the rotation or scaling moves it back into positive
     * coordinates.
     */
    public void rotateFlip(int rotateFlipType)
    {
        if (!(getFrame().getImage() instanceof BufferedImage))
        {
            throw new NotSupportedException("Only raster formats are supported");
        }

        AffineTransform at;
        switch (rotateFlipType)
        {
            case 0:
                return;
            case 1:
                // Point (x, y) becomes (h - y, x): a quarter turn with output width h and height
                // w.
                at = AffineTransform.getRotateInstance(Math.PI / 2);
                at.translate(0, -getHeight2());
                break;
            case 2:
                // Point (x, y) becomes (w - x, h - y), a half turn with the size unchanged.
                at = AffineTransform.getScaleInstance(-1, -1);
                at.translate(-getWidth2(), -getHeight2());
                break;
            case 3:
                // Point (x, y) becomes (y, w - x): a quarter turn the other way, again swapping
                // width and height.
                at = AffineTransform.getRotateInstance(-Math.PI / 2);
                at.translate(-getWidth2(), 0);
                break;
            case 4:
                // Point (x, y) becomes (w - x, y), a horizontal mirror.
                at = AffineTransform.getScaleInstance(-1, 1);
                at.translate(-getWidth2(), 0);
                break;
            case 5:
                // Point (x, y) becomes (y, x), a transpose, which needs no translation because
                // both coordinates stay non-negative.
                at = AffineTransform.getRotateInstance(Math.PI / 2);
                at.scale(1, -1);
                break;
            case 6:
                // Point (x, y) becomes (x, h - y), a vertical mirror.
                at = AffineTransform.getScaleInstance(1, -1);
                at.translate(0, -getHeight2());
                break;
            case 7:
                // Point (x, y) becomes (h - y, w - x), the transpose across the other diagonal.
                at = AffineTransform.getRotateInstance(Math.PI / 2);
                at.scale(-1, 1);
                at.translate(-getWidth2(), -getHeight2());
                break;

            default:
                throw new ArgumentException();
        }
        TransformOp op = new TransformOp(at, 2);
        // The filtered result replaces the image in the current frame only; other frames keep
        // their orientation.
        getFrame().setImage(op.filter((BufferedImage)getFrame().getImage(), null));
    }

    /**
     * Writes the current content through the subclass's saveTo into a memory-cached image stream
     * over the given ByteStream. If the parameters carry SAVE_FLAG 18, the encoder and both
     * streams are kept for later appendImage and saveWithParams calls; otherwise the encoder is
     * disposed when this returns.
     */
    public void saveImage(ByteStream stream, CodecInfo encoderInfo, EncoderParameters encoderParameters)
    {
        if (encoderInfo == null)
        {
            throw new ArgumentNullException("encoder", "Value cannot be null.");
        }
        // The saving field is overwritten on each call, so a plain save made after a multi-frame
        // save has started ends saving mode for this object.
        saving = needsSaveParams(encoderParameters);

        ImageCodec encoderState = ImageCodec.create(encoderInfo.getFormat().getId());
        encoderState.setAppendable(saving);

        try
        {
            // Both the image stream and the ByteStream are flushed after saveTo, so the bytes
            // written so far reach the ByteStream before the method returns.
            MemoryCacheImageOutputStream imageOutputStream = new MemoryCacheImageOutputStream(stream.asOutputStream());
            saveTo(imageOutputStream, stream, encoderState, encoderParameters);
            imageOutputStream.flush();
            stream.flush();

            if (saving)
            {
                // kept open for appending further frames
                this.outputStream = imageOutputStream;
                this.source = stream;
                this.encoder = encoderState;
            }
        }
        catch (IOException exception)
        {
            throw new IoException(exception.getMessage(), exception);
        }
        finally
        {
            // The encoder is released on every non-saving exit, including when saveTo or a flush
            // throws, but it is kept while a multi-frame save is pending.
            if (!saving)
            {
                encoderState.dispose();
            }
        }
    }

    /**
     * Opens the file itself. When saveImage leaves saving mode on, the stream is recorded in
     * ownedSource so that the closing saveWithParams call is the one that closes it; otherwise it
     * is closed at once.
     */
    public void saveFile(String path, CodecInfo encoderInfo, EncoderParameters encoderParameters)
    {
        ByteStream stream = new FileStream(path, 2);
        saveImage(stream, encoderInfo, encoderParameters);
        if (!saving)
        {
            stream.close();
        }
        else
        {
            ownedSource = stream;
        }
    }

    /**
     * The stream is closed in the finally block. The save is never left open here, because
     * saveStreamAsChecked always passes null parameters, which leaves saving false.
     */
    public void saveFileAs(String path, Option option)
    {
        ByteStream stream = null;
        try
        {
            stream = new FileStream(path, 2);
            saveStreamAsPrivate(stream, option);
        }
        finally
        {
            if (stream != null)
            {
                stream.close();
            }
        }
    }

    public void saveStreamAs(ByteStream stream, Option option)
    {
        saveStreamAsChecked(stream, option, true);
    }

    private void saveStreamAsPrivate(ByteStream stream, Option option)
    {
        saveStreamAsChecked(stream, option, false);
    }

    /**
     * Resolves the requested option to a codec, checks it only when nullCheck is true, and then
     * saves with no encoder parameters.
     */
    private void saveStreamAsChecked(ByteStream stream, Option option, boolean nullCheck)
    {
        Option opt = null;
        // Asking for an icon on an image that is not already an icon saves it as PNG instead (there
        // is no icon encoder).
        if (!getOption().getGuid().equals(Option.icon().getGuid()) && Option.icon().getGuid().equals(option.getGuid()))
        {
            opt = Option.png();
        }
        else
        {
            opt = option;
        }
        // Looks up the codec for the option first and then the encoder registered for that codec's
        // format.
        CodecInfo encoderInfo = ImageCodec.findEncoder(ImageCodec.findCodec(opt).getFormat());
        if (nullCheck)
        {
            // This is reached only from saveStreamAs. It throws when the encoder found reports a
            // different format from the codec chosen for the option; a null encoder passes this
            // check and fails in saveImage instead.
            if (encoderInfo != null)
            {
                if (!encoderInfo.getFormat().equals(ImageCodec.findCodec(opt).getFormat()))
                {
                    throw new ArgumentNullException("codec not found (" + opt.getGuid().toString() + ") codec=" + encoderInfo.getCodecName() + ":" + encoderInfo.getMimeType());
                }
            }
        }
        // Passing null parameters means hasParamOfType returns false, so this save always ends
        // saving mode and disposes its encoder.
        saveImage(stream, encoderInfo, null);
    }

    public void saveFileDefault(String filename)
    {
        saveFileAs(filename, getOption());
    }

    /**
     * Checks the dimension, then the index against the frame count, then moves the current
     * position. Every later getter and save works on that frame, and a valid call always returns
     * 0.
     */
    public int saveFrameAt(FrameDimension dimension, int frameIndex)
    {
        checkFormatSupported(dimension);
        if (frameIndex < 0 || frameIndex >= getFrames().size())
        {
            throw new ExternalException("A generic error occurred in GDI+.");
        }
        getFrames().setPosition(frameIndex);
        return 0;
    }

    public void setResolution(float x, float y)
    {
        // The explicit NaN checks are needed because comparisons with NaN are false, so NaN would
        // pass the <= 0 tests.
        if (x <= 0 || y <= 0 || Float.valueOf(x).isNaN() || Float.valueOf(y).isNaN())
        {
            throw new ArgumentException("Parameter is not valid");
        }

        getFrame().setDpiX(x);
        getFrame().setDpiY(y);
        // Marks the dpi as real in the flags word, even for icons, which updateFlags on its own
        // would never mark.
        flags |= ImageFlags.HAS_REAL_DPI;
    }

    /**
     * Continues a multi-frame save started by saveImage in saving mode. A SAVE_FLAG value of 20
     * ends the sequence: the encoder is flushed and disposed, and the output stream is closed;
     * an IO error while flushing the output stream is rethrown. Any other parameters must pass
     * checkEncoderParams, and then the current frame is appended.
     */
    public void saveWithParams(EncoderParameters encoderParams)
    {
        if (encoderParams == null)
        {
            throw new ArgumentException("Parameter is not valid.", "encoderParams");
        }
        if (saving)
        {
            // SAVE_FLAG 20 decides between closing the sequence and appending the current frame;
            // when both are present, closing wins.
            boolean fullClosing = isMultiFrameParam(encoderParams);
            try
            {
                if (fullClosing)
                {
                    encoder.flush();
                }
                else
                {
                    // Which SAVE_FLAG value is accepted depends on the encoder's format (see
                    // checkEncoderParams); a rejected set throws before any frame is written.
                    if (!checkEncoderParams(encoder, encoderParams))
                    {
                        throw new ArgumentException("Parameter is not valid.", "encoderParams");
                    }
                    ImageFrame frame = getFrame();
                    addEncoderProperties(encoderParams, frame);
                    encoder.appendFrame(frame);
                }
            }
            finally
            {
                // Cleanup runs in finally so that the encoder is disposed and the streams released
                // even when encoder.flush throws.
                if (fullClosing)
                {
                    encoder.setAppendable(false);
                    encoder.dispose();
                    encoder = null;
                    if (outputStream != null)
                    {
                        IoException flushError = null;
                        try
                        {
                            outputStream.flush();
                            outputStream.close();
                            outputStream = null;
                        }
                        catch (IOException e)
                        {
                            flushError = new IoException(e.getMessage(), e);
                        }
                        // Errors from flushing the ByteStream are ignored so that the close below
                        // still happens.
                        try
                        {
                            source.flush();
                        }
                        catch (IoException ignored)
                        {

                        }
                        finally
                        {
                            // Only a stream opened by saveFile is closed here; a stream the caller
                            // passed to saveImage is left open for the caller to close.
                            if (source != null && source == ownedSource)
                            {
                                source.close();
                                ownedSource = null;
                            }
                            source = null;
                        }
                        // The output-stream error is rethrown only after the ByteStream has been
                        // flushed and released.
                        if (flushError != null)
                        {
                            throw flushError;
                        }
                    }

                }
            }
        }
        else
        {
            throw new InvalidOperationException("Save method should be called before");
        }
    }


    /**
     * Appends the other image's current frame to the pending save after the same format-specific
     * parameter check as saveWithParams. An image with no frames is skipped silently.
     */
    public void appendImage(BaseImage image, EncoderParameters encoderParams)
    {
        if (image == null)
        {
            throw new ArgumentNullException("image");
        }
        if (encoderParams == null)
        {
            throw new ArgumentException("Parameter is not valid.", "encoderParams");
        }
        if (saving)
        {
            if (checkEncoderParams(encoder, encoderParams))
            {
                RecordList frames = image.getFrames();
                if (frames != null && frames.size() > 0)
                {
                    ImageFrame frame = frames.current();
                    // The properties stamped on the appended frame (pixel format, bit depth, dpi)
                    // are read from this image, not from the image being appended.
                    addEncoderProperties(encoderParams, frame);
                    encoder.appendFrame(frame);
                }
            }
            else
            {
                throw new ArgumentException("Parameter is not valid.", "encoderParams");
            }
        }
        else
        {
            throw new InvalidOperationException("Save method should be called before");
        }
    }

    /**
     * SAVE_FLAG 18 is the value that switches saveImage into multi-frame mode.
     */
    private boolean needsSaveParams(EncoderParameters encoderParams)
    {
        return hasParamOfType(encoderParams, 18);
    }

    /**
     * Returns true only when the parameters carry the one SAVE_FLAG value required by the
     * encoder's format: 23 for BMP, 21 for GIF, 22 for TIFF. Every other format returns false, so
     * its append calls always throw.
     */
    private boolean checkEncoderParams(ImageCodec encoderState, EncoderParameters encoderParams)
    {
        boolean result = false;
        Option option = encoderState.getOption();
        if (option.equals(Option.bmp()))
        {
            result = isCompressionParam(encoderParams);
        }
        else if (option.equals(Option.gif()))
        {
            result = isColorDepthParam(encoderParams);
        }
        else if (option.equals(Option.tiff()))
        {
            result = isQualityParam(encoderParams);
        }
        return result;
    }

    private boolean isMultiFrameParam(EncoderParameters encoderParams)
    {
        return hasParamOfType(encoderParams, 20);
    }

    private boolean isCompressionParam(EncoderParameters encoderParams)
    {
        return hasParamOfType(encoderParams, 23);
    }

    private boolean isColorDepthParam(EncoderParameters encoderParams)
    {
        return hasParamOfType(encoderParams, 21);
    }

    private boolean isQualityParam(EncoderParameters encoderParams)
    {
        return hasParamOfType(encoderParams, 22);
    }

    /**
     * Scans every parameter and ignores those whose encoder is not SAVE_FLAG; a null set or a null
     * parameter array gives false.
     */
    private boolean hasParamOfType(EncoderParameters encoderParams, int paramType)
    {
        boolean result = false;
        if (encoderParams != null && encoderParams.getParams() != null)
        {
            for (EncoderParameter param : encoderParams.getParams())
            {
                if (param != null)
                {
                    if (param.getEncoder().equals(Encoder.SAVE_FLAG))
                    {
                        if (param.getValue() == paramType)
                        {
                            result = true;
                        }
                    }
                }
                else
                {
                    // A null entry throws even if an earlier entry already matched, because the
                    // loop does not stop at the first match.
                    throw new ArgumentNullException("param can't be null");
                }
            }
        }
        return result;
    }

    /**
     * Stamps the frame with this image's pixel format, its bit depth from getBitDepth, and its dpi
     * after the default fallback of getDpiX and getDpiY. Any encoder parameters are stored under
     * "encoderParameters", one entry per parameter.
     */
    protected void addEncoderProperties(EncoderParameters encoderParams, ImageFrame frame)
    {
        int pixelFormat = getPixelFormat();
        frame.setProperty("pixelFormat", pixelFormat);
        frame.setProperty("bitspPixel", getBitDepth(pixelFormat));
        frame.setProperty("dpiX", getDpiX());
        frame.setProperty("dpiY", getDpiY());

        if (encoderParams != null)
        {
            EncoderParameter[] paramList = encoderParams.getParams();
            Object[] propValue = new Object[paramList.length];
            int i = 0;
            for (EncoderParameter param : paramList)
            {
                // Each entry is a four-element array: encoder GUID, value, value type and value
                // count, in that order.
                Object[] values =
                    new Object[]{param.getEncoder().getGuid(), param.getValue(), param.getValueType(), param.getNumberOfValues()};
                propValue[i++] = values;
            }

            frame.setProperty("encoderParameters", propValue);
        }
    }

    public void setRecord(RawRecord record)
    {
        throw new NotSupportedException();
    }

    public int[] getRawPalette()
    {
        throw new NotSupportedException();
    }

    public RawRecord[] getFrameArray()
    {
        throw new NotSupportedException();
    }

    public RawRecord getFrameAt(int index)
    {
        throw new NotSupportedException();
    }

    public Guid[] getFrameDimensions()
    {
        // Reports only the current frame's dimension, so the result always has exactly one
        // element.
        return new Guid[]{getFrame().getDimension().getGuid()};
    }

    public void setFrameIndex(int index)
    {
        throw new NotSupportedException();
    }

    public int getHeight()
    {
        return getHeight2();
    }

    public int getWidth()
    {
        return getWidth2();
    }

    /**
     * The file format the image came from, as getOption.
     */
    public Option getImageType()
    {
        return getOption();
    }

    public int getHeight2()
    {
        // Reads the size from the frame's AWT image with no observer; for an image that is not
        // fully loaded, AWT returns -1.
        return getFrame().getImage().getHeight(null);
    }

    public int getWidth2()
    {
        return getFrame().getImage().getWidth(null);
    }

    public Option getOption()
    {
        return getFrame().getOption();

    }

    public float getDpiX()
    {
        // A stored dpi of 1 or less, including 0 and negative values, is reported as the screen
        // default, so callers never see such a value.
        return getFrame().getDpiX() <= 1 ? ScreenInfo.getDefaultDpi() : getFrame().getDpiX();
    }

    public float getDpiY()
    {
        return getFrame().getDpiY() <= 1 ? ScreenInfo.getDefaultDpi() : getFrame().getDpiY();
    }

    /**
     * Indexed images return their own palette; other raster images return a 256-entry palette when
     * the pixel format is 198659 and an empty palette otherwise.
     */
    public ColorPalette getPaletteInfo()
    {
        if (!(getFrame().getImage() instanceof BufferedImage))
        {
            throw new NotSupportedException("Only raster formats are supported");
        }

        BufferedImage image = (BufferedImage)getFrame().getImage();
        ColorModel colorModel = image.getColorModel();
        if (colorModel instanceof IndexColorModel)
        {
            return toPaletteInfo((IndexColorModel)colorModel);
        }

        if (getPixelFormat() == 198659)
        {
            return ColorPalette.withSize(256);
        }

        return ColorPalette.empty();

    }

    /**
     * For pixel format 196865 in PNG, the palette flags are 0. Otherwise the flags are built from
     * three bits: 1 when the model has alpha and FlagUtil finds 262144 in the format, 2 for format
     * 196865, and 4 for any format other than 196865 and 197634.
     */
    private ColorPalette toPaletteInfo(IndexColorModel colorModel)
    {
        int pixelFormat = getPixelFormat();

        if (pixelFormat == 196865)
        {
            if (Option.png().equals(getFrame().getOption()))
            {
                return ColorPalette.create(0, toColorEntries(colorModel));
            }
        }

        return ColorPalette.create(
            ((colorModel.hasAlpha() && FlagUtil.hasFlag(pixelFormat, 262144)) ? 1 : 0) |
                (pixelFormat == 196865 ? 2 : 0) |
                (pixelFormat != 196865 && pixelFormat != 197634 ? 4 : 0),
            toColorEntries(colorModel));
    }

    /**
     * Builds one BrushColor per color map entry from its packed ARGB value, in index order.
     */
    private BrushColor[] toColorEntries(IndexColorModel colorModel)
    {
        BrushColor[] entries = (BrushColor[])ArrayBase.unwrap(ArrayBase.createInstance(TypeUtil.typeOf(BrushColor.class),
            colorModel.getMapSize()));

        for (int i = 0; i < entries.length; i++)
        {
            entries[i] = BrushColor.fromArgb(colorModel.getRGB(i));
        }

        return entries;
    }

    /**
     * Images whose color model is not indexed are left unchanged without an error.
     */
    public void setPaletteEntries(ColorPalette palette)
    {
        if (!(getFrame().getImage() instanceof BufferedImage))
        {
            throw new NotSupportedException("Only raster formats are supported");
        }
        BufferedImage image = (BufferedImage)getFrame().getImage();
        ColorModel colorModel = image.getColorModel();
        if (colorModel instanceof IndexColorModel)
        {
            applyPalette(palette, image, (IndexColorModel)colorModel);
        }
    }

    /**
     * Builds a new color table with one entry per slot of the existing color model, taking colors
     * from the palette. It then redraws the image with a model of the palette's length, using
     * alpha when the palette or the old model has it.
     */
    private void applyPalette(ColorPalette palette, BufferedImage image, IndexColorModel icm)
    {
        boolean hasAlpha = hasTransparentEntry(palette);
        // The stride per entry starts at the model's component count (3, or 4 with alpha) and
        // grows to 4 when the palette has a fully transparent color.
        int alphaChannel = icm.getNumComponents();
        if (alphaChannel < 4 && hasAlpha)
        {
            alphaChannel++;
        }

        byte[] newPalette = new byte[icm.getMapSize() * alphaChannel];

        for (int i = 0; i < icm.getMapSize(); i++)
        {
            // Palette entries repeat when the palette is shorter than the map: with 4 slots and 2
            // entries, the slots get entries 0, 1, 0, 1. An empty palette makes this modulo throw
            // ArithmeticException.
            BrushColor clr = palette.getEntries()[i % palette.getEntries().length];

            newPalette[i * alphaChannel
            ] = clr.getR();

            newPalette[i * alphaChannel + 1] = clr.getG();

            newPalette[i * alphaChannel + 2] = clr.getB();

            if (alphaChannel > 3)
            {
                newPalette[i * alphaChannel + 3] = clr.getA();
            }
        }
        // The model size is the palette length, while the table holds one entry per slot of the
        // old map.
        icm = new IndexColorModel(icm.getPixelSize(), palette.getEntries().length, newPalette,
            0,
            hasAlpha || icm.hasAlpha()
        );
        // the image is redrawn with the new color model
        replaceImage(image, icm);
    }

    /**
     * The constructor that takes an IndexColorModel accepts only TYPE_BYTE_BINARY or
     * TYPE_BYTE_INDEXED, so the current pixel format must map to one of those two types.
     */
    private void replaceImage(BufferedImage image, IndexColorModel colorModel)
    {
        int imageType = fromPixelFormat(getPixelFormat());

        BufferedImage newImage = new BufferedImage(image.getWidth(null), image.getHeight(null), imageType, colorModel);
        Graphics2D g2 = newImage.createGraphics();
        // Pixels are drawn onto the new image through Graphics2D rather than copied index by
        // index; the new image then replaces the current frame's image.
        g2.drawImage(image, 0, 0, null);
        g2.dispose();

        getFrame().setImage(newImage);
    }

    /**
     * Only an alpha of exactly 0 counts; partly transparent colors do not.
     */
    private boolean hasTransparentEntry(ColorPalette palette)
    {
        BrushColor[] entries = palette.getEntries();
        for (BrushColor baseColor : entries)
        {
            if (baseColor.getA() == 0)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Both this and getSize give the current frame's pixel dimensions, as whole numbers and as
     * floats.
     */
    public Size getBounds()
    {
        return new Size(getWidth2(), getHeight2());
    }

    public SizeF getSize()
    {
        return new SizeF(getWidth2(), getHeight2());
    }

    /**
     * The array form lets a subclass convert several frame images at once.
     */
    protected abstract Image[] convertFrames(Image[] sourceFrames);

    protected abstract int getNativeFormat();

    /**
     * The pixel format always comes from the subclass's native format, not from the frame's color
     * model.
     */
    public int getPixelFormat()
    {
        return getNativeFormat();
    }

    /**
     * Callback passed to {@link #scaleTo}.
     */
    @SerializableAnnotation
    public interface Validator
    {

        boolean isValid();

    }

    /**
     * The list is never replaced, only cleared and refilled, so getFrames callers keep a live view
     * of it.
     */
    private final RecordList frames = new RecordList();

    /**
     * Accumulated by updateFlags and setResolution; bits are added but never removed.
     */
    protected int flags = 0;

    /**
     * True from a saveImage call carrying SAVE_FLAG 18 until the next saveImage call without it.
     */
    protected boolean saving = false;
    /**
     * encoder, outputStream and source are set together by saveImage in saving mode and cleared by
     * the closing saveWithParams call.
     */
    private ImageCodec encoder = null;
    private ImageOutputStream outputStream = null;
    private ByteStream source = null;
    /**
     * Set only by saveFile, so that the closing saveWithParams call closes the file it opened.
     */
    private ByteStream ownedSource = null;

    /**
     * A null image gives null; otherwise this returns the current frame's AWT image, without
     * copying.
     */
    public static Image unwrapImage(BaseImage image)
    {
        if (image == null)
        {
            return null;
        }
        else
        {
            return image.getFrame().getImage();
        }
    }

    /**
     * Non-buffered images are first drawn into an ARGB BufferedImage so that Bitmap always
     * receives raster data.
     */
    public static BaseImage wrapImage(Image nativeImage)
    {
        BufferedImage image = toBufferedImage(nativeImage);
        return Bitmap.fromBufferedImage(image);
    }

    /**
     * Converts given image to BufferedImage.
     *
     * @param image native image
     * @return converted BufferedImage
     */
    private static BufferedImage toBufferedImage(Image image)
    {
        if (image == null)
        {
            return null;
        }

        if (image instanceof BufferedImage)
        {
            return (BufferedImage)image;
        }

        // Takes the size from the image with no observer, so the source must already know its
        // width and height.
        BufferedImage bufferedImg = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2 = bufferedImg.createGraphics();
        try
        {
            g2.drawImage(image, 0, 0, null);
        }
        finally
        {
            g2.dispose();
        }

        return bufferedImg;
    }

    /**
     * Negative sizes, or a positive width with a height of 0, throw OutOfMemoryException. The
     * result is a new image built from the current frame only, keeping this image's option and
     * native format.
     */
    public BaseImage scaleTo(int width, int height, Validator validator, NativePointer currentLock)
    {
        if (width < 0 || height < 0)
        {
            throw new OutOfMemoryException();
        }
        if (width > 0 && height == 0)
        {
            throw new OutOfMemoryException();
        }

        // SCALE_DEFAULT leaves the choice of scaling algorithm to AWT.
        Image scaledImage = getFrame().getImage().getScaledInstance(width, height, Image.SCALE_DEFAULT);
        return ImageFactory.create(scaledImage, getOption(), this.getNativeFormat());
    }

    /**
     * Matches by GUID against the list for the current format; a dimension not in that list throws
     * the same ExternalException that saveFrameAt uses for a bad index.
     */
    private void checkFormatSupported(FrameDimension format)
    {
        boolean supported = false;
        for (FrameDimension f : getSupportedFormats())
        {
            if (Guid.areEqual(format.getGuid(), f.getGuid()))
            {
                supported = true;
                break;
            }
        }
        if (!supported)
        {
            throw new ExternalException("A generic error occurred in GDI+.");
        }
    }

    /**
     * BMP accepts only page, GIF only time, and TIFF page, time and resolution; every other format
     * falls back to page.
     */
    private FrameDimension[] getSupportedFormats()
    {
        Option option = getOption();
        if (option.equals(Option.bmp()))
        {
            return new FrameDimension[]{FrameDimension.page()};
        }
        else if (option.equals(Option.gif()))
        {
            return new FrameDimension[]{FrameDimension.time()};
        }
        else if (option.equals(Option.tiff()))
        {
            return new FrameDimension[]{FrameDimension.page(), FrameDimension.time(), FrameDimension.resolution()};
        }

        return new FrameDimension[]{FrameDimension.page()};
    }

    // maps a BufferedImage type to a GDI+ pixel format code
    protected static int toPixelFormat(int imageType, int bitDepth)
    {
        // The mapping is not reversible for every type. For example, TYPE_INT_ARGB maps to
        // 2498570, which fromPixelFormat turns into TYPE_4BYTE_ABGR, and TYPE_BYTE_GRAY comes back
        // as TYPE_BYTE_INDEXED.
        switch (imageType)
        {
            case BufferedImage.TYPE_INT_RGB:
                return 139273;
            case BufferedImage.TYPE_INT_ARGB:
            case BufferedImage.TYPE_4BYTE_ABGR:
                return 2498570;
            case BufferedImage.TYPE_INT_ARGB_PRE:
            case BufferedImage.TYPE_4BYTE_ABGR_PRE:
                return 925707;
            case BufferedImage.TYPE_3BYTE_BGR:
                return 137224;
            case BufferedImage.TYPE_USHORT_565_RGB:
                return 135174;
            case BufferedImage.TYPE_USHORT_555_RGB:
                return 135173;
            case BufferedImage.TYPE_BYTE_GRAY:
            case BufferedImage.TYPE_BYTE_INDEXED:
                return 198659;
            case BufferedImage.TYPE_USHORT_GRAY:
                return 1052676;
            // Only packed binary images use bitDepth: 1 and 8 have their own codes, and every
            // other depth shares 197634.
            case BufferedImage.TYPE_BYTE_BINARY:
                switch (bitDepth)
                {
                    case 1:
                        return 196865;
                    case 8:
                        return 198659;
                    default:
                        return 197634;
                }

            default:
                // An unlisted image type gives 0.
                return 0;
        }
    }

    // maps a GDI+ pixel format code to a BufferedImage type
    public static int fromPixelFormat(int pixelFormat)
    {
        switch (pixelFormat)
        {
            case 135173:
                return BufferedImage.TYPE_USHORT_555_RGB;
            case 135174:
                return BufferedImage.TYPE_USHORT_565_RGB;
            case 137224:
                return BufferedImage.TYPE_3BYTE_BGR;
            case 139273:
                return BufferedImage.TYPE_INT_RGB;
            case 196865:
            case 197634:
                return BufferedImage.TYPE_BYTE_BINARY;
            case 198659:
                return BufferedImage.TYPE_BYTE_INDEXED;
            case 925707:
                return BufferedImage.TYPE_4BYTE_ABGR_PRE;
            case 1052676:
                return BufferedImage.TYPE_USHORT_GRAY;
            case 2498570:
                return BufferedImage.TYPE_4BYTE_ABGR;

            // An unknown code, including the 0 that toPixelFormat returns, becomes TYPE_INT_ARGB.
            default:
                return BufferedImage.TYPE_INT_ARGB;
        }
    }

    /**
     * Bit masks that are combined with OR into a single int, as in updateFlags and setResolution.
     */
    @MarkerAnnotation
    public final static class ImageFlags extends EnumBase
    {
        public static final int NONE = 0;

        /**
         * image can be scaled
         */
        public static final int SCALABLE = 0x0001;

        /**
         * The pixel data contains alpha values.
         */
        public static final int HAS_ALPHA = 0x0002;

        public static final int HAS_TRANSLUCENT = 0x0004;

        public static final int PARTIALLY_SCALABLE = 0x0008;

        public static final int COLOR_SPACE_RGB = 0x0010;

        public static final int COLOR_SPACE_CMYK = 0x0020;

        public static final int COLOR_SPACE_GRAY = 0x0040;

        public static final int COLOR_SPACE_YCBCR = 0x0080;

        public static final int COLOR_SPACE_YCCK = 0x0100;

        public static final int HAS_REAL_DPI = 0x1000;

        public static final int HAS_REAL_PIXEL_SIZE = 0x2000;

        public static final int READ_ONLY = 0x10000;

        public static final int CACHING = 0x20000;
        public static final int EXTRA_FLAG = 0x40000;

        /**
         * The registration lists the named constants from NONE through CACHING as longs with the
         * same values; EXTRA_FLAG is not registered.
         */
        static
        {
            EnumBase.register(new EnumBase.SimpleEnum(ImageFlags.class, Integer.class)
            {
                {
                    addConstant("ImageFlagsNone", 0L);
                    addConstant("ImageFlagsScalable", 1L);
                    addConstant("ImageFlagsHasAlpha", 2L);
                    addConstant("ImageFlagsHasTranslucent", 4L);
                    addConstant("ImageFlagsPartiallyScalable", 8L);
                    addConstant("ImageFlagsColorSpaceRGB", 16L);
                    addConstant("ImageFlagsColorSpaceCMYK", 32L);
                    addConstant("ImageFlagsColorSpaceGRAY", 64L);
                    addConstant("ImageFlagsColorSpaceYCBCR", 128L);
                    addConstant("ImageFlagsColorSpaceYCCK", 256L);
                    addConstant("ImageFlagsHasRealDPI", 4096L);
                    addConstant("ImageFlagsHasRealPixelSize", 8192L);
                    addConstant("ImageFlagsReadOnly", 65536L);
                    addConstant("ImageFlagsCaching", 131072L);
                }
            });
        }

    }
}
