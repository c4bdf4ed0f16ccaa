package com.aspose.omr.graphics2;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.ColorBrush;

public class BrushWrapper implements Brush {
  private final ColorBrush graphics;

  public BrushWrapper(BrushColor color) {
    this.graphics = new ColorBrush(color.copy());
  }

  @Override
  public BrushColor getColor() {
    return graphics.getBrushColor();
  }

  public ColorBrush getGraphics() {
    return graphics;
  }

  /**
   * Also disposes the ColorBrush that getGraphics hands out, since both are the same object.
   */
  @Override
  public void dispose() {
    graphics.dispose();
  }
}
