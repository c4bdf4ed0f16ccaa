/*
 * Converts a byte-backed image into a new byte array of the same length. The whole image is passed
 * as one rectangle to a BgrToYcbcr transform. The transform is set up with an RGB 24-bit source
 * format and a YCbCr target format, and each row stride is the format's channel count times the
 * width.
 */
package com.aspose.omr.colorconvert;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.colorconvert2.BgrToYcbcr;
import com.aspose.omr.imaging4.PixelFormat;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

class ByteBgrTransformConverter implements PixelConverter {

  @Override
  public byte[] convert(BufferedImage source) {
    int width = source.getWidth();
    int height = source.getHeight();
    byte[] srcData = ((DataBufferByte) source.getRaster().getDataBuffer()).getData();
    // The output is sized like the input, so it holds exactly three bytes per pixel only when the
    // source is packed at three bytes per pixel.
    byte[] dstData = new byte[srcData.length];
    IntRectangle boundaries = new IntRectangle(0, 0, width, height);
    PixelFormat srcColorType = PixelFormat.getRgb24Bpp();
    PixelFormat dstColorType = PixelFormat.getYCbCr();
    BgrToYcbcr transform = new BgrToYcbcr();
    // init configures the transform before convert runs over the full-image rectangle, with zero
    // offsets into both arrays.
    transform.init(
        width, height, srcColorType.getChannelCount() * width, null, srcColorType, boundaries, null,
        dstColorType, dstColorType.getChannelCount() * width, 0, null, null, 0, null);
    transform.convert(boundaries, srcData, 0, dstData, 0);
    return dstData;
  }

}
