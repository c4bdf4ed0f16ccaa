/*
 * Writes each packed ARGB pixel as four bytes, blue, green, red and then alpha, through a visitor
 * that reads one sample per visit and hands it to writePixel; toBit passes values through
 * unchanged.
 */
package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.RasterAccessor;
import com.aspose.omr.pixel5.ScanlineReader;

/**
 * Writes each ARGB pixel as four bytes in blue, green, red, alpha order.
 */
public class PixelEncoder
	extends AbstractByteWriter
{
	public PixelEncoder(Bitmap bitmap, LockInfo lockInfo)
	{
		super(bitmap, lockInfo);
	}

	@Override
	protected ScanlineReader.PixelVisitor throwInvalidFormat()
	{
		return new ScanlineReader.PixelVisitor()
		{
			@Override
			public void visit(RasterAccessor accessor, PixelStream output)
			{
				// Each visit consumes one packed ARGB sample from the accessor.
				int argb = accessor.readSample();
				writePixel(argb, output);
			}
		};
	}

	@Override
	protected void writePixel(int argb, PixelStream output)
	{
		byte alpha = (byte)((argb >> 24) & 0xff);
		byte red = (byte)((argb >> 16) & 0xff);
		byte green = (byte)((argb >> 8) & 0xff);

		byte blue = (byte)(argb & 0xff);

		// For 0x80FF4020 the bytes written are 0x20, 0x40, 0xFF and 0x80, in that order.
		output.write(blue);
		output.write(green);
		output.write(red);
		output.write(alpha);
	}

	@Override
	protected int toBit(int value)
	{
		return value;
	}
}
