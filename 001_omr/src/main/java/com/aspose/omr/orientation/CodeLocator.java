/*
 * Searches around a candidate center for the angles at which a ring template matches the image. It
 * returns one rotated search quad per distinct angle, together with the center. locateCodes sizes
 * a search quad from the candidate score and a threshold from a box about half that size. scanRing
 * turns the quad through 60 degrees in small steps, warps the template's sample points onto it,
 * thresholds the pixels and matches them in six 60-degree orientations, which covers the full
 * circle. Hits within a few degrees are then clustered and averaged into one angle each.
 */
package com.aspose.omr.orientation;

import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageThresholds;
import com.aspose.omr.binarize2.ImageWarp;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections2.CircularQueue;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.imaging.PixelBounds;
import com.aspose.omr.isbn.Pair;

import java.util.ArrayList;
import java.util.List;

public class CodeLocator {
    public static List<Pair<QuadDoubles, Point2>> locateCodes(ByteBitmap bitmap, Candidate candidate, CancelCheck cancelCheck) {
        cancelCheck.checkCancelled(true);

        List<Pair<QuadDoubles, Point2>> result = new ArrayList<>();
        byte threshold = computeThreshold(bitmap, candidate);

        float heightUnits = 24.36F, widthUnits = 25.5F, unitDivisor = 6.4F, shiftUnits = 0.88F;
        // Sizes scale with the score: a score of 64 gives a unit of 10, so the quad is 255 by
        // 243.6 pixels around the center, shifted right by 4.4, half of the 8.8 shift.
        float unit = candidate.score / unitDivisor;
        float halfHeight = unit * heightUnits / 2, halfWidth = unit * widthUnits / 2, shift = unit * shiftUnits;
        QuadDoubles searchQuad = new QuadDoubles(
                new PointF(candidate.center.getX() - halfWidth + shift / 2, candidate.center.getY() - halfHeight),
                new PointF(candidate.center.getX() + halfWidth + shift / 2, candidate.center.getY() - halfHeight),
                new PointF(candidate.center.getX() + halfWidth + shift / 2, candidate.center.getY() + halfHeight),
                new PointF(candidate.center.getX() - halfWidth + shift / 2, candidate.center.getY() + halfHeight));
        cancelCheck.checkCancelled(true);

        List<AngleHit> hits = scanRing(bitmap, candidate, searchQuad, threshold, cancelCheck);
        cancelCheck.checkCancelled(true);

        for (int i = 0; i < hits.size(); i++) {
            // Each merged angle rotates the original, unrotated search quad about the center, with
            // degrees converted to radians.
            QuadDoubles rotated = GeometryUtils.rotateQuad(PointF.fromPoint(candidate.center), searchQuad, hits.get(i).angle * StrictMath.PI / 180.0, true);
            result.add(new Pair<>(rotated, GeometryUtils.toIntPoint(PointF.fromPoint(candidate.center))));
        }
        return result;
    }

    // Points interpolated between the template's start and end points, in tenths.
    private static List<PointF> sampleRingPoints(int step) {
        List<PointF> points = new ArrayList<>(RingTemplate.startPoints.size());
        for (int i = 0; i < RingTemplate.startPoints.size(); i++) {
            // Step 0 gives the start points, step 10 gives the end points, and step 5 lies halfway
            // between them.
            float x = RingTemplate.startPoints.get(i).getX() + (RingTemplate.endPoints.get(i).getX() - RingTemplate.startPoints.get(i).getX()) / 10 * step;
            float y = RingTemplate.startPoints.get(i).getY() + (RingTemplate.endPoints.get(i).getY() - RingTemplate.startPoints.get(i).getY()) / 10 * step;
            points.add(new PointF(x, y));
        }
        return points;
    }

    private static List<AngleHit> clusterCandidates(List<AngleHit> hits, CancelCheck cancelCheck) {
        List<AngleHit> merged = new ArrayList<>();
        List<HitNode> nodes = new ArrayList<>();
        for (int i = 0; i < hits.size(); i++) {
            nodes.add(new HitNode(hits.get(i)));
        }
        for (int i = 0; i < nodes.size(); i++) {
            cancelCheck.checkCancelled(true);

            if (!nodes.get(i).visited) {
                nodes.get(i).visited = true;

                List<AngleHit> cluster = new ArrayList<>();
                cluster.add(nodes.get(i).hit);

                CircularQueue queue = new CircularQueue();
                queue.enqueue(nodes.get(i));
                while (queue.size() != 0) {
                    HitNode current = (HitNode) queue.dequeue();
                    // This is a breadth-first search, so clusters grow by chaining: hits at 0, 3
                    // and 6 degrees form one cluster even though 0 and 6 differ by more than 4.
                    for (int j = 0; j < nodes.size(); j++) {
                        if (!nodes.get(j).visited) {
                            // Close angles join the cluster, including those wrapping around 0/360 degrees.
                            if ((Math.abs(current.hit.angle - nodes.get(j).hit.angle) < 4) ||
                                    (360 - Math.abs(current.hit.angle - nodes.get(j).hit.angle) < 4)) {
                                nodes.get(j).visited = true;

                                cluster.add(nodes.get(j).hit);
                                queue.enqueue(nodes.get(j));
                            }
                        }
                    }
                }
                merged.add(AngleHit.mergeAngles(cluster));
            }
        }

        return merged;
    }

