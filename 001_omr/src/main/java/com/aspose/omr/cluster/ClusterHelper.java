package com.aspose.omr.cluster;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.ImageThresholds;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.grid.Config;
import com.aspose.omr.grid.RapCluster;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Computes histograms for the rules of grid configs in parallel.
 */
class ClusterHelper {
    /**
     * Collects the left, right and central rules of the given configs and refines them.
     *
     * @param configs List of grid configs to refine
     * @param puddle  Source puddle bitmap
     * @param stage   Progress stage for cancellation checks
     */
    public static void collectLines(List<Config> configs, ByteBitmap puddle, CancelCheck stage) {
        stage.checkCancelled(true);

        // Rules shared between configs may be collected more than once; refine removes the
        // repeats.
        List<RapCluster> rules = new ArrayList<RapCluster>();
        for (int index = 0; index < configs.size(); index++) {
            Config config = configs.get(index);

            if (null != config.leftRule)
                rules.add(config.leftRule);
            if (null != config.rightRule)
                rules.add(config.rightRule);

            if (null != config.centralRule)
                rules.add(config.centralRule);
        }

        refine(rules, puddle, stage);
    }

    /**
     * Computes histogram windows for the unique given grid clusters in parallel.
     *
     * @param clusters Rap clusters to refine
     * @param puddle   Source puddle bitmap
     * @param stage    Progress stage for cancellation checks
     */
    public static void refine(List<RapCluster> clusters, ByteBitmap puddle, CancelCheck stage) {
        stage.checkCancelled(true);

        // Deduplication comes before the parallel run so that no rule is handled by two slots
        // writing its indexes at once.
        List<RapCluster> rules = deduplicate(clusters);

        stage.checkCancelled(true);

        new ClusterTask(rules, puddle, stage).execute();
    }

    /**
     * Computes the histogram window for a single {@link RapCluster}.
     *
     * @param rule   Rap cluster to process
     * @param puddle Source puddle bitmap
     * @param stage  Progress stage for cancellation checks
     */
    protected static void computeWindow(RapCluster rule, ByteBitmap puddle, CancelCheck stage) {
        stage.checkCancelled(true);

        // Rules without bounds are skipped and their indexes are left as they were.
        if (null == rule.bounds) return;

        // The window is at least 20. A span of 5 gives 20, and a span of 10 gives 30.
        int offset = MathHelper.maxInt(20, 3 * rule.spec.count);
        rule.indexes = ImageThresholds.buildHistogram(puddle, rule.bounds, offset);
    }

    /**
     * Removes duplicate grid clusters from the given list.
     *
     * @param rules List of grid clusters
     * @return List of unique grid clusters
     */
    protected static List<RapCluster> deduplicate(List<RapCluster> rules) {
        // Each rule is both key and value, so each distinct key keeps one instance.
        ByteKeyedMap<RapCluster, RapCluster> map = new ByteKeyedMap<RapCluster, RapCluster>();

        for (int i = 0; i < rules.size(); i++) {
            map.set(rules.get(i), rules.get(i));
        }

        return new ObjectList<RapCluster>(map.values());
    }

    /**
     * Parallel task that computes histograms for a list of grid clusters.
     */
    protected static class ClusterTask implements SlotAction {
        protected List<RapCluster> items;
        protected ByteBitmap image;
        protected CancelCheck progress;

        ClusterTask(List<RapCluster> items, ByteBitmap image, CancelCheck progress) {
            this.items = items;
            this.image = image;
            this.progress = progress;
        }

        void execute() {
            ParallelRunner.DEFAULT.runWithLimit(items.size(), this);
        }

        @Override
        public void run(Slot slot) {
            // Slot k takes items k, k + count, and so on, so each item goes to exactly one slot.
            // With 3 slots and 7 items, slot 0 handles 0, 3 and 6.
            for (int i = slot.index; i < items.size(); i += slot.count) {
                // A positive check ends only this slot's loop. The other slots stop at their own
                // next check.
                if (progress.checkCancelled(false)) return;

                computeWindow(items.get(i), image, progress);
            }
        }
    }
}
