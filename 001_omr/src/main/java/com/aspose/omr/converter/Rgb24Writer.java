package com.aspose.omr.converter;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.ScanlineReader;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/** Writer of RGB data with the 24 bits per pixel */
public class Rgb24Writer extends AbstractByteWriter
{
    private final static int channelCount = 3;

    public Rgb24Writer(Bitmap image, LockInfo lockInfo)
    {
        super(image, lockInfo);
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
        // Byte offset of the lock's first pixel, three bytes each; e.g. offsetX 2, offsetY 1,
        // width 10 gives 6 + 30 = 36.
        int fromRow = offsetX * channelCount + offsetY * image.getWidth() * channelCount;

        int requiredWidth = lockedWidth * channelCount;
        int currentWidth = image.getWidth() * channelCount;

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
        // write the pixel in B G R order

        byte R = (byte) ((pixel >> 16) & 0xFF);
        byte G = (byte) ((pixel >> 8) & 0xFF);
        byte B = (byte) (pixel & 0xFF);

        // e.g. 0xFF123456 writes 0x56, 0x34, 0x12; the alpha byte is dropped.
        stream.write(B);
        stream.write(G);
        stream.write(R);
    }

    @Override
    protected int toBit(int color)
    {
        // Colors pass through unchanged; writePixel splits them into bytes.
        return color;
    }
}
