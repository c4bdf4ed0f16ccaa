/*
 * Gives .NET string behaviour on top of java.lang.String. Most methods are thin aliases of one
 * core method (concat, areEqual, compare, substring, split, padLeft), so changing a core changes
 * all its aliases. The private ignoresCase reads the low bit of a StringComparison code and drives
 * equals, startsWith, compare and indexOfString. format parses the composite format in
 * appendFormat, which passes each placeholder's value and spec to formatValue and then aligns the
 * result with padLeft or padRight. The class holds no mutable state.
 */
package com.aspose.omr.System;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static string operations with the semantics of the .NET String class: substrings take a start
 * and a length, comparisons take a StringComparison code (4 ordinal, 5 and odd codes ignore case),
 * and format takes a composite format ("{0}", "{1:X2}", "{2,5}").
 */
public final class StringHelper
{
    public static final String EMPTY = "";
    public static final String Empty = "";

    /** Message texts for exceptions that carry their detail in an inner exception. */
    public static final String DEFAULT_CATEGORY = "Image loading failed.";
    public static final String DEFAULT_MESSAGE = "Image loading failed.";
    public static final String ERROR_CODE = "Image saving failed.";
    public static final String DEFAULT_VALUE = "";
    public static final String DEFAULT_TEMPLATE_ID = "";

    private StringHelper()
    {
    }

    // ---- concatenation

