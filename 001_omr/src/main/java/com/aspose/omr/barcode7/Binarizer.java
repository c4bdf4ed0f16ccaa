package com.aspose.omr.barcode7;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.OrientationHelper;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Thresholder;

import java.util.List;

class Binarizer {
    // Validates candidate line segment using default ratios and angle tolerance.
    public static boolean passesCheck(ZebraGroup group, ByteBitmap image, boolean xDominated, float direction,
                                      float start, float end, int lineThickness) {
        // Defaults: threshold ratio 0.8, feature ratio 0.6, angle tolerance PI/8 (22.5 degrees);
        // lineThickness becomes the sampling stride.
        return passesBothChecks(group,
                image,
                xDominated,
                direction,
                start, end,
                0.8f, 0.6f, Math.PI / 8, lineThickness);
    }

    // Tests segment with custom thresholds: the threshold test first, then the symmetry check.
    public static boolean passesBothChecks(ZebraGroup group,
                                           ByteBitmap image,
                                           boolean xDominated, float direction, float start, float end,
                                           float thresholdRatio, float featureRatio,
                                           double angleTolerance, int sampleWidth) {
        // Either test is enough: the symmetry check runs only when the threshold test fails. The
        // threshold test extends by start, the symmetry check by end.
        if (passesThresholdTest(group, image, xDominated, direction, start, thresholdRatio, sampleWidth)) {
            return true;
        } else {
            return passesSymmetryCheck(group, image, xDominated, direction, end, featureRatio, angleTolerance, sampleWidth);
        }
    }

    // Checks orientation and symmetry consistency.
    public static boolean passesSymmetryCheck(
            ZebraGroup group,
            ByteBitmap image,
            boolean xDominated, float direction, float skew, float featureRatio, double angleTolerance, int sampleWidth) {
        float xLimit;
        float yLimit;
        // The extension along the dominant axis is capped at one unit past direction, e.g.
        // direction 3 with skew 0.5 gives 3.5 and with skew 2 gives 4; the other axis stays at
        // direction.
        if (xDominated) {
            xLimit = MathHelper.min(skew + direction, direction + 1);
            yLimit = direction;
        } else {
            xLimit = direction;
            yLimit = MathHelper.min(skew + direction, direction + 1);
        }
        final QuadPoints rect = TextLineBuilder.createBounds(group, xDominated, 0, yLimit, xLimit, 10);
        // Profile of the group's own region, compared against the extended region below.
        Profile profile1 = buildProfile(ShapeMath.alignPairs(group.hullBox, group.ringBox), image, sampleWidth);
        Profile profile2 = buildProfile(rect, image, sampleWidth);
        // Passes when the dominant angles differ by more than the tolerance.
        if (angleTolerance < GeometryUtils.angularDifference(profile1.score, profile2.score)) {
            return true;
        }
        // Otherwise compare the normalized histograms.
        float ratio = ratioAtMinimum(normalize(profile1.widths, profile1.count), normalize(profile2.widths, profile2.count));
        return ratio < featureRatio;
    }

    // Returns the ratio of the second array's value to the first's at the index of the first array's largest value.
    protected static float ratioAtMinimum(float[] column1, float[] column2) {
        float result = 0f;
        int minItem = 0;
        // Strict comparison keeps the earliest index on ties.
        for (int i = 0; i < column1.length; i++)
            if (column1[minItem] < column1[i]) minItem = i;
        float w1 = column1[minItem];
        float w2 = column2[minItem];
        // A non-positive peak, e.g. a flat histogram after normalizing, returns 0 instead of
        // dividing by zero.
        if (w1 <= 0.0f) return result;
        result = w2 / w1;
        return result;
    }

    // Shifts the values to start at zero and divides them by the sample count when it is positive.
    protected static float[] normalize(float[] data, int sampleCount) {
        // Works on a copy so the caller's array is unchanged; an empty array throws.
        float[] result = data.clone();
        // normalize the value range to start at zero
        float min = result[0];
        for (int i = 0; i < result.length; i++)
            if (result[i] < min) min = result[i];
        for (int i = 0; i < result.length; i++)
            result[i] -= min;
        // Example: {3,5,4} with count 2 becomes {0,2,1}, then {0,1,0.5}; with count 0 it stays
        // {0,2,1}.
        if (sampleCount <= 0) return result;
        // divide by the sample count
        for (int i = 0; i < result.length; i++)
            result[i] /= sampleCount;
        return result;
    }

