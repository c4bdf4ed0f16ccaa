/*
 * Measures how far an XML name runs in a string, using the name character ranges of XML.
 * findInvalidNCNameChar gives the length of a colon-free name. readNameChar builds on it to accept
 * one optional prefix and colon, and it reports the colon's position through an array slot.
 */
package com.aspose.omr.System.Xml;

/**
 * Scans XML names (Namespaces in XML: NCName and QName).
 */
final class XmlChars
{
    private XmlChars()
    {
    }

    static boolean isNameStartChar(char c)
    {
        // The colon is not among the start characters, so a scan stops at it.
        return c == '_' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c >= 0xC0 && c <= 0xD6 || c >= 0xD8 && c <= 0xF6
                || c >= 0xF8 && c <= 0x2FF || c >= 0x370 && c <= 0x37D || c >= 0x37F && c <= 0x1FFF || c >= 0x200C && c <= 0x200D
                || c >= 0x2070 && c <= 0x218F || c >= 0x2C00 && c <= 0x2FEF || c >= 0x3001 && c <= 0xD7FF
                || c >= 0xF900 && c <= 0xFDCF || c >= 0xFDF0 && c <= 0xFFFD;
    }

    static boolean isNameChar(char c)
    {
        return isNameStartChar(c) || c == '-' || c == '.' || c >= '0' && c <= '9' || c == 0xB7 || c >= 0x300 && c <= 0x36F
                || c >= 0x203F && c <= 0x2040;
    }

    /**
     * The length of the NCName that starts at offset: the position of its first invalid character,
     * less offset.
     */
    static int findInvalidNCNameChar(String s, int offset)
    {
        int i = offset;
        // A first character that cannot start a name yields 0; for "ab-1 c" at offset 0 the scan
        // stops at the space and returns 4.
        if (i < s.length() && isNameStartChar(s.charAt(i)))
        {
            i++;
            while (i < s.length() && isNameChar(s.charAt(i)))
                i++;
        }
        return i - offset;
    }

    /**
     * The length of the QName (prefix:local or local) that starts at offset; colon[0] gets the
     * colon's position, or -1.
     */
    static int readNameChar(String s, int offset, int[] colon)
    {
        colon[0] = -1;
        int len = findInvalidNCNameChar(s, offset);
        // For "p:loc x" at 0 the prefix is 1 long and the local part 3, so 5 is returned and
        // colon[0] is 1; for "p: x" the local part is empty, so only 1 is returned and the colon
        // is left out.
        if (len != 0 && offset + len < s.length() && s.charAt(offset + len) == ':')
        {
            int local = findInvalidNCNameChar(s, offset + len + 1);
            if (local != 0)
            {
                colon[0] = offset + len;
                len += local + 1;
            }
        }
        return len;
    }
}
