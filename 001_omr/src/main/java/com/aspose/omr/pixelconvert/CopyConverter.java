package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Copies pixels unchanged; source and destination share one pixel format.
 */
public final class CopyConverter extends PixelConverter
{
	private final boolean isByteAligned;

	/// <summary>
	/// Creates CopyConverter instance. </summary>
	/// <param name="firstByteIndex"> first byte of pixel in the row. </param>
	/// <param name="lastByteIndex"> last byte of pixel in the rows. </param>
	/// <param name="lastDestByteIndex"> last destination byte index. </param>
	/// <param name="pixelFormat"> source and destination format. </param>
	/// <param name="destBpp"> destination Bits per pixel. </param>
	public CopyConverter(int firstByteIndex, int lastByteIndex, int lastDestByteIndex, Rectangle2 rowsRect,
			int destBpp, PixelFormat pixelFormat)
	{
		super(firstByteIndex, lastByteIndex, lastDestByteIndex, pixelFormat, rowsRect.getBounds(), pixelFormat, destBpp);
		// When source and destination rows have equal size, rows may be copied as one block.
		this.isByteAligned = (destLineSize == srcLineSize);

	}

	/// <summary>
	/// converts pixels of single rows.
	/// </summary>
	/// <param name="src"> data rows to convert. </param>
	/// <param name="srcOffset"> offset to first source byte. </param>
	/// <param name="srcBitOffset"> bit offset to first source byte. </param>
	/// <param name="width"> pixel width to convert. </param>
	/// <param name="height"> pixel height to convert. </param>
	/// <param name="dest"> destination buffer to store data. </param>
	/// <param name="destOffset"> offset in destination buffer. </param>
	/// <param name="destStride"> width of destination pixels in bytes. </param>
	@Override
	protected void convertRow(byte[] src, int srcOffset, int srcBitOffset, int width, int height, byte[] dest,
			int destOffset, int destStride)
	{
		// Index of the last source byte touched, treating width * srcComponentCount as bits. Bit
		// offset 0, width 10 and count 24 give 29.
		int sourceno = (srcBitOffset + (width * srcComponentCount - 1)) / 8;

		// A single copy of destStride * height bytes is used only when the rows start on a byte,
		// end at lastDestByteIndex and have matching sizes.
		if (isByteAligned && height > 1 && (srcBitOffset / 8) == 0 && sourceno == lastDestByteIndex)
		{
			// copy whole image
			System.arraycopy(src, srcOffset, dest, destOffset, destStride * height);
			return;
		}

		// copy row by row
		int copyWidth = sourceno - (srcBitOffset / 8) + 1;
		int srcStartPtr = srcOffset;

		for (int line = 0; line < height; line++, srcStartPtr += srcLineSize)
		{
			int destStartPtr = destOffset + line * destStride;

			System.arraycopy(src, srcStartPtr, dest, destStartPtr, copyWidth);
		}
	}
}
