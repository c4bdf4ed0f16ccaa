package com.aspose.omr.xmp;

/**
 * Extends the base exception class for indicating critical XMP parse
 * errors.
 */
public class XmpParseException extends XmpBaseException {
    /**
     * Line and column stay 0 when a constructor without position arguments is used. Callers cannot
     * tell that from a real position 0.
     */
    private int line;
    private int column;

    /**
     * a {@link XmpParseException} constructor with a message
     */
    public XmpParseException(String message) {
        super(message);
    }

    /**
     * a {@link XmpParseException} constructor with a message and cause of
     * exception
     */
    public XmpParseException(String message, RuntimeException t) {
        super(message, t);
    }

    /**
     * @param message The exception message
     * @param cause   The exception cause
     * @param line    The line in which the exception occurred
     * @param column  The column in which the exception occurred
     */
    public XmpParseException(String message, RuntimeException cause, int line, int column) {
        // The position setters are private, so line and column are fixed once construction
        // finishes. Neither can be changed later.
        super(message, cause);
        setLine(line);
        setColumn(column);
    }

    /**
     * @param message The exception message
     * @param line    The line in which the exception occurred
     * @param column  The column in which the exception occurred
     */
    public XmpParseException(String message, int line, int column) {
        // Same as the cause-taking form, but getCause stays unset. Only the message and the
        // position are recorded.
        super(message);
        setLine(line);
        setColumn(column);
    }

    /**
     * Accessor to get the exceptions line number
     *
     * @return The current exceptions line number
     */
    public final int getLine() {
        return line;
    }

    /**
     * Accessor to set the exceptions line number
     *
     * @param value The value to set
     */
    private void setLine(int value) {
        line = value;
    }

    /**
     * Accessor to get the exception column number
     *
     * @return The current exceptions column number
     */
    public final int getColumn() {
        return column;
    }

    /**
     * Accessor to set the exceptions column number
     *
     * @param value The value to set
     */
    private void setColumn(int value) {
        column = value;
    }
}
