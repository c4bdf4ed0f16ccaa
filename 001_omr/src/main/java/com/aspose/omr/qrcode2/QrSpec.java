/*
 * Gathers the constant patterns and lookup tables of the QR family, together with a factory that
 * turns a symbol type, version and error correction level into size and block parameters. Patterns
 * are row-major int arrays, and most tables are indexed by version and then by Mode value, with an
 * unused row 0 and 0 or -1 where nothing applies. When the class loads, a static initializer fills
 * the alphanumeric lookup and the padded alignment centre rows. Several fields are second names
 * for the same array object rather than copies.
 */
package com.aspose.omr.qrcode2;

import com.aspose.omr.barcode.AlphanumericTable;
import com.aspose.omr.barcode.QrTables;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.exceptions3.OmrException;

/**
 * Fixed patterns and tables of the QR Code and MicroQR symbologies (ISO/IEC 18004) and of
 * RectMicroQR (ISO/IEC 23941). Patterns hold one entry per module, 1 for dark and 0 for light.
 */
final class QrSpec
{
    /**
     * No instances are made; every member is static.
     */
    private QrSpec()
    {
    }

    /** The 7x7 finder pattern. */
    static final int[][] FINDER_PATTERN = {
        {1, 1, 1, 1, 1, 1, 1},
        {1, 0, 0, 0, 0, 0, 1},
        {1, 0, 1, 1, 1, 0, 1},
        {1, 0, 1, 1, 1, 0, 1},
        {1, 0, 1, 1, 1, 0, 1},
        {1, 0, 0, 0, 0, 0, 1},
        {1, 1, 1, 1, 1, 1, 1}};

    /** The light row of 8 modules below or above a finder pattern. */
    static final int[][] HORIZONTAL_SEPARATOR = {{0, 0, 0, 0, 0, 0, 0, 0}};

    /** The light column of 7 modules beside a finder pattern. */
    static final int[][] VERTICAL_SEPARATOR = {{0}, {0}, {0}, {0}, {0}, {0}, {0}};

    /** The 5x5 alignment pattern. */
    static final int[][] ALIGNMENT_PATTERN = {
        {1, 1, 1, 1, 1},
        {1, 0, 0, 0, 1},
        {1, 0, 1, 0, 1},
        {1, 0, 0, 0, 1},
        {1, 1, 1, 1, 1}};

    /**
     * Row and column coordinates of the alignment pattern centres, indexed by version - 1 and padded
     * with -1 to seven entries. Version 1 has none.
     */
    static final int[][] ALIGNMENT_PATTERN_CENTERS = new int[40][];

    /** Column and row of format bit i (bit 0 the least significant) next to the top-left finder. */
    static final int[][] FORMAT_INFO_POSITIONS = {
        {8, 0}, {8, 1}, {8, 2}, {8, 3}, {8, 4}, {8, 5}, {8, 7}, {8, 8},
        {7, 8}, {5, 8}, {4, 8}, {3, 8}, {2, 8}, {1, 8}, {0, 8}};

    /** Value of each ASCII character in alphanumeric mode, -1 where the mode cannot hold it. */
    static final int[] ALPHANUMERIC_TABLE = new int[128];

    /** Same table as ALPHANUMERIC_TABLE. */
    static final int[] alphanumericValues = ALPHANUMERIC_TABLE;

    /** Mode indicators of QR Code, indexed by Mode value. */
    static final int[] modeIndicators = {0, 1, 2, 4, 8};

    /** Mode indicators of MicroQR, indexed by Mode value; their width depends on the version. */
    static final int[] microModeIndicators = {0, 0, 1, 2, 3};

    /**
     * Character count indicator widths of QR Code by version band (1: 1-9, 2: 10-26, 3: 27-40) and
     * Mode value. Row 0 is unused.
     */
    static final int[][] charCountBits = {
        {0, 0, 0, 0, 0},
        {0, 10, 9, 8, 8},
        {0, 12, 11, 16, 10},
        {0, 14, 13, 16, 12}};

