/*
 * Compresses rows with PackBits, buffering one strip at a time. On the first call it builds a
 * packer from PixelPacker.createPacker, a PackBitsWriter and a PackBitsStripSink. Rows reach the
 * writer through the sink, and each row is packed separately into the strip buffer. When the sink
 * has counted a full strip, the buffer is handed to the processor with one processRow and an
 * advance, and a fresh buffer is started for the next strip.
 */
package com.aspose.omr.ccitt;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.exceptions2.EnumValueException;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.FrameProcessor;
import com.aspose.omr.tiff3.TiffOptions;

public class PackBitsEncoder extends PixelPacker
{
	private PackBitsStripSink sink;
	private PackerBase stripEncoder;

	public PackBitsEncoder(TiffOptions options, int width, int height)
	{
		super(options, width, height);
	}

	@Override
	public void decodeRegion(int[] samples, Rectangle2 region, FrameProcessor processor)
	{
		if (stripEncoder == null)
		{
			int rowsPerStrip = getRowsPerStrip();
			stripEncoder = PixelPacker.createPacker(getOptions(), getColumns(), getHeight(), rowsPerStrip);

			PackBitsWriter writer = new PackBitsWriter(processor, rowsPerStrip, getOptions().getBitsPerPixel(), getColumns());
			writer.start();
			sink = new PackBitsStripSink(writer, getHeight(), rowsPerStrip);
		}

		stripEncoder.write(samples, sink);
	}

	private static class PackBitsWriter
	{
		private final FrameProcessor sink;
		private final int rowBytes;
		private final int bufferSize;
		private byte[] buffer;
		private int bufferPos;

		public PackBitsWriter(FrameProcessor sink, int rowsPerStrip, int bitsPerPixel, int columns)
		{
			this.sink = sink;
			int bytesPerRow = (bitsPerPixel * columns + 7) / 8;
			// Sized for the worst case, each row plus one count byte per 128 bytes: a 300-byte row
			// needs 300 + 3 = 303 bytes, times the rows per strip.
			this.bufferSize = (bytesPerRow + (bytesPerRow + 127) / 128) * rowsPerStrip;
			rowBytes = bytesPerRow;
		}

		public final void start()
		{
			// A new array per strip, because the previous one was handed to the processor.
			buffer = new byte[bufferSize];
			bufferPos = 0;
		}

		public final void finish(int rows)
		{
			sink.processRow(buffer, bufferPos);
			sink.advance(rows);
		}

		/**
		 * Packs count bytes one row at a time; count must be a whole number of rows, or it throws
		 * after packing.
		 */
		public final void write(byte[] samples, int count)
		{
			int remaining = count;
			int offset = 0;

			do
			{
				bufferPos = packBits(samples, offset, rowBytes, buffer, bufferPos);
				offset += rowBytes;
				remaining -= rowBytes;
			} while (remaining >= rowBytes);

			if (remaining != 0)
			{
				throw new EnumValueException("The strip has corrupt data and cannot be decoded.");
			}
		}

		/**
		 * Alternates repeat groups and literal groups over one row and returns the new output
		 * position. Up to 127 equal bytes are written as -(run-1) then the value, so four equal
		 * bytes give 0xFD and the byte. Up to 128 differing bytes are written as a count of n-1
		 * followed by the bytes.
		 */
		private static int packBits(byte[] input, int inPos, int length, byte[] output, int outPos)
		{
			int end = inPos + length - 1;
			int penultimate = end - 1;

			while (inPos <= end)
			{
				int run = 1;

				// repeated bytes
				byte value = input[inPos];
				// The loop stops with inPos on the run's last byte, so the increment below steps
				// past it.
				for (; (run < 127) && (inPos < end) && (((input[inPos]) & 0xff) == ((input[inPos + 1]) & 0xff)); run++, inPos++)
				{
				}

				if (run > 1)
				{
					inPos++;
					output[outPos++] = (byte)((-(run - 1)) & 0xff);
					output[outPos++] = value;
				}

				// raw data
				int literalCount = 0;
				// Keeps a slot for the literal count; the literal bytes go after it via ++outPos.
				int countPos = outPos;

				// A literal continues while the next byte differs, or the byte two ahead differs.
				// In A A B, the A A pair stays literal, because a two-byte repeat saves nothing.
				while (literalCount < 128 && ((inPos < end && ((input[inPos]) & 0xff) != ((input[inPos + 1]) & 0xff)) || (inPos < penultimate && ((input[inPos]) & 0xff) != ((input[inPos + 2]) & 0xff))))
				{
					literalCount++;
					output[++outPos] = input[inPos++];
				}

				if (literalCount > 0)
				{
					output[countPos] = (byte)((literalCount - 1) & 0xff);
					outPos++;
				}

				// A single byte left at the end joins the open literal if it has room; otherwise
				// it becomes a new one-byte literal with count 0.
				if (inPos == end)
				{
					if (literalCount > 0 && literalCount < 128)
					{
						output[countPos]++;
						output[outPos++] = input[inPos++];
					}
					else
					{
						output[outPos++] = 0;
						output[outPos++] = input[inPos++];
					}
				}
			}

			return outPos;
		}
	}

	private static class PackBitsStripSink implements FrameProcessor
	{
		private final PackBitsWriter writer;
		private final int stripSize;
		private int remaining;
		private int rowCounter;

		public PackBitsStripSink(PackBitsWriter writer, int height, int stripSize)
		{
			this.stripSize = stripSize;
			this.writer = writer;
			this.remaining = height;
			this.rowCounter = stripSize;
		}

		@Override public final void reset()
		{
			advance(stripSize);
		}

		@Override public final void advance(int rows)
		{
			rowCounter -= rows;
			if (rowCounter == 0)
			{
				int rows2 = MathHelper.min(stripSize, remaining);
				writer.finish(rows2);
				remaining -= rows2;
				if (remaining > 0)
				{
					rowCounter = MathHelper.min(stripSize, remaining);
					writer.start();
				}
			}
		}

		@Override public final void processRow(byte[] row, int length)
		{
			writer.write(row, length);
		}
	}
}
