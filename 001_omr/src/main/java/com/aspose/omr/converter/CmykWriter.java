package com.aspose.omr.converter;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.ScanlineReader;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/** Writes the bitmap pixels as four color components */
public class CmykWriter extends AbstractByteWriter
{
    private ColorSpace colorSpace;
    /**
     * Four bytes per pixel, one per C, M, Y, K component.
     */
    private final static int bytesPerPixel = 4;

    public CmykWriter(Bitmap image, LockInfo lockInfo)
    {
        super(image, lockInfo);
        colorSpace = com.aspose.omr.icc.ColorSpaces.getCmyk();
    }

    @Override
    protected void readPixels(byte[] rowBytes)
    {
        byte[] current = ((DataBufferByte) getDataBuffer2()).getData();
        BufferedImage image = getBitmap();

        // A whole-image lock with lockedRowPadding 0, meaning no extra bytes between output rows,
        // is copied in one block.
        if (offsetX == 0 && offsetY == 0 && lockedWidth == image.getWidth() && lockedHeight == image.getHeight()
                && lockedRowPadding == 0)
        {
            System.arraycopy(current, 0, rowBytes, 0, current.length);

            return;
        }

        int toRow = 0;
        // Byte offset of the lock's first pixel; e.g. offsetX 2, offsetY 1, width 10 gives 8 + 40
        // = 48.
        int fromRow = offsetX * bytesPerPixel + offsetY * image.getWidth() * bytesPerPixel;

        int requiredWidth = lockedWidth * bytesPerPixel;
        int currentWidth = image.getWidth() * bytesPerPixel;

        for (int i = 0; i < lockedHeight; i++)
        {
            // Output rows sit requiredWidth plus lockedRowPadding bytes apart.
            System.arraycopy(current, fromRow, rowBytes, toRow, requiredWidth);

            // skip to the next row of bitmap data

            fromRow += currentWidth;

            // skip to the next row of output data

            toRow += lockedRowPadding + requiredWidth;
        }
    }

    @Override
    protected ScanlineReader.PixelVisitor throwInvalidFormat()
    {
        // readPixels is overridden without this visitor, so reaching it throws.
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected void writePixel(int pixel, PixelStream stream)
    {
        // Channels are scaled to 0..1 for ColorSpace.fromRGB.
        float R = ((pixel >> 16) & 0xFF) / 255f;
        float G = ((pixel >> 8) & 0xFF) / 255f;
        float B = (pixel & 0xFF) / 255f;

        // convert RGB color to the target color space

        float[] cmyk = colorSpace.fromRGB(new float[] { R, G, B });

        // write to stream

        stream.write((byte) (cmyk[0] * 255));
        // Components are truncated rather than rounded; e.g. 0.5 becomes 127.
        stream.write((byte) (cmyk[1] * 255));
        stream.write((byte) (cmyk[2] * 255));
        stream.write((byte) (cmyk[3] * 255));
    }

    @Override
    protected int toBit(int color)
    {
        return color;
    }
}
