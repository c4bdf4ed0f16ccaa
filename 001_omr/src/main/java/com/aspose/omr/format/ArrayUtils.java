/*
 * Static helpers for arrays. They compare arrays element by element, dump arrays as hex or text,
 * binary-search a sorted int range (IntObjectMap relies on this), and fill or resize arrays. The
 * assert helpers throw InvalidOperationException at the first mismatch.
 */
package com.aspose.omr.format;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.runtime.Debug;

public class ArrayUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Lengths are compared first, so the loop can index both arrays safely; a null argument fails
     * on the .length read.
     */
    public static boolean equalsChars(char[] a, char[] b) {
        int length = a.length;
        if (length != b.length) return false;

        for (int i = 0; i < length; i++) {
            if (a[i] != b[i]) return false;
        }
        return true;
    }

    public static boolean equalsBytes(byte[] a, byte[] b) {
        int length = a.length;
        if (length != b.length) return false;

        for (int i = 0; i < length; i++) {
            if ((a[i] & 255) != (b[i] & 255)) return false;
        }
        return true;
    }

    public static boolean equalsInts(int[] a, int[] b) {
        int length = a.length;
        if (length != b.length) return false;

        for (int i = 0; i < length; i++) {
            if (a[i] != b[i]) return false;
        }
        return true;
    }

    public static boolean equalsFloats(float[] a, float[] b) {
        int length = a.length;
        if (length != b.length) return false;

        for (int i = 0; i < length; i++) {
            // Uses !=, so an array holding NaN never equals another array, and 0.0f equals -0.0f.
            if (a[i] != b[i]) return false;
        }
        return true;
    }

    public static String toHexString(byte[] ba) {
        // A null array yields the literal text "Null" instead of throwing.
        return ba == null ? "Null" : toHexString(ba, 0, ba.length);
    }

    public static String toHexString(byte[] ba, int index, int len) {
        if (ba == null) return "Null";
        msStringBuilder sb = new msStringBuilder();
        // Each byte is written as two uppercase hex digits and a space, so {0x0A, 0x1F} gives "0A
        // 1F " with a trailing space; index and len are not range-checked.
        while (len > 0) {
            sb.appendFormat("{0:X2} ", new Object[]{ba[index]});
            index++;
            len--;
        }
        return sb.toString();
    }

    public static String floatsToString(float[] values) {
        // The capacity is a guess of ten characters per value; the output looks like "[1.0, 2.5]".
        msStringBuilder sb = new msStringBuilder(values.length * 10);
        sb.append("[");
        boolean notFirst = false;
        for (float value: values) {
            if (notFirst) sb.append(", ");
            else notFirst = true;
            sb.append(value);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * ia[low .. low+len-1] must be ascending. A hit returns its index; a miss returns
     * ~insertionPoint, which is always negative. Example: {2,5,9} searched for 6 gives mid 1 (5<6,
     * so low=2), then mid 2 (9>6, so high=1), and returns ~2 = -3. A len of 0 returns ~low.
     */
    public static int binarySearch(int[] ia, int low, int len, int value) {
        int high = low + len - 1;
        while (low <= high) {
            int mid = (low + high) >> 1;
            int midVal = ia[mid];
            if (midVal == value) return mid;
            else if (midVal < value) low = mid + 1;
            else high = mid - 1;
        }
        return ~low;
    }

    /**
     * Writes v into count slots starting at index from; the array's own bounds are the only check.
     */
    public static void fill(byte[] a, byte v, int from, int count) {
        for (int i = 0; i < count; i++) a[i + from] = v;
    }

    /**
     * Compares only the first byteCount bytes, so both arrays must be at least that long.
     */
    public static boolean equalsBytesPrefix(byte[] a, byte[] b, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if ((a[i] & 255) != (b[i] & 255)) return false;
        }
        return true;
    }

    /**
     * The common prefix is checked before the lengths, so a differing value is reported ahead of a
     * length mismatch; the index and both values are formatted in hex.
     */
    public static void assertCharsEqual(char[] a, char[] b) {
        int len = MathHelper.min(a.length, b.length);
        for (int i = 0; i < len; i++) {
            if (a[i] != b[i]) {
                throw new InvalidOperationException(StringHelper.format(
                        "Array values are different at position 0x{0:X2}, 0x{1:X2}, 0x{2:X2}.",
                        new Object[]{i, a[i], b[i]})
                );
            }
        }

        if (a.length != b.length) {
            throw new InvalidOperationException(StringHelper.format(
                    "Array lengths are different: {0} and {1}.",
                    new Object[]{a.length, b.length})
            );
        }
    }

    public static void assertBytesEqual(byte[] a, byte[] b) {
        int len = MathHelper.min(a.length, b.length);
        for (int i = 0; i < len; i++) {
            if ((a[i] & 255) != (b[i] & 255)) {
                throw new InvalidOperationException(StringHelper.format(
                        "Array values are different at position 0x{0:X2}, 0x{1:X2}, 0x{2:X2}.",
                        new Object[]{i, a[i], b[i]})
                );
            }
        }

        if (a.length != b.length) {
            throw new InvalidOperationException(StringHelper.format(
                    "Array lengths are different: {0} and {1}.",
                    new Object[]{a.length, b.length})
            );
        }
    }

    public static void assertShortsEqual(short[] a, short[] b) {
        int len = MathHelper.min(a.length, b.length);
        for (int i = 0; i < len; i++) {
            if (a[i] != b[i]) {
                throw new InvalidOperationException(StringHelper.format(
                        "Array values are different at position 0x{0:X2}, 0x{1:X2}, 0x{2:X2}.",
                        new Object[]{i, a[i], b[i]})
                );
            }
        }

        if (a.length != b.length) {
            throw new InvalidOperationException(StringHelper.format(
                    "Array lengths are different: {0} and {1}.",
                    new Object[]{a.length, b.length})
            );
        }
    }

    /**
     * A difference exactly equal to delta passes, and a NaN difference is never greater than
     * delta.
     */
    public static void assertFloatsWithin(float[] a, float[] b, float delta) {
        int len = MathHelper.min(a.length, b.length);
        for (int i = 0; i < len; i++) {
            if (Math.abs(a[i] - b[i]) > delta) {
                throw new InvalidOperationException(StringHelper.format(
                        "Array values are different at position {0}: {1} vs. {2} with delta {3}.",
                        new Object[]{i, a[i], b[i], delta})
                );
            }
        }

        if (a.length != b.length) {
            throw new InvalidOperationException(StringHelper.format(
                    "Array lengths are different: {0} and {1}.",
                    new Object[]{a.length, b.length})
            );
        }
    }

    /**
     * A length mismatch throws before any comparison; otherwise every differing position is logged
     * through Debug.log and nothing is thrown.
     */
    public static void logBytesDifferences(byte[] a, byte[] b) {
        if (a.length != b.length) {
            throw new InvalidOperationException(StringHelper.format(
                    "Array lengths are different: {0} and {1}.",
                    new Object[]{a.length, b.length})
            );
        }
        for (int i = 0; i < a.length; i++) {
            if ((a[i] & 255) != (b[i] & 255)) {
                Debug.log(StringHelper.format(
                        "Array values are different at position 0x{0:X2}, 0x{1:X2} 0x{2:X2}.",
                        new Object[]{i, a[i], b[i]})
                );
            }
        }
    }

    /**
     * Copies min(size, array.length) bytes and leaves any extra slots zero; a 4-byte array resized
     * to 6 keeps 4 bytes and gains 2 zeros.
     */
    public static byte[] resizeBytes(byte[] array, int size) {
        byte[] result = new byte[size];
        if (size > array.length) size = array.length;
        ArrayBase.copyPrefix(array, result, size);
        return result;
    }

    public static int[] toIntArray(PageLayoutList pll) {
        int[] a = new int[pll.size()];
        // Each list item is converted to int through TypeUtil.convert.
        for (int i = 0; i < a.length; i++) a[i] = TypeUtil.convert(pll.getItem(i), int.class).intValue();
        return a;
    }
}
