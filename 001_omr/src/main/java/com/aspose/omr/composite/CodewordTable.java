/*
 * Sizes the 2D component of a composite symbol for a given bit count. CC-A and CC-B sizes are
 * looked up in fixed tables by column count, taking the first row whose data bits hold the length.
 * CC-C is computed instead: it starts from the PDF417 security level of the data and raises the
 * level until the chosen size no longer calls for a higher one. Every result is an Entry giving
 * the size and the bits it holds.
 */
package com.aspose.omr.composite;

import com.aspose.omr.barcode5.Pdf417Barcode;

/**
 * The symbol sizes of the GS1 composite 2D components (ISO/IEC 24723): CC-A and CC-B sizes with
 * their data capacity in bits, and the CC-C size worked out for a PDF417 of a given width.
 */
public final class CodewordTable
{
    /**
     * CC-A sizes (Table 9): codeword columns, rows, error correction codewords, data bits.
     */
    private static final int[][] CC_A =
    {
        { 2, 5, 4, 59 }, { 2, 6, 4, 78 }, { 2, 7, 5, 88 }, { 2, 8, 5, 108 }, { 2, 9, 6, 118 }, { 2, 10, 6, 138 }, { 2, 12, 7, 167 },
        { 3, 4, 4, 78 }, { 3, 5, 5, 98 }, { 3, 6, 6, 118 }, { 3, 7, 7, 138 }, { 3, 8, 7, 167 },
        { 4, 3, 4, 78 }, { 4, 4, 5, 108 }, { 4, 5, 6, 138 }, { 4, 6, 7, 167 }, { 4, 7, 8, 197 }
    };

    /**
     * CC-B sizes (the MicroPDF417 sizes of 2 to 4 columns): codeword columns, rows, error
     * correction codewords, data bits.
     */
    private static final int[][] CC_B =
    {
        { 2, 8, 8, 56 }, { 2, 11, 9, 104 }, { 2, 14, 9, 160 }, { 2, 17, 10, 208 }, { 2, 20, 11, 256 }, { 2, 23, 13, 296 }, { 2, 26, 15, 336 },
        { 3, 6, 12, 32 }, { 3, 8, 14, 72 }, { 3, 10, 16, 112 }, { 3, 12, 18, 152 }, { 3, 15, 21, 208 }, { 3, 20, 26, 304 },
        { 3, 26, 32, 416 }, { 3, 32, 38, 536 }, { 3, 38, 44, 648 }, { 3, 44, 50, 768 },
        { 4, 4, 8, 56 }, { 4, 6, 12, 96 }, { 4, 8, 14, 152 }, { 4, 10, 16, 208 }, { 4, 12, 18, 264 }, { 4, 15, 21, 352 },
        { 4, 20, 26, 496 }, { 4, 26, 32, 672 }, { 4, 32, 38, 840 }, { 4, 38, 44, 1016 }, { 4, 44, 50, 1184 }
    };

    private CodewordTable()
    {
    }

    /**
     * A symbol size: codeword columns, rows, error correction codewords and the data capacity in
     * bits.
     */
    public static class Entry
    {
        private final int columns;
        private final int rows;
        private final int ecCount;
        private final int dataCapacity;

        public Entry(int columns, int rows, int ecCount, int dataCapacity)
        {
            this.columns = columns;
            this.rows = rows;
            this.ecCount = ecCount;
            this.dataCapacity = dataCapacity;
        }

        public int getColumns()
        {
            return columns;
        }

        public int getRows()
        {
            return rows;
        }

        public int getEcCount()
        {
            return ecCount;
        }

        /** Data bits the symbol holds. */
        public int getDataCapacity()
        {
            return dataCapacity;
        }

        /**
         * Example: the CC-A size of 2 columns and 5 rows with 4 error correction codewords has 2 *
         * 5 - 4 = 6 data codewords.
         */
        public int getDataCodewordCount()
        {
            return columns * rows - ecCount;
        }
    }

    /**
     * The smallest CC-A of the given codeword columns holding length bits, or null.
     */
    public static Entry fitA(int length, int columns)
    {
        return fit(CC_A, length, columns);
    }

    /**
     * The smallest CC-B of the given codeword columns holding length bits, or null.
     */
    public static Entry fitB(int length, int columns)
    {
        return fit(CC_B, length, columns);
    }

    /**
     * The CC-C (PDF417) of about the given codeword columns holding length bits, or null when
     * PDF417 cannot hold them. The data codewords are the byte compaction of the bits with the
     * length, 920 and latch codewords; the error correction level is the one PDF417 recommends
     * for that many data codewords.
     */
    public static Entry fitC(int length, int columns)
    {
        // Every 6 bytes compact to 5 codewords and each leftover byte takes one, plus 3 for the
        // length, 920 and latch. So 100 bits are 13 bytes and 3 + 10 + 1 = 14 codewords.
        int bytes = (length + 7) / 8;
        int data = 3 + bytes / 6 * 5 + bytes % 6;
        int level = Pdf417Barcode.getSecurityLevel(data);
        // Each pass either settles on a size or retries with the higher level that the enlarged
        // size needs. After four passes it returns null.
        for (int attempt = 0; attempt < 4; attempt++)
        {
            // This is the PDF417 error correction codeword count for the level, for example 8 at
            // level 2.
            int ecCount = 2 << level;
            int used = data + ecCount;
            int width = Math.max(1, columns);
            // Only one extra column is added here, so a symbol can still exceed 90 rows and be
            // refused below.
            if (used / width > 90)
            {
                // keep the symbol from growing too high
                width++;
            }
            int rows = (used + width - 1) / width;
            // Narrows the symbol until the width is at most three times the rows. For example, 22
            // codewords on 10 columns take 3 rows, so the width drops to 9.
            while (width > 1 && width > 3 * rows)
            {
                // keep the symbol from growing too wide
                width--;
                rows = (used + width - 1) / width;
            }
            // PDF417 needs at least 3 rows, so small data still gets 3 rows and spare codewords.
            rows = Math.max(3, rows);
            if (width > 30 || rows > 90 || width * rows > 928)
            {
                return null;
            }
            // These are the codewords left for data once the whole grid is filled. If that many
            // would call for a higher level, the next pass uses it.
            int target = width * rows - ecCount;
            int nextLevel = Pdf417Barcode.getSecurityLevel(target);
            if (nextLevel <= level)
            {
                // Converts the data codewords back to whole bytes by the same 5-for-6 rule. With
                // level 2, 4 columns and 22 codewords used, the grid is 6 rows, target is 24 - 8 =
                // 16, and 13 / 5 * 6 + 13 % 5 = 15 bytes, or 120 bits.
                int targetBytes = (target - 3) / 5 * 6 + (target - 3) % 5;
                return new Entry(width, rows, ecCount, 8 * targetBytes);
            }
            level = nextLevel;
        }
        return null;
    }

    /**
     * The tables list each column count with rising capacity, so the first match is the smallest
     * size. A column count not in the table gives null.
     */
    private static Entry fit(int[][] table, int length, int columns)
    {
        for (int[] size : table)
        {
            if (size[0] == columns && size[3] >= length)
            {
                return new Entry(size[0], size[1], size[2], size[3]);
            }
        }
        return null;
    }
}
