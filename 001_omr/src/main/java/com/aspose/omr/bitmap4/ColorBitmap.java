/*
 * Keeps one BrushColor object per pixel in a row-major array indexed y * width + x. Most
 * constructors give every cell its own BrushColor, either a new instance or a copy(), so cells do
 * not share state.
 */
package com.aspose.omr.bitmap4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.bitmap.BrushColor;

public class ColorBitmap {
  protected int width;
  protected int height;
  protected BrushColor[] colors;

  /**
   * Returns the stored object itself, so changing it changes the bitmap.
   */
  public BrushColor getColor(int x, int y) {
    return colors[y * width + x];
  }

  /**
   * Delegates to copyTo on resultColor, passing the stored cell as the argument.
   */
  public void copyColorTo(int x, int y, BrushColor resultColor) {
    resultColor.copyTo(colors[y * width + x]);
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public BrushColor[] getColors() {
    return colors;
  }

  public ColorBitmap(int width, int height) {
    this.width = width;
    this.height = height;
    colors = new BrushColor[height * width];
    for (int i = 0; i < colors.length; i++)
      colors[i] = new BrushColor();
  }

  public ColorBitmap(int width, int height, BrushColor fill) {
    this.width = width;
    this.height = height;
    colors = new BrushColor[height * width];
    for (int i = 0; i < colors.length; i++) {
      colors[i] = fill.copy();
    }
  }

  /**
   * Copies each element after checking that the length equals width * height.
   */
  public ColorBitmap(int width, int height, BrushColor[] colors) {
    if (colors.length != width * height)
      throw new ArgumentException("Incorrect aData size in ColorBitmap initialization.");
    this.width = width;
    this.height = height;
    this.colors = new BrushColor[colors.length];
    for (int i = 0; i < this.colors.length; i++) {
      this.colors[i] = colors[i].copy();
    }
  }

  /**
   * Expects colors[x][y]. Only the outer length is checked against width, and an inner array
   * shorter than height throws. The cell objects are stored without copying, so the caller's array
   * and this bitmap share them.
   */
  public ColorBitmap(int width, int height, BrushColor[][] colors) {
    if (colors.length != width)
      throw new ArgumentException("Incorrect aData size in ColorBitmap initialization.");
    this.width = width;
    this.height = height;
    this.colors = new BrushColor[height * width];
    for (int row = 0; row < height; row++) {
      for (int col = 0; col < width; col++) {
        this.colors[row * width + col] = colors[col][row];
      }
    }
  }

  public ColorBitmap(ColorBitmap src) {
    this.width = src.width;
    this.height = src.height;
    this.colors = new BrushColor[src.colors.length];
    for (int i = 0; i < this.colors.length; i++) {
      this.colors[i] = src.colors[i].copy();
    }
  }
}
