package com.aspose.omr.converter;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.pixel5.ScanlineReader;

import java.awt.image.DataBufferByte;

/** Copies the bitmap data with 32 bits per pixel */
public class Argb32Writer extends PixelEncoder
{
    public Argb32Writer(Bitmap image, LockInfo lockInfo)
    {
        super(image, lockInfo);
    }

    @Override
    protected void readPixels(byte[] rowBytes)
    {
        byte[] current = ((DataBufferByte) getDataBuffer2()).getData();

        // A lock covering the whole image is copied in one block.
        if (offsetX == 0 && offsetY == 0 && lockedWidth == getBitmap().getWidth() && lockedHeight == getBitmap().getHeight())
        {
            System.arraycopy(current, 0, rowBytes, 0, current.length);

            return;
        }

        int toRow = 0;
        // Byte offset of the lock's first pixel; e.g. offsetX 3, offsetY 2, width 8 gives 12 + 64
        // = 76.
        int fromRow = offsetX * 4 + offsetY * getBitmap().getWidth() * 4;

        int requiredWidth = lockedWidth * 4;
        int currentWidth = getBitmap().getWidth() * 4;

        for (int i = 0; i < lockedHeight; i++)
        {
            // Each locked row is copied whole; output rows sit requiredWidth plus lockedRowPadding
            // bytes apart.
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
}
