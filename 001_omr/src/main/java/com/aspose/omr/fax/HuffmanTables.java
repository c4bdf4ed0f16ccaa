/*
 * Hands out the CCITT fax code arrays held in CodeData. On first request it also builds lookup
 * tables that turn the next 12 or 13 input bits into a (mode, bit count, run length) triple. The
 * synchronized getters build each table once and then return the same cached array to every
 * caller.
 */
package com.aspose.omr.fax;

/**
 * The CCITT (T.4/T.6) code tables of {@link CodeData}.
 */
public final class HuffmanTables {
    private HuffmanTables() {
    }

    /**
     * The two-dimensional mode table: a (mode, bit count, value) record for each 7-bit code.
     */
    public static int[] getModeTable() {
        return CodeData.CODES_A;
    }

    /**
     * The white run codes: a (bit count, code, run length) record for each terminating and
     * make-up code.
     */
    public static int[] whiteCodes() {
        return CodeData.CODES_B;
    }

    /**
     * The black run codes, laid out as {@link #whiteCodes()}.
     */
    public static int[] blackCodes() {
        return CodeData.CODES_C;
    }

    /**
     * The extended make-up codes (runs of 1792 to 2560) shared by both colors.
     */
    public static int[] makeupCodes() {
        return CodeData.CODES_D;
    }

    /**
     * Both tables are built on first use and kept afterwards. Callers receive these arrays
     * themselves, so a write into one changes it for every later caller.
     */
    private static int[] whiteTable;
    private static int[] blackTable;

    /**
     * The white run codes for decoding: a (mode, bit count, run length) record for each 12-bit
     * value, read first bit lowest as the indexes of {@link #getModeTable()}.
     */
    public static synchronized int[] getWhiteTable() {
        if (whiteTable == null) {
            // White uses 12 index bits, terminating mode 7 and make-up mode 9. Black uses 13 bits
            // and modes 8 and 10.
            whiteTable = buildTable(whiteCodes(), 12, 7, 9);
        }
        return whiteTable;
    }

    /**
     * The black run codes for decoding, laid out as {@link #getWhiteTable()} for each 13-bit value.
     */
    public static synchronized int[] getBlackTable() {
        if (blackTable == null) {
            blackTable = buildTable(blackCodes(), 13, 8, 10);
        }
        return blackTable;
    }

    /**
     * Spreads each (bit count, code, run length) record over every value that starts with its
     * code. Runs below 64 terminate, runs up to 1728 are the color's make-up codes and longer ones
     * the shared make-up codes. The EOL (run -1) consumes no bits, so the next row finds it; the
     * invalid codes (run -2) have mode 0.
     */
    private static int[] buildTable(int[] codes, int bits, int termMode, int makeupMode) {
        int size = 1 << bits;
        int[] table = new int[size * 3];
        for (int i = 0; i < size; i++) {
            // Every entry starts as mode 0 with a bit count of 1, so bits that match no code are
            // consumed one at a time.
            table[i * 3 + 1] = 1;
        }
        // The i + 2 bound skips a trailing record that is missing fields.
        for (int i = 0; i + 2 < codes.length; i += 3) {
            int length = codes[i];
            int run = codes[i + 2];
            // The run decides the mode. Run -1 gives 12 and any other negative run gives 0. Runs 0
            // to 63 give termMode, 64 to 1791 give makeupMode, and 1792 and above give 11.
            int mode = run == -1 ? 12 : run < 0 ? 0 : run < 64 ? termMode : run < 1792 ? makeupMode : 11;
            // Reversing puts the code's first bit in bit 0; for example, the 4-bit code 1011
            // becomes 1101.
            int reversed = Integer.reverse(codes[i + 1]) >>> (32 - length);
            // Every entry whose low length bits equal the reversed code is filled. In a 12-bit
            // table a 4-bit code fills 256 entries: 1101 with each possible high part shifted left
            // by 4. A code longer than bits fills none, because size >> length is 0.
            for (int high = 0; high < size >> length; high++) {
                int index = (reversed | high << length) * 3;
                table[index] = mode;
                table[index + 1] = run == -1 ? 0 : length;
                table[index + 2] = run;
            }
        }
        return table;
    }
}
