/*
 * Splits interleaved pixel samples into separate per-component planes.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.bitmap.IntRectangle;

/**
 * Splits interleaved samples into one plane per component.
 */
public final class ComponentSplitter {
    private ComponentSplitter() {
    }

    /**
     * Splits the rectangle's pixels, read from offset in rows of rect width, into planes of
     * whole-byte samples ((bit depth + 7) / 8 bytes each).
     */
    public static byte[][] split(byte[] source, int offset, ScanParameters parameters, IntRectangle rect) {
        int count = parameters.getComponentCount();
        // Bit depths are rounded up to whole bytes. For example, 8 bits give 1 byte and 12 bits
        // give 2.
        int sampleBytes = (parameters.getBitDepth() + 7) / 8;
        int pixels = rect.getWidth() * rect.getHeight();
        byte[][] planes = new byte[count][pixels * sampleBytes];
        for (int p = 0; p < pixels; p++) {
            for (int c = 0; c < count; c++) {
                // Pixel p, component c, lies at offset + (p * count + c) * sampleBytes. For
                // example, with 3 components and 2-byte samples, pixel 1's second component starts
                // at offset + 8.
                System.arraycopy(source, offset + (p * count + c) * sampleBytes, planes[c], p * sampleBytes, sampleBytes);
            }
        }
        return planes;
    }
}
