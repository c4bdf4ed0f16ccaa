/*
 * Proposes new quads for a candidate from two sources: line fits through the candidate's points
 * near each quad edge, and straight runs of its contour. findQuads fits each edge with
 * pickBaseLines, which takes nearby points from selectFarthestPoints and scores lines through
 * pairs of them; the two fits per edge give two quads. bestQuad splits the contour at bends with
 * filterCorners and picks the four lines nearest to right angles. The three quads are refined by
 * RegionDetector.refineQuad and returned in that order, even when an entry is null.
 */
package com.aspose.omr.detection;

import com.aspose.omr.collections5.Comparer;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.Polygon;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.contour.Marker;
import com.aspose.omr.isbn.Pair;

import java.util.List;

class QuadFinder {
    public static ObjectList<QuadPoints> findQuads(ByteBitmap grayMap, Candidate candidate) {
        QuadPoints presentQuad = candidate.getQuad();
        // Edges run corner to corner around the quad, top, right, bottom, then left, so
        // consecutive fits share a corner and reach quadFromLines in cycle order.
        Pair<LineFit, LineFit> top = pickBaseLines(new LineSegment(presentQuad.topLeft.copy(), presentQuad.topRight.copy()), candidate.getPoints(), candidate.getScore());
        Pair<LineFit, LineFit> right = pickBaseLines(new LineSegment(presentQuad.topRight.copy(), presentQuad.bottomRight.copy()), candidate.getPoints(), candidate.getScore());
        Pair<LineFit, LineFit> bottom = pickBaseLines(new LineSegment(presentQuad.bottomRight.copy(), presentQuad.bottomLeft.copy()), candidate.getPoints(), candidate.getScore());
        Pair<LineFit, LineFit> left = pickBaseLines(new LineSegment(presentQuad.bottomLeft.copy(), presentQuad.topLeft.copy()), candidate.getPoints(), candidate.getScore());

        QuadPoints quad1, quad2, quad3;
        quad1 = RegionDetector.refineQuad(grayMap, GeometryUtils.quadFromLines(top.first, right.first, bottom.first, left.first), candidate.getScore());
        quad2 = RegionDetector.refineQuad(grayMap, GeometryUtils.quadFromLines(top.second, right.second, bottom.second, left.second), candidate.getScore());
        quad3 = bestQuad(candidate.getContour());
        quad3 = RegionDetector.refineQuad(grayMap, quad3, candidate.getScore());

        ObjectList<QuadPoints> quads = new ObjectList<QuadPoints>();
        quads.add(quad1);
        quads.add(quad2);
        quads.add(quad3);

        return quads;
    }

    private static QuadPoints bestQuad(Polygon contour) {
        ObjectList<LineFit> cornerLines = filterCorners(contour);
        // The four nested loops try every set of four lines in index order; capping at 20 lines
        // limits this to C(20, 4) = 4845 sets.
        if (cornerLines.size() > 20) {
            // Skip symbols outside of normal expectations.
            return null;
        }

        // Starting at Integer.MAX_VALUE lets any finite error win. A set replaces the best only
        // with strictly lower error and a non-null quad, so ties keep the earliest set, and null
        // is returned if no set yields a quad.
        double fit = 0x7FFFFFFF;
        QuadPoints bestQuad = null;
        for (int i = 0; i < cornerLines.size(); i++) {
            for (int j = i + 1;  j < cornerLines.size(); j++) {
                for (int k = j + 1; k < cornerLines.size(); k++) {
                    for (int l = k + 1; l < cornerLines.size(); l++) {
                    // Indices rise i, j, k, l, following the order the lines were cut from the
                    // contour.
                    double quadFit = quadAngleError(cornerLines.get(i), cornerLines.get(j), cornerLines.get(k), cornerLines.get(l));
                    if (quadFit < fit) {
                        QuadPoints quad = GeometryUtils.quadFromLines(cornerLines.get(i), cornerLines.get(j), cornerLines.get(k), cornerLines.get(l));
                        if (quad != null) {
                        fit = quadFit;
                        bestQuad = quad;
                        }
                    }
                    }
                }
            }
        }

       return bestQuad;
    }

    private static double quadAngleError(LineFit a, LineFit b, LineFit c, LineFit d) {
        double angle1 = GeometryUtils.angleBetweenLines(a, b);
        double angle2 = GeometryUtils.angleBetweenLines(b, c);
        double angle3 = GeometryUtils.angleBetweenLines(c, d);
        double angle4 = GeometryUtils.angleBetweenLines(d, a);

        // Sums each consecutive pair's departure from a right angle, wrapping from d back to a.
        // Four exact right angles give 0, and one 80° corner adds about 0.1745.
        return MathHelper.abs(Math.PI / 2 - MathHelper.abs(angle1))
                + MathHelper.abs(Math.PI / 2 - MathHelper.abs(angle2))
                + MathHelper.abs(Math.PI / 2 - MathHelper.abs(angle3))
                + MathHelper.abs(Math.PI / 2 - MathHelper.abs(angle4));
    }

