/*
 * Int codes for a writer's line-break modes; the private constructor means only the constants are
 * ever used.
 */
package com.aspose.omr.System.Xml;

/**
 * How a writer treats line breaks in text (XmlWriterSettings.getNewLineHandling).
 */
public final class NewLineHandling
{
    /** Line breaks are written as the settings' new-line characters. */
    public static final int REPLACE = 0;
    /** Line breaks are written as character references. */
    public static final int ENTITIZE = 1;
    /** Line breaks are written unchanged. */
    public static final int NONE = 2;

    private NewLineHandling()
    {
    }
}
