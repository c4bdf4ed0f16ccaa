package com.aspose.omr.internal;

/**
 * Static long helpers. They fold a long into an int hash, parse through Long or LongParser, and
 * format through NumberFormatter.
 */
public final class LongUtil {
    /**
     * XORs the low 32 bits with the high 32 bits taken by an arithmetic shift. For 0x100000001 the
     * result is 1 ^ 1 = 0.
     */
    public static int longHash(long l) {
        return (int) l ^ (int) (l >> 32);
    }

    /**
     * Only BaseException is caught and other exceptions propagate. On failure value[0] keeps its
     * previous contents.
     */
    public static boolean tryParseLong(String s, int numberStyles, IFormatProvider provider, long[] value) {
        try {
            value[0] = LongUtil.parseLong(s, numberStyles, provider);
            return true;
        } catch (BaseException exception) {
            return false;
        }
    }

    public static long parseLong(String s, int radix) {
        return Long.parseLong(s, radix);
    }

    public static long parseLong(String s, int numberStyles, IFormatProvider provider) {
        return LongParser.parseLong(s, numberStyles, provider);
    }

    public static String longToString(long value) {
        // Without a provider, the current culture's number format is used.
        return NumberFormatter.format(null, value, NumberFormatInfo.getCurrentInfo());
    }

    public static String longToString(long value, IFormatProvider provider) {
        return NumberFormatter.format(null, value, provider);
    }

    public static String longToString(long value, String format, IFormatProvider provider) {
        return NumberFormatter.format(format, value, provider);
    }
}
