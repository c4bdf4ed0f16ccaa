/*
 * Wraps a ColorConverter together with the channel count and plane stride of one decode, so each
 * call only has to name the planes and the rectangle.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.colorconvert2.ColorConverter;

/**
 * Turns the planar component samples of a decoded region into interleaved pixels of the target
 * format.
 */
class PixelStage
{
    private final ColorConverter converter;
    private final int channels;
    private final int planeStride;

    PixelStage(ColorConverter converter, int channels, int planeStride)
    {
        this.converter = converter;
        this.channels = channels;
        this.planeStride = planeStride;
    }

    /**
     * Converts the given rectangle of the planes, whose rows are planeStride samples long.
     */
    byte[] process(byte[][] planes, IntRectangle rect)
    {
        // One byte per channel of each pixel of the rectangle; 10 by 4 pixels with 3 channels give
        // 120 bytes. The converter reads the planes from offset 0 and writes the output from
        // offset 0.
        byte[] output = new byte[rect.getWidth() * rect.getHeight() * channels];
        converter.convertPlanarData(rect, planes, 0, output, 0, planeStride);
        return output;
    }
}
