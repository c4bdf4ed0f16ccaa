/*
 * Unpacks an int-per-pixel image into three bytes per pixel in red, green, blue order, and drops
 * bits 24 to 31.
 */
package com.aspose.omr.colorconvert;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class IntArgbConverter implements PixelConverter {

  @Override
  public byte[] convert(BufferedImage source) {
    int[] srcData = ((DataBufferInt) source.getRaster().getDataBuffer()).getData();
    byte[] dstData = new byte[srcData.length * 3];

    for (int n = 0; n < srcData.length; n++) {
      int pixel = srcData[n];
      // For example, the pixel 0xFF336699 yields the bytes 0x33, 0x66 and 0x99 at positions 3n to
      // 3n+2.
      byte r = (byte) ((pixel >> 16) & 255);
      byte g = (byte) ((pixel >> 8) & 255);
      byte b = (byte) ((pixel >> 0) & 255);
      dstData[n*3] = r;
      dstData[n*3 + 1] = g;
      dstData[n*3 + 2] = b;
    }

    return dstData;
  }

}
