/*
 * Holds the constant QR, Micro QR and rMQR tables and fills the derived ones in one static block
 * at class load. Derived for QR are the module size and the total error correction codewords per
 * version and level. Derived for rMQR are the height, width, codeword count and block split per
 * version and level. The masked format words and the version words are built with bchCode. Every
 * array is public and shared, so any write to one is seen by every caller.
 */
package com.aspose.omr.barcode;

/**
 * QR Code symbol tables (ISO/IEC 18004): symbol sizes, codeword counts, error correction blocks,
 * alignment pattern centres and the format and version information codes. Rows of the per-version
 * tables are indexed by version minus one; the columns of the per-level tables are L, M, Q, H.
 * The rectangular Micro QR (rMQR) tables have levels M and H only.
 */
public class QrTables
{
    /** Modules per side: 17 + 4 * version. */
    public static final int[] qr_modules = new int[40];

    /** Total codewords (data and error correction) of each version. */
    public static final int[] qr_total_codewords = {
        26, 44, 70, 100, 134, 172, 196, 242, 292, 346, 404, 466, 532, 581, 655, 733, 815, 901, 991, 1085,
        1156, 1258, 1364, 1474, 1588, 1706, 1828, 1921, 2051, 2185, 2323, 2465, 2611, 2761, 2876, 3034,
        3196, 3362, 3532, 3706 };

    /** Error correction codewords per block, by version and level L, M, Q, H. */
    private static final int[][] EC_PER_BLOCK = {
        {7, 10, 13, 17}, {10, 16, 22, 28}, {15, 26, 18, 22}, {20, 18, 26, 16}, {26, 24, 18, 22},
        {18, 16, 24, 28}, {20, 18, 18, 26}, {24, 22, 22, 26}, {30, 22, 20, 24}, {18, 26, 24, 28},
        {20, 30, 28, 24}, {24, 22, 26, 28}, {26, 22, 24, 22}, {30, 24, 20, 24}, {22, 24, 30, 24},
        {24, 28, 24, 30}, {28, 28, 28, 28}, {30, 26, 28, 28}, {28, 26, 26, 26}, {28, 26, 30, 28},
        {28, 26, 28, 30}, {28, 28, 30, 24}, {30, 28, 30, 30}, {30, 28, 30, 30}, {26, 28, 30, 30},
        {28, 28, 28, 30}, {30, 28, 30, 30}, {30, 28, 30, 30}, {30, 28, 30, 30}, {30, 28, 30, 30},
        {30, 28, 30, 30}, {30, 28, 30, 30}, {30, 28, 30, 30}, {30, 28, 30, 30}, {30, 28, 30, 30},
        {30, 28, 30, 30}, {30, 28, 30, 30}, {30, 28, 30, 30}, {30, 28, 30, 30}, {30, 28, 30, 30} };

    /** Blocks of the first (shorter) group, by version and level. */
    public static final int[][] qr_max_group1 = {
        {1, 1, 1, 1}, {1, 1, 1, 1}, {1, 1, 2, 2}, {1, 2, 2, 4}, {1, 2, 2, 2},
        {2, 4, 4, 4}, {2, 4, 2, 4}, {2, 2, 4, 4}, {2, 3, 4, 4}, {2, 4, 6, 6},
        {4, 1, 4, 3}, {2, 6, 4, 7}, {4, 8, 8, 12}, {3, 4, 11, 11}, {5, 5, 5, 11},
        {5, 7, 15, 3}, {1, 10, 1, 2}, {5, 9, 17, 2}, {3, 3, 17, 9}, {3, 3, 15, 15},
        {4, 17, 17, 19}, {2, 17, 7, 34}, {4, 4, 11, 16}, {6, 6, 11, 30}, {8, 8, 7, 22},
        {10, 19, 28, 33}, {8, 22, 8, 12}, {3, 3, 4, 11}, {7, 21, 1, 19}, {5, 19, 15, 23},
        {13, 2, 42, 23}, {17, 10, 10, 19}, {17, 14, 29, 11}, {13, 14, 44, 59}, {12, 12, 39, 22},
        {6, 6, 46, 2}, {17, 29, 49, 24}, {4, 13, 48, 42}, {20, 40, 43, 10}, {19, 18, 34, 20} };

    /** Blocks of the second group, one data codeword longer, by version and level. */
    public static final int[][] qr_max_group2 = {
        {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 2, 2},
        {0, 0, 0, 0}, {0, 0, 4, 1}, {0, 2, 2, 2}, {0, 2, 4, 4}, {2, 1, 2, 2},
        {0, 4, 4, 8}, {2, 2, 6, 4}, {0, 1, 4, 4}, {1, 5, 5, 5}, {1, 5, 7, 7},
        {1, 3, 2, 13}, {5, 1, 15, 17}, {1, 4, 1, 19}, {4, 11, 4, 16}, {5, 13, 5, 10},
        {4, 0, 6, 6}, {7, 0, 16, 0}, {5, 14, 14, 14}, {4, 14, 16, 2}, {4, 13, 22, 13},
        {2, 4, 6, 4}, {4, 3, 26, 28}, {10, 23, 31, 31}, {7, 7, 37, 26}, {10, 10, 25, 25},
        {3, 29, 1, 28}, {0, 23, 35, 35}, {1, 21, 19, 46}, {6, 23, 7, 1}, {7, 26, 14, 41},
        {14, 34, 10, 64}, {4, 14, 10, 46}, {18, 32, 14, 32}, {4, 7, 22, 67}, {6, 31, 34, 61} };

