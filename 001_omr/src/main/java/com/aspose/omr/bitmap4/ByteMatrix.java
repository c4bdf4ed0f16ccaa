/*
 * Stores a width-by-height grid of bytes row-major at data[y * width + x], with the dimensions
 * fixed after construction. It has no bounds-tolerant accessors, so every access relies on the
 * array's own index check.
 */
package com.aspose.omr.bitmap4;

import com.aspose.omr.System.ArgumentException;

import java.util.Arrays;

public class ByteMatrix {
  private final byte[] data;
  private final int width;
  private final int height;

  public byte getValue(int x, int y) {
    return data[y * width + x];
  }

  public void setValue(int x, int y, byte value) {
    data[y * width + x] = value;
  }

  /**
   * Returns the live backing array, not a copy; writes through it change the matrix.
   */
  public byte[] getData() {
    return data;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public ByteMatrix(int width, int height) {
    this.width = width;
    this.height = height;
    this.data = new byte[this.height * this.width];
  }

  public ByteMatrix(int width, int height, byte fill) {
    this.width = width;
    this.height = height;
    this.data = new byte[this.height * this.width];
    // Skips the loop for 0 because a new byte array is already zero-filled.
    if (fill == 0)
      return;
    for (int i = 0; i < data.length; i++)
      data[i] = fill;
  }

  /**
   * Throws ArgumentException when data.length differs from width * height; otherwise it copies the
   * array.
   */
  public ByteMatrix(int width, int height, byte[] data) {
    if (data.length != width * height)
      throw new ArgumentException("Incorrect data size in ByteBitmap initialization.");
    this.width = width;
    this.height = height;
    this.data = Arrays.copyOf(data, data.length);
  }

  public ByteMatrix(ByteMatrix src) {
    this.width = src.width;
    this.height = src.height;
    this.data = Arrays.copyOf(src.data, src.data.length);
  }  
}
