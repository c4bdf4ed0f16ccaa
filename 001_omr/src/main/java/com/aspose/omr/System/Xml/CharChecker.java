/*
 * Groups small character scans used by the XML classes behind one shared instance, plus a static
 * test for digits.
 */
package com.aspose.omr.System.Xml;

/**
 * Character tests of the XML parts.
 */
final class CharChecker
{
    private static final CharChecker INSTANCE = new CharChecker();

    CharChecker()
    {
    }

    /**
     * The shared checker.
     */
    static CharChecker getInstance()
    {
        return INSTANCE;
    }

    /**
     * The position of the first character of s that XML does not allow, or -1.
     */
    int findInvalidChar(String s)
    {
        // Copies the string into a char array and scans all of it with XmlValidator.findInvalid.
        return XmlValidator.findInvalid(s.toCharArray(), 0, s.length());
    }

    /**
     * The position of the first character of s that is not XML whitespace, or -1.
     */
    int findNonWhitespace(String s)
    {
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Only space, tab, line feed and carriage return count as whitespace.
            if (c != ' ' && c != '\t' && c != '\n' && c != '\r')
                return i;
        }
        return -1;
    }

    /**
     * True when the count characters of s from start are all ASCII digits.
     */
    static boolean isDigits(String s, int start, int count)
    {
        // start + count must not pass the end of the string, or charAt throws. A count of 0 gives
        // true, and only '0' to '9' pass.
        for (int i = start; i < start + count; i++)
        {
            char c = s.charAt(i);
            if (c < '0' || c > '9')
                return false;
        }
        return true;
    }
}
