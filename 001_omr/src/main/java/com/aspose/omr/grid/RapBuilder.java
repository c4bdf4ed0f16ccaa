package com.aspose.omr.grid;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.ShapeList;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.isbn.Box;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.patterns.Layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Build a collection of all possible (ranges of) numbers from the clusters of numbers found.
 */
public class RapBuilder {

    /**
     * Runs the stages in a fixed order: build and pair candidates, drop incomplete or mis-spaced
     * ones, then drop duplicates. Cancellation is checked between stages and once per candidate
     * during pairing. The result keeps cluster order, then span order.
     */
    public static List<Config> buildRaps(List<RapCluster> clusters, CancelCheck cancelCheck) {
        // Check the budget for this thread
        cancelCheck.checkCancelled(true);

        // Create the candidates
        List<Config> candidates = createCandidates(clusters, cancelCheck);

        // Check the budget for this thread
        cancelCheck.checkCancelled(true);

        // Filter to complete ranges
        List<Config> complete = filterComplete(candidates);

        // Check the budget for this thread
        cancelCheck.checkCancelled(true);

        // Remove duplicates
        return removeDuplicates(complete);
    }

    /**
     * Completeness rules by span: span 1 needs a left or a central rule. Span 2 needs left and
     * central. Span 3 needs right and central. Span 4 needs all three. Candidates of any other
     * span pass this check unchanged.
     */
    protected static List<Config> filterComplete(List<Config> candidates) {
        List<Config>
                result = new ArrayList<Config>();
        for (int i = 0; i < candidates.size(); i++) {
            Config c = candidates.get(i);

            // Check completeness
            if (!((1 != c.span || null != c.leftRule || null != c.centralRule)
                    && (2 != c.span || null != c.leftRule && null != c.centralRule)
                    && (3 != c.span || null != c.rightRule && null != c.centralRule)
                    && (4 != c.span || null != c.leftRule && null != c.rightRule && null != c.centralRule))) {
                continue;
            }

            // Check the distance between the paired rules
            double minimumDistance = 25.5;
            // pairDistance is measured in units of average weight. Spans 1 and 3 reject pairs
            // farther apart than 25.5, and spans 2 and 4 reject pairs closer than 25.5. For
            // example, a distance of 30 keeps a span 2 candidate and drops a span 1 candidate. The
            // check is skipped when a rule it needs is absent, so a span 3 candidate without a
            // left rule is kept.
            if ((1 == c.span && null != c.leftRule && null != c.centralRule && minimumDistance < pairDistance(c.leftRule
                    , c.centralRule))
                    || (2 == c.span && null != c.leftRule && null != c.centralRule && pairDistance(c.leftRule, c.centralRule) < minimumDistance)
                    || (3 == c.span && null != c.leftRule && null != c.rightRule && null != c.centralRule && minimumDistance < pairDistance(
                    c.leftRule, c.rightRule))
                    || (4 == c.span && null != c.leftRule && null != c.rightRule && null != c.centralRule && pairDistance(
                    c.leftRule, c.rightRule) < minimumDistance)) {
                continue;
            }

            // Keep candidate
            result.add(c);

        }

        return result;
    }

    /**
     * Rules are compared by reference, not by content. The first of equal candidates is kept and
     * input order is preserved. Cost is quadratic in the number of candidates.
     */
    protected static List<Config> removeDuplicates(List<Config> candidates) {
        List<Config> result = new ArrayList<Config>();
        for (int i = 0; i < candidates.size(); i++) {
            Config c = candidates.get(i);

            // Check duplication
            boolean duplicate = false;
            for (int j = 0; j < result.size(); j++) {
                Config d = result.get(j);
                if (c.span == d.span && c.scale == d.scale && c.leftRule == d.leftRule && c.centralRule == d.centralRule && c.rightRule == d.rightRule) {
                    duplicate = true;
                    break;
                }
            }
            if (duplicate) {
                continue;
            }

            // Keep candidate
            result.add(c);

        }

        return result;
    }

