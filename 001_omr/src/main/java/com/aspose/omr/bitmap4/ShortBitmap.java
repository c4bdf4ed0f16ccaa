/*
 * Stores a width-by-height grid of shorts row-major at data[y * width + x]. Its constructors build
 * the grid blank, filled, from a flat array, from a column array, or as a copy.
 */
package com.aspose.omr.bitmap4;

import com.aspose.omr.System.ArgumentException;

import java.util.Arrays;

public class ShortBitmap {
  protected int width;
  protected int height;
  protected short[] data;

  public short getValue(int x, int y) {
    return data[y * width + x];
  }

  public void setValue(int x, int y, short value) {
    data[y * width + x] = value;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /**
   * Returns the live array, not a copy; writes through it change the bitmap.
   */
  public short[] getData() {
    return data;
  }

  public ShortBitmap(int width, int height) {
    this.width = width;
    this.height = height;
    this.data = new short[this.height * this.width];
  }

  public ShortBitmap(int width, int height, short fill) {
    this.width = width;
    this.height = height;
    this.data = new short[this.height * this.width];
    for (int i = 0; i < data.length; i++)
      data[i] = fill;
  }

  /**
   * Throws ArgumentException unless data.length equals width * height, then copies the array.
   */
  public ShortBitmap(int width, int height, short[] data) {
    if (data.length != width * height)
      throw new ArgumentException("Incorrect aData size in FloatBitmap initialization.");
    this.width = width;
    this.height = height;
    this.data = Arrays.copyOf(data, data.length);
  }

  /**
   * Reads data[x][y]: the outer length must equal width, and each inner array needs at least
   * height entries or the copy throws.
   */
  public ShortBitmap(int width, int height, short[][] data) {
    if (data.length != width)
      throw new ArgumentException("Incorrect aData size in FloatBitmap initialization.");
    this.width = width;
    this.height = height;
    this.data = new short[this.height * this.width];
    for (int row = 0; row < height; row++) {
      for (int col = 0; col < width; col++) {
        this.data[row * width + col] = data[col][row];
      }
    }
  }

  /**
   * Copies the array, so the two bitmaps change independently; copy() wraps this constructor and
   * returns Object, which needs a cast.
   */
  public ShortBitmap(ShortBitmap src) {
    this.width = src.width;
    this.height = src.height;
    this.data = Arrays.copyOf(src.data, src.data.length);
  }
  
  public Object copy() {
    return new ShortBitmap(this);
  }
}
