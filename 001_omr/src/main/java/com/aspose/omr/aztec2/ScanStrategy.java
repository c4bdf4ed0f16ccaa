/*
 * Ranks pixel runs by matching them against the normal or the inverse pattern table, chosen at
 * construction. Every match becomes a Segment that marks the run paired with the pattern's 3-wide
 * element. nextStage returns a copy with the same inversion, so later stages scan with the same
 * table.
 */
package com.aspose.omr.aztec2;

import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.curve.MatchFinder;
import com.aspose.omr.curve.PatternTable;
import com.aspose.omr.curve.Ranker;
import com.aspose.omr.curve.Zone;

import java.util.ArrayList;
import java.util.List;

class ScanStrategy implements Ranker {
    protected boolean inverted;

    protected PatternTables tables() {
        return PatternTables.DEFAULT;
    }

    public ScanStrategy(boolean inverted) {
        this.inverted = inverted;
    }

    public ScanStrategy(ScanStrategy other) {
        this.inverted = other.inverted;
    }

    @Override
    public List<Zone> rank(List<BitmapOps.Run> runs) {
        List<Zone> zones = new ArrayList<>();
        PatternTable table;
        if (inverted)
            table = tables().inverseTable;
        else
            table = tables().normalTable;

        zones.addAll(collectMatches(runs, table, tables().getLevels(), tables().getMargin(), tables().getRatio(), 0.0F, inverted));
        return zones;
    }

    @Override
    public double getScore() {
        return 4;
    }

    @Override
    public Ranker nextStage() {
        return new ScanStrategy(this);
    }

    private static List<Zone> collectMatches(List<BitmapOps.Run> runs, PatternTable table, int levels, float margin, float ratio, float offset, boolean inverted) {
        List<Zone> result = new ArrayList<>();
        // Each run index is tried as a match start; a null from the matcher means nothing matched
        // there.
        for (int index = 0; index < runs.size(); index++) {
            List<Zone> matches = MatchFinder.matchCodebookAt(runs, index, table, levels, margin, ratio, offset);

            if (null != matches) {
                for (int i = 0; i < matches.size(); i++) {
                    // For the inverse 3:1:1:1:1 pattern the segment spans the first run, starting
                    // at the zone's left edge and running for that run's length. For the normal
                    // 1:1:1:1:3 pattern it spans the run at index + 4, ending at the zone's right
                    // edge. The computed endpoint has y 0, while the copied endpoint keeps its y.
                    if (inverted)
                        result.add(new Segment(matches.get(i), matches.get(i).topLeft.copy(), new Point2(matches.get(i).topLeft.getX() + runs.get(index).length, 0)));
                    else
                        result.add(new Segment(matches.get(i), new Point2(matches.get(i).bottomRight.getX() - runs.get(index + 4).length, 0), matches.get(i).bottomRight.copy()));
                }
            }
        }

        return result;
    }
}