    /**
     * Each cluster yields one candidate per span in spec.ids. Left clusters only yield spans up to
     * 2, central clusters only span 1, and right clusters yield any span. Any other RAP type
     * throws ArgumentException. Partners are attached only after every candidate exists. Bounds
     * are computed last because they depend on the attached partners.
     */
    protected static List<Config> createCandidates(List<RapCluster> clusters, CancelCheck cancelCheck) {
        // Create a candidate for each span in each RNA group
        List<Config> candidates = new ArrayList<Config>();
        for (int i = 0; i < clusters.size(); i++) {
            RapCluster c = clusters.get(i);

            // Loop spans
            for (int span : c.spec.ids) {
                // Create candidate
                Config newItem = new Config(c.spec.standard, span, c.spec.count);

                // Attach rule that matches span
                switch (c.spec.length) {
                    case 2://RAPType.Right:
                        // Add to right item slot
                        newItem.rightRule = c;
                        break;
                    case 3://RAPType.Left:
                        // Invalid span
                        if (2 < span) {
                            // This continue skips only this span and moves on to the next one.
                            continue;
                        }
                        // Add to left item slot
                        newItem.leftRule = c;
                        break;
                    case 4://RAPType.Central:
                        // Invalid span
                        if (1 < span) {
                            continue;
                        }
                        // Add to central item slot
                        newItem.centralRule = c;
                        break;
                    default:
                        throw new ArgumentException("RAPType must be Left, Right or Central.");
                }

                // Item is empty, skip
                if (null == newItem.leftRule && null == newItem.centralRule && null == newItem.rightRule) {
                    continue;
                }

                // Append to candidates
                candidates.add(newItem);

            }
        }

        // Attach the other RAPs
        ShapeList<RapCluster> rnaShapeList = new ShapeList<RapCluster>(clusters);
        // Candidates are updated in place. Partners are searched among all clusters, including
        // ones already used by other candidates. Only the first matching branch runs, so a
        // candidate that has a left rule never searches for a left rule.
        for (int i = 0; i < candidates.size(); i++) {
            cancelCheck.checkCancelled(true);

            Config candidate = candidates.get(i);

            // Left present
            if (null != candidate.leftRule && candidate.span <= 2) {
                // Attach central
                candidate.centralRule = findPartner(candidate.leftRule, candidate, rnaShapeList, false);
            }
            // Central present
            else if (null != candidate.centralRule && candidate.span <= 2) {
                // Attach Left
                candidate.leftRule = findPartner(candidate.centralRule, candidate, rnaShapeList, true);
            }
            // Right present
            else if (null != candidate.rightRule && 3 <= candidate.span) {
                // Attach Left
                candidate.leftRule = findPartner(candidate.rightRule, candidate, rnaShapeList, true);
                // Attach Central
                candidate.centralRule = findPartner(candidate.rightRule, candidate, rnaShapeList, false);
            }
        }

        // Assemble Bounds
        for (int i = 0; i < candidates.size(); i++) {
            // bounds stays null when a corner can neither be taken from a rule nor predicted.
            candidates.get(i).bounds = boundingBox(candidates.get(i));
        }

        // Return candidates
        return candidates;
    }

