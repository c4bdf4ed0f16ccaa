/*
 * Writes YCbCr output from four-byte source pixels using the base class's lookup table. Each
 * output byte is the sum of three table entries, one per source byte, shifted right by 16 bits, so
 * the table holds fixed-point values with 16 fractional bits.
 */
package com.aspose.omr.colorconvert;

import com.aspose.omr.colorconvert2.YcbcrConverterBase;

class PixelBlockTransform extends YcbcrConverterBase {
  /**
   * Walks height rows of width pixels. Each source row starts srcLineSize bytes after the previous
   * one, and each target row starts tgtStride bytes after the previous one.
   */
  @Override
  protected void convertRow(byte[] source, int srcIndex, int srcStride, int width, int height, byte[] target, int tgtIndex, int tgtStride) {
    for (int y = 0; y < height; y++) {
      int srcp = srcIndex + srcLineSize * y;
      int dstp = tgtIndex + y * tgtStride;
      for (int x = 0; x < width; x++) {
        // four source bytes per pixel; the last three are used as the color channels in reverse order
        byte b0 = source[srcp++];
        byte b1 = source[srcp++];
        byte b2 = source[srcp++];
        byte b3 = source[srcp++];
        // The table is split into 256-entry segments, one entry per byte value. The first output
        // byte sums the segments at 0, 256 and 512, applied to b3, b2 and b1; b0 is read only to
        // advance the pointer.
        target[dstp++] = (byte) ((lookupTable[0 + (b3 & 255)]
            + lookupTable[256 + (b2 & 255)]
            + lookupTable[512 + (b1 & 255)]) >> 16);
        target[dstp++] = (byte) ((lookupTable[768 + (b3 & 255)]
            + lookupTable[1024 + (b2 & 255)]
            + lookupTable[1280 + (b1 & 255)]) >> 16);
        // The third output byte uses the segments at 1280, 1536 and 1792.
        target[dstp++] = (byte) ((lookupTable[1280 + (b3 & 255)]
            + lookupTable[1536 + (b2 & 255)]
            + lookupTable[1792 + (b1 & 255)]) >> 16);
      }
    }
  }

}
