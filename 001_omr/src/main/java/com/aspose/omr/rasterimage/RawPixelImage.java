package com.aspose.omr.rasterimage;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.filter3.LongTransform;
import com.aspose.omr.filter3.PipelineStage;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.AreaSplitter;
import com.aspose.omr.imaging4.ImageCore;
import com.aspose.omr.imaging4.PixelRegionWriter;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.imaging4.RectangleProcessor;
import com.aspose.omr.imaging4.RegionForwarder;
import com.aspose.omr.imaging4.RenderSettings;

/** 
 Raw image class. Keeps raw binary data, wraps them to required,
 composes pipeline by providing palette instance and applying it
 to the specified target.
 
*/
public class RawPixelImage extends ImageCore implements PipelineStage {
	/** 
	 Initializes new image instance
	 
	 @param block Color table of the image.
	*/
	public RawPixelImage(ColorTable block) {
		this.setBuffer(block);
	}

	//pixels data
	private int[] pixels;

	//palette to apply
	private RasterImage2 palette;

	private ColorTable info;
	private byte[] rawData = null;

	@Override
	public final ColorTable getBuffer()
	{
		return this.info;
	}

	@Override
	public final void setBuffer(ColorTable value)
	{
		this.info = value;
	}

	/**
	 Returns whether raw data has been provided.

	*/
	@Override
	public final boolean isReady()
	{
		// Only the raw bytes count here. ARGB pixels stored through fill do not make the image
		// ready.
		return rawData != null;
	}

	/**
	 Not supported.
	 
	*/
	@Override
	public final RenderSettings getOutput()
	{
		throw new NotSupportedException();
	}

	/**
	 Not supported.

	*/
	@Override
	public boolean isCached()
	{
		throw new NotSupportedException();
	}

	/**
	 Writes image region to the specified target.
	 
	 @param intRectangle Region to process.
	 @param settings Render settings.
	 @param transform Pixel transform.
	*/
	@Override
	public final void process(IntRectangle intRectangle, RenderSettings settings, ByteTransform transform)
	{
		// Raw bytes are set only by saveRawData, so this path fails until it has been called.
		if (rawData == null)
			throw new InvalidOperationException("Method saveRawData must be called before this method to initialize pixels");

		PixelSource source = new PixelSource(this.rawData, getBuffer());
		source.writeRaw(intRectangle, settings, transform);
	}

	/**
	 Provides palette to apply to data

	 @param palette Palette to apply.
	 @return This stage.
	*/
	public final PipelineStage setPalette(RasterImage2 palette)
	{
		this.palette = palette;
		return this;
	}

	/**
	 Writes the stored ARGB pixels through the palette
	 to the specified transform.

	 @param intRectangle Region to process.
	 @param transform Pixel transform.
	*/
	@Override
	public final void processInts(IntRectangle intRectangle, IntTransform transform)
	{
		// The ARGB pixels are set only through fill.
		if (pixels == null)
			throw new InvalidOperationException("Method saveArgb32Pixels must be called before this method to initialize pixels");
		PixelSource source = new PixelSource(this.pixels, getBuffer());
		//choose the writer depending on the transform type
		LongTransform longTransform = TypeUtil.tryCast(transform, LongTransform.class);
		IntTransform source2;
		if (longTransform == null)
		{
			source2 = new PixelRegionWriter(this.palette, transform);
		}
		else
		{
			source2 = new RectangleProcessor(this.palette, longTransform);
		}
		try
		{
			RegionForwarder splitter = new RegionForwarder(source.asSource(), source2);
			// A copy is passed so the caller's rectangle is not shared with the splitter.
			AreaSplitter.process(intRectangle.copy(), splitter);
		}
		finally
		{
			// The writer is disposed even when splitting throws.
			if (TypeUtil.isInstanceOf(source2, IDisposable.class))
			{
				((IDisposable)source2).dispose();
			}
		}
	}

	/**
	 Fills this image with specified pixel buffer.

	 @param region Region to fill.
	 @param argb Color data to load (ARGB) to the region.
	*/
	@Override
	public final void fill(IntRectangle region, int[] argb)
	{
		// The region is ignored and the array reference itself is kept. Processing with a color
		// table rewrites these values in place, so a second pass maps them again.
		this.pixels = argb;
	}

	/**
	 Not implemented by this class
	*/
	@Override
	public void beforeSave()
	{
		throw new NotSupportedException();
	}

	/**
	 Always throws an exception.

	 @param stream Ignored.
	*/
	@Override
	protected void writeImage(ByteStream stream)
	{
		throw new NotSupportedException();
	}

	public void saveRawData(byte[] imageData)
	{
		// The reference is stored as given, and passing null makes the image not ready again.
		this.rawData = imageData;
	}
}
