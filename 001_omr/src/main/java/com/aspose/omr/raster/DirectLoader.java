package com.aspose.omr.raster;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.Cursor;
import com.aspose.omr.filter3.Task;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.pixel3.PixelConverter;
import com.aspose.omr.tiff8.TiffOptions;

/** 
 Pixel loader that passes the decoded data
 straight to the target cursor.
 
*/
public class DirectLoader extends PixelConverter {
	private ForwardingSink wrapper;
	private ConverterBase decoder;

	/** 
	 Simple wrapper
	 
	*/
	private static class ForwardingSink implements Task, Cursor
	{
		/** 
		 Simple wrapper
		 
		 @param target Cursor to forward to.
		*/
		public ForwardingSink(Cursor target)
		{
			// execute does nothing here, so construction only stores the target.
			this.target = target;
			//process task
			this.execute();
		}

		private final Cursor target;
		/** 
		 Forwards the reset to the target.
		 
		*/
		@Override
		public final void reset()
		{
			this.target.reset();
		}

		/** 
		 Forwards the seek to the target.
		 
		 @param offset Amount to advance.
		*/
		@Override
		public final void seek(int offset)
		{
			this.target.seek(offset);
		}

		/** 
		 Writes data to the target.
		 
		 @param data The data.
		 @param length Number of bytes to write.
		*/
		@Override
		public final void write(byte[] data, int length)
		{
			this.target.write(data, length);
		}

		/** 
		 Executes this task
		*/
		@Override
		public final void execute()
		{
		}
	}


	/** 
	 Initializes Decoder object
	 
	 @param options TIFF options object.
	 @param width Source image width.
	 @param height Source image height.
	*/
	public DirectLoader(TiffOptions options, int width, int height) {
		super(options, width, height);
	}

	/** 
	 Writes raw data
	 @param samples Color samples.
	
	 @param region Rectangular region of filling
	
	 @param target Pipeline stage.
	
	*/
	@Override
	public void decode(int[] samples, IntRectangle region, Cursor target)
	{
		// A null sample array makes this call do nothing: no wrapper is created and nothing is
		// decoded.
		if (samples != null)
		{
			// A new wrapper is made on every call, so output goes to this call's target, while the
			// decoder is created once and reused.
			this.wrapper = new ForwardingSink(target);
			//prepare decoder
			if (this.decoder == null)
			{
				this.decoder = createConverter(this.getOptions(), this.getWidth(), this.getHeight(), this.getRowsPerGroup());
			}
			//write decoded
			this.decoder.writeInts(samples, this.wrapper);
		}
	}

	/** 
	 Writes raw data
	 @param rawData Raw pixels.
	
	 @param region Rectangular region of filling
	
	 @param target Pipeline stage.
	
	 @param settings Output format settings.
	*/
	@Override
	public void decodeRaw(byte[] rawData, IntRectangle region, Cursor target, RenderSettings settings)
	{
		//wrap the target cursor
		this.wrapper = new ForwardingSink(target);
		//prepare decoder
		if (this.decoder == null)
		{
			// The decoder keeps the settings of the first call, and settings passed later are
			// ignored.
			this.decoder = createConverter(this.getOptions(), this.getWidth(), this.getHeight(), this.getRowsPerGroup(), settings);
		}
		//write decoded
		this.decoder.writeBytes(rawData, this.wrapper);
	}
}
