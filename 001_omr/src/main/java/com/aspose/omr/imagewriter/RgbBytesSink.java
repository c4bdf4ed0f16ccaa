/*
 * Adapts byte pixel data to a ScanlineWriter. Each three-byte group is packed into an int pixel
 * with alpha 255, and the region is forwarded with copies of the start and end points. The
 * overload that takes ColorSettings is not supported.
 */
package com.aspose.omr.imagewriter;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.ScanlineWriter;

class RgbBytesSink implements ByteRenderer {
  private final ScanlineWriter scanlineWriter;

  public RgbBytesSink(ScanlineWriter scanlineWriter) {
    this.scanlineWriter = scanlineWriter;
  }

  @Override
  public void renderBytes(Rectangle2 rect, byte[] data, Point2 startPoint, Point2 endPoint) {
    // Rejects the data before any output when its length is not a multiple of three.
    if (data.length % 3 != 0)
      throw new ArgumentException("Data must contain 3 bytes for each pixel.");
    int[] resize3 = new int[data.length / 3];
    int n = 0;
    for (int i = 0; n < data.length; n += 3) {
      // The byte order is reversed inside the int; for example, the bytes 0x10, 0x20 and 0x30
      // become 0xFF302010.
      resize3[i++] = (255 << 24 | (data[(n + 2)] & 0xFF) << 16 | (data[(n + 1)] & 0xFF) << 8 | data[(n + 0)] & 0xFF);
    }
    // The whole byte array goes out in one writeScanline call covering the given rectangle.
    this.scanlineWriter.writeScanline(rect.getBounds(), resize3, startPoint.copy(), endPoint.copy());
  }

  @Override
  public void renderBytes(Rectangle2 rect, byte[] data, Point2 startPoint, Point2 endPoint, ColorSettings settings) {
    // Any call with ColorSettings throws, whatever the settings hold.
    throw new NotSupportedException();
  }
}
