/*
 * Converts between numbers and their bytes in either byte order. The read methods gather byteCount
 * bytes through byteAt, which can start at any bit, and place each byte by its position. The
 * getBytes methods split a value into bytes from the low end and lay them out in the chosen order.
 * Floats and doubles pass through their raw int or long bits. formatBytes prints a byte array in
 * one of four bases.
 */
package com.aspose.omr.binary;

/**
 * Reads and writes numbers as bytes in a chosen byte order. Reads take a bit position into the
 * array; a value starting inside a byte takes its bits from there on, most significant bit first.
 */
public final class BitHelper {
    /**
     * Number base for {@link #formatBytes}.
     */
    public enum Radix {
        /**
         * width is the digit count of the largest byte, 255, in each base: 11111111, 377, 255 and
         * FF. Every byte is padded to that length, so all bytes print the same width.
         */
        BINARY(2, 8), OCTAL(8, 3), DECIMAL(10, 3), HEXADECIMAL(16, 2);

        private final int base;
        private final int width;

        Radix(int base, int width) {
            this.base = base;
            this.width = width;
        }
    }

    /**
     * What stands between the formatted bytes.
     */
    public enum Separator {
        NONE(""), SPACE(" "), HYPHEN("-"), COLON(":");

        private final String text;

        Separator(String text) {
            this.text = text;
        }
    }

    public enum LetterCase {
        UPPER, LOWER
    }

    private BitHelper() {
    }

    /**
     * The byte made of the 8 bits starting at bitPosition.
     */
    private static int byteAt(byte[] value, int bitPosition) {
        // index is the byte that holds the first bit, and shift is the bit offset inside that
        // byte.
        int index = bitPosition >> 3;
        int shift = bitPosition & 7;
        if (shift == 0) {
            return value[index] & 0xff;
        }
        // An unaligned read takes the low 8 - shift bits of one byte and the high shift bits of
        // the next, so it needs one byte past the last whole byte. For example, position 4 over AB
        // CD gives BC.
        return ((value[index] & 0xff) << shift | (value[index + 1] & 0xff) >> (8 - shift)) & 0xff;
    }

    private static long read(byte[] value, int bitPosition, int byteCount, boolean littleEndian) {
        long result = 0;
        for (int i = 0; i < byteCount; i++) {
            int b = byteAt(value, bitPosition + 8 * i);
            // Little-endian puts byte i at bits 8i; big-endian puts the first byte highest. The
            // bytes 01 02 read as 0x0201 or 0x0102 respectively.
            result |= (long) b << (8 * (littleEndian ? i : byteCount - 1 - i));
        }
        return result;
    }

    private static byte[] bytes(long value, int byteCount, boolean littleEndian) {
        byte[] result = new byte[byteCount];
        for (int i = 0; i < byteCount; i++) {
            // value >>> 8i is byte i counted from the low end. For a short or an int, the widened
            // sign bits lie beyond byteCount and are dropped.
            result[littleEndian ? i : byteCount - 1 - i] = (byte) (value >>> (8 * i));
        }
        return result;
    }

    public static short readInt16(byte[] value, int bitPosition, boolean littleEndian) {
        // The cast keeps the low 16 bits, so the sign comes from the data: the bytes FF FF give
        // -1.
        return (short) read(value, bitPosition, 2, littleEndian);
    }

    public static int readInt32(byte[] value, int bitPosition, boolean littleEndian) {
        return (int) read(value, bitPosition, 4, littleEndian);
    }

    public static long readInt64(byte[] value, int bitPosition, boolean littleEndian) {
        return read(value, bitPosition, 8, littleEndian);
    }

    public static float readSingle(byte[] value, int bitPosition, boolean littleEndian) {
        // The four bytes are read as int bits and reinterpreted as a float, not converted as a
        // number.
        return Float.intBitsToFloat(readInt32(value, bitPosition, littleEndian));
    }

    public static double readDouble(byte[] value, int bitPosition, boolean littleEndian) {
        return Double.longBitsToDouble(readInt64(value, bitPosition, littleEndian));
    }

    public static byte[] getBytesInt16(short value, boolean littleEndian) {
        return bytes(value, 2, littleEndian);
    }

    public static byte[] getBytesInt32(int value, boolean littleEndian) {
        return bytes(value, 4, littleEndian);
    }

    public static byte[] getBytesInt64(long value, boolean littleEndian) {
        return bytes(value, 8, littleEndian);
    }

    public static byte[] getBytesSingle(float value, boolean littleEndian) {
        // floatToRawIntBits keeps every NaN bit pattern as it is, unlike floatToIntBits.
        return getBytesInt32(Float.floatToRawIntBits(value), littleEndian);
    }

    public static byte[] getBytesDouble(double value, boolean littleEndian) {
        return getBytesInt64(Double.doubleToRawLongBits(value), littleEndian);
    }

    /**
     * Writes each byte as digits of radix, padded to the width of a byte, with separator between
     * them; reverse formats the bytes from the last to the first. Hexadecimal bytes 7F 2C with a
     * hyphen give "7F-2C".
     */
    public static String formatBytes(byte[] value, Radix radix, Separator separator, boolean reverse, LetterCase letterCase) {
        StringBuilder text = new StringBuilder(value.length * (radix.width + separator.text.length()));
        for (int i = 0; i < value.length; i++) {
            if (i > 0) {
                text.append(separator.text);
            }
            // The byte is read as 0..255 before conversion, so a negative byte prints as its
            // unsigned value. Integer.toString gives lower-case letters, and only UPPER changes
            // them.
            String digits = Integer.toString(value[reverse ? value.length - 1 - i : i] & 0xff, radix.base);
            // Zeros pad the digits to the width of the base: decimal 7 prints as 007, and binary 5
            // as 00000101.
            for (int pad = digits.length(); pad < radix.width; pad++) {
                text.append('0');
            }
            text.append(letterCase == LetterCase.UPPER ? digits.toUpperCase() : digits);
        }
        return text.toString();
    }
}
