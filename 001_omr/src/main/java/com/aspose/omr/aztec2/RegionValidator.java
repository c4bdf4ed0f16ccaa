/*
 * Builds and filters candidates in its own way on top of the base zone splitter. Zones are merged
 * and refined into one candidate, which is returned only if it passes score, scale and size
 * checks; otherwise the result is null.
 */
package com.aspose.omr.aztec2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.curve.DefaultZoneSplitter;
import com.aspose.omr.curve.LineGrouper;
import com.aspose.omr.curve.PointGroupFitter;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.curve.ZoneSplitter;

import java.util.List;

class RegionValidator extends DefaultZoneSplitter {
    public RegionValidator(CancelCheck cancelCheck, LineGrouper.GroupingOptions options) {
        super(cancelCheck, options);
    }

    public RegionValidator(RegionValidator other) {
        super(other);
    }

    @Override
    public Candidate buildCandidate(List<Zone> zones, ByteBitmap bitmap) {
        Candidate candidate = PointGroupFitter.mergeCluster(zones);

        PointGroupFitter.refineShape(candidate, bitmap, 1);
        if (candidate.score < 24) {
            return null;
        }

        // A mid-range score needs a scale of at least 0.75: score 30 with scale 0.7 is rejected,
        // and score 30 with scale 0.8 is kept.
        if (candidate.score < 40 && candidate.scale < 0.75) {
            return null;
        }

        // The longer of the top and right edges must lie within 0.36 to 10 times the threshold,
        // for example 18 to 500 for a threshold of 50.
        double sideLength = MathHelper.max(GeometryUtils.distance(candidate.outline.topLeft, candidate.outline.topRight), GeometryUtils.distance(candidate.outline.topRight, candidate.outline.bottomRight));
        if (sideLength < candidate.threshold * 0.36 || sideLength > candidate.threshold * 10) {
            return null;
        }

        return candidate;
    }

    @Override
    public ZoneSplitter copy() {
        return new RegionValidator(this);
    }
}
