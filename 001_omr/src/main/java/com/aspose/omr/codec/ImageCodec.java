/*
 * Wraps the javax.imageio readers and writers for one image format named by an Option. The static
 * factories pick that Option from a stream's content, an Option or a format GUID. Decoding starts
 * with getFirstFrame, which binds a reader to the input from setInput, and goes on with
 * getNextFrame until it returns null. Each frame is converted to one of four BufferedImage layouts
 * and tagged with its resolution. Encoding binds one writer and stream in beginEncode, writes
 * through encodeFrame, writeFrame or encodeFrames, and ends with flush. dispose releases the
 * reader and the writer.
 */
package com.aspose.omr.codec;

import com.aspose.omr.System.Guid;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.IoException;
import com.aspose.omr.metafile.CodecInfo;
import com.aspose.omr.metafile.FrameDimension;
import com.aspose.omr.metafile.ImageFrame;
import com.aspose.omr.metafile.Option;
import com.aspose.omr.metafile.RecordList;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/**
 * Reads and writes the frames of one image format through the javax.imageio readers and writers
 * registered for it (the image I/O plug-ins, such as the library's JPEG reader and writer, and
 * the JDK's own). Decoded frames are 24 bpp RGB or 32 bpp (A)RGB.
 */
public class ImageCodec
{
    /**
     * Used whenever the metadata gives no usable pixel size.
     */
    private static final float DEFAULT_DPI = 96f;

    private final Option format;
    /**
     * Either an ImageInputStream to decode from or an ImageOutputStream to encode to;
     * getFirstFrame and beginEncode each check for the type they need.
     */
    private Object input;
    private ByteStream output;
    /**
     * When true and the writer supports sequences, frames go through writeToSequence instead of
     * write; flush clears it after ending the sequence.
     */
    private boolean appendable;
    private ImageReader reader;
    /**
     * Index of the frame readFrame reads next; setInput and getFirstFrame reset it to 0.
     */
    private int frameIndex;
    private ImageWriter writer;
    private ImageOutputStream writerStream;

    public ImageCodec(Option format)
    {
        this.format = format;
    }

    /**
     * Tells the format from the stream's content, which is left unread. Returns null when no
     * reader knows the format.
     */
    public static ImageCodec findCodec(ImageInputStream stream)
    {
        // ImageIO asks each registered reader provider whether it can decode the stream. The first
        // provider whose first format name maps to a known Option wins, and providers with
        // unlisted names are skipped.
        Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
        while (readers.hasNext())
        {
            Option option = toOption(readers.next().getOriginatingProvider().getFormatNames()[0]);
            if (option != null)
            {
                return new ImageCodec(option);
            }
        }
        return null;
    }

    public static ImageCodec findCodecByOption(Option option)
    {
        return findCodec(option);
    }

    public static ImageCodec findCodec(Option option)
    {
        if (option == null)
        {
            return null;
        }
        // an in-memory bitmap is stored as PNG
        return new ImageCodec(option.equals(Option.memoryBmp()) ? Option.png() : option);
    }

    public static ImageCodec create(Guid formatId)
    {
        // Only these six formats are matched by GUID; any other id throws NotSupportedException.
        Option[] known = {Option.png(), Option.jpeg(), Option.tiff(), Option.bmp(), Option.gif(), Option.icon()};
        for (Option option : known)
        {
            if (option.getGuid().equals(formatId))
            {
                return new ImageCodec(option);
            }
        }
        throw new NotSupportedException("No codec for format " + formatId);
    }

    /**
     * Describes the writer that encodes the format, or returns null when there is none.
     */
    public static CodecInfo findEncoder(Option format)
    {
        // The format name comes from getFormatName, which throws NotSupportedException for any
        // Option it does not list. So null is returned only for a listed format that has no
        // registered writer.
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(new ImageCodec(format).getFormatName());
        if (!writers.hasNext())
        {
            return null;
        }
        String[] mimeTypes = writers.next().getOriginatingProvider().getMIMETypes();
        // Only the first writer found is described. Its first MIME type, or null when it declares
        // none, goes into the CodecInfo.
        return new CodecInfo(format, "Built-in " + format + " Codec", mimeTypes != null && mimeTypes.length > 0 ? mimeTypes[0] : null);
    }

    private static Option toOption(String formatName)
    {
        // Matching ignores case and accepts both short and long spellings. Any other name gives
        // null, which makes findCodec try the next reader.
        String name = formatName.toLowerCase();
        if (name.equals("png"))
        {
            return Option.png();
        }
        if (name.equals("jpeg") || name.equals("jpg"))
        {
            return Option.jpeg();
        }
        if (name.equals("bmp"))
        {
            return Option.bmp();
        }
        if (name.equals("gif"))
        {
            return Option.gif();
        }
        if (name.equals("tif") || name.equals("tiff"))
        {
            return Option.tiff();
        }
        return null;
    }

