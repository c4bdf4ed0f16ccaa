/*
 * Carries an XML error with an optional line and position. Every constructor funnels into the
 * four-argument one, which appends the location to the message only when lineNumber is positive.
 */
package com.aspose.omr.System.Xml;

import java.text.MessageFormat;

/**
 * Thrown when XML is not well formed or cannot be processed; the line and position are 0 when
 * not known.
 */
public class XmlException extends RuntimeException
{
    private final int lineNumber;
    private final int linePosition;

    public XmlException(String message)
    {
        this(message, null, 0, 0);
    }

    /**
     * The message is format with {0} replaced by arg.
     */
    public XmlException(String format, String arg)
    {
        // Single quotes are doubled first because MessageFormat treats a quote as the start of
        // literal text; for example, format "can't read {0}" would otherwise leave {0} unreplaced.
        this(MessageFormat.format(format.replace("'", "''"), arg), null, 0, 0);
    }

    public XmlException(String message, Throwable cause)
    {
        this(message, cause, 0, 0);
    }

    public XmlException(String message, Throwable cause, int lineNumber, int linePosition)
    {
        super(lineNumber > 0 ? message + " Line " + lineNumber + ", position " + linePosition + "." : message, cause);
        this.lineNumber = lineNumber;
        this.linePosition = linePosition;
    }

    public int getLineNumber()
    {
        return lineNumber;
    }

    public int getLinePosition()
    {
        return linePosition;
    }
}
