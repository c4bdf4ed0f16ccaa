package com.aspose.omr.binarize2;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ObjectList;

/**
 * Utility functions for histogram analysis and image binarization.
 */
public class HistogramUtils {

    /**
     * A run of entries: its value, length and start index.
     * 
     */
    public static class Run {
    	/**
    	 * findRuns sets value to 0 for zero runs and to valueToFind for non-zero runs.
    	 */
    	public int value;
    	public int length;
    	public int start;

        public Run(int value, int length, int start) {
            this.value = value;
            this.length = length;
            this.start = start;
        }
    }
	
    /**
     * Computes the histogram of a grayscale image.
     * 
     * @param byteBitmap
     *     The ByteBitmap to process
     * 
     * @return
     *     An int[256] array representing the intensity distribution
     */
    public static int[] histogram(ByteBitmap byteBitmap) {
        int[] histogram = new int[256];
        byte[] data = byteBitmap.data;
        for (int i = 0; i < data.length; i ++) {
            // The mask undoes Java's signed bytes; without it values 128-255 would give negative
            // indexes.
            histogram[(int) data[i] & 0xFF] ++;
        }
        return histogram;
    }

    /**
     * Computes the sum of pixel intensities for each row in the bitmap.
     *
     * @param byteBitmap
     *     The ByteBitmap to process
     * 
     * @return
     *     An int[] array where each element represents the total intensity
     *     of pixels in the corresponding row
     */
    public static int[] rowSums(ByteBitmap byteBitmap) {
        int width = byteBitmap.width; 
        int height = byteBitmap.height;
        int[] sums = new int[height];
        byte[] data = byteBitmap.data;
        for (int row = 0; row < height; row ++) {
            for (int col = 0; col < width; col ++) {
                int position = row * width + col;
                // Data is row-major, width * height bytes. One sum holds up to width * 255, which
                // stays within int below about 8.4 million pixels per line.
                sums[row] += (int) data[position] & 0xFF;
            }
        }
        return sums;
    }

    /**
     * Computes the sum of pixel intensities for each column in the bitmap.
     *
     * @param byteBitmap
     *     The ByteBitmap to process
     * 
     * @return
     *     An int[] array where each element represents the total intensity
     *     of pixels in the corresponding column
     */
    public static int[] columnSums(ByteBitmap byteBitmap) {
        int width = byteBitmap.width; 
        int height = byteBitmap.height;
        int[] sums = new int[width];
        byte[] data = byteBitmap.data;
        for (int row = 0; row < height; row ++) {
            for (int col = 0; col < width; col ++) {
                int position = row * width + col;
                sums[col] += (int) data[position] & 0xFF;
            }
        }
        return sums;    
    }

    /**
     * Calculates the sum of horizontal intensity differences for each column.
     *
     * @param byteBitmap
     *     The ByteBitmap to process
     *
     * @return
     *     An int[] array where each element represents the total horizontal
     *     gradient for the corresponding column
     */
    public static int[] horizontalGradient(ByteBitmap byteBitmap) {
        int width = byteBitmap.width; 
        int height = byteBitmap.height;
        int[] sums = new int[width];
        byte[] data = byteBitmap.data;
        for (int row = 0; row < height; row ++) {
            // Column col holds |p[col] - p[col+1]|. The last column reuses the pair with its left
            // neighbour. Width must be at least 2, or the first row reads index -1.
            for (int col = 0; col < width - 1; col ++) {
                int position = row * width + col;
                sums[col] += MathHelper.abs(((int) data[position] & 0xFF) - ((int) data[position + 1] & 0xFF));
            }
        }
        // and right margin
        int col = width - 1;
        for (int row = 0; row < height; row ++) {
            int position = row * width + col;
                sums[col] += Math.abs(
                        (data[position] & 0xFF) - (data[position - 1] & 0xFF));
        }
        return sums;
    }

    /**
     * Calculates the sum of vertical intensity differences for each row.
     *
     * @param byteBitmap
     *     The ByteBitmap to process
     *
     * @return
     *     An int[] array where each element represents the total vertical
     *     gradient for the corresponding row
     */
    public static int[] verticalGradient(ByteBitmap byteBitmap) {
        int width = byteBitmap.width; 
        int height = byteBitmap.height;
        int[] sums = new int[height];
        byte[] data = byteBitmap.data;
        // Same scheme as horizontalGradient, taken down the rows. The last row pairs with the row
        // above, so height must be at least 2.
        for (int row = 0; row < height - 1; row ++) {
            for (int col = 0; col < width; col ++) {
                int position = row * width + col;
                sums[row] += MathHelper.abs(((int) data[position] & 0xFF) - ((int) data[position + width] & 0xFF));
            }
        }
        // and bottom margin
        int row = height - 1;
        for (int col = 0; col < width; col ++) {
            int position = row * width + col;
            sums[row] += MathHelper.abs(((int) data[position] & 0xFF) - ((int) data[position - width] & 0xFF));
        }
        return sums;
    }

