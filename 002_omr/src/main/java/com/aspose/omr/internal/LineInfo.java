/*
 * Three queries that a reader answers about where its current node lies in the source text.
 */
package com.aspose.omr.internal;

/**
 * A reader that can tell where in the text its current node stands.
 */
interface LineInfo {
    /**
     * The 1-based line, or 0 when not known.
     */
    int getLineNumber();

    /**
     * The 1-based position within the line, or 0 when not known.
     */
    int getLinePosition();

    boolean hasLineInfo();
}
