/*
 * Finds quadrilateral regions in an image from contour markers. Markers traced from the edge
 * bitmap are bucketed by their integer tag, and for each scale from 5 to 40 the markers whose tag
 * lies within about 20% of that scale are pooled, split into spatially connected clusters, and
 * each large enough cluster is wrapped in a minimum-area quad. Quads whose corners lie inside the
 * image and that are large enough for the scale become Candidate objects, with their corners
 * rotated by refineQuad according to edge darkness. Neighbouring scales pool overlapping tag
 * ranges, so one cluster can yield the same quad several times, and candidates with equal quads
 * are dropped at the end. All methods are static and share no state, and the cancel check is
 * polled once per scale.
 */
package com.aspose.omr.detection;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize.DecodeParams;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.Polygon;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.collections5.ObjectQueue;
import com.aspose.omr.contour.ContourTracer;
import com.aspose.omr.contour.Marker;
import com.aspose.omr.core.QuadTree;
import com.aspose.omr.imaging.PixelBounds;

import java.util.Iterator;
import java.util.List;

class RegionDetector {
    // Rotates the corners so that the corner shared by the two darkest adjacent edges comes last.
    public static QuadPoints refineQuad(ByteBitmap gray, QuadPoints coors, double markerSize) {
        // A null quad passes straight through as null.
        if (coors == null) {
            return null;
        } else {
            double[] avgs = new double[4];

            // avgs[i] is the darkness measure of the edge running from corner i to corner i+1,
            // wrapping from corner 3 back to corner 0.
            for(int i = 0; i < 4; ++i) {
                Point2 start = coors.getCorner(i).copy();
                Point2 end = coors.getCorner((i + 1) % 4).copy();
                avgs[i] = averageEdgeIntensity(gray, start, end, markerSize);
            }

            // Edges i and i+1 meet at corner i+1, so the smallest sum of squares picks the corner
            // whose two edges are darkest together. Example: avgs = {200, 30, 40, 180} gives sums
            // 40900, 2500, 34000 and 72400, so minPos = 2. Averages are at most 255, so every
            // finite sum is below this start value.
            double minSquaredSum = 2.147483647E9D;
            int minPos = -1;

            for(int i = 0; i < 4; ++i) {
                double squaredSum = avgs[i] * avgs[i] + avgs[(i + 1) % 4] * avgs[(i + 1) % 4];
                if (squaredSum < minSquaredSum) {
                    minSquaredSum = squaredSum;
                    minPos = i + 1;
                }
            }

            // minPos stays -1 only when every sum is NaN, which happens when averageEdgeIntensity
            // skipped all its scan lines; the quad is then returned unrotated.
            if (minPos == -1) {
                return coors;
            }

            QuadPoints newCoors = new QuadPoints();

            // Slot (i+3)%4 receives corner (i+minPos)%4, so the chosen corner lands in slot 3 and
            // the rest keep their cyclic order; with minPos = 2, slots 0 to 3 get old corners 3,
            // 0, 1, 2.
            for(int i = 0; i < 4; ++i) {
                newCoors.copyCornerTo((i + 3) % 4, coors.getCorner((i + minPos) % 4).copy());
            }

            return newCoors;
        }
    }

    /**
     * The edges bitmap feeds contour tracing and corner rotation, while gray feeds only the size
     * check.
     */
    public static ObjectList<Candidate> detectRegions(ByteBitmap gray, ByteBitmap edges, DecodeParams args, CancelCheck cancel) {
        ObjectList<Candidate> completeCandidates = new ObjectList();
        ObjectList<Marker> markers = ContourTracer.findRegions(edges, args.slowMode, cancel);
        ByteKeyedMap<Integer, ObjectList<Marker>> map = groupByScale(markers);

        // Each scale pools tags within round(0.2·scale) of it: scale 5 covers tags 4 to 6 and
        // scale 40 covers 32 to 48, so the same markers are clustered at several scales.
        for(int scale = 5; scale <= 40; ++scale) {
            cancel.checkCancelled(true);
            double[] avgScale = new double[]{0.0D};
            ObjectList<Marker> localRegions = collectNeighbors(map, scale, avgScale);
            // The weighted mean tag, not the loop scale, sets the neighbour radius and size limits
            // downstream. If no marker falls in range it is NaN, but the pooled list is then empty
            // and no candidate results.
            double trueScale = avgScale[0];
            ObjectList<ObjectList<Marker>> connected = clusterConnected(localRegions, trueScale);
            ObjectList<Candidate> candidates = fitCandidates(gray, edges, connected, trueScale);
            completeCandidates.addRange((Iterable)candidates);
        }

        return removeDuplicates(completeCandidates);
    }

