/*
 * An ImageIO ImageWriter that encodes an IIOImage as JPEG into a ByteStream, which setOutput must
 * supply before write. write first converts the rendered image into a JpegImage, either reusing
 * one carried in WriterMetadata or building one from the pixels. It then opens a JpegOutput,
 * chooses the JpegOptions and applies a quality from the image's encoderParameters property.
 * Finally it hands everything to ImageWriteHelper.writeImage. The static sampling-factor tests at
 * the end also let ImageWriteHelper pick its pixel converter.
 */
package com.aspose.omr.imagewriter;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.tiff3.JpegOptions;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.icc.IccColorSpace;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.jpeg.JfifHeader;
import com.aspose.omr.jpeg.JpegImage;
import com.aspose.omr.jpeg.JpegOutput;
import com.aspose.omr.pixels.PixelConverter;
import com.aspose.omr.imaging.ImageStreams;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

@Deprecated
public class CodecImageWriter extends ImageWriter {
  /**
   * Compared with the string form of each encoder parameter's first element to find the quality
   * entry.
   */
  private final String encoderParamGuid = "1d5be4b5-fa4a-452d-9cdd-5db35105e7eb";
  /**
   * Set only through setOutput; write refuses to run while it is null.
   */
  private ByteStream output;

  public CodecImageWriter(ImageWriterSpi writerSpi) {
    super(writerSpi);
  }

  @Override
  public void setOutput(Object output) {
    // Anything other than a ByteStream, including null, is ignored until a ByteStream has been set
    // and throws afterwards, so a set output cannot be cleared.
    if ((output instanceof ByteStream)) {
      this.output = ((ByteStream) output);
    } else if (this.output != null) {
      throw new IllegalArgumentException("Illegal output type!");
    }
  }

