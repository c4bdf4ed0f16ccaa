/*
 * Checks that a pixel block covers a whole rectangle, then passes it to the first handler in its
 * chain that is not another PixelRegionWriter. A block is accepted only when the start point is
 * the rectangle's location, the end point is its right-bottom corner, and the array holds at least
 * width times height values. The wrapped image is exposed through getImage; transform does not use
 * it.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.flags.TypeUtil;

public class PixelRegionWriter extends DisposableBase implements IntTransform {
	private final IntTransform next;
	private final RasterImage2 image;

	public final IntTransform getNext() {
		return next;
	}

	public final RasterImage2 getImage() {
		return image;
	}

	/**
	 * next may itself be a PixelRegionWriter; transform walks past any such nesting, so chaining
	 * several writers adds no extra stages.
	 */
	public PixelRegionWriter(RasterImage2 im, IntTransform nextHandler) {
		next = nextHandler;
		image = im;
		initialize();
	}

	@Override
	public final void transform(IntRectangle area, int[] pixels, Point2 a, Point2 b) {
		if (pixels == null)
			throw new ArgumentNullException("pixels");
		if (Point2.notEquals(a, area.getLocation()))
			throw new ArgumentOutOfRangeException("start",
					"Start point should correspond to rectangle location. Other values currently not supported.");
		if (Point2.notEquals(b, new Point2(area.getRight(), area.getBottom())))
			throw new ArgumentOutOfRangeException("end",
					"End point should correspond to rectangle right bottom point. Other values currently not supported.");
		// Minimum value count for the block; for example, a 4x3 area needs 12. A longer array is
		// accepted and is passed on whole.
		int num = area.getWidth() * area.getHeight();
		if (pixels.length < num)
			throw new ArgumentOutOfRangeException("pixels",
					StringHelper.concat(new String[] {
							"The pixels array cannot have less values than specified rectangle. Expected at least ",
							IntHelper.toString(num), " integer values." }));
		// Skip nested writers and hand the pixels to the innermost handler.
		IntTransform intStage = next;
		while (TypeUtil.isType(intStage, PixelRegionWriter.class))
			intStage = TypeUtil.asType(intStage, PixelRegionWriter.class).next;
		intStage.transform(area.copy(), pixels, a.copy(), b.copy());
	}

	private void initialize() {
	}

	@Override
	protected void disposeManagedResources() {
		super.disposeManagedResources();
	}
}
