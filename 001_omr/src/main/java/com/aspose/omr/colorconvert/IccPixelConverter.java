/*
 * Converts an image to CMYK bytes with Java's color management. It parses the CMYK profile into an
 * ICC color space and builds a 4-band byte image in that space. ColorConvertOp then fills it from
 * the source, and the filled bytes are returned.
 */
package com.aspose.omr.colorconvert;

import com.aspose.omr.imaging4.ColorProfiles;
import com.aspose.omr.imaging4.PositionedStream;

import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Converts an image of any type to C, M, Y, K bytes through the built-in CMYK ICC profile.
 */
public class IccPixelConverter implements PixelConverter {

  @Override
  public byte[] convert(BufferedImage source) {
    PositionedStream profile = ColorProfiles.getCmykProfile().getStream();
    // The profile is read and parsed again on every call; ICC_Profile.getInstance throws
    // IllegalArgumentException when the bytes are not a valid profile.
    ICC_ColorSpace cmyk = new ICC_ColorSpace(ICC_Profile.getInstance(profile.readBytesAt(0L, profile.getLength())));
    // Interleaved with 4 bands, the result holds C, M, Y, K for each pixel in row-major order,
    // width * height * 4 bytes in all.
    WritableRaster target = Raster.createInterleavedRaster(DataBufferByte.TYPE_BYTE, source.getWidth(), source.getHeight(), 4, null);
    BufferedImage cmykImage = new BufferedImage(new java.awt.image.ComponentColorModel(cmyk, false, false,
        java.awt.Transparency.OPAQUE, DataBufferByte.TYPE_BYTE), target, false, null);
    // With no rendering hints, the op converts from the source's color space to the target's CMYK
    // space, writing straight into target.
    new ColorConvertOp(null).filter(source, cmykImage);
    // The raster's own backing array is returned rather than a copy, and nothing else keeps the
    // raster.
    return ((DataBufferByte) target.getDataBuffer()).getData();
  }

}