  @Override
  public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
    return null;
  }

  @Override
  public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
    return new WriterMetadata(null);
  }

  /**
   * Stream and image metadata conversion are not supported, and both return null.
   */
  @Override
  public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
    return null;
  }

  @Override
  public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
    return null;
  }

  @Override
  public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {
    // Both checks run before any conversion or output, so a rejected call writes nothing.
    if (this.output == null) {
      throw new InvalidOperationException("output == null!");
    }

    if (image == null) {
      throw new IllegalArgumentException("image == null!");
    }

    // Conversion runs before the JpegOutput is created and begun.
    JpegImage jpegImage = convertImage(image);
    JpegOutput jpegOutput = new JpegOutput(this.output);
    try {
      jpegOutput.begin();

      JpegOptions jpegOptions = null;

      // Without pixel data on the image, default options are used. Otherwise the image's own
      // options object is reused and receives its preview and thumbnail as the chrominance and
      // luminance tables; for sampling factor 3, ImageWriteHelper later reads the chrominance
      // table as the ICC profile.
      if (jpegImage.getPixelData() == null) {
        jpegOptions = new JpegOptions();
      } else {
        jpegOptions = jpegImage.getPixelData();
        jpegOptions.setChrominanceTable(jpegImage.getPreview());
        jpegOptions.setLuminanceTable(jpegImage.getThumbnail());
      }

      // Because the options may be the image's own object, a quality found here also changes that
      // image's options.
      applyEncoderParameters(image.getRenderedImage(), jpegOptions);

      ImageWriteHelper.writeImage(jpegImage, jpegOutput.getStream(), jpegImage.getJfif(), jpegImage.getExifData(), jpegOptions);
    } finally {
      // dispose runs even when encoding throws.
      jpegOutput.dispose();
    }
  }

  /**
   * Builds the JpegImage to encode. With WriterMetadata, its JpegImage gets this image's pixels,
   * converted by toArgbPixels, over the full rectangle. Otherwise a new JpegImage is built from
   * PixelConverter.toPixels. In both cases the JFIF header is refreshed from the dpi properties.
   */
  private JpegImage convertImage(IIOImage image) {
    RenderedImage renderedImage = image.getRenderedImage();
    IIOMetadata metadata = image.getMetadata();
    int width = renderedImage.getWidth();
    int height = renderedImage.getHeight();
    JpegImage jpegImage = null;

    if ((metadata != null) && ((metadata instanceof WriterMetadata))) {
      jpegImage = ((WriterMetadata) metadata).getJpegImage();

      // The cast requires the rendered image to be a BufferedImage, and this holds in both
      // branches.
      int[] pixels = toArgbPixels((BufferedImage) renderedImage, jpegImage);
      jpegImage.setRegionPixels(new Rectangle2(0, 0, width, height), pixels);
    } else {
      int[] pixels = PixelConverter.toPixels((BufferedImage) renderedImage);
      jpegImage = new JpegImage(width, height, pixels);
    }

    jpegImage.setJfif(applyDpi(jpegImage, renderedImage));
    return jpegImage;
  }

  /**
   * Expects encoderParameters to be an array of arrays whose first element identifies the
   * parameter and whose second is an Integer. Each match sets the quality, so with several matches
   * the last one wins.
   */
  private void applyEncoderParameters(RenderedImage renderedImage, JpegOptions jpegOptions) {
    Object encoderParameterList = renderedImage.getProperty("encoderParameters");
    // When the property is undefined, the options keep their quality.
    if (!encoderParameterList.equals(BufferedImage.UndefinedProperty)) {
      for (Object encoderParam : (Object[]) encoderParameterList) {
        Object[] encoderParamArray = (Object[]) encoderParam;
        if (encoderParamArray[0].toString().equals(encoderParamGuid))
          jpegOptions.setQuality(((Integer) encoderParamArray[1]).intValue());
      }
    }
  }

  /**
   * Reuses the image's JFIF header or starts a new one. dpiX and dpiY are read as Float and
   * narrowed to short; for example, 300.7 becomes a density of 300.
   */
  private JfifHeader applyDpi(JpegImage jpegImage, RenderedImage renderedImage) {
    JfifHeader jfif = jpegImage.getJfif();
    if (jfif == null) {
      jfif = new JfifHeader();
    }
    Object dpiXProperty = renderedImage.getProperty("dpiX");
    Object dpiYProperty = renderedImage.getProperty("dpiY");
    if (dpiXProperty != BufferedImage.UndefinedProperty) {
      jfif.setXDensity(((Float) dpiXProperty).shortValue());
    }
    if (dpiYProperty != BufferedImage.UndefinedProperty) {
      jfif.setYDensity(((Float) dpiYProperty).shortValue());
    }
    if ((dpiXProperty != BufferedImage.UndefinedProperty) || (dpiYProperty != BufferedImage.UndefinedProperty)) {
      // Units value 1 means JFIF densities are in dots per inch. When neither property is defined,
      // the header's units stay as they were.
      jfif.setUnits((byte) 1);
    }
    return jfif;
  }

  /**
   * Chooses a path by the image options' sampling factor, only when CMYK is enabled. Factor 2
   * packs inverted bytes directly, factor 3 converts inverted bytes through IccColorSpace, and
   * anything else falls back to PixelConverter.toPixels. The first two paths read a byte raster
   * with four bytes per pixel.
   */
  private int[] toArgbPixels(BufferedImage img, JpegImage jpegImage) {
    int width = img.getWidth();
    int height = img.getHeight();

    if (usesInvertedArgb(jpegImage)) {
      int[] argbPixels = new int[width * height];
      byte[] cmykPixels = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();

      int ptr1 = 0;
      int ptr2 = 0;

      // packs the four inverted source bytes of each pixel into one int
      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          // Each byte is inverted; for example, a stored 0x20 becomes 0xDF. The four values fill
          // the int from the top byte down, in source order.
          int c = 255 - (cmykPixels[(ptr1++)] & 0xFF);
          int m = 255 - (cmykPixels[(ptr1++)] & 0xFF);
          int yy = 255 - (cmykPixels[(ptr1++)] & 0xFF);
          int k = 255 - (cmykPixels[(ptr1++)] & 0xFF);

          argbPixels[(ptr2++)] = (c << 24 | m << 16 | yy << 8 | k);
        }
      }
      return argbPixels;
    } else if (usesCmykDecode(jpegImage)) {
      IccColorSpace cs = new IccColorSpace();

      int[] argbPixels = new int[width * height];
      byte[] cmykPixels = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();

      int ptr1 = 0;
      int ptr2 = 0;

      byte[] dest = new byte[4];
      byte[] source = new byte[4];
      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          // The inverted bytes are passed to IccColorSpace, and its four output bytes become the
          // packed pixel.
          source[0] = (byte) (255 - (cmykPixels[(ptr1++)] & 0xFF));
          source[1] = (byte) (255 - (cmykPixels[(ptr1++)] & 0xFF));
          source[2] = (byte) (255 - (cmykPixels[(ptr1++)] & 0xFF));
          source[3] = (byte) (255 - (cmykPixels[(ptr1++)] & 0xFF));

          cs.convert(source, 0, dest, 0);

          // Each byte is masked before shifting so that a negative byte does not fill the higher
          // bits with ones.
          argbPixels[(ptr2++)] = ((dest[0] & 0xFF) << 24 | (dest[1] & 0xFF) << 16 | (dest[2] & 0xFF) << 8 | dest[3] & 0xFF);

          // After each pixel the sampling factor becomes 2, so afterwards usesInvertedArgb matches
          // this image and ImageWriteHelper sees factor 2. For an image with no pixels it stays 3.
          jpegImage.getPixelData().setSamplingFactor(2);
        }
      }

      return argbPixels;
    }

    return PixelConverter.toPixels(img);
  }

  /**
   * Both tests read the image's options without a null check, so the image must carry pixel data
   * whenever CMYK is enabled.
   */
  protected static boolean usesInvertedArgb(JpegImage image) {
    return (ImageStreams.isCmykEnabled()) && (image.getPixelData().getSamplingFactor() == 2);
  }

  protected static boolean usesCmykDecode(JpegImage image) {
    return (ImageStreams.isCmykEnabled()) && (image.getPixelData().getSamplingFactor() == 3);
  }
}
