/*
 * Static helpers for the format code: splitting strings into tokens, little-endian integer
 * writing, stream padding, peeking and copying, reading files into bytes, converting between ticks
 * and dates with a fixed offset, argument checks, character class tests, hex formatting and small
 * geometry helpers. The stream helpers work from the stream's current position, except
 * streamToBytes, which rewinds first. The argument checks throw exceptions of the
 * ArgumentException family instead of returning a status.
 */
package com.aspose.omr.format;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.Guid;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.SizeF;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.reflection.FieldInfo;

public class MiscUtils {
    /**
     * These arrays are shared and handed out by getListSeparators, so callers must not modify
     * them.
     */
    private static final char[] semicolon = new char[]{';'};
    private static final char[] comma = new char[]{','};
    /**
     * Offset added by ticksToDateTime and subtracted by dateTimeToTicks, so the two methods undo
     * each other.
     */
    private static final long unixEpochTicks = 504911232000000000L;
    /**
     * Upper-case digits, so byteToHexChars and toHexString give upper-case output.
     */
    private static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    private MiscUtils() {
    }

    /**
     * Separator characters come back as tokens of their own. Pieces that trim to nothing are
     * dropped, but kept pieces are not trimmed, e.g. "a, b" split on ',' gives "a", "," and " b".
     * Null or empty input gives an empty array.
     */
    public static String[] splitString(String str, char... separator) {
        if (!isNotNullOrEmpty(str))
            return new String[0];

        int curPos = 0;
        ObjectList<String> items = new ObjectList<String>();
        while (curPos < str.length()) {
            int nextPos = StringHelper.indexOfAny(str, separator, curPos);
            // A separator at the current position becomes a one-character token unless it trims to
            // nothing.
            if (nextPos == curPos) {
                if (StringHelper.trim(StringHelper.substring(str, curPos, 1)).length() > 0) {
                    items.add(StringHelper.substring(str, curPos, 1));
                }
                ++curPos;
            } else if (0 <= nextPos) {
                if (StringHelper.trim(StringHelper.substring(str, curPos, nextPos - curPos)).length() > 0) {
                    items.add(StringHelper.substring(str, curPos, nextPos - curPos));
                }
                if (StringHelper.trim(StringHelper.substring(str, nextPos, 1)).length() > 0) {
                    items.add(StringHelper.substring(str, nextPos, 1));
                }
                curPos = nextPos + 1;
            } else {
                // No separator remains, so the rest of the string is the last token.
                if (StringHelper.trim(StringHelper.substringFrom(str, curPos)).length() > 0) {
                    items.add(StringHelper.substringFrom(str, curPos));
                }
                break;
            }
        }
        return items.toArray(new String[0]);
    }

    /**
     * Writes the int into the buffer as a little endian byte sequence.
     */
    public static void writeInt32LE(int val, byte[] buff, int offset) {
        // The low byte goes first, e.g. 0x01020304 gives 04 03 02 01; the caller must ensure that
        // four bytes fit from offset.
        for (int i = 0; i < 4; i++) {
            buff[offset + i] = (byte) val;
            val >>= 8;
        }
    }

    public static void writeInt32ToStream(long value, ByteStream stream) {
        // Only the low 32 bits of value are written, low byte first; the masks stop higher bits
        // from shifting down into later bytes.
        for (int i = 0; i < 4; ++i) {
            stream.writeByte((byte) value);
            value = value & 0xFFFFFFFFL;
            value >>= 8;
            value = value & 0xFFFFFFFFL;
        }
    }

    public static void writeAsciiToStream(String str, ByteStream stream) {
        for (int i = 0; i < str.length(); ++i) {
            // Each char is cast to a byte, so only its low 8 bits are written; isAscii tells
            // whether that loses anything.
            stream.writeByte((byte) str.charAt(i));
        }
    }

    public static boolean isOdd(long value) {
        return (value & 1L) != 0;
    }

