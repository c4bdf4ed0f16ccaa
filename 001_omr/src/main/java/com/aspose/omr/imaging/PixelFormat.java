package com.aspose.omr.imaging;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * Describes a pixel layout. Equality and hashing use only the built name, so colorType and
 * bitsPerPixel count only through the label.
 */
public class PixelFormat
{
	private final int[] channelBits;
	private final int bitsPerPixel;
	private String name;
	private final int colorType;

	private PixelFormat(int[] channelBits, int bitsPerPixel, int colorType, String name)
	{
		this.colorType = colorType;
		// Stored without copying. The factories pass fresh arrays, and getChannelBits hands out
		// copies, so the layout cannot change afterwards.
		this.channelBits = channelBits;
		this.bitsPerPixel = bitsPerPixel;
		// this.name is still unset here; the label and then the channel widths are appended to it.
		this.name = StringHelper.concat(this.name, StringHelper.concat(new String[]{name, ", used channels: "}));
		int i = 0;
		for(;
		i < this.channelBits.length;
		i++){
			this.name = StringHelper.concat(this.name, TypeUtil.toText(this.channelBits[i]));
			// Commas go between widths only, with none after the last.
			if (i < channelBits.length - 1)
			{
				this.name = StringHelper.concat(this.name, TypeUtil.toText(','));
			}
		}
	}

	/// <summary>
	/// 32-bit ARGB (4 channels, 8-bits per channel)
	/// </summary>
	public static PixelFormat rgb32Bpp()
	{
		// Each factory call returns a new instance, so compare formats with equals or areEqual
		// rather than ==.
		return new PixelFormat(new int[]{8, 8, 8, 8}, 32, 1, "Rgb32Bpp");
	}

	/// <summary>
	/// 32-bit CMYK (4 channels, 8-bits per channel)
	/// </summary>
	public static PixelFormat cmyk()
	{
		return new PixelFormat(new int[]{8, 8, 8, 8}, 32, 4, "CMYK");
	}

	/// <summary>
	/// 24-bit RGB (3 channels, 8-bits per channel)
	/// </summary>
	public static PixelFormat rgb24Bpp()
	{
		return new PixelFormat(new int[]{8, 8, 8}, 24, 1, "Rgb24Bpp");
	}

	/// <summary>
	/// 16-bit RGB (5-bits per color channel + 1 extra bit)
	/// </summary>
	public static PixelFormat rgb16Bpp555()
	{
		// Channel widths 5+5+5+1 add up to the 16 bits per pixel.
		return new PixelFormat(new int[]{5, 5, 5, 1}, 16, 1, "Rgb16Bpp555");
	}

	/// <summary>
	/// 8-bit indexed (1 channel, 8-bits per channel)
	/// </summary>
	public static PixelFormat indexed8Bpp()
	{
		return new PixelFormat(new int[]{8}, 8, 1, "RgbIndexed8Bpp");
	}

	/// <summary>
	/// 4-bit indexed (1 channel, 4-bits per channel)
	/// </summary>
	public static PixelFormat indexed4Bpp()
	{
		return new PixelFormat(new int[]{4}, 4, 1, "RgbIndexed4Bpp");
	}

	/// <summary>
	/// 2-bit indexed (1 channel, 2-bits per channel)
	/// </summary>
	public static PixelFormat indexed2Bpp()
	{
		return new PixelFormat(new int[]{2}, 2, 1, "RgbIndexed2Bpp");
	}

	/// <summary>
	/// 1-bit indexed (1 channel, 1-bits per channel)
	/// </summary>
	public static PixelFormat indexed1Bpp()
	{
		return new PixelFormat(new int[]{1}, 1, 1, "RgbIndexed1Bpp");
	}

	/// <summary>
	/// Color type.
	/// </summary>
	public int getColorType()
	{
		return colorType;
	}

	/// <summary>
	/// Number of bits in one pixel.
	/// </summary>
	public int getBitsPerPixel()
	{
		return bitsPerPixel;
	}

