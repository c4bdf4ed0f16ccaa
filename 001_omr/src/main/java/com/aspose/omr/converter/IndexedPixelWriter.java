/*
 * Moves 8-bit palette indexes between an indexed image and a locked row buffer. readPixels copies
 * the locked rectangle row by row straight from the image's byte buffer. writePixel stores one
 * index byte, and toBit maps an RGB colour to the nearest palette index. throwInvalidFormat is
 * never reached on this path.
 */
package com.aspose.omr.converter;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.ScanlineReader;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;

/** Writer of palette indexes with 8 bits per pixel */
public class IndexedPixelWriter extends AbstractByteWriter
{
    public IndexedPixelWriter(Bitmap image, LockInfo lockInfo)
    {
        super(image, lockInfo);
    }

    @Override
    protected void readPixels(byte[] rowBytes)
    {
        // The image's buffer must be a DataBufferByte, or the cast throws ClassCastException.
        byte[] current = ((DataBufferByte) getDataBuffer2()).getData();
        int imageWidth = getBitmap().getWidth();
        // The source has one byte per pixel and a row stride of imageWidth, so offsetX 5 and
        // offsetY 2 in a 100-wide image start at byte 205.
        int fromRow = offsetX + offsetY * imageWidth;
        int toRow = 0;
        for (int i = 0; i < lockedHeight; i++)
        {
            System.arraycopy(current, fromRow, rowBytes, toRow, lockedWidth);
            fromRow += imageWidth;
            // output rows sit lockedWidth plus lockedRowPadding bytes apart
            toRow += lockedRowPadding + lockedWidth;
        }
    }

    @Override
    protected ScanlineReader.PixelVisitor throwInvalidFormat()
    {
        // readPixels is overridden without this visitor, so reaching it throws.
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected void writePixel(int index, PixelStream stream)
    {
        // Only the low 8 bits are kept, so an index of 256 would be written as 0.
        stream.write((byte) index);
    }

    /**
     * The index of the palette entry closest to the color.
     */
    @Override
    protected int toBit(int color)
    {
        BufferedImage image = getBitmap();
        if (!(image.getColorModel() instanceof IndexColorModel))
        {
            // Without a palette, the colour is turned into a luma value from 0 to 255 with weights
            // 299, 587 and 114 per thousand. White gives 1000 * 255 / 1000 = 255.
            return (299 * ((color >> 16) & 0xff) + 587 * ((color >> 8) & 0xff) + 114 * (color & 0xff)) / 1000;
        }
        IndexColorModel palette = (IndexColorModel) image.getColorModel();
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        // Uses squared RGB distance, so no square root is needed. The strict comparison means that
        // on a tie the lowest index wins.
        for (int i = 0; i < palette.getMapSize(); i++)
        {
            long dr = palette.getRed(i) - ((color >> 16) & 0xff);
            long dg = palette.getGreen(i) - ((color >> 8) & 0xff);
            long db = palette.getBlue(i) - (color & 0xff);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance)
            {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }
}
