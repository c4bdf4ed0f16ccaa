/*
 * Holds a 128-bit identifier as eleven fields laid out like the groups of standard UUID text. It
 * can be built from two longs or a UUID, and supports value equality, unsigned field-by-field
 * ordering and text output in four layouts. format writes each field as lowercase hex through
 * writeHexBytes and toHexDigit, adding dashes or brackets as the layout letter asks.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.util.UUID_;

public final class Guid extends com.aspose.omr.internal.Producer implements com.aspose.omr.internal.IFormattable, Comparable {
    public static final com.aspose.omr.internal.Guid empty = new com.aspose.omr.internal.Guid();
    private int timeLow;
    private short timeMid;
    private short timeHiAndVersion;
    private byte clockSeqHiAndReserved;
    private byte clockSeqLow;
    private byte node0;
    private byte node1;
    private byte node2;
    private byte node3;
    private byte node4;
    private byte node5;

    public Guid() {
        this.timeLow = 0;
        this.timeMid = 0;
        this.timeHiAndVersion = 0;
        this.clockSeqHiAndReserved = 0;
        this.clockSeqLow = 0;
        this.node0 = 0;
        this.node1 = 0;
        this.node2 = 0;
        this.node3 = 0;
        this.node4 = 0;
        this.node5 = 0;
    }

    /**
     * A null uuid yields a new Guid from the no-argument constructor, with the same fields as
     * empty.
     */
    public static com.aspose.omr.internal.Guid fromUuid(UUID_ uuid) {
        if (uuid == null) {
            return new com.aspose.omr.internal.Guid();
        }

        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new com.aspose.omr.internal.Guid(most, least);
    }

    /**
     * Splits most into the 32-, 16- and 16-bit time fields from high to low, and least into eight
     * bytes from its top byte down. For most 0x0123456789ABCDEF, timeLow is 0x01234567, timeMid
     * 0x89AB and timeHiAndVersion 0xCDEF.
     */
    public Guid(long most, long least) {
        this.timeLow = (int) (most >> 32);
        this.timeMid = (short) (most >> 16);
        this.timeHiAndVersion = (short) most;
        this.clockSeqHiAndReserved = (byte) (least >> 56);
        this.clockSeqLow = (byte) (least >> 48);
        this.node0 = (byte) (least >> 40);
        this.node1 = (byte) (least >> 32);
        this.node2 = (byte) (least >> 24);
        this.node3 = (byte) (least >> 16);
        this.node4 = (byte) (least >> 8);
        this.node5 = (byte) least;
    }

    public String toString() {
        return this.format("D");
    }

    public int hashCode() {
        // Mixes timeLow, the two 16-bit time fields and the first and last node bytes, masking
        // them so sign extension does not spread high bits. Every input is a field compared in
        // equal, so equal Guids share a hash.
        return this.timeLow ^ ((this.timeMid & 0xFFFF) << 16 | this.timeHiAndVersion & 0xFFFF) ^ ((this.node0 & 0xFF) << 24 | this.node5 & 0xFF);
    }

    public boolean equals(Object another) {
        return another instanceof com.aspose.omr.internal.Guid && com.aspose.omr.internal.Guid.equal(this, (com.aspose.omr.internal.Guid) another);
    }

    /**
     * Returns true for the same reference, including both null; false when only one is null;
     * otherwise compares every field.
     */
    public static boolean equal(com.aspose.omr.internal.Guid x, com.aspose.omr.internal.Guid y) {
        if (x == y) {
            return true;
        }

        if (x == null || y == null) {
            return false;
        }

        if (x.timeLow != y.timeLow) {
            return false;
        }
        if (x.timeMid != y.timeMid) {
            return false;
        }
        if (x.timeHiAndVersion != y.timeHiAndVersion) {
            return false;
        }
        if (x.clockSeqHiAndReserved != y.clockSeqHiAndReserved) {
            return false;
        }
        if (x.clockSeqLow != y.clockSeqLow) {
            return false;
        }
        if (x.node0 != y.node0) {
            return false;
        }
        if (x.node1 != y.node1) {
            return false;
        }
        if (x.node2 != y.node2) {
            return false;
        }
        if (x.node3 != y.node3) {
            return false;
        }
        if (x.node4 != y.node4) {
            return false;
        }
        if (x.node5 != y.node5) {
            return false;
        }

        return true;
    }

    public static boolean notEqual(com.aspose.omr.internal.Guid x, com.aspose.omr.internal.Guid y) {
        return !com.aspose.omr.internal.Guid.equal(x, y);
    }

    /**
     * Returns only -1 or 1; callers reach it only after finding that the fields differ.
     */
    private int compareLong(long x, long y) {
        return x < y ? -1 : 1;
    }

    /**
     * Compares fields in layout order as unsigned values, and the first difference decides; null
     * sorts below any Guid. The masks matter: a timeLow of 0x80000000 is negative as an int but
     * ranks above 0x7FFFFFFF.
     */
    public int compareGuid(com.aspose.omr.internal.Guid y) {
        if (y == null) {
            return 1;
        }

        if (y.timeLow != this.timeLow) {
            return compareLong(this.timeLow & 0xFFFFFFFFL, y.timeLow & 0xFFFFFFFFL);
        }

        if (y.timeMid != this.timeMid) {
            return compareLong(this.timeMid & 0xFFFF, y.timeMid & 0xFFFF);
        }

        if (y.timeHiAndVersion != this.timeHiAndVersion) {
            return compareLong(this.timeHiAndVersion & 0xFFFF, y.timeHiAndVersion & 0xFFFF);
        }

        if (y.clockSeqHiAndReserved != this.clockSeqHiAndReserved) {
            return compareLong(this.clockSeqHiAndReserved & 0xFF, y.clockSeqHiAndReserved & 0xFF);
        }

        if (y.clockSeqLow != this.clockSeqLow) {
            return compareLong(this.clockSeqLow & 0xFF, y.clockSeqLow & 0xFF);
        }

        if (y.node0 != this.node0) {
            return compareLong(this.node0 & 0xFF, y.node0 & 0xFF);
        }

        if (y.node1 != this.node1) {
            return compareLong(this.node1 & 0xFF, y.node1 & 0xFF);
        }

        if (y.node2 != this.node2) {
            return compareLong(this.node2 & 0xFF, y.node2 & 0xFF);
        }

        if (y.node3 != this.node3) {
            return compareLong(this.node3 & 0xFF, y.node3 & 0xFF);
        }

        if (y.node4 != this.node4) {
            return compareLong(this.node4 & 0xFF, y.node4 & 0xFF);
        }

        return y.node5 != this.node5 ? compareLong(this.node5 & 0xFF, y.node5 & 0xFF) : 0;
    }

    public static com.aspose.omr.internal.Guid newGuid() {
        return com.aspose.omr.internal.Guid.fromUuid(UUID_.randomUUID());
    }

    /**
     * Masking to the low four bits lets callers pass shifted, sign-extended bytes and shorts and
     * still get the right digit; 10 to 15 become 'a' to 'f'.
     */
    private static char toHexDigit(int n) {
        n &= 0x0F;
        return (char) (n > 9 ? 'a' + (n - 10) : '0' + n);
    }

    private static int writeHexBytes(char[] result, int n, int input1, int input2) {
        // big-endian, output bytes in human order
        result[n++] = toHexDigit(input1 >> 4);
        result[n++] = toHexDigit(input1);
        result[n++] = toHexDigit(input2 >> 4);
        result[n++] = toHexDigit(input2);
        return n;
    }

    public String format(String format, com.aspose.omr.internal.IFormatProvider provider) {
        return this.format(format);
    }

    /**
     * Layout letters, in either case: D gives 36 chars with four dashes, N gives 32 bare digits,
     * and B or P give the D layout inside braces or parentheses (38 chars). Null or empty means D;
     * any other input throws IllegalStateException.
     */
    public String format(String s) {
        if (s == null || s.length() == 0) {
            s = "D";
        }

        char[] array;
        // num is the next write index, lennum the output length, and dashes whether separators are
        // written.
        int num = 0, lennum = 38, dashes = 1;

        if (s.length() != 1) {
            throw new IllegalStateException("Format_InvalidGuidFormatSpecification");
        }

        char format = s.charAt(0);
        switch (format) {
            case 'D':
            case 'd':
                array = new char[36];
                lennum = 36;
                break;
            case 'N':
            case 'n':
                array = new char[32];
                lennum = 32;
                dashes = 0;
                break;
            case 'B':
            case 'b':
                array = new char[38];
                // The opening bracket moves writing to index 1, and the closing one is placed at
                // index 37 in advance.
                array[num++] = '{';
                array[37] = '}';
                break;

            case 'P':
            case 'p':
                array = new char[38];
                array[num++] = '(';
                array[37] = ')';
                break;

            default:
                throw new IllegalStateException("Format_InvalidGuidFormatSpecification");
        }

        // timeLow is written as four bytes, highest first, so 0x01234567 becomes "01234567".
        num = writeHexBytes(array, num, timeLow >> 24, timeLow >> 16);
        num = writeHexBytes(array, num, timeLow >> 8, timeLow);

        if (dashes != 0) {
            array[num++] = '-';
        }

        num = writeHexBytes(array, num, timeMid >> 8, timeMid);

        if (dashes != 0) {
            array[num++] = '-';
        }

        num = writeHexBytes(array, num, timeHiAndVersion >> 8, timeHiAndVersion);

        if (dashes != 0) {
            array[num++] = '-';
        }

        num = writeHexBytes(array, num, clockSeqHiAndReserved, clockSeqLow);

        if (dashes != 0) {
            array[num++] = '-';
        }

        num = writeHexBytes(array, num, node0, node1);
        num = writeHexBytes(array, num, node2, node3);
        // The returned index is not needed, because this call fills the last digit positions.
        writeHexBytes(array, num, node4, node5);

        return new String(array, 0, lennum);
    }

    /**
     * Overwrites every field of the target with this Guid's values.
     */
    public void copyTo(com.aspose.omr.internal.Guid copy) {
        copy.timeLow = timeLow;
        copy.timeMid = timeMid;
        copy.timeHiAndVersion = timeHiAndVersion;

        copy.clockSeqHiAndReserved = clockSeqHiAndReserved;
        copy.clockSeqLow = clockSeqLow;

        copy.node0 = node0;
        copy.node1 = node1;
        copy.node2 = node2;
        copy.node3 = node3;
        copy.node4 = node4;
        copy.node5 = node5;
    }

    public com.aspose.omr.internal.Guid copy() {
        com.aspose.omr.internal.Guid copy = new com.aspose.omr.internal.Guid();
        this.copyTo(copy);

        return copy;
    }

    public Object clone() {
        return copy();
    }

    public Object produce() {
        return this.copy();
    }

    public int compareTo(Object other) {
        return compareGuid((com.aspose.omr.internal.Guid) other);
    }
}
