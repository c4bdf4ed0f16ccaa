/*
 * Fills every inherited line-grouping option with a fixed constant. The search radius is set to a
 * negative value and passed on unchanged.
 */
package com.aspose.omr.outline2;

import com.aspose.omr.curve.LineGrouper;

class DefaultParams extends LineGrouper.GroupingOptions {
	public DefaultParams() {

		lengthFactor = 0.500000f;
		minLength = 2.500000f;
		maxLength = 5.000000f;
		lengthTolerance = 0.110000f;
		ratioTolerance = 0.110000f;
		maxDiffRatio = 0.500000f;
		sideTolerance = 3.000000f;
		maxAngle = 1.5707964f;
		searchRadius = -1.000000f;
		overlapFactor = 1.500000f;
		clusterDistance = 1.500000f;
	}
}
