/*
 * Re-exposes the 4-state tables under the names the reader uses. The character map and the counts
 * are the same objects as in FourStateTables, so a change to the HashMap through either name is
 * seen by both. The two bar tables are copied into lists when the class loads, and the checksum
 * methods hand straight over to the Reed-Solomon code there. CodeFields is a plain holder for a
 * decoded symbol's fields.
 */
package com.aspose.omr.fourstatecodes;

import com.aspose.omr.fourstate.FourStateTables;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Royal Mail Mailmark 4-state tables as the reader uses them; the data comes from
 * {@link FourStateTables}.
 */
public class CodeTables {
    /** Postcode characters by pattern letter. */
    public static final Map<Character, String> CHAR_SETS = FourStateTables.CHARACTER_SETS;

    /** Bar values of the base-30 data numbers, indexed by number. */
    public static final List<Integer> TABLE_A = new ArrayList<Integer>();

    /** Bar values of the base-32 data numbers and the check numbers, indexed by number. */
    public static final List<Integer> TABLE_B = new ArrayList<Integer>();

    static {
        // Reading lookup(0) to lookup(29), and lookup(0) to lookup(31) below, fills the lists in
        // index order, so a list index equals the number it encodes.
        for (int i = 0; i < 30; ++i) {
            TABLE_A.add(FourStateTables.TABLE2_BARS.lookup(i));
        }
        for (int i = 0; i < 32; ++i) {
            TABLE_B.add(FourStateTables.INVERTED_BARS.lookup(i));
        }
    }

    /** Postcodes of each 8-character format. */
    public static final BigInteger COUNT_A = FourStateTables.EIGHT_CHAR_RANGE;
    /** Postcodes of the format FFNNNLLNL. */
    public static final BigInteger COUNT_B = FourStateTables.NINE_CHAR_NUMERIC_RANGE;
    /** Postcodes of the format FFNFNLLNL. */
    public static final BigInteger COUNT_C = FourStateTables.NINE_CHAR_ALPHA_RANGE;
    /** Postcodes of the format FNNLLNL. */
    public static final BigInteger COUNT_D = FourStateTables.SEVEN_CHAR_RANGE;

    /** The 7 check numbers of a long (barcode L) symbol's 19 data numbers. */
    public static int[] checksumLong(final int[] values) {
        // The result holds only the 7 check numbers, not the data in front of them.
        return FourStateTables.checkColumnsLong(values);
    }

    /** The 6 check numbers of a short (barcode C) symbol's 16 data numbers. */
    public static int[] checksumShort(final int[] values) {
        return FourStateTables.checkColumnsShort(values);
    }

    /**
     * The fields of a decoded symbol: format, version id, class, supply chain id, item id and the
     * postcode number.
     */
    public static class CodeFields {
        /**
         * The numbered fields start at 0 and rest at null. rest is a BigInteger because the
         * postcode number can exceed the int range.
         */
        private int first;
        private int second;
        private int third;
        private int fourth;
        private int fifth;
        private BigInteger rest;

        public int getFirst() {
            return first;
        }

        public void setFirst(final int value) {
            first = value;
        }

        public int getSecond() {
            return second;
        }

        public void setSecond(final int value) {
            second = value;
        }

        public int getThird() {
            return third;
        }

        public void setThird(final int value) {
            third = value;
        }

        public int getFourth() {
            return fourth;
        }

        public void setFourth(final int value) {
            fourth = value;
        }

        public int getFifth() {
            return fifth;
        }

        public void setFifth(final int value) {
            fifth = value;
        }

        public BigInteger getRest() {
            return rest;
        }

        public void setRest(final BigInteger value) {
            rest = value;
        }
    }
}
