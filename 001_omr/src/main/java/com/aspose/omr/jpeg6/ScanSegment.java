/*
 * Encodes one component's stored samples into a scan when the segment is written out. writeTo
 * makes a fresh encoder for the output on every call, using the scan's restart markers. It drives
 * that encoder over a block source that reads data from startIndex, bounded by this component's
 * entry in the scan's limits.
 */
package com.aspose.omr.jpeg6;

/**
 * The JPEG-LS coded data of one component (a non-interleaved scan).
 */
public class ScanSegment extends JpegSegment {
    private final int componentIndex;
    private final byte[] data;
    private final int startIndex;
    private final ScanParameters scanData;

    public ScanSegment(int componentIndex, byte[] data, int startIndex, ScanParameters scanData) {
        this.componentIndex = componentIndex;
        this.data = data;
        this.startIndex = startIndex;
        this.scanData = scanData;
    }

    @Override
    public void writeTo(JpegDataWriter output) {
        JpegLsScanEncoder encoder = createEncoder(output, this.scanData, this.scanData.getRestartMarkers());
        encoder.decodeBand(this.componentIndex, createBlockSource(this.componentIndex, this.data, this.startIndex, this.scanData, this.scanData.getLimits()[this.componentIndex]));
    }
}
