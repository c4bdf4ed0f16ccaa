/*
 * Turns a bit string into a module grid, tries four mask codes and keeps the layout that scores
 * best. For each mask, buildBestMatrix turns the string into symbol values with the mask code
 * first, appends Reed-Solomon check codewords and places the patterns into a rows-by-columns grid.
 * penaltyScore then rates that grid. When the best score is no more than half the module count,
 * copies with six corner modules forced dark are tried as well. Data bits go only to cells whose
 * row plus column is even, apart from six fixed corner cells. All methods are static and share no
 * state.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.galois.GaloisFields;
import com.aspose.omr.patterns2.PatternTable;
import com.aspose.omr.reedsolomon.GaloisField;
import com.aspose.omr.reedsolomon.ReedSolomonEncoder;

import java.util.Arrays;

class MatrixEncoder
{
    /**
     * This sits one above the starting best score in buildBestMatrix, so a grid that penaltyScore
     * rejects still beats the start value, and maskCode is never left at -1.
     */
    private static final int MIN_SCORE = Integer.MIN_VALUE + 1;
    
    /**
     * Indices 0-3 of cur hold the plain masks and 4-7 the corner-forced copies, so maskCode i +
     * cases selects the copy of mask i. Only a strictly higher score replaces the best, so on a
     * tie the earlier candidate wins.
     */
    public static boolean[][] buildBestMatrix(final String bits, final int colCount, final int rowCount) {
        final int cases = 4;
        final ObjectList<boolean[][]> cur = new ObjectList<>();
        int bestScore = Integer.MIN_VALUE;
        int maskCode = -1;
        for (int i = 0; i < cases; ++i) {
            final int[] values = appendErrorCorrection(toSymbolValues(i, bits));
            final boolean[][] code = placeModules(i, values, colCount, rowCount);
            cur.add(code);
            final int score = penaltyScore(code);
            if (score > bestScore) {
                bestScore = score;
                maskCode = i;
            }
        }
        // Weak results get a second try with the corner modules forced dark
        if (bestScore <= rowCount * colCount / 2) {
            for (int i = 0; i < cases; ++i) {
                // The copy is deep, so the original candidates in cur stay unchanged for their own
                // index.
                final boolean[][] mod = new boolean[cur.get(i).length][];
                for (int j = 0; j < mod.length; ++j) {
                    mod[j] = Arrays.copyOf(cur.get(i)[j], cur.get(i)[j].length);
                }
                // The six forced cells depend on row parity and are the same cells that
                // placeModules fills from the last six bits for that parity.
                if (rowCount % 2 == 1) {
                    mod[0][0] = true;
                    mod[rowCount - 1][0] = true;
                    mod[1][colCount - 1] = true;
                    mod[rowCount - 2][colCount - 1] = true;
                    mod[0][colCount - 2] = true;
                    mod[rowCount - 1][colCount - 2] = true;
                }
                else {
                    mod[rowCount - 2][0] = true;
                    mod[rowCount - 2][colCount - 1] = true;
                    mod[rowCount - 1][1] = true;
                    mod[rowCount - 1][colCount - 2] = true;
                    mod[0][0] = true;
                    mod[0][colCount - 1] = true;
                }
                cur.add(mod);
                final int score = penaltyScore(mod);
                if (score > bestScore) {
                    bestScore = score;
                    maskCode = i + cases;
                }
            }
        }
        return cur.get(maskCode);
    }
    
    /**
     * Adds 3 + (n-1)/2 check codewords to n data codewords; for example, 10 data values give 7
     * check values and a result of length 17. The data stay in place at the front. numBlocks is
     * the total length divided by the field size minus one, rounded up.
     */
    private static int[] appendErrorCorrection(final int[] data) {
        final GaloisField gf = GaloisFields.getDotCodeField();
        final ReedSolomonEncoder encoder = new ReedSolomonEncoder(gf);
        final int cwNum = 3 + (data.length - 1) / 2;
        final int[] result = new int[data.length + cwNum];
        ArrayBase.copyPrefix(ArrayBase.getElementAt(data), ArrayBase.getElementAt(result), data.length);
        final int numBlocks = (data.length + cwNum + gf.getSize() - 2) / (gf.getSize() - 1);
        // Codewords are interleaved across the blocks
        for (int blockID = 0; blockID < numBlocks; ++blockID) {
            // With n data values, L values in total and B blocks, block b gets ceil((n-b)/B) data
            // values and ceil((L-b)/B) values in total, so the lowest-numbered blocks take any
            // remainder.
            final int blockSize = (data.length - blockID + numBlocks - 1) / numBlocks;
            final int blockLength = (data.length + cwNum - blockID + numBlocks - 1) / numBlocks;
            final int blockEccLength = blockLength - blockSize;
            final int[] block = new int[blockLength];
            for (int i = 0; i < blockSize; ++i) {
                // Block b takes every numBlocks-th data value starting at b. Its check values are
                // written back with the same stride, which places them after the data region.
                block[i] = data[blockID + i * numBlocks];
            }
            // The check values are read back from the tail of block after this call, at positions
            // blockSize onward.
            encoder.encode(block, blockEccLength);
            for (int i = blockSize; i < blockLength; ++i) {
                result[blockID + i * numBlocks] = block[i];
            }
        }
        return result;
    }
    
    /**
     * Higher is better. The score is the smallest edge spread, minus the square of the
     * isolated-cell count, minus the empty row and column penalty. Any edge with no dark module at
     * its scanned parity returns MIN_SCORE at once.
     */
    public static int penaltyScore(final boolean[][] modules) {
        final int rows = modules.length;
        int columns = modules[0].length;
        int score = scoreColumnRuns(modules) + scoreRowRuns(modules);
        int best;
        int cur;
        int prev;
        int span;
        int i;
        int count;
        // Smallest spread of dark modules along the four edges
        for (prev = (cur = -1), count = 0, i = 0; i < rows; i += 2) {
            if (modules[i][0]) {
                prev = ((prev < 0) ? i : prev);
                ++count;
                cur = i;
            }
        }
        if (count == 0) {
            return MIN_SCORE;
        }
        // Spread is (dark count plus distance from first to last) times the other dimension; for
        // example, dark rows 0, 4 and 8 with 12 columns give (3 + 8) * 12 = 132.
        span = (count + (cur - prev)) * columns;
        best = span;
        prev = -1;
        count = 0;
        // The right edge starts at row rows & 1, so with an odd row count it scans odd rows.
        i = (rows & 0x1);
        while (i < rows) {
            if (modules[i][columns - 1]) {
                prev = ((prev < 0) ? i : prev);
                ++count;
                cur = i;
            }
            i += 2;
        }
        if (count == 0) {
            return MIN_SCORE;
        }
        span = (count + (cur - prev)) * columns;
        best = ((span < best) ? span : best);
        prev = -1;
        count = 0;
        for (i = 0; i < columns; i += 2) {
            if (modules[0][i]) {
                prev = ((prev < 0) ? i : prev);
                ++count;
                cur = i;
            }
        }
        if (count == 0) {
            return MIN_SCORE;
        }
        span = (count + (cur - prev)) * rows;
        best = ((span < best) ? span : best);
        prev = -1;
        count = 0;
        // The bottom edge starts at column columns & 1, mirroring the parity rule used for the
        // right edge.
        i = (columns & 0x1);
        while (i < columns) {
            if (modules[rows - 1][i]) {
                prev = ((prev < 0) ? i : prev);
                ++count;
                cur = i;
            }
            i += 2;
        }
        if (count == 0) {
            return MIN_SCORE;
        }
        span = (count + (cur - prev)) * rows;
        best = ((span < best) ? span : best);
        // Count modules with no dark neighbours
        int bias = 0;
        for (int c = 0; c < columns; ++c) {
            // Only cells with an even row plus column are checked, starting at row c & 1.
            int r = c & 0x1;
            while (r < rows) {
                if (!isDarkModule(modules, r - 1, c - 1) && !isDarkModule(modules, r + 1, c - 1) && !isDarkModule(modules, r - 1, c + 1) && !isDarkModule(modules, r + 1, c + 1) && (!isDarkModule(modules, r, c) || (!isDarkModule(modules, r - 2, c) && !isDarkModule(modules, r, c - 2) && !isDarkModule(modules, r + 2, c) && !isDarkModule(modules, r, c + 2)))) {
                    ++bias;
                }
                r += 2;
            }
        }
        // For example, best 132, bias 3 and run penalty 20 give 132 - 9 - 20 = 103.
        score = best - bias * bias - score;
        return score;
    }
    
    /**
     * Treats any position outside the grid as light, so neighbour tests at the edges need no
     * separate bounds checks. The width is taken from row 0.
     */
    public static boolean isDarkModule(final boolean[][] modules, final int r, final int c) {
        return r >= 0 && c >= 0 && r < modules.length && c < modules[0].length && modules[r][c];
    }
    
    /**
     * The first and last columns are skipped. A run of k consecutive empty inner columns adds rows
     * to the power k; for example, two adjacent empty columns in a 9-row grid add 81, so long runs
     * cost far more than scattered ones.
     */
    public static int scoreColumnRuns(final boolean[][] modules) {
        int score = 0;
        int runValue = 0;
        for (int i = 1; i < modules[0].length - 1; ++i) {
            if (isColumnEmpty(modules, i)) {
                runValue = ((runValue == 0) ? modules.length : (runValue * modules.length));
            }
            else {
                score += runValue;
                runValue = 0;
            }
        }
        score += runValue;
        return score;
    }
    
    /**
     * Same scheme as scoreColumnRuns, applied to inner rows with the column count as the base.
     */
    public static int scoreRowRuns(final boolean[][] modules) {
        int score = 0;
        int runValue = 0;
        for (int i = 1; i < modules.length - 1; ++i) {
            if (isRowEmpty(modules, i)) {
                runValue = ((runValue == 0) ? modules[0].length : (runValue * modules[0].length));
            }
            else {
                score += runValue;
                runValue = 0;
            }
        }
        score += runValue;
        return score;
    }
    
    /**
     * Looks only at the row's cells whose row plus column is even, starting at column row & 1.
     */
    public static boolean isRowEmpty(final boolean[][] modules, final int row) {
        int c = row & 0x1;
        while (c < modules[0].length) {
            if (modules[row][c]) {
                return false;
            }
            c += 2;
        }
        return true;
    }
    
    /**
     * Looks only at the column's cells whose row plus column is even, starting at row col & 1.
     */
    public static boolean isColumnEmpty(final boolean[][] modules, final int col) {
        int r = col & 0x1;
        while (r < modules.length) {
            if (modules[r][col]) {
                return false;
            }
            r += 2;
        }
        return true;
    }
    
    /**
     * The first value is the mask code. Each later value is the character code plus i times the
     * mask's step from PatternTable.offsets, taken modulo 113, so every value is an index from 0
     * to 112 into PatternTable.patterns.
     */
    private static int[] toSymbolValues(final int maskCode, final String bits) {
        final int stepCode = PatternTable.offsets[maskCode];
        final int[] values = new int[bits.length() + 1];
        values[0] = maskCode;
        for (int i = 0; i < bits.length(); ++i) {
            final int offset = i * stepCode;
            final int index = bits.charAt(i) + offset;
            values[i + 1] = index % 113;
        }
        return values;
    }
    
    /**
     * Builds a bit buffer from the mask code in two binary digits followed by the pattern of each
     * later value. It then pads the buffer with '1' up to half the grid area. The last six bits go
     * to fixed corner cells, and the remaining bits fill even-parity cells in scan order.
     */
    private static boolean[][] placeModules(final int maskCode, final int[] values, final int colCount, final int rowCount) {
        final msStringBuilder bitBuf = new msStringBuilder();
        // For example, mask 1 gives "01" and mask 3 gives "11".
        bitBuf.append(StringHelper.padLeft(IntegerHelper.toString(maskCode, 2), 2, '0'));
        final String[] table = PatternTable.patterns;
        for (int i = 1; i < values.length; ++i) {
            bitBuf.append(table[values[i]]);
        }
        final int fillLength = bitBuf.getLength();
        // For example, 9 rows by 12 columns gives 54; a 40-bit buffer gets 14 '1' bits, and a
        // buffer already at 54 bits or more gets none.
        for (int i = 0; i < rowCount * colCount / 2 - fillLength; ++i) {
            bitBuf.append('1');
        }
        final boolean odd = rowCount % 2 == 1;
        final boolean[][] code2 = new boolean[rowCount][colCount];
        int toPlaceIndex = 0;
        int placeSpecialIndex = -1;
        // The last six bits go to fixed corner positions
        int specialIndex = bitBuf.getLength() - 6;
        // Odd row counts are scanned row by row from the top left. Even row counts are scanned
        // column by column from the rightmost, each column top to bottom.
        if (odd) {
            for (int r = 0; r < rowCount; ++r) {
                for (int c = 0; c < colCount; ++c) {
                    if (r == rowCount - 1 && c == colCount - 2) {
                        placeSpecialIndex = 0;
                    }
                    else if (r == 0 && c == colCount - 2) {
                        placeSpecialIndex = 1;
                    }
                    else if (r == rowCount - 2 && c == colCount - 1) {
                        placeSpecialIndex = 2;
                    }
                    else if (r == 1 && c == colCount - 1) {
                        placeSpecialIndex = 3;
                    }
                    else if (r == rowCount - 1 && c == 0) {
                        placeSpecialIndex = 4;
                    }
                    else if (r == 0 && c == 0) {
                        placeSpecialIndex = 5;
                    }
                    if (placeSpecialIndex >= 0) {
                        // placeSpecialIndex picks which of the last six bits lands in this cell;
                        // it is reset so the next cell is placed normally.
                        code2[r][c] = (bitBuf.charAt(specialIndex + placeSpecialIndex) == '1');
                        placeSpecialIndex = -1;
                    }
                    else {
                        if ((r + c) % 2 != 0) {
                            continue;
                        }
                        code2[r][c] = (bitBuf.charAt(toPlaceIndex++) == '1');
                    }
                }
            }
        }
        else {
            int c = colCount - 1;
            while (c >= 0) {
                for (int r = 0; r < rowCount; ++r) {
                    if (r == rowCount - 2 && c == 0) {
                        placeSpecialIndex = 0;
                    }
                    else if (r == rowCount - 2 && c == colCount - 1) {
                        placeSpecialIndex = 1;
                    }
                    else if (r == rowCount - 1 && c == 1) {
                        placeSpecialIndex = 2;
                    }
                    else if (r == rowCount - 1 && c == colCount - 2) {
                        placeSpecialIndex = 3;
                    }
                    else if (r == 0 && c == 0) {
                        placeSpecialIndex = 4;
                    }
                    else if (r == 0 && c == colCount - 1) {
                        placeSpecialIndex = 5;
                    }
                    if (placeSpecialIndex >= 0) {
                        code2[r][c] = (bitBuf.charAt(specialIndex + placeSpecialIndex) == '1');
                        placeSpecialIndex = -1;
                        // continue skips the parity test, so a corner cell is set whatever its
                        // parity.
                        continue;
                    }
                    if ((r + c) % 2 != 0) {
                        continue;
                    }
                    code2[r][c] = (bitBuf.charAt(toPlaceIndex++) == '1');
                }
                --c;
            }
        }
        return code2;
    }
}
