/*
 * Pixel filter that overwrites, in place, each pixel equal to source or to zero with replacement,
 * then passes the same array to the wrapped transform; map forwards to the wrapped transform only
 * when it also implements LongMapper.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.filter3.LongMapper;
import com.aspose.omr.flags.TypeUtil;

/**
 Replaces pixels equal to the source value or to zero with the replacement value,
 then passes the pixels to the inner converter.
*/
public class PixelValueRemapper implements IntTransform, LongMapper
{
	private final int replacement;
	private final IntTransform inner;
	private final int source;

	public PixelValueRemapper(int source, int replacement, IntTransform converter) {
		this.source = source;
		this.replacement = replacement;
		this.inner = converter;
	}

	@Override
	public final void transform(IntRectangle rectangle, int[] pixels, Point2 rawDataBounds, Point2 imageBounds) {
		for (int i = 0; i < pixels.length; i++) {
			// Zero is replaced even when source is nonzero, e.g. source 5 and replacement 9 turn
			// {0, 5, 7} into {9, 9, 7}.
			if (pixels[i] == this.source || pixels[i] == 0) {
				pixels[i] = this.replacement;
			}
		}

		// The caller's array is already changed when the inner transform sees it.
		this.inner.transform(rectangle.copy(), pixels, rawDataBounds.copy(), imageBounds.copy());
	}

	@Override
	public final long map(long value) {
		// Stays 0 when the inner transform is not a LongMapper.
		long order = 0;
		LongMapper mapper = TypeUtil.tryCast(this.inner, LongMapper.class);
		if (mapper != null) {
			order += mapper.map(value);
		}
		return order;
	}
}
