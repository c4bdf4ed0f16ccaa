/*
 * Lays out a Han Xin Code matrix in two passes that share one ByteBitmap. placeFunctionPatterns
 * writes the finders, separators and function-information strips with unconditional setValue, then
 * writes the assistant and alignment patterns through plotSafe, which never overwrites a module
 * already set. placeData then fills only the modules still 0 with codeword bits. The order of
 * calls matters: function patterns must come first, because 0 is what marks a module as free. The
 * matrix is taken to be square, and its width is used as the size.
 */
package com.aspose.omr.compression;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ObjectList;

/**
 * Lays out a Han Xin Code symbol: function patterns are written as 11 (dark) and 10 (light), data
 * modules as 0 and 1, so that masking touches the data modules only.
 */
class ModulePlacer {
    /**
     * Both values are nonzero, so a module they mark never counts as free for plotSafe or
     * placeData.
     */
    static final byte DARK = 11;
    static final byte LIGHT = 10;

    // Alignment pattern spacing k, last spacing r and count m from ISO/IEC 20830 Annex A, by version
    private static final int[] MODULE_K = { 0, 0, 0, 14, 16, 16, 17, 18, 19, 20, 14, 15, 16, 16, 17, 17, 18, 19, 20, 20, 21, 16, 17, 17, 18, 18, 19, 19, 20, 20, 21, 17, 17, 18, 18, 19, 19, 19, 20, 20, 17, 17, 18, 18, 18, 19, 19, 19, 17, 17, 18, 18, 18, 18, 19, 19, 19, 17, 17, 18, 18, 18, 18, 19, 19, 17, 17, 17, 18, 18, 18, 18, 19, 19, 17, 17, 17, 18, 18, 18, 18, 18, 17, 17 };
    private static final int[] MODULE_R = { 0, 0, 0, 15, 15, 17, 18, 19, 20, 21, 15, 15, 15, 17, 17, 19, 19, 19, 19, 21, 21, 17, 16, 18, 17, 19, 18, 20, 19, 21, 20, 17, 19, 17, 19, 17, 19, 21, 19, 21, 18, 20, 17, 19, 21, 18, 20, 22, 17, 19, 15, 17, 19, 21, 17, 19, 21, 18, 20, 15, 17, 19, 21, 16, 18, 17, 19, 21, 15, 17, 19, 21, 15, 17, 18, 20, 22, 15, 17, 19, 21, 23, 17, 19 };
    private static final int[] MODULE_M = { 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 9, 9, 9, 9, 9, 9, 9, 9, 10, 10 };

    /**
     * Places the four finder patterns with their separators, reserves the function information
     * region and, from version 4 on, places the alignment and assistant alignment patterns.
     */
    static void placeFunctionPatterns(final ByteBitmap matrix, final int version) {
        // Only the width is read, so the code relies on the matrix being square.
        final int size = matrix.width;
        // Each call places one 7 by 7 finder with its corner at x, y. The later three use mirrored
        // or row-reversed bit rows of the first, so every finder faces inward.
        placeFinder(matrix, 0, 0, new int[] { 0x7F, 0x40, 0x5F, 0x50, 0x57, 0x57, 0x57 });
        placeFinder(matrix, 0, size - 7, new int[] { 0x7F, 0x01, 0x7D, 0x05, 0x75, 0x75, 0x75 });
        placeFinder(matrix, size - 7, 0, new int[] { 0x7F, 0x01, 0x7D, 0x05, 0x75, 0x75, 0x75 });
        placeFinder(matrix, size - 7, size - 7, new int[] { 0x75, 0x75, 0x75, 0x05, 0x7D, 0x01, 0x7F });
        // Separators (8 modules) and the function information region (9 modules) at each corner
        for (int w = 8; w <= 9; ++w) {
            for (int i = 0; i < w; ++i) {
                // setValue overwrites without checking, so these light modules replace nothing
                // that matters here, and the plotSafe calls that come later leave them alone.
                matrix.setValue(i, w - 1, LIGHT);
                matrix.setValue(w - 1, i, LIGHT);
                matrix.setValue(size - i - 1, w - 1, LIGHT);
                matrix.setValue(w - 1, size - i - 1, LIGHT);
                matrix.setValue(size - w, i, LIGHT);
                matrix.setValue(i, size - w, LIGHT);
                matrix.setValue(size - i - 1, size - w, LIGHT);
                matrix.setValue(size - w, size - i - 1, LIGHT);
            }
        }
        if (version <= 3) {
            return;
        }
        // The version must lie within the tables, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        final int k = MODULE_K[version - 1];
        final int r = MODULE_R[version - 1];
        final int m = MODULE_M[version - 1];
        // Assistant alignment patterns on the left and right edges
        int y = 0;
        // y advances by k for the first m steps and by r - 1 after that, until it passes the edge.
        // With m = 2, k = 10 and r = 12, y takes the values 0, 10, 20 and 31. The parity of m
        // decides which edge takes the even steps: the right edge always takes the odd steps, and
        // the left edge takes the even steps when m is odd and the odd steps when m is even.
        for (int mod = 0; y < size; ++mod) {
            if ((mod & 1) == 0) {
                if ((m & 1) == 1) {
                    plotAssistant(matrix, 0, y);
                }
            }
            else {
                if ((m & 1) == 0) {
                    plotAssistant(matrix, 0, y);
                }
                plotAssistant(matrix, size - 1, y);
            }
            y += (mod < m) ? k : r - 1;
        }
        // Assistant alignment patterns on the top and bottom edges
        int x = size - 1;
        // This uses the same spacing as the left and right edges, but walks leftward from the
        // right edge, putting patterns on the bottom row (y = size - 1) and the top row (y = 0).
        for (int mod = 0; x >= 0; ++mod) {
            if ((mod & 1) == 0) {
                if ((m & 1) == 1) {
                    plotAssistant(matrix, x, size - 1);
                }
            }
            else {
                if ((m & 1) == 0) {
                    plotAssistant(matrix, x, size - 1);
                }
                plotAssistant(matrix, x, 0);
            }
            x -= (mod < m) ? k : r - 1;
        }
        // Alignment patterns on every other cell of the grid, alternating from row to row
        boolean rowStartsWithPattern = true;
        y = 0;
        for (int modY = 0; y < size; ++modY) {
            final int height = (modY < m) ? k : r - 1;
            boolean plot = rowStartsWithPattern;
            rowStartsWithPattern = !rowStartsWithPattern;
            x = size - 1;
            for (int modX = 0; x >= 0; ++modX) {
                final int width = (modX < m) ? k : r - 1;
                // The top-right cell is skipped, because its corner lies inside a finder.
                if (plot && !(y == 0 && x == size - 1)) {
                    plotAlignment(matrix, x, y, width, height);
                }
                plot = !plot;
                x -= width;
            }
            y += height;
        }
    }

