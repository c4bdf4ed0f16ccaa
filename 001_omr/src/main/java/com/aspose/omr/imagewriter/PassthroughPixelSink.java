/*
 * Forwards only the page, offset and size of each renderBytes call to the wrapped ScanlineWriter
 * and always passes null pixel data. The overload that takes colour settings throws
 * NotSupportedException.
 */
package com.aspose.omr.imagewriter;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.ScanlineWriter;

class PassthroughPixelSink implements ByteRenderer {
    private final ScanlineWriter sink;

    public PassthroughPixelSink(ScanlineWriter sink) {
        this.sink = sink;
    }

    @Override
    public void renderBytes(Rectangle2 page, byte[] data, Point2 offset, Point2 size) {
        // The data argument is never read, whatever its length or content.
        sink.writeScanline(page.copy(), null, offset.copy(), size.copy());
    }

    @Override
    public void renderBytes(Rectangle2 page, byte[] data, Point2 offset, Point2 size, ColorSettings extraColors) {
        throw new NotSupportedException();
    }
}