    /** Mode indicator widths of MicroQR, indexed by version M1..M4 (index 0 unused). */
    static final int[] modeIndicatorBits = {0, 0, 1, 2, 3};

    /**
     * Character count indicator widths of MicroQR by version M1..M4 and Mode value; -1 marks a mode
     * the version cannot hold.
     */
    static final int[][] microCompactionBits = {
        {-1, -1, -1, -1, -1},
        {-1, 3, -1, -1, -1},
        {-1, 4, 3, -1, -1},
        {-1, 5, 4, 4, 3},
        {-1, 6, 5, 5, 4}};

    /** Mode indicators of RectMicroQR (3 bits), indexed by Mode value. */
    static final int[] MODE_INDICATORS = {0, 1, 2, 3, 4};

    /**
     * Character count indicator widths of RectMicroQR by version (the MatrixSize code, R7x43 = 1 to
     * R17x139 = 32; row 0 unused) and Mode value.
     */
    static final int[][] CHAR_COUNT_BITS = {
        {0, 0, 0, 0, 0},
        {0, 4, 3, 3, 2}, {0, 5, 5, 4, 3}, {0, 6, 5, 5, 4}, {0, 7, 6, 5, 5}, {0, 7, 6, 6, 5},
        {0, 5, 5, 4, 3}, {0, 6, 5, 5, 4}, {0, 7, 6, 5, 5}, {0, 7, 6, 6, 5}, {0, 8, 7, 6, 6},
        {0, 4, 4, 3, 2}, {0, 6, 5, 5, 4}, {0, 7, 6, 5, 5}, {0, 7, 6, 6, 5}, {0, 8, 7, 6, 6}, {0, 8, 7, 7, 6},
        {0, 5, 5, 4, 3}, {0, 6, 6, 5, 5}, {0, 7, 6, 6, 5}, {0, 7, 7, 6, 6}, {0, 8, 7, 7, 6}, {0, 8, 8, 7, 7},
        {0, 7, 6, 6, 5}, {0, 7, 7, 6, 5}, {0, 8, 7, 7, 6}, {0, 8, 7, 7, 6}, {0, 9, 8, 7, 7},
        {0, 7, 6, 6, 5}, {0, 8, 7, 6, 6}, {0, 8, 7, 7, 6}, {0, 8, 8, 7, 6}, {0, 9, 8, 8, 7}};

    /**
     * Columns of the RectMicroQR alignment pattern centres, for the widths 27, 43, 59, 77, 99 and
     * 139 in that order.
     */
    static final int[][] ALIGNMENT_POSITIONS = QrTables.alignmentPositions;

    /** The 3x3 alignment pattern of RectMicroQR. */
    static final int[][] RECT_ALIGNMENT_PATTERN = {
        {1, 1, 1},
        {1, 0, 1},
        {1, 1, 1}};

    /** The single mask of RectMicroQR, (row / 2 + column / 3) mod 2 == 0, QR mask 4. */
    static final int[] RECT_SPEC = {4};

    /** Shift_JIS ranges that Kanji mode holds. */
    static final int[] kanjiRangeA = {0x8140, 0x9FFC};
    static final int[] kanjiRangeB = {0xE040, 0xEBBF};
    /**
     * KANJI_RANGE_1 and KANJI_RANGE_2 are the very arrays kanjiRangeA and kanjiRangeB, not copies,
     * so a change through one name shows through the other; each holds a low and a high code.
     */
    static final int[] KANJI_RANGE_1 = kanjiRangeA;
    static final int[] KANJI_RANGE_2 = kanjiRangeB;

    /** The eight mask patterns tried for a QR Code symbol. */
    static final int[] ALL_MASKS = {0, 1, 2, 3, 4, 5, 6, 7};

    /** The mask used for MicroQR symbols. */
    static final int defaultMask = 0;

    /** Data bits and EC codewords of MicroQR, by version M1..M4 and level L, M, Q (0: not allowed). */
    private static final int[][] MICRO_DATA_BITS = {
        {0, 0, 0}, {20, 0, 0}, {40, 32, 0}, {84, 68, 0}, {128, 112, 80}};
    /**
     * Indexed like MICRO_DATA_BITS, by version and then level ordinal, with row 0 unused: M1 at
     * ordinal 0 holds 20 data bits and 2 EC codewords.
     */
    private static final int[][] MICRO_EC_CODEWORDS = {
        {0, 0, 0}, {2, 0, 0}, {5, 6, 0}, {6, 8, 0}, {8, 10, 14}};

