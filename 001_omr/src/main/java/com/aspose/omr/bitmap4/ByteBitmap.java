/*
 * Holds a single-channel image as one byte per pixel, row-major, at data[y * width + x]. Each byte
 * is read as an unsigned level, with WHITE (-1, i.e. 255) and BLACK (0) at the extremes. The
 * accessor families mirror ArgbBitmap's: direct, Unchecked (the same direct indexing), Bounded
 * (returns UNKNOWN or drops writes off the image) and OrDefault. Each takes int pairs, Point2 or
 * ShortPoint. saveGrayscale and saveBinary render the bytes into a Bitmap and hand it to
 * saveFileDefault.
 */
package com.aspose.omr.bitmap4;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.geometry3.ShortPoint;

import java.util.Arrays;

public class ByteBitmap {
  public static final byte WHITE = -1;
  public static final byte BLACK = 0;
  /**
   * Out-of-range bounded reads return this value, so pixels beyond the edge count as white.
   */
  public static final byte UNKNOWN = WHITE;
  
  public int width;
  public int height;
  public byte[] data;

  public byte getValue(int x, int y) {
    return data[y * width + x];
  }

  public void setValue(int x, int y, byte value) {
    data[y * width + x] = value;
  }

  public byte getValueAt(Point2 pt) {
    return data[pt.getY() * width + pt.getX()];
  }

  public void setValueAt(Point2 pt, byte value) {
    data[pt.getY() * width + pt.getX()] = value;
  }

  public byte getValueAt(ShortPoint pt) {
    return data[pt.yCoord * width + pt.xCoord];
  }

  public void setValueAt(ShortPoint pt, byte value) {
    data[pt.yCoord * width + pt.xCoord] = value;
  }

  public ByteBitmap(int width, int height) {
    this.width = width;
    this.height = height;
    this.data = new byte[this.height * this.width];
  }

  /**
   * A zero fill skips the loop because a new Java byte array already holds zeros; (fill & 0xFF) ==
   * 0 is true only for 0.
   */
  public ByteBitmap(int width, int height, byte fill) {
    this.width = width;
    this.height = height;
    this.data = new byte[this.height * this.width];
    if ((fill & 0xFF) == 0)
      return;
    for (int i = 0; i < data.length; i++)
      data[i] = fill;
  }

  /**
   * Rejects data whose length is not width * height with ComparerException, then copies it so the
   * caller's array stays independent.
   */
  public ByteBitmap(int width, int height, byte[] data) {
    if (data.length != width * height)
      throw new ComparerException("Incorrect data size in ByteBitmap initialization.");
    this.width = width;
    this.height = height;
    this.data = Arrays.copyOf(data, data.length);
  }

  public ByteBitmap(ByteBitmap src) {
    this.width = src.width;
    this.height = src.height;
    this.data = Arrays.copyOf(src.data, src.data.length);
  }

  /**
   * The outer index is x and the inner index is y: width is data.length and height is
   * data[0].length, so data[x][y] lands at (x, y). An empty outer array throws on data[0], and an
   * inner array shorter than data[0] throws during the copy.
   */
  public ByteBitmap(byte[][] data) {
    this.width = data.length;
    this.height = data[0].length;
    this.data = new byte[this.height * this.width];

    for (int row = 0; row < data.length; row++) {
      for (int col = 0; col < data[0].length; col++) {
        setValue(row, col, data[row][col]);
      }
    }
  }

  /**
   * Returns a deep copy typed as Object, so callers must cast it to ByteBitmap.
   */
  public Object copy() {
    return new ByteBitmap(this);
  }

  public final byte getValueBounded(int x, int y) {
    if (0 <= x && x < width && 0 <= y && y < height)
      return data[y * width + x];
    return UNKNOWN;
  }

  public final byte getValueOrDefault(int x, int y, byte defaultValue) {
    if (0 <= x && x < width && 0 <= y && y < height)
      return data[y * width + x];
    return defaultValue;
  }

  public final void setValueBounded(int x, int y, byte value) {
    if (0 <= x && x < width && 0 <= y && y < height) {
      data[y * width + x] = value;
    }
  }

  public final byte getValueAtBounded(Point2 pt) {
    int y = pt.getY(), x = pt.getX();
    if (0 <= x && x < width && 0 <= y && y < height)
      return data[y * width + x];
    return UNKNOWN;
  }

  /**
   * This and the following bounded and default overloads, up to the unchecked getters, are
   * package-private, so only code in this package can call them.
   */
  final byte getValueAtOrDefault(Point2 pt, byte defaultValue) {
    int y = pt.getY(), x = pt.getX();
    if (0 <= x && x < width && 0 <= y && y < height)
      return data[y * width + x];
    return defaultValue;
  }

  final void setValueAtBounded(Point2 pt, byte value) {
    int y = pt.getY(), x = pt.getX();
    if (0 <= x && x < width && 0 <= y && y < height)
      data[y * width + x] = value;
  }

  final byte getValueAtBounded(ShortPoint pt) {
    int y = pt.yCoord, x = pt.xCoord;
    if (0 <= x && x < width && 0 <= y && y < height)
      return data[y * width + x];
    return UNKNOWN;
  }

  final byte getValueAtOrDefault(ShortPoint pt, byte defaultValue) {
    int y = pt.yCoord, x = pt.xCoord;
    if (0 <= x && x < width && 0 <= y && y < height)
      return data[y * width + x];
    return defaultValue;
  }

  final void setValueAtBounded(ShortPoint pt, byte value) {
    int y = pt.yCoord, x = pt.xCoord;
    if (0 <= x && x < width && 0 <= y && y < height)
      data[y * width + x] = value;
  }

  public final byte getValueUnchecked(int x, int y) {
    return data[y * width + x];
  }

  public final byte getValueAtUnchecked(Point2 pt) {
    return data[pt.getY() * width + pt.getX()];
  }

  public final byte getValueAtUnchecked(ShortPoint pt) {
    return data[pt.yCoord * width + pt.xCoord];
  }

  public final void setValueAtUnchecked(Point2 pt, byte value) {
    data[pt.getY() * width + pt.getX()] = value;
  }

  public final void setValueAtUnchecked(ShortPoint pt, byte value) {
    data[pt.yCoord * width + pt.xCoord] = value;
  }

  public final void setValueUnchecked(int x, int y, byte value) {
    data[y * width + x] = value;
  }

  public void saveGrayscale(String filename) {
    Bitmap image = new Bitmap(width, height);
    for (int i = 0; i < width; i++) {
      for (int j = 0; j < height; j++) {
        // Each byte is widened with & 0xFF, so -1 becomes gray level 255 rather than a negative
        // channel value.
        image.setPixel(i, j, BrushColor.fromRgb(getValue(i, j) & 0xFF, getValue(i, j) & 0xFF, getValue(i, j) & 0xFF));
      }
    }
    image.saveFileDefault(filename);
  }

  public void saveBinary(String filename) {
    Bitmap image = new Bitmap(width, height);
    for (int i = 0; i < width; i++) {
      for (int j = 0; j < height; j++) {
        // Any nonzero level, not just 255, is drawn white; only exactly 0 is black, so a level of
        // 1 comes out white.
        if ((getValue(i, j) & 0xFF) > 0)
          image.setPixel(i, j, BrushColor.white());
        else
          image.setPixel(i, j, BrushColor.black().copy());
      }
    }
    image.saveFileDefault(filename);
  }
}
