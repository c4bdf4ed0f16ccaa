/*
 * create always builds an ArgbRouteConverter. Its convertRow does one of three things. It hands
 * whole rows to a custom RowTransformer, or it remaps indices through a table built once in the
 * constructor, when both formats are indexed and an index filter is given. Otherwise it walks each
 * pixel, reading ARGB with readPixel and writing it with writePixel. Bit offsets are tracked per
 * pixel, so sub-byte formats share readBits and writeBits.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.imaging.IndexCache;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.RowFilter;
import com.aspose.omr.palette.RowTransformer;

/**
 * Creates the converter between two pixel formats. Pixels go through ARGB: each source pixel is
 * read as an ARGB value and written in the destination format. Color type 0 is grayscale (with
 * alpha when there are two channels), 1 is BGR(A) byte order or palette indices when there is one
 * channel, 2 is RGB(A) byte order. Samples below 8 bits are packed from the high bit down.
 */
public final class PixelConverterFactory
{
	private PixelConverterFactory()
	{
	}

	/**
	 * @param width              The line width in pixels.
	 * @param height             The number of lines.
	 * @param srcLineSize        The source line size in bytes.
	 * @param srcPalette         The source palette, for indexed sources.
	 * @param srcFormat          The source pixel format.
	 * @param rectangle          The area to convert.
	 * @param destPalette        The destination palette, for indexed destinations.
	 * @param destFormat         The destination pixel format.
	 * @param destLineSize       The destination line size in bytes.
	 * @param mode               The dithering mode; the nearest palette entry is always taken.
	 * @param indexedConverter   Maps source indices to destination indices when both are indexed.
	 * @param customConverter    When set, converts the rows instead of the ARGB route.
	 * @param fallbackIndex      The index written into an indexed destination whose palette has
	 *                           no entries.
	 */
	public static PixelConverter create(int width, int height, int srcLineSize, ColorTable srcPalette, PixelFormat srcFormat,
		Rectangle2 rectangle, ColorTable destPalette, PixelFormat destFormat, int destLineSize, int mode,
		RowFilter indexedConverter, RowTransformer customConverter, int fallbackIndex)
	{
		return new ArgbRouteConverter(width, height, srcLineSize, srcPalette, srcFormat, rectangle, destPalette, destFormat,
			destLineSize, indexedConverter, customConverter, fallbackIndex);
	}

	private static boolean isIndexed(PixelFormat format)
	{
		// Color type 1 with one component is indexed; with more components it is BGR(A).
		return format.getColorType() == 1 && format.getComponentCount() == 1;
	}

	private static final class ArgbRouteConverter extends PixelConverter
	{
		private final ColorTable srcPalette;
		private final IndexCache destPalette;
		private final RowTransformer customConverter;
		private final byte[] indexMap;
		private final int fallbackIndex;

		ArgbRouteConverter(int width, int height, int srcLineSize, ColorTable srcPalette, PixelFormat srcFormat, Rectangle2 rectangle,
			ColorTable destPalette, PixelFormat destFormat, int destLineSize, RowFilter indexedConverter,
			RowTransformer customConverter, int fallbackIndex)
		{
			super(width, height, srcLineSize, srcFormat, rectangle, destFormat, destLineSize);
			// A destination palette is required only when rows take the ARGB route into an indexed
			// format; a custom converter does not need one.
			if (customConverter == null && isIndexed(destFormat) && destPalette == null)
			{
				throw new ArgumentNullException("destinationPalette");
			}
			this.srcPalette = srcPalette;
			// writePixel gets destination indices through this wrapper.
			this.destPalette = destPalette == null ? null : new IndexCache(destPalette);
			this.customConverter = customConverter;
			this.fallbackIndex = fallbackIndex;
			// The map is built only when both formats are indexed; it is asked for 1 << bits
			// source entries, e.g. 16 for a 4-bit source.
			this.indexMap = indexedConverter != null && isIndexed(srcFormat) && isIndexed(destFormat)
				? convertIndexed(indexedConverter, srcFormat, destFormat, 1 << srcFormat.getBitsPerPixel(), destPalette.getCount())
				: null;
		}

