/*
 * Finds and removes the skew of a black-on-white binary bitmap. deskew shears the black pixels
 * along the slope of each whole degree from -15 to 15, scores each slope with rowScore and keeps
 * the best one. It then rotates the page both ways by that angle about its centre and returns
 * whichever result has the higher row score without shear. The cancel check runs once per trial
 * angle, and skewOut[0] receives the chosen angle.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;

/**
 * Straightens a binarized page. The skew is the whole-degree angle, within 15 degrees either way,
 * at which the black pixels gather into the fewest, fullest rows (the largest sum of squared row
 * counts); the page is then turned back about its centre.
 */
public class Deskew {

    /**
     * The search covers 31 angles, from -15 to 15 inclusive.
     */
    private static final int MAX_ANGLE = 15;

    /**
     * @param binary  black (0) on white page
     * @param skewOut receives the skew in degrees
     * @return the straightened page, or the page itself when it is not skewed
     */
    public static ByteBitmap deskew(ByteBitmap binary, int[] skewOut, CancelCheck cancel) {
        int best = 0;
        // A start below any possible score makes sure the first angle is taken. Because the test
        // is strict, a tie keeps the more negative angle.
        double bestScore = -1;
        for (int angle = -MAX_ANGLE; angle <= MAX_ANGLE; angle++) {
            cancel.checkCancelled(true);
            double score = rowScore(binary, Math.tan(Math.toRadians(angle)));
            if (score > bestScore) {
                bestScore = score;
                best = angle;
            }
        }
        skewOut[0] = best;
        // A zero angle returns the input object itself, not a copy.
        if (best == 0) {
            return binary;
        }
        Size size = new Size(binary.width, binary.height);
        PointF centre = new PointF(binary.width / 2f, binary.height / 2f);
        double radians = Math.toRadians(best);
        // The turn that brings the rows level gives the fuller rows.
        ByteBitmap first = BitmapUtils.rotateInterpolated(binary, size, centre, centre, radians, ByteBitmap.WHITE, false);
        ByteBitmap second = BitmapUtils.rotateInterpolated(binary, size, centre, centre, -radians, ByteBitmap.WHITE, false);
        return rowScore(first, 0) >= rowScore(second, 0) ? first : second;
    }

    /** Sum of squared black counts of the rows y - x * slope, on every other pixel. */
    private static double rowScore(ByteBitmap binary, double slope) {
        // offset shifts every sheared row index so that it is never negative. At 15 degrees on a
        // page 1000 pixels wide, the tangent is about 0.268, so offset is 268 and the array has
        // height + 537 slots.
        int offset = (int)Math.ceil(Math.abs(slope) * binary.width);
        long[] rows = new long[binary.height + 2 * offset + 1];
        // Sampling every other row and column quarters the work. The same sampling is used for
        // every angle, so the scores stay comparable.
        for (int y = 0; y < binary.height; y += 2) {
            for (int x = 0; x < binary.width; x += 2) {
                if (binary.getValue(x, y) == ByteBitmap.BLACK) {
                    rows[(int)Math.round(y - x * slope) + offset]++;
                }
            }
        }
        double score = 0;
        for (long count : rows) {
            score += (double)count * count;
        }
        return score;
    }
}
