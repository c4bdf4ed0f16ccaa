/*
 * A box of four offsets that can be copied, zeroed, swapped end for end, or turned into a
 * three-point curve around a given origin.
 */
package com.aspose.omr.margin;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry.Geometry;

public class MarginBounds {
  public float left;
  public float top;
  public float right;
  public float bottom;

  public void copyTo(MarginBounds other) {
    other.left = left;
    other.top = top;
    other.right = right;
    other.bottom = bottom;
  }

  public void clear() {
    left = 0.0F; top = 0.0F; right = 0.0F; bottom = 0.0F;
  }

  public void transpose() {
    float temp = left; left = right; right = temp;
    temp = top; top = bottom; bottom = temp;
  }

  /**
   * Shifts the box by the origin and again by the direction. For example, left 0, top 0, right 2,
   * bottom 4, origin (1,1) and direction (3,0) give the points (2,3), (5,3) and (1,1).
   */
  public Geometry.Orientation toCurve(float ox, float oy, float dx, float dy) {
    float topStartX = left + ox;
    float topStartY = top + oy;
    float topEndX = right + ox;
    float topEndY = bottom + oy;
    float outStartX = ox + dx + left;
    float outStartY = oy + dy + top;
    float outEndX = ox + dx + right;
    float outEndY = oy + dy + bottom;
    return Geometry.createCurve(
        new PointF((topStartX + topEndX) / 2.0F, (topStartY + topEndY) / 2.0F),
        new PointF((outStartX + outEndX) / 2.0F, (outStartY + outEndY) / 2.0F),
        new PointF(topStartX, topStartY));
  }
}
