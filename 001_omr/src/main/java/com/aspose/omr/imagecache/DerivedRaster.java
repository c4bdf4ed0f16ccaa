/*
 * Presents storage handed over by another raster (a byte array, an int array and an optional
 * stream) as a 32-bit image that supports only int reads and fills. Both processInts and fill
 * build a new PartialColorCache over that storage on each call, with its first flag true. Other
 * image operations throw NotSupportedException, and isReady always reports false.
 */
package com.aspose.omr.imagecache;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.filter3.PipelineStage;
import com.aspose.omr.imaging4.AreaSplitter;
import com.aspose.omr.imaging4.ImageCore;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RegionForwarder;
import com.aspose.omr.imaging4.RenderSettings;

final class DerivedRaster extends ImageCore implements PipelineStage
{

	DerivedRaster(int width, int height, byte[] bytes, int[] ints, 
		PositionedStream stream, ColorTable buffer)
	{
		this.width = width;
		this.height = height;
		this.data = bytes;
		this.palette = ints;

		// Only a non-null stream is passed on, but the cache later receives getStream() either
		// way.
		if (stream != null) {
			setStream(stream);
		}

		setBuffer(buffer);
	}

	private ColorTable target;
	private final int width;
	private final int height;
	private final byte[] data;
	private final int[] palette;

	public final int getWidth()
	{
		return this.width;
	}

	public final int getHeight()
	{
		return this.height;
	}

	public final int getBitsPerPixel()
	{
		return 32;
	}

	@Override
	public final ColorTable getBuffer()
	{
		return this.target;
	}

	@Override
	public final void setBuffer(ColorTable value)
	{
		this.target = value;
	}

	@Override
	public final boolean isReady()
	{
		return false;
	}

	@Override
	public final RenderSettings getOutput()
	{
		throw new NotSupportedException();
	}

	@Override
	public boolean isCached()
	{
		throw new NotSupportedException();
	}

	@Override
	public final void process(IntRectangle area, RenderSettings settings, ByteTransform transform)
	{
		throw new NotSupportedException();
	}

	@Override
	public final void processInts(IntRectangle area, IntTransform transform)
	{
		PartialColorCache cache = new PartialColorCache(
			true, this.width, this.height, this.data, this.palette, getStream(), getBuffer());
		// The forwarder pairs the cache's loader with the caller's transform, and AreaSplitter
		// drives it over a copy of the area.
		RegionForwarder rep = new RegionForwarder(
			cache.createLoader(), transform);
		AreaSplitter.process(area.copy(), rep);
	}

	@Override
	public final void fill(IntRectangle area, int[] ints)
	{
		PartialColorCache cache = new PartialColorCache(
			true, this.width, this.height, this.data, this.palette, getStream(), getBuffer());
		// Writes ints into the storage for the copied area through the cache.
		cache.saveRegion(area.copy(), ints);
	}

	@Override
	public void beforeSave()
	{
		throw new NotSupportedException();
	}

	@Override
	protected void writeImage(ByteStream stream)
	{
		throw new NotSupportedException();
	}
}
