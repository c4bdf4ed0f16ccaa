/*
 * Summarizes a list of pixel runs sampled along a line segment: their mean length, the mean and
 * largest deviation relative to that mean, and a scale factor that turns sample counts into
 * distance along the segment. Both constructors store their inputs and compute the statistics at
 * once, so the outputs are filled when construction returns. The copy constructor recomputes from
 * copied inputs rather than copying the results.
 */
package com.aspose.omr.datamatrix;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.Sampler;

import java.util.List;

public class RunStats {
    public LineSegment source;
    public List<BitmapOps.Run> runs;
    public int origin;
    public int mode;
    /**
     * These outputs stay 0.0 when runs is empty, because both compute methods return early.
     */
    public double mean = 0.0;
    public double deviation = 0.0;
    public double maxDeviation = 0.0;
    public double scale = 0.0;

    /**
     * Treats all runs as one population. Example: lengths 2, 4 and 6 give mean 4 and absolute
     * deviations 2, 0 and 2. Deviation is then (4/3)/4 ≈ 0.33 and maxDeviation is 2/4 = 0.5,
     * before both are multiplied by scale.
     */
    public void computeWidthStats()
    {
        if (runs.size() < 1)
            return;

        int totalLength = 0;
        for (int i = 0; i < runs.size(); i++)
            totalLength += runs.get(i).length;

        mean = (double)totalLength / (double)runs.size();
        deviation = 0.0;
        for (int i = 0; i < runs.size(); i++)
        {
            double dev = MathHelper.abs(mean - (double)runs.get(i).length);

            deviation += dev;
            if (maxDeviation < dev)
                maxDeviation = dev;
        }
        deviation /= (double)runs.size();
        deviation /= mean;
        maxDeviation /= mean;

        // The span runs from the first run's start to the last sample of the final run, so runs
        // are expected in ascending order along the segment.
        int x1 = runs.get(0).start;
        int x2 = runs.get(runs.size() - 1).start + runs.get(runs.size() - 1).length - 1;

        Point2[] pp = Sampler.pointsAlong(source.start, source.end, origin, new int[] { x1, x2 });

        // Convert from sample units into distance along the source segment.
        double s = (GeometryUtils.distance(Point2.toPointF(pp[0]), Point2.toPointF(pp[1])) + 1.0) / ((double)(x2 - x1 + 1));

        // Example: x1 = 10 and x2 = 29 cover 20 samples; if the two sampled points lie 38 apart,
        // scale is (38 + 1) / 20 = 1.95, so a mean of 4 samples becomes 7.8.
        scale = s;
        mean *= s;
        deviation *= s;
        maxDeviation *= s;
    }

    /**
     * Splits runs by the low byte of their value: zero counts as black, anything else as white.
     * Each run's deviation is taken against its own class mean and divided by it. The overall mean
     * weights each class mean by its run count, which equals the plain mean of all lengths.
     */
    private void computeClassStats()
    {
        if (runs.size() < 1)
        {
            return;
        }

        int nBlacks = 0;
        int nWhites = 0;
        double blackMean = 0, whiteMean = 0;
        for (int i = 0; i < runs.size(); i++)
        {
            if ((runs.get(i).value & 0x000000FF) == 0)
            {
                blackMean += runs.get(i).length;
                nBlacks++;
            }
            else
            {
                whiteMean += runs.get(i).length;
                nWhites++;
            }
        }

        if (nBlacks > 0)
            blackMean /= (double)nBlacks;
        if (nWhites > 0)
            whiteMean /= (double)nWhites;

        mean = (blackMean * nBlacks + whiteMean * nWhites) / (nBlacks + nWhites);

        double blackDeviation = 0.0, whiteDeviation = 0.0;
        for (int i = 0; i < runs.size(); i++)
        {
            if ((runs.get(i).value & 0x000000FF) == 0)
            {
                double dev = MathHelper.abs(blackMean - (double)runs.get(i).length) / blackMean;

                blackDeviation += dev;
                if (maxDeviation < dev)
                {
                    maxDeviation = dev;
                }
            }
            else
            {
                double dev = MathHelper.abs(whiteMean - (double)runs.get(i).length) / whiteMean;
                whiteDeviation += dev;

                if (maxDeviation < dev)
                {
                    maxDeviation = dev;
                }
            }
        }

        // This is the total relative deviation of both classes divided by the run count.
        deviation = (blackDeviation + whiteDeviation) / (nBlacks + nWhites);

        // The span is converted to segment distance the same way as in computeWidthStats.
        int x1 = runs.get(0).start;
        int x2 = runs.get(runs.size() - 1).start + runs.get(runs.size() - 1).length - 1;

        Point2[] pp = Sampler.pointsAlong(source.start, source.end, origin, new int[] { x1, x2 });

        double s = (GeometryUtils.distance(Point2.toPointF(pp[0]), Point2.toPointF(pp[1])) + 1.0) / ((double)(x2 - x1 + 1));

        scale = s;
        mean *= s;
        deviation *= s;
        maxDeviation *= s;
    }

    public RunStats(LineSegment source, List<BitmapOps.Run> runs, int origin, int mode)
    {
        this.source = source;
        this.runs = runs;
        this.origin = origin;
        this.mode = mode;
        // Mode 3 computes the statistics separately per pixel value class.
        if (this.mode != 3)
        {
            computeWidthStats();
        }
        else
        {
            computeClassStats();
        }
    }

    public RunStats(RunStats src)
    {
        this.source = new LineSegment(src.source);
        this.runs = BitmapOps.copyRuns(src.runs);
        this.origin = src.origin;
        this.mode = src.mode;
        if (this.mode != 3)
        {
            computeWidthStats();
        }
        else
        {
            computeClassStats();
        }
    }
}
