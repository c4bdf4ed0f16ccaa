/*
 * Adds a one-pixel entry point to BgrToYcbcr. From one red, green and blue triple it writes three
 * YCbCr bytes starting at index n.
 */
package com.aspose.omr.colorconvert;

import com.aspose.omr.colorconvert2.BgrToYcbcr;

class PixelTransform extends BgrToYcbcr {

  public void transformPixel(byte r, byte g, byte b, byte[] dstData, int n) {
    // Each byte is masked to 0 to 255 before indexing, so a negative Java byte still selects its
    // entry inside its 256-wide segment.
    dstData[n] = (byte) ((lookupTable[0 + (r & 255)]
            + lookupTable[256 + (g & 255)]
            + lookupTable[512 + (b & 255)]) >> 16);
    dstData[n + 1] = (byte) ((lookupTable[768 + (r & 255)]
            + lookupTable[1024 + (g & 255)]
            + lookupTable[1280 + (b & 255)]) >> 16);
    dstData[n + 2] = (byte) ((lookupTable[1280 + (r & 255)]
            + lookupTable[1536 + (g & 255)]
            + lookupTable[1792 + (b & 255)]) >> 16);
  }

}
