/*
 * Queues segments in call order and writes them all in writeAll; nothing reaches the stream before
 * that call. Each scan adds, in order, an optional LSE parameter segment, an SOS header and the
 * scan data segment.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.collections5.ObjectList;

public class JpegStreamWriter {
    private final JpegDataWriter stream;
    private final ObjectList<JpegSegment> segments;
    /**
     * Counts the scans added. Its new value becomes the first component id in each scan header, so
     * ids start at 1.
     */
    private int scanCount;

    public JpegStreamWriter(JpegDataWriter writer) {
        this.stream = writer;
        this.segments = new ObjectList<JpegSegment>();
    }

    public final void writeAll() {
        for (int i = 0; i < this.segments.size(); i++) {
            this.segments.getItem(i).writeTo(this.stream);
        }
    }

    public final void addSegment(JpegSegment segment) {
        this.segments.addItem(segment);
    }

    public final void addScan(int index, byte[] data, int startIndex, ScanParameters scanData) {
        if (scanData.getRestartMarkers() != null) {
            addSegment(MarkerSegment.createExtension(scanData.getRestartMarkers()));
        }

        this.scanCount++;
        // Mode 0 puts one component in each scan. Other modes list all components in one header,
        // for example ids 1, 2 and 3 in the first scan.
        int numComponents = (scanData.getInterleaveMode() == 0) ? 1 : scanData.getComponentCount();
        addSegment(MarkerSegment.createScanHeader(this.scanCount, numComponents, scanData.getNearLimit(), scanData.getInterleaveMode()));
        addSegment(new ScanSegment(index, data, startIndex, scanData));
    }

    public final void addBlockScan(byte[][] coefficients, int[] iccProfile, ScanParameters scanData) {
        if (scanData.getRestartMarkers() != null) {
            addSegment(MarkerSegment.createExtension(scanData.getRestartMarkers()));
        }
        this.scanCount++;
        int numComponents = (scanData.getInterleaveMode() == 0) ? 1 : scanData.getComponentCount();
        addSegment(MarkerSegment.createScanHeader(this.scanCount, numComponents, scanData.getNearLimit(), scanData.getInterleaveMode()));
        addSegment(new BlockScan(coefficients, iccProfile, scanData));
    }
}
