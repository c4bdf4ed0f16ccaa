/*
 * Mutable record holding a start and end point, size, scale, index, origin offset and visibility
 * flag.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;

class Bounds {
  public Point2 start;
  public Point2 end;
  public int width;
  public double scale;
  public int height;
  public int index;
  public PointF origin = new PointF(0.0F, 0.0F);
  public boolean visible = false;
}