    /**
     * Sums the inverse intensities (255 - value) of each column.
     * 
     * @param byteBitmap
     *     The ByteBitmap to process
     * 
     * @return
     *     An int[] array where each element represents the sum of
     *     inverted pixel intensities in the corresponding column
     */
    public static int[] invertedSums(ByteBitmap byteBitmap) {
        int[] sums = new int[byteBitmap.width];
        for (int i = 0; i < byteBitmap.height; i ++) {
            for (int j = 0; j < byteBitmap.width; j ++) {
                int sample = byteBitmap.getValue(j, i) & 0xFF;
                // Dark pixels add the most, and an all-white column sums to 0.
                sums[j] += 255 - sample;
            }
        }
        return sums;
    }

    /**
     * Implements Otsu's method for automatic threshold determination.
     * This method finds the threshold that maximizes the
     * between-class variance of the foreground and background pixels.
     * 
     * @param histogram
     *     An intensity histogram
     * 
     * @return
     *     The optimal threshold index
     */
    public static int otsuThreshold(int[] histogram) {
        int data_len = histogram.length;

        float sum = 0, sumB = 0, mB, mF, max = 0, between;
        int total = 0, wB = 0, wF, threshold1 = 0;
        for (int t = 0; t < data_len; t ++) {
            int data = histogram[t];
            sum += (float) (t * data);
            total += data;
        }

        for (int t = 0; t < data_len; t ++) {
            wB += histogram[t]; // Weight Background
            // Empty leading bins are skipped. The loop stops once nothing is left for the
            // foreground, so a histogram with one occupied bin, or none, gives threshold 0.
            if (wB == 0)
                continue;

            wF = total - wB; // Weight Foreground
            if (wF == 0)
                break;

            sumB += (t * histogram[t]);

            mB = sumB / wB; // Mean Background
            mF = (sum - sumB) / wF; // Mean Foreground

            // Calculate Between Class Variance
            between = (float) wB * wF * (mB - mF) * (mB - mF);

            // Check if new maximum founded
            if (between > max) {
                max = between;
                threshold1 = t;
            }
        }
        return threshold1;
    }

    /**
     * Scales a histogram to a specified range.
     * 
     * @param histogram
     *     The histogram data to scale
     * @param maxScale
     *     The maximum value for the scaled histogram
     * 
     * @return
     *     A new histogram array scaled to the specified range
     */

    public static int[] scale(int[] histogram, int maxScale) {
        int[] scaledHistogram = new int[histogram.length];

        int max = 0;
        for (int i = 0; i < histogram.length; i ++) {
            if (max < histogram[i]) {
                max = histogram[i];
            }
        }
        // An all-zero or empty histogram gives all zeros and avoids dividing by 0.
        if (0 == max) {
            return scaledHistogram;
        }
        for (int i = 0; i < histogram.length; i ++) {
            // The peak maps to maxScale, with rounding. For max 200, value 50 and maxScale 63:
            // 50/200*63+0.5 = 16.25, giving 16.
            int val = (int) ((float) histogram[i] / ((float) max) * ((float) maxScale) + 0.5f);
            if (maxScale < val) {
                val = maxScale;
            }
            scaledHistogram[i] = val;
        }
        return scaledHistogram;
    }

    /**
     * Creates a histogram representing the frequency distribution of values.
     * 
     * @param values
     *     The input values to histogram
     * @param maxValue
     *     The maximum possible value in the input
     * 
     * @return
     *     A histogram array where each index represents a value and
     *     the element contains its frequency
     */
    public static int[] histogramOfValues(int[] values, int maxValue) {
        int[] histogram = new int[maxValue + 1];
        for (int i = 0; i < values.length; i ++) {
            // Every value must lie in 0..maxValue, or the index is out of range. Output of scale()
            // from non-negative input always does.
            histogram[values[i]] ++;
        }
        return histogram;
    }

    /**
     * Replaces all values above a threshold with a specified replacement value,
     * all other values with 0.
     * 
     * @param values
     *     The input array
     * @param threshold
     *     The threshold value
     * @param replacement
     *     The value to use for replacing values above the threshold
     * 
     * @return
     *     A new array with values replaced
     */
    public static int[] replaceAbove(int[] values, int threshold, int replacement) {
        int[] replaced = new int[values.length];
        for (int i = 0; i < values.length; i ++) {
            // The comparison is strict, so values equal to the threshold become 0.
            if (threshold < values[i]) {
                replaced[i] = replacement;
            }
        }
        return replaced;
    }

    public static int[] equalize(int[] histogram) {
        return equalize(histogram, 63, 255);
    }

