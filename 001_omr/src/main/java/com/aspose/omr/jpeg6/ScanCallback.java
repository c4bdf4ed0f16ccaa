/*
 * Callback contract for scan decoding: it takes row handlers, receives and emits rows per
 * component, then is finished.
 */
package com.aspose.omr.jpeg6;

public interface ScanCallback {
    void setHandlers(RowHandler[] handlers);

    void processRows(int componentIndex, byte[] scanLines, int height, int offsetTarget, int offsetStride);

    void emitRows(int componentIndex, byte[] dst, int srcHeight, int outRow, int outRows);

    void finish();
}
