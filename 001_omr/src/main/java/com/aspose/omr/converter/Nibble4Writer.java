package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.imaging.ColorTables;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.pixel5.NibblePixelStream;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.PixelWalker;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

/**
 * Writes 4-bit indexed pixels packed two per byte, the first pixel of each byte in the high
 * nibble.
 */
public class Nibble4Writer extends AbstractPixelWriter
{
    public Nibble4Writer(Bitmap image, LockInfo lockInfo, LockedBitmap source)
    {
        super(image, lockInfo, source);
    }

    @Override
    protected void writeDirect()
    {
        // With an even offsetX every locked row starts on a byte boundary, so whole bytes are
        // copied; an odd one needs nibble-by-nibble writes.
        byte[] rowBytes = getRawBytes();

        // copy the bytes as values are not converted

        if (offsetX % 2 == 0)
            copyPackedRows(rowBytes);

        else
        {
            // as offsetX is not even then we must merge nibbles one by one

            WritableRaster bitmapRaster = getRaster2();
            // setSample writes a single index, leaving the neighbouring nibble of the same byte
            // unchanged.
            PixelStream bitmaps = createRawView(rowBytes);
            PixelWalker walker = new PixelWalker(offsetX, offsetY, lockedWidth, lockedHeight, bitmaps);
            walker.walk(new PixelWalker.PixelCallback()
            {
                @Override
                public void onPixel(int x, int y, int ox, int oy, PixelStream pixels)
                {
                    byte mapIndex = pixels.read();
                    bitmapRaster.setSample(ox, oy, 0, mapIndex);
                }
            });
        }
    }

    private void copyPackedRows(byte[] rowBytes)
    {
        byte[] current = ((DataBufferByte) getDataBuffer2()).getData();
        // Row stride in bytes, rounded up; e.g. a 5-pixel row takes 3 bytes.
        int currentWidth = (int) Math.ceil(getBitmap().getWidth() / 2f);
        int requiredWidth = (int) Math.ceil(lockedWidth / 2f);

        // An odd locked width ends in the high nibble of its last byte; unless that is the
        // bitmap's last column, the low nibble belongs to a pixel outside the lock.
        boolean expectLastByte = (lockedWidth % 2) != 0;
        boolean isLastByte = (offsetX + lockedWidth >= getBitmap().getWidth());

        // copy the bytes as values are not converted

        int toRow = offsetX / 2 + offsetY * currentWidth;
        int fromRow = 0;

        // toRow starts at byte offsetX/2 of row offsetY; e.g. offsetX 4, offsetY 2, width 5 gives
        // 2 + 2*3 = 8. Source rows sit requiredWidth plus lockedRowPadding bytes apart.
        for (int i = 0; i < lockedHeight; i++)
        {
            if (expectLastByte && !isLastByte)
            {
                // prevent corruption of other nibble if it is last writing byte

                System.arraycopy(rowBytes, fromRow, current, toRow, requiredWidth - 1);

                // Only the high nibble comes from the source; the low nibble keeps the bitmap's
                // existing pixel.
                int lastByteIndex = toRow + requiredWidth - 1;
                byte firstNibble = rowBytes[fromRow + requiredWidth - 1];
                byte secondNibble = current[lastByteIndex];

                current[lastByteIndex] = (byte) ((secondNibble & 0x0F) | (firstNibble & 0xF0));
            }
            else
                System.arraycopy(rowBytes, fromRow, current, toRow, requiredWidth);

            // skip to the next row of bitmap data

            toRow += currentWidth;

            // skip to the row of source bytes data

            fromRow += lockedRowPadding + requiredWidth;
        }
    }

    /** Creates the nibble view of the raw source bytes. */
    @Override
    protected PixelStream createRawView(byte[] rowBytes)
    {
        return new NibblePixelStream(lockedWidth, lockedRowPadding, rowBytes);
    }

    /** Maps the pixel value from the source to target bitmap. */
    @Override
    protected int mapValue(int value)
    {
        // The value is used as an index into nibbleTable and must lie within it.
        return ColorTables.nibbleTable[value];
    }
}
