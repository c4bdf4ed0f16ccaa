/*
 * Compares, validates and copies arrays. The three equality helpers treat a null array as an empty
 * one, so null and a zero-length array compare equal. The range checks throw the library's
 * argument exceptions, using caller-supplied parameter names. The clone helpers return null for
 * null input and otherwise a new array holding the same elements.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.bitmap.BrushColor;

public class ArrayUtils {
    /**
     * Returns true when both arrays have the same length and equal bytes at each index; for
     * example, null and new byte[0] are equal, while {1} and {1, 2} are not.
     */
    public static boolean equalsBytes(byte[] a, byte[] b) {
        // Null counts as empty.
        final int na = (a == null) ? 0 : a.length;
        final int nb = (b == null) ? 0 : b.length;
        if (na != nb)
            return false;

        // If a is non-null here and has any elements, then nb equals na and is above zero, so b is
        // non-null as well; if a is empty, the loop never reads b.
        if (a != null) { // nb == na
            for (int i = 0; i < a.length; i++) {
                if (a[i] != b[i]) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Uses primitive != on each float, so a NaN element never matches, not even itself, while 0.0f
     * and -0.0f count as equal.
     */
    public static boolean equalsFloats(float[] a, float[] b) {
        // Null counts as empty.
        final int na = (a == null) ? 0 : a.length;
        final int nb = (b == null) ? 0 : b.length;
        if (na != nb)
            return false;

        if (a != null) { // nb == na
            for (int i = 0; i < a.length; i++) {
                if (a[i] != b[i]) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Compares element pairs through BrushColor.areEqual rather than by reference, so separate
     * color objects with matching values can still be equal.
     */
    public static boolean equalsColors(BrushColor[] a, BrushColor[] b) {
        // Null counts as empty.
        final int na = (a == null) ? 0 : a.length;
        final int nb = (b == null) ? 0 : b.length;
        if (na != nb)
            return false;

        if (a != null) { // nb == na
            for (int i = 0; i < a.length; i++) {
                if (!BrushColor.areEqual(a[i], b[i]))
                    return false;
            }
        }

        return true;
    }

    /**
     * Uses the default parameter names "array", "offset" and "count" in the exceptions it throws.
     */
    public static void validateRange(ArrayBase array, int offset, int length) {
        validateRangeNamed(array, offset, length, "array", "offset", "count");
    }

    /**
     * Checks run in this order: null array, negative length, negative offset, start bound, end
     * bound. Only the first failure is reported.
     */
    public static void validateRangeNamed(ArrayBase array, int offset, int length, String arrayParameterName, String offsetParameterName, String lengthParameterName) {
        requireNonNull(array, arrayParameterName);
        requireNonNegative(length, lengthParameterName);
        requireNonNegative(offset, offsetParameterName);
        // An offset equal to the array length is rejected unless it is zero, so offset 0 with
        // length 0 passes on an empty array. On a 10-element array, offset 10 throws.
        if ((array.getLength() <= offset) && offset != 0)
            throw new ArgumentOutOfRangeException(offsetParameterName, "The specified starting offset lies outside of the array bounds.");

        // For a 10-element array, offset 4 with length 7 gives an end of 11 > 10, so this throws
        // under the length parameter name.
        if (array.getLength() < offset + length)
            throw new ArgumentOutOfRangeException(lengthParameterName, "The specified ending offset lies outside of the array bounds.");
    }

    public static void requireNonNegative(int length, String lengthParameterName) {
        if (0 > length)
            throw new ArgumentOutOfRangeException(lengthParameterName, "Non-negative number required.");
    }

    public static void requireNonNegativeLong(long length, String lengthParameterName) {
        if (0 > length)
            throw new ArgumentOutOfRangeException(lengthParameterName, "Non-negative number required.");
    }

    public static void requireNonNull(ArrayBase array, String arrayParameterName) {
        if (array == null)
            throw new ArgumentNullException(arrayParameterName);
    }

    /**
     * Copies every element with System.arraycopy into a new array of the same length, so later
     * writes to the copy do not touch the source.
     */
    public static byte[] cloneBytes(byte[] data) {
        byte[] result = null;
        if (data != null) {
            result = new byte[(data.length)];
            System.arraycopy(data, 0, result, 0, data.length);
        }
        return result;
    }

    public static short[] cloneShorts(short[] data) {
        short[] result = null;
        if (data != null) {
            result = new short[(data.length)];
            System.arraycopy(data, 0, result, 0, data.length);
        }
        return result;
    }

    public static int[] cloneInts(int[] data) {
        int[] result = null;
        if (data != null) {
            result = new int[(data.length)];
            System.arraycopy(data, 0, result, 0, data.length);
        }
        return result;
    }

    public static int[] cloneIntArray(int[] arr) {
        int[] result = null;
        if (arr != null) {
            result = new int[(arr.length)];
            System.arraycopy(arr, 0, result, 0, arr.length);
        }
        return result;
    }

    public static long[] cloneLongs(long[] arr) {
        long[] result = null;
        if (arr != null) {
            result = new long[(arr.length)];
            System.arraycopy(arr, 0, result, 0, arr.length);
        }
        return result;
    }

    public static byte[] cloneByteArray(byte[] array) {
        byte[] result = null;
        if (array != null) {
            result = new byte[(array.length)];
            System.arraycopy(array, 0, result, 0, array.length);
        }
        return result;
    }

    public static float[] cloneFloats(float[] arr) {
        float[] result = null;
        if (arr != null) {
            result = new float[(arr.length)];
            System.arraycopy(arr, 0, result, 0, arr.length);
        }
        return result;
    }

    public static double[] cloneDoubles(double[] arr) {
        double[] result = null;
        if (arr != null) {
            result = new double[(arr.length)];
            System.arraycopy(arr, 0, result, 0, arr.length);
        }
        return result;
    }
}