    // Orientation histogram, dominant angle and number of sampled points of a region.
    protected static class Profile {
        public float[] widths = new float[4];
        public double score;
        public int count;

        public Profile() {
            score = 0;
            count = 0;
        }
    }

    // Samples a region, accumulates orientation codes and counts the sampled points.
    protected static Profile buildProfile(final QuadPoints region, final ByteBitmap image, final int stride) {
        Profile result = new Profile();
        float[] histogram = new float[4];
        List<LineSegment> lines = ShapeMath.sampleCorrespondences(region, stride);
        // For every stride-th line of the region,
        for (int i = 0; i < lines.size(); i += stride) {
            LineSegment line = lines.get(i);
            List<Point2> line_points = LineRasterizer.bresenhamLine(line.start, line.end);
            result.count += line_points.size();
            OrientationHelper.accumulateCodes(line_points, image, histogram);
        }
        // Copies the histogram, so widths does not share the local array.
        result.widths = histogram.clone();
        // determine the most common direction in the histogram
        float dominant = OrientationHelper.dominantOrientation(histogram);
        double grad = OrientationHelper.principalAngle(dominant);
        result.score = -grad;
        return result;
    }

    // Threshold test: passes when the share of pixels above the threshold in the extended region exceeds the ratio.
    public static boolean passesThresholdTest(ZebraGroup group,
                                              ByteBitmap image,
                                              boolean xDominated, float direction, float start,
                                              float convexity, int stride) {
        float xLimit;
        float yLimit;
        if (xDominated) {
            xLimit = MathHelper.min(start + direction, direction + 1);
            yLimit = direction;
        } else {
            xLimit = direction;
            yLimit = MathHelper.min(start + direction, direction + 1);
        }
        final QuadPoints rect = TextLineBuilder.createBounds(group, xDominated, 0, yLimit, xLimit, 10);
        List<LineSegment> transects = ShapeMath.sampleCorrespondences(rect, stride);
        int[] innerSampleOuter = countByteHistogram(image, transects);
        // The threshold comes from the extended and own regions together, but only the extended
        // region's pixels are counted below.
        int criticalValue = Thresholder.otsuIndex(addHistograms(innerSampleOuter, buildHistogram(image, group, stride)));
        int whites = 0, blacks = 0;
        for (int i = 0; i < innerSampleOuter.length; i++) {
            if (i <= criticalValue)
                blacks += innerSampleOuter[i]; // at or below the threshold counts as black
            else whites += innerSampleOuter[i];
        }
        // No sampled pixels fails the test rather than dividing zero by zero.
        if (0 >= whites + blacks) return false;
        // Example: 90 whites out of 100 gives 0.9, which passes the default 0.8.
        return convexity < (double) whites / (whites + blacks);
    }

    // Computes a grayscale histogram of the group's own region.
    protected static int[] buildHistogram(final ByteBitmap bmp, final ZebraGroup zone, final int iterations) {
        QuadPoints arr = ShapeMath.alignPairs(zone.hullBox, zone.ringBox);
        List<LineSegment> dst = ShapeMath.sampleCorrespondences(arr, iterations);
        int[] innenValueHist = countByteHistogram(bmp, dst);
        return innenValueHist;
    }

    // Computes sum of two histograms.
    protected static int[] addHistograms(int[] initHist, int[] currentHist) {
        // Copies the first histogram; the second must be at least as long as the first.
        int[] result = initHist.clone();
        for (int i = 0; i < result.length; i++) result[i] += currentHist[i];
        return result;
    }

    /**
     * Counts the pixel values sampled along each line segment.
     */
    protected static int[] countByteHistogram(ByteBitmap bmp, List<LineSegment> lines) {
        // One bin for each unsigned byte value 0 to 255.
        int[] valueHistogram = new int[256];

        // Collect valueHistogram of pixel values by sampling along the lines.
        for (int i = 0; i < lines.size(); i++) {
            LineSegment line = lines.get(i);
            byte[] linePoints = LineRasterizer.extractLine(bmp, line.start, line.end, (byte) -1).data;
            for (int j = 0; j < linePoints.length; j++) {
                // Masking maps signed bytes to 0..255; without it values of 128 and above would be
                // negative indices.
                int pixel = linePoints[j] & 0xFF;
                valueHistogram[pixel] += 1;
            }
        }
        return valueHistogram;
    }
}
