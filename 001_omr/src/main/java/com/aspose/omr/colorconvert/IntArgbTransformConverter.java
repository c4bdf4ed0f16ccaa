/*
 * Converts an int-per-pixel image to YCbCr, three bytes per pixel. Each int is split into red
 * (bits 16 to 23), green (bits 8 to 15) and blue (bits 0 to 7), and the three values are passed
 * one pixel at a time to PixelTransform, which is initialised once before the loop.
 */
package com.aspose.omr.colorconvert;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.imaging4.PixelFormat;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class IntArgbTransformConverter implements PixelConverter {

  @Override
  public byte[] convert(BufferedImage source) {
    int width = source.getWidth();
    int height = source.getHeight();
    int[] srcData = ((DataBufferInt) source.getRaster().getDataBuffer()).getData();
    // Three output bytes per source int; for example, a 4x3 image gives 36 bytes.
    byte[] dstData = new byte[srcData.length * 3];
    IntRectangle boundaries = new IntRectangle(0, 0, width, height);
    PixelFormat srcColorType = PixelFormat.getRgb24Bpp();
    PixelFormat dstColorType = PixelFormat.getYCbCr();
    PixelTransform transform = new PixelTransform();
    transform.init(
        width, height, srcColorType.getChannelCount() * width, null, srcColorType, boundaries, null,
        dstColorType, dstColorType.getChannelCount() * width, 0, null, null, 0, null);

    // Source int n writes output bytes 3n to 3n+2. Bits 24 to 31 are not used.
    for (int n = 0; n < srcData.length; n++) {
      int pixel = srcData[n];
      transform.transformPixel(
          (byte) ((pixel >> 16) & 255), (byte) ((pixel >> 8) & 255), (byte) ((pixel >> 0) & 255), dstData, n * 3);
    }

    return dstData;
  }

}
