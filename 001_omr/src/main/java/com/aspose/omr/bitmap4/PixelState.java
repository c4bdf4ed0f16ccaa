/*
 * A per-pixel record of a colour-space point, a colour-profile point and three flags, all public.
 * The copy constructor makes a new object whose colorSpace and colorProfile refer to the same
 * objects as the source, so changing those points through one affects both.
 */
package com.aspose.omr.bitmap4;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Point2;

public class PixelState {
	/**
	 * Defaults to the Point2.ZERO instance itself, while colorProfile gets PointF.ZERO.copy().
	 */
	public Point2 colorSpace = Point2.ZERO;
	public PointF colorProfile = PointF.ZERO.copy();
	public boolean blackPoint = false;
	public boolean compensation = false;
	public boolean overprint = false;

	public PixelState(Point2 aColorSpace, boolean aBlackPoint) {
		this.colorSpace = aColorSpace;
		this.blackPoint = aBlackPoint;
	}

	public PixelState(Point2 aColorSpace) {
		this(aColorSpace, false);
	}

	public PixelState(PixelState other) {
		colorSpace = other.colorSpace;
		colorProfile = other.colorProfile;
		blackPoint = other.blackPoint;
		compensation = other.compensation;
		overprint = other.overprint;
	}
}
