package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ObjectList;

/**
 * Collection of auxiliary image thresholding methods to make an input image look clearer.
 */
public class ImageThresholds {

    public static ByteBitmap lightenThreshold(ByteBitmap image) {
        // The default modulation strength is 0.05, and the histogram is taken over the whole
        // image.
        return lightenThreshold(image, Thresholder.histogram(image), 0.05f);
    }

    public static ByteBitmap lightenThreshold(ByteBitmap image, float s) {
        return lightenThreshold(image, Thresholder.histogram(image), s);
    }

    public static ByteBitmap lightenThreshold(ByteBitmap image, int[] h) {
        return lightenThreshold(image, h, 0.05f);
    }

    /**
     * Lighten image using an adaptive threshold algorithm. Threshold derived from the histogram mean
     * is modulated by the grayscale of each pixel.
     *
     * @param image source image.
     * @param h     image histogram.
     * @param s     modulation strength.
     * @return thresholded image.
     */
    public static ByteBitmap lightenThreshold(ByteBitmap image, int[] h, float s) {
        float mean = (float) histogramMean(h);

        byte[] imageData = image.data;
        ByteBitmap result = new ByteBitmap(image.width, image.height);
        byte[] outData = result.data;

        for (int y = 0; y < image.height; ++y) {
            for (int x = 0; x < image.width; ++x) {
                int isx = y * image.width + x;
                float v = imageData[isx] & 0xff;  // it is an unsigned byte

                // Pure black input is skipped, so nothing is written for that pixel.
                if (0 == v) continue;
                // Pure white is set before the formula. This also keeps the denominator 255 - (v -
                // mean) from reaching zero, which would need v = 255 with mean 0.
                if (255 == v) {
                    outData[isx] = (byte) 255;
                    continue;
                }

                // Worked example with mean 128 and v 200: plus = 72 / 183 ≈ 0.393 and adj = 0.05 ×
                // (0.393 − 1) ≈ −0.030. The threshold is then about 128 × 0.985 + 0.5 ≈ 126.5, so
                // this pixel turns white.
                float plus = (v - mean) / (255 - (v - mean));
                float adj = s * (plus - 1);

                v = (mean * MathHelper.sqrt(1 + adj)) + 0.5f;

                if (255 < v) v = 255;

                // v now holds the threshold, so the comparison rereads the original grey level.
                // Strictly brighter pixels become 255; the rest are not written.
                if (v < (imageData[isx] & 0xff)) {
                    outData[isx] = (byte) 255;
                }
            }
        }

        return result;
    }

    public static ByteBitmap darkenThreshold(ByteBitmap image) {
        return darkenThreshold(image, Thresholder.histogram(image), 0.5f);
    }

    public static ByteBitmap darkenThreshold(ByteBitmap image, float s) {
        return darkenThreshold(image, Thresholder.histogram(image), s);
    }

    public static ByteBitmap darkenThreshold(ByteBitmap image, int[] h) {
        return darkenThreshold(image, h, 0.5f);
    }

    /**
     * Darken image using a global threshold derived from the histogram mean
     * and standard deviation.
     *
     * @param image source image.
     * @param h     image histogram.
     * @param s     weight of the standard deviation term.
     * @return thresholded image.
     */
    public static ByteBitmap darkenThreshold(ByteBitmap image, int[] h, float s) {
        double mean = (float) histogramMean(h);
        // The standard deviation is divided by 128, so a spread of 128 grey levels gives std = 1
        // and leaves the threshold at the mean.
        double std = (float) histogramStdDev(h, mean) / 128.0;
        // Example with mean 100, deviation 64 and s 0.5: std = 0.5, so u = 100 × sqrt(0.75) ≈
        // 86.6, which rounds to 87.
        double u = mean * MathHelper.sqrt(1 + (s * (std - 1)));

        int clamped = (int) (u + 0.5);
        clamped = MathHelper.clamp(clamped, 255);

        byte[] imageData = image.data;
        ByteBitmap result = new ByteBitmap(image.width, image.height);
        byte[] outData = result.data;

        for (int y = 0; y < image.height; ++y) {
            for (int x = 0; x < image.width; ++x) {
                int v = y * image.width + x;
                // This is one global threshold; only pixels strictly brighter than it become 255.
                if (clamped < (imageData[v] & 0xff)) {
                    outData[v] = (byte) 255;
                }
            }
        }

        return result;
    }

    public static ByteBitmap clipThreshold(ByteBitmap image, int[] h) {
        return clipThreshold(image, h, 0.9f);
    }

    /**
     * Clip an image using a threshold chosen near the average grayscale level
     * of the given histogram.
     *
     * @param image  source image.
     * @param h      image histogram.
     * @param coeff coefficient by which an average value is multiplied to get a threshold.
     * @return thresholded image.
     */
    public static ByteBitmap clipThreshold(ByteBitmap image, int[] h, float coeff) {
        float mean = (float) histogramMean(h);

        // Example: a mean of 150 with coeff 0.9 gives 135, so pixels above 135 become 255.
        int clamped = (int) ((double) mean * coeff + 0.5);
        clamped = MathHelper.clamp(clamped, 255);

        byte[] imageData = image.data;
        ByteBitmap result = new ByteBitmap(image.width, image.height);
        byte[] outData = result.data;

        for (int y = 0; y < image.height; ++y) {
            for (int x = 0; x < image.width; ++x) {
                int v = y * image.width + x;
                if (clamped < (imageData[v] & 0xff)) {
                    outData[v] = (byte) 255;
                }
            }
        }

        return result;
    }