    /**
     * Rounds the quotient up, e.g. ceilDiv(10, 4) is 2 with remainder 2, giving 3; b must be
     * non-zero.
     */
    public static int ceilDiv(long a, int b) { // only positive
        long res = a / b;
        if (a % b != 0)
            res++;
        return (int) res;
    }

    public static int roundUpToMultiple(long val, int multiple) {
        // E.g. roundUpToMultiple(10, 4) = 4 * 3 = 12; an exact multiple is returned unchanged.
        return multiple * ceilDiv(val, multiple);
    }

    public static void padStreamToMultiple(ByteStream stream, int multiple) {
        // The stream is grown before seeking so the new position lies inside it; e.g. at position
        // 10 with multiple 4, the length becomes at least 12 and the position 12.
        int newLen = roundUpToMultiple(stream.getPosition(), multiple);
        if (stream.getLength() < newLen)
            stream.setLength(newLen);
        stream.setPosition(newLen);
    }

    /**
     * Does not change current position.
     */
    public static byte[] peekBytes(ByteStream stream, int len) {
        long currentPos = stream.getPosition();

        byte[] tmpBuff = new byte[len];
        // The count read is not checked; bytes past what read fills keep their initial zero.
        stream.read(tmpBuff, /*offset*/0, tmpBuff.length);

        stream.setPosition(currentPos);
        return tmpBuff;
    }

    public static void copyStream(ByteStream srcStream, ByteStream destStream) {
        if (srcStream == null)
            throw new ArgumentNullException("srcStream");
        if (destStream == null)
            throw new ArgumentNullException("dstStream");
        byte[] buffer = new byte[4096];
        int numRead;
        // Copies from the source's current position in 4096-byte chunks until read returns zero or
        // less; neither stream is rewound.
        while ((numRead = srcStream.read(buffer, /*offset*/0, buffer.length)) > 0) {
            destStream.write(buffer, /*offset*/0, numRead);
        }
    }

    /**
     * @return the stream returned may be the same object as @param srcStream
     */
    public static ByteBuffer2 toMemoryStream(ByteStream srcStream) {
        // An existing ByteBuffer2 is returned as is, with no copy and its position unchanged.
        ByteBuffer2 srcStreamM = TypeUtil.<ByteBuffer2>tryCast(srcStream, ByteBuffer2.class);
        if (srcStreamM != null) {
            return srcStreamM;
        }

        // The buffer is sized from the full length, but copying starts at the source's current
        // position.
        ByteBuffer2 destStream = new ByteBuffer2((int) srcStream.getLength());
        copyStream(srcStream, destStream);
        return destStream;
    }

    public static byte[] streamToBytes(ByteStream srcStream) {
        if (srcStream == null) {
            throw new ArgumentNullException("srcStream");
        }

        byte[] resultBuff = new byte[(int) srcStream.getLength()];
        // destStream is built over resultBuff, so the copy lands in the returned array; the rewind
        // below makes the whole stream get copied wherever the caller left it.
        ByteBuffer2 destStream = new ByteBuffer2(resultBuff);
        try {
            srcStream.setPosition(0L);
            copyStream(srcStream, destStream);
            return resultBuff;
        } finally {
            if (destStream != null)
                destStream.dispose();
        }
    }

    public static void copyFileToStream(String srcFile, ByteStream destinationStream) {
        // The file stream is disposed in the finally block whether or not the copy succeeds.
        FileStream srcStream = FileHelper.openRead(srcFile);

        try {
            copyStream(srcStream, destinationStream);
        } finally {
            if (srcStream != null) {
                srcStream.dispose();
            }
        }
    }

    public static byte[] readFileBytes(String file) {
        FileStream fs = FileHelper.openRead(file);
        try {
            return streamToBytes(fs);
        } finally {
            if (fs != null) {
                fs.dispose();
            }
        }
    }

    public static DateTimeTicks createDateTime(int year, int month, int day, int hour, int minute, int second, int milli) {
        // Any RuntimeException from the constructor yields DateTimeTicks.MIN_VALUE instead of
        // reaching the caller.
        try {
            return new DateTimeTicks(year, month, day, hour, minute, second, milli);
        } catch (RuntimeException runtimeException) {
            return DateTimeTicks.MIN_VALUE;
        }
    }

