/*
 * Binarises a grayscale bitmap with a locally adaptive threshold: a pixel becomes 255 when it
 * exceeds a threshold derived from the mean of a window around it, and is otherwise left as
 * allocated. The constructor builds an IntegralImage once. computeOutput allocates a fresh output,
 * runs run(Slot) in parallel over contiguous slices of the pixel array, and checks the cancel
 * monitor before and after. Each slot writes only the indices of its own slice.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

public class ThresholdFilter implements SlotAction {
    private ByteBitmap source;

    private float strength;

    private int windowSize;

    private CancelCheck monitor;

    private IntegralImage estimator;

    public ByteBitmap output;

    public ThresholdFilter(ByteBitmap origmap, float strength, int windowsize, CancelCheck threadMonitor) {
        this.source = origmap;
        this.strength = strength;
        this.windowSize = windowsize;
        this.monitor = threadMonitor;

        this.estimator = new IntegralImage(origmap);

        this.output = new ByteBitmap(origmap.width, origmap.height);
    }

    public ByteBitmap computeOutput() {
        this.output = new ByteBitmap(this.source.width, this.source.height);

        this.monitor.checkCancelled(true);

        // Roughly one task per 50,000 pixels, and at least one; for example 120,000 pixels gives 2
        // tasks.
        int task_count = Math.max(this.source.data.length / 50000, 1);

        ParallelRunner.DEFAULT.runWithLimit(task_count, this);

        this.monitor.checkCancelled(true);

        return this.output;
    }

    @Override
    public void run(Slot slot) {
        if (this.monitor.checkCancelled(false)) {
            return;
        }

        int length = this.source.data.length;

        // Uses ceiling division so the slices cover every pixel. For example, 10 pixels over 3
        // slots gives a length of 4 and slices 0-3, 4-7 and 8-9; trailing slots may get an empty
        // slice.
        int seg_len = length / slot.count;

        if (length % slot.count != 0) {
            seg_len++;
        }

        int seg_start = slot.index * seg_len;

        int seg_end = Math.min(seg_start + seg_len, length);

        seg_len = seg_end - seg_start;

        for (int j = 0; j < seg_len; j++) {
            int idx = j + seg_start;

            int y = idx / this.source.width;
            int x = idx - y * this.source.width;

            float in_val = (this.source.data[idx] & 0xFF);

            // Pure black is left unwritten and pure white becomes 255 without consulting the
            // window mean.
            if (in_val == 0.0F) {
                continue;
            }

            if (in_val == 255.0F) {
                this.output.data[idx] = -1;

                continue;
            }

            float localMean = this.estimator.windowMean(x, y, this.windowSize);

            // Local threshold scaled by the pixel's contrast against its neighbourhood mean.
            float local_diff = in_val - localMean;
            // Example: in_val 150 with mean 100 gives a diff of 50 and a ratio of 50/205 ≈ 0.244.
            // With strength 0.5, the threshold is 100 * |1 + 0.5 * (0.244 - 1)| ≈ 62.2, so out_val
            // ≈ 62.7 is below 150 and the pixel becomes 255.
            float local_var = local_diff / (255.0F - local_diff);

            float threshold = localMean * Math.abs(1.0F + this.strength * (local_var - 1.0F));

            float out_val = threshold + 0.5F;

            if (255.0F < out_val)
                out_val = 255.0F;

            // Sets the pixel to 255 only when the input exceeds the rounded threshold; otherwise
            // it keeps the value it was allocated with.
            if (out_val < in_val)
                this.output.data[idx] = -1;
        }
    }
}
