/*
 * Formats one character of a string for error messages, as its text plus its hexadecimal code.
 */
package com.aspose.omr.System.Xml;

/**
 * Describes a character of a string for an error message.
 */
final class CharDescriptor
{
    private CharDescriptor()
    {
    }

    /**
     * The character at index (with its low surrogate, when it starts a pair) and its hexadecimal
     * value, as the two arguments of the message.
     */
    static Object[] describe(String s, int index)
    {
        // An index at or past the end gives an empty character and "0x0" instead of throwing.
        if (index >= s.length())
            return new Object[] { "", "0x0" };
        char c = s.charAt(index);
        if (Character.isHighSurrogate(c) && index + 1 < s.length() && Character.isLowSurrogate(s.charAt(index + 1)))
            return new Object[] { s.substring(index, index + 2), "0x" + Integer.toHexString(s.codePointAt(index)).toUpperCase() };
        // Uses at least two hex digits, so 'A' gives "0x41" and a lone surrogate gives its own
        // code.
        return new Object[] { String.valueOf(c), "0x" + String.format("%02X", (int) c) };
    }
}
