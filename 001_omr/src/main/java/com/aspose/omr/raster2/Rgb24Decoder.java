/*
 * Copies three-byte pixels from the locked byte buffer into the target image, by one of two paths.
 * writeToRaster copies the bytes unchanged and in source order into consecutive DataBuffer
 * elements, starting at getDataOffset and skipping getRowPadding elements after each row.
 * writeToImage instead packs each triple into an opaque ARGB int for setRGB. The source is read
 * from position 0, with lockedRowPadding bytes skipped after each row of lockedWidth pixels.
 */
package com.aspose.omr.raster2;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.metafile.LockedBitmap;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

@Deprecated
public class Rgb24Decoder extends ImageDecoder
{

	public Rgb24Decoder(Bitmap bitmap, LockInfo lockInfo, LockedBitmap kit)
    {
		super(bitmap, lockInfo, kit);
    }

	@Override
	protected void writeToRaster()
	{
		DataBuffer buffer = getDataBuffer2();
		byte[] bytes = getBytes();
		int i = 0;
		int index = getDataOffset();
		int bufferPadding = getRowPadding();
		
		for (int y = 0; y < lockedHeight; y++)
		{
			for (int x = 0; x < lockedWidth; x++)
		    {
				int red = (int)bytes[i++] & 0xFF;
		        int green = (int)bytes[i++] & 0xFF;
		        int blue = (int)bytes[i++] & 0xFF;
		        // The buffer order matches the source byte order: the first byte of a triple goes
		        // to the lowest of the three element indices.
		        buffer.setElem(index++, red); 
		        buffer.setElem(index++, green);
		        buffer.setElem(index++, blue);
		    }
			i += lockedRowPadding;
			// Source and destination skip their padding separately, because their row strides can
			// differ.
			index += bufferPadding;
		}
	}

	@Override
	protected void writeToImage()
	{
		BufferedImage image = getBitmap();
        byte[] bytes = getBytes();
        int n = 0;
        for (int y = 0; y < lockedHeight; y++)
        {
            for (int x = 0; x < lockedWidth; x++)
            {
                int bRed = (int)bytes[n++] & 0xFF;
                int bGreen = (int)bytes[n++] & 0xFF;
                int bBlue = (int)bytes[n++] & 0xFF;
                // The first byte of the triple lands in bits 0–7, the slot setRGB reads as blue,
                // and the third byte lands in bits 16–23. Alpha is fixed at 255. Example: bytes
                // 10, 20 and 30 give 0xFF1E140A.
                int value = 255 << 24 | bBlue << 16 | bGreen << 8 | bRed;
                image.setRGB(offsetX + x, offsetY + y, value);
            }
            n += lockedRowPadding;
        }
	}
}