		@Override
		protected void convertRow(byte[] data, int inputOffset, int realLeft, int width, int height, byte[] outputData, int outputOffset,
			int realStride)
		{
			// The custom converter receives the whole block and both formats; none of the bit
			// bookkeeping below applies.
			if (this.customConverter != null)
			{
				this.customConverter.encodeRow(this.srcColorSpace, data, inputOffset, this.srcLineSize, width, height, this.destColorSpace,
					outputData, outputOffset);
				return;
			}

			int srcBits = this.srcComponentCount;
			int destBits = this.destBitsPerPixel;
			// firstSrcBit is realLeft's offset within its byte, and firstDestBit scales realLeft
			// by destBits / srcBits and keeps the offset within a byte. Example: realLeft 10,
			// srcBits 1 and destBits 4 give firstSrcBit 2 and firstDestBit 40 % 8 = 0.
			int firstSrcBit = realLeft % 8;
			int firstDestBit = (realLeft / srcBits * destBits) % 8;
			for (int y = 0; y < height; y++)
			{
				// Rows advance by srcLineSize on the source and realStride on the destination, and
				// bit offsets restart each row.
				int srcRow = inputOffset + y * this.srcLineSize;
				int destRow = outputOffset + y * realStride;
				for (int x = 0; x < width; x++)
				{
					// bit and destBit are offsets from the row start: bit / 8 picks the byte and
					// bit % 8 the position within it.
					int bit = firstSrcBit + x * srcBits;
					int destBit = firstDestBit + x * destBits;
					if (this.indexMap != null)
					{
						// The mapped index is masked to 0..255, so map entries stored as negative
						// bytes are not sign-extended.
						writeBits(outputData, destRow, destBit, destBits, this.indexMap[readBits(data, srcRow, bit, srcBits)] & 0xFF);
					}
					else
					{
						// The byte address serves whole-byte formats, while row and bit serve
						// sub-byte ones.
						writePixel(outputData, destRow + destBit / 8, destRow, destBit, readPixel(data, srcRow + bit / 8, srcRow, bit));
					}
				}
			}
		}

		private int readPixel(byte[] data, int p, int row, int bit)
		{
			PixelFormat format = this.srcColorSpace;
			int bits = format.getBitsPerPixel();
			int channels = format.getComponentCount();
			switch (format.getColorType())
			{
				case 0:
					// Two-channel gray is read as gray then alpha, and 16-bit gray uses only its
					// first byte. Below that the sample is scaled to 0..255: a 2-bit value of 2
					// gives 2 * 255 / 3 = 170.
					if (channels == 2)
					{
						return ((data[p + 1] & 0xFF) << 24) | gray(data[p] & 0xFF);
					}
					if (bits == 16)
					{
						return 0xFF000000 | gray(data[p] & 0xFF);
					}
					return 0xFF000000 | gray(readBits(data, row, bit, bits) * 255 / ((1 << bits) - 1));
				case 1:
					if (channels == 1)
					{
						int index = readBits(data, row, bit, bits);
						// Without a source palette an index is shown as gray, scaled the same way.
						return this.srcPalette != null ? this.srcPalette.getValue(index) : 0xFF000000 | gray(index * 255 / ((1 << bits) - 1));
					}
					if (bits == 16)
					{
						// 16-bit color is read low byte first as 5-5-5: red from bits 10-14, green
						// from 5-9, blue from 0-4; bit 15 is not read.
						int v = (data[p] & 0xFF) | ((data[p + 1] & 0xFF) << 8);
						return 0xFF000000 | (expand5(v >> 10) << 16) | (expand5(v >> 5) << 8) | expand5(v);
					}
					// Bytes are B, G, R and, only at 32 bits, alpha; other depths are opaque.
					return (bits == 32 ? (data[p + 3] & 0xFF) << 24 : 0xFF000000)
						| ((data[p + 2] & 0xFF) << 16) | ((data[p + 1] & 0xFF) << 8) | (data[p] & 0xFF);
				case 2:
					// Same layout as BGR with red first.
					return (bits == 32 ? (data[p + 3] & 0xFF) << 24 : 0xFF000000)
						| ((data[p] & 0xFF) << 16) | ((data[p + 1] & 0xFF) << 8) | (data[p + 2] & 0xFF);
				default:
					throw new NotSupportedException("The source pixel format is not supported: " + format);
			}
		}

