/*
 * Rounds each coordinate to a whole number and goes up only when the fraction exceeds 0.531176.
 * For example, 2.53 becomes 2, 2.54 becomes 3 and -0.6 becomes -1.
 */
package com.aspose.omr.snap;

import com.aspose.omr.pathgeom.Rounder;

public class ThresholdRounder implements Rounder {
	@Override
	public double roundX(double x) {
		return roundThreshold(x);
	}
	@Override
	public double roundY(double y) {
		return roundThreshold(y);
	}
	
	public double roundThreshold(double d) {
		double r = Math.floor(d);
		double dif = d - r;
		if (dif <= 0.531176)
			return r;
		else
			return r + 1;
	}
}
