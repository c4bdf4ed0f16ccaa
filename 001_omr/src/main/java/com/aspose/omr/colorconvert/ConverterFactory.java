/*
 * Picks a PixelConverter from the color type in the JPEG parameters and the BufferedImage type
 * code. It returns null when no converter fits that combination and throws when the color type is
 * unknown.
 */
package com.aspose.omr.colorconvert;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.codec.JpegParams;
import com.aspose.omr.imaging.ImageStreams;

import java.awt.image.BufferedImage;

public class ConverterFactory {

  public static PixelConverter create(BufferedImage source, JpegParams params) {
    switch (params.getColorType()) {
      case 0:
        // Type 10 is BufferedImage.TYPE_BYTE_GRAY. Type 13, TYPE_BYTE_INDEXED, is accepted only
        // when its data buffer holds bytes, since DataBuffer.TYPE_BYTE is 0.
        if (source.getType() == 10) {
          return new ByteGrayConverter();
        } else if (source.getType() == 13 && source.getRaster().getDataBuffer().getDataType() == 0) {
          return new ByteGrayConverter();
        }
        return null;
      case 1:
        // Types 1 and 2 are TYPE_INT_RGB and TYPE_INT_ARGB, 4 is TYPE_INT_BGR, 5 is TYPE_3BYTE_BGR
        // and 6 is TYPE_4BYTE_ABGR. Each type matches the raster layout its converter reads.
        if (source.getType() == 1 || source.getType() == 2) {
          return new IntArgbTransformConverter();
        } else if (source.getType() == 4) {
          return new IntBgrTransformConverter();
        } else if (source.getType() == 5) {
          return new ByteBgrTransformConverter();
        } else if (source.getType() == 6) {
          return new ByteTransformBlockConverter();
        }
        return null;
      case 2:
      case 3:
        // Color types 2 and 3 ignore the image type and depend only on whether CMYK is enabled in
        // ImageStreams.
        return !ImageStreams.isCmykEnabled() ? null : new IccPixelConverter();
      case 4:
        if (source.getType() == 5) {
          return new BgrSwapConverter();
        } else if (source.getType() == 1) {
          return new IntArgbConverter();
        }
        return null;
      default:
        // Any color type other than 0 to 4 throws, instead of returning null.
        throw new ArgumentOutOfRangeException("dstColorType");
    }
  }

}
