/*
 * Stores an image as one int per pixel in ARGB packing, row-major, so pixel (x, y) lives at
 * pixels[y * width + x]. The accessors come in three families. The plain ones index directly. The
 * bounded ones return white or ignore writes outside the image. The OrDefault ones return a value
 * the caller supplies instead. Each family exists for ArgbColor and for BrushColor, and for int
 * pairs or Point2. toGrayscale turns the image into a ByteBitmap of the same size.
 */
package com.aspose.omr.bitmap4;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.Point2;

public class ArgbBitmap {
  /**
   * Public and mutable; changing width or height without reallocating pixels breaks the y * width
   * + x indexing used by every accessor.
   */
  public int width;
  public int height;
  public int[] pixels;

  /**
   * Wraps the raw int in a new ArgbColor on every call. There is no bounds check here; the array
   * checks only the flat index, so x == width in row 0 reads pixel (0, 1) instead of throwing.
   */
  public final ArgbColor getPixel(int x, int y) {
    return new ArgbColor(pixels[y * width + x]);
  }

  public final void setPixel(int x, int y, ArgbColor c) {
    pixels[y * width + x] = c.argb;
  }

  public final void setRawPixel(int x, int y, int c) {
    pixels[y * width + x] = c;
  }

  public ArgbBitmap(int width, int height) {
    this.width = width;
    this.height = height;
    pixels = new int[height * width];
  }

  public ArgbBitmap(int width, int height, ArgbColor fill) {
    this.width = width;

    this.height = height;
    pixels = new int[height * width];
    for (int i = 0; i < pixels.length; i++) {
      pixels[i] = fill.argb;
    }
  }

  /**
   * Clones the pixel array, so edits to the copy never reach src and the reverse.
   */
  public ArgbBitmap(ArgbBitmap src) {
    this.width = src.width;
    this.height = src.height;
    this.pixels = src.pixels.clone();
  }

  public BrushColor getColor(int x, int y) {
    return BrushColor.fromArgb(pixels[y * width + x]);
  }

  public void setColor(int x, int y, BrushColor color) {
    pixels[y * width + x] = color.toArgb();
  }

  public BrushColor getColorAtUnchecked(Point2 point) {
    int y = point.getY();
    int x = point.getX();
    return BrushColor.fromArgb(pixels[y * width + x]);
  }

  public void setColorAt(Point2 point, BrushColor color) {
    int y = point.getY();
    int x = point.getX();
    pixels[y * width + x] = color.toArgb();
  }

  /**
   * Outside the image this returns white, so lookups past the border read as background.
   */
  public BrushColor getColorBounded(int x, int y) {
    if (0 <= x && x < width && 0 <= y && y < height)
      return BrushColor.fromArgb(pixels[y * width + x]);
    return BrushColor.white();
  }

  public BrushColor getColorOrDefault(int x, int y, BrushColor defaultValue) {
    if (0 <= x && x < width && 0 <= y && y < height)
      return BrushColor.fromArgb(pixels[y * width + x]);
    return defaultValue;
  }

  /**
   * Writes outside the image are dropped silently rather than throwing.
   */
  public void setColorBounded(int x, int y, BrushColor color) {
    if (0 <= x && x < width && 0 <= y && y < height) {
      pixels[y * width + x] = color.toArgb();
    }
  }

  public BrushColor getColorAt(Point2 point) {
    int y = point.getY(), x = point.getX();
    if (0 <= x && x < width && 0 <= y && y < height)
      return BrushColor.fromArgb(pixels[y * width + x]);
    return BrushColor.white();
  }

  public BrushColor getColorAtOrDefault(Point2 point, BrushColor defaultValue) {
    int y = point.getY(), x = point.getX();
    if (0 <= x && x < width && 0 <= y && y < height)
      return BrushColor.fromArgb(pixels[y * width + x]);
    return defaultValue;
  }

  public void setColorAtBounded(Point2 point, BrushColor color) {
    int y = point.getY(), x = point.getX();
    if (0 <= x && x < width && 0 <= y && y < height)
      pixels[y * width + x] = color.toArgb();
  }

  public ArgbColor getPixelBounded(int x, int y) {
    if (0 <= x && x < width && 0 <= y && y < height)
      return new ArgbColor(pixels[y * width + x]);
    return ArgbColor.white();
  }

  public ArgbColor getPixelOrDefault(int x, int y, ArgbColor defaultValue) {
    if (0 <= x && x < width && 0 <= y && y < height)
      return new ArgbColor(pixels[y * width + x]);
    return defaultValue;
  }

  public void setPixelBounded(int x, int y, ArgbColor color) {
    if (0 <= x && x < width && 0 <= y && y < height) {
      pixels[y * width + x] = color.argb;
    }
  }

  public ArgbColor getPixelAtBounded(Point2 point) {
    int y = point.getY(), x = point.getX();
    if (0 <= x && x < width && 0 <= y && y < height)
      return new ArgbColor(pixels[y * width + x]);
    return ArgbColor.white();
  }

  public ArgbColor getPixelAtOrDefault(Point2 point, ArgbColor defaultValue) {
    int y = point.getY(), x = point.getX();
    if (0 <= x && x < width && 0 <= y && y < height)
      return new ArgbColor(pixels[y * width + x]);
    return defaultValue;
  }

  public void setPixelAtBounded(Point2 point, ArgbColor color) {
    int y = point.getY(), x = point.getX();
    if (0 <= x && x < width && 0 <= y && y < height)
      pixels[y * width + x] = color.argb;
  }

  /**
   * Each pixel becomes the integer mean of its red, green and blue channels, then is blended
   * toward white by its alpha. Example: 0x80C86400 has R=200, G=100, B=0, giving a mean of 100.
   * Alpha is 128, giving 255 - 155 * 128 / 255 = 255 - 77 = 178. Alpha 0 always yields 255, and
   * alpha 255 keeps the mean unchanged.
   */
  public static ByteBitmap toGrayscale(ArgbBitmap img) {
    ByteBitmap result = new ByteBitmap(img.width, img.height);
    byte[] aData = result.data;
    int[] pixels = img.pixels;

    for (int row = 0; row < result.height; row++) {
      for (int col = 0; col < result.width; col++) {
        int argb = pixels[row * result.width + col];
        // Masking with 0xff isolates one channel; without it the higher channels would leak into
        // the sum, and because >> keeps the sign, so would a set top alpha bit.
        int color = ((argb >> 16) & 0xff) + ((argb >> 8) & 0xff) + (argb & 0xff);
        color /= 3;
        // Blend the gray value over white according to alpha
        color = 255 - (255 - color) * ((argb >> 24) & 0xff) / 255;
        // Levels 128 to 255 wrap to negative bytes; readers recover the level with & 0xFF, as
        // saveGrayscale does.
        aData[row * result.width + col] = (byte) color;
      }
    }
    return result;
  }
}