    /** Error correction codewords of all blocks together, by version and level. */
    public static final int[][] qr_codewords = new int[40][4];

    /** Alignment pattern centres (rows and columns) of each version; version 1 has none. */
    public static final int[][] qr_alignment = {
        {}, {6, 18}, {6, 22}, {6, 26}, {6, 30}, {6, 34}, {6, 22, 38}, {6, 24, 42}, {6, 26, 46},
        {6, 28, 50}, {6, 30, 54}, {6, 32, 58}, {6, 34, 62}, {6, 26, 46, 66}, {6, 26, 48, 70},
        {6, 26, 50, 74}, {6, 30, 54, 78}, {6, 30, 56, 82}, {6, 30, 58, 86}, {6, 34, 62, 90},
        {6, 28, 50, 72, 94}, {6, 26, 50, 74, 98}, {6, 30, 54, 78, 102}, {6, 28, 54, 80, 106},
        {6, 32, 58, 84, 110}, {6, 30, 58, 86, 114}, {6, 34, 62, 90, 118}, {6, 26, 50, 74, 98, 122},
        {6, 30, 54, 78, 102, 126}, {6, 26, 52, 78, 104, 130}, {6, 30, 56, 82, 108, 134},
        {6, 34, 60, 86, 112, 138}, {6, 30, 58, 86, 114, 142}, {6, 34, 62, 90, 118, 146},
        {6, 30, 54, 78, 102, 126, 150}, {6, 24, 50, 76, 102, 128, 154}, {6, 28, 54, 80, 106, 132, 158},
        {6, 32, 58, 84, 110, 136, 162}, {6, 26, 54, 82, 110, 138, 166}, {6, 30, 58, 86, 114, 142, 170} };

    /**
     * The 32 format information words: {15-bit code as masked in the symbol, 5 data bits}. The data
     * bits are the level bits (L 01, M 00, Q 11, H 10) followed by the 3 mask bits.
     */
    public static final int[][] formatInfo = new int[32][2];

    /** The 18-bit version information words of versions 7 to 40; the version is in bits 12 to 17. */
    public static final int[] versionInfo = new int[34];

    /**
     * rMQR (ISO/IEC 23941) versions R7x43 to R17x139, indexed by version minus one: height, width,
     * total codewords, then data codewords and block count at level M and at level H.
     */
    public static final int[][] RMQR_VERSIONS = {
        {7, 43, 13, 6, 1, 3, 1}, {7, 59, 21, 12, 1, 7, 1}, {7, 77, 32, 20, 1, 10, 1},
        {7, 99, 44, 28, 1, 14, 1}, {7, 139, 68, 44, 1, 24, 2},
        {9, 43, 21, 12, 1, 7, 1}, {9, 59, 33, 21, 1, 11, 1}, {9, 77, 49, 31, 1, 17, 2},
        {9, 99, 66, 42, 1, 22, 2}, {9, 139, 99, 63, 2, 33, 3},
        {11, 27, 15, 7, 1, 5, 1}, {11, 43, 31, 19, 1, 11, 1}, {11, 59, 47, 31, 1, 15, 2},
        {11, 77, 67, 43, 1, 23, 2}, {11, 99, 89, 57, 2, 29, 2}, {11, 139, 132, 84, 2, 42, 3},
        {13, 27, 21, 12, 1, 7, 1}, {13, 43, 41, 27, 1, 13, 1}, {13, 59, 60, 38, 1, 20, 2},
        {13, 77, 85, 53, 2, 29, 2}, {13, 99, 113, 73, 2, 35, 3}, {13, 139, 166, 106, 3, 54, 4},
        {15, 43, 51, 33, 1, 15, 2}, {15, 59, 74, 48, 1, 26, 2}, {15, 77, 103, 67, 2, 31, 3},
        {15, 99, 136, 88, 2, 48, 4}, {15, 139, 199, 127, 3, 69, 5},
        {17, 43, 61, 39, 1, 21, 2}, {17, 59, 88, 56, 2, 28, 2}, {17, 77, 122, 78, 2, 38, 3},
        {17, 99, 160, 100, 3, 56, 4}, {17, 139, 232, 152, 4, 76, 6} };

    /** rMQR symbol width in modules, by version minus one. */
    public static final int[] widths = new int[32];

    /** rMQR symbol height in modules, by version minus one. */
    public static final int[] heights = new int[32];