    public static String concat(Object... parts)
    {
        // Null parts are skipped rather than appended as "null", and a null array yields the empty
        // string, so concat("a", null, 1) gives "a1".
        StringBuilder sb = new StringBuilder();
        if (parts != null)
        {
            for (Object part : parts)
            {
                if (part != null)
                {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    public static String concatAll(Object... parts)
    {
        return concat(parts);
    }

    public static String concatObjects(Object... parts)
    {
        return concat(parts);
    }

    public static String concatStrings(Object... parts)
    {
        return concat(parts);
    }

    public static String concatValues(Object... parts)
    {
        return concat(parts);
    }

    public static String concatArray(Object... parts)
    {
        return concat(parts);
    }

    /** Join with a separator: join(separator, values) or join(separator, values, start, count). */
    public static String join(String separator, String[] values, int start, int count)
    {
        StringBuilder sb = new StringBuilder();
        // Takes count items starting at start. A null item adds nothing, but its separators still
        // appear, so join(",", {"a", null, "b"}) gives "a,,b"; count 0 gives the empty string.
        for (int i = start; i < start + count; i++)
        {
            if (i > start)
            {
                sb.append(separator);
            }
            if (values[i] != null)
            {
                sb.append(values[i]);
            }
        }
        return sb.toString();
    }

    public static String join(String separator, String[] values)
    {
        return join(separator, values, 0, values.length);
    }

    public static String join(Object... parts)
    {
        // This varargs overload has no separator; it concatenates its parts exactly as concat
        // does.
        return concat(parts);
    }

    public static String append(String s, Object value)
    {
        return concat(s, value);
    }

    public static String append(String s, Object value, Object value2)
    {
        return concat(s, value, value2);
    }

    public static String appendChar(String s, char c)
    {
        // A null s counts as empty, so appendChar(null, 'x') gives "x".
        return (s == null ? "" : s) + c;
    }

    // ---- construction

    public static String valueOf(Object value)
    {
        // Null becomes the empty string rather than "null".
        return value == null ? "" : value.toString();
    }

    public static String fromChar(char c, int count)
    {
        return repeat(c, count);
    }

    public static String fromChars(char[] chars)
    {
        return new String(chars);
    }

    public static String fromChars(char[] chars, int start, int length)
    {
        return new String(chars, start, length);
    }

    public static String fromChars(CharSequence chars)
    {
        return chars.toString();
    }

    public static String fromCharArray(char[] chars)
    {
        return new String(chars);
    }

    public static String newString(char[] chars)
    {
        return new String(chars);
    }

    public static String newString(char c, int count)
    {
        return repeat(c, count);
    }

    public static String newString(char[] chars, int start, int length)
    {
        return new String(chars, start, length);
    }

    public static String repeat(char c, int count)
    {
        // count must not be negative, because the array allocation throws
        // NegativeArraySizeException; count 0 gives the empty string.
        char[] chars = new char[count];
        java.util.Arrays.fill(chars, c);
        return new String(chars);
    }

    public static char[] toCharArray(String s)
    {
        return s.toCharArray();
    }

    public static char charAt(String s, int index)
    {
        return s.charAt(index);
    }

    public static byte[] getBytes(String s)
    {
        // Always encodes as UTF-8, whatever the platform's default charset is.
        return s.getBytes(StandardCharsets.UTF_8);
    }

    public static void copyTo(String s, int sourceIndex, char[] destination, int destinationIndex, int count)
    {
        // Converts the .NET start and count into the exclusive end index sourceIndex + count that
        // getChars takes.
        s.getChars(sourceIndex, sourceIndex + count, destination, destinationIndex);
    }

    // ---- tests

    public static boolean isNullOrEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    public static boolean nullOrEmpty(String s)
    {
        return isNullOrEmpty(s);
    }

    public static boolean isEmpty(String s)
    {
        return isNullOrEmpty(s);
    }

    public static boolean areEqual(String a, String b)
    {
        // Two nulls are equal; a null and a non-null string never are.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equals(String a, String b)
    {
        return areEqual(a, b);
    }

    public static boolean isEqual(String a, String b)
    {
        return areEqual(a, b);
    }

    public static boolean stringsEqual(String a, String b)
    {
        return areEqual(a, b);
    }

    public static boolean stringEquals(String a, String b)
    {
        return areEqual(a, b);
    }

    public static boolean areAreEqual(String a, String b)
    {
        return areEqual(a, b);
    }

    public static boolean matches(String a, String b)
    {
        return areEqual(a, b);
    }

    /** Equality under a StringComparison code; odd codes ignore case. */
    public static boolean equals(String a, String b, short comparison)
    {
        // Nulls are handled before the case test because equals and equalsIgnoreCase need a
        // non-null receiver; comparison 5 makes "Abc" equal "aBC", while 4 does not.
        if (a == null || b == null)
        {
            return a == b;
        }
        return ignoresCase(comparison) ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    public static boolean equalsWithComparison(String a, String b, short comparison)
    {
        return equals(a, b, comparison);
    }

    public static boolean regionMatches(String a, String b, short comparison)
    {
        return equals(a, b, comparison);
    }

    public static boolean matchesFormat(String a, String b, short comparison)
    {
        return equals(a, b, comparison);
    }

    public static boolean equalsIgnoreCase(String a, String b)
    {
        // String.equalsIgnoreCase returns false for a null argument, so a match needs either two
        // nulls or two strings equal ignoring case.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** File system paths compare without regard to case, as on Windows. */
    public static boolean equalsPath(String a, String b)
    {
        return equalsIgnoreCase(a, b);
    }

    public static boolean contains(String s, String value)
    {
        return s.contains(value);
    }

    public static boolean startsWith(String s, String value)
    {
        return s.startsWith(value);
    }

    public static boolean startsWith(String s, String value, short comparison)
    {
        // The length check comes first, so regionMatches is never asked about a region past the
        // end of s.
        return s.length() >= value.length() && s.regionMatches(ignoresCase(comparison), 0, value, 0, value.length());
    }

    public static boolean endsWith(String s, String value)
    {
        return s.endsWith(value);
    }

    private static boolean ignoresCase(int comparison)
    {
        // Tests the low bit. The case-insensitive StringComparison codes are odd (1, 3, 5) and the
        // others even, so 4 compares exactly and 5 ignores case.
        return (comparison & 1) != 0;
    }

    // ---- comparison

    public static int compare(String a, String b)
    {
        if (a == null || b == null)
        {
            // Null sorts before any string and two nulls compare equal; otherwise String.compareTo
            // orders by UTF-16 code units.
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        return a.compareTo(b);
    }

    public static int compare(String a, String b, boolean ignoreCase)
    {
        if (a == null || b == null)
        {
            // Nulls go through the two-argument compare, so they order the same way whichever
            // overload is used.
            return compare(a, b);
        }
        return ignoreCase ? a.compareToIgnoreCase(b) : a.compareTo(b);
    }

    public static int compare(String a, String b, boolean ignoreCase, Object culture)
    {
        // The culture argument is ignored, and the comparison stays ordinal.
        return compare(a, b, ignoreCase);
    }

    public static int compare(String a, String b, short comparison)
    {
        // Only the case bit of the code matters; culture-sensitive codes are compared ordinally as
        // well.
        return compare(a, b, ignoresCase(comparison));
    }

    public static int compare(String a, String b, Object culture)
    {
        return compare(a, b);
    }

    public static int compare(String a, int indexA, String b, int indexB, int length)
    {
        return compare(a, indexA, b, indexB, length, false);
    }

    public static int compare(String a, int indexA, String b, int indexB, int length, boolean ignoreCase)
    {
        // Each end is clamped to its string's length, so a length that runs past either end
        // compares the shorter tails: compare("abcdef", 4, "xyef", 2, 10) compares "ef" with "ef"
        // and gives 0.
        String sa = a.substring(indexA, Math.min(a.length(), indexA + length));
        String sb = b.substring(indexB, Math.min(b.length(), indexB + length));
        return compare(sa, sb, ignoreCase);
    }

    public static int compare(Object a, char b)
    {
        return compare(String.valueOf(a), String.valueOf(b));
    }

    public static int compareOrdinal(String a, String b)
    {
        // Same as compare, since String.compareTo already orders by UTF-16 code units.
        return compare(a, b);
    }

    // ---- search

    public static int indexOf(String s, char c)
    {
        return s.indexOf(c);
    }

    public static int indexOf(String s, char c, int start)
    {
        return s.indexOf(c, start);
    }

    public static int indexOf(String s, String value)
    {
        return s.indexOf(value);
    }

    public static int indexOf(String s, String value, int start)
    {
        return s.indexOf(value, start);
    }

    public static int indexOfChar(String s, char c)
    {
        return s.indexOf(c);
    }

    public static int indexOfString(String s, String value, short comparison)
    {
        // A case-insensitive search lowercases both strings with the root locale, so the result
        // does not depend on the default locale.
        return ignoresCase(comparison) ? s.toLowerCase(Locale.ROOT).indexOf(value.toLowerCase(Locale.ROOT)) : s.indexOf(value);
    }

    public static int indexOfAny(String s, char[] chars)
    {
        return indexOfAny(s, chars, 0);
    }

    public static int indexOfAny(String s, char[] chars, int start)
    {
        // Tests every char of chars at each position from start on, so the earliest position
        // matching any of them wins; an empty chars array, or a start at or past the end, gives
        // -1.
        for (int i = start; i < s.length(); i++)
        {
            for (char c : chars)
            {
                if (s.charAt(i) == c)
                {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int lastIndexOf(String s, char c)
    {
        return s.lastIndexOf(c);
    }

    public static int lastIndexOf(String s, char c, int start)
    {
        return s.lastIndexOf(c, start);
    }

    public static int lastIndexOf(String s, String value)
    {
        return s.lastIndexOf(value);
    }

    // ---- substrings (start and length, as in .NET)

    public static String substring(String s, int start)
    {
        return s.substring(start);
    }

    public static String substring(String s, int start, int length)
    {
        // .NET takes a length where Java takes an end index, so the end is start + length:
        // substring("abcdef", 2, 3) gives "cde".
        return s.substring(start, start + length);
    }

    public static String substring(char[] chars, int start, int length)
    {
        return new String(chars, start, length);
    }

    public static String substringFrom(String s, int start)
    {
        return s.substring(start);
    }

    public static String prefix(String s, int start, int length)
    {
        return substring(s, start, length);
    }

    public static String takeChars(String s, int start, int length)
    {
        return substring(s, start, length);
    }

    public static String remove(String s, int start)
    {
        // With only a start given, everything from start on is removed and the prefix is kept.
        return s.substring(0, start);
    }

    public static String remove(String s, int start, int count)
    {
        // Removes count chars beginning at start: remove("abcdef", 1, 2) gives "adef".
        return s.substring(0, start) + s.substring(start + count);
    }

    public static String removeRange(String s, int start, int count)
    {
        return remove(s, start, count);
    }

    public static String dropChars(String s, int start, int count)
    {
        return remove(s, start, count);
    }

    public static String insert(String s, int index, String value)
    {
        // Inserts value before position index; index may equal the length, which appends value.
        return s.substring(0, index) + value + s.substring(index);
    }

    /** Overwrites the text from index on with value, keeping the rest of s past its end. */
    public static String replaceFrom(String s, int index, String value)
    {
        // end is clamped to the length, so value may run past the end of s: replaceFrom("abcdef",
        // 2, "XY") gives "abXYef", and replaceFrom("abc", 2, "XYZ") gives "abXYZ".
        int end = Math.min(s.length(), index + value.length());
        return s.substring(0, index) + value + s.substring(end);
    }

    public static String replace(String s, String oldValue, String newValue)
    {
        // A null newValue becomes the empty string, so every occurrence of oldValue is removed.
        return s.replace(oldValue, newValue == null ? "" : newValue);
    }

    public static String replace(String s, char oldChar, char newChar)
    {
        return s.replace(oldChar, newChar);
    }

    public static String replaceAll(String s, String oldValue, String newValue)
    {
        return replace(s, oldValue, newValue);
    }

    // ---- trimming and padding

    public static String trim(String s)
    {
        return trim(s, null);
    }

    /** Trims the given characters, or white space when chars is null or empty. */
    public static String trim(String s, char[] chars)
    {
        // The start is trimmed before the end; for input that is all trimmable, trimStart already
        // returns the empty string and trimEnd leaves it that way.
        return trimEnd(trimStart(s, chars), chars);
    }

    public static String trimStart(String s, char[] chars)
    {
        int i = 0;
        // i stops at the first kept character, or at the length if there is none.
        while (i < s.length() && isTrimmed(s.charAt(i), chars))
        {
            i++;
        }
        return s.substring(i);
    }

    public static String trimEnd(String s, char[] chars)
    {
        int i = s.length();
        // Walks back from the end testing charAt(i - 1), so i ends as the exclusive end of the
        // kept text.
        while (i > 0 && isTrimmed(s.charAt(i - 1), chars))
        {
            i--;
        }
        return s.substring(0, i);
    }

    public static String stripAffixes(String s, String prefix, String suffix)
    {
        // The prefix is removed before the suffix is tested, and each is removed at most once, so
        // stripAffixes("[x]", "[", "]") gives "x".
        if (s.startsWith(prefix))
        {
            s = s.substring(prefix.length());
        }
        if (s.endsWith(suffix))
        {
            s = s.substring(0, s.length() - suffix.length());
        }
        return s;
    }

    private static boolean isTrimmed(char c, char[] chars)
    {
        if (chars == null || chars.length == 0)
        {
            // With no explicit characters, a char is trimmed if either isWhitespace or isSpaceChar
            // accepts it; this also covers the no-break space U+00A0, which isWhitespace alone
            // rejects.
            return Character.isWhitespace(c) || Character.isSpaceChar(c);
        }
        for (char t : chars)
        {
            if (t == c)
            {
                return true;
            }
        }
        return false;
    }

    public static String padLeft(String s, int width, char c)
    {
        // A string already at or beyond width is returned unchanged, never truncated; padLeft("7",
        // 3, '0') gives "007".
        return s.length() >= width ? s : repeat(c, width - s.length()) + s;
    }

    public static String padLeft(String s, int width)
    {
        return padLeft(s, width, ' ');
    }

    public static String pad(String s, int width, char c)
    {
        return padLeft(s, width, c);
    }

    public static String padRight(String s, int width, char c)
    {
        // Padding on the right gives left alignment; a string at or beyond width is returned
        // unchanged.
        return s.length() >= width ? s : s + repeat(c, width - s.length());
    }

    public static String padRight(String s, int width)
    {
        return padRight(s, width, ' ');
    }

    public static String padTo(String s, int width, char c)
    {
        return padRight(s, width, c);
    }

    // ---- case

    public static String toLower(String s)
    {
        // Uses the default locale, unlike toLowerInvariant and the culture overload, which use the
        // root locale.
        return s.toLowerCase();
    }

    public static String toLower(String s, Object culture)
    {
        // The culture argument is ignored; the root locale keeps the result the same whatever the
        // machine's locale is.
        return s.toLowerCase(Locale.ROOT);
    }

    public static String toLowerCase(String s)
    {
        return s.toLowerCase();
    }

    public static String toLowerInvariant(String s)
    {
        return s.toLowerCase(Locale.ROOT);
    }

    public static String toUpper(String s)
    {
        return s.toUpperCase();
    }

    public static String toUpperCase(String s)
    {
        return s.toUpperCase();
    }

    public static String foldCase(String s, Object culture)
    {
        // Upper-casing first folds characters whose upper form expands, so "Straße" becomes
        // "STRASSE" and then "strasse", the same key that "STRASSE" folds to.
        return s.toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT);
    }

    /** Case-folded form used as a key for case-insensitive maps and hashes. */
    public static String normalizeKey(String s, Object culture)
    {
        // A null key stays null, unlike normalizeCase, which turns null into the empty string.
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    public static String normalizeCase(String s)
    {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    /** The value switched over by a string switch; null becomes the empty string. */
    public static String toSwitchKey(String s)
    {
        // A Java switch on a null String throws NullPointerException, so null is mapped to the
        // empty string before the switch.
        return s == null ? "" : s;
    }

    public static String normalize(String s)
    {
        // NFC composes sequences such as "e" followed by a combining acute accent into the single
        // precomposed character.
        return java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFC);
    }

    // ---- splitting

    public static String[] split(String s)
    {
        // A null separator array means the string is split at white space.
        return split(s, (char[]) null);
    }

    public static String[] split(String s, char separator)
    {
        return split(s, new char[]{separator});
    }

    /** Splits at each of the separators, or at white space when there are none; keeps empty parts. */
    public static String[] split(String s, char... separators)
    {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // With no separators, a char splits the string when isWhitespace accepts it; otherwise
            // it splits when indexOfAny finds it among the separators.
            boolean sep = (separators == null || separators.length == 0) ? Character.isWhitespace(c) : indexOfAny(String.valueOf(c), separators) == 0;
            if (sep)
            {
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        // The tail after the last separator is always added, so empty parts survive: "a,,b" gives
        // {"a", "", "b"}, "a," gives {"a", ""}, and "" gives {""}.
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    /** Splits at the separators; options 1 (RemoveEmptyEntries) drops empty parts. */
    public static String[] split(String s, char[] separators, short options)
    {
        String[] parts = split(s, separators);
        // With bit 1 clear, every part is kept, the empty ones included.
        if ((options & 1) == 0)
        {
            return parts;
        }
        List<String> kept = new ArrayList<String>();
        for (String part : parts)
        {
            if (part.length() > 0)
            {
                kept.add(part);
            }
        }
        return kept.toArray(new String[0]);
    }

    public static String[] splitByChars(String s, char... separators)
    {
        return split(s, separators);
    }

    /** Splits at the separator strings; options 1 (RemoveEmptyEntries) drops empty parts. */
    public static String[] split(String s, String[] separators, int options)
    {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        int i = 0;
        // The loop runs up to and including i == length, so the last part is emitted by the same
        // branch as all the others.
        while (i <= s.length())
        {
            String found = null;
            // Separators are tried in array order and the first match wins, so in splitLines
            // "\r\n" matches as one break before "\r" is tried; empty separators are skipped,
            // since they would otherwise match at every position.
            for (String sep : separators)
            {
                if (sep.length() > 0 && s.startsWith(sep, i))
                {
                    found = sep;
                    break;
                }
            }
            // A part ends either at a separator or at the end of s; at the end, found is null and
            // the loop stops once the tail has been added.
            if (found != null || i == s.length())
            {
                String part = s.substring(start, i);
                if ((options & 1) == 0 || part.length() > 0)
                {
                    parts.add(part);
                }
                if (found == null)
                {
                    break;
                }
                // Skips the whole separator, so the next part starts right after it.
                i += found.length();
                start = i;
            }
            else
            {
                i++;
            }
        }
        return parts.toArray(new String[0]);
    }

    public static String[] splitLines(String s)
    {
        // "a\r\nb\nc" splits into {"a", "b", "c"}, and a trailing break yields a final empty part,
        // so "a\n" gives {"a", ""}.
        return split(s, new String[]{"\r\n", "\r", "\n"}, 0);
    }

    // ---- composite formatting

    /**
     * String.Format: format(format, args...) or format(provider, format, args...); the arguments
     * may also come as one Object[]. The provider does not change the output, which is invariant.
     */
    public static String format(Object formatOrProvider, Object... args)
    {
        String format;
        Object[] values = args;
        // A String first argument is the format, and args holds the values.
        if (formatOrProvider instanceof String)
        {
            format = (String) formatOrProvider;
        }
        else
        {
            // Any other first argument, null included, is taken as a provider: args[0] is then the
            // format and the rest are the values, and a single Object[] among them is unwrapped
            // into the value list.
            format = (String) args[0];
            values = java.util.Arrays.copyOfRange(args, 1, args.length);
            if (values.length == 1 && values[0] instanceof Object[])
            {
                values = (Object[]) values[0];
            }
        }
        if (format == null)
        {
            throw new ArgumentNullException("format");
        }
        StringBuilder sb = new StringBuilder();
        appendFormat(sb, format, values);
        return sb.toString();
    }

    private static void appendFormat(StringBuilder sb, String format, Object[] args)
    {
        int i = 0;
        int n = format.length();
        while (i < n)
        {
            char c = format.charAt(i);
            // Doubled braces are escapes: "{{" and "}}" each emit one literal brace and skip two
            // chars.
            if (c == '{' && i + 1 < n && format.charAt(i + 1) == '{')
            {
                sb.append('{');
                i += 2;
            }
            else if (c == '}' && i + 1 < n && format.charAt(i + 1) == '}')
            {
                sb.append('}');
                i += 2;
            }
            else if (c == '{')
            {
                // A placeholder runs to the first '}' after it; a '{' with no '}' after it is a
                // format error.
                int end = format.indexOf('}', i);
                if (end < 0)
                {
                    throw new FormatException("Input string was not in a correct format.");
                }
                String item = format.substring(i + 1, end);
                String spec = null;
                // The spec after ':' is split off before the alignment after ',', so "{0,5:X2}"
                // gives index 0, width 5 and spec "X2", and a comma inside a spec is never read as
                // alignment.
                int colon = item.indexOf(':');
                if (colon >= 0)
                {
                    spec = item.substring(colon + 1);
                    item = item.substring(0, colon);
                }
                int width = 0;
                int comma = item.indexOf(',');
                if (comma >= 0)
                {
                    width = Integer.parseInt(item.substring(comma + 1).trim());
                    item = item.substring(0, comma);
                }
                int index = Integer.parseInt(item.trim());
                // The index must name an existing argument; a null args array makes every
                // placeholder an error.
                if (args == null || index >= args.length)
                {
                    throw new FormatException("Index (zero based) must be greater than or equal to zero and less than the size of the argument list.");
                }
                String text = formatValue(args[index], spec);
                // A positive width right-aligns and a negative width left-aligns:
                // format("{0,5:X2}", 10) gives "   0A", and format("[{0,-4}]", 7) gives "[7   ]".
                if (width > 0)
                {
                    text = padLeft(text, width, ' ');
                }
                else if (width < 0)
                {
                    text = padRight(text, -width, ' ');
                }
                sb.append(text);
                i = end + 1;
            }
            else
            {
                // Any other char, a lone '}' included, is copied unchanged.
                sb.append(c);
                i++;
            }
        }
    }

    /** Formats one value under a standard numeric format (D, X, F, N, E, G, P) or a custom pattern. */
    private static String formatValue(Object value, String spec)
    {
        if (value == null)
        {
            return "";
        }
        // Without a spec, or for a value that is not a number, toString is used and any spec is
        // ignored; a Float or Double goes through the "G" branch instead, so 3.0 prints as "3"
        // rather than "3.0".
        if (spec == null || spec.length() == 0 || !(value instanceof Number))
        {
            if (value instanceof Float || value instanceof Double)
            {
                return formatValue(value, "G");
            }
            return value.toString();
        }
        Number number = (Number) value;
        char kind = spec.charAt(0);
        String digitsText = spec.substring(1);
        // A spec is standard when it is a letter followed by zero or more digits, such as "X2" or
        // "N"; anything else, such as "0.00" or "#,##0", is used as a DecimalFormat pattern with
        // root-locale symbols.
        boolean standard = Character.isLetter(kind) && (digitsText.length() == 0 || digitsText.matches("\\d+"));
        if (!standard)
        {
            return new DecimalFormat(spec, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(number);
        }
        // A spec with no precision digits gives -1, which each case reads as its own default.
        int digits = digitsText.length() == 0 ? -1 : Integer.parseInt(digitsText);
        // Integral means every Number except Float, Double and BigDecimal, so BigInteger and the
        // boxed integer types take the integer paths.
        boolean integral = !(number instanceof Float || number instanceof Double || number instanceof BigDecimal);
        switch (Character.toUpperCase(kind))
        {
            case 'D':
            {
                // The digits are padded without the sign, which is then restored: -5 with "D3"
                // gives "-005". With no precision, padLeft gets width -1 and leaves the text
                // unchanged.
                String text = String.valueOf(number.longValue());
                boolean negative = text.startsWith("-");
                String body = padLeft(negative ? text.substring(1) : text, digits, '0');
                return negative ? "-" + body : body;
            }
            case 'X':
            {
                long v = number.longValue();
                // The value is masked to its own type's width, so negatives print as the two's
                // complement of that width: (byte) -1 gives "FF" and Integer -1 gives "FFFFFFFF";
                // a Long is left as it is.
                if (number instanceof Byte)
                {
                    v &= 0xFF;
                }
                else if (number instanceof Short)
                {
                    v &= 0xFFFF;
                }
                else if (number instanceof Integer)
                {
                    v &= 0xFFFFFFFFL;
                }
                String text = Long.toHexString(v);
                // Only 'X' gives upper case; 'x' keeps the lower case of Long.toHexString, and the
                // precision pads with zeros, so 10 with "x4" gives "000a".
                text = kind == 'X' ? text.toUpperCase(Locale.ROOT) : text;
                return padLeft(text, digits, '0');
            }
            case 'F':
            case 'N':
            {
                BigDecimal d = integral ? new BigDecimal(number.longValue()) : new BigDecimal(number.doubleValue());
                // The default scale is 2, with half-up rounding: 3.14159 with "F" gives "3.14",
                // and 7 with "F1" gives "7.0".
                d = d.setScale(digits < 0 ? 2 : digits, java.math.RoundingMode.HALF_UP);
                if (Character.toUpperCase(kind) == 'N')
                {
                    // 'N' adds grouping, with the fraction digits fixed to the scale set above, so
                    // 1234.5 with "N" gives "1,234.50".
                    DecimalFormat f = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.ROOT));
                    f.setMinimumFractionDigits(d.scale());
                    f.setMaximumFractionDigits(d.scale());
                    return f.format(d);
                }
                // toPlainString avoids the exponent form that BigDecimal.toString can produce.
                return d.toPlainString();
            }
            case 'E':
            {
                // Java's %e writes a two-digit exponent, so the sign is kept and the exponent
                // digits are padded to three: 12.3456 with "E2" gives "1.23E+001", and with "e"
                // gives "1.234560e+001".
                String text = String.format(Locale.ROOT, "%." + (digits < 0 ? 6 : digits) + "e", number.doubleValue());
                int e = text.indexOf('e');
                String exp = text.substring(e + 2);
                return text.substring(0, e) + (kind == 'E' ? "E" : "e") + text.charAt(e + 1) + padLeft(exp, 3, '0');
            }
            case 'P':
            {
                // The value is multiplied by 100, rounded half-up to two decimals by default, and
                // followed by " %": 0.5 with "P" gives "50.00 %".
                BigDecimal d = new BigDecimal(number.doubleValue() * 100).setScale(digits < 0 ? 2 : digits, java.math.RoundingMode.HALF_UP);
                return d.toPlainString() + " %";
            }
            default:
            {
                if (integral)
                {
                    // 'G' and any other letters land here; integral values print in full, and a
                    // BigInteger uses its own toString because longValue would drop its high bits.
                    return number instanceof BigInteger ? number.toString() : String.valueOf(number.longValue());
                }
                double d = number.doubleValue();
                // A finite whole double below 1e15 in magnitude prints as an integer, so 2.0 gives
                // "2".
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
                {
                    return String.valueOf((long) d);
                }
                if (digits > 0)
                {
                    // A precision rounds to that many significant digits and drops trailing zeros:
                    // 3.14159 with "G3" gives "3.14", and 2.5001 with "G2" gives "2.5".
                    return new BigDecimal(d).round(new java.math.MathContext(digits)).stripTrailingZeros().toPlainString();
                }
                // A Float is printed at float precision, so 0.1f prints as "0.1" rather than the
                // text of its widened double value.
                return number instanceof Float ? Float.toString(number.floatValue()) : Double.toString(d);
            }
        }
    }
}