    /**
     * Runs once when the class loads, after the field initializers above it, so the arrays it
     * fills already exist; an exception here makes class initialization fail.
     */
    static
    {
        // Every code starts at -1, so characters missing from AlphanumericTable.VALUES stay
        // rejected.
        for (int i = 0; i < ALPHANUMERIC_TABLE.length; i++)
        {
            ALPHANUMERIC_TABLE[i] = -1;
        }
        for (int i = 0; i < AlphanumericTable.VALUES.length; i++)
        {
            // The position in VALUES becomes the character's value. Every character listed there
            // must have a code below 128, or the store goes out of bounds, and a character listed
            // twice keeps its last position.
            ALPHANUMERIC_TABLE[AlphanumericTable.VALUES[i]] = i;
        }

        for (int version = 1; version <= 40; version++)
        {
            // Each row is padded to seven entries with -1, so a version with centres a and b gets
            // {a, b, -1, -1, -1, -1, -1}; a known row longer than seven entries would make
            // arraycopy throw.
            int[] centers = {-1, -1, -1, -1, -1, -1, -1};
            int[] known = QrTables.qr_alignment[version - 1];
            System.arraycopy(known, 0, centers, 0, known.length);
            // Rows are indexed by version - 1, so version 1 sits at index 0.
            ALIGNMENT_PATTERN_CENTERS[version - 1] = centers;
        }
    }

    /**
     * Size and block structure of one symbol version at one error correction level.
     */
    static class QrSpecParams
    {
        public int version;
        public int width;
        public int height;
        public ErrorCorrectionLevel2 errorCorrectionLevel;
        /**
         * One EC codeword count applies to every block of both groups.
         */
        public int ecCodewordsPerBlock;
        /**
         * Group 1 holds the shorter blocks and each group 2 block carries one more data codeword;
         * group 2 has 0 blocks and 0 codewords when the data divides evenly. MicroQR uses a single
         * group 1 block.
         */
        public int group1BlockCount;
        public int group1DataCodewords;
        public int group2BlockCount;
        public int group2DataCodewords;
        /**
         * dataBitCount has no setter, and only QrSpecFactory, nested in the same class, writes it.
         */
        private int dataBitCount;

        /** Number of data bits the symbol holds. */
        public int getDataBitCount()
        {
            return dataBitCount;
        }

        /** Same as getDataBitCount. */
        public int getCapacity()
        {
            return dataBitCount;
        }
    }

    /**
     * Creates the parameters of QR Code (BarcodeTypes.Matrix34), MicroQR and RectMicroQR symbols.
     */
    static class QrSpecFactory
    {
        /**
         * One shared instance, which holds no fields and so has no state to share.
         */
        private static final QrSpecFactory instance = new QrSpecFactory();

        static QrSpecFactory getInstance()
        {
            return instance;
        }

        QrSpecParams getSpec(EncodeType encodeType, int version, ErrorCorrectionLevel2 ecLevel)
        {
            // A new QrSpecParams is built on every call; nothing is cached.
            return createSpec(encodeType, version, ecLevel);
        }

