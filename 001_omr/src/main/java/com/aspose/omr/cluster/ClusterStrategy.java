package com.aspose.omr.cluster;

import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.curve.MatchFinder;
import com.aspose.omr.curve.Ranker;
import com.aspose.omr.curve.PatternTable;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.exceptions3.OmrException;

import java.util.List;

/**
 * Ranks stripe runs against one pattern table chosen by kind: 0 selects the light table, 3 the
 * medium table and 6 the dark table. An unknown kind is accepted at construction and fails only
 * when rank is called.
 */
class ClusterStrategy implements Ranker {
    protected int kind;

    /**
     * Overriding this changes every table and parameter that rank uses.
     */
    protected ClusterConfig config() {
        return ClusterConfig.DEFAULT;
    }

    public ClusterStrategy(int scan) {
        this.kind = scan;
    }

    public ClusterStrategy(ClusterStrategy byteFinder) {
        this(byteFinder.kind);
    }

    @Override
    public List<Zone> rank(List<BitmapOps.Run> stripeRuns) {
        ClusterConfig config = config();

        PatternTable table;

        switch (this.kind) {
            case 0:
                table = config.lightTable;
                break;
            case 3:
                table = config.mediumTable;
                break;
            case 6:
                table = config.darkTable;
                break;

            default:
                throw new OmrException("Incorrect cluster");
        }

        // Size 1, ratios 0.7 and 0.8 and skew 0 come from the config getters.
        return MatchFinder.matchCodebook(stripeRuns, table, config.getSize(), config.getLowRatio(),
                config.getHighRatio(), config.getSkew());
    }

    @Override
    public double getScore() {
        return 8;
    }

    @Override
    public Ranker nextStage() {
        // The next stage is a new strategy with the same kind, so it matches against the same
        // table.
        return new ClusterStrategy(this);
    }
}
