/*
 * Geometric helpers for line candidates found in an image. They join two point runs into one
 * segment, and rebuild or realign segments by projecting points onto a fitted line. They also
 * derive gray-level thresholds from the pixels under those runs, reading image.data in row-major
 * order at each member's (xCoord, yCoord). The junction methods first complete the junction's
 * parallelogram in computeCenter, then sample a histogram inside that quad. All methods are static
 * and no state is kept between calls.
 */
package com.aspose.omr.datamatrix;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.ColorGroup;
import com.aspose.omr.binarize2.ColorGroupView;
import com.aspose.omr.binarize2.HistogramBuilder;
import com.aspose.omr.binarize2.ImageThresholds;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Segment;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.geometry3.ShortPoint;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.binarize2.GeometryUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LineMerger
{
    /**
     * Joins two runs at their closest pair of endpoints. The four endpoint distances decide
     * whether l2's members are reversed and which run comes first in the merged list, and the new
     * segment spans the two endpoints left unjoined. l2's members are copied before any reversal,
     * so neither input list is modified.
     */
    public static ColorGroupView mergeLines(ColorGroupView l1, ColorGroupView l2, boolean projectEnds)
    {
        List<ShortPoint> points = l1.members;
        List<ShortPoint> points2 = new ArrayList<>();
        points2.addAll(l2.members);
        double[] distance = new double[4];

        distance[0] = GeometryUtils.distance(l1.colors.start, l2.colors.start);
        distance[1] = GeometryUtils.distance(l1.colors.start, l2.colors.end);
        distance[2] = GeometryUtils.distance(l1.colors.end, l2.colors.start);
        distance[3] = GeometryUtils.distance(l1.colors.end, l2.colors.end);

        double minDist = distance[0];
        int minIndex = 0;
        // The comparison is strict, so on a tie the lower index wins; e.g. start-start and end-end
        // both at 3.0 choose case 0.
        for (int i = 0; i < distance.length; i++)
            if (distance[i] < minDist)
            {
                minIndex = i;
                minDist = distance[i];
            }

        Segment s = null;
        List<ShortPoint> result = new ArrayList<>(points.size() + points2.size());
        // Case 0 (both starts touch) reverses l2 so the merged run goes from l2's end to l1's end,
        // and case 3 is its mirror for touching ends. Cases 1 and 2 need no reversal because one
        // run's end already meets the other's start.
        switch (minIndex)
        {
            case 0: // l2r, l1
                s = new Segment(l2.colors.end, l1.colors.end);
                Collections.reverse(points2);
                result.addAll(points2);
                result.addAll(points);
                break;

            case 1: // l2, l1
                s = new Segment(l2.colors.start, l1.colors.end);
                result.addAll(points2);
                result.addAll(points);
                break;

            case 2: // l1 l2
                s = new Segment(l1.colors.start, l2.colors.end);
                result.addAll(points);
                result.addAll(points2);
                break;

            case 3: // l1, l2r
                s = new Segment(l1.colors.start, l2.colors.start);
                result.addAll(points);
                Collections.reverse(points2);
                result.addAll(points2);
                break;
        }

        // Instead of raw endpoints, the first and last merged members are projected onto the line
        // through l1's endpoints, so the segment keeps l1's direction. This needs a non-empty
        // merged list, else get(0) throws IndexOutOfBoundsException.
        if (projectEnds)
        {
            LineFit lBase = new LineFit(l1.colors.start, l1.colors.end);
            PointF start = GeometryUtils.projectPoint(result.get(0).toSize(), lBase);
            PointF end = GeometryUtils.projectPoint(result.get(result.size() - 1).toSize(), lBase);
            s = new Segment(start, end);
        }

        return new ColorGroupView(s, result);
    }

    public static Segment buildSegment(Segment line, List<ShortPoint> members)
    {
        return buildSegment(new LineFit(line.start, line.end), members);
    }

    // create a new line segment by projecting the first and last members onto the given line,
    // so the angle of the given line is preserved
    public static Segment buildSegment(LineFit modelLine, List<ShortPoint> members)
    {
        // Requires at least one member; with a single member both ends are the same projected
        // point.
        PointF start = GeometryUtils.projectPoint(members.get(0).toSize(), modelLine);
        PointF end = GeometryUtils.projectPoint(members.get(members.size() - 1).toSize(), modelLine);
        return new Segment(start, end);
    }

    public static PointF midpoint(PointF start, PointF end)
    {
        // Averages the two points, e.g. (0,0) and (4,2) give (2,1).
        return centroid(new PointF[]{start, end});
    }

    /**
     * Sums in double and narrows to float only at the end; an empty array yields PointF.ZERO
     * instead of dividing by zero.
     */
    public static PointF centroid(PointF[] vertices)
    {
        if (vertices.length <= 0)
            return PointF.ZERO;

        double cx = 0;
        double cy = 0;

        for (int i = 0; i < vertices.length; i++)
        {
            cx += vertices[i].getX();
            cy += vertices[i].getY();
        }

        cx = cx / vertices.length;
        cy = cy / vertices.length;

        PointF centroid = new PointF((float) cx, (float) cy);
        return centroid;
    }

    /**
     * Returns a copy of the closer endpoint; the comparison is strict, so equal distances return
     * end.
     */
    public static PointF nearestEndpoint(PointF point, Segment line)
    {
        if (GeometryUtils.distance(point, line.start) < GeometryUtils.distance(point, line.end))
            return line.start.copy();
        else
            return line.end.copy();
    }

    public static Point2 nearestEndpoint(Point2 point, LineSegment line)
    {
        if (GeometryUtils.distance(point, line.start) < GeometryUtils.distance(point, line.end))
            return line.start.copy();
        else
            return line.end.copy();
    }

    /**
     * Returns a copy of the endpoint farther from point: start is chosen only when end is strictly
     * closer, so a tie yields end.
     */
    public static PointF nearestEndpoint2(PointF point, Segment line)
    {
        double dStart = GeometryUtils.distance(point, line.start);
        double dEnd = GeometryUtils.distance(point, line.end);
        return dEnd < dStart ? line.start.copy() : line.end.copy();
    }

    public static Point2 nearestEndpoint2(Point2 point, LineSegment line)
    {
        double dStart = GeometryUtils.distance(point, line.start);
        double dEnd = GeometryUtils.distance(point, line.end);
        return dEnd < dStart ? line.start.copy() : line.end.copy();
    }

    // counts zero and non-zero pixels along the line after applying the threshold
    public static Pair<Integer, Integer> countBinaryPixels(Point2 start, Point2 end, ByteBitmap bitmap, byte color,
                                                           byte threshold)
    {
        // The pixels under the line are extracted into their own bitmap before thresholding, so
        // only line samples are counted, as Pair(zeros, nonZeros).
        ByteBitmap b = LineRasterizer.extractLine(bitmap, start, end, color);
        b = Thresholder.thresholdAtOrBelow(b, threshold);

        int nCountZeros = 0;
        int nCountNonZeros = 0;

        for (int i = 0; i < b.data.length; i++)
        {
            if (0 == (b.data[i] & 0xff))
                nCountZeros++;
            else
                nCountNonZeros++;
        }

        return new Pair<>(nCountZeros, nCountNonZeros);
    }

    /**
     * Counts the extracted line samples without thresholding, passing (byte) -1 as the color
     * argument.
     */
    public static Pair<Integer, Integer> countBinaryPixels(Point2 start, Point2 end, ByteBitmap bitmap)
    {
        ByteBitmap b = LineRasterizer.extractLine(bitmap, start, end, (byte) -1);
        int nCountZeros = 0;
        int nCountNonZeros = 0;

        for (int i = 0; i < b.data.length; i++)
        {
            if (0 == (b.data[i] & 0xff))
                nCountZeros++;
            else
                nCountNonZeros++;
        }

        return new Pair<>(nCountZeros, nCountNonZeros);
    }

    public static byte computeThreshold(LineModel lines, ByteBitmap image)
    {
        // Packs the two measure member lists into a raw array and uses the defaults 0.5 for the
        // multiplier and 30 for the cap.
        List[] foo = new List[2];
        foo[0] = lines.firstMeasure.members;
        foo[1] = lines.secondMeasure.members;
        return computeThreshold(foo, image, 0.5, 30);
    }

    public static byte computeThreshold(LineModel lines, ByteBitmap image, double stdMultiplier, int maxDelta)
    {
        List[] foo = new List[2];
        foo[0] = lines.firstMeasure.members;
        foo[1] = lines.secondMeasure.members;
        return computeThreshold(foo, image, stdMultiplier, maxDelta);
    }


    public static byte computeMaxThreshold(LineModel lines, ByteBitmap image)
    {
        List[] foo = new List[2];
        foo[0] = lines.firstMeasure.members;
        foo[1] = lines.secondMeasure.members;
        return computeMaxThreshold(foo, image);
    }

    public static byte computeThreshold(List<ShortPoint>[] lines, ByteBitmap image)
    {
        return computeThreshold(lines, image, 0.5, 30);
    }

    /**
     * The threshold is the brightest gray level on the runs plus one, plus a margin of
     * stdMultiplier times the population standard deviation, capped at maxDelta. The second pass
     * is needed because the variance uses the mean from the first. Every point must lie inside the
     * image, or the row-major index leaves data.
     */
    public static byte computeThreshold(List<ShortPoint>[] lines, ByteBitmap image, double stdMultiplier, int maxDelta)
    {
        byte[] data = image.data;
        int nCount = 0;
        float sum = 0;
        int maxPixel = 0;

        for (int i = 0; i < lines.length; i++)
        {
            List<ShortPoint> line = lines[i];
            nCount += line.size();
            for (int j = 0; j < line.size(); j++)
            {
                int p = data[line.get(j).yCoord * image.width + line.get(j).xCoord] & 0xff;
                p &= 0xff;
                sum += p;
                if (maxPixel < p)
                    maxPixel = p;
            }
        }

        // With no points, nCount becomes 1, so mean and stdev are 0, maxPixel stays 0 and the
        // result is 1.
        nCount = MathHelper.max(nCount, 1);
        double mean = sum / nCount;
        double sqdiff = 0;

        for (int i = 0; i < lines.length; i++)
        {
            List<ShortPoint> line = lines[i];
            for (int j = 0; j < line.size(); j++)
            {
                double diff = (data[line.get(j).yCoord * image.width + line.get(j).xCoord] & 0xff) - mean;
                sqdiff += diff * diff;
            }
        }

        // E.g. gray levels 10, 20, 30 give mean 20 and stdev sqrt(200/3) ≈ 8.16, so the product
        // with multiplier 0.5 is about 4.08.
        double stdev = MathHelper.sqrt(sqdiff / nCount);
        int dif = (int) MathHelper.min(stdev * stdMultiplier);
        dif = MathHelper.min(maxDelta, dif);
        // The sum is clamped to 0..255 before narrowing, e.g. maxPixel 30 with margin 4 gives 35.
        // Results above 127 come out as negative bytes, so callers must read them with & 0xff.
        return (byte) (MathHelper.max(0, MathHelper.min(maxPixel + 1 + dif, 255)) & 0xff);
    }

    public static byte applyThreshold(Junction junction, ByteBitmap image)
    {
        return applyThreshold(junction, image, 0.9f);
    }

    /**
     * Scales the mean gray level inside the junction's quad by stdMultiplier, rounding half up and
     * clamping to 0..255; e.g. mean 100 with the default 0.9 gives 90.
     */
    public static byte applyThreshold(Junction junction, ByteBitmap image, float stdMultiplier)
    {
        QuadPoints searchSpace = buildCorners(junction);
        double mean = ImageThresholds.histogramMean(ImageThresholds.buildHistogram(image, searchSpace));
        int dif = (int) (mean * stdMultiplier + 0.5);

        dif = MathHelper.max(0, dif);
        dif = MathHelper.min(255, dif);
        return (byte) (dif);
    }

    /**
     * The quad is built from endA, the computed opposite corner, endB and apex, in that order.
     */
    public static QuadPoints buildCorners(Junction junction)
    {
        Point2 bottomRight = computeCenter(junction);
        return new QuadPoints(junction.endA, bottomRight, junction.endB, junction.apex);
    }

    /**
     * Completes the parallelogram spanned by the two arms: a line through endA parallel to the
     * apex-endB arm meets a line through endB parallel to the apex-endA arm. E.g. apex (0,0), endA
     * (10,0), endB (0,5) give (10,5).
     */
    public static Point2 computeCenter(Junction junction)
    {
        //compute the fourth corner
        LineFit l1 = new LineFit(junction.apex, junction.endA);
        LineFit l2 = new LineFit(junction.apex, junction.endB);
        double angle = l2.getAngle();

        LineFit r1 = GeometryUtils.lineThroughPoint2(angle, junction.endA);
        LineFit r2 = GeometryUtils.lineThroughPoint2(l1.getAngle(), junction.endB);
        PointPair result = GeometryUtils.lineIntersection(r1, r2);
        // When the intersection helper returns null, the apex serves as the corner.
        if (null == result)
            return junction.apex;
        return result.getPixelPoint();
    }

    /**
     * Returns one above the brightest gray level on the runs, clamped to 255 so a 255 pixel still
     * fits; empty runs give 0, and 200 gives 201, which reads back as a negative byte.
     */
    public static byte computeMaxThreshold(List<ShortPoint>[] lines, ByteBitmap image)
    {
        byte[] data = image.data;
        int maxPixel = 0;
        for (int i = 0; i < lines.length; i++)
        {
            List<ShortPoint> line = lines[i];
            for (int j = 0; j < line.size(); j++)
            {
                int p = (data[line.get(j).yCoord * image.width + line.get(j).xCoord] & 0xff);
                if (maxPixel < p + 1)
                    maxPixel = p + 1;
            }
        }
        return (byte) (MathHelper.max(0, MathHelper.min(maxPixel, 255)));
    }

    /**
     * Returns the segments HistogramBuilder.pairSamples derives from the quad's top and bottom
     * edges and splits.
     */
    public static List<LineSegment> subdivideEdges(QuadPoints senseZone, int splits)
    {
        LineSegment top = new LineSegment(senseZone.topLeft, senseZone.topRight);
        LineSegment bottom = new LineSegment(senseZone.bottomLeft, senseZone.bottomRight);

        return HistogramBuilder.pairSamples(top, bottom, splits);
    }


    // picks the line through the reference point that best fits all test points
    // and projects the initial line onto it
    public static ColorGroupView alignToPoints(List<ColorGroup> referenceLines, ColorGroupView line,
                                               ColorGroupView initialLine, PointF apex, PointF reference)
    {
        ColorGroupView l = new ColorGroupView(initialLine);
        // The candidates are the apex plus both endpoints of every reference line's segment.
        ObjectList<PointF> testLines = new ObjectList<>();
        testLines.add(apex.copy());
        for (int i = 0; i < referenceLines.size(); i++)
        {
            testLines.add(Point2.toPointF(referenceLines.get(i).color.start));
            testLines.add(Point2.toPointF(referenceLines.get(i).color.end));
        }

        // Each candidate defines a line through reference and is scored by the sum of absolute
        // distances from all candidates, itself included. The lowest score wins, and the first
        // candidate wins on ties.
        double bestScore = Integer.MAX_VALUE;
        LineFit bestFit = null;
        Iterator iterator = testLines.createIterator();
        while (iterator.hasNext())
        {
            PointF fit = (PointF) iterator.next();
            LineFit lf = new LineFit(reference, fit);
            List<Double> delta = GeometryUtils.absoluteDistancesToLine(testLines, lf);
            double score = 0;
            for (Double d : delta)
                score += d;

            if (score < bestScore)
            {
                bestScore = score;
                bestFit = lf;
            }
        }

        // initialLine's endpoints are projected onto the best line, so the result keeps roughly
        // their extent but takes the fitted direction through reference.
        PointF start = GeometryUtils.projectPoint(initialLine.colors.start, bestFit);
        PointF end = GeometryUtils.projectPoint(initialLine.colors.end, bestFit);

        l.colors = new Segment(start, end);
        return l;
    }
}
