/*
 * Pairs an immutable horizontal and vertical text alignment; the no-argument constructor gives
 * LEFT with TOP, and getDefault returns one shared instance with those values.
 */
package com.aspose.omr.graphics2;

public class TextAlignment2 {
  private final TextAlignment horizontal;

  public TextAlignment getHorizontal() {
    return horizontal;
  }

  private final VerticalAlign vertical;

  public VerticalAlign getVertical() {
    return vertical;
  }

  public TextAlignment2(TextAlignment horizontal, VerticalAlign vertical) {
    this.horizontal = horizontal;
    this.vertical = vertical;
  }

  private static final TextAlignment2 DEFAULT = new TextAlignment2();

  public static TextAlignment2 getDefault() {
    return DEFAULT;
  }

  public TextAlignment2() {
    this(TextAlignment.LEFT, VerticalAlign.TOP);
  }
}
