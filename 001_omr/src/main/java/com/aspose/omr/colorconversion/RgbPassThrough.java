/*
 * Hands RGB data to the encoder unchanged, declaring 24-bit RGB as the pixel format. Block data is
 * copied byte for byte. Int pixels are unpacked as 0xRRGGBB into three bytes each, with the top
 * byte dropped.
 */
package com.aspose.omr.colorconversion;

import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.jpeg6.BaseJpegEncoder;

public class RgbPassThrough extends BaseJpegEncoder {
	public RgbPassThrough(ByteTransform target) {
		super.delegate = target;
		super.parameters = PixelFormat.getRgb24BppDefault();
	}

	@Override
	protected void writeBlock(byte[] sourceBuffer, byte[] targetBuffer) {
		// Copies exactly sourceBuffer.length bytes, so the target must be at least as long as the
		// source.
		System.arraycopy(sourceBuffer, 0, targetBuffer, 0, sourceBuffer.length);
	}

	@Override
	protected byte[] toBytes(int[] sourceBuffer) {
		byte[] targetBuffer = new byte[sourceBuffer.length * 3];
		int pixel;
		int j = 0;
		// fill buffer by color components (Red, Green, Blue)
		for (int i = 0; i < sourceBuffer.length; i++) {
			pixel = sourceBuffer[i];
			targetBuffer[j++] = (byte) ((pixel >> 16) & 0xFF);
			targetBuffer[j++] = (byte) ((pixel >> 8) & 0xFF);
			targetBuffer[j++] = (byte) (pixel & 0xFF);
		}
		return targetBuffer;
	}
}
