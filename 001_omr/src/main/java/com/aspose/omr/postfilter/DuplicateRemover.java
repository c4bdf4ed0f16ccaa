package com.aspose.omr.postfilter;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode.TokenSets;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeTypes;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.BarcodeFilter;
import com.aspose.omr.model.BarcodeFilters;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes duplicates - overlapping barcode detections
 * with a matching value, or whose types are both in the
 * configured type set.
 */
public class DuplicateRemover extends ItemUtils {
    protected BarcodeType types;

    /**
     * Returns true, if the second barcode takes
     * preference over the first one.
     *
     * @param first The first barcode
     * @param second The second barcode
     * @return Second barcode takes preference
     */
    protected static boolean preferOver(Barcode first, Barcode second) {
        BarcodeType3 bc1 = first.type;
        BarcodeType3 bc2 = second.type;

        boolean firstLinear = TokenSets.isLinear(bc1);
        boolean firstMatched = TokenSets.matchesAny(bc1);
        boolean firstPostal = TokenSets.isPostal(bc1);

        boolean secondLinear = TokenSets.isLinear(bc2);
        boolean secondMatched = TokenSets.matchesAny(bc2);
        boolean secondPostal = TokenSets.isPostal(bc2);

        // Rules are checked in order and the first match decides. When both types are postal, the
        // longer value wins and equal lengths keep the first.
        if (firstPostal && secondPostal) {
            return second.value.length() > first.value.length();
        }

        // A postal first barcode always loses to a non-postal one.
        if (firstPostal) {
            return true;
        }

        // A postal barcode replaces a linear one only at a scale above 99.
        if (secondPostal && second.scale > 99 && firstLinear) {
            return true;
        }

        // PDF417 takes preference over MICRO_PDF417, not the other way round.
        if (bc1 == BarcodeType2.MICRO_PDF417 && bc2 == BarcodeType2.PDF417) {
            return true;
        }

        // A type matched by TokenSets.matchesAny beats one that is not.
        if (secondMatched && !firstMatched) {
            return true;
        }

        return false;
    }

    /**
     * Creates a new remover instance
     */
    public DuplicateRemover(BarcodeType options) {
        super();
        this.types = options;
    }

    /**
     * Implements the filtering
     *
     * @param result source detection list
     * @return filtered detection list
     */
    @Override
    public List<Barcode> process(List<Barcode> result) {
        return BarcodeFilters.filter(result, new DedupeStep(this), getCancelCheck());
    }

    /**
     * The filtering step
     */
    protected static class DedupeStep implements BarcodeFilter {

        /**
         * Containing object
         */
        protected DuplicateRemover owner;

        /**
         * Initializes a new instance
         */
        public DedupeStep(DuplicateRemover owner) {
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
            // Inverted detections bypass deduplication and come back only when includeInverted is
            // set.
            List<Barcode> prepared = unflagged(result);

            for (int i = 0; i < prepared.size(); i++) {
                for (int j = 0; j < prepared.size(); j++) {
                    owner.getCancelCheck().checkCancelled(true);

                    if (i == j || null == prepared.get(i) || null == prepared.get(j)) {
                        continue;
                    }

                    Barcode item1 = prepared.get(i);
                    Barcode item2 = prepared.get(j);

                    if (!GeometryUtils.quadsWithinDistance(item1.region, item2.region, 1.5)) {
                        continue;
                    }

                    // Overlapping pairs count as duplicates only when they have equal values or
                    // both types are in the configured set.
                    if (!(StringHelper.areEqual(item1.value, item2.value) ||
                            (owner.types.isCompatibleWith(item1.type) &&
                                    owner.types.isCompatibleWith(item2.type)))) {
                        continue;
                    }

                    boolean same = item1.type == item2.type;

                    // True for different types whose scales are both positive and more than 20
                    // apart, e.g. 30 and 55.
                    boolean samescale = item1.type != item2.type &&
                            item1.scale > 0 && item2.scale > 0 &&
                            MathHelper.abs(item1.scale - item2.scale) > 20;

                    // Different types at similar scale: preferOver picks the survivor. It moves
                    // into slot i and takes the smaller of the two boxes, which changes that
                    // detection's region.
                    if (!same && !samescale) {
                        boolean prefer = preferOver(item1, item2);
                        QuadPoints quad = GeometryUtils.smallerQuad(item1.region, item2.region);
                        prepared.set(i, (prefer ? item2 : item1));
                        prepared.get(i).region = quad;
                        prepared.set(j, null);
                    }
                    else {
                        // Same type or widely differing scales: the higher scale wins, and a tie
                        // keeps item1. Once slot i is null, the rest of its row is skipped.
                        if (item1.scale >= item2.scale) {
                            prepared.set(j, null);
                        }
                        else {
                            prepared.set(i, null);
                        }
                    }
                }
            }

            List<Barcode> processeditems = new ArrayList<Barcode>();

            processeditems.addAll(nonNull(prepared));
            if (com.aspose.omr.decoderselect.DecoderSelector.isAdvancedEnabled(owner.getOptions().settings)) {
                processeditems.addAll(flagged(result));
            }

            return processeditems;
        }
    }
}
