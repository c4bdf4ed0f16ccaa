/*
 * Copies the pixel bytes of a byte-backed image into a new array of the same length. In every
 * three-byte group the first and third bytes are swapped, so the channel order of each pixel is
 * reversed.
 */
package com.aspose.omr.colorconvert;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

class BgrSwapConverter implements PixelConverter {

  @Override
  public byte[] convert(BufferedImage source) {
    byte[] srcData = ((DataBufferByte)(source.getRaster().getDataBuffer())).getData();
    byte[] dstData = new byte[srcData.length];
    // Steps one pixel, three bytes, at a time, so the buffer length must be a multiple of three.
    for( int n = 0; n < srcData.length; n += 3 )
    {
      byte blue = srcData[n];
      byte green = srcData[n + 1];
      byte red = srcData[n + 2];
      dstData[n] = red;
      dstData[n + 1] = green;
      dstData[n + 2] = blue;
    }

    return dstData;
  }
}
