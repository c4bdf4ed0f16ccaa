/*
 * Static checks on names, name tokens and character data, each throwing on the first bad character
 * with a message that gives the character and its hex value. validateText and validateChars both
 * use findInvalid, which walks UTF-16 units and accepts a surrogate only as part of a pair; the
 * kind argument only picks the exception class.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.ArgumentException;

/**
 * Checks names and character data against the XML rules. The error kind argument is 0 for
 * ArgumentException, otherwise XmlException.
 */
final class XmlValidator
{
    private XmlValidator()
    {
    }

    private static RuntimeException error(String message, int kind)
    {
        return kind == 0 ? new ArgumentException(message) : new XmlException(message);
    }

    private static RuntimeException invalidCharError(String s, int index, int kind)
    {
        // CharDescriptor.describe supplies the message's two arguments, the character and its hex
        // value.
        return error(XmlResources.getString("'{0}', hexadecimal value {1}, is an invalid character.", CharDescriptor.describe(s, index)), kind);
    }

    /**
     * Uses kind 0, so the error is an ArgumentException.
     */
    static RuntimeException invalidCharError(String s, int index)
    {
        return invalidCharError(s, index, 0);
    }

    /**
     * Throws XmlException unless name is an XML name (a QName).
     */
    static void validateName(String name)
    {
        int[] colon = new int[1];
        int len = XmlChars.readNameChar(name, 0, colon);
        // The name is valid only when the scanned length covers the whole string; a length of 0
        // means the first character failed, which gets its own message.
        if (len != name.length())
        {
            throw new XmlException(XmlResources.getString(len == 0 ? "Name cannot begin with the '{0}' character, hexadecimal value {1}."
                    : "The '{0}' character, hexadecimal value {1}, cannot be included in a name.", CharDescriptor.describe(name, len)));
        }
    }

    /**
     * Throws unless name is an NMTOKEN: one or more name characters.
     */
    static void validateString(String name, int kind)
    {
        // Null and empty both fail with the same message.
        if (name == null || name.length() == 0)
            throw error("Invalid NmToken value ''.", kind);
        for (int i = 0; i < name.length(); i++)
        {
            if (!XmlChars.isNameChar(name.charAt(i)))
                throw error(XmlResources.getString("The '{0}' character, hexadecimal value {1}, cannot be included in a name.",
                        CharDescriptor.describe(name, i)), kind);
        }
    }

    static void validateText(String text, int kind)
    {
        int i = findInvalid(text.toCharArray(), 0, text.length());
        if (i >= 0)
            throw invalidCharError(text, i, kind);
    }

    static void validateChars(char[] buffer, int index, int count, int kind)
    {
        int i = findInvalid(buffer, index, count);
        if (i >= 0)
            throw invalidCharError(new String(buffer, index, count), i - index, kind);
    }

    /**
     * The position of the first character that XML does not allow (a lone surrogate included), or
     * -1.
     */
    static int findInvalid(char[] buffer, int index, int count)
    {
        for (int i = index; i < index + count; i++)
        {
            char c = buffer[i];
            // Allows tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to 0xFFFD; other control characters
            // and 0xFFFE and 0xFFFF fail.
            if (c == 0x9 || c == 0xA || c == 0xD || c >= 0x20 && c < 0xD800 || c >= 0xE000 && c <= 0xFFFD)
                continue;
            // A high surrogate passes only with a low one right after it inside the slice, and the
            // pair is then skipped as one; a lone low surrogate, or a high one at the end of the
            // slice, is returned as invalid.
            if (Character.isHighSurrogate(c) && i + 1 < index + count && Character.isLowSurrogate(buffer[i + 1]))
            {
                i++;
                continue;
            }
            return i;
        }
        return -1;
    }
}
