/*
 * Decodes four-byte pixels stored as r, g, b, a from the locked bitmap. writeToRaster writes into
 * the data buffer from getDataOffset, in a layout chosen by the buffer type. writeToImage sets
 * each pixel on the image at the lock offset and forces full alpha for one pixel format.
 */
package com.aspose.omr.raster2;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.bitmap3.LockInfo;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

/**
 * Handles decoding operations for RGBA 32bits per pixel
 * 
 * 
 */
@Deprecated
public class Rgba32Decoder extends ImageDecoder
{
	public Rgba32Decoder(Bitmap bitmap, LockInfo lockInfo, LockedBitmap lockedBitmap)
	{
		super(bitmap, lockInfo, lockedBitmap);
	}

	@Override
	protected void writeToRaster()
	{
		final DataBuffer buffer = getDataBuffer2();
		// Byte buffers take four elements per pixel in a, r, g, b order; other buffers take one
		// packed int with a in the top byte and r in the low byte.
		final boolean byteBuffer = (buffer.getDataType() == DataBuffer.TYPE_BYTE);

		final byte[] bytes = getBytes();

		int src = 0;
		int dst = getDataOffset();
		int rowPadding = getRowPadding();

		for (int y = 0; y < lockedHeight; y++)
		{
			for (int x = 0; x < lockedWidth; x++)
			{
				int r = bytes[src++] & 0xFF;
				int g = bytes[src++] & 0xFF;
				int b = bytes[src++] & 0xFF;
				int a = bytes[src++] & 0xFF;

				if (byteBuffer)
				{
					buffer.setElem(dst++, a);
					buffer.setElem(dst++, r);
					buffer.setElem(dst++, g);
					buffer.setElem(dst++, b);
				}
				else
				{
					buffer.setElem(dst++, (a << 24) | (b << 16) | (g << 8) | r);
				}
			}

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
				int r = bytes[src++] & 0xFF;
				int g = bytes[src++] & 0xFF;
				int b = bytes[src++] & 0xFF;
				int a = bytes[src++] & 0xFF;

				// For pixel format 139273 the fourth byte is still read, keeping src aligned, but
				// is replaced by full opacity.
				if (getPixelFormat() == 139273)
				{
					// no alpha channel
					a = 255;
				}

				image.setRGB(x + offsetX, y + offsetY, (a << 24) | (b << 16) | 
					(g << 8) | r);
			}

			src += lockedRowPadding;
		}

	}
}