    /** rMQR total codewords (data and error correction), by version minus one. */
    public static final int[] totalBits = new int[32];

    /** rMQR error correction codewords per block, by version minus one and level M, H. */
    public static final int[][] shortBlockDataCount = new int[32][2];

    /** rMQR blocks of the first (shorter) group, by version minus one and level M, H. */
    public static final int[][] group1BlockCount = new int[32][2];

    /** rMQR blocks of the second group, one data codeword longer, by version minus one and level M, H. */
    public static final int[][] group2BlockCount = new int[32][2];

    /**
     * Micro QR modules from the outer edge of the finder pattern to the far edge of the symbol
     * (symbol size minus 7), by version M1 to M4: the count of timing pattern modules.
     */
    public static final int[] markerOffsets = { 4, 6, 8, 10 };

    /** Columns of the rMQR alignment pattern centres, for the widths 27, 43, 59, 77, 99 and 139. */
    public static final int[][] alignmentPositions = {
        {}, {21}, {19, 39}, {25, 51}, {23, 49, 75}, {27, 55, 83, 111} };

    /**
     * This block must stay after every array initializer above, because static initializers run in
     * textual order; moved above them, it would read arrays that are still null.
     */
    static
    {
        for (int v = 0; v < 40; v++)
        {
            // Version v + 1 has 17 + 4(v + 1) modules, so version 1 has 21 and version 40 has 177.
            qr_modules[v] = 17 + 4 * (v + 1);
            for (int l = 0; l < 4; l++)
            {
                // The total is the per-block count times the blocks of both groups; e.g. version 5
                // at Q gives 18 × (2 + 2) = 72.
                qr_codewords[v][l] = EC_PER_BLOCK[v][l] * (qr_max_group1[v][l] + qr_max_group2[v][l]);
            }
        }
        // Splits each rMQR row into the flat per-version arrays; columns 3 and 4 belong to level M
        // and columns 5 and 6 to level H.
        for (int v = 0; v < 32; v++)
        {
            int[] row = RMQR_VERSIONS[v];
            heights[v] = row[0];
            widths[v] = row[1];
            totalBits[v] = row[2];
            for (int l = 0; l < 2; l++)
            {
                int data = row[3 + 2 * l];
                int blocks = row[4 + 2 * l];
                // This is integer division, so a row's error correction codewords (total minus
                // data) must be a whole multiple of its block count; e.g. R9x139 at M gives (99 −
                // 63) / 2 = 18.
                shortBlockDataCount[v][l] = (row[2] - data) / blocks;
                // Data codewords that do not split evenly go one each to the longer blocks; e.g.
                // 63 over 2 blocks gives one block of 32 and one of 31.
                group2BlockCount[v][l] = data % blocks;
                // The remaining blocks are the shorter ones, so the two counts always add up to
                // the row's block count.
                group1BlockCount[v][l] = blocks - data % blocks;
            }
        }
        for (int data = 0; data < 32; data++)
        {
            // Ten check bits follow the five data bits to make the 15-bit word, and then the fixed
            // mask is XORed on; row d always holds data d.
            formatInfo[data][0] = bchCode(data, 10, 0x537) ^ 0x5412;
            formatInfo[data][1] = data;
        }
        for (int v = 7; v <= 40; v++)
        {
            // Version words are stored unmasked and indexed by version minus 7; version 7 gives
            // 0x7C94, as traced in bchCode.
            versionInfo[v - 7] = bchCode(v, 12, 0x1F25);
        }
    }

    /**
     * The BCH code word of the given data: the data followed by the remainder of data * x^checkBits
     * divided by the generator polynomial.
     */
    static int bchCode(int data, int checkBits, int generator)
    {
        // Shifting the data up leaves the low checkBits bits free for the remainder.
        int value = data << checkBits;
        // The generator's degree is the index of its highest set bit: 10 for 0x537 and 12 for
        // 0x1F25.
        int generatorDegree = 31 - Integer.numberOfLeadingZeros(generator);
        // The loop starts at the highest set bit of value. Math.max keeps that index from going
        // negative when value is 0, and then the loop does not run.
        for (int bit = 31 - Integer.numberOfLeadingZeros(Math.max(value, 1)); bit >= generatorDegree; bit--)
        {
            // This is polynomial long division over GF(2). Each set bit at or above the degree is
            // cleared by XORing in the generator shifted under it, so value ends below 2^degree.
            if ((value & (1 << bit)) != 0)
            {
                value ^= generator << (bit - generatorDegree);
            }
        }
        // The remainder is ORed onto the shifted data, which only fits when checkBits is at least
        // the generator degree, as it is in every call here. Trace for data 7, checkBits 12 and
        // generator 0x1F25: 0x7000 ^ (0x1F25 << 2) = 0xC94, bits 13 and 12 are then clear, and the
        // result is 0x7C94.
        return (data << checkBits) | value;
    }
}
