/*
 * Feeds the packed strip bytes through an LZW block encoder rather than writing them raw. The
 * first decodeRegion builds the packer and a RunWriter that wraps an encoder writing to that
 * call's processor. Later calls reuse both. RunWriter passes the bytes to encode and counts rows
 * so it can end one encoded block per strip.
 */
package com.aspose.omr.ccitt;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.codec2.LzwBlockEncoder;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.tiff3.TiffOptions;
import com.aspose.omr.palette.FrameProcessor;

/**
 * Packs pixels as the other packers do, but routes the bytes through an LZW block encoder and
 * closes a run every getRowsPerStrip() rows.
 */
public class RunLengthPacker extends PixelPacker {
	private RunWriter writer;
	private int runLength;
	private int rowCount;
	private boolean flushed;
	private int pendingBytes;
	private int pendingRun;
	private int pendingValue;

	private PackerBase packer;

	public RunLengthPacker(TiffOptions settings, int width, int height) {
		super(settings, width, height);
	}

	public int getRunLength() {
		return runLength;
	}

	public void setRunLength(int value) {
		runLength = value;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int value) {
		rowCount = value;
	}

	public boolean isFlushed() {
		return flushed;
	}

	public void setFlushed(boolean value) {
		flushed = value;
	}

	public int getPendingBytes() {
		return pendingBytes;
	}

	public void setPendingBytes(int value) {
		pendingBytes = value;
	}

	public int getPendingRun() {
		return pendingRun;
	}

	public void setPendingRun(int value) {
		pendingRun = value;
	}

	public int getPendingValue() {
		return pendingValue;
	}

	public void setPendingValue(int value) {
		pendingValue = value;
	}

	@Override
	public void decodeRegion(int[] pixels, Rectangle2 region, FrameProcessor processor) {
		// rowCount is read only here, so setRowCount must be called before the first decodeRegion.
		if (this.packer == null) {
			this.packer = createPacker(getOptions(), getWidth(), getHeight(), getRowsPerStrip());
			LzwBlockEncoder encoder = new LzwBlockEncoder(new ProcessorCursor(processor), rowCount);
			encoder.reset();
			this.writer = new RunWriter(encoder, getHeight(), getRowsPerStrip());
		}

		this.packer.write(pixels, this.writer);
	}

	private static class RunWriter implements FrameProcessor {
		private final LzwBlockEncoder output;
		private final int runSize;
		private int remaining;
		private int countdown;

		public RunWriter(LzwBlockEncoder output, int length, int size) {
			this.runSize = size;
			this.output = output;
			this.remaining = length;
			this.countdown = size;
		}

		@Override
		public void reset() {
			// A reset counts as one row toward the current block.
			advance(1);
		}

		@Override
		public void advance(int rows) {
			// A block ends only when countdown reaches exactly zero; PackerBase advances by whole
			// strips, which matches runSize. For example, height 10 with 4 rows per strip finishes
			// blocks of 4, 4 and 2 rows. The encoder is reset between blocks but not after the
			// last one.
			countdown -= rows;
			if (countdown == 0) {
				output.finish(MathHelper.min(runSize, remaining));
				remaining -= runSize;
				if (remaining > 0) {
					countdown = MathHelper.min(runSize, remaining);
					output.reset();
				}
			}
		}

		@Override
		public void processRow(byte[] bytes, int count) {
			output.encode(bytes, count);
		}
	}
}
