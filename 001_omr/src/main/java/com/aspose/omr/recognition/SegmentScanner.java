/*
 * Projection-based segmentation helpers for TextExtractor. findColumnRuns walks the bitmap's rows
 * from start toward end and reports each stretch of at least five non-blank rows as a pair of
 * indices. extractLines uses these pairs as text bands. findSegments cuts one band into glyph
 * rectangles, placing a cut wherever a histogram state lies close to the range minimum.
 * isColumnBlank calls an index blank when fewer than 5% of its pixels are darker than the
 * threshold.
 */
package com.aspose.omr.recognition;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.HistogramNode;
import com.aspose.omr.binarize2.HistogramUtils;
import com.aspose.omr.binarize2.IntensityRange;
import com.aspose.omr.binarize2.PixelState;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.isbn.Pair;

class SegmentScanner {
    /**
     * Rectangles span from the previous low state's top to the current low state's bottom, so the
     * first low state only opens a segment.
     */
    public static ObjectList<IntRectangle> findSegments(HistogramNode[] nodes, ObjectList<PixelState> states, ByteBitmap bitmap, CancelCheck cancelCheck) {
        cancelCheck.checkCancelled(true);

        IntensityRange range = HistogramUtils.computeRange(nodes);
        ObjectList<IntRectangle> candidates = new ObjectList<>();
        int dx = range.getMax() - range.getMin();
        // Example: min 10 and max 110 give dx 100 and beta 0.1. A state with left 18 has alpha
        // 0.18, so alpha - beta is 0.08, which is below 0.1, and the state is a cut. A state with
        // left 25 gives 0.15 and is not a cut.
        float beta = 1.0F * (float)range.getMin() / (float)dx;
        int left = -1;

        for(int i = 0; i < states.size(); ++i) {
            cancelCheck.checkCancelled(true);

            float alpha = 1.0F * (float)states.getItem(i).left / (float)dx;
            if (alpha - beta < 0.1F) {
                if (left > -1) {
                    int top = states.getItem(left).top;
                    int bottom = states.getItem(i).bottom;
                    IntRectangle candidate = new IntRectangle(top, 0, bottom - top, bitmap.height - 1);
                    // Candidates of width 2 or less are dropped.
                    if (candidate.getWidth() > 2) {
                        candidates.addItem(candidate);
                    }
                }

                left = i;
            }
        }

        return candidates;
    }

    public static ObjectList<Pair<Integer, Integer>> findColumnRuns(ByteBitmap bitmap, int start, int end, CancelCheck cancelCheck) {
        // Equal bounds give an empty list.
        if (start == end) {
            return new ObjectList<>();
        } else {
            // dx is the step direction; comparing pos * dx against end * dx lets one loop walk
            // upward or downward.
            int dx = end > start ? 1 : -1;
            ObjectList<Pair<Integer, Integer>> results = new ObjectList<>();
            int pos = start;

            while (pos * dx < end * dx) {
                cancelCheck.checkCancelled(true);

                int last = -1;
                int state = 0;
                int run = 0;

                // a run starts after five consecutive non-blank lines
                while (pos * dx < (end - 1) * dx && !isColumnBlank(bitmap, 128, pos += dx)) {
                    if (++run == 5) {
                        state = 1;
                        // Example: walking down from 99 with dx -1, rows 98 to 94 non-blank leave
                        // pos at 94 with run 5, so last is 94 + 5 = 99. That is the row just
                        // before the run; a blank row met earlier restarts the count from that
                        // row.
                        last = pos - dx * run;
                        break;
                    }
                }

                if (state != 0) {
                    while (pos * dx <= end * dx) {
                        // The pair ends at the row before the first blank one, or at end - dx when
                        // end is reached, so with start 99 and a blank row 60 the pair is (99,
                        // 61).
                        if (isColumnBlank(bitmap, 128, pos += dx) || pos == end) {
                            results.add(new Pair(last, pos - dx));
                            break;
                        }
                    }
                }
            }

            return results;
        }
    }

    /**
     * Treats its index as a row: it must lie in [0, height), and the loop reads every x across
     * width. Indices out of range count as blank.
     */
    public static boolean isColumnBlank(ByteBitmap bitmap, int threshold, int column) {
        if (column >= 0 && bitmap.height > column) {
            int count = 0;

            for(int i = 0; i < bitmap.width; ++i) {
                if ((bitmap.getValue(i, column) & 255) < threshold) {
                    ++count;
                }
            }

            // Example: with width 200, 9 dark pixels give 0.045 and the row is blank; 10 dark
            // pixels give 0.05 and it is not.
            return (float)count / bitmap.width < 0.05;
        } else {
            return true;
        }
    }
}
