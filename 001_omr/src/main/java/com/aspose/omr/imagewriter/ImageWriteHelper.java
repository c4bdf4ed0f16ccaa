/*
 * Writes a complete JPEG stream for a raster image, in order: the start-of-image marker, an
 * optional JFIF header, the EXIF segment and then marker segments that depend on the sampling
 * factor. Factor 3 adds ICC profile segments and an Adobe marker with transform 2, and factor 4
 * adds an Adobe marker with transform 0. After these come the encoded data and the end-of-image
 * marker. A JpegEncoder writing through a BitWriter is wrapped in a JpegSinkWriter. Pixels reach
 * that writer either by the image drawing itself or by reading its region through a converter
 * chosen with CodecImageWriter's CMYK tests.
 */
package com.aspose.omr.imagewriter;

import com.aspose.omr.streams.LocaleKey;
import com.aspose.omr.tiff3.JpegOptions;
import com.aspose.omr.exif.TiffDirectory;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging.IccProfiles;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.RasterImage2;
import com.aspose.omr.imaging.ResizeSettings;
import com.aspose.omr.imaging.ValueReplacer;
import com.aspose.omr.jpeg.AdobeMarker;
import com.aspose.omr.jpeg.IccProfile;
import com.aspose.omr.jpeg.ImageWriter2;
import com.aspose.omr.jpeg.JfifHeader;
import com.aspose.omr.jpeg.JpegImage;
import com.aspose.omr.jpeg.JpegOutput;
import com.aspose.omr.jpeg.JpegSinkWriter;
import com.aspose.omr.jpeg4.JpegEncoder;
import com.aspose.omr.jpeg6.BitWriter;
import com.aspose.omr.jpeg6.JpegDataWriter;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.tiff2.Rational;

@Deprecated
class ImageWriteHelper {
  public static void writeImage(RasterImage2 image, ByteStream output, JfifHeader jfif, TiffDirectory exif, JpegOptions pixelData) {
    JpegOutput jpegOutput = new JpegOutput(output);
    JpegImage.writeStartOfImage(jpegOutput);

    // A resolution in the options goes to EXIF when there is one, with unit 2 meaning inches.
    // Otherwise it goes into the JFIF densities, and a header is created if needed, so a
    // resolution always produces some resolution record.
    if (pixelData.getResolution() != null) {
      if (exif != null) {
        exif.setXResolution(new Rational(TypeUtil.toScaledInt(Double.valueOf(pixelData.getResolution().getHorizontal()), 14), 1L));
        exif.setYResolution(new Rational(TypeUtil.toScaledInt(Double.valueOf(pixelData.getResolution().getVertical()), 14), 1L));
        exif.setResolutionUnit(2);
      } else {
        if (jfif == null) {
          jfif = new JfifHeader();
        }
        jfif.setXDensity(TypeUtil.toScaledShort(Double.valueOf(pixelData.getResolution().getHorizontal()), 14));
        jfif.setYDensity(TypeUtil.toScaledShort(Double.valueOf(pixelData.getResolution().getVertical()), 14));
      }
    }

    // With no resolution and no header passed in, no JFIF segment is written.
    if (jfif != null) {
      JfifHeader.writeJfif(jfif, jpegOutput);
    }

    JpegImage.writeExifSegment(jpegOutput, exif);

    if (pixelData.getSamplingFactor() == 3) {
      // The ICC profile is the options' chrominance table when set, otherwise the SWOP profile.
      // After writing, it is stored back as the chrominance table wrapped in a LocaleKey.
      ByteStream profile = pixelData.getChrominanceTable() != null ? pixelData.getChrominanceTable().getSourceStream() : IccProfiles.getSwopProfile().getSourceStream();
      IccProfile.writeIccSegments(profile, output);

      AdobeMarker marker = new AdobeMarker();
      marker.setVersion(100);
      marker.setFlags0(0);
      marker.setFlags1(0);
      // In the Adobe segment, transform 2 marks the data as YCCK, and transform 0 below marks data
      // with no color transform.
      marker.setTransform((byte) 2);

      AdobeMarker.write(output, marker);

      pixelData.setChrominanceTable(new LocaleKey(profile));
      // An sRGB profile fills the luminance table only when none is already set.
      if (pixelData.getLuminanceTable() == null) {
        pixelData.setLuminanceTable(IccProfiles.getSrgbProfile());
      }
    }

    if (pixelData.getSamplingFactor() == 4) {
      AdobeMarker marker = new AdobeMarker();

      marker.setVersion(100);
      marker.setFlags0(0);
      marker.setFlags1(0);
      marker.setTransform((byte) 0);
      AdobeMarker.write(output, marker);
    }

    ResizeSettings resize = new ResizeSettings();
    // One color type, derived from the sampling factor, is shared by the encoder, the sink writer
    // and the resize settings so that they agree on channel layout.
    PixelFormat colorType = JpegImage.toColorType(pixelData.getSamplingFactor());
    JpegEncoder encoder = new JpegEncoder(image.getImage().getBounds(), pixelData, new BitWriter(new JpegDataWriter(output)), colorType);
    JpegSinkWriter writer = new JpegSinkWriter(jpegOutput, pixelData, image, colorType, encoder);
    resize.setProcessor(colorType);

    ImageWriter2 imageWriter = null;
    // The casts require the image to be a JpegImage. With CMYK enabled, factor 2 converts through
    // a CMYK ArgbToByteConverter and factor 3 through a YCCK one; otherwise ImageWriter2.create
    // picks a writer from the options.
    if (CodecImageWriter.usesInvertedArgb((JpegImage) image))
      imageWriter = new ArgbToByteConverter(writer, PixelFormat.cmyk());
    else if (CodecImageWriter.usesCmykDecode((JpegImage) image))
      imageWriter = new ArgbToByteConverter(writer, PixelFormat.ycck());
    else {
      imageWriter = ImageWriter2.create(writer, pixelData);
    }
    // A ready image with a factor other than 3 draws itself straight into the sink writer. Its bit
    // depth goes to setWidth and its width times the component count to setHeight; for example, a
    // width of 100 with 3 components gives 300.
    if ((image.isReady()) && (pixelData.getSamplingFactor() != 3)) {
      resize.setOutput((ColorTable) null);
      resize.setFilter(image.getColorProfile());
      resize.setWidth(image.getBitsPerPixel());
      resize.setOptions(image.getPalette());
      resize.setHeight(image.getWidth() * resize.getProcessor().getComponentCount());
      image.draw(image.getImage().getBounds(), resize, writer);
    } else if (image.hasTransparentColor()) {
      ValueReplacer replacer = new ValueReplacer(image.getTransparentColor(), image.getBackgroundColor(), imageWriter);
      image.readRegionWith(image.getImage().getBounds(), replacer);
    } else {
      image.readRegionWith(image.getImage().getBounds(), imageWriter);
    }

    // The end marker is written after every path.
    JpegImage.writeEndOfImage(jpegOutput);
  }
}
