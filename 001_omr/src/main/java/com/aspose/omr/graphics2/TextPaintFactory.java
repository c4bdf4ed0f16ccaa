/*
 * Builds TextDrawingContext objects for drawing text. createDefaultStyle copies the library
 * default and sets fixed format flags and trimming, createAlignedStyle adds horizontal and line
 * alignment from a TextAlignment2, and createAlignedStyleFlagged can OR in one more format bit.
 * Each call returns a new context that the caller disposes, as SvgTextWriter.toPathData does.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.bitmap.TextDrawingContext;

public class TextPaintFactory {
  public static TextDrawingContext createDefaultStyle() {
    TextDrawingContext drawingContext = new TextDrawingContext(TextDrawingContext.getDefault());
    drawingContext.setFormatFlags(18432);
    drawingContext.setTrimming(1);
    return drawingContext;
  }

  public static TextDrawingContext createAlignedStyle(TextAlignment2 alignment) {
    TextDrawingContext drawingContext = createDefaultStyle();
    // CENTER maps to 1, RIGHT to 2, and LEFT or any other value to 0; a null horizontal value
    // makes this switch throw NullPointerException.
    switch (alignment.getHorizontal()) {
      case CENTER:
        drawingContext.setAlignment(1);
        break;
      case RIGHT:
        drawingContext.setAlignment(2);
        break;
      default:
        drawingContext.setAlignment(0);
        break;
    }
    // MIDDLE maps to 1, BOTTOM to 2, and TOP or any other value to 0; a null vertical value also
    // throws NullPointerException.
    switch (alignment.getVertical()) {
      case MIDDLE:
        drawingContext.setLineAlignment(1);
        break;
      case BOTTOM:
        drawingContext.setLineAlignment(2);
        break;
      default:
        drawingContext.setLineAlignment(0);
        break;
    }
    return drawingContext;
  }

  public static TextDrawingContext createAlignedStyleFlagged(TextAlignment2 alignment, boolean flag) {
    TextDrawingContext style = createAlignedStyle(alignment);
    // Keeps the default flags and, when flag is set, ORs in one more bit.
    if (flag) {
      style.setFormatFlags(style.getFormatFlags() | 0x1000);
    }
    return style;
  }
}
