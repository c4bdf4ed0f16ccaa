/*
 * Static filters prune ZebraGroup and Candidate lists during barcode detection. Each list filter
 * builds a new list of the items that pass a threshold, range, residue or geometry test, and
 * leaves the input list unchanged. removeDuplicates keeps the first of each set of matching
 * groups, using a map from index to kept groups that isDuplicate reads. filterParallel and
 * filterParallelWithOffset hand groups to ParallelFilter, which splits them across slots, runs the
 * run check picked by mode on each group, and merges the accepted groups under the slot lock. The
 * cancel token is checked before, during and after that pass.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.ExtremePoints;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class SegmentFilter {
    public static boolean fitsInBox(ZebraGroup group, double scale, double minRelativeDelta, double minDelta) {
        // expected is scale times the minX/minY ratio. The group passes only when minX differs
        // from expected by more than minDelta in absolute terms and by more than minRelativeDelta
        // relative to expected. Example: minX 10, minY 5 and scale 2 give expected 4, delta 6 and
        // relative 1.5.
        double expected = scale * (group.minX / group.minY);
        double delta = MathHelper.abs(group.minX - expected);
        return minDelta < delta && minRelativeDelta < delta / expected;
    }

    public static boolean hasMinCount(ZebraGroup group, FilterParams params) {
        return group.members.size() >= params.minCount;
    }

    public static boolean isRegularSpacing(int groupSize, List<ZebraGroup> groups) {
        // Only a non-empty list whose size is a multiple of groupSize is tested; any other list
        // returns false.
        if (groups.size() % groupSize == 0 && groups.size() > 0) {
            List points = new ArrayList();
            double total = 0.0D;

            for (int i = 0; i < groups.size(); ++i) {
                ZebraGroup group = groups.get(i);
                total += group.minX;
                // Both corner points of hullBox and of ringBox, for every group, feed one bounding
                // box.
                points.add(group.hullBox.start);
                points.add(group.hullBox.end);
                points.add(group.ringBox.start);
                points.add(group.ringBox.end);
            }

            IntRectangle bounds = new ExtremePoints(points).getBounds();
            double diagonal = MathHelper.sqrt((double) bounds.getWidth() * (double) bounds.getWidth() + (double) bounds.getHeight() * (double) bounds.getHeight());
            // True when the summed minX of all groups exceeds the larger of twice the bounds
            // diagonal and the diagonal plus five times the first group's minX. Example: diagonal
            // 100 and first minX 30 need a total above max(200, 250) = 250.
            return MathHelper.max(diagonal * 2.0D, diagonal + groups.get(0).minX * 5.0D) < total;
        } else {
            return false;
        }
    }

    /**
     * True only when minY differs from mean by more than minDelta and by more than tolerance of
     * mean, like fitsInBox does for minX.
     */
    public static boolean isOutlier(ZebraGroup group, double mean, double tolerance, double minDelta) {
        double delta = MathHelper.abs(group.minY - mean);
        return minDelta < delta && tolerance < delta / mean;
    }

    /**
     * Keeps the candidates whose number has the same remainder modulo extra as index, that is the
     * same value under another guard label. Example: extra 100 keeps 31103 for index 20003.
     */
    public static List<Candidate> filterByIndex(List<Candidate> candidates, int index, int extra) {
        List result = new ArrayList();

        for (int i = 0; i < candidates.size(); ++i) {
            Candidate candidate = candidates.get(i);
            // Java's % keeps the sign of the dividend, so a negative number has a zero or negative
            // remainder; extra 0 throws ArithmeticException.
            if (candidate.number % extra == index % extra) {
                result.add(candidate);
            }
        }

        return result;
    }

    /**
     * Returns a new list holding the groups in the comparer's order; the input is left untouched.
     */
    public static List<ZebraGroup> sortBy(List<ZebraGroup> groups, Comparator<ZebraGroup> comparer) {
        List<ZebraGroup> result = new ArrayList<>(groups);
        Collections.sort(result, comparer);
        return result;
    }

    /**
     * Keeps groups with at least params.minCount members (default 4), in input order.
     */
    public static List<ZebraGroup> filterByMinCount(List<ZebraGroup> groups, FilterParams params) {
        List result = new ArrayList();

        for (int i = 0; i < groups.size(); ++i) {
            ZebraGroup group = groups.get(i);
            if (hasMinCount(group, params)) {
                result.add(group);
            }
        }

        return result;
    }

    public static List<Candidate> filterByMinValue(List<Candidate> candidates, float minLength) {
        List result = new ArrayList();

        for (int i = 0; i < candidates.size(); ++i) {
            Candidate candidate = candidates.get(i);
            // A length equal to minLength is kept; because the test is a negated less-than, a NaN
            // length is kept too.
            if (!(candidate.length < minLength)) {
                result.add(candidate);
            }
        }

        return result;
    }

    public static List<Candidate> filterByRatioAndValue(List<Candidate> candidates, float minRatio, float minLength) {
        List result = new ArrayList();

        for (int i = 0; i < candidates.size(); ++i) {
            Candidate candidate = candidates.get(i);
            // A candidate is dropped only when its direction/span ratio is below minRatio and its
            // length is also below minLength; passing either test keeps it.
            if (!(candidate.direction / candidate.span < minRatio) || !(candidate.length < minLength)) {
                result.add(candidate);
            }
        }

        return result;
    }

    public static List<ZebraGroup> filterByExtent(List<ZebraGroup> groups, float minHeight, float minWidth) {
        List result = new ArrayList();

        for (int i = 0; i < groups.size(); ++i) {
            ZebraGroup group = groups.get(i);
            // A group is dropped only when minY is below minHeight and width is also below
            // minWidth.
            if (!(group.minY < minHeight) || !(group.width < minWidth)) {
                result.add(group);
            }
        }

        return result;
    }

    public static boolean spansEnough(ZebraGroup group, float factor, float limit) {
        // The longer of the hullBox and ringBox diagonals must reach minY*factor, capped at limit.
        // Example: minY 20, factor 3 and limit 50 need a length of at least 50.
        double longest = MathHelper.max(GeometryUtils.distance(group.hullBox.start, group.hullBox.end), GeometryUtils.distance(group.ringBox.start, group.ringBox.end));
        return MathHelper.min(limit, group.minY * factor) <= longest;
    }

    /**
     * Applies the same test as spansEnough; filterBySpan calls this one.
     */
    public static boolean spansEnoughCheck(ZebraGroup group, float factor, float limit) {
        double longest = MathHelper.max(GeometryUtils.distance(group.hullBox.start, group.hullBox.end), GeometryUtils.distance(group.ringBox.start, group.ringBox.end));
        return MathHelper.min(limit, group.minY * factor) <= longest;
    }

    public static List<ZebraGroup> filterBySpan(List<ZebraGroup> groups, float factor, float limit) {
        List result = new ArrayList();

        for (int i = 0; i < groups.size(); ++i) {
            if (spansEnoughCheck(groups.get(i), factor, limit)) {
                result.add(groups.get(i));
            }
        }

        return result;
    }

    public static List<ZebraGroup> filterByMinSpacing(List<ZebraGroup> groups, float minWidth) {
        List result = new ArrayList();

        for (int i = 0; i < groups.size(); ++i) {
            ZebraGroup group = groups.get(i);
            // Width equal to minWidth is kept.
            if (minWidth <= group.width) {
                result.add(group);
            }
        }

        return result;
    }

    public static List<Candidate> filterByScaledRange(List<Candidate> candidates, float value, float lowFactor, float highFactor) {
        // low is the larger of value*lowFactor and value-2, and high is the smaller of
        // value*highFactor and value+3, so the tighter bound wins on each side. Example: value 10
        // with factors 0.5 and 1.5 gives [8, 13].
        return filterByValueRange(candidates, MathHelper.max(value * lowFactor, value - 2.0F), MathHelper.min(value * highFactor, value + 3.0F));
    }

    public static List<Candidate> filterByRatioWindow(List<Candidate> candidates, float scale, float value, float lowFactor, float highFactor, float maxTolerance, float minTolerance) {
        // Each bound is first kept within maxTolerance of value and then pushed out to at least
        // minTolerance from it. Example: value 10, factors 0.8 and 1.2, maxTolerance 1 and
        // minTolerance 0.5 give low min(max(8, 9), 9.5) = 9 and high max(min(12, 11), 10.5) = 11.
        return filterByRatioBand(candidates, scale, MathHelper.min(MathHelper.max(value * lowFactor, value - maxTolerance), value - minTolerance), MathHelper.max(MathHelper.min(value * highFactor, value + maxTolerance), value + minTolerance));
    }

    public static List<Candidate> filterByRatioBand(List<Candidate> candidates, float scale, float low, float high) {
        List result = new ArrayList();

        for (int i = 0; i < candidates.size(); ++i) {
            Candidate candidate = candidates.get(i);
            // ratio is direction/span scaled by scale; both ends of [low, high] are inclusive.
            float ratio = candidate.direction / candidate.span * scale;
            if (!(ratio < low) && !(high < ratio)) {
                result.add(candidate);
            }
        }

        return result;
    }

    public static List<Candidate> filterByValueRange(List<Candidate> candidates, float low, float high) {
        List result = new ArrayList();

        for (int i = 0; i < candidates.size(); ++i) {
            Candidate candidate = candidates.get(i);
            // Compares direction itself, unscaled, with both ends inclusive.
            if (!(candidate.direction < low) && !(high < candidate.direction)) {
                result.add(candidate);
            }
        }

        return result;
    }

    public static List<Candidate> filterByResidue(List<Candidate> candidates, int target, int modulus) {
        List result = new ArrayList();
        // Applies the same residue test as filterByIndex, with the target's residue computed once
        // outside the loop.
        int residue = target % modulus;

        for (int i = 0; i < candidates.size(); ++i) {
            Candidate candidate = candidates.get(i);
            if (residue == candidate.number % modulus) {
                result.add(candidate);
            }
        }

        return result;
    }

    public static List<ZebraGroup> removeDuplicates(List<ZebraGroup> groups) {
        List result = new ArrayList();
        // Kept groups are bucketed by index so duplicates are only compared within a bucket.
        ByteKeyedMap buckets = new ByteKeyedMap();

        for (int i = 0; i < groups.size(); ++i) {
            ZebraGroup group = groups.get(i);
            // Only kept groups enter the buckets, so a later group is compared only with earlier
            // survivors and input order decides which copy is kept.
            if (!isDuplicate(buckets, group)) {
                result.add(group);
                boolean missing = false;
                List bucket = null;
                List[] holder = new List[]{bucket};
                // tryGetValue writes the bucket into holder[0] when the index is present;
                // otherwise a new list is registered so later groups with this index find it.
                boolean notFound = !buckets.tryGetValue(group.index, holder);
                bucket = holder[0];
                missing = notFound;
                if (missing) {
                    bucket = new ArrayList();
                    buckets.add(group.index, bucket);
                }

                bucket.add(group);
            }
        }

        return result;
    }

    protected static boolean isDuplicate(ByteKeyedMap<Integer, List<ZebraGroup>> buckets, ZebraGroup group) {
        boolean missing = false;
        List bucket = null;
        List[] holder = new List[]{bucket};
        // With no bucket for this index, no kept group can match.
        boolean notFound = !buckets.tryGetValue(group.index, holder);
        bucket = holder[0];
        missing = notFound;
        if (missing) {
            return false;
        } else {
            for (int i = 0; i < bucket.size(); ++i) {
                ZebraGroup other = (ZebraGroup) bucket.get(i);
                // A duplicate needs the same symbol type, index and member count, and an empty
                // result from filterConflicts on the two member lists.
                if (other.symbolType == group.symbolType && other.index.equals(group.index) && other.members.size() == group.members.size() && ColorNeighborFilter.filterConflicts(other.members, group.members, 0.5F).size() <= 0) {
                    return true;
                }
            }

            return false;
        }
    }

    public static boolean passesRunCheck(ZebraGroup group, ByteBitmap bitmap, boolean horizontal, int scale, int offset) {
        float cap = 150.0F;
        // maxLength is scale*minY, raised to at least 150, minus one. The step is the longer box
        // line length over 40. Example: scale 4 and minY 20 give max(80, 150) - 1 = 149.
        float maxLength = MathHelper.max((float) scale * group.minY, 150.0F) - 1.0F;
        int step = StepCalculator.computeStepForPair(40, group);
        return Binarizer.passesThresholdTest(group, bitmap, horizontal, group.minY * (float) offset + 1.0F, maxLength, 0.8F, step);
    }

    public static boolean passesRunCheckAlt(ZebraGroup group, ByteBitmap bitmap, boolean horizontal, int scale, int offset) {
        float cap = 150.0F;
        // Both lengths are scale*minY raised to at least 150, without the minus one that
        // passesRunCheck applies.
        float firstLength = MathHelper.max((float) scale * group.minY, 150.0F);
        float secondLength = MathHelper.max((float) scale * group.minY, 150.0F);
        int step = StepCalculator.computeStepForPair(40, group);
        return Binarizer.passesCheck(group, bitmap, horizontal, group.minY * (float) offset + 1.0F, firstLength, secondLength, step);
    }

    public static List<ZebraGroup> filterParallel(List<ZebraGroup> groups, ByteBitmap bitmap, boolean horizontal, int scale, CancelCheck token) {
        // Mode 0 selects passesRunCheck with offset 0.
        token.checkCancelled(true);
        List result = (new SegmentFilter.ParallelFilter(groups, bitmap, horizontal, scale, 0, 0, token)).execute();
        token.checkCancelled(true);
        return result;
    }

    public static List<ZebraGroup> filterParallelWithOffset(List<ZebraGroup> groups, ByteBitmap bitmap, boolean horizontal, int scale, int offset, CancelCheck token) {
        token.checkCancelled(true);
        // Mode 1 selects passesRunCheckAlt with the caller's offset.
        List result = (new SegmentFilter.ParallelFilter(groups, bitmap, horizontal, scale, offset, 1, token)).execute();
        token.checkCancelled(true);
        return result;
    }

    public static List<ZebraGroup> filterParallelDefault(List<ZebraGroup> groups, ByteBitmap bitmap, boolean horizontal, int scale, CancelCheck token) {
        // Runs the mode 1 check with offset 0.
        return filterParallelWithOffset(groups, bitmap, horizontal, scale, 0, token);
    }

    public static boolean passesDensityCheck(Candidate candidate, List<BitmapOps.Run> runs, boolean forward, float scale, float minRatio) {
        // Column 0 passes without inspecting any runs.
        if (candidate.column == 0) {
            return true;
        } else {
            // Sum the runs beside the candidate until the scaled extent is covered,
            // then require a large enough share of runs with a non-zero value.
            float extent = (float) MathHelper.abs(candidate.startPoint.getX() - candidate.endPoint.getX()) / candidate.span * scale;
            int filled = 0;
            int empty = 0;
            int i;
            if (!forward) {
                // Walking backward stops at the first run or once the summed length reaches
                // extent; the last run added may overshoot extent.
                for (i = candidate.column - 1; 0 <= i && !((float) (filled + empty) >= extent); --i) {
                    if (0 == (runs.get(i).value & 0xff)) {
                        empty += runs.get(i).length;
                    } else {
                        filled += runs.get(i).length;
                    }
                }
            } else {
                // Walking forward stops after the last run or once the summed length reaches
                // extent.
                for (i = candidate.column + 1; i < runs.size() && !((float) (filled + empty) >= extent); ++i) {
                    if (0 == (runs.get(i).value & 0xff)) {
                        empty += runs.get(i).length;
                    } else {
                        filled += runs.get(i).length;
                    }
                }
            }

            // If no length was gathered, for example when extent is not positive or no run lies in
            // the walking direction, the check passes. Otherwise filled/(filled+empty) must be at
            // least minRatio; filled 6 and empty 4 give 0.6.
            return (float) (filled + empty) <= 0.0F || !((float) filled / (float) (filled + empty) < minRatio);
        }
    }

    /**
     * Holds a copied item list, the bitmap and the check settings; result is replaced on each
     * execute and filled by the slots.
     */
    protected static class ParallelFilter implements SlotAction {
        protected List<ZebraGroup> items;
        protected ByteBitmap image;
        protected boolean horizontal;
        protected int scale;
        protected int offset;
        protected int mode;
        protected CancelCheck token;
        public List<ZebraGroup> result = new ArrayList();

        public ParallelFilter(List<ZebraGroup> items, ByteBitmap image, boolean horizontal, int scale, int offset, int mode, CancelCheck token) {
            // The copied list means later changes to the caller's list do not alter which groups
            // the slots visit.
            this.items = new ArrayList();
            this.items.addAll(items);
            this.image = image;
            this.horizontal = horizontal;
            this.scale = scale;
            this.offset = offset;
            this.mode = mode;
            this.token = token;
        }

        public List<ZebraGroup> execute() {
            this.token.checkCancelled(true);
            this.result = new ArrayList();
            // An empty list returns at once, without starting the runner.
            if (this.items.size() <= 0) {
                return this.result;
            } else {
                int total = this.count();
                ParallelRunner.DEFAULT.runWithLimit(total, this);
                this.token.checkCancelled(true);
                return this.result;
            }
        }

        protected int count() {
            return this.items.size();
        }

        @Override
        public void run(Slot slot) {
            List accepted = new ArrayList();

            // Each slot takes items index, index+count, index+2*count and so on, so the slots
            // visit disjoint strided subsets.
            for (int i = slot.index; i < this.items.size(); i += slot.count) {
                // A cancelled token ends this slot without merging any groups it has already
                // accepted.
                if (this.token.checkCancelled(true)) {
                    return;
                }

                ZebraGroup group = this.items.get(i);
                boolean passed = false;
                switch (this.mode) {
                    case 0:
                        passed = SegmentFilter.passesRunCheck(group, this.image, this.horizontal, this.scale, this.offset);
                        break;
                    case 1:
                        passed = SegmentFilter.passesRunCheckAlt(group, this.image, this.horizontal, this.scale, this.offset);
                        break;
                    // Any mode other than 1 falls back to passesRunCheck.
                    default:
                        passed = SegmentFilter.passesRunCheck(group, this.image, this.horizontal, this.scale, this.offset);
                }

                if (passed) {
                    accepted.add(group);
                }
            }

            if (this.token.checkCancelled(true)) {
                return;
            }

            // Accepted groups are gathered locally and appended in one locked step, so result is
            // grouped by slot rather than kept in input order.
            synchronized (slot.lock) {
                this.result.addAll(accepted);
            }
        }

        /**
         * Registers the two int constants with EnumBase under the names WhiteStrictly and
         * WhiteWithGradient; the private constructor prevents instances.
         */
        static final class WhiteMode extends EnumBase {
            public static final int STRICTLY = 0;
            public static final int GRADIENT = 1;

            private WhiteMode() {
            }

            static {
                EnumBase.register(new EnumBase.EnumBuilder(SegmentFilter.ParallelFilter.WhiteMode.class, Integer.class) {
                    {
                        this.addValue("WhiteStrictly", 0L);
                        this.addValue("WhiteWithGradient", 1L);
                    }
                });
            }
        }
    }

    /**
     * Puts groups with more members first; equal counts keep their order.
     */
    static class OrderComparator implements Comparator<ZebraGroup> {
        public int compare(ZebraGroup a, ZebraGroup b) {
            return Integer.compare(b.members.size(), a.members.size());
        }
    }

    static class FilterParams {
        /**
         * Default minimum member count used by hasMinCount.
         */
        public int minCount = 4;
    }
}
