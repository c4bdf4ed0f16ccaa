package com.aspose.omr.internal;

/**
 * Checks names and text against the rules of XML 1.0.
 */
public final class XmlValidator {
    private XmlValidator() {
    }

    private static boolean isNameStart(char c) {
        return c == ':' || c == '_' || Character.isLetter(c) || c >= '\u00C0' && c != '\u00D7' && c != '\u00F7'
                && !Character.isWhitespace(c) && c < '\uFFFE' && !Character.isDigit(c);
    }

    /**
     * Throws XmlParseException when name is not a valid XML name.
     */
    public static void checkName(String name) {
        if (name == null || name.length() == 0) {
            throw new XmlParseException("The empty string '' is not a valid name.");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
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
            if (c < 0x20 && c != '\t' && c != '\n' && c != '\r' || c == '\uFFFE' || c == '\uFFFF') {
                throw new XmlParseException("'" + (int) c + "', hexadecimal value 0x" + Integer.toHexString(c)
                        + ", is an invalid character.");
            }
        }
    }
}
