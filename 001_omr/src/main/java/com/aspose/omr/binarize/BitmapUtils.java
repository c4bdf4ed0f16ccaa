/*
 * Checks whether a binary bitmap looks like a valid symbol, and converts between ByteBitmap and
 * BitMatrix. In every method a pixel counts as set when its byte is non-zero and as clear when it
 * is zero. isValidBitmap and isValidBitmapStrict first test the bitmap's dimensions against a
 * known size table. They then require balanced ink, a mostly set left column and bottom row, and
 * an alternating top row and right column. The matrix variants convert with fromMatrix and reuse
 * the bitmap checks.
 */
package com.aspose.omr.binarize;

import com.aspose.omr.barcode.BitMatrix;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.decoder.SymbolSize;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.markdetect.MarkTemplate;

public class BitmapUtils {
    /**
     * Builds a new bitmap of the same size in which zero pixels become 1 and every non-zero value
     * becomes 0, so the output holds only 0 and 1 whatever byte values the input used.
     */
    public static ByteBitmap invert(ByteBitmap bitmap) {
        ByteBitmap result = new ByteBitmap(bitmap.width, bitmap.height);
        for (int row = 0; row < result.height; ++row) {
            for (int col = 0; col < result.width; ++col) {
                if ((byte) 0 == (bitmap.getValue(col, row) & 0xFF)) {
                    result.setValue(col, row, (byte) 1);
                } else {
                    result.setValue(col, row, (byte) 0);
                }
            }
        }
        return result;
    }

    protected static boolean hasKnownPattern(ByteBitmap initialBitmap) {
        // This is the strict size test: only the exact height-then-width order is looked up,
        // unlike hasKnownGrid.
        return null != SymbolSize.forSize(initialBitmap.height, initialBitmap.width);
    }

    protected static boolean hasKnownGrid(ByteBitmap initialBitmap) {
        MarkTemplate size = MarkTemplate
                .fromCoordinates(initialBitmap.height, initialBitmap.width);
        // The first lookup uses height then width; the retry swaps the dimensions, so a bitmap
        // with a transposed size also passes.
        if (size == null) {
            size = MarkTemplate.fromCoordinates(initialBitmap.width, initialBitmap.height);
        }
        return null != size;
    }

    protected static boolean hasBalancedInk(ByteBitmap initialBitmap) {
        Pair blackWhite = countInkPixels(initialBitmap);
        int pixels = (Integer)blackWhite.first + (Integer)blackWhite.second;
        // first is the set-pixel count. For an empty bitmap the division is 0.0 / 0 = NaN, both
        // comparisons fail and the result is false. Example: 45 set pixels out of 100 gives 0.45,
        // inside the inclusive 0.3 to 0.8 band.
        double proportion = (double)(Integer)blackWhite.first / pixels;
        return 0.3 <= proportion && proportion <= 0.8;
    }

    /**
     * Returns the (set, clear) counts over every pixel of the bitmap.
     */
    protected static Pair<Integer, Integer> countInkPixels(ByteBitmap initialBitmap) {
        int ink = 0;
        int blank = 0;
        for (int y = 0; y < initialBitmap.height; ++y) {
            for (int x = 0; x < initialBitmap.width; ++x) {
                if ((byte) 0 != (initialBitmap.getValue(x, y) & 0xFF)) {
                    ++ink;
                } else {
                    ++blank;
                }
            }
        }
        return new Pair(ink, blank);
    }

    protected static boolean hasDominantEdges(ByteBitmap initialBitmap) {
        Pair ink = countEdgePixels(initialBitmap);
        int pixels = (Integer)ink.first + (Integer)ink.second;
        // An empty bitmap gives NaN and fails. Example: a 10×10 bitmap has 19 edge pixels, so at
        // least 14 must be set (14/19 ≈ 0.74 passes, 13/19 ≈ 0.68 fails).
        double proportion = (double)(Integer)ink.first / pixels;
        return 0.7 <= proportion;
    }

    // Counts set and clear pixels along the left column and the bottom row.
    protected static Pair<Integer, Integer> countEdgePixels(ByteBitmap initialBitmap) {
        int omega = 0;
        int inv = 0;
        for (int y = 0; y < initialBitmap.height; ++y) {
            if ((byte) 0 != (initialBitmap.getValue(0, y) & 0xFF)) {
                ++omega;
            } else {
                ++inv;
            }
        }
        // Starts at x = 1 because the column loop already counted the bottom-left corner, so each
        // edge pixel is counted once: height + width − 1 in total.
        for (int x = 1; x < initialBitmap.width; ++x) {
            if ((byte) 0 != (initialBitmap.getValue(x, initialBitmap.height - 1) & 0xFF)) {
                ++omega;
            } else {
                ++inv;
            }
        }
        return new Pair(omega, inv);
    }

