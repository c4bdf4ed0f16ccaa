/*
 * Converts packed RGB rows to four bytes per pixel through an ICC color transform. The constructor
 * chains the source profile and then the target profile, substituting the built-in sRGB or SWOP
 * profile when adding either one raises ProfileException. packRows then sends each pixel through
 * that transform and repacks the four resulting components.
 */
package com.aspose.omr.colorconv;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.icc.ColorTransform;
import com.aspose.omr.icc.ProfileException;
import com.aspose.omr.imaging.IccProfiles;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.jpeg.ImageWriter2;
import com.aspose.omr.palette.ByteRenderer;

public class ProfileCmykConverter extends ImageWriter2 {
	private final ColorTransform transform;

	public ProfileCmykConverter(ByteRenderer sink, ByteStream sourceProfile, ByteStream targetProfile) {
		this.sink = sink;

		buffer = PixelFormat.ycck();

		transform = new ColorTransform();
		try {
			transform.addProfile(sourceProfile);
		} catch (ProfileException pe) {
			transform.addProfile(IccProfiles.getSrgbProfile().getSourceStream());
		}

		try {
			transform.addProfile(targetProfile);
		} catch (ProfileException pe) {
			transform.addProfile(IccProfiles.getSwopProfile().getSourceStream());
		}
	}

	@Override
	protected void packRows(int[] values, byte[] buffer) {
		int idx = 0;
		for (int col = 0; col < values.length; col += 1) {
			int v = values[col];
			byte r = (byte) ((v & 0x00ff0000) >> 16), g = (byte) ((v & 0x0000ff00) >> 8), b = (byte) (v & 0x000000ff);

			// Channels are normalised to 0..1 before the transform, and outData receives four
			// components.
			double[] inData = new double[] { ((double) (r & 0xff)) / 255.0, ((double) (g & 0xff)) / 255.0, ((double) (b & 0xff)) / 255.0 };
			double[] outData = new double[4];
			transform.transform(inData, outData);

			double kk = outData[3] * 255.0;

			// The first three components are clamped to 0..255 and inverted. They are then mixed
			// with the same weights RgbToYccConverter uses and inverted again.
			int cyan = 255 - (int) MathHelper.min(255.0, MathHelper.max(0.0, outData[0] * 255.0));
			int magenta = 255 - (int) MathHelper.min(255.0, MathHelper.max(0.0, outData[1] * 255.0));
			int yellow = 255 - (int) MathHelper.min(255.0, MathHelper.max(0.0, outData[2] * 255.0));

			// For outData (0, 0, 0, 0), cyan, magenta and yellow are all 255. That gives bytes 0,
			// 127, 127 and 255, because the second and third weight sets cancel and leave 128.
			buffer[idx] = (byte) (255 - (MathHelper.max(0.0, MathHelper.min(255.0, cyan * 0.299 + magenta * 0.587 + yellow * 0.114))));
			buffer[idx + 1] = (byte) (255 - MathHelper.max(0.0, MathHelper.min(255.0, 128 - 0.16874 * cyan - 0.33126 * magenta + 0.5 * yellow)));
			buffer[idx + 2] = (byte) (255 - MathHelper.max(0.0, MathHelper.min(255.0, 128 + 0.5 * cyan - 0.41869 * magenta - 0.08131 * yellow)));
			buffer[idx + 3] = (byte) MathHelper.max(MathHelper.min(255.0 - kk, 255.0), 0.0);

			idx += 4;
		}
	}
}
