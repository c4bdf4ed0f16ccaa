/*
 * Int codes for an XmlWriter's states; the private constructor means only the constants are used.
 */
package com.aspose.omr.System.Xml;

/**
 * The states of an XmlWriter.
 */
public final class WriteState
{
    public static final int START = 0;
    public static final int PROLOG = 1;
    public static final int ELEMENT = 2;
    public static final int ATTRIBUTE = 3;
    public static final int CONTENT = 4;
    public static final int CLOSED = 5;
    public static final int ERROR = 6;

    private WriteState()
    {
    }
}
