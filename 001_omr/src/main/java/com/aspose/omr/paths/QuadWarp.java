/*
 * Stores the source rectangle's origin and size, and interpolates between the four corner points
 * for each point warped.
 */
package com.aspose.omr.paths;

import com.aspose.omr.bitmap.PointF;

/**
 * Bilinear mapping of a rectangle onto a quadrilateral given by its corners in order
 * upper-left, upper-right, lower-right, lower-left (x, y pairs).
 */
public final class QuadWarp
{
	private final float left;
	private final float top;
	private final float width;
	private final float height;
	private final float[] quad;

	public QuadWarp(float left, float top, float right, float bottom, float[] quad)
	{
		this.left = left;
		this.top = top;
		this.width = right - left;
		this.height = bottom - top;
		// The corners are cloned, so later changes to the caller's array do not move the quad; it
		// must hold at least eight values.
		this.quad = quad.clone();
	}

	public PointF warp(PointF p)
	{
		float u = width == 0 ? 0 : (p.getX() - left) / width;
		float v = height == 0 ? 0 : (p.getY() - top) / height;
		// The four weights sum to 1; u = v = 0.5 gives the average of the four corners.
		float a = (1 - u) * (1 - v), b = u * (1 - v), c = u * v, d = (1 - u) * v;
		return new PointF(a * quad[0] + b * quad[2] + c * quad[4] + d * quad[6],
				a * quad[1] + b * quad[3] + c * quad[5] + d * quad[7]);
	}
}
