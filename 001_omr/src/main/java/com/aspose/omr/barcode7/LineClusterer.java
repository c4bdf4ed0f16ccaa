/*
 * Turns line-like components into decode candidates, and separately merges overlapping components
 * into larger ones. detectAll hands the components to a ClusterRunner. Its parallel slots each
 * take a strided share of the list, choose a scan direction per component from nearestAxis, and
 * may set minGap from scaleFactor. Each component's bounds then go to the matching LineGenerator
 * method, and each slot's candidates are appended to one shared list under the slot lock.
 * groupByOrientation instead buckets components by nearestAxis, and within each bucket
 * clusterConnected joins components whose bounds overlap enough; mergeBounds builds one component
 * per cluster from the union of their bounds.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.imaging.AngleMath;
import com.aspose.omr.imaging.Angles;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;
import com.aspose.omr.core.NeighborIndex;
import com.aspose.omr.core.SpatialIndex2;

import java.util.ArrayList;
import java.util.List;

class LineClusterer
{
    /**
     * Runs ClusterRunner between two blocking cancellation checks. Candidates come back in the
     * order the slots append them, which need not follow the order of the components.
     */
    public static List<Candidate> detectAll(List<com.aspose.omr.lines2.Component> components, com.aspose.omr.bitmap4.ByteBitmap image, List<BaseDecoder> decoders, ReaderSettings settings, com.aspose.omr.budget.CancelCheck cancel)
    {
        cancel.checkCancelled(true);
        ClusterRunner runner = new ClusterRunner(components, image, decoders, settings, cancel);
        List<Candidate> all = runner.run();
        cancel.checkCancelled(true);
        return all;
    }

    /**
     * Chooses the minGap that ClusterRunner uses when trimQuietZone is set. It is 5 for HORIZONTAL
     * or VERTICAL components whose cross size (height for HORIZONTAL, width for VERTICAL) is at
     * least 200, 3 for diagonal ones whose smaller side is at least 300, and 1 otherwise. For
     * example, a HORIZONTAL component 400 wide and 250 high gets 5, while a DIAGONAL one of 250 by
     * 400 gets 1 because its smaller side, 250, is under 300.
     */
    protected static int scaleFactor(com.aspose.omr.lines2.Component component)
    {
        int result = 1;

        int orientation = nearestAxis(component.angle);
        switch (orientation)
        {
            case Orientation.HORIZONTAL:
                if (component.bounds.getHeight() < 200)
                {
                    result = 1;
                }
                else
                {
                    result = 5;
                }
                break;
            case Orientation.VERTICAL:
                if (component.bounds.getWidth() < 200)
                {
                    result = 1;
                }
                else
                {
                    result = 5;
                }
                break;
            case Orientation.DIAGONAL:
            case Orientation.DIAGONAL3:
                if (MathHelper.min(component.bounds.getWidth(), component.bounds.getHeight()) < 300)
                {
                    result = 1;
                }
                else
                {
                    result = 3;
                }
                break;
        }

        return result;
    }

    /**
     * Picks the axis whose reference angle is nearest to the normalized angle by
     * AngleMath.distance: 0 gives VERTICAL, ±π/2 gives HORIZONTAL, π/4 gives DIAGONAL and -π/4
     * gives DIAGONAL3. Comparisons are strict, so on a tie the axis tested first wins.
     */
    protected static int nearestAxis(double angle)
    {
        double lo = Angles.normalize(angle);
        int idxLo = Orientation.HORIZONTAL;
        double dLo = 2.0 * Math.PI;

        double h = 0.0;
        double d = AngleMath.distance(lo, h);
        if (d < dLo)
        {
            dLo = d;
            idxLo = Orientation.VERTICAL;
        }

        h = Math.PI / 2.0;
        // Both +π/2 and -π/2 count as HORIZONTAL, so the nearer of the two is compared.
        d = MathHelper.min(AngleMath.distance(lo, h), AngleMath.distance(lo, -h));
        if (d < dLo)
        {
            dLo = d;
            idxLo = Orientation.HORIZONTAL;
        }

        h = Math.PI / 4.0;
        d = AngleMath.distance(lo, h);
        if (d < dLo)
        {
            dLo = d;
            idxLo = Orientation.DIAGONAL;
        }

        // dLo is not updated here because no later test reads it.
        d = AngleMath.distance(lo, -h);
        if (d < dLo)
        {
            idxLo = Orientation.DIAGONAL3;
        }

        return idxLo;
    }

    /**
     * Integer codes for the four scan axes; the static block registers a name for each code with
     * EnumBase.
     */
    static final class Orientation extends EnumBase
    {
        public static final int HORIZONTAL = 0;
        public static final int VERTICAL = 1;
        public static final int DIAGONAL = 2;
        public static final int DIAGONAL3 = 3;

        static
        {
            EnumBase.register(new EnumBuilder(Orientation.class, Integer.class)
            {
                {
                    addValue("saHorizontal", (long)HORIZONTAL);
                    addValue("saVertical", (long)VERTICAL);
                    addValue("saDiagonalPi4", (long)DIAGONAL);
                    addValue("saDiagonal3Pi4", (long)DIAGONAL3);
                }
            });
        }

        private Orientation() { }
    }

    /**
     * Runs the LineGenerator scan matching the component's axis, passing bounds.copy() instead of
     * the component's own bounds. DIAGONAL goes to generateAntiDiagonal and DIAGONAL3 goes to
     * generateDiagonal.
     */
    protected static List<Candidate> detectByOrientation(com.aspose.omr.lines2.Component component, com.aspose.omr.bitmap4.ByteBitmap image, List<BaseDecoder> decoders, ReaderSettings settings, com.aspose.omr.budget.CancelCheck cancel)
    {
        int orientation = nearestAxis(component.angle);
        List<Candidate> result = new ArrayList<Candidate>();

        switch (orientation)
        {
            case Orientation.HORIZONTAL:
                result.addAll(LineGenerator.generateHorizontal(image, component.bounds.copy(), decoders, settings, cancel));
                break;
            case Orientation.VERTICAL:
                result.addAll(LineGenerator.generateVertical(image, component.bounds.copy(), decoders, settings, cancel));
                break;
            case Orientation.DIAGONAL:
                result.addAll(LineGenerator.generateAntiDiagonal(image, component.bounds.copy(), decoders, settings, cancel));
                break;
            case Orientation.DIAGONAL3:
                result.addAll(LineGenerator.generateDiagonal(image, component.bounds.copy(), decoders, settings, cancel));
                break;
            default:
                result.addAll(LineGenerator.generateHorizontal(image, component.bounds.copy(), decoders, settings, cancel));
                break;
        }

        return result;
    }

    /**
     * Buckets components by nearestAxis and clusters each bucket on its own, so components of
     * different axes are never merged. The output holds HORIZONTAL clusters first, then VERTICAL,
     * DIAGONAL and DIAGONAL3. Zero or one component is returned in a new list without clustering.
     */
    public static List<com.aspose.omr.lines2.Component> groupByOrientation(List<com.aspose.omr.lines2.Component> components, com.aspose.omr.budget.CancelCheck cancel)
    {
        List<com.aspose.omr.lines2.Component> result = new ArrayList<com.aspose.omr.lines2.Component>();

        if (components.size() <= 1)
        {
            result.addAll(components);
            return result;
        }

        ArrayList<com.aspose.omr.lines2.Component>[] groups = (ArrayList<com.aspose.omr.lines2.Component>[])new ArrayList[4];
        for (int i = 0; i < groups.length; i++)
        {
            groups[i] = new ArrayList<com.aspose.omr.lines2.Component>();
        }

        for (int i = 0; i < components.size(); i++)
        {
            // Cancellation during bucketing returns the still-empty result list.
            if (cancel.checkCancelled(false))
            {
                return result;
            }
            com.aspose.omr.lines2.Component c = components.get(i);
            int orientation = nearestAxis(c.angle);
            switch (orientation)
            {
                case Orientation.HORIZONTAL:
                    groups[0].add(c);
                    break;
                case Orientation.VERTICAL:
                    groups[1].add(c);
                    break;
                case Orientation.DIAGONAL:
                    groups[2].add(c);
                    break;
                case Orientation.DIAGONAL3:
                    groups[3].add(c);
                    break;
            }
        }

        for (int i = 0; i < groups.length; i++)
        {
            // A cancelled clusterConnected returns the clusters it finished, and they are still
            // appended here.
            result.addAll(clusterConnected(groups[i], cancel));
        }

        return result;
    }

    /**
     * Finds groups of components linked by chains of overlapping bounds and returns one merged
     * component per group. Setting a wrapper's consumed flag when it joins a group puts each
     * component in at most one group and stops it from seeding another. On cancellation, the
     * groups completed so far are returned.
     */
    protected static List<com.aspose.omr.lines2.Component> clusterConnected(List<com.aspose.omr.lines2.Component> components, com.aspose.omr.budget.CancelCheck cancel)
    {
        // A candidate joins when its intersection with the member that found it covers at least
        // 30% of the smaller of the two areas. For example, 100x10 (area 1000) and 50x10 (area
        // 500) overlapping in 20x10 (area 200) join, since 200 is not below 0.3 * 500 = 150.
        final double intersectionThreshold = 0.3;
        List<com.aspose.omr.lines2.Component> result = new ArrayList<com.aspose.omr.lines2.Component>();

        if (components.size() <= 1)
        {
            result.addAll(components);
            return result;
        }

        List<SymbolSource> wrapped = SymbolSource.wrapAll(components);
        SpatialIndex2<SymbolSource> index = new NeighborIndex<SymbolSource>(wrapped);

        for (int i = 0; i < wrapped.size(); i++)
        {
            if (cancel.checkCancelled(false))
            {
                return result;
            }
            SymbolSource seed = wrapped.get(i);
            if (seed.consumed)
            {
                continue;
            }

            seed.consumed = true;
            List<SymbolSource> textGroup = new ArrayList<SymbolSource>();
            List<SymbolSource> nextFront = new ArrayList<SymbolSource>();
            List<SymbolSource> front = new ArrayList<SymbolSource>();
            textGroup.add(seed);
            front.add(seed);

            // grow the group breadth-first through sufficiently overlapping neighbours
            while (0 < front.size())
            {
                // Each candidate is tested only against the front member that reached it, so a
                // chain of pairwise overlaps can link rectangles that do not overlap each other.
                for (int fi = 0; fi < front.size(); fi++)
                {
                    SymbolSource current = front.get(fi);
                    double areaCurrent = current.source.bounds.getWidth() * current.source.bounds.getHeight();
                    List<SymbolSource> neighbors = index.query(current.source.bounds, 0);

                    for (int j = 0; j < neighbors.size(); j++)
                    {
                        SymbolSource cand = neighbors.get(j);
                        // Skipping consumed wrappers also keeps current from matching itself if
                        // the index returns it.
                        if (cand.consumed)
                        {
                            continue;
                        }

                        IntRectangle inter = IntRectangle.intersect(current.source.bounds, cand.source.bounds);
                        double areaCand = cand.source.bounds.getWidth() * cand.source.bounds.getHeight();
                        if (inter.getWidth() * inter.getHeight() < Math.min(areaCurrent, areaCand) * intersectionThreshold)
                        {
                            continue;
                        }

                        cand.consumed = true;
                        nextFront.add(cand);
                        textGroup.add(cand);
                    }
                }

                front = nextFront;
                nextFront = new ArrayList<SymbolSource>();
            }

            if (textGroup.size() > 0)
            {
                // mergeBounds takes angle, label and kind from the seed, which is the first entry
                // of textGroup.
                result.add(mergeBounds(textGroup));
            }
        }

        return result;
    }

    /**
     * Parallel SlotAction over the components. Each slot uses its own decoder copies and a new
     * ReaderSettings per component, and only the final append to results is done under the lock.
     */
    protected static class ClusterRunner implements SlotAction
    {
        protected List<com.aspose.omr.lines2.Component> items;
        protected com.aspose.omr.bitmap4.ByteBitmap image;
        protected List<BaseDecoder> candidates;
        protected ReaderSettings options;
        protected com.aspose.omr.budget.CancelCheck cancelToken;

        public List<Candidate> results = new ArrayList<Candidate>();

        public ClusterRunner(List<com.aspose.omr.lines2.Component> items, com.aspose.omr.bitmap4.ByteBitmap image, List<BaseDecoder> candidates, ReaderSettings settings, com.aspose.omr.budget.CancelCheck cancelToken)
        {
            this.items = items;
            this.image = image;
            this.candidates = candidates;
            // A ReaderSettings is built from settings here and again per component in run(Slot),
            // so a minGap set for one component does not carry over to the next.
            this.options = new ReaderSettings(settings);
            this.cancelToken = cancelToken;
        }

        protected int workerCount()
        {
            return MathHelper.max(items.size(), 1);
        }

        public List<Candidate> run()
        {
            // results is replaced on each call, so a repeated run() does not keep earlier
            // candidates.
            results = new ArrayList<Candidate>();

            if (items.size() <= 0)
            {
                return results;
            }

            int workers = workerCount();
            ParallelRunner.DEFAULT.runWithLimit(workers, this);

            return results;
        }

        @Override
        public void run(Slot slot)
        {
            List<BaseDecoder> localCandidates;
            synchronized (slot.lock)
            {
                // BaseDecoder.copyAll is called while holding the slot lock, and the slot then
                // works only with these copies.
                localCandidates = BaseDecoder.copyAll(candidates);
            }

            if (cancelToken.checkCancelled(false))
            {
                return;
            }

            List<Candidate> local = new ArrayList<Candidate>();

            // Strided split: slot k of n takes items k, k+n, k+2n and so on; with 3 slots and 8
            // items, slot 1 handles items 1, 4 and 7.
            for (int i = slot.index; i < items.size(); i += slot.count)
            {
                // Returning here drops everything this slot found, because local is merged only at
                // the end.
                if (cancelToken.checkCancelled(false))
                {
                    return;
                }

                com.aspose.omr.lines2.Component component = items.get(i);
                ReaderSettings settings = new ReaderSettings(options);
                // Without trimQuietZone, minGap keeps the value from options instead of depending
                // on the component's size and axis.
                if (options.trimQuietZone)
                {
                    settings.minGap = scaleFactor(component);
                }

                local.addAll(detectByOrientation(component, image, localCandidates, settings, cancelToken));
            }

            if (cancelToken.checkCancelled(false))
            {
                return;
            }

            // One append per slot, under the lock, because results is a single list shared by all
            // slots.
            synchronized (slot.lock)
            {
                results.addAll(local);
            }
        }
    }

    /**
     * Builds one component whose bounds enclose every entry, taking angle, label and kind from the
     * first entry; entries must not be empty. Width is right - left + 1, so entries spanning left
     * 10 to right 50 and left 40 to right 90 give left 10 and width 81.
     */
    protected static com.aspose.omr.lines2.Component mergeBounds(List<SymbolSource> entries)
    {
        com.aspose.omr.lines2.Component result = new com.aspose.omr.lines2.Component();
        result.angle = entries.get(0).source.angle;
        result.label = entries.get(0).source.label;
        result.kind = entries.get(0).source.kind;

        int top = entries.get(0).source.bounds.getTop();
        int left = entries.get(0).source.bounds.getLeft();
        int right = entries.get(0).source.bounds.getRight();
        int bottom = entries.get(0).source.bounds.getBottom();

        for (int i = 0; i < entries.size(); i++)
        {
            IntRectangle b = entries.get(i).source.bounds;
            top = Math.min(top, b.getTop());
            left = Math.min(left, b.getLeft());
            right = Math.max(right, b.getRight());
            bottom = Math.max(bottom, b.getBottom());
        }

        result.bounds = new IntRectangle(left, top, right - left + 1, bottom - top + 1);
        return result;
    }
}
