/*
 * Groups detected items into trusted clusters in three stages. Each item is wrapped in a Node2
 * that caches its quad geometry, and the nodes are indexed in a QuadTree. findComponents
 * flood-fills connected sets using the pairwise tests in findNeighbors, tuned by Tuning. groupWith
 * then keeps components by the kind of their first item, splitting kind 1 into kind 3 and kind 4
 * copies, and scores each component against the TableBuilder's groups through
 * GridHelper.selectCandidate. The visited flag on each Node2 is the state shared by findComponents
 * and findNeighbors, and the budget is checked for cancellation between stages.
 */
package com.aspose.omr.grid;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.core.PointProvider;
import com.aspose.omr.core.QuadTree;
import com.aspose.omr.core.SpatialIndex;
import com.aspose.omr.isbn.Pair;

import java.util.ArrayList;
import java.util.List;

public class Grouper {

    /**
     * Always uses the main standard's preset.
     */
    public static List<RapCluster> group(List<Item> source, CancelCheck budget) {
        return groupByStandard(source, IsoStandard.ISO_24728_Main, budget);
    }

    /**
     * ISO_24723_Composite selects the composite preset, and every other value, including
     * ISO_24728_Main, falls through to the main preset.
     */
    public static List<RapCluster> groupByStandard(List<Item> source, IsoStandard standard, CancelCheck budget) {
        switch (standard) {
            case ISO_24723_Composite:
                return groupWith(source, ConfigPresets.COMPOSITE_PRESET, budget);
            default:
                return groupWith(source, ConfigPresets.MAIN_PRESET, budget);
        }
    }

    public static List<RapCluster> groupWith(List<Item> source, TableBuilder tableBuilder, CancelCheck budget) {
        budget.checkCancelled(true);

        List<List<Item>> lCandidates = findComponents(source, new Tuning(), budget);

        budget.checkCancelled(true);

        List<List<Item>> lComponents = new ArrayList<List<Item>>();
        for (int i = 0; i < lCandidates.size(); i++) {
            List<Item> lItems = lCandidates.get(i);
            // Empty components are skipped, so the get(0) calls below cannot fail.
            if (lItems.size() < 1) continue;

            // The kind is read from the first item only. Kind 1 components become two components
            // relabelled 3 and 4, the same numbers TableBuilder.split passes when it builds left
            // and right groups. Kinds 2, 3 and 4 pass unchanged, and any other kind is dropped.
            if (lItems.get(0).point.kind == 1) {
                Pair<List<Item>, List<Item>> lRemapped = splitTypeOne(lItems);
                lComponents.add(lRemapped.first);
                lComponents.add(lRemapped.second);
            } else {
                switch (lItems.get(0).point.kind) {
                    case 2:
                    case 3:
                    case 4:
                        lComponents.add(lItems);
                        break;
                }
            }
        }

        List<RapCluster> lTrusted = new ArrayList<RapCluster>();
        for (int i = 0; i < lComponents.size(); i++) {
            budget.checkCancelled(true);
            List<Item> lItems = lComponents.get(i);

            Pair<RnaGroup, Integer> lResult = GridHelper.selectCandidate(lItems, tableBuilder);
            // A component is trusted only when a candidate was found and its score is at least the
            // returned threshold; an equal score passes.
            if (null != lResult && !(lResult.first.score < lResult.second)) {
                lTrusted.add(new RapCluster(lItems, lResult.first));
            }
        }

        return lTrusted;
    }

    protected static List<List<Item>> findComponents(List<Item> source, Tuning scan, CancelCheck budget) {
        List<List<Item>> lComponents = new ArrayList<List<Item>>();

        // Node2 geometry is computed here once for every item, before the tree is built over the
        // node centres.
        List<Node2> lNodes = Node2.wrapAll(source);

        budget.checkCancelled(true);
        SpatialIndex<Node2> lIndex = new QuadTree<Node2>(lNodes);

        for (int i = 0; i < lNodes.size(); i++) {
            budget.checkCancelled(true);

            List<Item> lSubComp = new ArrayList<Item>();
            Node2 lNode = lNodes.get(i);
            // A node absorbed by an earlier component is skipped, so a seed with no matching
            // neighbours forms a one-item component.
            if (lNode.visited) continue;

            lNode.visited = true;
            lSubComp.add(lNode.item);

            List<Node2> lActive = new ArrayList<Node2>();
            List<Node2> lAddRemove = new ArrayList<Node2>();
            lActive.add(lNode);

            // Breadth-first expansion over unvisited neighbours.
            while (0 < lActive.size()) {
                // Each pass expands the current frontier. Neighbours are marked visited as soon as
                // they are found, so later searches in the same pass skip them. The loop ends when
                // a pass finds nothing new.
                for (int c = 0; c < lActive.size(); c++) {
                    Pair<List<Node2>, List<Node2>> lResult = findNeighbors(lActive.get(c), lIndex, scan);

                    List<Node2> lAddRemoveLocal = new ArrayList<Node2>();
                    lAddRemoveLocal.addAll(lResult.first);
                    lAddRemoveLocal.addAll(lResult.second);
                    for (int r = 0; r < lAddRemoveLocal.size(); r++) {
                        Node2 lAdd = lAddRemoveLocal.get(r);
                        lAdd.visited = true;
                        lSubComp.add(lAdd.item);
                        lAddRemove.add(lAdd);
                    }
                }

                lActive = lAddRemove;
                lAddRemove = new ArrayList<Node2>();
            }

            lComponents.add(lSubComp);
        }

        return lComponents;
    }

