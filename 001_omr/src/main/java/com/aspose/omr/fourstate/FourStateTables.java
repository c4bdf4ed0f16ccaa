/*
 * Holds the fixed data of the 4-state barcodes: the character sets and formats a postcode must
 * fit, how many postcodes each format allows, two tables that turn numbers into 6-bit bar
 * patterns, and the Reed-Solomon check numbers over GF(32). All tables are static and built when
 * the class loads; the two check-number methods are the only code that computes anything.
 */
package com.aspose.omr.fourstate;

import com.aspose.omr.reedsolomon.GaloisField;
import com.aspose.omr.reedsolomon.ReedSolomonEncoder;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables of the Royal Mail Mailmark 4-state barcode (barcode C of 22 characters and barcode L of
 * 26): the postcode character sets and formats, the bar patterns of the data and check numbers,
 * and the Reed-Solomon check numbers.
 */
public class FourStateTables {
    /**
     * Allowed postcode characters by pattern letter: F any letter, L the letters used in the
     * inward code, N a digit, S a space.
     */
    public static final Map<Character, String> CHARACTER_SETS = new HashMap<Character, String>();

    static {
        // F has 26 characters, L 20, N 10, and S only the space, which adds no factor. Multiplying
        // set sizes along a pattern gives the range constants: FFNFNLLNL is
        // 26*26*10*26*10*20*20*10*20 = 140,608,000,000, and FNNLLNL is 26*10*10*20*20*10*20 =
        // 208,000,000.
        CHARACTER_SETS.put('F', "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        CHARACTER_SETS.put('L', "ABDEFGHJLNPQRSTUWXYZ");
        CHARACTER_SETS.put('N', "0123456789");
        CHARACTER_SETS.put('S', " ");
    }

    /**
     * The six formats of the Destination Post Code plus DPS field.
     */
    public static final List<String> VALID_PATTERNS = Arrays.asList(
        "FNFNLLNLS", "FFNNLLNLS", "FFNNNLLNL", "FFNFNLLNL", "FNNLLNLSS", "FNNNLLNLS");

    /** Number of postcodes of an 8-character format (FNFNLLNL, FFNNLLNL): 26*26*10*10*20*20*10*20. */
    public static final BigInteger EIGHT_CHAR_RANGE = BigInteger.valueOf(5408000000L);

    /** Number of postcodes of the format FFNNNLLNL. */
    public static final BigInteger NINE_CHAR_NUMERIC_RANGE = BigInteger.valueOf(54080000000L);

    /** Number of postcodes of the format FFNFNLLNL. */
    public static final BigInteger NINE_CHAR_ALPHA_RANGE = BigInteger.valueOf(140608000000L);

    /** Number of postcodes of the format FNNLLNL. */
    public static final BigInteger SEVEN_CHAR_RANGE = BigInteger.valueOf(208000000L);

    /**
     * Bar patterns of the base-30 data numbers: the 6-bit values of even parity other than 0 and
     * 63. Bits 3-5 are the ascender half, bits 0-2 the descender half.
     */
    public static final BarTable TABLE2_BARS = new BarTable(new int[] {
        0x03, 0x05, 0x06, 0x09, 0x0A, 0x0C, 0x0F, 0x11, 0x12, 0x14, 0x17, 0x18,
        0x1B, 0x1D, 0x1E, 0x21, 0x22, 0x24, 0x27, 0x28, 0x2B, 0x2D, 0x2E, 0x30,
        0x33, 0x35, 0x36, 0x39, 0x3A, 0x3C });

    /**
     * Bar patterns of the base-32 data numbers and the check numbers: the 6-bit values of odd
     * parity.
     */
    public static final BarTable INVERTED_BARS = new BarTable(new int[] {
        0x01, 0x02, 0x04, 0x07, 0x08, 0x0B, 0x0D, 0x0E, 0x10, 0x13, 0x15, 0x16,
        0x19, 0x1A, 0x1C, 0x1F, 0x20, 0x23, 0x25, 0x26, 0x29, 0x2A, 0x2C, 0x2F,
        0x31, 0x32, 0x34, 0x37, 0x38, 0x3B, 0x3D, 0x3E });

    // GF(32) with x^5+x^2+1, generator roots from a^1
    private static final GaloisField FIELD = new GaloisField(0x25, 32, 1, false);

    /** The 7 check numbers of barcode L's 19 data numbers. */
    public static int[] checkColumnsLong(final int[] data) {
        return checkColumns(data, 7);
    }

    /** The 6 check numbers of barcode C's 16 data numbers. */
    public static int[] checkColumnsShort(final int[] data) {
        return checkColumns(data, 6);
    }

    private static int[] checkColumns(final int[] data, final int count) {
        // Arrays.copyOf pads the data with count zeros at the end, and the encoder runs on that
        // padded array. The tail is then returned: for 19 data numbers the array has 26 entries,
        // and what the encoder leaves in entries 19 to 25 is returned. The caller's array is not
        // changed.
        final int[] all = Arrays.copyOf(data, data.length + count);
        new ReedSolomonEncoder(FIELD).encode(all, count);
        return Arrays.copyOfRange(all, data.length, all.length);
    }

    /**
     * Maps a number to its 6-bit bar pattern.
     */
    public static class BarTable {
        /**
         * Each table is indexed by the number itself: TABLE2_BARS has 30 entries for 0..29 and
         * INVERTED_BARS 32 for 0..31. A value outside that range makes lookup throw
         * ArrayIndexOutOfBoundsException.
         */
        private final int[] patterns;

        BarTable(final int[] patterns) {
            // The array is kept as passed, not copied.
            this.patterns = patterns;
        }

        public int lookup(final int value) {
            return patterns[value];
        }
    }

    /**
     * The internal user fields of a codetext.
     */
    public static class CodetextFields {
        /**
         * The int fields start at 0 and the postcode at null until set.
         */
        private int formatCode;
        private int trackerCode;
        private int keyCode;
        private int customerCode;
        private int customerInfo;
        /**
         * BigInteger, because postcode counts such as 140,608,000,000 exceed the int range.
         */
        private BigInteger postcode;

        public int getFormatCode() {
            return formatCode;
        }

        public void setFormatCode(final int value) {
            formatCode = value;
        }

        public int getTrackerCode() {
            return trackerCode;
        }

        public void setTrackerCode(final int value) {
            trackerCode = value;
        }

        public int getKeyCode() {
            return keyCode;
        }

        public void setKeyCode(final int value) {
            keyCode = value;
        }

        public int getCustomerCode() {
            return customerCode;
        }

        public void setCustomerCode(final int value) {
            customerCode = value;
        }

        public int getCustomerInfo() {
            return customerInfo;
        }

        public void setCustomerInfo(final int value) {
            customerInfo = value;
        }

        public BigInteger getPostcode() {
            return postcode;
        }

        public void setPostcode(final BigInteger value) {
            postcode = value;
        }
    }
}
