/*
 * Compares primitive arrays with null treated as empty, validates offset/count ranges against an
 * ArrayBase by throwing argument exceptions, and copies primitive arrays into fresh arrays. The
 * range checks run in a fixed order, so the first failing argument decides which exception and
 * parameter name the caller sees.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.flags.TypeUtil;

public class ArrayUtils {

    /**
     * A null array counts as length 0, so null and an empty array compare equal; the element loop
     * runs only when both lengths match and are positive, which keeps it from touching a null
     * array.
     */
    public static boolean arrayEquals(byte[] a, byte[] b) {
        int aLen = a == null ? 0 : a.length;
        int bLen = b == null ? 0 : b.length;

        if (aLen != bLen) {
            return false;
        }

        if (aLen > 0) {
            for (int i = 0; i < a.length; i++) {
                if (TypeUtil.toInt(Byte.valueOf(a[i]), 6) != TypeUtil.toInt(Byte.valueOf(b[i]), 6)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Elements compare with !=, so a NaN element never matches even itself, while 0.0f matches
     * -0.0f.
     */
    public static boolean arrayEquals(float[] a, float[] b) {
        int aLen = a == null ? 0 : a.length;
        int bLen = b == null ? 0 : b.length;

        if (aLen != bLen) {
            return false;
        }

        if (aLen > 0) {
            for (int i = 0; i < a.length; i++) {
                if (a[i] != b[i]) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean arrayEquals(int[] a, int[] b) {
        int aLen = a == null ? 0 : a.length;
        int bLen = b == null ? 0 : b.length;

        if (aLen != bLen) {
            return false;
        }

        if (aLen > 0) {
            for (int i = 0; i < a.length; i++) {
                if (a[i] != b[i]) {
                    return false;
                }
            }
        }

        return true;
    }

    public static void checkRange(com.aspose.omr.System.ArrayBase array, int offset, int length) {
        checkRange(array, offset, length, "array", "offset", "count");
    }

    /**
     * Checks run as null array, negative count, negative offset, start, then end. Example with
     * length 10: offset 4, count 7 fails the end check since 4 + 7 = 11 > 10; offset 10, count 0
     * fails the start check.
     */
    public static void checkRange(com.aspose.omr.System.ArrayBase array, int offset, int length, String arrayArgumentName, String offsetArgumentName, String countArgumentName) {
        checkNotNull(array, arrayArgumentName);
        checkNonNegative(length, countArgumentName);

        checkNonNegative(offset, offsetArgumentName);
        // Offset 0 is exempt, so an empty array with offset 0 and count 0 passes; any other offset
        // must be strictly below the length.
        if (array.getLength() <= offset && offset != 0) {
            throw new com.aspose.omr.System.ArgumentOutOfRangeException(offsetArgumentName, "The specified starting offset lies outside of the array bounds.");
        }

        if (array.getLength() < (offset + length)) {
            throw new com.aspose.omr.System.ArgumentOutOfRangeException(countArgumentName, "The specified ending offset lies outside of the array bounds.");
        }
    }

    /**
     * Zero is accepted; only negatives throw, with the given parameter name.
     */
    public static void checkNonNegative(int value, String parameterName) {

        if (value < 0) {
            throw new com.aspose.omr.System.ArgumentOutOfRangeException(parameterName, "Non-negative number required.");
        }
    }

    public static void checkNonNegative(long value, String parameterName) {
        if (value < 0) {
            throw new com.aspose.omr.System.ArgumentOutOfRangeException(parameterName, "Non-negative number required.");
        }
    }

    /**
     * Reports the caller-supplied name so the exception identifies the real parameter.
     */
    public static void checkNotNull(com.aspose.omr.System.ArrayBase array, String parameterName) {
        if (array == null) {
            throw new com.aspose.omr.System.ArgumentNullException(parameterName);
        }
    }

    /**
     * Returns a new array with the same elements, or null for null input; later writes to either
     * array don't affect the other.
     */
    public static byte[] cloneByteArray(byte[] value) {
        byte[] b = null;
        if (value != null) {
            b = new byte[value.length];
            System.arraycopy(value, 0, b, 0, value.length);
        }
        return b;
    }

    public static short[] cloneShortArray(short[] value) {
        short[] b = null;
        if (value != null) {
            b = new short[value.length];
            System.arraycopy(value, 0, b, 0, value.length);
        }
        return b;
    }

    public static int[] cloneIntArray(int[] value) {
        int[] b = null;
        if (value != null) {
            b = new int[value.length];
            System.arraycopy(value, 0, b, 0, value.length);
        }
        return b;
    }

    /**
     * Behaves exactly like cloneIntArray.
     */
    public static int[] copyIntArray(int[] value) {
        int[] b = null;
        if (value != null) {
            b = new int[value.length];
            System.arraycopy(value, 0, b, 0, value.length);
        }
        return b;
    }

    public static long[] cloneLongArray(long[] value) {
        long[] b = null;
        if (value != null) {
            b = new long[value.length];
            System.arraycopy(value, 0, b, 0, value.length);
        }
        return b;
    }

    /**
     * Same result as cloneByteArray: a fresh copy, or null for null.
     */
    public static byte[] copyByteArray(byte[] source) {

        byte[] b = null;
        if (source != null) {
            b = new byte[source.length];
            System.arraycopy(source, 0, b, 0, source.length);
        }
        return b;
    }

    public static float[] cloneFloatArray(float[] value) {
        float[] b = null;
        if (value != null) {
            b = new float[value.length];
            System.arraycopy(value, 0, b, 0, value.length);
        }
        return b;
    }

    public static double[] cloneDoubleArray(double[] value) {
        double[] b = null;
        if (value != null) {
            b = new double[value.length];
            System.arraycopy(value, 0, b, 0, value.length);
        }
        return b;
    }

}