    /**
     * The process consists of:
     * 1. Scaling to a smaller range
     * 2. Computing a histogram of the scaled values
     * 3. Using Otsu thresholding to find optimal cutoff
     * 4. Replacing values above threshold with maximum, the rest with 0
     * 
     * @param histogram
     *     The input histogram
     * @param scaleTo
     *     The intermediate scaling range
     * @param replaceWith
     *     The value used for saturation
     * 
     * @return
     *     The binarized histogram
     */
    public static int[] equalize(int[] histogram, int scaleTo, int replaceWith) {
        // The output of scale lies in 0..scaleTo, which is exactly the range histogramOfValues
        // accepts.
        int[] smaller = scale(histogram, scaleTo);
        int[] histo = histogramOfValues(smaller, scaleTo);
        int threshold = otsuThreshold(histo);
        return replaceAbove(smaller, threshold, replaceWith);
    }

    /**
     * Applies a moving average filter to smooth the histogram.
     * 
     * @param histogram
     *     The input histogram to smooth
     * @param windowSize
     *     The size of the smoothing window
     * 
     * @return
     *     A smoothed histogram
     */
    public static int[] smooth(int[] histogram, int windowSize) {
        int[] smoothed = new int[histogram.length];
        PrefixSums prefix = new PrefixSums(histogram);
        for (int i = 0; i < smoothed.length; i ++) {
            float window = prefix.windowMean(i, windowSize);
            // Rounds the window mean to the nearest integer.
            smoothed[i] = (int) (window + 0.5f);
        }
        return smoothed;
    }

    /**
     * Creates an inverted version of the histogram by subtracting
     * each value from the maximum frequency in the histogram.
     * 
     * @param histogram
     *     The input histogram to invert
     * 
     * @return
     *     An inverted histogram
     */
    public static int[] invert(final int[] histogram) {
        int[] inverted = new int[histogram.length];
        int max = 0;
        for (int i = 0; i < histogram.length; i ++) {
            if (max < histogram[i]) {
                max = histogram[i];
            }
        }
        for (int i = 0; i < histogram.length; i ++) {
            // For non-negative input the largest entry becomes 0 and every result is non-negative.
            inverted[i] = max - histogram[i]; 
        }
        return inverted;
    }

    /**
     * Splits the histogram into runs of zero and non-zero entries.
     * 
     * @param histogram
     *     The input histogram to analyze
     * @param valueToFind
     *     The value given to the runs of non-zero entries
     * 
     * @return
     *     A list of Run objects containing information about each run
     *     found, including its length and position
     */
    public static ObjectList<Run> findRuns(int[] histogram, int valueToFind) {
        // At least one entry is required, because histogram[0] sets the starting state. Run
        // lengths add up to histogram.length. For {0,0,3,4,0} and valueToFind 9, the runs are
        // (0,2,0), (9,2,2) and (0,1,4).
        ObjectList<Run> runs = new ObjectList<>();
        boolean inRun = true;
        int runLength = 1;
        int start = 0;

        if (histogram[0] == 0) {
            inRun = false;
        }
        for (int i = 1; i < histogram.length; i ++) {
            if (inRun && histogram[i] == 0) {
                runs.addItem(new Run(valueToFind, runLength, start));
                inRun = false;
                runLength = 1;
                start = i;
            } else if (!inRun && 0 < histogram[i]) {
                runs.addItem(new Run(0, runLength, start));
                inRun = true;
                runLength = 1;
                start = i;
            } else {
                runLength ++;
            }
        }
        // Closes the run still open after the last entry.
        if (0 < runLength) {
            if (inRun) {
                runs.addItem(new Run(valueToFind, runLength, start));
            } else {
                runs.addItem(new Run(0, runLength, start));
            }
        }
        return runs;
    }

    /**
     * Finds a threshold value that preserves a specific percentile of the data.
     * 
     * @param histogram
     *     The input histogram
     * @param maxValue
     *     The maximum value in the scaled histogram
     * @param percentile
     *     The percentile to preserve (0.0 to 1.0)
     * 
     * @return
     *     The calculated threshold value
     */
    public static int percentileThreshold(int[] histogram, int maxValue, double percentile) {
        int max = 0;
        for (int i = 0; i < histogram.length; i++) {
            if (max < histogram[i]) {
                max = histogram[i];
            }
        }
        if (max <= 0) {
            return 0;
        }
        // The factor maps the largest entry to maxValue. Entries must be non-negative to index
        // scaledHistogram.
        double factor = ((double) maxValue) / max;
        int[] scaledHistogram = new int[maxValue + 1];
        for (int i = 0; i < histogram.length; i ++) {
            int scaledValue = (int) (histogram[i] * factor + 0.5);
            scaledHistogram[scaledValue] ++;
        }
        // target counts histogram entries, not pixels: for length 256 and percentile 0.9 it is
        // 230. k is the first scaled level whose running count reaches it, or the last level if
        // none does.
        int target = (int) (histogram.length * percentile + 0.5);
        int k = 0;
        int sum = 0;
        for (int i = 0; i < scaledHistogram.length; i ++) {
            k = i;
            sum += scaledHistogram[k];
            if (target <= sum) {
                break;
            }
        }
        // Returns the smallest original entry that scales to level k. If none does, it returns
        // max.
        int j = max;
        for (int i = 0; i < histogram.length; i ++) {
            int scaledValue = (int) (histogram[i] * factor + 0.5);
            if (scaledValue == k && histogram[i] < j) {
                j = histogram[i];
            }
        }
        return j;
    }