    /**
     * The left edge comes from the left rule and the right edge from the central rule. Corners
     * that are missing are predicted from the right rule. The result is null if any corner is
     * still missing.
     */
    protected static QuadPoints boundingBox(Config candidate) {
        // Left and central are present
        if (null != candidate.leftRule && null != candidate.centralRule) {
            return new QuadPoints(candidate.leftRule.bounds.topLeft, candidate.centralRule.bounds.topRight, candidate.centralRule.bounds.bottomRight,
                    candidate.leftRule.bounds.bottomLeft);
        }

        // Everything must be calculated
        // Left
        Box<Point2> tl = null;
        Box<Point2> bl = null;
        // Central
        Box<Point2> tr = null;
        Box<Point2> br = null;

        // Calculate the left
        if (null != candidate.leftRule) {
            tl = new Box<Point2>(candidate.leftRule.bounds.topLeft.copy());
            bl = new Box<Point2>(candidate.leftRule.bounds.bottomLeft.copy());
        }

        // Calculate the central
        if (null != candidate.centralRule) {
            tr = new Box<Point2>(candidate.centralRule.bounds.topRight.copy());
            br = new Box<Point2>(candidate.centralRule.bounds.bottomRight.copy());
        }

        // Predict the missing corners from the right
        if (null != candidate.rightRule) {
            // Fill the left
            if (null == tl || null == bl) {
                // Offset single or quad position
                int offset = (2 == candidate.span || 4 == candidate.span) ? 2 : 1;
                // Spans 2 and 4 predict two items away, spans 1 and 3 one item away. The wide
                // allowance is dropped only for ISO_24723_Composite with a span other than 4. With
                // wide set, the offset is 1*17+10 = 27 weights for one item and 2*17+10 = 44 for
                // two.
                boolean average = (IsoStandard.ISO_24723_Composite != candidate.standard || 4 == candidate.span);

                // Predict the location
                QuadPoints predictedOutline = buildRegion(candidate.rightRule, offset, average, true);
                tl = new Box<Point2>(predictedOutline.topLeft.copy());
                bl = new Box<Point2>(predictedOutline.bottomLeft.copy());
            }

            // Fill the central
            if (null == tr || null == br) {
                // Offset central position
                int offset = 2;
                // The central corners are always predicted two items away with the wide allowance,
                // because the three-argument overload passes wide = true.
                boolean left = false;

                // Predict the location
                QuadPoints predictedOutline = buildRegion(candidate.rightRule, offset, left);
                tr = new Box<Point2>(predictedOutline.topRight.copy());
                br = new Box<Point2>(predictedOutline.bottomRight.copy());
            }
        }

        // Check all is present
        if (null == tl || null == bl || null == tr || null == br) {
            // Incomplete ANS
            return null;
        }

        // Return box
        return new QuadPoints(tl.value, tr.value, br.value, bl.value);
    }

    /**
     * The result is scaled by the mean of the two average weights. For example, 51 pixels between
     * pairs with weights 2 and 2 gives 25.5, exactly the filterComplete limit. It measures the
     * midpoint of pair1's right edge against the line through pair2's left edge.
     */
    protected static double pairDistance(RapCluster pair1, RapCluster pair2) {
        // Fit base line from second pair
        LineFit line = new LineFit(pair2.bounds.topLeft, pair2.bounds.bottomLeft);

        // Calculate distance from the midpoint of the first pair's right edge to the base line
        return GeometryUtils.absoluteDistanceToLine(GeometryUtils.midpoint2(pair1.bounds.topRight, pair1.bounds.bottomRight), line) / ((pair1.averageWeight + pair2.averageWeight) / 2);
    }

