/*
 * Sets eleven inherited line-grouping options to fixed values in the constructor. minLength equals
 * maxLength at 2.5, and maxAngle is π/2 in radians.
 */
package com.aspose.omr.aztec2;

import com.aspose.omr.curve.LineGrouper;

class DetectorParams extends LineGrouper.GroupingOptions {
    public DetectorParams() {
        this.lengthFactor = 0.5F;
        this.minLength = 2.5F;
        this.maxLength = 2.5F;
        this.lengthTolerance = 0.6F;
        this.ratioTolerance = 0.6F;
        this.maxDiffRatio = 0.5F;
        this.sideTolerance = 30.0F;
        this.maxAngle = 1.5707964F;
        this.searchRadius = -1.0F;
        this.overlapFactor = 1.5F;
        this.clusterDistance = 1.5F;
    }
}
