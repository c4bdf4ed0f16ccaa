/*
 * Validates an xml:lang value held in part of a char array, checking one subtag at a time.
 */
package com.aspose.omr.System.Xml;

/**
 * Checks of values against the forms XML requires.
 */
public final class XmlComplianceUtil {
    private XmlComplianceUtil() {
    }

    /**
     * True when the count characters from start form a language id as xml:lang takes it
     * (RFC 3066): subtags of 1 to 8 ASCII letters and digits, joined by '-', the first of
     * letters only.
     */
    public static boolean isValidLanguageId(char[] value, int start, int count) {
        int end = start + count;
        int i = start;
        boolean first = true;
        while (true) {
            int subtagStart = i;
            // Digits are allowed only after the first subtag: "en-US" and "x-123" pass, while
            // "123" fails.
            while (i < end && (isAsciiLetter(value[i]) || !first && value[i] >= '0' && value[i] <= '9'))
                i++;
            int length = i - subtagStart;
            // An empty subtag rejects the whole value, as with count 0, a trailing "-" or "--". A
            // subtag longer than 8 characters also rejects it.
            if (length < 1 || length > 8)
                return false;
            if (i == end)
                return true;
            if (value[i] != '-')
                return false;
            i++;
            first = false;
        }
    }

    private static boolean isAsciiLetter(char c) {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
    }
}