    /**
     * With left set, only Left-type clusters (length 3) are accepted. Otherwise only Central-type
     * clusters (length 4) are accepted. The search area is built two items wide from the source
     * cluster. Returns the nearest compatible cluster, or null if none is found; on a tie the
     * earlier one wins.
     */
    protected static RapCluster findPartner(RapCluster cluster, Config candidate, ShapeList<RapCluster> rnaShapeList, boolean left) {
        // Predict where this RAP should be relative to the parent
        QuadPoints outline = buildRegion(cluster, 2, left);

        // Get all items nearby
        List<RapCluster>
                relatives = rnaShapeList.itemsInQuad(outline);

        // Remove overlapping
        relatives = removeOverlapping(relatives, cluster.bounds);

        // Filter to compatible RAPs
        List<RapCluster> compatibles = new ArrayList<RapCluster>();
        for (int i = 0; i < relatives.size(); i++) {
            RapCluster relative = relatives.get(i);

            // Filter for compatible
            if ((3 == relative.spec.length || !left) && (4 == relative.spec.length || left)) {
                // Calculate differences
                double weightDifference = MathHelper.abs(cluster.averageWeight - relative.averageWeight);
                // The smaller weight is floored at 0.1 so the ratio never divides by zero. For
                // weights 3 and 4.5, the difference is 1.5 and the ratio 0.5, so the pair is kept.
                // For weights 2 and 3.5, the difference is 1.5 and the ratio 0.75, so the pair is
                // rejected.
                double weightRatio = weightDifference / MathHelper.max(MathHelper.min(cluster.averageWeight, relative.averageWeight), 0.1);

                // Weights don't match
                if (2 < weightDifference || .70 < weightRatio) {
                    continue;
                }

                // Group type doesn't match
                if (candidate.standard != relative.spec.standard) {
                    continue;
                }

                // Quantity doesn't match
                if (candidate.scale != relative.spec.count) {
                    continue;
                }

                // Span doesn't match
                if (ArrayBase.indexOfValue(relative.spec.ids, candidate.span) < 0) {
                    continue;
                }

                // Checking compatibility
                if (!isCompatible(relative, candidate)) {
                    continue;
                }

                // Add item to compatibles
                compatibles.add(relative);
            }
        }

        // Find the closest related
        RapCluster newItem = null;
        // Any finite distance beats this start value, so the first compatible cluster is always
        // taken.
        double smallestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < compatibles.size(); i++) {
            RapCluster compatible = compatibles.get(i);

            // Calculate distance between bounds
            double distance;
            // Distance is measured between facing top corners: the source's top-left to the
            // partner's top-right when searching left, and the mirror when searching right.
            if (left) {
                distance = GeometryUtils.distance(cluster.bounds.topLeft, compatible.bounds.topRight);
            } else {
                distance = GeometryUtils.distance(cluster.bounds.topRight, compatible.bounds.topLeft);
            }

            // Check for smallest
            if (distance < smallestDistance) {
                smallestDistance = distance;
                newItem = compatible;
            }
        }

