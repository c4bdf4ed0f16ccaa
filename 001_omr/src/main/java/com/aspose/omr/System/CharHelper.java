/*
 * Provides the .NET Char members over java.lang.Character without state; most are one-line
 * delegations, and the half-dozen string methods are aliases that all return a one-char string.
 * The overloads taking a culture ignore it and behave like the plain ones. getUnicodeCategory
 * turns Character.getType into a .NET category through a fixed table, and getCategory forwards to
 * it.
 */
package com.aspose.omr.System;

/**
 * The static members of .NET's System.Char over java.lang.Character.
 */
public final class CharHelper
{
    /** .NET UnicodeCategory of each java.lang.Character.getType value. */
    private static final int[] UNICODE_CATEGORY =
    {
        29, 0, 1, 2, 3, 4, 5, 7, 6, 8, 9, 10, 11, 12, 13, 14, 15, 29, 17, 16, 19, 20, 21, 18, 24, 25, 26, 27, 28, 22, 23
    };

    private CharHelper()
    {
    }

    public static String toString(char c)
    {
        return String.valueOf(c);
    }

    public static String asString(char c)
    {
        return String.valueOf(c);
    }

    public static String charToString(char c)
    {
        return String.valueOf(c);
    }

    public static String toText(char c)
    {
        return String.valueOf(c);
    }

    public static String charOf(char c)
    {
        return String.valueOf(c);
    }

    public static String asChar(char c)
    {
        return String.valueOf(c);
    }

    /** Char.GetHashCode: the code unit in both halves. */
    public static int getHashCode(char c)
    {
        // char is unsigned 16-bit, so the two copies never overlap: 'A' (0x41) gives 0x00410041.
        return c | (c << 16);
    }

    public static boolean isDigit(char c)
    {
        // Character.isDigit accepts every Unicode decimal digit, not only ASCII 0 to 9.
        return Character.isDigit(c);
    }

    public static boolean isLetter(char c)
    {
        return Character.isLetter(c);
    }

    public static boolean isLetterOrDigit(char c)
    {
        return Character.isLetterOrDigit(c);
    }

    public static boolean isUpper(char c)
    {
        return Character.isUpperCase(c);
    }

    public static boolean isUpperCase(char c)
    {
        return Character.isUpperCase(c);
    }

    public static boolean isLower(char c)
    {
        return Character.isLowerCase(c);
    }

    public static boolean isSeparator(char c)
    {
        int type = Character.getType(c);
        // Only space, line and paragraph separators count, so a tab, which is a control character,
        // is not a separator.
        return type == Character.SPACE_SEPARATOR || type == Character.LINE_SEPARATOR || type == Character.PARAGRAPH_SEPARATOR;
    }

    public static boolean isSurrogate(char c)
    {
        return Character.isSurrogate(c);
    }

    public static boolean isHighSurrogate(char c)
    {
        return Character.isHighSurrogate(c);
    }

    public static boolean isSurrogatePair(char high, char low)
    {
        return Character.isSurrogatePair(high, low);
    }

    public static char toUpper(char c)
    {
        // Character.toUpperCase maps one char to one char, so a letter whose upper case needs two
        // chars comes back unchanged.
        return Character.toUpperCase(c);
    }

    public static char toUpper(char c, Object culture)
    {
        return Character.toUpperCase(c);
    }

    public static char toLower(char c)
    {
        return Character.toLowerCase(c);
    }

    public static char toLower(char c, Object culture)
    {
        return Character.toLowerCase(c);
    }

    /** The .NET UnicodeCategory value of the character. */
    public static int getUnicodeCategory(char c)
    {
        return UNICODE_CATEGORY[Character.getType(c)];
    }

    public static int getCategory(char c)
    {
        return getUnicodeCategory(c);
    }
}
