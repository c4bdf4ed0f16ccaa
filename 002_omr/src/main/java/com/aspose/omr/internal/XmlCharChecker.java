/*
 * Holds a static white-space test over strings; the class cannot be instantiated.
 */
package com.aspose.omr.internal;

/**
 * Checks text against the character classes of XML.
 */
final class XmlCharChecker {
    private XmlCharChecker() {
    }

    /**
     * True when every char of text is XML white space (space, tab, line feed, carriage return).
     */
    static boolean isWhitespace(String text) {
        // An empty string yields true, because the loop never runs.
        for (int i = 0; i < text.length(); i++) {
            if (!CharUtil.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