        return newItem;
    }

    /**
     * Overlap is tested with zero tolerance. Surviving clusters keep their input order.
     */
    protected static List<RapCluster> removeOverlapping(List<RapCluster> relatives, QuadPoints outline) {
        List<RapCluster>
                result = new ArrayList<RapCluster>();
        for (int i = 0; i < relatives.size(); i++) {
            RapCluster compatible = relatives.get(i);

            // Exclude overlapping
            if (GeometryUtils.quadsWithinDistance(compatible.bounds, outline, 0)) {
                continue;
            }

            // Include
            result.add(compatible);
        }

        return result;
    }

    protected static QuadPoints buildRegion(RapCluster cluster, int items, boolean left) {
        return buildRegion(cluster, items, true, left);
    }

    /**
     * The reach is the cluster's diagonal length plus (items*17, plus 10 if wide) times
     * averageWeight. For example, a diagonal of 40 with items 2, wide set and weight 3 gives 40 +
     * 44*3 = 172. The region keeps one vertical edge of the cluster and places the far corners
     * from that edge toward the opposite corners. Corners are returned as top-left, top-right,
     * bottom-right, bottom-left.
     */
    protected static QuadPoints buildRegion(RapCluster cluster, int items, boolean wide, boolean left) {
        // Get relationship points
        QuadPoints outline = cluster.bounds;
        LineSegment endpoints = GeometryUtils.quadCenterSegments(outline);
        double distance = GeometryUtils.distance(endpoints.start, endpoints.end);

        // Add width to distance
        double addition = items * 17;
        if (wide) {
            addition += 10;
        }

        // Add weight to target location
        double offset = distance + addition * cluster.averageWeight;

        // Region extending to the left from the right edge
        if (left) {
            // Pair relationship points
            Point2 senior = outline.topRight.copy();
            Point2 junior = outline.bottomRight.copy();
            LineFit baseLine = new LineFit(senior, junior);

            // Predict the far corner on the top edge
            Point2 fartherRight = GeometryUtils.toIntPoint(GeometryUtils.offsetPoint(GeometryUtils.lineThroughPoint(baseLine.getAngle(), senior).getAngle(), offset, Point2.toPointF(senior), Point2.toPointF(outline.topLeft), true));

            // Predict the far corner on the bottom edge
            Point2 fartherLeft = GeometryUtils.toIntPoint(GeometryUtils.offsetPoint(GeometryUtils.lineThroughPoint(baseLine.getAngle(), junior).getAngle(), offset, Point2.toPointF(junior), Point2.toPointF(outline.bottomLeft), true));

            // Return predicted bounds
            return new QuadPoints(fartherRight, senior, junior, fartherLeft);
        }
        // Region extending to the right from the left edge
        else {
            // Pair relationship points
            Point2 junior = outline.topLeft.copy();
            Point2 senior = outline.bottomLeft.copy();
            LineFit baseLine = new LineFit(junior, senior);

            // Predict the far corner on the top edge
            Point2 fartherLeft = GeometryUtils.toIntPoint(GeometryUtils.offsetPoint(GeometryUtils.lineThroughPoint(baseLine.getAngle(), junior).getAngle(), offset, Point2.toPointF(junior), Point2.toPointF(outline.topRight), true));

            // Predict the far corner on the bottom edge
            Point2 fartherRight = GeometryUtils.toIntPoint(GeometryUtils.offsetPoint(GeometryUtils.lineThroughPoint(baseLine.getAngle(), senior).getAngle(), offset, Point2.toPointF(senior), Point2.toPointF(outline.bottomRight), true));

            // Return predicted bounds
            return new QuadPoints(junior, fartherLeft, fartherRight, senior);
        }
    }

    /**
     * The composite preset list is used for ISO_24723_Composite, and the main list otherwise. Only
     * the first layout matching rows, span, columns and the cluster's range is used. Every rule
     * already on the candidate must then match that same layout; later layouts are never tried.
     */
    protected static boolean isCompatible(RapCluster candidate, Config preset) {
        // Check ISO preset
        Layout layout = null;
        ObjectList list = ConfigPresets.MAIN_PRESET.sourceTable;
        if (IsoStandard.ISO_24723_Composite == preset.standard) {
            list = ConfigPresets.COMPOSITE_PRESET.sourceTable;
        }

        for (Iterator i = list.iterator(); i.hasNext(); ) {
            Layout p = (Layout) i.next();
            if (p.columns != preset.span) {
                continue;
            }

            // Check that this span is in the preset
            if (ArrayBase.indexOfValue(candidate.spec.ids, p.columns) < 0) {
                continue;
            }

            // Scale doesn't match
            if (p.rows != preset.scale || p.rows != candidate.spec.count) {
                continue;
            }

            // Candidate numbers are out of range
            if (!matchesRange(candidate, p)) {
                continue;
            }

            // Found layout
            layout = p;
            break;
        }

        // No possible layout is found
        if (null == layout) {
            return false;
        }

        // Confirm with the RAPs
        if (null != preset.leftRule && !matchesRange(preset.leftRule, layout)) {
            return false;
        }

        if (null != preset.centralRule && !matchesRange(preset.centralRule, layout)) {
            return false;
        }

        if (null != preset.rightRule && !matchesRange(preset.rightRule, layout)) {
            return false;
        }

        // Compatible
        return true;
    }

    /**
     * The range is taken from the first and last RNA index, so rnaIndexes must not be empty. Right
     * rules are compared with range C, left rules with range A, and central rules with range B.
     */
    protected static boolean matchesRange(RapCluster cluster, Layout layout) {
        // Get apparent range
        int start = cluster.spec.rnaIndexes[0];
        int finish = cluster.spec.rnaIndexes[cluster.spec.rnaIndexes.length - 1];

        switch (cluster.spec.length) {
            case 2://RAPType.Right:
                // Matches layout
                return layout.startC == start && layout.endC == finish;
            case 3://RAPType.Left:
                // Matches layout
                return layout.startA == start && layout.endA == finish;
            case 4://RAPType.Central:
                // Matches layout
                return layout.startB == start && layout.endB == finish;
            default:
                throw new OmrException("RAPType must be Left, Right or Central");
        }
    }
}
