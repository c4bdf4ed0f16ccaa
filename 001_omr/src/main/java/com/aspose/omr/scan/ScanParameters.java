/*
 * Fixed grouping options for the line scans, overriding each inherited field set here.
 * scanInDirection builds a new instance on each call.
 */
package com.aspose.omr.scan;

import com.aspose.omr.curve.LineGrouper;

class ScanParameters extends LineGrouper.GroupingOptions
{
	public ScanParameters()
	{
		lengthFactor = 0.5f;
		minLength = 2.5f;
		maxLength = 2.5f;
		lengthTolerance = 0.1f;
		ratioTolerance = 0.1f;
		maxDiffRatio = 0.5f;
		sideTolerance = 3f;
		maxAngle = (float)(0.5 * Math.PI);
		searchRadius = -1f;
		overlapFactor = 1.5f;
		clusterDistance = 1.5f;
	}
}