    protected static boolean hasAlternatingEdge(ByteBitmap initialBitmap) {
        Pair matching = countAlternatingPixels(initialBitmap);
        // The count is zero only for an empty bitmap; returning early avoids a division by zero.
        if (0 == (Integer)matching.second) {
            return false;
        }
        // Here second is the number of pixels inspected, not the number of mismatches, so the
        // ratio is the share of pixels that match.
        double ratio = (double)(Integer)matching.first / (Integer)matching.second;
        return 0.7 <= ratio;
    }

    // Counts pixels along the top row and the right column that follow a set/clear alternation.
    protected static Pair<Integer, Integer> countAlternatingPixels(ByteBitmap initialBitmap) {
        int count = 0;
        int match = 0;
        for (int x = 0; x < initialBitmap.width; ++x) {
            ++count;
            byte omega = initialBitmap.getValue(x, 0);
            // The expected pattern along the top row is: even x set, odd x clear.
            if (0 == x % 2 && (byte) 0 != (omega & 0xFF)) {
                ++match;
            }
            if (0 != x % 2 && (byte) 0 == (omega & 0xFF)) {
                ++match;
            }
        }
        // Walks the right column upward from the bottom-right corner and stops before row 0, whose
        // pixel the top-row loop already covered. y counts steps from the bottom, so the
        // bottom-right pixel is expected to be set. A 10×10 bitmap inspects 10 + 9 = 19 pixels.
        for (int y = 0; y < initialBitmap.height - 1; ++y) {
            ++count;
            byte omega = initialBitmap.getValue(initialBitmap.width - 1,
                    initialBitmap.height - 1 - y);
            if (0 == y % 2 && (byte) 0 != (omega & 0xFF)) {
                ++match;
            }
            if (0 != y % 2 && (byte) 0 == (omega & 0xFF)) {
                ++match;
            }
        }
        return new Pair(match, count);
    }

    public static BitMatrix toMatrix(ByteBitmap initialBitmap) {
        BitMatrix initialMatrix = new BitMatrix(initialBitmap.width, initialBitmap.height);
        for (int y = 0; y < initialBitmap.height; ++y) {
            for (int x = 0; x < initialBitmap.width; ++x) {
                if ((byte) 0 != (initialBitmap.getValue(x, y) & 0xFF)) {
                    // Bits are addressed as (y, x) here and are read back the same way in
                    // fromMatrix, which keeps the two conversions consistent.
                    initialMatrix.setBit(y, x);
                } else {
                    initialMatrix.clearBit(y, x);
                }
            }
        }
        return initialMatrix;
    }

    public static ByteBitmap fromMatrix(BitMatrix initialMatrix) {
        ByteBitmap initialBitmap = new ByteBitmap(initialMatrix.getWidth(), initialMatrix.getHeight());
        for (int y = 0; y < initialMatrix.getHeight(); ++y) {
            for (int x = 0; x < initialMatrix.getWidth(); ++x) {
                // Each pixel is cleared first and set to 1 only for a set bit, so the result holds
                // just 0 and 1.
                initialBitmap.setValue(x, y, (byte) 0);
                if (initialMatrix.getBit(y, x)) {
                    initialBitmap.setValue(x, y, (byte) 1);
                }
            }
        }
        return initialBitmap;
    }

    public static boolean isValidMatrix(BitMatrix initialMatrix) {
        return isValidBitmap(fromMatrix(initialMatrix));
    }

    public static boolean isValidBitmap(ByteBitmap initialBitmap) {
        // Uses the size check that accepts either orientation. The three content checks then run
        // in order and stop at the first failure.
        if (!hasKnownGrid(initialBitmap)) {
            return false;
        }
        return hasBalancedInk(initialBitmap) && hasDominantEdges(initialBitmap)
        && hasAlternatingEdge(initialBitmap);
    }

    public static boolean isValidMatrixStrict(BitMatrix initialMatrix) {
        return isValidBitmapStrict(fromMatrix(initialMatrix));
    }

    public static boolean isValidBitmapStrict(ByteBitmap initialBitmap) {
        // Differs from isValidBitmap only in the size test, which here requires an exact
        // height-then-width match.
        if (!hasKnownPattern(initialBitmap)) {
            return false;
        }
        return hasBalancedInk(initialBitmap) && hasDominantEdges(initialBitmap)
        && hasAlternatingEdge(initialBitmap);
    }
}
