package com.aspose.omr.snap;

import com.aspose.omr.pathgeom.Rounder;

class StepRounder implements Rounder {
	private static final double OFFSET = 0.002;
	
	@Override
	public double roundX(double x) {
		return roundToStep(x, 1.0/8);
	}
	@Override
	public double roundY(double y) {
		return roundToStep(y, 1.0/4);
	}
	
	// Rounds to a multiple of the step, snapping down only when within OFFSET of it
	public double roundToStep(double value, double r) {
		// Example with r = 1/8: 0.251 gives 0.25 and 0.3 gives 0.375. Negative values move toward
		// zero unless they are within OFFSET of the next lower step.
		double off = OFFSET;
		double limit = r - off;
		double d = value % r;
		if (value < 0) {
			if (Math.abs(d) < limit)
				return value - d;
			else 
				return value - r - d;
		} else {
			if (d < off)
				return value - d;
			else
				return value + r - d;
		}
	}
}
