/*
 * Mutable holder of extreme points, a pair of axes and a scale that defaults to 1. The copy
 * constructor builds new ExtremePoints, Axes and LineFit objects rather than sharing the source's.
 */
package com.aspose.omr.outline2;

import com.aspose.omr.binarize2.ExtremePoints;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.qrcode.MarkGeometry;

/**
 *
 * Holds the extreme points, the axes and a scale
 *
 */
public class LayoutState {
	public LayoutState() {}

	public LayoutState(LayoutState origin) {
		geometry = new ExtremePoints(origin.geometry);
		matrix = new MarkGeometry.Axes();
		matrix.lengthA = origin.matrix.lengthA;
		matrix.lengthB = origin.matrix.lengthB;
		origin.matrix.origin.copyTo(matrix.origin);
		// An axis that is null in the source is not copied, so the new Axes keeps whatever its
		// constructor sets for that axis.
		if (origin.matrix.axisA != null)
			matrix.axisA = new LineFit(origin.matrix.axisA);
		if (origin.matrix.axisB != null)
			matrix.axisB = new LineFit(origin.matrix.axisB);
		scale = origin.scale;
	}

	public ExtremePoints geometry = null;
	public MarkGeometry.Axes matrix = new MarkGeometry.Axes();
	public double scale = 1.0;
}