    /**
     * Converts ticks to a dateTime structure
     */
    public static DateTimeTicks ticksToDateTime(long ticks, String message) {
        // Negative input throws with the caller's message; otherwise the offset is added, so 0
        // maps to a DateTimeTicks of exactly unixEpochTicks.
        if (ticks < 0) {
            throw new ArgumentOutOfRangeException(message);
        }
        long shifted = ticks + unixEpochTicks;
        return new DateTimeTicks(shifted);
    }

    /**
     * Converts a dateTime structure to ticks
     */
    public static long dateTimeToTicks(DateTimeTicks dateTime, String message) {
        long shifted = dateTime.getTicks() - unixEpochTicks;
        // Dates earlier than the offset would give negative ticks, so they throw instead.
        if (shifted < 0) {
            throw new ArgumentOutOfRangeException(message);
        }
        return shifted;
    }

    public static String dumpObject(Object obj, String msgPrefix) {
        msStringBuilder sb = new msStringBuilder();
        sb.appendFormat("{0} Start\n", msgPrefix);
        for (FieldInfo field : ObjectHelper.typeOf(obj).getFields()) {
            // Each field from getFields gives one line with its name, its value, and the same
            // value again in X (hex) format.
            sb.appendFormat("{0}:{1}, 0x{2:X}\n", field.getName(), field.getValue(obj), field.getValue(obj));
        }
        sb.appendFormat("{0} End", msgPrefix);
        return sb.toString();
    }

    /**
     * Checks that specified string @param s is not null and not empty
     */
    public static boolean isNotNullOrEmpty(String s) {
        return s != null && s.length() > 0;
    }

    /**
     * Checks if string has only chars in [0;127] interval.
     */
    public static boolean isAscii(String s) {
        for (int i = 0; i < s.length(); ++i)
            if (s.charAt(i) > 127)
                return false;
        return true;
    }


    /**
     * If @param str is longer than @param len, then result is a string of given @param len
     * with an ellipsis added.
     */
    public static String truncateWithEllipsis(String str, int len) {
        // The result has exactly len characters, three of them dots, e.g. "abcdefgh" with len 5
        // gives "ab..."; null and strings no longer than len come back unchanged.
        boolean shouldCut = str != null && str.length() > len;
        if (!shouldCut)
            return str;

        return StringHelper.format("{0}...", StringHelper.substring(str, 0, len - 3));
    }

    /**
     * Converts given @param s in a not null variable. null is converted to "".
     */
    public static String nullToEmpty(String s) {
        return s != null ? s : StringHelper.EMPTY;
    }

    public static void checkNotNullOrEmpty(String val, String arg) {
        if (!isNotNullOrEmpty(val)) {
            throw new ArgumentException("The argument cannot be null or empty string.", arg);
        }
    }

    public static void checkNotNull(Object obj2, String arg) {
        if (obj2 == null)
            throw new ArgumentNullException(arg);
    }

    /**
     * Checks to see if some integer value is in given range.
     */
    public static void checkRange(int value, int minValue, int maxValue, String arg) {
        // Both bounds are inclusive, e.g. with range 1 to 3, both 1 and 3 pass.
        if (value < minValue || value > maxValue)
            throw new ArgumentOutOfRangeException(arg, StringHelper.format("Expected a value between {0} and {1}.", minValue, maxValue));
    }

    public static void checkPositive(int value, String arg) {
        // Zero is rejected along with negatives.
        if (value <= 0)
            throw new ArgumentOutOfRangeException(arg, "Expected a positive value.");
    }

