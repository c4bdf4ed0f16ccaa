/*
 * A single-stage ranker that matches runs against the shared TableSet.DEFAULT pattern table, using
 * that table's level and ratio bounds, and reports a constant score of 4.0. It holds no state, so
 * nextStage and the copy constructor simply produce an equivalent fresh instance.
 */
package com.aspose.omr.zonedetection;

import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.curve.MatchFinder;
import com.aspose.omr.curve.Ranker;
import com.aspose.omr.curve.Zone;

import java.util.List;

class FixedStrategy implements Ranker {
    public FixedStrategy() {
    }

    @Override
    public List<Zone> rank(List<BitmapOps.Run> codes) {
        TableSet spec = this.getDefaults();
        List<Zone> all = MatchFinder.matchCodebook(codes, spec.table, spec.getLevel(), spec.getMinRatio(), spec.getMaxRatio(), 0.0F);
        return all;
    }

    protected TableSet getDefaults() {
        return TableSet.DEFAULT;
    }

    @Override
    public double getScore() {
        return 4.0;
    }

    @Override
    public Ranker nextStage() {
        return new FixedStrategy(this);
    }

    public FixedStrategy(FixedStrategy source) {
        super();
    }
}
