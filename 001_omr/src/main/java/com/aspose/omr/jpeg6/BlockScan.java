/*
 * Writes one interleaved JPEG-LS scan. It wraps each component's plane in a row source and hands
 * all of the sources to the scan encoder. The encoder is driven row by row with one method when
 * the interleave mode is 2 (sample mode) and with the other method in every other case.
 */
package com.aspose.omr.jpeg6;

/**
 * The JPEG-LS coded data of all components in one interleaved scan (line or sample mode).
 */
public class BlockScan extends JpegSegment {
    private final byte[][] components;
    private final int[] startIndices;
    private final ScanParameters scanData;

    public BlockScan(byte[][] components, int[] startIndices, ScanParameters scanData) {
        this.components = components;
        this.startIndices = startIndices;
        this.scanData = scanData;
    }

    @Override
    public void writeTo(JpegDataWriter output) {
        RowHandler[] handlers = new RowHandler[this.components.length];
        for (int i = 0; i < handlers.length; i++) {
            // Each source gets its own plane, start index and entry from the limits array, so all
            // four arrays must have one entry per component.
            handlers[i] = createBlockSource(i, this.components[i], this.startIndices[i], this.scanData, this.scanData.getLimits()[i]);
        }

        JpegLsScanEncoder encoder = createEncoder(output, this.scanData, this.scanData.getRestartMarkers());
        if (this.scanData.getInterleaveMode() == 2) {
            encoder.decodeAllRowsAlt(handlers);
        } else {
            encoder.decodeAllRows(handlers);
        }
    }
}
