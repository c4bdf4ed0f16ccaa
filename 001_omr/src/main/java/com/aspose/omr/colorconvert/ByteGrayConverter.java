/*
 * Turns a one-channel byte image into row-major gray bytes, one for each pixel. Gray images keep
 * their sample as is; otherwise each sample goes through the color model and is reduced to
 * luminance.
 */
package com.aspose.omr.colorconvert;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;

/**
 * Byte-backed one-channel image (gray, or indexed with byte data) converted to one gray sample a
 * pixel; palette entries are turned into their luminance.
 */
class ByteGrayConverter implements PixelConverter {

  @Override
  public byte[] convert(BufferedImage source) {
    int width = source.getWidth();
    int height = source.getHeight();
    Raster raster = source.getRaster();
    // Only TYPE_BYTE_GRAY counts as gray; every other type goes through the color model.
    boolean gray = source.getType() == BufferedImage.TYPE_BYTE_GRAY;
    // One byte per pixel in row-major order, so pixel (x, y) lands at y * width + x.
    byte[] dstData = new byte[width * height];
    int i = 0;
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        int sample = raster.getSample(x, y, 0);
        if (!gray) {
          int rgb = source.getColorModel().getRGB(sample);
          // Uses the weights 0.299, 0.587 and 0.114 in thousandths, and adding 500 before dividing
          // rounds to nearest. Pure red 255 gives (76245 + 500) / 1000 = 76.
          sample = (299 * ((rgb >> 16) & 0xff) + 587 * ((rgb >> 8) & 0xff) + 114 * (rgb & 0xff) + 500) / 1000;
        }
        // Levels above 127 are stored as negative bytes; readers must mask with 0xff.
        dstData[i++] = (byte) sample;
      }
    }
    return dstData;
  }

}
