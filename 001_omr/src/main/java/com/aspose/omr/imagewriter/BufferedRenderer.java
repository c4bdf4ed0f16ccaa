/*
 * A JpegWriter that renders a region through ArgbPixelSink. render builds ResizeSettings with the
 * stored PixelFormat as the processor and calls draw. draw hands the region to a PageImageWriter
 * together with this writer's source and image and the extra BufferedImage.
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

class BufferedRenderer extends JpegWriter {
  private final BufferedImage image;
  private PixelFormat colorSpace;

  /**
   * Takes its source and image from the given JpegWriter, so it draws the same content while using
   * its own color space and BufferedImage.
   */
  public BufferedRenderer(JpegWriter source, PixelFormat colorSpace, BufferedImage image) {
    super(source.getSource());
    setImage(source.getImage());
    this.colorSpace = colorSpace;
    this.image = image;
  }

  @Override
  public void render(Rectangle2 rect, ScanlineWriter scanlineWriter) {
    ArgbPixelSink sink = new ArgbPixelSink(scanlineWriter);
    ResizeSettings resize = new ResizeSettings();
    resize.setProcessor(this.colorSpace);
    // render goes through this object's own draw, so any override of draw also applies to render.
    this.draw(rect.getBounds(), resize, sink);
  }

  @Override
  public void draw(Rectangle2 rect, ResizeSettings resize, ByteRenderer renderer) {
    PageImageWriter pageImageWriter = new PageImageWriter(this.getSource(), renderer, resize, this.getImage(), image);
    pageImageWriter.visit(rect.getBounds());
  }
}