    /**
     * Clamps value.
     */
    public static double clampDouble(double toClamp, double minVal, double minValClampTo, double maxVal, double maxValClampTo,
                                     boolean alsoThrow, String argName) {
        // The replacement values need not equal the bounds, e.g. -1 with minVal 0 and
        // minValClampTo 5 returns 5. With alsoThrow true, an out-of-range value throws instead,
        // and values equal to a bound pass through.
        if (toClamp < minVal) {
            if (alsoThrow)
                throw new ArgumentOutOfRangeException(argName);
            return minValClampTo;
        } else if (toClamp > maxVal) {
            if (alsoThrow)
                throw new ArgumentOutOfRangeException(argName);
            return maxValClampTo;
        } else {
            return toClamp;
        }
    }

    /**
     * Rounds the value and converts it to int.
     */
    public static int roundToInt(double toClamp) {
        toClamp = MathHelper.normalize(toClamp);
        return TypeUtil.roundTo(toClamp, 14);
    }

    public static int truncateToInt(double toClamp) {
        return TypeUtil.truncate(toClamp, 14);
    }

    public static boolean isAsciiText(String str) {
        // Same test as isAscii: any char above 127 fails, and an empty string passes.
        for (int i = 0; i < str.length(); ++i) {
            char ch = str.charAt(i);
            if (ch > 127) {
                return false;
            }
        }
        return true;
    }

    public static boolean startsWith(String str, String what, boolean ignoreCase) {
        // Case is ignored by upper-casing both strings before comparing.
        if (ignoreCase) {
            str = StringHelper.toUpperCase(str);
            what = StringHelper.toUpperCase(what);
        }
        return str.startsWith(what);
    }

    /**
     * Tells if the strings only contains spaces.
     */
    public static boolean isBlank(String s) {
        // Only the space character counts as blank, so a tab gives false; an empty string gives
        // true.
        for (int i = 0, len = s.length(); i < len; ++i) {
            char c = s.charAt(i);
            if (c != ' ')
                return false;
        }
        return true;
    }

    public static char[] builderToChars(msStringBuilder chars) {
        char[] arr = new char[chars.getLength()];
        chars.copyTo(0, arr, 0, chars.getLength());
        return arr;
    }

    public static boolean isAllLetters(String str) {
        // An empty string gives true, and the first non-letter ends the scan.
        for (int i = 0; i < str.length(); ++i) {
            char ch = str.charAt(i);
            if (!CharHelper.isLetter(ch))
                return false;
        }
        return true;
    }

    public static boolean containsLetter(String str) {
        for (int i = 0; i < str.length(); ++i) {
            char ch = str.charAt(i);
            if (CharHelper.isLetter(ch))
                return true;
        }
        return false;
    }

    /**
     * For the given hex digit character, returns its numeric value
     * as an integer. Case is not important.
     */
    public static int hexValue(char ch) {
        // Expects a hex digit as isHexDigit accepts and does not check it. Lower-case letters are
        // told apart by lying above 'F', e.g. 'b' gives 'b' - 'a' + 10 = 11, 'C' gives 12 and '7'
        // gives 7.
        if (ch > '9') {
            int a = ch > 'F' ? (ch - 'a') : (ch - 'A');
            return a + 10;
        } else {
            return (ch - '0');
        }
    }

    private static boolean isDigit(char c) {
        // Only the ASCII digits 0 to 9 count.
        return (c >= '0' && c <= '9');
    }

    public static boolean isHexDigit(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f');
    }

    public static boolean isAllDigits(String str) {
        // An empty string passes.
        for (int i = 0, len = str.length(); i < len; ++i) {
            char ch = str.charAt(i);
            if (!isDigit(ch))
                return false;
        }
        return true;
    }


    public static boolean isAllHex(String str) {
        for (int i = 0, len = str.length(); i < len; ++i) {
            char ch = str.charAt(i);
            if (!isHexDigit(ch))
                return false;
        }
        return true;
    }

    /**
     * With isReverse, bytes are read from the last one back, e.g. {0x12, 0xAB} gives "12AB"
     * forward and "AB12" reversed; offset + length must lie within bytes.
     */
    public static String toHexString(byte[] bytes, int offset, int length, boolean isReverse) {
        msStringBuilder sb = new msStringBuilder(length * 2);
        int idx;
        if (!isReverse) {
            idx = offset;
        } else {
            idx = offset + length - 1;
        }
        for (int i = 0, idxInc = isReverse ? -1 : 1; i < length; ++i, idx += idxInc) {
            char[] strForByte = byteToHexChars(bytes[idx]);
            sb.append(strForByte);
        }
        return sb.toString();
    }

