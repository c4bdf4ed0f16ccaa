/*
 * Refines one line rectangle by scoring variants and keeping the best: score counts the pixels
 * inside a rectangle and those whose gradient angle lies within the tolerance of its direction,
 * and logFalseAlarms turns the counts into a binomial tail offset by lengthLimit. rect and
 * angleStep are shared mutable state, so each improvement is the starting point of every later
 * variant.
 */
package com.aspose.omr.linedetect;

import com.aspose.omr.bitmap4.FloatBitmap;

/// <summary>
/// Scores a line rectangle by its number of false alarms: the chance that as many of its pixels
/// as observed have a gradient angle aligned with the rectangle in an image of pure noise, over
/// all rectangles the image holds. The score is -log10 of that number, so a positive score means
/// a meaningful line. fitScore also tries finer angle tolerances, a thinner rectangle and
/// shifted sides, and keeps the best variant.
/// </summary>
class LineFitter
{
	/// Angle tolerance of the traced regions, pi / 8, the angleStep of LineDetector.
	private static final double ANGLE_STEP = Math.PI / 8;

	/// log10 of the number of tested rectangles
	private final double lengthLimit;

	private RotatedRect rect;
	/**
	 * Lowered by finerAngles whenever a finer tolerance scores better; later scores and later
	 * finerAngles calls start from it.
	 */
	private double angleStep = ANGLE_STEP;

	public LineFitter(double lengthLimit, RotatedRect rect)
	{
		this.lengthLimit = lengthLimit;
		this.rect = new RotatedRect(rect);
	}

	/// <summary>
	/// The rectangle with the best score found by fitScore
	/// </summary>
	public RotatedRect getRect()
	{
		return rect;
	}

	public float fitScore(FloatBitmap angles)
	{
		double best = score(rect, angleStep, angles);
		// A rectangle that already scores above zero is returned without any refinement.
		if (best > 0)
			return (float)best;

		best = finerAngles(angles, best);

		// thinner rectangle
		RotatedRect thin = new RotatedRect(rect);
		for (int n = 0; n < 5 && thin.getWidth() - 0.5 >= 1.0; n++)
		{
			// r is the same object as thin, so the width shrinks cumulatively, w - 0.5, w - 1.0
			// and so on, and the loop stops before it would fall below 1.
			RotatedRect r = thin;
			r.setWidth(r.getWidth() - 0.5);
			double s = score(r, angleStep, angles);
			if (s > best)
			{
				best = s;
				rect = new RotatedRect(r);
			}
		}

		// each side moved inward by half a pixel
		for (int side = -1; side <= 1; side += 2)
		{
			RotatedRect moved = new RotatedRect(rect);
			for (int n = 0; n < 5 && moved.getWidth() - 0.5 >= 1.0; n++)
			{
				// With (dx, dy) of unit length, each step moves the centre 0.25 further across and
				// narrows the width by another 0.5, so one edge stays put while the opposite edge
				// moves in by half a pixel per step; side +1 moves the edge on the negative across
				// side.
				RotatedRect r = moved;
				r.setWidth(r.getWidth() - 0.5);
				double shift = side * 0.25;
				r.setX1(r.getX1() - r.getDy() * shift);
				r.setY1(r.getY1() + r.getDx() * shift);
				r.setX2(r.getX2() - r.getDy() * shift);
				r.setY2(r.getY2() + r.getDx() * shift);
				double s = score(r, angleStep, angles);
				if (s > best)
				{
					best = s;
					rect = new RotatedRect(r);
				}
			}
		}

		if (best > 0)
			return (float)best;
		// Still not above zero: the tolerance is halved again, starting from the possibly already
		// finer angleStep and the possibly replaced rect.
		return (float)finerAngles(angles, best);
	}

	/// Halves the angle tolerance up to five times and keeps the best score.
	private double finerAngles(FloatBitmap angles, double best)
	{
		double step = angleStep;
		for (int n = 0; n < 5; n++)
		{
			step /= 2;
			double s = score(rect, step, angles);
			if (s > best)
			{
				best = s;
				angleStep = step;
			}
		}
		return best;
	}

	/// <summary>
	/// -log10 of the number of false alarms of the rectangle at the angle tolerance step.
	/// </summary>
	private double score(RotatedRect r, double step, FloatBitmap angles)
	{
		double theta = Math.atan2(r.getDy(), r.getDx());
		double length = Math.hypot(r.getX2() - r.getX1(), r.getY2() - r.getY1());
		double half = r.getWidth() / 2.0;
		double[] xs = {r.getX1(), r.getX2()};
		int left = (int)Math.floor(Math.min(xs[0], xs[1]) - half) - 1;
		int right = (int)Math.ceil(Math.max(xs[0], xs[1]) + half) + 1;
		int top = (int)Math.floor(Math.min(r.getY1(), r.getY2()) - half) - 1;
		int bottom = (int)Math.ceil(Math.max(r.getY1(), r.getY2()) + half) + 1;

		int total = 0;
		int aligned = 0;
		for (int y = Math.max(top, 0); y <= Math.min(bottom, angles.height - 1); y++)
		{
			for (int x = Math.max(left, 0); x <= Math.min(right, angles.width - 1); x++)
			{
				double along = (x - r.getX1()) * r.getDx() + (y - r.getY1()) * r.getDy();
				double across = -(x - r.getX1()) * r.getDy() + (y - r.getY1()) * r.getDx();
				if (along < 0 || along > length || Math.abs(across) > half)
					continue;
				total++;
				if (AngleUtils.isWithinAngle(angles.get(x, y), theta, step))
					aligned++;
			}
		}
		// p = step / pi, so the starting tolerance pi / 8 gives a chance of 1/8 per pixel.
		return -logFalseAlarms(total, aligned, step / Math.PI);
	}

	/// <summary>
	/// log10 of the number of false alarms: the tested rectangles times the binomial tail of at
	/// least k aligned pixels out of n at probability p.
	/// </summary>
	private double logFalseAlarms(int n, int k, double p)
	{
		if (n == 0 || k == 0)
			return lengthLimit;
		// Example: n = k = 10 at p = 1/8 gives lengthLimit - 9.03, which is a score of 4.03 when
		// lengthLimit is 5.
		if (n == k)
			return lengthLimit + n * Math.log10(p);

		double logBinom = LogGamma.logGamma(n + 1.0) - LogGamma.logGamma(k + 1.0) - LogGamma.logGamma(n - k + 1.0);
		double term = Math.exp(logBinom + k * Math.log(p) + (n - k) * Math.log(1.0 - p));
		double tail = term;
		for (int i = k + 1; i <= n; i++)
		{
			// Each term follows from the previous binomial term by the ratio (n - i + 1) / i * p /
			// (1 - p); the sum stops once a term adds less than 1e-12 of it.
			term *= ((double)(n - i + 1) / i) * (p / (1.0 - p));
			tail += term;
			if (term < tail * 1e-12)
				break;
		}
		// If the first term underflowed to zero, the log of that term alone, turned from natural
		// log to log10, stands in for the tail.
		if (tail <= 0)
			return lengthLimit + (logBinom + k * Math.log(p) + (n - k) * Math.log(1.0 - p)) / Math.log(10.0);
		return lengthLimit + Math.log10(tail);
	}
}
