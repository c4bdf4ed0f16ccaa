/*
 * Converts byte lines into runs of equal samples and edits run lists by copying, mirroring and
 * folding short runs into their neighbours. cleanRuns works on a copy, while mergeShortRuns
 * changes the list it is given.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.codewords.CodewordBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Run-length operations on binarized scan lines.
 */
public class BitmapOps {

    /**
     * A run of equal samples: its value, length and start index.
     */
    public static class Run extends HistogramUtils.Run {

        public Run(int value, int length, int start) {
            super(value, length, start);
        }

        public Run(HistogramUtils.Run other) {
            super(other.value, other.length, other.start);
        }
    }

    /**
     * Splits the samples into runs of equal values; the lengths add up to data.length.
     */
    public static List<Run> toRuns(byte[] data) {
        List<Run> runs = new ArrayList<Run>();
        int start = 0;
        // Running i up to data.length inclusive closes the last run, and empty data gives no runs.
        // {0, 0, 5} gives (0, 2, 0) and (5, 1, 2).
        for (int i = 1; i <= data.length; i++) {
            if (i == data.length || data[i] != data[start]) {
                // The byte is widened with its sign, so a sample of 0xFF is stored as value -1.
                runs.add(new Run(data[start], i - start, start));
                start = i;
            }
        }
        return runs;
    }

    public static List<Run> toRuns(ByteBitmap bitmap) {
        return toRuns(bitmap.data);
    }

    /**
     * The lengths of the runs of equal samples, in order.
     */
    public static CodewordBuffer runLengths(byte[] data) {
        CodewordBuffer lengths = new CodewordBuffer();
        for (Run run : toRuns(data)) {
            lengths.addValue(run.length);
        }
        return lengths;
    }

    /**
     * A deep copy of the runs.
     */
    public static List<Run> copyRuns(List<Run> runs) {
        List<Run> copy = new ArrayList<Run>(runs.size());
        for (Run run : runs) {
            copy.add(new Run(run));
        }
        return copy;
    }

    /**
     * The runs in reverse order, with their starts mapped from the end of a line of the given length.
     */
    public static List<Run> mirrorRuns(List<Run> runs, int length) {
        List<Run> mirrored = new ArrayList<Run>(runs.size());
        for (int i = runs.size() - 1; i >= 0; i--) {
            Run run = runs.get(i);
            // On a line of 10, a run that starts at 2 with length 3 starts at 5 when mirrored.
            mirrored.add(new Run(run.value, run.length, length - run.start - run.length));
        }
        return mirrored;
    }

    /**
     * Removes the runs of at most maxLength samples: an inner run is merged with both neighbours into
     * the run before it; with mergeEdges a short first or last run is merged into its neighbour too.
     * The input list is left unchanged.
     */
    public static List<Run> cleanRuns(List<Run> runs, int maxLength, boolean mergeEdges) {
        List<Run> result = copyRuns(runs);
        // After a merge i is not advanced: the run now at i is the next unseen one, and the merged
        // run behind it is not checked again. Lengths [5, 1, 4, 6] with maxLength 1 become [10,
        // 6].
        for (int i = 1; i < result.size() - 1; ) {
            if (result.get(i).length <= maxLength) {
                mergeInto(result, i - 1, i, i + 1);
            } else {
                i++;
            }
        }
        if (mergeEdges && result.size() > 1) {
            if (result.get(0).length <= maxLength) {
                Run next = result.get(1);
                next.length += result.get(0).length;
                // The second run takes over the first run's start and keeps its own value.
                next.start = result.get(0).start;
                result.remove(0);
            }
            int last = result.size() - 1;
            // The check last > 0 skips the case where removing the first run left a single run.
            if (last > 0 && result.get(last).length <= maxLength) {
                result.get(last - 1).length += result.get(last).length;
                result.remove(last);
            }
        }
        return result;
    }

    /**
     * Merges each run of the given value and at most maxLength samples with its neighbours, in place.
     */
    public static List<Run> mergeShortRuns(List<Run> runs, byte value, int maxLength) {
        for (int i = 1; i < runs.size() - 1; ) {
            Run run = runs.get(i);
            // value is widened with its sign, as in toRuns, so a byte of 0xFF matches runs built
            // from 0xFF samples.
            if (run.value == value && run.length <= maxLength) {
                mergeInto(runs, i - 1, i, i + 1);
            } else {
                i++;
            }
        }
        return runs;
    }

    private static void mergeInto(List<Run> runs, int previous, int index, int next) {
        // The previous run keeps its start and value and takes on both lengths; removing next
        // before index keeps index valid.
        runs.get(previous).length += runs.get(index).length + runs.get(next).length;
        runs.remove(next);
        runs.remove(index);
    }
}
