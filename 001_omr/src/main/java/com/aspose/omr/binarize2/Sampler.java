package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;

/**
 * Image processing routines
 */
public class Sampler
{

	/**
	 * maxExtent holds max(|dx|, |dy|). The vector is lengthened by one unit
	 * along its major axis, then its Euclidean length is scaled by distance. From (0,0) to (3,4):
	 * the max is 4, the vector becomes (3.75, 5) with length 6.25, and distance 1 gives 6.
	 */
	public static int stepCount(Point2 start, Point2 end, double distance)
	{
		//the step length follows the larger of |dx| and |dy|
		int dx = end.getX() - start.getX();
		int dy = end.getY() - start.getY();
		int maxExtent = dx;
		if (maxExtent < -dx)
			maxExtent = -dx;
		if (maxExtent < dy)
			maxExtent = dy;
		if (maxExtent < -dy)
			maxExtent = -dy;
		float dx_norm = dx;
		float dy_norm = dy;
		// For equal points, a unit step in x makes the count round(distance) instead of 0.
		if (maxExtent == 0)
		{
			dx_norm += 1;
		}
		else
		{
			float dxs = dx_norm / maxExtent;
			float dys = dy_norm / maxExtent;
			dx_norm += dxs;
			dy_norm += dys;
		}
		return (int)MathHelper.round(MathHelper.sqrt(dx_norm * dx_norm + dy_norm * dy_norm) * distance);
	}

	/**
	 * Extracts image data from given image in a straight line from start to end in a specific distance
	 * @param src source image
	 * @param start start point
	 * @param end end point
	 * @param distance sampling distance
	 * @param pad value for samples outside the image
	 */
	public static ByteBitmap extractLine(ByteBitmap src, Point2 start, Point2 end, double distance, byte pad)
	{
		int count = stepCount(start, end, distance);
		return extractLine(src, start, end, count, pad);
	}

	/**
	 * Sample s sits at start + s * step, with step from stepVector. It is read from the pixel at
	 * the floor of each coordinate.
	 */
	public static ByteBitmap extractLine(ByteBitmap src, Point2 start, Point2 end, int count, byte pad)
	{
		float x1 = start.getX(), y1 = start.getY();
		PointF step = stepVector(start, end, count);
		float dx = step.getX(), dy = step.getY();
		ByteBitmap result = new ByteBitmap(count, 1);
		byte[] buffer = result.data;
		int stride = src.width;
		byte[] srcData = src.data;
		// When both endpoints lie inside and the end is off row 0 and column 0 (the last step can
		// pass the end by under a pixel), the loop skips per-sample bounds checks. Otherwise any
		// sample off the image gets pad.
		boolean full = true;
		if (start.getX() < 0 || start.getY() < 0 || src.width <= start.getX() || src.height <= start.getY())
			full = false;
		if (end.getX() <= 0 || end.getY() <= 0 || src.width <= end.getX() || src.height <= end.getY())
			full = false;
		if (full)
			for (int s = 0; s < count; s++)
			{
				float x = x1 + dx * s, y = y1 + dy * s;
				int pX = (int)MathHelper.floor(x);
				buffer[s] = srcData[(int)MathHelper.floor(y) * stride + pX];
			}
		else
			for (int s = 0; s < count; s++)
			{
				float x = x1 + dx * s, y = y1 + dy * s;
				int pX = (int)MathHelper.floor(x), pY = (int)MathHelper.floor(y);
				if (pX >= 0 && pY >= 0 && src.width > pX && src.height > pY)
					buffer[s] = srcData[pY * stride + pX];
				else
					buffer[s] = pad;
			}
		return result;
	}

	public static ByteBitmap extractLineInterpolated(ByteBitmap src, Point2 start, Point2 end, double distance, byte pad)
	{
		int count = stepCount(start, end, distance);
		return extractLineInterpolated(src, start, end, count, pad);
	}

