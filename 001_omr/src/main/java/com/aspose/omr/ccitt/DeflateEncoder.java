/*
 * Compresses pixel rows with zlib, one independent stream per strip. On the first call it builds a
 * packer from PixelPacker.createPacker, a DeflateWriter and a DeflateStripSink. The packer feeds
 * row bytes into the sink, which forwards them to the writer and counts rows. When a strip's rows
 * are done, the writer closes its stream, passes the whole compressed strip to the processor in
 * one processRow call plus an advance, and opens a new stream for the next strip.
 */
package com.aspose.omr.ccitt;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.codec.ZlibEncoder;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.FrameProcessor;
import com.aspose.omr.tiff3.TiffOptions;

public class DeflateEncoder extends PixelPacker
{
	private final boolean flushEachRow;
	private DeflateStripSink writer;
	private int predictor;
	private boolean hasHeader;
	private int bufferSize;
	private int strategy;
	private PackerBase stripEncoder;
	/**
	 * Fixed at 6 and passed to every ZlibEncoder.
	 */
	private int compressionLevel = 6;

	public DeflateEncoder(TiffOptions options, int width, int height, boolean flushEachRow)
	{
		super(options, width, height);
		this.flushEachRow = flushEachRow;
	}

	public int getPredictor()
	{
		return predictor;
	}

	public void setPredictor(int value)
	{
		predictor = value;
	}

	public int getBufferSize()
	{
		return bufferSize;
	}

	public void setBufferSize(int value)
	{
		bufferSize = value;
	}

	public int getStrategy()
	{
		return strategy;
	}

	public void setStrategy(int value)
	{
		strategy = value;
	}

	/** 
	 Writes the whole image to the specified writer.
	 
	 @param samples The pixel data.
	 @param processor The destination where to write encoded pixels. 
	*/
	@Override
	public void decodeRegion(int[] samples, Rectangle2 region, FrameProcessor processor)
	{
		if (stripEncoder == null)
		{
			int rowsPerStrip = getRowsPerStrip();
			stripEncoder = PixelPacker.createPacker(getOptions(), getColumns(), getHeight(), rowsPerStrip);

			DeflateWriter deflateWriter = new DeflateWriter(rowsPerStrip, processor, compressionLevel, flushEachRow);
			// The first strip's stream must exist before the sink receives rows.
			deflateWriter.start();
			writer = new DeflateStripSink(deflateWriter, getHeight(), getRowsPerStrip());
		}

		stripEncoder.write(samples, writer);
	}

	private static class DeflateWriter
	{
		private final int rowBytes;
		private final FrameProcessor sink;
		private final int level;
		private final boolean flushRows;
		private ByteBuffer2 byteStream;
		private ZlibEncoder deflater;

		public DeflateWriter(int rowBytes, FrameProcessor sink, int level, boolean flushRows)
		{
			this.rowBytes = rowBytes;
			this.sink = sink;
			this.level = level;
			this.flushRows = flushRows;
		}

		/**
		 * A new buffer and encoder per strip make each strip a self-contained zlib stream.
		 */
		public final void start()
		{
			byteStream = new ByteBuffer2();
			deflater = new ZlibEncoder(byteStream, level, flushRows, false);
		}

		/**
		 * Finishes the stream before reading the buffer, so the bytes are complete when handed on.
		 */
		public final void finish(int rows)
		{
			deflater.finish();
			deflater.dispose();

			byte[] bytes = byteStream.toByteArray();
			sink.processRow(bytes, bytes.length);
			sink.advance(rows);
		}

		public final void write(byte[] data, int count)
		{
			deflater.write(data, 0, count);
		}
	}

	private static class DeflateStripSink implements FrameProcessor
	{
		private final DeflateWriter writer;
		private final int stripSize;
		/**
		 * remaining counts image rows not yet emitted, and rowCounter counts rows left in the
		 * current strip.
		 */
		private int remaining;
		private int rowCounter;

		public DeflateStripSink(DeflateWriter writer, int height, int stripSize)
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

		/**
		 * Example: height 10 and strip size 4 emit strips of 4 and 4 rows, then rowCounter becomes
		 * min(4, 2) for a last strip of 2; after that, remaining is 0 and no new stream opens.
		 */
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
