/*
 * Turns ARGB pixel rows into TIFF sample bytes. createPacker reads the bit depths, photometric
 * value, predictor and palette from the options and returns one PackerBase subclass, or throws
 * when the combination is not handled. PackerBase.write cuts the incoming pixels into slices that
 * fit its strip buffer. It calls the subclass packSamples to encode each slice at bufferPos and
 * bitPos, and hands full strips to a FrameProcessor through processRow and advance. The delta
 * packers keep the previous pixel's bytes between calls and clear them at the end of each row.
 */
package com.aspose.omr.ccitt;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayHelper;
import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.exceptions2.EnumValueException;
import com.aspose.omr.tiff2.BufferFrame;
import com.aspose.omr.imaging.BufferUtils;
import com.aspose.omr.imaging.CmykColor;
import com.aspose.omr.imaging.ColorConverter;
import com.aspose.omr.imaging.GrayscalePalettes;
import com.aspose.omr.imaging.IndexedPalette;
import com.aspose.omr.imaging.NumberBytes;
import com.aspose.omr.tiff3.TiffOptions;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.FrameProcessor;

import java.awt.Color;

public abstract class PixelPacker extends BufferFrame {
	protected PixelPacker(TiffOptions settings, int width, int height) {
		super(settings, width, height);
	}

	/**
	 * Only one, three, or four or more samples per pixel are handled. Any other count, or a depth
	 * not matched below, leaves packer null and ends in the exception at the bottom. The delta
	 * packers are built without rowsPerStrip and always use one row per strip.
	 */
	protected static PackerBase createPacker(final TiffOptions settings, final int width, final int height,
			final int rowsPerStrip) {
		int predictor = settings.getPredictor();

		PackerBase packer = null;

		int[] samplePrecisions = settings.getBitsPerSample();
		int bitsPerPixel = settings.getBitsPerPixel();

		if (samplePrecisions == null) {
			throw new ArgumentException("TiffImageException: The bits per sample are not specified");
		}

		int photometric = settings.getPhotometric();
		if (samplePrecisions.length == 1) {

			ColorTable palette = settings.getPalette();

			// Photometric 3 needs a palette from the options; every other value gets a table built
			// here from the bit depth.
			if (photometric == 3 && palette == null) {
				throw new ArgumentException("TiffImageException: The palette is not defined for palettized tiff image.");
			}
			if (photometric != 3) {
				switch (samplePrecisions[0]) {
				// For one bit, photometric 1 maps index 0 to black and 1 to white; any other value
				// swaps them, so index 0 is white.
				case 1:
					if (photometric != 1) {
						palette = new IndexedPalette(new int[] { Color.WHITE.getRGB(), Color.BLACK.getRGB() });
					} else {
						palette = new IndexedPalette(new int[] { Color.BLACK.getRGB(), Color.WHITE.getRGB() });
					}
					break;
				case 4:
					palette = GrayscalePalettes.create4Bit(photometric == 0);
					break;
				// 16-bit grayscale reuses the 8-bit table. Depths other than 1, 4, 8 and 16 keep
				// the palette read from the options.
				case 8:
				case 16:
					palette = GrayscalePalettes.create8Bit(photometric == 0);
					break;
				}
			}

			// With predictor 2, only 8-bit indices are delta encoded; any other depth leaves
			// packer null.
			if (predictor == 2) {
				if ((samplePrecisions[0] & 0xFFFF) == 8) {
					packer = new Palette8DeltaPacker(width, height, palette);
				}
			} else {
				switch (samplePrecisions[0]) {
				case 1:
					packer = new Palette1Packer(width, height, rowsPerStrip, palette);
					break;
				case 4:
					packer = new Palette4Packer(width, height, rowsPerStrip, palette);
					break;
				case 8:
					packer = new Palette8Packer(width, height, rowsPerStrip, palette);
					break;
				case 16:
					// Palettized 16-bit images use Palette16Packer and the others use
					// Direct16Packer; both write each pixel's table index as two bytes.
					if (photometric == 3) {
						packer = new Palette16Packer(width, height, rowsPerStrip, palette);
						break;
					}

					packer = new Direct16Packer(width, height, rowsPerStrip, palette);
					break;
				}
			}
		} else if (samplePrecisions.length == 3) {
			// Three samples are accepted only when each one is 8 bits.
			if ((samplePrecisions[0] & 0xFFFF) == 8 && (samplePrecisions[1] & 0xFFFF) == 8
					&& (samplePrecisions[2] & 0xFFFF) == 8) {
				if (predictor == 2) {
					packer = new Rgb24DeltaPacker(width, height);
				} else {
					packer = new Rgb24Packer(width, height, rowsPerStrip);
				}
			}
		} else if (samplePrecisions.length >= 4) {
			// Four or more samples must all be 8 bits. Photometric 5 is checked first and selects
			// CMYK even when predictor is 2. Otherwise predictor 2 selects the RGBA delta packer
			// and anything else the plain channel packer.
			boolean all8Bits = true;
			for (int precision : samplePrecisions) {
				if ((precision & 0xFFFF) != 8) {
					all8Bits = false;
					break;
				}
			}

			if (all8Bits) {
				if (photometric == 5) {
					packer = new CmykPacker(width, height, rowsPerStrip);
				} else if (predictor == 2) {
					packer = new Rgba32DeltaPacker(width, height, bitsPerPixel, samplePrecisions.length);
				} else {
					packer = new ChannelPacker(width, height, rowsPerStrip, samplePrecisions.length, bitsPerPixel);
				}
			}
		}

		// Lists every depth in the message; for example, bits {16, 16} give "TiffImageException:
		// Unsupported bits per sample 16, 16 count."
		if (packer == null) {
			String error = "TiffImageException: Unsupported bits per sample ";
			for (int idx = 0; idx < samplePrecisions.length; ++idx) {
				error = StringHelper.concat(error, TypeUtil.intToString(samplePrecisions[idx]));
				if (idx < samplePrecisions.length - 1) {
					error = StringHelper.concat(error, ", ");
				}
			}

			error = StringHelper.concat(error, " count.");

			throw new InvalidOperationException(error);
		}

		return packer;
	}

