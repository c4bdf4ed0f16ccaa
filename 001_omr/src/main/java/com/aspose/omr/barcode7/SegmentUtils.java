/*
 * Static helpers for the barcode search. Some compare and edit arrays of group indices, and others
 * derive geometry and size statistics from lists of ZebraGroup. fillStats ties several of them
 * together: it fills a DatabarExpandedResult with the span quadrilateral, its tilt angle, the
 * average width, the narrowest width and the average minY. scaleAll later multiplies such results
 * by an integer factor. computeRange gives the mean and standard deviation of pixel values inside
 * a quadrilateral.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.engine.ZebraEngine;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageThresholds;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.flags.TypeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

class SegmentUtils {
    /**
     * Elements are compared with Objects.equals, so null entries match each other and boxed values
     * are compared by value, not by identity.
     */
    public static boolean sameValues(Integer[] first, Integer[] second) {
        if (first.length != second.length)
            return false;
        for (int i = 0; i < first.length; i++) {
            if (!Objects.equals(first[i], second[i]))
                return false;
        }
        return true;
    }

    public static Integer[] collectIds(List<ZebraGroup> elements) {
        Integer[] result = new Integer[elements.size()];
        for (int i = 0; i < elements.size(); i++)
            result[i] = elements.get(i).index;
        return result;
    }

    /**
     * The first and last values are never tested, so arrays of fewer than three values always give
     * false, and a null map is skipped. For example, with [7, 8, 9] only 8 is looked up.
     */
    public static boolean hasInnerMatch(Integer[] values, ByteKeyedMap<Integer, Integer> first, ByteKeyedMap<Integer, Integer> second) {
        if (values.length < 3)
            return false;
        for (int i = 1; i < values.length - 1; i++) {
            if (null != first && first.containsKey(values[i]))
                return true;
            if (null != second && second.containsKey(values[i]))
                return true;
        }
        return false;
    }

    /**
     * Both end values are always kept, and every inner value found in either map is dropped. For
     * example, [7, 8, 9, 10] with 8 in first gives [7, 9, 10]. Short arrays come back as a plain
     * copy.
     */
    public static Integer[] removeInnerMatches(Integer[] values, ByteKeyedMap<Integer, Integer> first, ByteKeyedMap<Integer, Integer> second) {
        if (values.length < 3)
            return Arrays.copyOf(values, values.length);
        List<Integer> result = new ArrayList<>();
        result.add(values[0]);
        for (int i = 1; i < values.length - 1; i++) {
            if ((null == first || !first.containsKey(values[i])) && (null == second || !second.containsKey(values[i])))
                result.add(values[i]);
        }
        result.add(values[values.length - 1]);
        return result.toArray(new Integer[0]);
    }

    /**
     * The extra value goes at the end when reverse is set and at the start otherwise. For example,
     * indices [4, 5] with item 9 give [4, 5, 9] or [9, 4, 5].
     */
    public static Integer[] addEdgeValue(List<ZebraGroup> contree, boolean reverse, int item) {
        Integer[] result = new Integer[contree.size() + 1];
        if (reverse) {
            for (int i = 0; i < contree.size(); i++)
                result[i] = contree.get(i).index;
            result[result.length - 1] = item;
        } else {
            for (int i = 0; i < contree.size(); i++)
                result[i + 1] = contree.get(i).index;
            result[0] = item;
        }
        return result;
    }

    /**
     * The span runs from the hull box of the first group to the ring box of the last, so list
     * order matters. An empty list gives null.
     */
    public static QuadPoints spanOf(List<ZebraGroup> areas) {
        if (areas.size() <= 0)
            return null;
        return ShapeMath.alignPairs(areas.get(0).hullBox, areas.get(areas.size() - 1).ringBox);
    }

    public static double spanAngle(QuadPoints area) {
        if (null == area)
            return 0;
        return skewAngle(area.topLeft, area.topRight);
    }

    public static float averageWidth(List<ZebraGroup> glyphs) {
        double result = 0;
        // An empty list returns 0 instead of dividing by zero, and the two averages below do the
        // same.
        if (glyphs.size() <= 0)
            return 0;
        for (int i = 0; i < glyphs.size(); i++)
            result += glyphs.get(i).width;
        result /= glyphs.size();
        return (float) result;
    }

    public static float averageCount(List<ZebraGroup> glyphs) {
        double result = 0;
        if (glyphs.size() <= 0)
            return 0;
        for (int i = 0; i < glyphs.size(); i++)
            result += glyphs.get(i).members.size();
        result /= glyphs.size();
        return (float) result;
    }

    public static float averageMinY(List<ZebraGroup> groups) {
        double result = 0;
        if (groups.size() <= 0)
            return 0;
        for (int i = 0; i < groups.size(); i++)
            result += groups.get(i).minY;
        result /= groups.size();
        return (float) result;
    }

    public static float minWidth(List<ZebraGroup> groups) {
        if (groups.size() <= 0)
            return 0;
        // The minimum starts from the first width, so an empty list is the only case that returns
        // 0 without a real width.
        float result = groups.get(0).width;
        for (int i = 0; i < groups.size(); i++)
            result = MathHelper.min(groups.get(i).width, result);
        return result;
    }

    public static void fillStats(DatabarExpandedResult result, List<ZebraGroup> groups) {
        result.quad = spanOf(groups);
        // score holds the tilt angle of the span's top edge, and maxValue receives the narrowest
        // width.
        result.score = spanAngle(result.quad);
        result.meanValue = averageWidth(groups);
        result.maxValue = minWidth(groups);
        result.meanHeight = averageMinY(groups);
    }

    protected static double skewAngle(Point2 a, Point2 b) {
        // The second point lies 100 pixels to the right of a, so the angle is measured between the
        // horizontal and the line from a to b.
        Point2 up = new Point2(a.getX() + 100, a.getY());
        boolean left = GeometryUtils.isCounterClockwise(a, up, b);
        double result = GeometryUtils.angleAt2(a, up, b);
        // angles above 5 degrees on the other side are mapped to the full turn
        if (0.08726646259971647 < result && !left)
            result = 2 * Math.PI - result;
        return result;
    }

    public static int lengthBucket(DatabarExpandedResult area) {
        // Results are grouped by the length of their value codes, passing that length and 10 to
        // TypeUtil.bucket.
        return (int) TypeUtil.bucket(ZebraEngine.lengthOf(area.valueCodes), 10);
    }

    public static void scaleAll(List<DatabarExpandedResult> results, int scale) {
        for (int i = 0; i < results.size(); i++)
            scaleStats(results.get(i), scale);
    }

    /**
     * The point is multiplied first and offset after, so (3, 4) with scale 2 and offset (1, 0)
     * gives (7, 8).
     */
    public static Point2 scalePoint(Point2 point, int scale, int x, int y) {
        return new Point2(point.getX() * scale + x, point.getY() * scale + y);
    }

    /**
     * Only meanHeight and the four corners are scaled, and the other fields stay as they were.
     * quad must not be null.
     */
    public static void scaleStats(DatabarExpandedResult area, int scale) {
        area.meanHeight *= scale;
        area.quad.topLeft = scalePoint(area.quad.topLeft, scale, 0, 0);
        area.quad.topRight = scalePoint(area.quad.topRight, scale, 0, 0);
        area.quad.bottomRight = scalePoint(area.quad.bottomRight, scale, 0, 0);
        area.quad.bottomLeft = scalePoint(area.quad.bottomLeft, scale, 0, 0);
    }

    public static Pair<Double, Double> computeRange(QuadPoints area, ByteBitmap image) {
        // The histogram covers only the pixels inside area. The returned pair holds its mean first
        // and its standard deviation second.
        int[] histogram = ImageThresholds.buildHistogram(image, area);
        double avg = ImageThresholds.histogramMean(histogram);
        double spread = ImageThresholds.histogramStdDev(histogram, avg);
        return new Pair<>(avg, spread);
    }

}