	/**
	 * Like extractLine, but each sample blends its 2x2 pixel neighbourhood.
	 */
	public static ByteBitmap extractLineInterpolated(ByteBitmap src, Point2 start, Point2 end, int count, byte pad)
	{
		float x1 = start.getX(), y1 = start.getY();
		PointF step = stepVector(start, end, count);
		float dx = step.getX(), dy = step.getY();
		ByteBitmap result = new ByteBitmap(count, 1);
		byte[] buffer = result.data;
		int stride = src.width;
		byte[] srcData = src.data;
		int srcIndex = 0;
		boolean full = true;
		// Bilinear reads also touch ix+1 and iy+1, so endpoints on the last row or column leave
		// the fast path. So does an end on row 0 or column 0, which the last step can pass.
		if (start.getX() < 0 || start.getY() < 0 || src.width - 1 <= start.getX() || src.height - 1 <= start.getY())
			full = false;
		if (end.getX() <= 0 || end.getY() <= 0 || src.width - 1 <= end.getX() || src.height - 1 <= end.getY())
			full = false;
		float x = x1, y = y1;
		if (full)
			for (int i = 0; i < count; i++)
			{
				x = x1 + dx * i;
				y = y1 + dy * i;
				// The (int) cast truncates toward zero, which equals floor only for non-negative
				// x.
				int ix = (int)x;
				int iy = (int)y;
				float dx_ = (x - ix), dy_ = (y - iy);
				srcIndex = iy * stride + ix;
				// & 0xFF reads bytes as 0..255.
				float va = srcData[srcIndex] & 0xFF;
				float vb = srcData[srcIndex + 1] & 0xFF;
				float vc = srcData[srcIndex + stride] & 0xFF;
				float vd = srcData[srcIndex + stride + 1] & 0xFF;
				// The weights sum to 1: dx_ 0.25 and dy_ 0 give 0.75*va + 0.25*vb.
				float val = va * (1.0f - dx_) * (1.0f - dy_) + vb * (dx_) * (1.0f - dy_) + vc * (dy_) * (1.0f - dx_) + vd * (dx_) * (dy_);
				// The value is truncated, then stored as a byte holding the same 0..255 bits.
				buffer[i] = (byte)(int)val;
			}
		else
			for (int i = 0; i < count; i++)
			{
				x = x1 + dx * i;
				y = y1 + dy * i;

				int ix = (int)MathHelper.floor(x);
				int iy = (int)MathHelper.floor(y);
				float dx_ = (x - ix), dy_ = (y - iy);
				// Samples off the image get pad. Samples on the last row or column have no right
				// or lower neighbour, so that pixel is copied unblended.
				if ((ix < 0 || iy < 0 || src.width - 1 <= ix || src.height - 1 <= iy))
				{
					//padding
					if ((ix < 0 || iy < 0 || src.width <= ix || src.height <= iy))
					{
						buffer[i] = pad;
						continue;

					}
					buffer[i] = srcData[iy * stride + ix];
					continue;
				}
				srcIndex = iy * stride + ix;
				float va = srcData[srcIndex] & 0xFF;
				float vb = srcData[srcIndex + 1] & 0xFF;
				float vc = srcData[srcIndex + stride] & 0xFF;
				float vd = srcData[srcIndex + stride + 1] & 0xFF;
				float val = va * (1.0f - dx_) * (1.0f - dy_) + vb * (dx_) * (1.0f - dy_) + vc * (dy_) * (1.0f - dx_) + vd * (dx_) * (dy_);
				buffer[i] = (byte)(int)val;
			}

		return result;
	}

	/**
	 * Gives the pixel of sample index along start-end, at the same position extractLine reads with
	 * the same count.
	 */
	public static Point2 pointAlong(final Point2 start, final Point2 end, final int stepCount, final int index)
	{
		float x = start.getX(), y = start.getY();
		PointF step = stepVector(start, end, stepCount);
		float dx = step.getX(), dy = step.getY();

		float left_x = x + dx * index;
		float left_y = y + dy * index;
		int lx = (int)MathHelper.floor(left_x);
		int ly = (int)MathHelper.floor(left_y);
		return new Point2(lx, ly);
	}

	public static Point2[] pointsAlong(Point2 start, Point2 end, int stepCount, int[] indices)
	{
		float x = start.getX(), y = start.getY();
		PointF step = stepVector(start, end, stepCount);
		float dx = step.getX(), dy = step.getY();

		Point2[] result = new Point2[indices.length];
		for (int i = 0; i < indices.length; i++)
		{
			float x2 = x + dx * indices[i];
			float y2 = y + dy * indices[i];
			result[i] = new Point2((int)MathHelper.floor(x2), (int)MathHelper.floor(y2));
		}
		return result;
	}

	/**
	 * Returns the lengthened vector (see stepCount) divided by stepCount. From (0,0) to (3,4) with
	 * 6 steps: (3.75, 5) / 6 = (0.625, 0.833). Equal points give (1/stepCount, 0). A stepCount of
	 * 0 yields infinite or NaN components rather than an exception.
	 */
	protected static PointF stepVector(Point2 start, Point2 end, final int stepCount)
	{
		float dx = 0, dy = 0;
		float dx_norm = 0, dy_norm = 0;
		//the step length follows the larger of |dx| and |dy|
		dx = end.getX() - start.getX();
		dy = end.getY() - start.getY();
		int maxExtent = (int)dx;
		if (maxExtent < -dx)
			maxExtent = (int)-dx;
		if (maxExtent < dy)
			maxExtent = (int)dy;
		if (maxExtent < -dy)
			maxExtent = (int)-dy;
		dx_norm = dx;
		dy_norm = dy;
		if (maxExtent == 0)
			dx_norm += 1;
		else
		{
			float dxs = dx_norm / maxExtent;
			float dys = dy_norm / maxExtent;
			dx_norm += dxs;
			dy_norm += dys;
		}
		return new PointF(dx_norm / stepCount, dy_norm / stepCount);
	}
}
