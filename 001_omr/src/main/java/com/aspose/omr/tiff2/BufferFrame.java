/*
 * Abstract FrameBase subclass whose implementations decode a requested rectangle into a
 * caller-supplied int buffer, passing pixels through a FrameProcessor.
 */
package com.aspose.omr.tiff2;

import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.FrameProcessor;
import com.aspose.omr.tiff3.TiffOptions;

public abstract class BufferFrame extends FrameBase {
  protected BufferFrame(TiffOptions options, int width, int height) {
    super(options, width, height);
  }

  public abstract void decodeRegion(int[] buffer, Rectangle2 region,
      FrameProcessor pixelPacker);
}
