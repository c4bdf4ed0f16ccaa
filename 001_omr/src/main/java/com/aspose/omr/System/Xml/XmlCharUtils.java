/*
 * Turns a UTF-16 surrogate pair into one code point for the XML writers; callers pass the low half
 * before the high half.
 */
package com.aspose.omr.System.Xml;

/**
 * Character helpers of the XML writers.
 */
final class XmlCharUtils {
    private XmlCharUtils() {
    }

    /**
     * The code point of a surrogate pair, given low half first.
     */
    static int combineSurrogateChar(int lowChar, int highChar) {
        return Character.toCodePoint((char) highChar, (char) lowChar);
    }
}