    // Compares the sampled bits with the pattern for each of the six 60-degree orientations.
    private static List<AngleHit> matchPatterns(byte[] bits, double angle, int step) {
        List<AngleHit> hits = new ArrayList<>();
        for (int orientation = 0; orientation < 6; orientation++) {
            boolean matches = true;
            for (int i = 0; i < bits.length; i++) {
                // The pattern is read cyclically with period 18 and shifted three entries per
                // orientation, so each 60-degree turn moves the starting entry by three.
                if (bits[i] != RingTemplate.pattern[(i + 3 * orientation) % 18]) {
                    matches = false;
                    break;
                }
            }

            if (matches) {
                // Hits are stored relative to the scan angle: scan angle 10 with orientation 2
                // gives -110, which AngleHit stores as 250.
                hits.add(new AngleHit(angle - 60 * orientation, step));
            }
        }

        return hits;
    }

    private static byte[] sampleBits(ByteBitmap bitmap, List<PointF> points, int threshold) {
        boolean outside = false;
        byte[] bits = new byte[points.size()];

        for (int i = 0; i < points.size(); i++) {
            Point2 point = new Point2(Math.round(points.get(i).getX()), Math.round(points.get(i).getY()));

            // A single point outside the bitmap discards the whole sample, so a template lying
            // partly off the image produces no hits.
            if (!PixelBounds.contains(bitmap, point)) {
                outside = true;
                break;
            }

            // Pixels brighter than the threshold become 255 and all others 0; the mask reads the
            // stored signed byte as 0 to 255.
            bits[i] = ((bitmap.getValueAt(point) & 0xFF) > threshold) ? (byte) 255 : 0;
        }

        if (outside) {
            return null;
        }
        return bits;
    }

    private static byte computeThreshold(ByteBitmap bitmap, Candidate candidate) {
        // The box is about half the search quad's size in each direction: a score of 64 gives 122
        // by 128, and the corners sit 61 and 64 from the center.
        int height = Math.round(candidate.score / 2 / 3.2F * 12.18F);
        int width = Math.round(candidate.score / 2 / 3.2F * 12.75F);
        byte threshold = ImageThresholds.computeThreshold(bitmap, new QuadPoints(
                new Point2(candidate.center.getX() - width / 2, candidate.center.getY() - height / 2),
                new Point2(candidate.center.getX() + width / 2, candidate.center.getY() - height / 2),
                new Point2(candidate.center.getX() + width / 2, candidate.center.getY() + height / 2),
                new Point2(candidate.center.getX() - width / 2, candidate.center.getY() + height / 2)), 30);
        return threshold;
    }

    private static List<AngleHit> scanRing(ByteBitmap bitmap, Candidate candidate, QuadDoubles searchQuad, byte threshold, CancelCheck cancelCheck) {
        QuadDoubles quad = new QuadDoubles(searchQuad);

        List<AngleHit> hits = new ArrayList<>();

        // The angle step shrinks as the score grows: a score of 64 gives 0.78125 degrees, which
        // takes 77 rotations to cover 60 degrees.
        double stepAngle = 50.0F / candidate.score;
        for (double angle = 0; angle < 60; angle += stepAngle) {
            cancelCheck.checkCancelled(true);

            // A fresh homography maps the template's reference quad onto the current rotation, and
            // eleven sample sets, for steps 0 to 10, are tried on it.
            ImageWarp.Homography homography = new ImageWarp.Homography(RingTemplate.referenceQuad, quad);
            for (int step = 0; step <= 10; step++) {
                byte[] bits = sampleBits(bitmap, homography.transformPoints(sampleRingPoints(step)), threshold & 0xFF);

                if (bits != null) {
                    hits.addAll(matchPatterns(bits, angle, step));
                }
            }

            // Rotation accumulates on the copy, so the caller's searchQuad stays unchanged for
            // locateCodes.
            quad = GeometryUtils.rotateQuad(PointF.fromPoint(candidate.center), quad, stepAngle * StrictMath.PI / 180.0, true);
        }

        cancelCheck.checkCancelled(true);
        return clusterCandidates(hits, cancelCheck);
    }
}
