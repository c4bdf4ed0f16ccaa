/*
 * Decodes pixels with three 16-bit channels, six bytes each, from the locked bitmap. writeToRaster
 * copies the full 16-bit r, g and b values into consecutive data buffer elements starting at
 * getDataOffset. writeToImage reduces each channel to 8 bits and sets opaque pixels on the image
 * at the lock offset.
 */
package com.aspose.omr.raster2;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.imaging.ImageStreams;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

/**
 * Handles decoding operations for 16BPP-RGB per pixel
 * 
 * 
 */
@Deprecated
public class Rgb48Decoder extends ImageDecoder
{
	public Rgb48Decoder(Bitmap bitmap, LockInfo lockInfo, LockedBitmap lockedBitmap)
	{
		super(bitmap, lockInfo, lockedBitmap);
	}

	@Override
	protected void writeToRaster()
	{
		final DataBuffer buffer = getDataBuffer2();
		final byte[] bytes = getBytes();

		int src = 0;
		int dst = getDataOffset();
		int rowPadding = getRowPadding();

		for (int y = 0; y < lockedHeight; y++)
		{
			for (int x = 0; x < lockedWidth; x++)
			{
				// Each channel is two little-endian bytes; bytes 0x34 then 0x12 give r = 0x1234.
				int r = ((bytes[src + 1] & 0xFF) << 8) | (bytes[src] & 0xFF);
				int g = ((bytes[src + 3] & 0xFF) << 8) | (bytes[src + 2] & 0xFF);
				int b = ((bytes[src + 5] & 0xFF) << 8) | (bytes[src + 4] & 0xFF);

				buffer.setElem(dst++, r);
				buffer.setElem(dst++, g);
				buffer.setElem(dst++, b);

				src += 6;
			}

			// Source and destination rows skip separate paddings: lockedRowPadding counts bytes,
			// getRowPadding counts buffer elements.
			src += lockedRowPadding;
			dst += rowPadding;
		}
	}

	@Override
	protected void writeToImage()
	{
		final BufferedImage image = getBitmap();
		final byte[] bytes = getBytes();

		int src = 0;

		for (int y = 0; y < lockedHeight; y++)
		{
			for (int x = 0; x < lockedWidth; x++)
			{
				int r = ((bytes[src + 1] & 0xFF) << 8) | (bytes[src] & 0xFF);
				int g = ((bytes[src + 3] & 0xFF) << 8) | (bytes[src + 2] & 0xFF);
				int b = ((bytes[src + 5] & 0xFF) << 8) | (bytes[src + 4] & 0xFF);

				// Each 16-bit value passes through ImageStreams.narrow and is masked to 8 bits
				// before packing.
				r = ImageStreams.narrow(r) & 0xFF;
				g = ImageStreams.narrow(g) & 0xFF;
				b = ImageStreams.narrow(b) & 0xFF;

				// no alpha channel
				int argb = 0xFF000000 | r | (g << 8) | (b << 16);

				image.setRGB(x + offsetX, y + offsetY, argb);

				src += 6;
			}

			src += lockedRowPadding;
		}
	}
}
