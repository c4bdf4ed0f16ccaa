/*
 * Collapses pairs of same-type detections whose regions GeometryUtils.quadsWithinDistance accepts
 * at 1.5, running the step through BarcodeFilters.filter with the recognition step's cancel check.
 * Detections with matching values are merged into one with the smaller quad and the smaller scale.
 * With different values, the lower scoring one is dropped only when mergeEnabled is false and
 * neither type is matched by TokenSets.matchesAny. Detections whose inverted flag is set skip
 * comparison and are appended unchanged only when advanced decoding is enabled in the options
 * settings.
 */
package com.aspose.omr.postfilter;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode.TokenSets;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.BarcodeFilter;
import com.aspose.omr.model.BarcodeFilters;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges detections who have a high bounding box
 * overlap together.
 */
public class OverlapMerger extends ItemUtils {

    /**
     * Merging enabled flag
     */
    protected boolean mergeEnabled;

    /**
     * Creates a new merger instance
     */
    public OverlapMerger(boolean mergeEnabled) {
        this.mergeEnabled = mergeEnabled;
    }

    /**
     * Implements the filtering
     *
     * @param result source detection list
     * @return filtered detection list
     */
    @Override
    public List<Barcode> process(List<Barcode> result) {
        return BarcodeFilters.filter(result, new MergeStep(this), getCancelCheck());
    }

    /**
     * A filtering step
     */
    protected static class MergeStep implements BarcodeFilter {

        /**
         * Containing object
         */
        protected OverlapMerger owner;

        /**
         * Initializes a new instance
         */
        public MergeStep(OverlapMerger owner) {
            this.owner = owner;
        }

        /**
         * Implements the filtering step
         *
         * @param result source detection list
         * @return filtered detection list
         */
        @Override
        public final List<Barcode> filter(List<Barcode> result) {
            // prepared holds references to the same Barcode objects as result, so changes to scale
            // and region below alter the caller's detections.
            List<Barcode> prepared = unflagged(result);

            for (int i = 0; i < prepared.size(); i++) {
                // Each pair is visited in both orders; a slot set to null is skipped from then on,
                // so a removed detection is never compared again.
                for (int j = 0; j < prepared.size(); j++) {
                    owner.getCancelCheck().checkCancelled(true);

                    if (i == j || null == prepared.get(i) || null == prepared.get(j)) {
                        continue;
                    }

                    Barcode item1 = prepared.get(i);
                    Barcode item2 = prepared.get(j);

                    if (item1.type != item2.type) {
                        continue;
                    }

                    if (!GeometryUtils.quadsWithinDistance(item1.region, item2.region, 1.5)) {
                        continue;
                    }

                    QuadPoints quad = GeometryUtils.smallerQuad(item1.region, item2.region);

                    // Equal values merge into item1. Otherwise, when mergeEnabled is false,
                    // better() scores each as area times scale times the square root of the value
                    // length, keeping the first on a tie, e.g. area 1000, scale 1, 4 characters
                    // scores 2000 and loses to area 900, scale 1, 9 characters at 2700.
                    if (StringHelper.areEqual(item1.value, item2.value)) {
                        // Identical values, use smaller box
                        item1.scale = MathHelper.smaller(item1.scale, item2.scale);
                        item1.region = quad;
                        // Nulling instead of removing keeps indexes stable for both running loops.
                        prepared.set(j, null);
                    }
                    else if (!owner.mergeEnabled) {
                        // Overlap & different values

                        if (
                                !TokenSets.matchesAny(item1.type) &&
                                !TokenSets.matchesAny(item2.type)) {
                            // The worse of the two is dropped
                            prepared.set(better(item1, item2) == item1 ? j : i, null);
                        }
                    }
                }
            }

            List<Barcode> processeditems = new ArrayList<Barcode>();
            processeditems.addAll(nonNull(prepared));
            // Flagged detections follow the merged ones; without advanced decoding they are left
            // out of the output.
            if (com.aspose.omr.decoderselect.DecoderSelector.isAdvancedEnabled(owner.getOptions().settings)) {
                processeditems.addAll(flagged(result));
            }

            return processeditems;
        }
    }
}
