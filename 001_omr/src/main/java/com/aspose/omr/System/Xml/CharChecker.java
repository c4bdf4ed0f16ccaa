package com.aspose.omr.System.Xml;

/**
 * Character tests of the XML parts.
 */
final class CharChecker
{
    private CharChecker()
    {
    }

    /**
     * True when the count characters of s from start are all ASCII digits.
     */
    static boolean isDigits(String s, int start, int count)
    {
        for (int i = start; i < start + count; i++)
        {
            char c = s.charAt(i);
            if (c < '0' || c > '9')
                return false;
        }
        return true;
    }
}
