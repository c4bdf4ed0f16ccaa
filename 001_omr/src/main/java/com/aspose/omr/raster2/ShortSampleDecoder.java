/*
 * Reads one little-endian 16-bit sample per pixel from the locked byte buffer and writes it to the
 * target image. writeToRaster stores each sample unchanged as one DataBuffer element. writeToImage
 * passes each sample to convertSample and hands the returned int to setRGB, so a subclass decides
 * only how a sample becomes a colour. Both paths read from position 0, two bytes per pixel, and
 * skip lockedRowPadding bytes after each row.
 */
package com.aspose.omr.raster2;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.metafile.LockedBitmap;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

@Deprecated
abstract class ShortSampleDecoder extends ImageDecoder
{
	protected ShortSampleDecoder(Bitmap bitmap, LockInfo lockInfo, LockedBitmap kit)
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
				// little-endian 16-bit sample
		        int b1 = (int)bytes[i++] & 0xFF;
		        // Example: bytes 0x34 then 0x12 give 0x1234, which is 4660. The mask keeps the
		        // high byte from sign-extending.
		        int b2 = ((int)bytes[i++] & 0xFF) << 8;
		        int value = b2 | b1;
		        buffer.setElem(index++, value);
			}
			i += lockedRowPadding;
			// The destination skips its own row padding, which can differ from the source's.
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
                int b1 = (int)bytes[n++] & 0xFF;
                int b2 = ((int)bytes[n++] & 0xFF) << 8;
                int value = b2 | b1;
                image.setRGB(offsetX + x, offsetY + y, convertSample(value));
            }
            n += lockedRowPadding;
        }
	}
	
	/**
	 * Only writeToImage calls this, once per pixel. Its result goes straight to setRGB, so it must
	 * be a complete ARGB int.
	 */
	protected abstract int convertSample(int value);
}
