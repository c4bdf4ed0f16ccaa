package com.aspose.omr.rasterimage;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.IntStage;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.imaging4.CachedPixelReader;
import com.aspose.omr.imaging4.RenderSettings;

/** 
 Pixels cache or raw pixels source.
 
*/
public class PixelSource {
	//raw pixels
	private final int[] argb;
	private final ColorTable options;
	private final byte[] raw;

	/** 
	 Initializes instance
	 used to provide argb color data

	 @param pixels The pixels in ARGB format.
	 @param data Description of the data.
	*/
	public PixelSource(int[] pixels, ColorTable data)
	{
		this.argb = pixels;
		this.options = data;
		// Exactly one of argb and raw is set. drawTo needs this constructor, and writeRaw needs
		// the byte constructor.
		this.raw = null;
	}

	/** 
	 Initializes instance
	 used to provide raw byte data

	 @param pixels The pixels.
	 @param data Description of the data.
	*/
	public PixelSource(byte[] pixels, ColorTable data)
	{
		this.argb = null;
		this.options = data;
		this.raw = pixels;
	}

	/** 
	 Provides pipeline stage interface
	 
	 @return Pipeline stage to stream all pixels
	*/
	public final IntStage asSource()
	{
		return new PixelSourceAdapter(this);
	}

	/** 
	 Provides pixels writing to the specified stage
	 according to pixel packing type

	 @param region Region to process.
	 @param stage Stage to use for processing.
	*/
	public final void drawTo(IntRectangle region, IntTransform stage)
	{
		this.render(region, stage);
	}

	/** 
	 Writes raw pixels to the specified stage
	 according to raw pixel format.

	 @param region Region to process..
	 @param settings Render settings to match.
	 @param stage Stage to use for processing.
	*/
	public final void writeRaw(IntRectangle region, RenderSettings settings, ByteTransform stage)
	{
		// The raw bytes start at the region's location, and the end point comes from the region's
		// right and bottom edges.
		stage.transform(region, this.raw, region.getLocation().copy(), new Point2(region.getRight(), region.getBottom()));
	}

	/** 
	 Simply iterates over all pixels and converts them
	 in place through the color table.

	 @param data Pixels to convert in place.
	 @param options The options.
	*/
	private static void applyTransform(int[] data, ColorTable options)
	{
		CachedPixelReader reader = new CachedPixelReader(options);
		//resolve pixels
		for (int i = 0; i < data.length; i++)
		{
			// Each pixel is overwritten with its color table index, so the caller's array changes.
			// An empty array is left untouched.
			data[i] = options.getValue(reader.lookupIndex(data[i]));
		}
	}

	/** 
	 Performs pixel render to the specified stage

	 @param region Region to process.
	 @param stage Stage to use for processing.
	*/
	private void render(IntRectangle region, IntTransform stage)
	{
		int[] argb = this.argb;
		int right = region.getRight();
		int bottom = region.getBottom();

		//map pixels through the color table
		if (this.options != null)
		{
			// Without a color table, the pixels pass through unchanged.
			applyTransform(argb, this.options);
		}

		//write pixels
		stage.transform(region.copy(), argb, region.getLocation().copy(), new Point2(right, bottom));
	}

	/** 
	 Adapter for pipeline stage interface.
	 
	*/
	private static class PixelSourceAdapter implements IntStage {
		public PixelSourceAdapter(PixelSource source)
		{
			this.owner = source;
		}

		//Ссылка на источник
		private final PixelSource owner;

		/** 
		 Not supported by the adapter.

		*/
		@Override
		public final boolean isReady()
		{
			// The adapter only streams pixels, and queries about readiness or output always throw.
			throw new NotSupportedException();
		}

		/** 
		 Not supported by the adapter.
		*/
		@Override
		public final RenderSettings getOutput()
		{
			throw new NotSupportedException();
		}

		/** 
		 Writes pixels according to raw pixel packing
		 format.

		 @param region Region to process.
		 @param target Description of the target.
		*/
		@Override
		public final void processInts(IntRectangle region, IntTransform target)
		{
			// The region is copied before it is forwarded, so the target does not get the caller's
			// rectangle.
			this.owner.drawTo(region.copy(), target);
		}

		/** 
		 Writes raw pixels to the specified stage
		 according to raw pixel format.

		 @param region Region to process..
		 @param settings Render settings to match.
		 @param target Stage to use for processing.
		*/
		@Override
		public final void process(IntRectangle region, RenderSettings settings, ByteTransform target)
		{
			this.owner.writeRaw(region, settings, target);
		}
	}
}
