/*
 * Snaps every path coordinate, control points included, to a step of 0.0625 scaled by scale /
 * 0.25, through PathTransformer.transformPath. For example, scale 0.25 gives a step of 0.0625 and
 * scale 1 a step of 0.25.
 */
package com.aspose.omr.pathgeom;

import java.awt.Shape;
import java.awt.geom.PathIterator;

public class PathSnapper
{
	private static final double referenceScale = 0.25;
	private static final double quantum = 0.0625;

	public static Shape snapToGrid(PathIterator path, double scale)
	{
		return applyRounder(path, new GridRounder(scale));
	}

	public static Shape snapToNearest(PathIterator path, double scale)
	{
		return applyRounder(path, new NearestRounder(scale));
	}

	private static Shape applyRounder(PathIterator path, Rounder rounder)
	{
		return PathTransformer.transformPath(path, rounder);
	}

	private static class NearestRounder
			implements Rounder
	{
		private final double step;
		private final double halfStep;

		NearestRounder(double scale)
		{
			this.step = (scale / 0.25 * 0.0625);
			this.halfStep = (this.step / 2.0D);
		}

		@Override
		public double roundX(double x)
		{
			return roundNearest(x);
		}

		@Override
		public double roundY(double y)
		{
			return roundNearest(y);
		}

		/**
		 * Rounds half away from zero, since Java's % keeps the sign. Example with step 0.25: 0.3
		 * shifts to 0.425, minus 0.175, giving 0.25; -0.3 shifts to -0.425, minus -0.175, giving
		 * -0.25.
		 */
		private double roundNearest(double v)
		{
			// shift by half a step away from zero, then truncate to the step
			double shifted;
			if (v > 0.0D) {
				shifted = v + this.halfStep;
			} else {
				shifted = v - this.halfStep;
			}
			return shifted - shifted % this.step;
		}
	}

	private static class GridRounder
			implements Rounder
	{
		private static final double toleranceRatio = 0.002;
		private final double step;
		private final double tolerance;
		private final double threshold;

		private GridRounder(double scale)
		{
			double resizeRatio = scale / 0.25;
			this.step = (resizeRatio * 0.0625);
			this.tolerance = (resizeRatio * 0.002);
			this.threshold = (this.step - this.tolerance);
		}

		@Override
		public double roundX(double x)
		{
			return snap(x);
		}

		@Override
		public double roundY(double y)
		{
			return snap(y);
		}

		/**
		 * Rounds toward positive infinity unless the value lies less than tolerance above a grid
		 * line, in which case it drops to that line. Example with step 0.0625 and tolerance 0.002:
		 * 1.001 goes to 1.0, 1.01 to 1.0625, -1.01 to -1.0, and -1.0615 to -1.0625.
		 */
		private double snap(double v)
		{
			double a = v % this.step;
			if (v < 0.0D)
			{
				if (Math.abs(a) < this.threshold) {
					return v - a;
				}
				return v - this.step - a;
			}
			if (a < this.tolerance) {
				return v - a;
			}
			return v + this.step - a;
		}
	}

	/**
	 * Returns both coordinates unchanged.
	 */
	private static class IdentityRounder
			implements Rounder
	{
		@Override
		public double roundX(double x)
		{
			return x;
		}

		@Override
		public double roundY(double y)
		{
			return y;
		}
	}
}