        QrSpecParams createSpec(EncodeType encodeType, int version, ErrorCorrectionLevel2 ecLevel)
        {
            QrSpecParams spec = new QrSpecParams();
            spec.version = version;
            spec.errorCorrectionLevel = ecLevel;
            // The level becomes a table column through its enum ordinal, so the order of
            // ErrorCorrectionLevel2's constants decides which column every lookup reads.
            int level = ecLevel.ordinal();
            if (encodeType == BarcodeTypes.MicroQR)
            {
                // Rejects versions outside M1 to M4, ordinals above 2, and pairs whose data bit
                // count is 0, such as M1 at any ordinal but 0.
                if (version < 1 || version > 4 || level > 2 || MICRO_DATA_BITS[version][level] == 0)
                {
                    throw new OmrException("Unsupported version and error correction level for MicroQR barcode.");
                }
                // The side grows by two per version: M1 is 11 x 11 and M4 is 17 x 17.
                spec.width = spec.height = 9 + 2 * version;
                spec.dataBitCount = MICRO_DATA_BITS[version][level];
                spec.ecCodewordsPerBlock = MICRO_EC_CODEWORDS[version][level];
                spec.group1BlockCount = 1;
                // Data codewords are rounded up, so M1 (20 bits) and M3 at ordinal 0 (84 bits, 11
                // codewords) end in a half-filled codeword, while dataBitCount keeps the exact bit
                // count.
                spec.group1DataCodewords = (spec.dataBitCount + 7) / 8;
                return spec;
            }
            if (encodeType == BarcodeTypes.RectMicroQR)
            {
                // Only versions 1 to 32 and level ordinals 1 and 3 are accepted.
                if (version < 1 || version > 32 || (level != 1 && level != 3))
                {
                    throw new OmrException("Unsupported version and error correction level for RectMicroQR barcode.");
                }
                // Columns read from the version row: 0 is the height, 1 the width, 2 the codeword
                // total whose non-data part is shared evenly among the blocks as EC, then data
                // codewords and block count at 3 and 4 for ordinal 1, or at 5 and 6 for ordinal 3.
                int[] row = QrTables.RMQR_VERSIONS[version - 1];
                int dataCodewords = row[level == 1 ? 3 : 5];
                int blocks = row[level == 1 ? 4 : 6];
                spec.height = row[0];
                spec.width = row[1];
                spec.dataBitCount = 8 * dataCodewords;
                spec.ecCodewordsPerBlock = (row[2] - dataCodewords) / blocks;
                // The longer blocks of group 2 hold one data codeword more than those of group 1.
                spec.group2BlockCount = dataCodewords % blocks;
                // With 23 data codewords in 2 blocks, 23 % 2 = 1 block goes to group 2 with 12
                // codewords and 1 block stays in group 1 with 11.
                spec.group1BlockCount = blocks - spec.group2BlockCount;
                spec.group1DataCodewords = dataCodewords / blocks;
                spec.group2DataCodewords = spec.group2BlockCount > 0 ? spec.group1DataCodewords + 1 : 0;
                return spec;
            }
            // Any other symbol type, or Matrix34 outside versions 1 to 40, is refused.
            if (encodeType != BarcodeTypes.Matrix34 || version < 1 || version > 40)
            {
                throw new OmrException("Unsupported QR version");
            }
            // The square side is 17 + 4 * version: 21 at version 1 and 177 at version 40.
            spec.width = spec.height = 17 + 4 * version;

            int totalCodewords = QrTables.qr_total_codewords[version - 1];
            int blocks = QrTables.qr_max_group1[version - 1][level] + QrTables.qr_max_group2[version - 1][level];
            // The EC table value for the level is split evenly over all blocks of both groups.
            spec.ecCodewordsPerBlock = QrTables.qr_codewords[version - 1][level] / blocks;
            // The longer blocks of group 2 hold one data codeword more than those of group 1.
            spec.group2BlockCount = totalCodewords % blocks;
            // For example, 134 codewords in 4 blocks with 18 EC codewords each give 134 % 4 = 2
            // long blocks and 2 short ones; the short blocks get 134 / 4 - 18 = 15 data codewords
            // and the long ones 16.
            spec.group1BlockCount = blocks - spec.group2BlockCount;
            spec.group1DataCodewords = totalCodewords / blocks - spec.ecCodewordsPerBlock;
            spec.group2DataCodewords = spec.group2BlockCount > 0 ? spec.group1DataCodewords + 1 : 0;
            // Data bits count every codeword except the EC ones: in the example, 8 * (134 - 4 *
            // 18) = 496, which equals 8 * (2 * 15 + 2 * 16).
            spec.dataBitCount = 8 * (totalCodewords - blocks * spec.ecCodewordsPerBlock);
            return spec;
        }
    }
}
