/*
 * Builds a new Bitmap from the given one by passing it to Bitmap's constructor.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.bitmap.Bitmap;

public class Copies2 {
  public static Bitmap copy(Bitmap b) {
    return new Bitmap(b);
  }
}