    private String getFormatName()
    {
        // Maps the Option back to the name that ImageIO uses to look up readers and writers, for
        // both decoding and encoding.
        if (format.equals(Option.jpeg()))
        {
            return "jpeg";
        }
        if (format.equals(Option.bmp()))
        {
            return "bmp";
        }
        if (format.equals(Option.gif()))
        {
            return "gif";
        }
        if (format.equals(Option.tiff()))
        {
            return "tiff";
        }
        if (format.equals(Option.png()))
        {
            return "png";
        }
        throw new NotSupportedException("Unsupported image format: " + format);
    }

    public Option getFormat()
    {
        return format;
    }

    public Option getOption()
    {
        return format;
    }

    /**
     * The stream to decode from (an ImageInputStream), or, for formats not written to a byte
     * stream, the ImageOutputStream to encode to.
     */
    public void setInput(Object input)
    {
        // Resetting frameIndex makes a new input start at its first frame. The reader bound to the
        // old input stays until getFirstFrame replaces it.
        this.input = input;
        this.frameIndex = 0;
    }

    public void setOutput(ByteStream output)
    {
        this.output = output;
    }

    public void setAppendable(boolean appendable)
    {
        this.appendable = appendable;
    }

    public ImageFrame getFirstFrame()
    {
        if (!(input instanceof ImageInputStream))
        {
            throw new NotSupportedException("The codec has no input to read.");
        }
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName(getFormatName());
        if (!readers.hasNext())
        {
            throw new NotSupportedException("No reader for format " + format);
        }
        // A new reader is taken on each call. It is bound with seekForwardOnly and ignoreMetadata
        // both false, so frames can be read by index and metadata is there for the resolution.
        reader = readers.next();
        reader.setInput(input, false, false);
        frameIndex = 0;
        return readFrame();
    }

    /**
     * Returns the next frame of a multi-frame image, or null after the last.
     */
    public ImageFrame getNextFrame()
    {
        if (reader == null)
        {
            return null;
        }
        // Advances before reading, so the first call after getFirstFrame reads frame 1.
        frameIndex++;
        return readFrame();
    }

    private ImageFrame readFrame()
    {
        BufferedImage image;
        IIOMetadata metadata;
        try
        {
            // a count that the reader knows without a search ends the frames here, since readers
            // differ in what they throw past the last one
            int count = reader.getNumImages(false);
            // getNumImages returns -1 when the count is not known yet, and then the read below is
            // tried. For example, with 3 known frames, frameIndex 3 returns null here.
            if (count >= 0 && frameIndex >= count)
            {
                return null;
            }
            image = reader.read(frameIndex);
            metadata = reader.getImageMetadata(frameIndex);
        }
        catch (IndexOutOfBoundsException e)
        {
            return null;
        }
        catch (IOException e)
        {
            // An I/O error past the first frame is taken as the end of the frames. On the first
            // frame it is rethrown as an IoException, so a broken image is not taken for an empty
            // one.
            if (frameIndex > 0)
            {
                return null;
            }
            throw new IoException(e.getMessage(), e);
        }
        // Conversion comes first, so the pixel format property below only has to tell apart 3-byte
        // BGR, int RGB and the two alpha layouts, which share one value.
        image = toSupportedType(image);
        ImageFrame frame = new ImageFrame(image, null, format, readDpi(metadata, "HorizontalPixelSize"),
                readDpi(metadata, "VerticalPixelSize"), FrameDimension.page());
        frame.setProperty("pixelFormat", image.getType() == BufferedImage.TYPE_3BYTE_BGR ? 137224
                : image.getType() == BufferedImage.TYPE_INT_RGB ? 139273 : 2498570);
        return frame;
    }

    /**
     * Gives images of other layouts (gray, indexed, 16-bit) as 24 bpp RGB, or 32 bpp ARGB when
     * they have alpha.
     */
    private static BufferedImage toSupportedType(BufferedImage image)
    {
        int type = image.getType();
        // The four layouts the frame code handles are returned as they are, without a copy.
        if (type == BufferedImage.TYPE_3BYTE_BGR || type == BufferedImage.TYPE_INT_RGB
                || type == BufferedImage.TYPE_INT_ARGB || type == BufferedImage.TYPE_4BYTE_ABGR)
        {
            return image;
        }
        boolean alpha = image.getColorModel().hasAlpha();
        // Drawing the source onto the new image lets Java2D convert each pixel to the target
        // layout.
        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(),
                alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = result.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return result;
    }

    /**
     * Reads a pixel size in millimetres from the standard metadata and returns it as dots per
     * inch, or 96 when the image does not store one.
     */
    private static float readDpi(IIOMetadata metadata, String name)
    {
        // Falls back to 96 when there is no metadata or the reader cannot give the standard tree.
        if (metadata == null || !metadata.isStandardMetadataFormatSupported())
        {
            return DEFAULT_DPI;
        }
        IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree("javax_imageio_1.0");
        org.w3c.dom.NodeList nodes = root.getElementsByTagName(name);
        if (nodes.getLength() == 0)
        {
            return DEFAULT_DPI;
        }
        // Only the first matching node is used, and its value is millimetres per pixel. For
        // example, 0.2645833 gives 25.4 / 0.2645833 = 96.00 after rounding to two decimals, and
        // 0.0846667 gives 300.00; a zero or negative size gives 96.
        float millimetres = Float.parseFloat(((IIOMetadataNode) nodes.item(0)).getAttribute("value"));
        return millimetres > 0 ? Math.round(25.4f / millimetres * 100) / 100f : DEFAULT_DPI;
    }