    /**
     * Keeps the first candidate for each quad in input order, comparing quads with
     * QuadPoints.equals; the pairwise scan is quadratic in the candidate count.
     */
    private static ObjectList<Candidate> removeDuplicates(ObjectList<Candidate> completeCandidates) {
        ObjectList<Candidate> result = new ObjectList();

        for(int i = 0; i < completeCandidates.size(); ++i) {
            boolean found = false;

            for(int j = 0; j < result.size(); ++j) {
                if (completeCandidates.get(i).getQuad().equals(result.get(j).getQuad())) {
                    found = true;
                }
            }

            if (!found) {
                result.addItem(completeCandidates.getItem(i));
            }
        }

        return result;
    }

    /**
     * Keeps the markers' original order inside each bucket; collectNeighbors later reads the
     * buckets by tag value.
     */
    private static ByteKeyedMap<Integer, ObjectList<Marker>> groupByScale(ObjectList<Marker> markers) {
        ByteKeyedMap<Integer, ObjectList<Marker>> groups = new ByteKeyedMap();

        for(int i = 0; i < markers.size(); ++i) {
            if (groups.containsKey(markers.getItem(i).getTag())) {
                ((ObjectList)groups.get(markers.getItem(i).getTag())).addItem(markers.getItem(i));
            } else {
                ObjectList<Marker> group = new ObjectList();
                group.addItem(markers.getItem(i));
                groups.put(markers.getItem(i).getTag(), group);
            }
        }

        return groups;
    }

    /**
     * avgScale is a one-element out parameter for the count-weighted mean tag.
     */
    private static ObjectList<Marker> collectNeighbors(ByteKeyedMap<Integer, ObjectList<Marker>> markers, int scale, double[] avgScale) {
        ObjectList<Marker> result = new ObjectList();
        avgScale[0] = 0.0D;
        int avgCount = 0;
        double relThreshold = 0.2D;
        // Example: scale 12 gives round(2.4) = 2, so tags 10 through 14 are pooled.
        int absThreshold = Math.max(1, (int)Math.round((double)scale * relThreshold));

        for(int s = scale - absThreshold; s <= scale + absThreshold; ++s) {
            if (markers.containsKey(s)) {
                // Each marker counts once: 3 markers at tag 10 and 1 at tag 12 give (30 + 12) / 4
                // = 10.5.
                avgScale[0] += (double)(s * ((ObjectList)markers.get(s)).size());
                avgCount += ((ObjectList)markers.get(s)).size();
                result.addRange((Iterable)markers.get(s));
            }
        }

        avgScale[0] /= (double)avgCount;
        return result;
    }

    /**
     * Breadth-first flood over a quad tree: markers closer than 2.8·scale are linked, and each
     * connected group of more than 15 markers becomes one cluster.
     */
    private static ObjectList<ObjectList<Marker>> clusterConnected(ObjectList<Marker> markers, double scale) {
        ObjectList<ObjectList<Marker>> result = new ObjectList();
        QuadTree<Marker> tree = new QuadTree(markers);
        Iterator iterator = markers.getEnumerator();

        while(true) {
            Marker head;
            // A head that remove() reports as absent was already taken into an earlier cluster and
            // is skipped.
            do {
                if (!iterator.hasNext()) {
                    return result;
                }

                head = (Marker)iterator.next();
            } while(!tree.remove(head));

            ObjectList<Marker> current = new ObjectList();
            tree.remove(head);
            ObjectQueue<Marker> queue = new ObjectQueue();
            queue.add(head);

            while(queue.size() > 0) {
                Marker topNode = queue.poll();
                current.add(topNode);
                // Example: at scale 10 the query radius is 28 around the marker's point.
                List<Marker> neighbors = tree.query(topNode.getPoint(), 2.8D * scale);

                for(int j = 0; j < neighbors.size(); ++j) {
                    queue.add(neighbors.get(j));
                    // Removing each neighbour from the tree as it is queued is what stops later
                    // queries from returning it again.
                    tree.remove(neighbors.get(j));
                }
            }

            // Clusters of 15 or fewer markers are discarded.
            if (current.size() > 15) {
                result.add(current);
            }
        }
    }

