/*
 * Forwards every path command to the target with each coordinate raised by 0.5, and passes
 * closePath2 and finish through unchanged.
 */
package com.aspose.omr.offset;

import com.aspose.omr.path.PathSink;

public class HalfPixelOffsetSink implements PathSink {
  private final PathSink target;

  public HalfPixelOffsetSink(PathSink target) {
    this.target = target;
  }

  @Override
  public void moveTo(float x, float y) {
    target.moveTo(offset(x), offset(y));
  }

  @Override
  public void lineTo2(float x, float y) {
    target.lineTo2(offset(x), offset(y));
  }

  @Override
  public void quadTo2(float cx1, float cy1, float ex, float ey) {
    target.quadTo2(offset(cx1), offset(cy1), offset(ex), offset(ey));
  }

  @Override
  public void curveTo2(float cx0, float cy0, float cx1, float cy1, float ex, float ey) {
    target.curveTo2(offset(cx0), offset(cy0), offset(cx1), offset(cy1), offset(ex), offset(ey));
  }

  @Override
  public void closePath2() {
    target.closePath2();
  }

  @Override
  public void finish() {
    target.finish();
  }

  /**
   * Shifts both axes alike: moveTo(10, 20) reaches the target as moveTo(10.5, 20.5), and negative
   * values shift the same way.
   */
  private float offset(float value) { return value + 0.5f; }
}
