/*
 * Converts a byte-backed image with four bytes per pixel into YCbCr output of three bytes per
 * pixel, using PixelBlockTransform. The image is configured as an RGBA 32-bit source and a YCbCr
 * target, and the whole image is converted as one rectangle.
 */
package com.aspose.omr.colorconvert;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.imaging4.PixelFormat;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class ByteTransformBlockConverter implements PixelConverter {

  @Override
  public byte[] convert(BufferedImage source) {
    int width = source.getWidth();
    int height = source.getHeight();
    byte[] srcData = ((DataBufferByte) source.getRaster().getDataBuffer()).getData();
    // The output size does not depend on the source layout; for example, a 10x2 image gives 60
    // bytes.
    byte[] dstData = new byte[width * height * 3];
    IntRectangle boundaries = new IntRectangle(0, 0, width, height);
    PixelFormat srcColorType = PixelFormat.getRgba32Bpp();
    PixelFormat dstColorType = PixelFormat.getYCbCr();
    PixelBlockTransform transform = new PixelBlockTransform();
    // The source stride is the RGBA format's channel count times the width, and the target stride
    // is the YCbCr channel count times the width.
    transform.init(
        width, height, srcColorType.getChannelCount() * width, null, srcColorType, boundaries, null,
        dstColorType, dstColorType.getChannelCount() * width, 0, null, null, 0, null);
    transform.convert(boundaries, srcData, 0, dstData, 0);
    return dstData;
  }

}
