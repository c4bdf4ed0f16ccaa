/*
 * Chains an int transform with a filler. The inner transform writes the pixel data first, then the
 * converter fills that same array over the same area, so the converter always sees the inner
 * result.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.IntFiller;
import com.aspose.omr.filter3.IntTransform;

class ChannelProcessor implements IntTransform
{
	private final IntFiller converter;
	private final IntTransform inner;

	public ChannelProcessor(IntFiller converter, IntTransform inner)
	{
		this.converter = converter;
		this.inner = inner;
	}

	@Override
	public final void transform(IntRectangle area, int[] data, Point2 start, Point2 end)
	{
		this.inner.transform(area.copy(), data, start.copy(), end.copy());
		this.converter.fill(area.copy(), data);
	}
}