    /**
     * For each cluster, builds a Polygon from the marker points, takes the minimum-area quad
     * around its vertices, checks it against the gray image, and rotates its corners using the
     * edges bitmap before wrapping it in a Candidate.
     */
    private static ObjectList<Candidate> fitCandidates(ByteBitmap gray, ByteBitmap edges, ObjectList<ObjectList<Marker>> subGraphs, double avgScale) {
        ObjectList<Candidate> finalQuads = new ObjectList();
        Iterator iterator = subGraphs.getEnumerator();

        while(iterator.hasNext()) {
            ObjectList subGraph = (ObjectList)iterator.next();
            ObjectList<Point2> corners = toCorners(subGraph);
            Polygon hull = new Polygon(corners);
            QuadPoints coors = minAreaQuad(hull.getVertices());
            // This also rejects the null quad minAreaQuad returns when no hull edge yields one.
            if (isValidQuad(gray, coors, avgScale)) {
                QuadPoints refinedCoors = refineQuad(edges, coors, avgScale);
                finalQuads.addItem(new Candidate(refinedCoors, subGraph, avgScale, hull));
            }
        }

        return finalQuads;
    }

    /**
     * Rejects a quad if EdgeChecker finds a corner outside the image, or if its area or a side is too small.
     */
    private static boolean isValidQuad(ByteBitmap gray, QuadPoints coors, double size) {
        if (coors == null) {
            return false;
        } else if (!PixelBounds.contains(gray, coors.topLeft)) {
            return false;
        } else if (!PixelBounds.contains(gray, coors.topRight)) {
            return false;
        } else if (!PixelBounds.contains(gray, coors.bottomRight)) {
            return false;
        } else if (!PixelBounds.contains(gray, coors.bottomLeft)) {
            return false;
        } else {
            // a is the top side and b the right side, and a·b is used as the area. With size 10
            // the area must reach max(729, 324) = 729 and each side 72; at size 4 the 324 floor
            // applies, since 72.9·4 = 291.6.
            double a = GeometryUtils.distance(coors.topLeft, coors.topRight);
            double b = GeometryUtils.distance(coors.topRight, coors.bottomRight);
            return a * b < MathHelper.max(81.0D * size * 0.9D, 324.0D) ? false : !(a < 9.0D * size * 0.8D) && !(b < 9.0D * size * 0.8D);
        }
    }

    // Mean intensity along scan lines parallel to the edge, skipping lines that are mostly white.
    private static double averageEdgeIntensity(ByteBitmap gray, Point2 startPoint, Point2 endPoint, double avgScale) {
        double val = 0.0D;
        int length = 0;
        double ang = GeometryUtils.normalizeAngle(new LineFit(startPoint, endPoint).getAngle());
        // s1 and s2 are built around the two endpoints from the edge angle with offset avgScale/3,
        // and their rasterized pixels are paired index by index.
        LineSegment s1 = new LineSegment(GeometryUtils.offsetCandidates(avgScale / 3.0D, ang, Point2.toFloat(startPoint)));
        LineSegment s2 = new LineSegment(GeometryUtils.offsetCandidates(avgScale / 3.0D, ang, Point2.toFloat(endPoint)));
        ObjectList<Point2> l1 = LineRasterizer.bresenhamLine(s1.start, s1.end);
        ObjectList<Point2> l2 = LineRasterizer.bresenhamLine(s2.start, s2.end);

        // The number of scan lines is the shorter of the two rasterized lengths.
        for(int j = 0; j < MathHelper.min(l1.size(), l2.size()); ++j) {
            ByteBitmap line = LineRasterizer.extractLine(gray, l1.getItem(j), l2.getItem(j).copy(), (byte)-1);
            double sum = 0.0D;

            for(int i = 0; i < line.data.length; ++i) {
                // The & 255 reads each byte as an unsigned intensity from 0 to 255.
                sum += (double)(line.data[i] & 255);
            }

            // A line is kept only if its mean is at most 204 (0.8·255); for a 50-pixel line the
            // sum limit is 10200.
            if (sum <= (double)line.width * 0.8D * 255.0D) {
                length += line.width;
                val += sum;
            }
        }

        // If every line was skipped this is 0.0/0.0 = NaN, which never wins refineQuad's
        // comparisons.
        return val / (double)length;
    }