	/// <summary>
	/// Number of channels in one pixel.
	/// </summary>
	public int getComponentCount()
	{
		return channelBits.length;
	}

	/// <summary>
	/// Number of bits per channel in one pixel.
	/// </summary>
	public int[] getChannelBits()
	{
		int[] result = new int[this.channelBits.length];
		System.arraycopy(this.channelBits, 0, result, 0, this.channelBits.length);
		return result;
	}

	/// <summary>
	/// 24-bit YCbCr (3 channels, 8-bits per channel)
	/// </summary>
	public static PixelFormat yCbCr()
	{
		return new PixelFormat(new int[]{8, 8, 8}, 24, 3, "YCbCr");
	}

	/// <summary>
	/// Creates new grayscale format.
	/// </summary>
	public static PixelFormat grayscale()
	{
		return new PixelFormat(new int[]{8}, 8, 0, "Grayscale");
	}

	/// <summary>
	/// 32-bit YCCK (4 channels, 8-bits per channel)
	/// </summary>
	public static PixelFormat ycck()
	{
		return new PixelFormat(new int[]{8, 8, 8, 8}, 32, 5, "YCCK");
	}

	/// <summary>
	/// Represent 32 bit RGBA pixel format with alpha channel.
	/// </summary>
	public static PixelFormat rgba32Bpp()
	{
		return new PixelFormat(new int[]{8, 8, 8, 8}, 32, 2, "RGBA32Bpp");
	}

	/// <summary>
	/// Represent 24 bit RGB pixel format without alpha channel.
	/// </summary>
	public static PixelFormat rgb24BppAlt()
	{
		// Same channels and bit count as rgb24Bpp but a different colorType and label, so the two
		// formats are not equal.
		return new PixelFormat(new int[]{8, 8, 8}, 24, 2, "RGB24Bpp");
	}

	/// <summary>
	/// Represent 16 bits grayscale and alpha pixel format.
	/// </summary>
	public static PixelFormat grayscaleAlpha16Bpp()
	{
		// Shares colorType 0 with grayscale but has two 8-bit channels.
		return new PixelFormat(new int[]{8, 8}, 16, 0, "GrayscaleAlpha16Bpp");
	}

	/// <summary>
	/// Compares values
	/// </summary>
	/// <param name="a">First object to compare</param>
	/// <param name="b">Second object to compare</param>
	/// <return><c>true</c> if first object are not equals to second.</return>
	public static boolean areNotEqual(PixelFormat a, PixelFormat b)
	{
		return !areEqual(a, b);
	}

	/// <summary>
	/// Compares values
	/// </summary>
	/// <param name="a">First object to compare</param>
	/// <param name="b">Second object to compare</param>
	/// <return><c>true</c> if first object are equals to second.</return>
	public static boolean areEqual(PixelFormat a, PixelFormat b)
	{
		boolean result = false;
		// Two nulls are equal; one null and one instance are not.
		if (!ObjectHelper.referenceEquals(a, null) && !ObjectHelper.referenceEquals(b, null))
		{
			result = StringHelper.areEqual(a.name, b.name);
		}
		else if (ObjectHelper.referenceEquals(a, null) && ObjectHelper.referenceEquals(b, null))
		{
			result = true;
		}
		return result;
	}

	/// <summary>
	/// Compares values
	/// </summary>
	/// <param name="obj">Object to compare</param>
	/// <return><c>true</c> if defined object is equals to current object. </return>
	@Override
	public boolean equals(Object obj)
	{
		boolean result = false;
		if (TypeUtil.isInstance(obj, PixelFormat.class))
		{
			result = StringHelper.areEqual(((PixelFormat) obj).name, this.name);
		}
		return result;
	}

	/// <summary>
	/// Returns a hash code for this object.
	/// </summary>
	/// <return>A hash code for this object</return>
	@Override
	public int hashCode()
	{
		// Hashes the same name that equals compares, which keeps the two consistent.
		return this.name.hashCode();
	}

	/// <summary>
	/// This method determine visual name of pixel format
	/// </summary>
	@Override
	public String toString()
	{
		return this.name;
	}
}
