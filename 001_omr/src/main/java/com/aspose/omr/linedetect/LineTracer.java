/*
 * Turns gradient angles into line rectangles in three steps that share the pass bitmap: traceRay
 * grows a region and marks its pixels on, fitLine fits a rectangle to the region, and refineLine
 * shrinks the region around its seed until the rectangle is filled enough, turning released pixels
 * back off. refineLine relies on traceRay having put the seed first in the region.
 */
package com.aspose.omr.linedetect;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.FloatBitmap;
import com.aspose.omr.collections5.ObjectList;

/// <summary>
/// Grows line-support regions of pixels with aligned gradient angles and fits rectangles to them
/// </summary>
class LineTracer
{
	/// <summary>
	/// Grows a region from the seed over the 8-neighbours whose angle lies within angleStep of
	/// the region angle, marking each taken pixel in pass. The region goes to vectorRef[0]; the
	/// region angle is returned.
	/// </summary>
	public static float traceRay(PixelPoint seed, FloatBitmap angles, ObjectList<PointAngle>[] vectorRef, ByteBitmap pass, double angleStep)
	{
		// The list in vectorRef[0] is appended to, not cleared; the caller supplies it.
		ObjectList<PointAngle> region = vectorRef[0];
		double regionAngle = angles.get(seed.column, seed.row);
		double sumDx = Math.cos(regionAngle);
		double sumDy = Math.sin(regionAngle);
		region.add(new PointAngle(seed.column, seed.row));
		pass.setValue(seed.column, seed.row, Constants.STATE_ON);

		// The region doubles as the queue of a breadth-first search: pixels added while scanning
		// are visited later by the same loop, and marking them in pass first keeps any pixel from
		// being added twice.
		for (int i = 0; i < region.size(); i++)
		{
			PointAngle p = region.get(i);
			for (int y = p.y - 1; y <= p.y + 1; y++)
			{
				for (int x = p.x - 1; x <= p.x + 1; x++)
				{
					if (x < 0 || y < 0 || x >= angles.width || y >= angles.height)
						continue;
					if (pass.getValue(x, y) != Constants.STATE_OFF)
						continue;
					float angle = angles.get(x, y);
					if (!AngleUtils.isWithinAngle(angle, regionAngle, angleStep))
						continue;
					pass.setValue(x, y, Constants.STATE_ON);
					region.add(new PointAngle(x, y));
					sumDx += Math.cos(angle);
					sumDy += Math.sin(angle);
					// The region angle is the direction of the summed unit vectors, so angles near
					// +pi and -pi average to about pi rather than to 0.
					regionAngle = Math.atan2(sumDy, sumDx);
				}
			}
		}
		return (float)regionAngle;
	}