    protected static Pair<List<Node2>, List<Node2>> findNeighbors(Node2 query, SpatialIndex<Node2> index, Tuning scan) {
        RapAnchor lQueryPoint = query.item.point;
        // Search radius: meanSideLength clamped to [scale * maxDistance, scale * maxGap], times
        // maxAngle.
        double lMaxRadius = MathHelper.min(query.meanSideLength, lQueryPoint.scale * scan.maxGap);
        lMaxRadius = MathHelper.max(lMaxRadius, lQueryPoint.scale * scan.maxDistance);
        // Example: scale 2 and meanSideLength 20 give min(20, 10) = 10, then max(10, 6) = 10, then
        // 50.
        lMaxRadius *= scan.maxAngle;

        // GridHelper.buildSequences, given the query's index2 and minCount, returns the acceptable
        // index2 values for the before and after sides.
        Pair<List<Integer>, List<Integer>> lCodeAddresses = GridHelper.buildSequences(lQueryPoint.index2, scan.minCount);

        // The tree is queried with a one-unit margin. The exact distance test below then drops
        // anything beyond lMaxRadius.
        List<Node2> lItems = index.query(query.center.copy(), lMaxRadius + 1);

        List<Node2> lBefore = new ArrayList<Node2>();
        List<Node2> lAfter = new ArrayList<Node2>();
        for (int i = 0; i < lItems.size(); i++) {
            Node2 lPoint = lItems.get(i);
            RapAnchor lResultPoint = lPoint.item.point;

            // Candidates are rejected in this order: already visited, a different symbolType, too
            // far away, the query itself, or, when same-group matches are disallowed, the same
            // index2.
            if (lPoint.visited) continue;
            if (lResultPoint.symbolType != lQueryPoint.symbolType) continue;

            if (lMaxRadius < GeometryUtils.distance(query.center, lPoint.center)) continue;

            if (lQueryPoint == lResultPoint) continue;
            if (!scan.allowSameGroup && lQueryPoint.index2 == lResultPoint.index2) continue;

            // Length similarity.
            double lLengthDiff = MathHelper.abs(query.length - lPoint.length);
            // Length differences up to ratioC always pass. Larger differences must also be within
            // ratioA of the query length and within ratioB. With the defaults, lengths 40 and 44
            // differ by 4 with ratio 0.1 and are kept, while 40 and 45 give ratio 0.125 and are
            // rejected.
            double lRatio = lLengthDiff / query.length;
            if (scan.ratioC < lLengthDiff && (scan.ratioA < lRatio || scan.ratioB < lLengthDiff)) continue;

            // Angle similarity.
            double lAngle = MathHelper.abs(GeometryUtils.angleAtOffset(query.shape.start, query.shape.end,
                    lPoint.shape.start, lPoint.shape.end));
            // The absolute angle between the two centre segments may not exceed angleTolerance.
            if (scan.angleTolerance < lAngle) continue;

            // Spacing similarity.
            double lSpacing = MathHelper.abs(query.meanSideLength - lPoint.meanSideLength) / lQueryPoint.scale;
            // The mean side lengths, after dividing their difference by the query's scale, may
            // differ by at most spacingC. For example, 20 and 25 at scale 2 give 2.5, which is
            // kept.
            if (scan.spacingC < lSpacing) continue;

            // Distance from the query's direction line.
            double lDirSpacing = GeometryUtils.absoluteDistanceToLine(lPoint.center, query.direction);
            // The other centre may lie off the query's direction line by up to the larger of
            // spacingB and spacingA times scale. At scale 2 that limit is max(3, 5) = 5.
            if (scan.spacingB < lDirSpacing && scan.spacingA * lQueryPoint.scale < lDirSpacing) continue;


            // Relative position.
            boolean lIsLeft = GeometryUtils.isCounterClockwise(query.center, query.shape.end, lPoint.center) == false;

            // Same result, same group.
            if (lQueryPoint.index2 == lResultPoint.index2 && scan.allowSameGroup) {
                ((lIsLeft) ? lBefore : lAfter).add(lPoint);
                // Neighbours with the same index2 skip the sequence check and go to a side by
                // orientation alone.
                continue;
            }


            // Next to/behind.
            if (lIsLeft) {                                                            //Query is at the left.
                // On this side the other item is kept only when its index2 appears in the first
                // sequence. The else branch uses the second sequence, and an item found in neither
                // is dropped without being marked visited.
                if (0 <= lCodeAddresses.first.indexOf(lResultPoint.index2)) lBefore.add(lPoint);
            } else {                                                                  //Query is at the right.
                if (0 <= lCodeAddresses.second.indexOf(lResultPoint.index2)) lAfter.add(lPoint);
            }
        }

        // The two lists are disjoint, because each candidate is added to at most one of them.
        return new Pair<List<Node2>, List<Node2>>(lBefore, lAfter);
    }

