/*
 * Turns 8-bit grayscale bitmaps into two-level masks in which 0 marks dark pixels and 0xFF the
 * rest, using global, percentile and several local thresholding schemes. The global schemes build
 * a 256-bin histogram and pick a level that maximises Otsu's between-class variance. The local
 * schemes compute per-pixel window statistics with IntegralImage or ExtremaGrid and compare each
 * pixel against them. The contrast schemes run Otsu twice more, on histograms of window midpoints
 * and window ranges, and combine both levels per pixel. All methods are static and share no state,
 * and each returns a newly allocated bitmap.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.FloatBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.budget.NeverCancel;

public class Thresholder
{
    /**
     * Counts pixels per unsigned level; the mask maps a signed byte such as -1 to bin 255.
     */
    public static int[] histogram(ByteBitmap input)
    {
        int[] hist = new int[256];
        byte[] d = input.data;
        for (int i = 0; i < d.length; i++)
        {
            hist[d[i] & 0xFF]++;
        }
        return hist;
    }

    public static byte otsuThreshold(ByteBitmap input)
    {
        return otsuThreshold(histogram(input));
    }

    public static byte otsuThreshold(int[] histogram)
    {
        // The index is at most 255 for a 256-bin histogram, so the cast keeps it, and callers read
        // it back with & 0xFF.
        return (byte)otsuIndex(histogram);
    }

    /**
     * Tries every split level i, with levels 0..i as background and the rest as foreground, and
     * returns the i with the largest wB*wF*(mB-mF)^2. Leading empty bins are skipped, and the scan
     * stops once no foreground remains. An empty histogram, or one with a single occupied level,
     * returns 0.
     */
    public static int otsuIndex(int[] histogram)
    {
        int levels = histogram.length;
        float sum = 0;
        int pixelCount = 0;
        int wB = 0;
        int wF = 0;
        float varMax = 0;
        int threshold = 0;
        float t;
        int i;
        // t is the total intensity sum and pixelCount the number of pixels.
        for (t = 0, i = 0; i < levels; i++)
        {
            t += i * histogram[i];
            pixelCount += histogram[i];
        }
        // The strict comparison makes the first of tied maxima win: for [1,0,0,1] the total is 3,
        // splits 0, 1 and 2 all score 9, and 0 is returned.
        for (i = 0; i < levels; ++i)
        {
            wB += histogram[i];
            if (wB == 0)
            {
                continue;
            }
            wF = pixelCount - wB;
            if (wF == 0)
            {
                break;
            }
            sum += i * histogram[i];
            float mB = sum / wB;
            float mF = (t - sum) / wF;
            // Calculate between-class variance
            float varBetween = (mB - mF) * (mB - mF) * wB * wF;
            // Check if new maximum found
            if (varBetween > varMax)
            {
                varMax = varBetween;
                threshold = i;
            }
        }

        return threshold;
    }

    public static byte meanVarianceThreshold(ByteBitmap input)
    {
        return meanVarianceThreshold(histogram(input));
    }

    // Returns the rounded foreground mean at the split with maximal between-class variance.
    public static byte meanVarianceThreshold(int[] histogram)
    {
        int levels = histogram.length;
        float sum = 0;
        int pixelCount = 0;
        int wB = 0;
        int wF = 0;
        float varMax = 0;
        float t;
        int i;
        for (t = 0, i = 0; i < levels; i++)
        {
            t += i * histogram[i];
            pixelCount += histogram[i];
        }
        // Only mF at the best split is returned; when no split scores above zero, as with a single
        // occupied level, the result is 0. For [1,0,0,1] the best split is 0 with foreground mean
        // 3, so 3 is returned.
        float mF = 0;
        float mB = 0;
        float meanAtMax = 0;
        for (i = 0; i < levels; ++i)
        {
            wB += histogram[i];
            if (wB == 0)
            {
                continue;
            }
            wF = pixelCount - wB;
            if (wF == 0)
            {
                break;
            }
            sum += i * histogram[i];
            mB = sum / wB;
            mF = (t - sum) / wF;
            // Calculate between-class variance
            float varBetween = (mB - mF) * (mB - mF) * wB * wF;
            // Check if new maximum found
            if (varBetween > varMax)
            {
                varMax = varBetween;
                meanAtMax = mF;
            }
        }

        return (byte)MathHelper.round(meanAtMax);
    }

    public static ByteBitmap thresholdAtOrBelow(ByteBitmap bb, byte threshold)
    {
        int w = bb.width;
        int h = bb.height;
        ByteBitmap outbb = new ByteBitmap(w, h);

        byte[] ind = bb.data;
        byte[] outd = outbb.data;
        byte thres = threshold;
        for (int i = 0, n = ind.length; i < n; i++)
        {
            outd[i] = (byte)0xFF;
            // Compares unsigned values, since a raw byte of 200 is negative in Java; with
            // threshold 100, input 100 maps to 0 and 101 to 0xFF.
            if ((ind[i] & 0xFF) <= (thres & 0xFF))
            {
                outd[i] = 0;
            }
        }

        return outbb;
    }


    public static ByteBitmap otsuBinarize(ByteBitmap bb)
    {
        int w = bb.width;
        int h = bb.height;
        ByteBitmap outbb = new ByteBitmap(w, h);

        byte[] ind = bb.data;
        byte[] outd = outbb.data;
        // Same at-or-below rule as thresholdAtOrBelow, so the Otsu level itself counts as dark.
        byte thres = otsuThreshold(bb);
        for (int i = 0, n = ind.length; i < n; i++)
        {
            outd[i] = (byte)0xFF;
            if ((ind[i] & 0xFF) <= (thres & 0xFF))
            {
                outd[i] = 0;
            }
        }

        return outbb;
    }

    public static byte percentileThreshold(ByteBitmap bb, double percentile)
    {
        return percentileThreshold(histogram(bb), percentile, bb.data.length);
    }

    public static byte percentileThreshold(int[] hist, double percentile, int size)
    {
        // A non-positive size means the pixel count is summed from the histogram itself.
        if (size <= 0)
        {
            for (int i = 0; i < hist.length; i++)
            {
                size += hist[i];
            }
        }
        int sum1 = 0;
        // Target count, truncated toward zero.
        int sum2 = (int)(size * percentile);
        int value = 0;
        // Returns the last level whose cumulative count does not exceed the target. With 5 pixels
        // at level 0, 5 at level 1 and percentile 0.5, the target is 5; level 0 reaches 5 and is
        // kept, level 1 reaches 10 and stops the scan, so 0 is returned. If the first bin already
        // exceeds the target, 0 is returned too.
        for (int i = 0; i < hist.length; i++)
        {
            sum1 += hist[i];
            if (sum2 < sum1)
            {
                break;
            }
            value = i;
        }
        return (byte)value;
    }

    public static ByteBitmap contrastThreshold(ByteBitmap bb)
    {
        return contrastThreshold(bb, 5);
    }

    public static ByteBitmap contrastThreshold(ByteBitmap bb, int radius)
    {
        int w = bb.width;
        int h = bb.height;
        ByteBitmap outbb = new ByteBitmap(w, h);

        // Radius 5 gives an 11-pixel window.
        int contWidth = 2 * (radius) + 1;
        ExtremaGrid eg = new ExtremaGrid(bb, contWidth);
        int[] ei = eg.getData();
        int[] cthist = new int[256];
        int[] hdhist = new int[256];
        int[] hed = new int[ei.length];
        // Each grid value is read as two bytes, low from bits 0–7 and hi from bits 8–15; ct is
        // their midpoint and hd their difference, repacked with hd in the high byte and ct in the
        // low byte. Because hd indexes hdhist directly, this relies on hi never being below low.
        // Example: low 40 and hi 200 give ct 120 and hd 160.
        for (int i = 0; i < ei.length; i++)
        {
            int e = ei[i] & 0xFFFF;
            int low = e & 0xFF;
            int hi = (e & 0xFF00) >> 8;
            int ct = (hi + low) / 2;
            int hd = hi - low;
            int ed = (hd << 8) + ct;
            cthist[ct]++;
            hdhist[hd]++;
            hed[i] = ed & 0xFFFF;
        }
        // Otsu levels over all midpoints and ranges split windows into dark versus light and busy
        // versus flat.
        byte ctthresh = otsuThreshold(cthist);
        byte hdthresh = otsuThreshold(hdhist);

        byte[] ind = bb.data;
        byte[] outd = outbb.data;
        // Grid entries and pixels share the index i, so the grid must hold one entry per pixel in
        // the same order.
        for (int i = 0; i < ei.length; i++)
        {
            int ed = hed[i] & 0xFFFF;
            int midpoint = ed & 0xFF;
            int range = (ed & 0xFF00) >> 8;
            int v = ind[i] & 0xFF;
            // Each pixel starts white and becomes 0 under one of three rules: it is 0 itself; its
            // range exceeds hdthresh and it is at or below the midpoint; or its window is flat
            // (range at most hdthresh) with both midpoint and pixel below ctthresh. With midpoint
            // 120, range 160 and hdthresh 40, v 100 becomes 0, while v 130 fails the second rule
            // and, as the range is above hdthresh, stays 0xFF.
            outd[i] = (byte)0xFF;
            if (v == 0)
            {
                outd[i] = 0;
            }
            else if (v <= midpoint
                && range > (hdthresh & 0xFF))
            {
                outd[i] = 0;
            }
            else if (midpoint < (ctthresh & 0xFF)
                && v < (ctthresh & 0xFF)
                && range <= (hdthresh & 0xFF))
            {
                outd[i] = 0;
            }
        }

        return outbb;
    }

    public static ByteBitmap localContrastThreshold(ByteBitmap bb, int radius)
    {
        int w = bb.width;
        int h = bb.height;
        ByteBitmap outbb = new ByteBitmap(w, h);

        IntegralImage ii = new IntegralImage(bb);
        int idx = 0;
        byte[] ind = bb.data;
        int[] cthist = new int[256];
        int[] hdhist = new int[256];
        int[] hed = new int[ind.length];
        for (int row = 0; row < h; row++)
        {
            for (int col = 0; col < w; col++)
            {
                // Rounds the window mean to the nearest level and clamps it to 0..255 so it can
                // index cthist.
                int ct = (int)(ii.windowMean(col, row, radius) + 0.5f);
                if (255 < ct)
                {
                    ct = 255;
                }
                if (0 > ct)
                {
                    ct = 0;
                }
                // Here the range is the pixel's absolute distance from its window mean rather than
                // a window extent, so it already lies in 0..255.
                int hd = (bb.data[idx] & 0xff) - ct;
                hd = MathHelper.abs(hd);
                cthist[ct]++;
                hdhist[hd]++;
                hed[idx] = ((hd << 8) + ct) & 0xFFFF;
                idx++;
            }
        }
        byte ctthresh = otsuThreshold(cthist);
        byte hdthresh = otsuThreshold(hdhist);

        byte[] outd = outbb.data;
        // Applies the same three rules as contrastThreshold to the mean-based midpoint and
        // deviation.
        for (int i = 0; i < ind.length; i++)
        {
            int ed = hed[i] & 0xFFFF;
            int midpoint = ed & 0xFF;
            int range = (ed & 0xFF00) >> 8;
            int v = ind[i] & 0xFF;
            outd[i] = (byte)0xFF;
            if (v == 0)
            {
                outd[i] = 0;
            }
            else if (v <= midpoint
                && range > (hdthresh & 0xFF))
            {
                outd[i] = 0;
            }
            else if (midpoint < (ctthresh & 0xFF)
                && v < (ctthresh & 0xFF)
                && range <= (hdthresh & 0xFF))
            {
                outd[i] = 0;
            }
        }

        return outbb;
    }

    public static ByteBitmap sauvolaThreshold(ByteBitmap bb)
    {
        // The defaults c 0.05 and window 22 are forwarded to ThresholdFilter with no cancellation.
        return sauvolaThreshold(bb, 0.05f, 22, new NeverCancel());
    }

    public static ByteBitmap sauvolaThreshold(ByteBitmap bb, CancelCheck cancelCheck)
    {
        return sauvolaThreshold(bb, 0.05f, 22, cancelCheck);
    }

    public static ByteBitmap sauvolaThreshold(ByteBitmap bb, float c, int window)
    {
        return sauvolaThreshold(bb, c, window, new NeverCancel());
    }

    public static ByteBitmap sauvolaThreshold(ByteBitmap bb, float c, int window, CancelCheck cancelCheck)
    {
        return new ThresholdFilter(bb, c, window, cancelCheck).computeOutput();
    }

    public static ByteBitmap localMeanThreshold(ByteBitmap bb, int radius)
    {
        return localMeanThreshold(bb, radius, 0.90f);
    }

    /**
     * Makes two box-mean passes: first each pixel's window mean, then the window mean of that mean
     * image, scaled by k. Pixels at or below the result become 0, and the output starts all 0xFF,
     * so only dark pixels are written.
     */
    public static ByteBitmap localMeanThreshold(ByteBitmap bb, int radius, float k)
    {
        int h = bb.height;
        int w = bb.width;
        FloatBitmap temp = new FloatBitmap(bb.width, bb.height);
        float[] meand = temp.data;
        byte[] bbData = bb.data;

        IntegralImage ii = new IntegralImage(bb);
        for (int r = 0; r < h; r++)
        {
            for (int c = 0; c < w; c++)
            {
                float mean = ii.windowMean(c, r, radius);
                meand[r * w + c] = mean;
            }
        }

        ByteBitmap out = new ByteBitmap(bb.width, bb.height, (byte)0xFF);
        byte[] outd = out.data;

        // The second integral image is built over the mean image, so the threshold is a smoothed
        // mean of means.
        ii = new IntegralImage(temp);
        for (int r = 0; r < h; r++)
        {
            for (int c = 0; c < w; c++)
            {
                float mean = ii.windowMean(c, r, radius);
                mean *= k;
                if ((bbData[r * w + c] & 0xFF) <= mean)
                {
                    outd[r * w + c] = 0;
                }
            }
        }

        return out;
    }

    /**
     * Delegates to localDeviationThreshold with the given radius and k and no cancellation.
     */
    public static ByteBitmap localMeanThresholdDefault(ByteBitmap bb, int radius, float k)
    {
        return localDeviationThreshold(bb, radius, k, new NeverCancel());
    }

    public static ByteBitmap localHalfMeanThreshold(ByteBitmap input, int radius)
    {
        return localDeviationThreshold(input, radius, 0.5f, new NeverCancel());
    }

    public static ByteBitmap localHalfMeanThreshold(ByteBitmap input, int radius, CancelCheck cancelCheck)
    {
        return localDeviationThreshold(input, radius, 0.5f, cancelCheck);
    }

    /**
     * Uses radius 7 and k 0.5.
     */
    public static ByteBitmap defaultLocalMeanThreshold(ByteBitmap input)
    {
        return localDeviationThreshold(input, 7, 0.50f, new NeverCancel());
    }

    public static ByteBitmap defaultLocalMeanThreshold(ByteBitmap input, CancelCheck cancelCheck)
    {
        return localDeviationThreshold(input, 7, 0.50f, cancelCheck);
    }

    public static ByteBitmap localDeviationThreshold(ByteBitmap input, int radius, float k, CancelCheck cancelCheck)
    {
        int h = input.height;
        int w = input.width;
        byte[] bbData = input.data;

        float mean;

        // Cancellation is polled before and after each costly phase and at every row, so work can
        // stop between rows.
        cancelCheck.checkCancelled(true);
        IntegralImage ii = new IntegralImage(input);
        cancelCheck.checkCancelled(true);

        FloatBitmap meanImage = new FloatBitmap(input.width, input.height);
        float[] meand = meanImage.data;
        for (int r = 0; r < h; r++)
        {
            cancelCheck.checkCancelled(true);
            for (int c = 0; c < w; c++)
            {
                mean = ii.windowMean(c, r, radius);
                meand[r * w + c] = mean;
            }
        }

        cancelCheck.checkCancelled(true);
        FloatBitmap temp = new FloatBitmap(input.width, input.height);
        float[] vard = temp.data;

        // sq pix minus sq mean
        for (int r = 0; r < h; r++)
        {
            cancelCheck.checkCancelled(true);
            for (int c = 0; c < w; c++)
            {
                int i = r * w + c;
                float pixM = (float)(bbData[i] & 0xFF);
                float meanM = meand[i];
                // Stores |pixel² − mean²| per pixel; its window mean, square-rooted below, serves
                // as the local deviation sd.
                vard[i] = MathHelper.abs(pixM * pixM - meanM * meanM);
            }
        }

        cancelCheck.checkCancelled(true);
        ii = new IntegralImage(temp);
        for (int r = 0; r < h; r++)
        {
            cancelCheck.checkCancelled(true);
            for (int c = 0; c < w; c++)
            {
                // vard is reused to hold sd per pixel.
                float varianceMean = ii.windowMean(c, r, radius);
                float sd = MathHelper.sqrt(varianceMean);
                int i = r * w + c;
                vard[i] = sd;
            }
        }

        ByteBitmap out = new ByteBitmap(input.width, input.height, (byte)0xFF);
        byte[] outd = out.data;

        // Deviation is normalised by 128.
        float r0 = 128;
        for (int r = 0; r < h; r++)
        {
            cancelCheck.checkCancelled(true);
            for (int c = 0; c < w; c++)
            {
                int i = r * w + c;
                float sd = vard[i];
                // threshold = mean·|k(sd/128 − 1) + 1|. With k 0.5, sd 0 gives half the mean and
                // sd 128 the full mean. For mean 200 and sd 64, v is 0.75 and the threshold 150,
                // so a pixel of 150 becomes 0.
                float v = k * (sd / r0 - 1.0f) + 1.0f;
                float threshold = meand[i] * MathHelper.abs(v);
                if ((bbData[r * w + c] & 0xFF) <= threshold)
                {
                    outd[r * w + c] = 0;
                }
            }
        }

        return out;
    }

    public static ByteBitmap combinedMask(ByteBitmap bb)
    {
        ByteBitmap otsu = otsuBinarize(bb);
        // Uses the radius-7, k-0.5 deviation threshold.
        ByteBitmap ladi = defaultLocalMeanThreshold(bb);

        ByteBitmap mask = new ByteBitmap(bb.width, bb.height);
        // Pixels at 250 or above stay white whatever the two masks say.
        int white = 250;
        for (int x = 0; x < mask.width; x++)
        {
            for (int y = 0; y < mask.height; y++)
            {
                // A pixel is dark in the mask when it is below 250 and either Otsu or the
                // deviation threshold marked it dark.
                if ((bb.getValue(x, y) & 0xFF) < white && ((otsu.getValue(x, y) & 0xFF) == 0 || (ladi.getValue(x, y) & 0xFF) == 0))
                {
                    mask.setValue(x, y, (byte)0);
                }
                else
                {
                    mask.setValue(x, y, (byte)0xFF);
                }
            }
        }
        return mask;
    }
}
