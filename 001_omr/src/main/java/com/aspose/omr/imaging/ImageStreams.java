/*
 * Detects metafiles from their header bytes, adapts between ByteStream, java.io and javax.imageio
 * streams, crops images into independent copies and converts between 8-bit and 16-bit samples. The
 * only shared state is the CMYK flag, fixed at class load, and the premultiplication table, built
 * lazily.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.core.resources.ResourcesLoader;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.stream.ImageInputStream;

/**
 * Stream and sample helpers of the image classes: metafile detection, stream adapters,
 * cropping, and conversions between 8-bit and 16-bit samples.
 */
public final class ImageStreams
{
    private ImageStreams()
    {
    }

    /**
     * Reads the header of the stream from its start, and leaves the stream at its start. A
     * placeable WMF key, a standard WMF header or an EMF header record make a metafile.
     */
    public static boolean isMetafile(ByteStream stream)
    {
        // 44 bytes reach the end of the EMF signature; a shorter stream leaves n small and fails
        // the longer checks.
        byte[] head = new byte[44];
        stream.setPosition(0L);
        int n = 0;
        int r;
        // read may return fewer bytes than asked, so the loop runs until the buffer fills or read
        // returns 0 or less.
        while (n < head.length && (r = stream.read(head, n, head.length - n)) > 0)
        {
            n += r;
        }
        stream.setPosition(0L);
        if (n >= 4 && readInt(head, 0) == 0x9AC6CDD7)
        {
            return true;
        }
        // Needs the 18-byte standard header; its first three 16-bit fields are the type, the
        // header size and the version.
        if (n >= 18 && (readShort(head, 0) == 1 || readShort(head, 0) == 2) && readShort(head, 2) == 9
                && (readShort(head, 4) == 0x100 || readShort(head, 4) == 0x300))
        {
            return true;
        }
        // EMR_HEADER record with the " EMF" signature at offset 40
        return n >= 44 && readInt(head, 0) == 1 && readInt(head, 40) == 0x464D4520;
    }

    /**
     * Little-endian: bytes 01 00 00 00 give 1.
     */
    private static int readInt(byte[] b, int off)
    {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }

    /**
     * Unsigned little-endian, so the result is 0 to 65535.
     */
    private static int readShort(byte[] b, int off)
    {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
    }

    public static InputStream toImageStream(ByteStream stream)
    {
        return stream.asInputStream();
    }

    /**
     * Copies what is left of the image input stream into a seekable memory stream.
     */
    public static ByteStream fromImageInputStream(ImageInputStream stream) throws IOException
    {
        // Reads until read returns -1, so the whole remainder is held in memory and the source is
        // left at its end.
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = stream.read(chunk, 0, chunk.length)) > 0)
        {
            data.write(chunk, 0, n);
        }
        return new ByteBuffer2(data.toByteArray());
    }

    /**
     * CMYK and YCCK images are converted through the bundled SWOP profile, so they are handled
     * only where that resource is present.
     */
    public static boolean isCmykEnabled()
    {
        return CMYK_ENABLED;
    }

    /**
     * The name has no leading slash, so it resolves relative to the package of ResourcesLoader.
     */
    private static final boolean CMYK_ENABLED = ResourcesLoader.class.getResource("System/Drawing/rswop.icm") != null;

    public static InputStream toInputStream(final ImageInputStream stream)
    {
        // Only reads are forwarded; close is the no-op of InputStream, so the ImageInputStream
        // stays open.
        return new InputStream()
        {
            @Override
            public int read() throws IOException
            {
                return stream.read();
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException
            {
                return stream.read(b, off, len);
            }
        };
    }

    /**
     * Copies the given region into a new image of the same type.
     */
    public static BufferedImage cropImage(BufferedImage image, int x, int y, int width, int height)
    {
        BufferedImage sub = image.getSubimage(x, y, width, height);
        // getSubimage shares the source raster, hence the copy; a region outside the image makes
        // getSubimage throw.
        BufferedImage copy = new BufferedImage(image.getColorModel(), image.getColorModel().createCompatibleWritableRaster(width, height),
                image.isAlphaPremultiplied(), null);
        sub.copyData(copy.getRaster());
        return copy;
    }
    /**
     * Built once by getLookupTable and shared by all callers after that.
     */
    private static int[] lookupTable;

    /**
     * Scales a 16-bit sample to 8 bits, rounded and clamped to 255.
     */
    public static int narrow(int value)
    {
        // Adding 128 rounds: 0xFFFF gives 255 and 0x8080 gives 128; the clamp covers values
        // outside 16 bits.
        return Math.min(255, Math.max(0, (value + 128) / 257));
    }

    /**
     * Scales an 8-bit sample to 16 bits: 0xAB becomes 0xABAB.
     */
    public static int widen(byte sample)
    {
        // Masking first makes (byte) -1 widen to 65535 rather than to a negative value.
        return (sample & 0xff) * 257;
    }

    /**
     * Narrows the two 16-bit samples of a packed value: the high one goes to bits 8-15 and the
     * low one to bits 0-7 of the result.
     */
    public static int narrowPacked(long packed)
    {
        // Bits above 31 are ignored; 0xFFFF0000 gives 0xFF00.
        return narrow((int) ((packed >> 16) & 0xffff)) << 8 | narrow((int) (packed & 0xffff));
    }

    /**
     * The 16-bit premultiplied value of a channel and an alpha, indexed by channel &lt;&lt; 8 | alpha.
     */
    public static synchronized int[] getLookupTable()
    {
        if (lookupTable == null)
        {
            lookupTable = new int[65536];
            for (int c = 0; c < 256; c++)
            {
                for (int a = 0; a < 256; a++)
                {
                    // Adding 127 rounds: c 255 with a 255 gives 65535, and c 128 with a 255 gives
                    // 32896.
                    lookupTable[c << 8 | a] = (c * a * 257 + 127) / 255;
                }
            }
        }
        return lookupTable;
    }
}
