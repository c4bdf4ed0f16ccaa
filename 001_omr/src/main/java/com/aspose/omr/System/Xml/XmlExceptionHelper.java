/*
 * Builds the XmlException for a bad surrogate pair, showing both chars in hex; for example, high
 * 0xD800 with low 0x41 reports (0xD800, 0x41).
 */
package com.aspose.omr.System.Xml;

/**
 * The exceptions the XML writers throw for characters they cannot write.
 */
final class XmlExceptionHelper {
    private XmlExceptionHelper() {
    }

    static XmlException invalidSurrogatePair(char high, char low) {
        return new XmlException(String.format("The surrogate pair (0x%X, 0x%X) is invalid. A high surrogate character (0xD800 - 0xDBFF) must always be paired with a low surrogate character (0xDC00 - 0xDFFF).", (int) high, (int) low));
    }
}
