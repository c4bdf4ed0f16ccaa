/*
 * Declares a disposable drawing surface with page size and clip bounds, factories for brushes and
 * pens, translate, rotate and scale transforms, and calls that fill shapes, stroke lines and draw
 * text. In this package, SvgTextLayout.renderText draws text through this interface, calling
 * drawTextInBounds once for each block it keeps.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.Size;

public interface Graphics extends IDisposable {
  float getPageWidth();

  float getPageHeight();

  Size getClipBounds();

  StrokeStyle getStrokeStyle();

  Brush createBrush(BrushColor color);

  Pen createPen(BrushColor color, float width);

  void translate(float x, float y);

  void rotate(float angle);

  void setBackground(BrushColor color);

  void fillPolygon(Brush brush, Point2[] points);

  void fillRectangle(Brush brush, RectangleF rect);

  void fillShape(Brush brush, IntRectangle bounds);

  void strokeRectangle(Pen pen, RectangleF rect);

  void strokeShape(Pen pen, IntRectangle bounds);

  void fillBounds(Brush brush, RectangleF bounds);

  void strokeLine(Pen pen, PointF from, PointF to);

  void strokeCurve(Pen pen, Point2 point1, Point2 point2);

  void drawTextAt(String text, FontSource font, Brush brush, PointF point);

  void drawTextXY(String text, FontSource font, Brush brush, float x, float y);

  /**
   * Receives from SvgTextLayout a rectangle already widened by ten widths of "X", so the bounds
   * can be wider than the visible run.
   */
  void drawTextInBounds(String text, FontSource font, Brush brush, RectangleF bounds);

  void setScale(float value);
}
