/*
 * Builds its message once, in the constructor, from a pattern, optional arguments and an optional
 * line position, then passes it with the cause to ComparerException.
 */
package com.aspose.omr.schema2;

import java.text.MessageFormat;

/**
 * An error found in a schema or while validating against one. The message has {0}, {1}...
 * replaced by the message arguments and ends with the line and position when they are known.
 */
public class BaseSchemaException extends com.aspose.omr.System.ComparerException {

    public BaseSchemaException(String message) {
        // Null arguments mean the message is used as written.
        this(message, (String[]) null, null, null, 0, 0, null);
    }

    public BaseSchemaException(String message, String arg) {
        this(message, new String[]{arg}, null, null, 0, 0, null);
    }

    public BaseSchemaException(String message, Throwable innerException, int lineNumber, int linePosition) {
        this(message, (String[]) null, innerException, null, lineNumber, linePosition, null);
    }

    public BaseSchemaException(String message, String[] args, Throwable innerException, String sourceUri, int lineNumber,
            int linePosition, Object sourceSchemaObject) {
        // The message is fully formatted before the superclass sees it.
        super(format(message, args, lineNumber, linePosition), innerException);
    }

    private static String format(String message, String[] args, int lineNumber, int linePosition) {
        String text = message == null ? "" : message;
        if (args != null && args.length > 0) {
            // Apostrophes are doubled so that MessageFormat keeps them literal instead of treating
            // them as quotes. For example, "can't read {0}" with "x" gives "can't read x".
            text = MessageFormat.format(text.replace("'", "''"), (Object[]) args);
        }
        return lineNumber > 0 ? text + " Line " + lineNumber + ", position " + linePosition + "." : text;
    }
}
