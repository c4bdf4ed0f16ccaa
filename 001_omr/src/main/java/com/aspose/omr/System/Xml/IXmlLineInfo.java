package com.aspose.omr.System.Xml;

/**
 * Where in its text the current node of a reader stands.
 */
public interface IXmlLineInfo {
    /**
     * True when the line number and position can be had.
     */
    boolean hasLineInfo();

    /**
     * The line number, from 1; 0 when unknown.
     */
    int getLineNumber();

    /**
     * The position in the line, from 1; 0 when unknown.
     */
    int getLinePosition();
}