    public static void buildNodes(int[] histogram, HistogramNode[][] nodes, ObjectList<PixelState>[] pixelStates) {
        nodes[0] = new HistogramNode[histogram.length];
        for (int x = 0; x < nodes[0].length; x ++) {
            nodes[0][x] = new HistogramNode();
        }
        pixelStates[0] = new ObjectList<>();
        
        nodes[0][0].index = 0;
        nodes[0][0].value = histogram[0];
        
        int last = 0;

        // build node list and initial pixel states
        for (int x = 1; x < histogram.length - 1; x ++) {
            nodes[0][x].index = x;
            nodes[0][x].value = histogram[x];
            // delta is set only where the value changes. last is the index before the latest
            // change, so a plateau is compared with the level before it.
            if (histogram[x] != histogram[x - 1]) {
                last = x - 1;
                nodes[0][x].delta = histogram[x] - histogram[x - 1];
            }
            // A peak marks the whole plateau last+1..x with state 2 and a valley marks it with
            // state 1. Only interior bins are examined here.
            if (histogram[x] > histogram[x + 1] && histogram[x] > histogram[last]) {
                for (int j = last + 1; j < x + 1; j ++) {
                    pixelStates[0].addItem(new PixelState(nodes[0][j], 2));
                }
            } else if (histogram[x] < histogram[x + 1] && histogram[x] < histogram[last]) {
                for (int j = last + 1; j < x + 1; j ++) {
                    pixelStates[0].addItem(new PixelState(nodes[0][j], 1));
                }
            }
        }
        if (null == pixelStates || 0 == pixelStates.length || 0 == pixelStates[0].size()) {
            return;
        }

        int x = nodes[0].length - 1;
        nodes[0][x].index = x;
        nodes[0][x].value = histogram[x];
        nodes[0][x].delta = histogram[x] - histogram[x - 1];
        
        // The boundary states of the leading and trailing plateaus are inserted before the first
        // and after the last pixel state, keeping the states in node order.
        int value0 = HistogramUtils.boundaryValue(nodes[0][0], pixelStates[0].getItem(0));
        pixelStates[0].insertItem(0, new PixelState(nodes[0][0], value0));

        for (int j = 1; nodes[0][0].value == nodes[0][j].value; j ++) {
            pixelStates[0].insertItem(j, new PixelState(nodes[0][j], value0));
        }
        
        int lastValue = HistogramUtils.boundaryValue(nodes[0][x], pixelStates[0].getItem(pixelStates[0].size() - 1));
        pixelStates[0].insertItem(pixelStates[0].size(), new PixelState(nodes[0][x], lastValue));
        
        int j = pixelStates[0].size() - 1;
        for (int k = x - 1; nodes[0][x].value == nodes[0][k].value; k --) {
            pixelStates[0].insertItem(j, new PixelState(nodes[0][k], lastValue));
        }
    }

    public static IntensityRange computeRange(HistogramNode[] nodes) {
        IntensityRange range = new IntensityRange();
        range.setMax(0);
        range.setMin(Integer.MAX_VALUE);
        range.setMaxIndex(0);
        range.setMinIndex(Integer.MAX_VALUE);
        // Only value is examined; with no nodes, max stays 0 and min stays Integer.MAX_VALUE.
        for (int x = 0; x < nodes.length; x ++) {
            HistogramNode n = nodes[x];
            if (n.value > range.getMax()) {
                range.setMax(n.value);
            }
            if (n.value < range.getMin()) {
                range.setMin(n.value);
            }
        }
        return range;
    }

    public static int boundaryValue(HistogramNode node, PixelState pixelState) {
        // State is kept when the node value equals left; otherwise 2 and 1 swap. Any other state
        // throws.
        if (node.value == pixelState.left) {
            return pixelState.state;
        }
        if (pixelState.state == 2) {
            return 1;
        }
        if (pixelState.state == 1) {
            return 2;
        }
        throw new ComparerException("Histogram: unknown boundary type");
    }

}