    /**
     * Writes the codeword bits, most significant first, into the free modules in rows from the
     * top, each row from left to right.
     */
    static void placeData(final ByteBitmap matrix, final ObjectList<Byte> codewords) {
        // The bit index picks codeword bit >> 3 and mask 0x80 >> (bit & 7), so bits go most
        // significant first. For example, bit 10 reads codeword 1 with mask 0x20. Bits beyond the
        // number of free modules are dropped.
        final int bitCount = codewords.size() * 8;
        int bit = 0;
        for (int y = 0; y < matrix.height && bit < bitCount; ++y) {
            for (int x = 0; x < matrix.width && bit < bitCount; ++x) {
                // Only modules still 0 take data, so every function module is passed over.
                if (matrix.getValue(x, y) == 0) {
                    if ((codewords.getItem(bit >> 3) & (0x80 >> (bit & 7))) != 0) {
                        // A clear bit leaves the module at 0, so after this call a zero data
                        // module cannot be told apart from a free one.
                        matrix.setValue(x, y, (byte)1);
                    }
                    ++bit;
                }
            }
        }
    }

    // Each row of the pattern is 7 bits, the leftmost module in bit 6
    private static void placeFinder(final ByteBitmap matrix, final int x, final int y, final int[] rows) {
        for (int xp = 0; xp < 7; ++xp) {
            for (int yp = 0; yp < 7; ++yp) {
                // Column xp tests bit 0x40 >> xp, so column 0 reads bit 6; every module in the 7
                // by 7 block is written.
                matrix.setValue(x + xp, y + yp, ((rows[yp] & (0x40 >> xp)) != 0) ? DARK : LIGHT);
            }
        }
    }

    // Sets a module that is inside the symbol and still free
    private static void plotSafe(final ByteBitmap matrix, final int x, final int y, final byte value) {
        // Out-of-range positions are ignored, and so are modules already set, so patterns drawn
        // earlier take precedence over later ones.
        if (x >= 0 && x < matrix.width && y >= 0 && y < matrix.height && matrix.getValue(x, y) == 0) {
            matrix.setValue(x, y, value);
        }
    }

    // A dark line along the top and right of the cell, with a light line inside it
    private static void plotAlignment(final ByteBitmap matrix, final int x, final int y, final int w, final int h) {
        // From the corner x, y, a dark line runs w modules to the left and h - 1 modules down. A
        // light line follows it, offset one module inward diagonally.
        plotSafe(matrix, x, y, DARK);
        plotSafe(matrix, x - 1, y + 1, LIGHT);
        for (int i = 1; i <= w; ++i) {
            plotSafe(matrix, x - i, y, DARK);
            plotSafe(matrix, x - i - 1, y + 1, LIGHT);
        }
        for (int i = 1; i < h; ++i) {
            plotSafe(matrix, x, y + i, DARK);
            plotSafe(matrix, x - 1, y + i + 1, LIGHT);
        }
    }

    // A dark module in a light 3 x 3 square
    private static void plotAssistant(final ByteBitmap matrix, final int x, final int y) {
        // Because each module goes through plotSafe, the parts of the 3 by 3 square that fall off
        // the edge or onto set modules are left out.
        for (int dy = -1; dy <= 1; ++dy) {
            for (int dx = -1; dx <= 1; ++dx) {
                plotSafe(matrix, x + dx, y + dy, (dx == 0 && dy == 0) ? DARK : LIGHT);
            }
        }
    }
}