	/// <summary>
	/// Smallest rectangle holding the region, with the magnitude-weighted centre and the principal
	/// axis of the weighted inertia; the axis is turned to lie within angleStep of angle. The
	/// direction (dx, dy) has unit length.
	/// </summary>
	public static RotatedRect fitLine(ObjectList<PointAngle> region, FloatBitmap gradient, double angle, double angleStep, double magLimit)
	{
		double sum = 0, cx = 0, cy = 0;
		for (PointAngle p : region)
		{
			double w = gradient.get(p.x, p.y);
			cx += p.x * w;
			cy += p.y * w;
			sum += w;
		}
		// Without any magnitude every pixel counts once.
		boolean unweighted = sum <= 0;
		if (unweighted)
		{
			sum = region.size();
			cx = cy = 0;
			for (PointAngle p : region)
			{
				cx += p.x;
				cy += p.y;
			}
		}
		cx /= sum;
		cy /= sum;

		double ixx = 0, iyy = 0, ixy = 0;
		for (PointAngle p : region)
		{
			double w = unweighted ? 1.0 : gradient.get(p.x, p.y);
			ixx += (p.y - cy) * (p.y - cy) * w;
			iyy += (p.x - cx) * (p.x - cx) * w;
			ixy -= (p.x - cx) * (p.y - cy) * w;
		}
		// The eigenvector of the smallest eigenvalue gives the line direction.
		double lambda = 0.5 * (ixx + iyy - Math.sqrt((ixx - iyy) * (ixx - iyy) + 4.0 * ixy * ixy));
		// Example: pixels (0,0), (1,0), (2,0) of equal weight give cx 1, iyy 2, ixx and ixy 0,
		// lambda 0 and theta = atan2(0, -2) = pi; with angle 0 and step pi/8 it is turned to 2 pi,
		// giving the ends (0,0) and (2,0), length 2 and width 1.
		double theta = Math.abs(ixx) > Math.abs(iyy) ? Math.atan2(lambda - ixx, ixy) : Math.atan2(ixy, lambda - iyy);
		if (AngleUtils.angleDistance(theta, angle) > angleStep)
			theta += Math.PI;

		double dx = Math.cos(theta);
		double dy = Math.sin(theta);
		// The extents start at 0, the centre itself, so they always include it.
		double lMin = 0, lMax = 0, wMin = 0, wMax = 0;
		for (PointAngle p : region)
		{
			double l = (p.x - cx) * dx + (p.y - cy) * dy;
			double w = -(p.x - cx) * dy + (p.y - cy) * dx;
			lMin = Math.min(lMin, l);
			lMax = Math.max(lMax, l);
			wMin = Math.min(wMin, w);
			wMax = Math.max(wMax, w);
		}

		RotatedRect rect = new RotatedRect();
		rect.setX1(cx + lMin * dx);
		rect.setY1(cy + lMin * dy);
		rect.setX2(cx + lMax * dx);
		rect.setY2(cy + lMax * dy);
		// A region one pixel wide still has a width of one pixel.
		rect.setWidth(Math.max(wMax - wMin, 1.0));
		rect.setDx(dx);
		rect.setDy(dy);
		rect.setLength(lMax - lMin);
		return rect;
	}

	/// <summary>
	/// Checks that the region fills at least fitLimit of its rectangle. When it does not, pixels
	/// farther from the seed than a shrinking radius are released from pass and the rectangle is
	/// fitted again, until the fill is reached (true) or fewer than two pixels are left (false).
	/// The current rectangle goes to localRef[0].
	/// </summary>
	public static boolean refineLine(ObjectList<PointAngle> region, FloatBitmap gradient, double angleStep, double magLimit,
			RotatedRect[] localRef, ByteBitmap pass, FloatBitmap angles, double fitLimit)
	{
		if (fill(region, localRef[0]) >= fitLimit)
			return true;

		// The seed is region.get(0) because traceRay adds it first; at distance 0 it is never
		// released.
		PointAngle seed = region.get(0);
		double radius = 0;
		for (PointAngle p : region)
			radius = Math.max(radius, Math.hypot(p.x - seed.x, p.y - seed.y));

		while (region.size() > 1)
		{
			// Example: a farthest pixel 8 away gives radii 6, 4.5, 3.375 and so on.
			radius *= 0.75;
			for (int i = region.size() - 1; i >= 0; i--)
			{
				PointAngle p = region.get(i);
				if (Math.hypot(p.x - seed.x, p.y - seed.y) > radius)
				{
					// Released pixels go back to off in pass so that later traces may take them;
					// the scan runs backwards so that removeAt does not skip entries.
					pass.setValue(p.x, p.y, Constants.STATE_OFF);
					region.removeAt(i);
				}
			}
			if (region.size() < 2)
				return false;
			// The rectangle is refitted with the mean angle of the pixels that remain.
			localRef[0] = fitLine(region, gradient, regionAngle(region, angles), angleStep, magLimit);
			if (fill(region, localRef[0]) >= fitLimit)
				return true;
		}
		return false;
	}

	/// <summary>
	/// Share of the rectangle area covered by region pixels.
	/// </summary>
	private static double fill(ObjectList<PointAngle> region, RotatedRect rect)
	{
		return AngleUtils.scaledCount(region.size(), rect);
	}

	private static double regionAngle(ObjectList<PointAngle> region, FloatBitmap angles)
	{
		double sumDx = 0, sumDy = 0;
		for (PointAngle p : region)
		{
			sumDx += Math.cos(angles.get(p.x, p.y));
			sumDy += Math.sin(angles.get(p.x, p.y));
		}
		// Circular mean: the direction of the summed unit vectors of the pixel angles.
		return Math.atan2(sumDy, sumDx);
	}
}
