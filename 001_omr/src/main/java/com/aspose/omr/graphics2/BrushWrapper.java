package com.aspose.omr.graphics2;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.SolidBrush;

public class BrushWrapper implements Brush {
  private final SolidBrush graphics;

  public BrushWrapper(BrushColor color) {
    this.graphics = new SolidBrush(color.copy());
  }

  @Override
  public BrushColor getColor() {
    return graphics.getBrushColor();
  }

  public SolidBrush getGraphics() {
    return graphics;
  }

  /**
   * Also disposes the SolidBrush that getGraphics hands out, since both are the same object.
   */
  @Override
  public void dispose() {
    graphics.dispose();
  }
}
