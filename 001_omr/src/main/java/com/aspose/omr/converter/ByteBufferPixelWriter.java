package com.aspose.omr.converter;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.pixel5.ScanlineReader;

import java.awt.image.DataBufferByte;

/**
 * Copies the locked pixels of the image buffer into a byte array, moving the
 * first byte of every four-byte pixel to its end.
 */
public class ByteBufferPixelWriter extends PixelEncoder
{
	public ByteBufferPixelWriter(Bitmap bitmap, LockInfo lockInfo)
	{
		super(bitmap, lockInfo);
	}

	@Override
	protected void readPixels(byte[] scanline)
	{
		DataBufferByte displayBuffer =
			(DataBufferByte)getDataBuffer2();
		byte[] bytes = displayBuffer.getData();
		// When the lock starts at the origin and covers the full width, lockedHeight equals the
		// bitmap height and the output rows have no padding, the rows are contiguous and are
		// converted in one pass.
		if (offsetX == 0 && offsetY == 0 && lockedWidth == getBitmap().getWidth() && lockedHeight == getBitmap().getHeight() && lockedRowPadding == 0)
		{
			swizzleBytes(bytes, scanline, 0, 0, lockedWidth * lockedHeight);
			return;
		}
		// Source rows use the full bitmap width at four bytes per pixel. With width 100, offsetX
		// 10 and offsetY 2, copying starts at byte 40 + 800 = 840.
		int fullRow = getBitmap().getWidth() * 4;
		int targetRow = lockedWidth * 4;
		int fullIndex = offsetX * 4 + offsetY * fullRow;
		int targetIndex = 0;
		for (int y = 0; y < lockedHeight; y++)
		{
			swizzleBytes(bytes, scanline, fullIndex, targetIndex, lockedWidth);
			fullIndex += fullRow;
			targetIndex += lockedRowPadding + targetRow;
		}
	}

	/**
	 * Bytes b0 b1 b2 b3 of each pixel become b1 b2 b3 b0, one pixel at a time.
	 */
	private void swizzleBytes(byte[] input, byte[] output, int inputOffset, int outputOffset, int pixelCount)
	{
		for (int i = 0; i < pixelCount; i++)
		{
			output[outputOffset] = input[inputOffset + 1];
			output[outputOffset + 1] = input[inputOffset + 2];
			output[outputOffset + 2] = input[inputOffset + 3];
			output[outputOffset + 3] = input[inputOffset];
			inputOffset += 4;
			outputOffset += 4;
		}
	}

	/**
	 * Rows are copied directly in readPixels, so this writer has no per-pixel visitor and asking
	 * for one throws.
	 */
	@Override
	protected ScanlineReader.PixelVisitor throwInvalidFormat()
	{
		throw new InvalidOperationException("This method must not be called!");
	}
}
