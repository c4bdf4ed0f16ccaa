/*
 * Implements Pen with a Paint2 built from a copy of the given color, a fixed width, and a line
 * style that starts as SOLID and can be changed later. getDashArray looks up the current style in
 * a static table of dash patterns.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.collections5.ByteKeyedMap;

public class PenImpl implements Pen {
  /**
   * Holds entries only for DASH, DOT, DASH_DOT and DASH_DOT_DOT; SOLID has no entry.
   */
  private static final ByteKeyedMap<LineStyle, float[]> DASH_PATTERNS = new ByteKeyedMap<LineStyle, float[]>();
  static {
    DASH_PATTERNS.put(LineStyle.DASH, new float[] {3, 1});
    DASH_PATTERNS.put(LineStyle.DOT, new float[] {1, 1});
    DASH_PATTERNS.put(LineStyle.DASH_DOT, new float[] {3, 1, 1, 1});
    DASH_PATTERNS.put(LineStyle.DASH_DOT_DOT, new float[] {3, 1, 1, 1, 1, 1});
  }

  private final Paint2 paint;
  private final float width;
  private LineStyle dashStyle;

  public PenImpl(BrushColor color, float width) {
    this.paint = new Paint2(color.copy());
    this.width = width;
    this.dashStyle = LineStyle.SOLID;
  }

  @Override
  public BrushColor getColor() {
    return paint.getColor();
  }

  public Paint2 getPaint() {
    return paint;
  }

  @Override
  public float getWidth() {
    return width;
  }

  @Override
  public LineStyle getDashStyle() {
    return dashStyle;
  }

  @Override
  public void setDashStyle(LineStyle dashStyle) {
    this.dashStyle = dashStyle;
  }

  public float[] getDashArray() {
    // The one-element array receives the value from tryGetValue, and pattern[0] starts out null,
    // which matters for a style with no entry such as SOLID.
    float[][] pattern = new float[1][];
    DASH_PATTERNS.tryGetValue(dashStyle, pattern);
    return pattern[0];
  }

  @Override
  public void dispose() {
  }
}
