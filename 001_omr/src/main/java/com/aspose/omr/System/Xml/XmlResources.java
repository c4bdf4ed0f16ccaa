/*
 * Formats exception messages with MessageFormat, doubling each quote first so apostrophes stay
 * literal: "can't {0}" with "x" gives "can't x". Without arguments the text is returned untouched.
 */
package com.aspose.omr.System.Xml;

import java.text.MessageFormat;

/**
 * Builds the messages of the XML exceptions.
 */
public final class XmlResources
{
    private XmlResources()
    {
    }

    /**
     * message with {0}, {1}... replaced by args; a single quote stays a quote.
     */
    public static String getString(String message, Object... args)
    {
        return args.length == 0 ? message : MessageFormat.format(message.replace("'", "''"), args);
    }
}
