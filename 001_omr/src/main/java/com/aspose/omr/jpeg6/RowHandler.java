/*
 * Callback pair for passing blocks of rows, given as a buffer, offset, stride and row count.
 */
package com.aspose.omr.jpeg6;

public interface RowHandler {
    void handleRows(byte[] buffer, int offset, int stride, int rows);

    void provideRows(byte[] buffer, int offset, int stride, int rows);
}