    /**
     * Compute histogram mean value.
     *
     * @param h histogram.
     * @return sum(x * h[x]) / n, where n is count of samples.
     */
    public static double histogramMean(int[] h) {
        double mean = 0;
        // Index g is the grey level and h[g] is its count.
        int cars = 0;

        for (int g = 0; g < h.length; ++g) {
            int f = h[g];
            if (0 != f) {
                cars += f;
                mean += (double) g * f;
            }
        }

        // An all-zero histogram divides by 1 and yields 0 instead of NaN.
        return mean / MathHelper.max(cars, 1);
    }

    /**
     * Compute histogram standard deviation value.
     *
     * @param h    histogram.
     * @param mean given mean value
     * @return sqrt(sum((mean - x)^2 * h[x]) / n), where n is count of samples.
     */
    public static double histogramStdDev(int[] h, double mean) {
        double var = 0;
        int cars = 0;

        for (int g = 0; g < h.length; ++g) {
            int f = h[g];
            if (0 != f) {
                cars += f;
                double dg = mean - g;
                var += dg * dg * f;
            }
        }

        // This is the population deviation, dividing by n rather than n − 1. An empty histogram
        // yields 0.
        return MathHelper.squareRoot(var / MathHelper.max(cars, 1));
    }

    /**
     * Accumulate pixel grayscales within a quadrangle.
     * Takes input class instance with a quadrangle describing the area, and computes histogram of image grayscales,
     * for those pixels which belong to the provided quad.
     *
     * @param image source image.
     * @param q     quadrangle to count grayscales. Corners don't need to be within image rectangle.
     * @return array of counts of each grayscale level within a provided quadrangle.
     * @remarks Output histogram is fixed (256 entries). Pixels are sampled along line segments spanning
     * the quadrangle in both directions.
     */
    public static int[] buildHistogram(ByteBitmap image, QuadPoints q) {
        // The default is 20 slices per direction.
        return buildHistogram(image, q, 20);
    }

    /**
     * Accumulate pixel grayscales within a quadrangle.
     * Takes input class instance with a quadrangle describing the area, and computes histogram of image grayscales,
     * for those pixels which belong to the provided quad.
     *
     * @param image        source image.
     * @param q            quadrangle to count grayscales. Corners don't need to be within image rectangle.
     * @param linesToScan number of quad slices to analyze.
     * @return array of counts of each grayscale level within a provided quadrangle.
     * @remarks Output histogram is fixed (256 entries). Pixels are sampled along line segments spanning
     * the quadrangle in both directions.
     */
    public static int[] buildHistogram(ByteBitmap image, QuadPoints q, int linesToScan) {
        // Sized for every unsigned 8-bit grey level, since accumulateHistogram indexes by (byte &
        // 0xff).
        final int BC = 256;
        int[] hB = new int[BC];

        // Joins points on the left edge to matching points on the right edge, so the scan lines
        // run across the quad.
        ObjectList<LineSegment> hl = HistogramBuilder.pairSamples(new LineSegment(q.topLeft, q.bottomLeft), new LineSegment(q.topRight, q.bottomRight), linesToScan);
        HistogramBuilder.accumulateHistogram(hl, image, hB);

        // Joins the top edge to the bottom edge for the crossing scan lines. Pixels where lines
        // cross are counted once per line, so totals count samples, not distinct pixels.
        ObjectList<LineSegment> vl = HistogramBuilder.pairSamples(new LineSegment(q.topLeft, q.topRight), new LineSegment(q.bottomLeft, q.bottomRight), linesToScan);
        HistogramBuilder.accumulateHistogram(vl, image, hB);

        return hB;
    }

    /**
     * Accumulate pixel grayscales within a quadrangle and computes a threshold.
     * Takes input class instance with a quadrangle describing the area, and computes histogram of image grayscales,
     * for those pixels which belong to the provided quad. The histogram is then used to compute threshold using
     * Otsu's method.
     *
     * @param image        source image.
     * @param q            quadrangle to count grayscales. Corners don't need to be within image rectangle.
     * @param linesToScan number of quad slices to analyze.
     * @return counted grayscale threshold value.
     * @remarks Histogram is fixed (256 entries). Pixels are sampled along line segments spanning
     * the quadrangle in both directions.
     */
    public static byte computeThreshold(ByteBitmap image, QuadPoints q, int linesToScan) {
        // Builds the same histogram as buildHistogram(image, q, linesToScan) before thresholding.
        final int BC = 256;
        int[] hB = new int[BC];

        ObjectList<LineSegment> hl = HistogramBuilder.pairSamples(new LineSegment(q.topLeft, q.bottomLeft), new LineSegment(q.topRight, q.bottomRight), linesToScan);
        HistogramBuilder.accumulateHistogram(hl, image, hB);

        ObjectList<LineSegment> vl = HistogramBuilder.pairSamples(new LineSegment(q.topLeft, q.topRight), new LineSegment(q.bottomLeft, q.bottomRight), linesToScan);
        HistogramBuilder.accumulateHistogram(vl, image, hB);

        // The byte is signed in Java; mask it with 0xff to read levels above 127.
        return Thresholder.otsuThreshold(hB);
    }
}
