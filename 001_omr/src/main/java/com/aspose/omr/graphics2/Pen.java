/*
 * Describes a disposable pen with a color, a width and a line style that can be changed.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.bitmap.BrushColor;

public interface Pen extends IDisposable {
  BrushColor getColor();

  float getWidth();

  LineStyle getDashStyle();

  void setDashStyle(LineStyle dashStyle);
}
