/*
 * Abstract base for pixel stages that convert colour data before passing it to a byte-level
 * delegate. The create factory picks a concrete converter from the mode, using mode 1 for mode 4
 * when an auxiliary value is set. For modes 2 and 3 it fills in default sRGB and CMYK profiles and
 * loads their bytes. Int pixels are turned into bytes by the subclass before forwarding, and byte
 * pixels are forwarded unchanged; each call passes copies of the rectangle and points.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.filter3.LongMapper;
import com.aspose.omr.imaging4.ColorProfiles;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.StreamUtils;
import com.aspose.omr.colorconversion.CmykConverter;
import com.aspose.omr.colorconversion.CmykInverter;
import com.aspose.omr.colorconversion.RgbPassThrough;
import com.aspose.omr.colorconversion.RgbToYccConverter;
import com.aspose.omr.colorconversion.YccToRgbConverter;
import com.aspose.omr.codec.JpegParams;

public abstract class BaseJpegEncoder implements IntTransform, LongMapper, ByteTransform
{
	protected ByteTransform delegate;
	protected PixelFormat parameters;

	public static BaseJpegEncoder create(ByteTransform output, JpegParams parameters)
	{
		JpegParams params = parameters;
		int mode = params.getMode();
		BaseJpegEncoder encoder = null;
		// Example: mode 4 with an auxiliary value set takes case 1 and builds an
		// RgbToYccConverter, while mode 4 without one takes case 4.
		switch ((mode == 4 && params.getAuxiliary() != null) ? 1 : mode)
		{
		case 0:
			encoder = new YccToRgbConverter(output);
			break;
		case 1:
			encoder = new RgbToYccConverter(output);
			break;
		case 2:
			// ensureTables writes defaults into params itself, so the caller's JpegParams keep
			// those profiles afterwards.
			ensureTables(params);

			// Profile bytes are loaded only after ensureTables, so neither profile is null here.
			ByteStream rgb = params.getSrgbProfile() != null ? StreamUtils.readStreamBytes(params.getSrgbProfile().getTarget(), true) : null;
			ByteStream cmyk = params.getCmykProfile() != null ? StreamUtils.readStreamBytes(params.getCmykProfile().getTarget(), true) : null;

			encoder = new CmykConverter(output, rgb, cmyk);
			break;
		case 3:
			ensureTables(params);

			rgb = params.getSrgbProfile() != null ? StreamUtils.readStreamBytes(params.getSrgbProfile().getTarget(), true) : null;
			cmyk = params.getCmykProfile() != null ? StreamUtils.readStreamBytes(params.getCmykProfile().getTarget(), true) : null;

			encoder = new CmykInverter(output, rgb, cmyk);
			break;
		case 4:
			encoder = new RgbPassThrough(output);
			break;
		default:
			// Any mode outside 0..4 is rejected.
			throw new ArgumentOutOfRangeException();
		}

		return encoder;
	}

	@Override
	public final void transform(IntRectangle rectangle, int[] array, Point2 origin, Point2 point)
	{
		// Int pixels are converted by the subclass's toBytes before the delegate sees them.
		byte[] dst = toBytes(array);

		delegate.transform(rectangle.copy(), dst, origin.copy(), point.copy());
	}

	@Override
	public final void transform(IntRectangle rectangle, byte[] buffer, Point2 origin, Point2 point)
	{
		delegate.transform(rectangle.copy(), buffer, origin.copy(), point.copy());
	}

	@Override
	public final void transform(IntRectangle rectangle, byte[] array, Point2 origin, Point2 point, LoadOptions sourceInfo)
	{
		// The overload that carries load options is unsupported on every encoder.
		throw new NotSupportedException();
	}

	@Override
	public final long map(long size)
	{
		// Returns size times (3 + channel count); for example, 100 with 1 channel gives 400. This
		// class never assigns parameters, so a subclass must set it before map is called.
		return size * (3 + parameters.getChannelCount());
	}

	protected abstract void writeBlock(byte[] src, byte[] dst);

	protected abstract byte[] toBytes(int[] data);

	private static void ensureTables(JpegParams parameters)
	{
		if (parameters.getSrgbProfile() == null)
		{
			parameters.setSrgbProfile(ColorProfiles.getSrgbProfile());
		}

		if (parameters.getCmykProfile() == null)
		{
			parameters.setCmykProfile(ColorProfiles.getCmykProfile());
		}
	}
}
