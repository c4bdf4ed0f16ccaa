/*
 * A JpegWriter that renders a region through PassthroughPixelSink. render builds ResizeSettings
 * with the stored PixelFormat as the processor and calls draw. draw passes the region to a
 * PageImageWriter along with this writer's source and image and the extra BufferedImage.
 */
package com.aspose.omr.imagewriter;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.imaging.ResizeSettings;
import com.aspose.omr.jpeg.JpegWriter;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.imagewriter2.PageImageWriter;

import java.awt.image.BufferedImage;

class ColorSpaceRenderer extends JpegWriter {
  private final PixelFormat colorSpace;
  private final BufferedImage image;

  /**
   * Takes its source and image from an existing JpegWriter, so it draws the same content with its
   * own color space and BufferedImage.
   */
  public ColorSpaceRenderer(JpegWriter source, PixelFormat colorSpace, BufferedImage image) {
    super(source.getSource());
    setImage(source.getImage());
    this.colorSpace = colorSpace;
    this.image = image;
  }

  @Override
  public void render(Rectangle2 rect, ScanlineWriter scanlineWriter) {
    // The sink is the only difference from BufferedRenderer, which uses ArgbPixelSink for the same
    // flow.
    PassthroughPixelSink sink = new PassthroughPixelSink(scanlineWriter);
    ResizeSettings resize = new ResizeSettings();
    resize.setProcessor(this.colorSpace);
    this.draw(rect.getBounds(), resize, sink);
  }

  @Override
  public void draw(Rectangle2 rect, ResizeSettings resize, ByteRenderer renderer) {
    // A new PageImageWriter is built on each call, so no drawing state is kept between regions.
    PageImageWriter pageImageWriter = new PageImageWriter(this.getSource(), renderer, resize, this.getImage(), image);
    pageImageWriter.visit(rect.getBounds());
  }
}