    // Smallest-area quad built on each hull edge in turn.
    public static QuadPoints minAreaQuad(ObjectList<Point2> hull) {
        double minArea = 2.147483647E9D;
        QuadPoints minQuad = null;

        // The last vertex pairs with the first, so the closing hull edge is tried too.
        for(int i = 0; i < hull.size(); ++i) {
            Point2 p1 = hull.getItem(i).copy();
            Point2 p2 = i == hull.size() - 1 ? hull.getItem(0) : hull.getItem(i + 1).copy();
            LineSegment edge1 = new LineSegment(p1.copy(), p2.copy());
            LineSegment rect = snapCornersToLines(hull, edge1);
            Point2 p3 = farthestCorner(hull, edge1).copy();
            LineFit line = new LineFit(p1, p2);
            // line1 runs parallel to the edge through the point farthest from it; line2 and line3
            // take the same angle through the two ends of the segment snapCornersToLines returns.
            LineFit line1 = GeometryUtils.lineThroughPoint2(line.getAngle(), p3);
            LineFit line2 = GeometryUtils.lineThroughPoint(line.getAngle(), rect.end);
            LineFit line3 = GeometryUtils.lineThroughPoint(line.getAngle(), rect.start);
            QuadPoints coors = GeometryUtils.quadFromLines(line1, line3, line, line2);
            // Edges for which quadFromLines returns null are skipped; if all are skipped, or the
            // list is empty, the result is null.
            if (coors != null) {
                double area = GeometryUtils.quadArea(coors);
                if (area < minArea) {
                    minArea = area;
                    minQuad = coors;
                }
            }
        }

        return minQuad;
    }

    private static ObjectList<Point2> toCorners(ObjectList<Marker> subGraph) {
        ObjectList<Point2> points = new ObjectList(subGraph.size());

        for(int i = 0; i < subGraph.size(); ++i) {
            // Takes each marker's point through copy(), in cluster order.
            points.addItem(subGraph.getItem(i).getPoint().copy());
        }

        return points;
    }

    /**
     * Projects every point onto the edge's line, then scans the projections in two passes: the
     * first considers those at least as far from edge.end as from edge.start and tracks the
     * greatest distance to edge.end, and the second does the same with the ends swapped.
     */
    private static LineSegment snapCornersToLines(ObjectList<Point2> points, LineSegment edge) {
        LineSegment result = new LineSegment();
        LineFit line = new LineFit(edge.start, edge.end);
        ObjectList<Point2> otherCorners = new ObjectList();

        for(int i = 0; i < points.size(); ++i) {
            otherCorners.addItem(GeometryUtils.projectPoint(points.getItem(i), line));
        }

        Point2 tmp = points.getItem(0).copy();
        double maxDist = -1.0D;

        int i;
        for(i = 0; i < otherCorners.size(); ++i) {
            double dist1 = GeometryUtils.distance(edge.end, otherCorners.getItem(i));
            double dist2 = GeometryUtils.distance(edge.start, otherCorners.getItem(i));
            if (!(dist1 < dist2)) {
                if (maxDist < dist1) {
                    maxDist = dist1;
                    points.getItem(i).set(tmp);
                }
            }
        }

        tmp.set(result.start);
        points.getItem(0).set(tmp);
        maxDist = -1.0D;

        for(i = 0; i < otherCorners.size(); ++i) {
            double dist1 = GeometryUtils.distance(edge.start, otherCorners.getItem(i));
            double dist2 = GeometryUtils.distance(edge.end, otherCorners.getItem(i));
            if (!(dist1 < dist2)) {
                if (maxDist < dist1) {
                    maxDist = dist1;
                    points.getItem(i).set(tmp);
                }
            }
        }

        tmp.set(result.end);
        return result;
    }

    private static Point2 farthestCorner(ObjectList<Point2> points, LineSegment edge) {
        Point2 result = points.getItem(0).copy();
        // Starting at -1 means the first point is always taken, and the strict comparison keeps
        // the earlier point on ties.
        double maxDist = -1.0D;
        LineFit line = new LineFit(edge.start, edge.end);

        for(int i = 0; i < points.size(); ++i) {
            double dist = GeometryUtils.absoluteDistanceToLine(points.getItem(i), line);
            if (dist > maxDist) {
                maxDist = dist;
                points.getItem(i).set(result);
            }
        }

        return result;
    }
}