    private static ObjectList<LineFit> filterCorners(Polygon contour) {
        ObjectList<Point2> vertices = contour.getVertices();

        // 10 degrees in radians
        double maxAngle = 0.17453292519943295;
        ObjectList<Integer> corners = new ObjectList<Integer>();
        for (int i = 0; i < vertices.size(); i++) {
            // Neighbours wrap around, so vertex 0 takes the last vertex as its predecessor.
            Point2 v0 = vertices.get(i == 0 ? vertices.size() - 1 : i - 1).copy();
            Point2 v1 = vertices.get(i).copy();
            Point2 v2 = vertices.get((i + 1) % vertices.size()).copy();
            double angle = GeometryUtils.angleBetweenLines(new LineFit(v0, v1), new LineFit(v1, v2));
            // A vertex is a corner when the turn between its two edges is at least 10°; the
            // negated test also counts an angle that is NaN.
            if (!(angle < maxAngle)) {
                corners.add(i);
            }
        }

        ObjectList<LineFit> cornerLines = new ObjectList<LineFit>();
        for (int i = 0; i < corners.size(); i++) {
            ObjectList cornerGroup = new ObjectList<>();  // All points between two corners.
            // Collects the vertices from this corner through the next one inclusive, wrapping past
            // the end. With 8 vertices, corners 2 and 5 give 2, 3, 4, 5, and corners 7 and 2 give
            // 7, 0, 1, 2. A single corner yields only itself, too few points to fit a line.
            for(int v = corners.get(i); v != ((corners.get((i + 1) % corners.size()) + 1) % vertices.size()); v = (v + 1) % vertices.size()) {
                cornerGroup.add(Point2.toFloat(vertices.get(v)));
            }

            if (cornerGroup.size() > 1) {
                cornerLines.add(GeometryUtils.bestLine(cornerGroup));
            }
        }

        return cornerLines;
    }

    private static Pair<LineFit, LineFit> pickBaseLines(LineSegment baseLine, List<Marker> pts, double accessCodeSize) {
        // first takes the best line through two of the first five selected points,
        // second the best line through any two of the selected points.
        Pair<LineFit, LineFit> m = new Pair<LineFit, LineFit>(null, null);
        // The line candidates are at most eight points nearest the current edge.
        ObjectList<Marker> extremePts = selectFarthestPoints(pts, baseLine, accessCodeSize);

        int mostCorners = 0;
        double bestFit = Double.MAX_VALUE;
        int secondMostCorners = 0;
        double secondBestFit = Double.MAX_VALUE;

        for (int i = 0; i < extremePts.size(); i++) {
            for (int j = i + 1; j < extremePts.size(); j++) {
                Marker base = extremePts.get(i);
                Marker extreme = extremePts.get(j);
                LineFit line = new LineFit(base.getPoint(), extreme.getPoint());
                double error = 0;
                int corners = 0;
                for (int l = 0; l < pts.size(); l++) {
                    // Count the points close to the current line and sum their squared distances
                    double distance = GeometryUtils.absoluteDistanceToLine(pts.get(l).getPoint(), line);

                    // Inliers lie within 20% of the size: with size 10, points up to 2 pixels off
                    // the line count and add their squared distance.
                    if (!(distance > accessCodeSize * 0.2)) {
                        corners++;
                        error += distance * distance;
                    }
                }

                // More inliers always win, and equal counts go to lower error, so an exact tie
                // keeps the earlier pair. With fewer than two selected points both lines stay
                // null.
                if ((corners == mostCorners && error < bestFit) || corners > mostCorners) {
                    m.second = line;
                    bestFit = error;
                    mostCorners = corners;
                }

                // Because the points are sorted by distance, i < 5 and j < 5 limit this fit to the
                // five points nearest the edge.
                if(i < 5 && j < 5 && ((corners == secondMostCorners && error < secondBestFit)
                        || corners > secondMostCorners)) {
                    m.first = line;
                    secondBestFit = error;
                    secondMostCorners = corners;
                }
            }
        }

        return m;
    }

    /**
     * Returns up to eight points ordered by their distance to the base line,
     * skipping points that lie close to an already selected point.
     */
    private static ObjectList<Marker> selectFarthestPoints(List<Marker> pts, LineSegment baseLine, double accessCodeSize) {
        ObjectList<Marker> points = new ObjectList<Marker>();
        LineFit line = new LineFit(baseLine.start, baseLine.end);
        ObjectList<Pair<Marker, Double>> distances = new ObjectList<Pair<Marker, Double>>();
        for (int i = 0; i < pts.size(); i++) {
            // Calculate the distance to the line
            double dist = GeometryUtils.absoluteDistanceToLine(pts.get(i).getPoint(), line);
            distances.add(new Pair<Marker, Double>(pts.get(i), dist));
        }

        // Sort from closest to farthest
        distances.sort(new Comparer<Pair<Marker, Double>>() {
            @Override
            public int compare(Pair<Marker, Double> arg0, Pair<Marker, Double> arg1) {
                // Equal distances fall back to x, then y, then tag, giving a fixed order.
                int dist = MathHelper.sign(arg0.second - arg1.second);
                if (dist != 0) {
                    return dist;
                }

                int x = MathHelper.signum(arg0.first.getPoint().getX() - arg1.first.getPoint().getX());
                if (x != 0) {
                    return x;
                }

                int y = MathHelper.signum(arg0.first.getPoint().getY() - arg1.first.getPoint().getY());
                if (y != 0) {
                    return y;
                }

                return MathHelper.signum(arg0.first.getTag() - arg1.first.getTag());
            }
        });

        // Greedy pick: a point is taken only if it lies at least half the size from every point
        // already taken, so with size 10 a point 4 pixels from a chosen one is skipped. The pick
        // stops at eight points.
        for (int i = 0; i < distances.size() && points.size() < 8; i++) {
            boolean add = true;
            for (int j = 0; j < points.size(); j++) {
                if (GeometryUtils.distance(distances.get(i).first.getPoint(), points.get(j).getPoint())
                        < accessCodeSize * 0.5) {
                    // The point does not give us any new information
                    add = false;
                    break;
                }
            }

            if (add) {
                points.add(distances.get(i).first);
            }
        }

        return points;
    }
}
