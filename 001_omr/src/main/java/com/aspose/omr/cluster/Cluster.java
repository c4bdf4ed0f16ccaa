/*
 * Scores a group of zones as one cluster. The constructor averages the zones' scale values into
 * quality, derives weight from that average and the zone count, and keeps the first zone's index.
 * better() then chooses between two clusters by weight or by quality.
 */
package com.aspose.omr.cluster;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.exceptions3.OmrException;

import java.util.ArrayList;
import java.util.List;

/**
 * A single zebra cluster.
 * Contains a list of {@link Zone}s.
 */
public class Cluster {
    List<Zone> points = new ArrayList<Zone>();
    int index = -1;
    int firstIndex = -1;

    double quality = 0;
    double weight = 0;

    /**
     * The list must hold at least one zone because the first zone's index is read, so the size
     * check below never sees zero zones.
     */
    public Cluster(List<Zone> points, int index) {
        this.index = index;
        this.points.addAll(points);

        this.firstIndex = this.points.get(0).index;
        this.quality = 0;
        for (int i = 0; i < this.points.size(); i++) {
            this.quality += this.points.get(i).scale;
        }

        // Worked weight: quality 0.8 gives min(0.8, 0.95) − 0.6 = 0.2; quality 0.5 gives −0.1,
        // which is raised to the 0.01 floor; quality 1.0 stops at 0.35. That factor is then
        // multiplied by growth of the zone count.
        if (0 < this.points.size()) quality /= this.points.size();

        // quality above 0.6 adds weight, capped at 0.95
        this.weight = MathHelper.maxDouble(MathHelper.minDouble(quality, 0.95) - 0.6, 0.01) *
                MathHelper.growth(this.points.size());
    }

    /**
     * Each zone goes through its copy() method, while index, firstIndex, quality and weight are
     * carried over rather than recomputed.
     */
    public Cluster(Cluster cluster) {
        this.index = cluster.index;
        this.firstIndex = cluster.firstIndex;
        this.quality = cluster.quality;
        this.weight = cluster.weight;

        for (int i = 0; i < cluster.points.size(); i++) {
            this.points.add(cluster.points.get(i).copy());
        }
    }

    /**
     * A single null argument yields the other one, and two nulls yield null. On equal scores the
     * first cluster wins. The bestType check is reached only when both clusters are present.
     */
    public static Cluster better(Cluster first, Cluster second, int bestType) {
        if ((null == first) && (null == second)) return null;

        if ((null == first) || (null == second)) {
            if (null != first) return first;
            if (null != second) return second;
        }

        switch (bestType) {
            case BestType.WEIGHT:
                return (second.weight > first.weight) ? second : first;

            case BestType.QUALITY:
                return (second.quality > first.quality) ? second : first;

            default:
                throw new OmrException("bestType must be Weight or Quality.");
        }
    }

    /**
     * Integer constants registered with EnumBase under the names "Weight" and "Quality"; the
     * private constructor keeps the class from being instantiated.
     */
    static final class BestType extends EnumBase {
        public static final int WEIGHT = 0;
        public static final int QUALITY = 1;

        static {
            EnumBase.register(new EnumBase.EnumBuilder(BestType.class, Integer.class) {
                {
                    add("Weight", 0l);
                    add("Quality", 1L);
                }
            });
        }

        private BestType() {}
    }
}