		private void writePixel(byte[] out, int p, int row, int bit, int argb)
		{
			PixelFormat format = this.destColorSpace;
			int bits = format.getBitsPerPixel();
			int channels = format.getComponentCount();
			int a = (argb >>> 24) & 0xFF;
			int r = (argb >> 16) & 0xFF;
			int g = (argb >> 8) & 0xFF;
			int b = argb & 0xFF;
			switch (format.getColorType())
			{
				case 0:
				{
					// Integer luma with weights in thousandths, where + 500 rounds to nearest:
					// pure red gives (76245 + 500) / 1000 = 76.
					int luma = (r * 299 + g * 587 + b * 114 + 500) / 1000;
					if (channels == 2)
					{
						out[p] = (byte) luma;
						out[p + 1] = (byte) a;
					}
					else if (bits == 16)
					{
						// The 8-bit luma goes into both bytes, so either byte order reads as luma
						// * 257.
						out[p] = (byte) luma;
						out[p + 1] = (byte) luma;
					}
					else
					{
						// Sub-byte gray keeps the top bits: luma 200 at 2 bits gives 200 >> 6 = 3.
						writeBits(out, row, bit, bits, luma >> (8 - bits));
					}
					return;
				}
				case 1:
					if (channels == 1)
					{
						// Every pixel gets fallbackIndex when the palette is empty; otherwise the
						// index comes from IndexCache.indexOfValue.
						writeBits(out, row, bit, bits, this.destPalette.getCount() == 0 ? this.fallbackIndex : this.destPalette.indexOfValue(argb));
					}
					else if (bits == 16)
					{
						// Inverse of the 5-5-5 read: each channel keeps its top 5 bits and the
						// word is stored low byte first, so white becomes 0x7FFF.
						int v = ((r >> 3) << 10) | ((g >> 3) << 5) | (b >> 3);
						out[p] = (byte) v;
						out[p + 1] = (byte) (v >> 8);
					}
					else
					{
						// B, G, R order, with alpha added only at 32 bits.
						out[p] = (byte) b;
						out[p + 1] = (byte) g;
						out[p + 2] = (byte) r;
						if (bits == 32)
						{
							out[p + 3] = (byte) a;
						}
					}
					return;
				case 2:
					out[p] = (byte) r;
					out[p + 1] = (byte) g;
					out[p + 2] = (byte) b;
					if (bits == 32)
					{
						out[p + 3] = (byte) a;
					}
					return;
				default:
					throw new NotSupportedException("The destination pixel format is not supported: " + format);
			}
		}

		private static int gray(int v)
		{
			// Copies v into red, green and blue with alpha 0; callers OR in their own alpha.
			return (v << 16) | (v << 8) | v;
		}

		private static int expand5(int v)
		{
			v &= 0x1F;
			// Copies the top 3 bits into the low ones, so 31 maps to 255 and 0 stays 0.
			return (v << 3) | (v >> 2);
		}

		private static int readBits(byte[] data, int row, int bit, int bits)
		{
			if (bits >= 8)
			{
				// At 8 bits or more only the single byte at bit / 8 is read.
				return data[row + bit / 8] & 0xFF;
			}
			// Samples are packed from the high bit: 2 bits at offset 2 give shift 8 - 2 - 2 = 4,
			// taking bits 5 and 4.
			int shift = 8 - bits - bit % 8;
			return ((data[row + bit / 8] & 0xFF) >> shift) & ((1 << bits) - 1);
		}

		private static void writeBits(byte[] out, int row, int bit, int bits, int value)
		{
			if (bits >= 8)
			{
				out[row + bit / 8] = (byte) value;
				return;
			}
			int shift = 8 - bits - bit % 8;
			int mask = ((1 << bits) - 1) << shift;
			int p = row + bit / 8;
			// Only the sample's bits change; neighbouring samples in the same byte are kept, so
			// the output need not be cleared first.
			out[p] = (byte) ((out[p] & ~mask) | ((value << shift) & mask));
		}
	}
}