    /**
     * Makes two copies of each kind-1 item, relabelling one list as kind 3 and the other as kind
     * 4. Items of any other kind are left out of both lists. The copies are new Item and RapAnchor
     * objects, so changing their kind leaves the input items unchanged.
     */
    protected static Pair<List<Item>, List<Item>> splitTypeOne(List<Item> lBunch) {
        int lIdx;

        List<Item> lList12 = new ArrayList<Item>();
        List<Item> lList23 = new ArrayList<Item>();

        for (int j = 0; j < lBunch.size(); j++) {
            Item item = lBunch.get(j);
            if (item.point.kind != 1) continue;

            //Item to the list 1.
            lList12.add(new Item(item));
            lIdx = lList12.size() - 1;
            lList12.get(lIdx).point.kind = 3;

            //Item to the list 2.
            lList23.add(new Item(item));
            lIdx = lList23.size() - 1;
            lList23.get(lIdx).point.kind = 4;
        }

        return new Pair<List<Item>, List<Item>>(lList12, lList23);
    }

    /**
     * Caches geometry for one item, computed once in the constructor; center is the quad centre and
     * is what getPoint reports.
     */
    protected static class Node2 implements PointProvider {

        public Item item;
        /**
         * Set by findComponents when the node joins a component; findNeighbors ignores nodes that
         * are already visited.
         */
        public boolean visited = false;
        /**
         * Average length of the quad's left and right edges, used for the search radius and the
         * spacing test.
         */
        public double meanSideLength = 0;
        public LineSegment shape = null;
        /**
         * Length of shape, compared in the length-similarity test.
         */
        public double length = 0;
        public Point2 center = Point2.EMPTY.copy();
        public LineFit direction = null;

        //Cnst.
        public Node2(Item item) {
            this.item = item;
            computeGeometry();
        }

        //Methods
        protected void computeGeometry() {

            QuadPoints lPoints = item.point.outline;

            double lLeft = GeometryUtils.distance(lPoints.topLeft, lPoints.bottomLeft);
            double lRight = GeometryUtils.distance(lPoints.topRight, lPoints.bottomRight);
            // For example, a left edge of 18 and a right edge of 22 give 20.
            meanSideLength = (lLeft + lRight) / 2.0;

            shape = GeometryUtils.quadCenterSegments(lPoints);
            length = GeometryUtils.distance(shape.start, shape.end);

            center = GeometryUtils.quadCenter(lPoints);

            direction = new LineFit(shape.start, shape.end);
            // The line keeps the slope of shape but passes through center, so distances to it are
            // measured from the quad centre.
            direction = GeometryUtils.lineThroughPoint(direction.getAngle(), center);
        }

        /* From PointProvider.java */
        @Override
        public Point2 getPoint() {
            return center;
        }

        /**
         * Builds one node per item in source order, computing all geometry eagerly.
         */
        public static List<Node2> wrapAll(List<Item> source) {
            List<Node2> output = new ArrayList<Node2>(source.size());
            for (int i = 0; i < source.size(); i++) {
                output.add(new Node2(source.get(i)));
            }
            return output;
        }

        /**
         * Returns the wrapped items in node order.
         */
        public static List<Item> unwrapAll(List<Node2> source) {
            List<Item> output = new ArrayList<Item>(source.size());
            for (int i = 0; i < source.size(); i++) {
                output.add(source.get(i).item);
            }
            return output;
        }
    }

    /**
     * Thresholds for findNeighbors. groupWith passes a fresh default instance, so these defaults
     * are the values grouping uses.
     */
    static class Tuning {
        double maxDistance = 3.0;
        double maxGap = 5.0;
        double maxAngle = 5.0;
        boolean allowSameGroup = true;

        /**
         * Passed to GridHelper.buildSequences together with the query's index2.
         */
        int minCount = 4;

        public float ratioA = 0.1f;
        public float ratioB = 10.0f;
        public float ratioC = 2.5f;
        public float angleTolerance = 0.7853982f;
        public float spacingA = 2.5f;
        public float spacingB = 3.0f;
        public float spacingC = 3.0f;

        Tuning() {
        }

        /**
         * Copies each of the twelve settings.
         */
        Tuning(Tuning obj) {
            this.maxDistance = obj.maxDistance;
            this.maxGap = obj.maxGap;
            this.maxAngle = obj.maxAngle;
            this.allowSameGroup = obj.allowSameGroup;
            this.minCount = obj.minCount;
            this.ratioA = obj.ratioA;
            this.ratioB = obj.ratioB;
            this.ratioC = obj.ratioC;
            this.angleTolerance = obj.angleTolerance;
            this.spacingA = obj.spacingA;
            this.spacingB = obj.spacingB;
            this.spacingC = obj.spacingC;
        }
    }
}