	/**
	 * Each index is cut to its low 16 bits and written as the two bytes returned by
	 * BitConverter.getBytesUInt16.
	 */
	private static class Palette16Packer extends PackerBase {
		private final ColorTable palette;

		public Palette16Packer(final int columns, final int rows, final int rowsPerStrip,
				final ColorTable palette) {
			super(columns, rows, rowsPerStrip, 16);

			if (palette == null) {
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		@Override
		protected void packSamples(final int[] values, int start, int length) {
			for (int idx = 0; idx < length; ++idx) {
				ArrayHelper.copy(BitConverter.getBytesUInt16(this.palette.indexOfValue(values[start++]) & 0xFFFF), 0,
						this.buffer, this.bufferPos, 2);
				this.bufferPos += 2;
			}
		}
	}

	/**
	 * Same output as Palette16Packer, but NumberBytes.writeUnsigned16 writes the two bytes
	 * straight into the buffer at bufferPos.
	 */
	private static class Direct16Packer extends PackerBase {
		private final ColorTable palette;

		public Direct16Packer(final int columns, final int rows, final int rowsPerStrip,
				final ColorTable palette) {
			super(columns, rows, rowsPerStrip, 16);

			if (palette == null) {
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		@Override
		protected void packSamples(final int[] values, int start, int length) {
			for (int j = 0; j < length; ++j) {
				NumberBytes.writeUnsigned16(this.palette.indexOfValue(values[start++]) & 0xFFFF, this.buffer,
						this.bufferPos);
				this.bufferPos += 2;
			}
		}
	}

	/**
	 * Writes each 8-bit palette index minus the previous index on the row, wrapping modulo 256;
	 * value holds the previous index across calls.
	 */
	private static class Palette8DeltaPacker extends PackerBase {
		private final ColorTable palette;
		private byte value;

		public Palette8DeltaPacker(int width, int height, ColorTable palette) {
			super(width, height, 1, 8);
			if (palette == null) {
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		@Override
		protected void packSamples(int[] pixels, int start, int count) {
			for (int i = 0; i < count; ++i) {
				byte v = (byte) palette.indexOfValue(pixels[start++]);
				// For example, indices 5, 7, 6 give bytes 5, 2, 255: the first index is compared
				// with 0, and 6 - 7 = -1 wraps to 0xFF.
				buffer[bufferPos++] = (byte) ((v & 0xFF) - (this.value & 0xFF));
				this.value = v;
			}

			// write lowers samplesLeft only after packSamples returns. So samplesLeft equal to
			// count means this slice ends the row, and the next row starts again from 0.
			if (this.samplesLeft - count == 0) {
				value = 0;
			}
		}
	}

	/**
	 * One byte per pixel: the palette index cut to 8 bits.
	 */
	private static class Palette8Packer extends PackerBase {
		private final ColorTable palette;

		public Palette8Packer(int width, int height, int rowsPerStrip, ColorTable palette) {
			super(width, height, rowsPerStrip, 8);
			if (palette == null) {
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		@Override
		protected void packSamples(int[] pixels, int start, int count) {
			for (int i = 0; i < count; ++i) {
				byte v = (byte) palette.indexOfValue(pixels[start++]);
				buffer[bufferPos++] = v;
			}
		}
	}

	private static class Palette4Packer extends PackerBase {
		private final ColorTable palette;

		public Palette4Packer(int width, int height, int rowsPerStrip, ColorTable palette) {
			super(width, height, rowsPerStrip, 4);
			if (palette == null) {
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		@Override
		protected void packSamples(int[] values, int start, int count) {
			while (count > 0) {
				// We can pack up to 2 samples in the current byte
				int packed = MathHelper.min((this.bitPos + 1) / 4, count);
				// Starting from the byte already in the buffer keeps a nibble that an earlier call
				// wrote.
				byte bits = this.buffer[this.bufferPos];

				for (int idx = 0; idx < packed; ++idx) {
					int v = this.palette.indexOfValue(values[start++]);
					int bitPos = this.bitPos - 3; // shift of the 4-bit slot inside the byte

					// Clear the 4-bit slot and store the sample
					bits &= 0xFF;
					// bitPos 7 gives shift 4, the high nibble for the first pixel; bitPos 3 gives
					// shift 0, the low nibble. After two samples, bitPos is -1.
					bits &= ((byte) ~(0x0F << bitPos)) & 0xFF;
					bits |= (byte) (v << bitPos) & 0xFF;
					this.bitPos -= 4;
				}

				this.buffer[this.bufferPos] = bits;

				count -= packed;
				// A full byte moves bufferPos on and restarts at bit 7; a half-filled byte stays
				// at bufferPos for the next pass or call.
				if (this.bitPos < 0) {
					this.bitPos = 7;
					++this.bufferPos;
				}
			}

		}
	}

	/**
	 * One bit per pixel, most significant bit first: index 1 sets the bit and any other index
	 * clears it.
	 */
	private static class Palette1Packer extends PackerBase {
		private final ColorTable palette;

		public Palette1Packer(int width, int height, int rowsPerStrip, ColorTable palette) {
			super(width, height, rowsPerStrip, 1);
			if (palette == null) {
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		@Override
		protected void packSamples(int[] values, int start, int count) {
			while (count > 0) {
				// Takes as many samples as bits remain in the current byte; for example, bitPos 2
				// allows 3.
				int packed = MathHelper.min(this.bitPos + 1, count);
				byte bits = this.buffer[this.bufferPos];
				for (int idx = 0; idx < packed; ++idx) {
					int v = this.palette.indexOfValue(values[start++]);
					byte mask = (byte) (1 << this.bitPos);
					if (v == 1) {
						bits |= mask & 0xFF;
					} else {
						bits &= 0xFF;
						bits &= ((byte) ~(mask & 0xFF)) & 0xFF;
					}

					--this.bitPos;
				}

				this.buffer[this.bufferPos] = bits;
				count -= packed;
				if (this.bitPos < 0) {
					this.bitPos = 7;
					++this.bufferPos;
				}
			}
		}
	}

	/**
	 * Writes the R, G, B and A differences from the previous pixel in that byte order, then moves
	 * on by channelCount bytes.
	 */
	private static class Rgba32DeltaPacker extends DeltaPacker {
		private final int channelCount;

		public Rgba32DeltaPacker(int columns, int rows, int bitsPerSample, int channels) {
			super(columns, rows, bitsPerSample);
			this.channelCount = channels;
		}

		@Override
		protected void packSamples(int[] values, int start, int length) {
			for (int i = 0; i < length; ++i) {
				final int argb = values[start++];
				final byte a = (byte) (argb >> 24);
				final byte r = (byte) ((argb >> 16) & 0xFF);
				final byte g = (byte) ((argb >> 8) & 0xFF);
				final byte b = (byte) (argb & 0xFF);

				this.buffer[this.bufferPos + 0] = (byte) ((r & 0xFF) - (this.prevByte0 & 0xFF));
				this.buffer[this.bufferPos + 1] = (byte) ((g & 0xFF) - (this.prevByte1 & 0xFF));
				this.buffer[this.bufferPos + 2] = (byte) ((b & 0xFF) - (this.prevByte2 & 0xFF));
				this.buffer[this.bufferPos + 3] = (byte) ((a & 0xFF) - (this.prevByte3 & 0xFF));
				this.bufferPos += this.channelCount;

				// The previous bytes are updated only after the differences are written, so each
				// pixel is coded against its left neighbour.
				this.prevByte3 = a;
				this.prevByte0 = r;
				this.prevByte1 = g;
				this.prevByte2 = b;
			}

			resetAtRowEnd(length);
		}
	}

	/**
	 * Works like Rgba32DeltaPacker with three bytes per pixel and no alpha.
	 */
	private static class Rgb24DeltaPacker extends DeltaPacker {
		public Rgb24DeltaPacker(int columns, int rows) {
			super(columns, rows, 24);
		}

		@Override
		protected void packSamples(final int[] values, int start, int length) {
			for (int i = 0; i < length; ++i) {
				int argb = values[start++];
				final byte r = (byte) ((argb >> 16) & 0xFF);
				final byte g = (byte) ((argb >> 8) & 0xFF);
				final byte b = (byte) (argb & 0xFF);

				this.buffer[this.bufferPos + 0] = (byte) ((r & 0xFF) - (this.prevByte0 & 0xFF));
				this.buffer[this.bufferPos + 1] = (byte) ((g & 0xFF) - (this.prevByte1 & 0xFF));
				this.buffer[this.bufferPos + 2] = (byte) ((b & 0xFF) - (this.prevByte2 & 0xFF));
				this.bufferPos += 3;

				this.prevByte0 = r;
				this.prevByte1 = g;
				this.prevByte2 = b;
			}

			resetAtRowEnd(length);
		}
	}

	/**
	 * Holds the previous pixel's byte for each channel between packSamples calls. There is always
	 * one row per strip, so samplesLeft covers exactly one row.
	 */
	private abstract static class DeltaPacker extends PackerBase {
		protected byte prevByte0;
		protected byte prevByte1;
		protected byte prevByte2;
		protected byte prevByte3;

		protected DeltaPacker(int columns, int rows, int bitsPerSample) {
			super(columns, rows, 1, bitsPerSample);
			this.samplesLeft = columns;
		}

		protected void resetAtRowEnd(int length) {
			// reset the previous bytes once the current row is complete
			if (this.samplesLeft - length == 0) {
				this.prevByte3 = 0;
				this.prevByte0 = 0;
				this.prevByte1 = 0;
				this.prevByte2 = 0;
			}
		}
	}

	/**
	 * Copies the R, G, B and A bytes unchanged and steps pixelStride bytes per pixel; createPacker
	 * passes the sample count as pixelStride.
	 */
	private static class ChannelPacker extends PackerBase {
		private final int pixelStride;

		public ChannelPacker(int columns, int rows, int rowsPerStrip, int pixelStride,
				int bitsPerSample) {
			super(columns, rows, rowsPerStrip, bitsPerSample);
			this.pixelStride = pixelStride;
		}

		@Override
		protected void packSamples(int[] values, int start, int length) {
			for (int i = 0; i < length; ++i) {
				int argb = values[start++];
				final byte a = (byte) (argb >> 24);
				final byte r = (byte) ((argb >> 16) & 0xFF);
				final byte g = (byte) ((argb >> 8) & 0xFF);
				final byte b = (byte) (argb & 0xFF);

				this.buffer[this.bufferPos + 0] = r;
				this.buffer[this.bufferPos + 1] = g;
				this.buffer[this.bufferPos + 2] = b;
				this.buffer[this.bufferPos + 3] = a;
				this.bufferPos += this.pixelStride;
			}
		}
	}

	/**
	 * Stores C, M, Y, K bytes worked out from each pixel's R, G and B; alpha is dropped.
	 */
	private static class CmykPacker extends PackerBase {
		/**
		 * Four bytes per pixel, so PackerBase sizes the buffer at 32 bits per pixel.
		 */
		public CmykPacker(int columns, int rows, int rowsPerStrip) {
			super(columns, rows, rowsPerStrip, 32);
		}

		@Override
		protected void packSamples(int[] values, int start, int length) {
			for (int i = 0; i < length; ++i) {
				CmykColor cmyk = ColorConverter.fromArgb(values[start++]);
				this.buffer[this.bufferPos++] = cmyk.getCyan();
				this.buffer[this.bufferPos++] = cmyk.getMagenta();
				this.buffer[this.bufferPos++] = cmyk.getYellow();
				this.buffer[this.bufferPos++] = cmyk.getBlack();
			}
		}
	}

	/**
	 * Writes the R, G and B bytes of each pixel, three bytes per pixel, and drops alpha.
	 */
	private static class Rgb24Packer extends PackerBase {
		public Rgb24Packer(int columns, int rows, int rowsPerStrip) {
			super(columns, rows, rowsPerStrip, 24);
		}

		@Override
		protected void packSamples(int[] values, int start, int length) {
			for (int i = 0; i < length; ++i) {
				int argb = values[start++];
				final byte r = (byte) ((argb >> 16) & 0xFF);
				final byte g = (byte) ((argb >> 8) & 0xFF);
				final byte b = (byte) (argb & 0xFF);
				this.buffer[this.bufferPos++] = r;
				this.buffer[this.bufferPos++] = g;
				this.buffer[this.bufferPos++] = b;
			}
		}
	}

	/**
	 * Owns a buffer for one strip and tracks where the next sample goes. bufferPos is the current
	 * byte and bitPos the next free bit, counting down from 7. samplesLeft is the number of pixels
	 * still missing from the strip, and rowsLeft the number of image rows not yet sent.
	 * bitsPerSample here means bits per pixel.
	 */
	protected static abstract class PackerBase {
		protected final int columns;

		private final int bitsPerSample;
		protected int samplesLeft;

		private int rowsLeft;
		private int rowsPerStrip;

		protected final byte[] buffer;
		protected int bufferPos;
		protected int bitPos = 7;

		protected PackerBase(int columns, int rows, int rowsPerStrip, int bitsPerSample) {
			this.bitsPerSample = bitsPerSample;
			this.columns = columns;
			this.rowsPerStrip = rowsPerStrip;
			this.rowsLeft = rows;

			// A row that does not end on a byte boundary forces one row per strip, so every strip
			// starts byte aligned. For example, 10 columns at 1 bit are 10 bits, which gives 1 row
			// and a 2-byte buffer.
			if ((columns * bitsPerSample) % 8 != 0) {
				this.rowsPerStrip = 1;
			}

			this.samplesLeft = this.rowsPerStrip * columns;
			// Each row is rounded up to whole bytes; for example, 100 columns at 24 bits with 8
			// rows per strip give 300 * 8 = 2400 bytes.
			this.buffer = BufferUtils.allocateBytes(
					(long) (((columns * bitsPerSample + 7) / 8) * this.rowsPerStrip));
			// Rejects a buffer that cannot hold even one sample, such as one sized for zero
			// columns.
			if (this.buffer.length * 8 / bitsPerSample == 0) {
				throw new EnumValueException("The buffer allocated is too small. Cannot continue execution.");
			}
		}

		/**
		 * State carries over between calls, so one strip may span several calls and one call may
		 * complete several strips.
		 */
		public void write(int[] values, FrameProcessor processor) {
			int start = 0;
			int length = values.length;

			int byteCount = buffer.length;
			int samples = samplesAvailable(length - start);
			while (samples > 0) {
				this.packSamples(values, start, samples);
				start += samples;
				this.samplesLeft -= samples;

				// Counts the whole sample slots still free, minus the bits already used in a
				// partly filled byte.
				int samplesRemaining = ((byteCount - bufferPos) * 8 - (7 - bitPos)) / this.bitsPerSample;
				if (this.samplesLeft == 0 || samplesRemaining == 0) {
					// A strip that ends in the middle of a byte still owns that byte, so the byte
					// is counted before the buffer is handed on.
					if (this.samplesLeft == 0 && this.bitPos != 7) {
						++this.bufferPos;
					}

					processor.processRow(this.buffer, this.bufferPos);

					// Moves the processor on by the rows just finished, at most rowsPerStrip; for
					// example, 10 rows at 4 per strip advance 4, 4 and 2. Once rowsLeft reaches 0,
					// samplesLeft stays 0 and no more pixels are packed.
					if (this.samplesLeft == 0) {
						int advance = MathHelper.min(rowsLeft, rowsPerStrip);
						processor.advance(advance);
						rowsLeft -= advance;
						this.samplesLeft = this.columns * MathHelper.min(rowsLeft, rowsPerStrip);
						this.bitPos = 7;
					} else if (this.bufferPos > 0 && this.bufferPos < byteCount && this.bitPos < 7) {
						// keep the partially filled byte for the next chunk
						this.buffer[0] = this.buffer[this.bufferPos];
					}

					// Each flush restarts at the start of the buffer; bitPos is kept when a
					// partial byte was carried over.
					this.bufferPos = 0;
				}

				samples = samplesAvailable(length - start);
			}

		}

		/**
		 * Returns the smallest of the pixels offered, the free slots and the pixels the strip
		 * still needs. For example, with 4-bit samples, a 4-byte buffer, bufferPos 1 and bitPos 3:
		 * (3*8 - 4) / 4 = 5 slots.
		 */
		private int samplesAvailable(final int length) {
			return MathHelper.min(
					MathHelper.min(length,
							((this.buffer.length - this.bufferPos) * 8 - (7 - this.bitPos)) / this.bitsPerSample),
					this.samplesLeft);
		}

		/**
		 * Implementations encode values[start .. start+length) and must advance bufferPos, plus
		 * bitPos for sub-byte depths, past what they wrote.
		 */
		protected abstract void packSamples(int[] values, int start, int length);

	}
}