    /**
     * Convert given byte to hex string of length 2.
     */
    public static char[] byteToHexChars(byte val) {
        char[] result = new char[2];
        // The high nibble comes first, e.g. 0x3C gives '3','C' and (byte)-1 gives 'F','F'.
        result[0] = hexDigits[(val & 0xff) >> 4 & 0x0f];
        result[1] = hexDigits[(val & 0xff) & 0x0f];
        return result;
    }

    public static String toHexString(byte[] bytes) {
        return toHexString(bytes, 0, bytes.length, false);
    }

    public static boolean stringEquals(String a, String b) {
        // Compares without regard to case.
        return StringComparisons.equalsIgnoreCase(a, b);
    }

    public static boolean pointsEqualWithin(SizeF a, SizeF b, double tol) {
        // Also matches when one size is the other turned by 90 degrees, e.g. 10x20 and 20x10; the
        // tolerance is inclusive.
        if (MathHelper.abs(a.getWidth() - b.getWidth()) <= tol
                && MathHelper.abs(a.getHeight() - b.getHeight()) <= tol) {
            return true;
        }
        if (MathHelper.abs(a.getWidth() - b.getHeight()) <= tol
                && MathHelper.abs(a.getHeight() - b.getWidth()) <= tol) {
            return true;
        }
        return false;
    }

    public static boolean[] toBitFlags(byte flags) {
        boolean[] result = new boolean[8];
        for (int i = 0; i < result.length; ++i) {
            // Element i holds bit i, least significant first, e.g. 0x05 gives true, false, true,
            // then false for the rest.
            result[i] = ((flags & 0xff) & (1 << i)) != 0;
        }
        return result;
    }

    public static byte[] swapHeaderBytes(Guid hdr) {
        byte[] arr = hdr.getBytes();
        // Reverses bytes 0-3, 4-5 and 6-7 in place and leaves the rest, e.g. 00 01 02 03 04 05 06
        // 07 becomes 03 02 01 00 05 04 07 06.
        ArrayBase.reverseRange(ArrayBase.getUnderlyingValue(arr), /*pos*/0, /*len*/4);
        ArrayBase.reverseRange(ArrayBase.getUnderlyingValue(arr), /*pos*/4, /*len*/2);
        ArrayBase.reverseRange(ArrayBase.getUnderlyingValue(arr), /*pos*/6, /*len*/2);
        return arr;
    }

    public static char[] getListSeparators() {
        char decimalSeparator = FormatHelper.getDecimalSeparator();
        // A comma decimal separator gives semicolon as the list separator; any other decimal
        // separator gives comma.
        switch (decimalSeparator) {
            case ',':
                return semicolon;
            default:
                return comma;
        }
    }

    public static boolean hasRoomFor(BinaryReader br, int len) {
        // Remaining bytes are length minus position, e.g. length 100 at position 96 has room for 4
        // bytes but not 5.
        long streamRemLen = br.getBaseStream().getLength() - br.getBaseStream().getPosition();
        return len <= streamRemLen;
    }

    public static PointF[] createRectangleCorners(RectangleF rect) {
        PointF[] result = (PointF[]) ArrayBase.getUnderlyingArray(
                ArrayBase.createArray(TypeUtil.<PointF>typeOf(PointF.class), 4));
        // Corners are stored in the order top-left, top-right, bottom-right, bottom-left.
        result[0] = new PointF(rect.getLeft(), rect.getTop());
        result[1] = new PointF(rect.getRight(), rect.getTop());
        result[2] = new PointF(rect.getRight(), rect.getBottom());
        result[3] = new PointF(rect.getLeft(), rect.getBottom());
        return result;
    }
}
