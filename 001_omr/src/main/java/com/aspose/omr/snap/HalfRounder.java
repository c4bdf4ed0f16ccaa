/*
 * Pulls coordinates whose fraction is just above one half, up to 0.531176, down to exactly .5.
 */
package com.aspose.omr.snap;

import com.aspose.omr.pathgeom.Rounder;

public class HalfRounder implements Rounder {
	@Override
	public double roundX(double x) {
		return roundHalf(x);
	}
	@Override
	public double roundY(double y) {
		return roundHalf(y);
	}
	
	public double roundHalf(double d) {
		double r = Math.floor(d);
		double dif = d - r;
		// Example: 3.52 becomes 3.5, while 3.5 and 3.6 return unchanged.
		if (0.5 < dif && dif <= 0.531176)
			return r + 0.5;
		else
			return d;
	}
}
