/*
 * Packs the raw bytes handed to renderBytes into one int per pixel, four bytes at a time with the
 * first byte going to the highest bits. The packed array is forwarded, with the page, offset and
 * size, to the wrapped ScanlineWriter. The overload that takes extra colour settings always throws
 * NotSupportedException.
 */
package com.aspose.omr.imagewriter;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.ScanlineWriter;

class ArgbPixelSink implements ByteRenderer {
    private final ScanlineWriter sink;

    public ArgbPixelSink(ScanlineWriter sink) {
        this.sink = sink;
    }

    @Override
    public void renderBytes(Rectangle2 page, byte[] data, Point2 offset, Point2 size) {
        // A length that is not a multiple of four would leave a partial pixel, so it is rejected
        // before the result array is allocated.
        if (data.length % 4 != 0)
            throw new ArgumentException("Data must contain 4 bytes for each pixel.");

        int[] result;
        result = new int[data.length / 4];

        int index = 0;
        for (int idx = 0; idx < data.length; idx += 4) {
            // Masking with 0xFF stops bytes above 127 from sign-extending; for example, bytes
            // 0x80,0x10,0x20,0x30 pack to 0x80102030.
            result[index++] = (data[idx] & 0xFF) << 24 | (data[idx + 1] & 0xFF) << 16 | (data[idx + 2] & 0xFF) << 8 | (data[idx + 3] & 0xFF);
        }

        sink.writeScanline(page.copy(), result, offset.copy(), size.copy());
    }

    @Override
    public void renderBytes(Rectangle2 page, byte[] data, Point2 offset, Point2 size, ColorSettings extraColors) {
        throw new NotSupportedException();
    }
}
