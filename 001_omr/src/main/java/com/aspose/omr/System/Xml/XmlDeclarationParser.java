/*
 * Splits the text inside an XML declaration into name="value" pairs and keeps version, encoding
 * and standalone, rejecting any other name or stray text.
 */
package com.aspose.omr.System.Xml;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the pseudo-attributes of an XML declaration's text.
 */
final class XmlDeclarationParser
{
    private static final Pattern PAIR = Pattern.compile("\\s*([A-Za-z]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");

    private XmlDeclarationParser()
    {
    }

    /**
     * Sets version[0], encoding[0] and standalone[0] to the values found in text, or null for
     * those that are absent; throws XmlException on other text.
     */
    static void parse(String text, String[] version, String[] encoding, String[] standalone)
    {
        version[0] = encoding[0] = standalone[0] = null;
        Matcher m = PAIR.matcher(text);
        int end = 0;
        // Each pair must start exactly where the previous one ended; a gap of other text ends the
        // loop and is caught by the check after it.
        while (m.find() && m.start() == end)
        {
            String value = m.group(2) != null ? m.group(2) : m.group(3);
            // Pairs may come in any order, and a repeated name keeps its last value; an unknown
            // name throws.
            if (m.group(1).equals("version"))
                version[0] = value;
            else if (m.group(1).equals("encoding"))
                encoding[0] = value;
            else if (m.group(1).equals("standalone"))
                standalone[0] = value;
            else
                throw new XmlException("Syntax for an XML declaration is invalid.");
            end = m.end();
        }
        if (text.substring(end).trim().length() != 0)
            throw new XmlException("Syntax for an XML declaration is invalid.");
    }
}
