/*
 * Converts an int-per-pixel image to YCbCr, three bytes per pixel, through PixelTransform. Each
 * int is split with the byte order reversed compared with the ARGB converter: bits 0 to 7 are
 * passed as red and bits 16 to 23 as blue.
 */
package com.aspose.omr.colorconvert;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.imaging4.PixelFormat;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class IntBgrTransformConverter implements PixelConverter {

  @Override
  public byte[] convert(BufferedImage source) {
    int width = source.getWidth();
    int height = source.getHeight();
    int[] srcData = ((DataBufferInt) source.getRaster().getDataBuffer()).getData();
    // Three output bytes per source int; for example, a 5x2 image gives 30 bytes.
    byte[] dstData = new byte[srcData.length * 3];
    IntRectangle boundaries = new IntRectangle(0, 0, width, height);
    PixelFormat srcColorType = PixelFormat.getRgb24Bpp();
    PixelFormat dstColorType = PixelFormat.getYCbCr();
    PixelTransform transform = new PixelTransform();
    transform.init(
        width, height, srcColorType.getChannelCount() * width, null, srcColorType, boundaries, null,
        dstColorType, dstColorType.getChannelCount() * width, 0, null, null, 0, null);

    // For example, the int 0x00112233 passes red 0x33, green 0x22 and blue 0x11 to transformPixel.
    for (int n = 0; n < srcData.length; n++) {
      int pixel = srcData[n];
      transform.transformPixel(
          (byte) ((pixel >> 0) & 255), (byte) ((pixel >> 8) & 255), (byte) ((pixel >> 16) & 255), dstData, n * 3);
    }

    return dstData;
  }

}
