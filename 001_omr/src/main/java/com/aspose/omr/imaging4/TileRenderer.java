package com.aspose.omr.imaging4;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.FrameInfo;

/**
 * Tile renderer that passes transform calls of a region to a source transform.
 */
public class TileRenderer implements FrameInfo, ByteTransform
{
	/**
    Rectangle that should be rendered
    */
	private final IntRectangle region = new IntRectangle();

	private final RenderSettings cache;

	/**
    Source transform the calls are passed to
    */
	private ByteTransform source;

	@Override
	public final Size getColorSpace()
	{
		return new Size(region.getWidth(), region.getHeight());
	}

	@Override
	public final IntRectangle getFrame()
	{
		// The frame always starts at 0,0, so callers address the region in region-relative
		// coordinates.
		return new IntRectangle(0, 0, region.getWidth(), region.getHeight());
	}

	@Override
	public final int getWidth()
	{
		return this.region.getWidth();
	}

	@Override
	public final int getHeight()
	{
		return this.region.getHeight();
	}

	public TileRenderer(RasterImage2 image, IntRectangle region, ByteTransform source, RenderSettings settings)
	{
		// The values are copied into this renderer's own rectangle, so later changes to the
		// caller's rectangle have no effect.
		region.copyTo(this.region);
		this.cache = settings;
		bindSource(image, source);
	}

	/**
    Passes the area to the source transform
    
    @param areaRelative Area that should be processed
    @param buffer Buffer
    @param stride Data stride
    @param colorSpace ColorSpace
    */
	@Override
	public final void transform(IntRectangle areaRelative, byte[] buffer, Point2 stride, Point2 colorSpace)
	{
		// Coordinates are shifted by the region's offset before being forwarded.
		IntRectangle area = new IntRectangle(areaRelative.getX() + region.getX(), areaRelative.getY() + region.getY(),
				areaRelative.getWidth(), areaRelative.getHeight());
		source.transform(area, buffer, stride.copy(), colorSpace.copy());
	}

	/**
     Passes the area to the source transform; the options are not used
     
     @param areaRelative Area that should be processed
     @param buffer Buffer
     @param stride Data stride
     @param colorSpace ColorSpace
     @param options Load options
     */
	@Override
	public final void transform(IntRectangle areaRelative, byte[] buffer, Point2 stride, Point2 colorSpace, LoadOptions options)
	{
		// The load options are dropped.
		this.transform(areaRelative.copy(), buffer, stride.copy(), colorSpace.copy());
	}

	/**
	 * Nothing is held that needs resetting.
	 */
	public final void reset()
	{
	}

	private void bindSource(RasterImage2 image, ByteTransform source)
	{
		this.source = source;
	}
}
