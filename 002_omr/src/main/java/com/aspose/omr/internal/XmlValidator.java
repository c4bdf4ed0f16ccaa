/*
 * Enforces the XML 1.0 rules on names and text, and parses the xs:byte and xs:hexBinary lexical
 * forms. Each method stands alone and reports bad input by throwing: XmlParseException for names
 * and text, FormatException for values.
 */
package com.aspose.omr.internal;

/**
 * Checks names and text against the rules of XML 1.0.
 */
public final class XmlValidator {
    private XmlValidator() {
    }

    /**
     * Accepts ':', '_', any letter, and any character from U+00C0 up except U+00D7, U+00F7, white
     * space, digits, U+FFFE and U+FFFF.
     */
    private static boolean isNameStart(char c) {
        return c == ':' || c == '_' || Character.isLetter(c) || c >= '\u00C0' && c != '\u00D7' && c != '\u00F7'
                && !Character.isWhitespace(c) && c < '\uFFFE' && !Character.isDigit(c);
    }

    /**
     * Throws XmlParseException when name is not a valid XML name.
     */
    public static void checkName(String name) {
        // Null and empty names get the same message.
        if (name == null || name.length() == 0) {
            throw new XmlParseException("The empty string '' is not a valid name.");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Only the first character uses the start rule; later ones also accept digits, '-',
            // '.' and U+00B7, so "a-1" passes and "1a" fails on '1'.
            boolean valid = i == 0 ? isNameStart(c)
                    : isNameStart(c) || Character.isDigit(c) || c == '-' || c == '.' || c == '\u00B7';
            if (!valid) {
                throw new XmlParseException("The '" + c + "' character cannot be included in a name: " + name);
            }
        }
    }

    /**
     * Throws XmlParseException when text holds a character XML does not allow.
     */
    public static void verifyCharacters(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Tab, LF and CR are the only controls below 0x20 allowed; U+0001 gives "'1',
            // hexadecimal value 0x1, is an invalid character."
            if (c < 0x20 && c != '\t' && c != '\n' && c != '\r' || c == '\uFFFE' || c == '\uFFFF') {
                throw new XmlParseException("'" + (int) c + "', hexadecimal value 0x" + Integer.toHexString(c)
                        + ", is an invalid character.");
            }
        }
    }

    /**
     * The xs:byte value of text: an optional sign and decimal digits, -128 to 127.
     */
    public static byte parseByte(String text) {
        try {
            // A leading '+' is dropped before parsing; "200" is out of range and ends as
            // FormatException, with the parse error kept as its cause.
            return Byte.parseByte(text.startsWith("+") ? text.substring(1) : text);
        } catch (NumberFormatException e) {
            throw new FormatException("The string '" + text + "' is not a valid Byte value.", e);
        }
    }

    /**
     * The bytes of an xs:hexBinary text: two hex digits a byte.
     */
    public static byte[] parseHexBinary(String text) {
        // Odd lengths fail before any digit is read; an empty text gives an empty array.
        if (text.length() % 2 != 0) {
            throw new FormatException("The string '" + text + "' is not a valid hexBinary value.");
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(text.charAt(2 * i), 16);
            int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new FormatException("The string '" + text + "' is not a valid hexBinary value.");
            }
            // Character.digit takes either case, so "0F" and "0f" both give 15, and "FF" gives
            // 255, stored as the byte -1.
            bytes[i] = (byte) (high << 4 | low);
        }
        return bytes;
    }
}
