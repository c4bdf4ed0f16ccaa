/*
 * Static helpers that give Java strings the behaviour that callers written against .NET string
 * APIs expect. Many methods are aliases forwarding to one implementation: the equality names all
 * reach areEqual, or equals with a comparison, and the comparison variants reduce to compare. A
 * comparison kind is read only through its low bit, so every kind ends up as an ordinal
 * comparison, with or without case. format scans its pattern once, copying literal text and
 * replacing each item from the argument array.
 */
package com.aspose.omr.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * String operations with .NET semantics: start/length substrings, null-safe comparison, the
 * comparison kinds of StringComparison (0..5; odd values ignore case, 4 and 5 are ordinal) and
 * composite "{0}" formatting.
 */
public final class StringUtils {
    /**
     * Shared empty string, used wherever a null or missing value is turned into text.
     */
    public static final String EMPTY = "";

    public static final String DEST_INDEX_PARAM = "destIndex";

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(String s) {
        return isNullOrEmpty(s);
    }

    /**
     * Ordinal equality; two nulls are equal.
     */
    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalStrings(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean stringsEqual(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equal(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equals(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equalsString(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equals(String a, String b, short comparison) {
        // Only the low bit of comparison is read. "ABC" and "abc" are equal with kind 5 but not
        // with kind 4.
        return compare(a, b, (comparison & 1) != 0) == 0;
    }

    public static boolean equalsWith(String a, String b, short comparison) {
        return equals(a, b, comparison);
    }

    public static boolean equalsWithComparison(String a, String b, short comparison) {
        return equals(a, b, comparison);
    }

    /**
     * Compares two strings; null sorts before any string.
     */
    public static int compare(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            // Nulls are handled before any call on the strings: two nulls give 0, a null a gives
            // -1 and a null b gives 1.
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        // compareTo orders by UTF-16 code units, so "B" sorts before "a" unless case is ignored.
        return ignoreCase ? a.compareToIgnoreCase(b) : a.compareTo(b);
    }

    public static int compare(String a, String b, boolean ignoreCase, CultureInfo culture) {
        // Null inputs and case-sensitive comparisons ignore the culture and take the plain ordinal
        // path.
        if (a == null || b == null || !ignoreCase) {
            return compare(a, b, ignoreCase);
        }
        Locale locale = CultureInfo.toLocale(culture);
        // Case is ignored by upper-casing both strings under the culture's locale and then
        // comparing them ordinally.
        return a.toUpperCase(locale).compareTo(b.toUpperCase(locale));
    }

    public static String foldCase(String s, CultureInfo culture) {
        // Upper-cases and then lower-cases under the culture's locale, so characters sharing an
        // upper-case form end in the same lower-case form. Null passes through.
        return s == null ? null : s.toUpperCase(CultureInfo.toLocale(culture)).toLowerCase(CultureInfo.toLocale(culture));
    }

    public static String toLowerCase(String s, CultureInfo culture) {
        return s.toLowerCase(CultureInfo.toLocale(culture));
    }

    public static String toLower(String s, CultureInfo culture) {
        return toLowerCase(s, culture);
    }

    /**
     * The key form of a string dictionary: the key lower-cased with the given culture.
     */
    public static String normalizeKey(String key, CultureInfo culture) {
        return toLowerCase(key, culture);
    }

    /**
     * Substring from startIndex to the end.
     */
    public static String substring(String s, int startIndex) {
        // startIndex equal to the length is allowed and yields an empty string. Anything outside
        // 0..length throws ArgumentOutOfRangeException instead of Java's
        // IndexOutOfBoundsException.
        if (startIndex < 0 || startIndex > s.length()) {
            throw new ArgumentOutOfRangeException("startIndex");
        }
        return s.substring(startIndex);
    }

    /**
     * Substring of length characters from startIndex.
     */
    public static String substring(String s, int startIndex, int length) {
        // The end is checked as start plus length. "hello" with 1 and 3 gives "ell", while 3 and 3
        // throws because 6 exceeds 5. The message names startIndex only when it is negative, and
        // length otherwise.
        if (startIndex < 0 || length < 0 || startIndex + length > s.length()) {
            throw new ArgumentOutOfRangeException(startIndex < 0 ? "startIndex" : "length");
        }
        return s.substring(startIndex, startIndex + length);
    }

    /**
     * Drops the first count characters.
     */
    public static String dropChars(String s, int count) {
        return substring(s, count);
    }

    /**
     * Joins the parts; a null part counts as empty.
     */
    public static String concat(Object... parts) {
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        // Each part is appended in its string form and nulls are skipped, so concat("a", null, 1)
        // gives "a1".
        for (Object part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static int indexOf(String s, char c) {
        return s.indexOf(c);
    }

    public static int indexOf(String s, String value) {
        return s.indexOf(value);
    }

    public static int indexOf(String s, String value, short comparison) {
        // A case-insensitive search upper-cases both strings with the root locale, so the default
        // locale has no effect.
        if ((comparison & 1) != 0) {
            return s.toUpperCase(Locale.ROOT).indexOf(value.toUpperCase(Locale.ROOT));
        }
        return s.indexOf(value);
    }

    public static int lastIndexOf(String s, char c) {
        return s.lastIndexOf(c);
    }

    public static boolean contains(String s, String value) {
        return s.contains(value);
    }

    public static boolean startsWith(String s, String value) {
        return s.startsWith(value);
    }

    public static boolean endsWith(String s, String value, short comparison) {
        // A suffix longer than s can never match, and this guard keeps the substring start from
        // going negative.
        if (value.length() > s.length()) {
            return false;
        }
        // Compares the tail of s that has the suffix's length. "Data.XML" with ".xml" and kind 5
        // compares ".XML" with ".xml" ignoring case and returns true.
        return equals(s.substring(s.length() - value.length()), value, comparison);
    }

    public static String replace(String s, String oldValue, String newValue) {
        // A null replacement deletes each occurrence instead of inserting text.
        return s.replace(oldValue, newValue == null ? EMPTY : newValue);
    }

    /**
     * Replaces oldValue with newValue; the string is returned as it is when oldValue is null or
     * empty.
     */
    public static String replaceOrFallback(String s, String oldValue, String newValue) {
        // String.replace with an empty target inserts newValue between every character, so that
        // case returns s unchanged.
        return isNullOrEmpty(oldValue) ? s : replace(s, oldValue, newValue);
    }

    /**
     * Trims the white space of .NET's String.Trim (any Unicode white space).
     */
    public static String trim(String s) {
        int start = 0;
        int end = s.length();
        // start and end close in from both sides. If every character is white space they meet, and
        // the result is empty.
        while (start < end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(start, end);
    }

    /**
     * Splits at any of the separators, keeping empty parts.
     */
    public static String[] split(String s, char[] separators) {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        // Each separator ends the current part even when that part is empty, and the text after
        // the last separator is always added. So "a,,b" gives a, an empty part and b, while ""
        // gives one empty part.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Any one of the separator characters ends a part, and break stops at the first one
            // that matches.
            for (char separator : separators) {
                if (c == separator) {
                    parts.add(s.substring(start, i));
                    start = i + 1;
                    break;
                }
            }
        }
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    public static char[] toCharArray(String s) {
        return s.toCharArray();
    }

    public static String fromChars(char[] chars) {
        return new String(chars);
    }

    public static String newString(char[] chars) {
        return new String(chars);
    }

    /**
     * A string of count copies of c.
     */
    public static String newString(char c, int count) {
        // count 0 gives the empty string.
        char[] chars = new char[count];
        java.util.Arrays.fill(chars, c);
        return new String(chars);
    }

    public static void copyTo(String s, int sourceIndex, char[] destination, int destinationIndex, int count) {
        // String.getChars takes an end index, hence sourceIndex + count.
        s.getChars(sourceIndex, sourceIndex + count, destination, destinationIndex);
    }

    public static String format(String format, Object[] args) {
        // With no provider, IFormattable arguments receive a null provider.
        return format(null, format, args);
    }

    /**
     * Composite formatting: "{index[,alignment][:format]}" items are replaced by the arguments,
     * "{{" and "}}" stand for braces. IFormattable arguments get the item's format and provider.
     */
    public static String format(IFormatProvider provider, String format, Object[] args) {
        if (format == null) {
            throw new ArgumentNullException("format");
        }
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            // Doubled braces are checked first, so "{{0}}" writes "{0}" literally instead of
            // starting an item.
            if (c == '{' && i + 1 < format.length() && format.charAt(i + 1) == '{'
                    || c == '}' && i + 1 < format.length() && format.charAt(i + 1) == '}') {
                sb.append(c);
                i += 2;
                continue;
            }
            // A lone closing brace outside an item is a format error.
            if (c == '}') {
                throw new FormatException("Input string was not in a correct format.");
            }
            if (c != '{') {
                sb.append(c);
                i++;
                continue;
            }
            // The item runs to the first closing brace, so an item's format text cannot contain
            // one.
            int end = format.indexOf('}', i);
            if (end < 0) {
                throw new FormatException("Input string was not in a correct format.");
            }
            String item = format.substring(i + 1, end);
            String itemFormat = null;
            // The colon is split off before the comma, so a comma inside the format text is not
            // taken as alignment. "{0,-6:F2}" gives format "F2", then alignment -6 and index 0.
            int colon = item.indexOf(':');
            if (colon >= 0) {
                itemFormat = item.substring(colon + 1);
                item = item.substring(0, colon);
            }
            int alignment = 0;
            int comma = item.indexOf(',');
            if (comma >= 0) {
                alignment = Integer.parseInt(item.substring(comma + 1).trim());
                item = item.substring(0, comma);
            }
            int index;
            try {
                // White space around the index is allowed, as in "{ 1 }".
                index = Integer.parseInt(item.trim());
            } catch (NumberFormatException e) {
                throw new FormatException("Input string was not in a correct format.");
            }
            // The index must address the array, so "{2}" with two arguments throws.
            if (args == null || index < 0 || index >= args.length) {
                throw new FormatException("Index (zero based) must be greater than or equal to zero and less than the size of the argument list.");
            }
            Object arg = args[index];
            // A null argument writes nothing. Other arguments that are not IFormattable use
            // toString and drop the item format.
            String text = arg == null ? EMPTY
                    : arg instanceof IFormattable ? ((IFormattable) arg).format(itemFormat, provider) : arg.toString();
            // A positive alignment pads on the left up to its width: "{0,5}" with "ab" writes
            // three spaces and then "ab". Text already as long as the width is not cut.
            for (int pad = Math.abs(alignment) - text.length(); alignment > 0 && pad > 0; pad--) {
                sb.append(' ');
            }
            sb.append(text);
            // A negative alignment pads on the right: "{0,-5}" with "ab" writes "ab" and then
            // three spaces.
            for (int pad = Math.abs(alignment) - text.length(); alignment < 0 && pad > 0; pad--) {
                sb.append(' ');
            }
            i = end + 1;
        }
        return sb.toString();
    }

    public static void appendFormat(StringBuilder builder, IFormatProvider provider, String format, Object[] args) {
        // Formats the whole string first, then appends the result once.
        builder.append(format(provider, format, args));
    }
}
