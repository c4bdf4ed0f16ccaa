package com.aspose.omr.raster;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.codec2.DeflateOutputStream;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.filter3.Cursor;
import com.aspose.omr.filter3.Task;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.pixel3.PixelConverter;
import com.aspose.omr.tiff8.TiffOptions;

/** 
 Pixel loader that compresses the decoded data block by block
 before passing it to the target cursor.
 
*/
public class DeferredDecodeLoader extends PixelConverter {

	/** 
	 Cursor that splits the incoming data into blocks and
	 flushes each completed block through the encoder.

	*/
	private static class BlockReader implements Task, Cursor
	{
		/**
		 * The constructor starts the first block right away, so the reader accepts writes as soon
		 * as it exists.
		 */
		public BlockReader(EncodingSink encoder, int length, int blockLength)
		{
			this.initialBlockSize = blockLength;
			this.encoder = encoder;
			this.length = length;
			//process task
			this.execute();
		}

		private final EncodingSink encoder;
		private int blockSize;
		private int remaining;
		private int activeLength;
		private final int initialBlockSize;
		private final int length;

		/** 
		 Advances by one block size.
		 
		*/
		@Override
		public final void reset()
		{
			// Advancing by a whole block size only ends the block if nothing of it has been
			// consumed yet.
			this.seek(this.blockSize);
		}

		/** 
		 Advances the position and flushes the block once it is complete.
		 
		 @param pos Amount to advance.
		*/
		@Override
		public final void seek(int pos)
		{
			// activeLength counts the bytes left in the current block. The block is flushed only
			// when the count reaches exactly zero.
			this.activeLength -= pos;
			if (this.activeLength == 0) //ready to start a new block
			{
				// The last block may be shorter than the others. For example, a length of 10 with
				// a block size of 4 gives blocks of 4, 4 and 2.
				int blockLength = MathHelper.min(this.blockSize, this.remaining);
				this.encoder.finish(blockLength);
				this.remaining -= blockLength;
				// When nothing remains, no new block is started and the encoder is not
				// reinitialized.
				if (this.remaining > 0) //more blocks to process
				{
					this.activeLength = MathHelper.min(this.blockSize, this.remaining);
					this.encoder.initialize();
				}
			}
		}

		/** 
		 Writes data to the encoder.
		 
		 @param data The data.
		 @param length Number of bytes to write.
		*/
		@Override
		public final void write(byte[] data, int length)
		{
			this.encoder.write(data, length);
		}

		/** 
		 Starts the first block.
		*/
		@Override
		public final void execute()
		{
			this.blockSize = this.initialBlockSize;
			this.remaining = this.length;
			this.activeLength = this.blockSize;
			this.encoder.initialize();
		}
	}


	/** 
	 Pixel data encoder. Depending on the options may
	 write either plain or flate encoded pixels.

	*/
	private static class EncodingSink
	{
		public EncodingSink(int length, Cursor sink, int bytesPerPixel, boolean flateCompress)
		{
			this.length = length;
			this.sink = sink;
			this.bytesPerPixel = bytesPerPixel;
			this.flate = flateCompress;
		}

		private final int bytesPerPixel;
		private final int length;
		private ByteBuffer2 buffer;
		private final Cursor sink;
		private DeflateOutputStream compressor;
		private final boolean flate;

		/** 
		 Initializes encoder buffer and compressor.
		*/
		public final void initialize()
		{
			this.buffer = new ByteBuffer2();
			// Each block gets a new buffer and compressor, so each flushed block carries only its
			// own output.
			this.compressor = new DeflateOutputStream(this.buffer, this.bytesPerPixel, this.flate, false);
		}

		/** 
		 Finishes compression and writes output data
		 down to image data flow.
		 
		*/
		public final void finish(int pos)
		{
			// The compressor is flushed before it is disposed so that its pending output reaches
			// the buffer before the buffer is read.
			this.compressor.flush();
			this.compressor.dispose();
			//copy data
			byte[] rawData = this.buffer.toByteArray();
			this.sink.write(rawData, rawData.length);
			// The sink advances by the block length, not by the size of the encoded bytes just
			// written.
			this.sink.seek(pos);
		}

		public final void write(byte[] samples, int length)
		{
			this.compressor.write(samples, 0, length);
		}
	}


	public DeferredDecodeLoader(TiffOptions options, int width, int height, boolean flateCompress) {
		super(options, width, height);
		this.compress = flateCompress;
	}

	private final boolean compress;
	private BlockReader reader;

	private int length;

	public final int getLength() {
		return length;
	}

	public final void setLength(int value) {
		length = value;
	}

	private int offset;

	public final int getOffset() {
		return offset;
	}

	public final void setOffset(int value) {
		offset = value;
	}

	private int count;

	public final int getCount() {
		return count;
	}

	public final void setCount(int value) {
		count = value;
	}

	private boolean started;
	private ConverterBase decoder;
	/**
	 * Every pixel is treated as 6 bytes, and this is passed to the compressor as its
	 * bytes-per-pixel value.
	 */
	private int pixelBytes = 6;

	/** 
	 Writes raw data
	 @param samples Color samples.
	
	 @param area Rectangular region of filling
	
	 @param stage Pipeline stage.
	
	*/
	@Override
	public void decode(int[] samples, IntRectangle area, Cursor stage)
	{
		// The decoder, encoder and reader are built only on the first call. Later calls continue
		// the same block sequence and keep writing to the first call's stage.
		if (this.decoder == null)
		{
			// The rows of a strip serve as both the encoder length and the block length, while the
			// image height is the total length.
			int length = this.getRowsPerGroup();
			//create decoder
			this.decoder = createConverter(this.getOptions(), this.getWidth(), this.getHeight(), length);
			EncodingSink encoder = new EncodingSink(length, stage, this.pixelBytes, this.compress);
			encoder.initialize();
			this.reader = new BlockReader(encoder, this.getHeight(), length);
		}
		//decode
		this.decoder.writeInts(samples, this.reader);
	}

	/** 
	 Writes raw data
	 @param rawPixels Raw pixels.
	
	 @param area Rectangular region of filling
	
	 @param stage Pipeline stage.
	
	 @param settings Output format settings.
	*/
	@Override
	public void decodeRaw(byte[] rawPixels, IntRectangle area, Cursor stage, RenderSettings settings)
	{
		// As with the int overload, settings from later calls are ignored once the decoder exists.
		if (this.decoder == null)
		{
			int length = this.getRowsPerGroup();
			//create decoder
			this.decoder = createConverter(this.getOptions(), this.getWidth(), this.getHeight(), length, settings);
			EncodingSink encoder = new EncodingSink(length, stage, this.pixelBytes, this.compress);
			encoder.initialize();
			this.reader = new BlockReader(encoder, this.getHeight(), length);
		}
		//decode
		this.decoder.writeBytes(rawPixels, this.reader);
	}
}