    public void beginEncode()
    {
        // Returns at once when a writer is already bound, so encodeFrame can call it for every
        // frame and all frames go to one stream. Changes to format, input or output have no effect
        // until dispose clears the writer.
        if (writer != null)
        {
            return;
        }
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(getFormatName());
        if (!writers.hasNext())
        {
            throw new NotSupportedException("No writer for format " + format);
        }
        writer = writers.next();
        // The input is the target only when it is an ImageOutputStream and no output was set.
        // Otherwise the output ByteStream is wrapped in a memory-cached stream, so setOutput must
        // have been called before encoding.
        writerStream = input instanceof ImageOutputStream && output == null
                ? (ImageOutputStream) input
                : new MemoryCacheImageOutputStream(output.asOutputStream());
        writer.setOutput(writerStream);
        try
        {
            // An appendable codec opens the sequence here, before the first frame, so later frames
            // can be added one at a time.
            if (appendable && writer.canWriteSequence())
            {
                writer.prepareWriteSequence(null);
            }
        }
        catch (IOException e)
        {
            throw new IoException(e.getMessage(), e);
        }
    }

    public void encodeFrame(ImageFrame frame)
    {
        // Writes one frame without flushing. With appendable set, frames collect in the open
        // sequence until flush ends it.
        beginEncode();
        write(frame);
    }

    public void appendFrame(ImageFrame frame)
    {
        // Appending works only when appendable was set before the first frame, since beginEncode
        // opens the sequence once.
        encodeFrame(frame);
    }

    /**
     * Writes a single frame and finishes the output.
     */
    public void writeFrame(ImageFrame frame)
    {
        beginEncode();
        write(frame);
        flush();
    }

    /**
     * Writes every frame, as a sequence where the format allows it, otherwise the current one.
     */
    public void encodeFrames(RecordList frames)
    {
        beginEncode();
        // A sequence is used only for more than one frame and a writer that supports it. Forcing
        // appendable to true sends write down the sequence path and makes flush end the sequence;
        // prepareWriteSequence is skipped when beginEncode already called it.
        if (frames.size() > 1 && writer.canWriteSequence())
        {
            try
            {
                if (!appendable)
                {
                    writer.prepareWriteSequence(null);
                }
                appendable = true;
            }
            catch (IOException e)
            {
                throw new IoException(e.getMessage(), e);
            }
            for (ImageFrame frame : frames)
            {
                write(frame);
            }
        }
        else
        {
            write(frames.current());
        }
        flush();
    }

    private void write(ImageFrame frame)
    {
        BufferedImage image = frame.getBufferedImage();
        if ((format.equals(Option.jpeg()) || format.equals(Option.bmp())) && image.getColorModel().hasAlpha())
        {
            // JPEG and BMP keep no alpha: the pixels are written as RGB
            BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
            Graphics2D g = rgb.createGraphics();
            g.drawImage(image, 0, 0, null);
            g.dispose();
            image = rgb;
        }
        try
        {
            // beginEncode and flush use the same test, so a sequence opened there is also written
            // to and closed.
            if (appendable && writer.canWriteSequence())
            {
                // No metadata or write parameters are passed, so the writer uses its defaults, for
                // example the JPEG quality.
                writer.writeToSequence(new IIOImage(image, null, null), null);
            }
            else
            {
                writer.write(image);
            }
        }
        catch (IOException e)
        {
            throw new IoException(e.getMessage(), e);
        }
    }

    /**
     * Ends a sequence of frames and writes out what the writer still holds.
     */
    public void flush()
    {
        if (writer == null)
        {
            return;
        }
        try
        {
            if (appendable && writer.canWriteSequence())
            {
                writer.endWriteSequence();
                // Clearing the flag keeps a later flush from ending the sequence a second time.
                appendable = false;
            }
            // The writer stream is flushed first, so its cached bytes reach the ByteStream before
            // that one is flushed.
            writerStream.flush();
            if (output != null)
            {
                output.flush();
            }
        }
        catch (IOException e)
        {
            throw new IoException(e.getMessage(), e);
        }
    }

    public void dispose()
    {
        // The ImageIO objects are released, but the streams are only dropped here, not closed. A
        // later beginEncode binds a new writer.
        if (reader != null)
        {
            reader.dispose();
            reader = null;
        }
        if (writer != null)
        {
            writer.dispose();
            writer = null;
        }
        input = null;
        output = null;
    }
}
