/*
 * Flattens transparency onto a fixed background colour, then forwards the pixels to the wrapped
 * transform. Each pixel with alpha below 255 is blended with the background and made opaque, in
 * place in the caller's array, while opaque pixels pass through unchanged. map reports the wrapped
 * transform's mapped length when that transform is a LongMapper.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.filter3.LongMapper;
import com.aspose.omr.flags.TypeUtil;

public class BackgroundBlender
  implements IntTransform, LongMapper
{
  private final byte red;
  private final byte green;
  private final byte blue;
  private final IntTransform target;

  public BackgroundBlender(int argb, IntTransform target)
  {
    // Only the red, green and blue bytes of argb are kept; its alpha byte is ignored.
    this.red = ((byte)(argb >> 16 & 0xFF));
    this.green = ((byte)(argb >> 8 & 0xFF));
    this.blue = ((byte)(argb & 0xFF));
    this.target = target;
  }

  @Override
  public final void transform(IntRectangle bounds, int[] pixels, Point2 dpi, Point2 invDpi)
  {
    for (int i = 0; i < pixels.length; i++) {
      int px = pixels[i];
      byte a = (byte)(px >> 24 & 0xFF);
      byte r = (byte)(px >> 16 & 0xFF);
      byte g = (byte)(px >> 8 & 0xFF);
      byte b = (byte)(px & 0xFF);

      if ((a & 0xFF) < 255)
      {
        if ((a & 0xFF) == 0)
        {
          r = this.red;
          g = this.green;
          b = this.blue;
        }
        else
        {
          // Each term is truncated on its own, so the sum stays within 0..255. For r=200, a=128
          // and background red 255 the result is 100 + 127 = 227.
          r = (byte)((r & 0xFF) * (a & 0xFF) / 255 + (this.red & 0xFF) * (255 - (a & 0xFF)) / 255);
          g = (byte)((g & 0xFF) * (a & 0xFF) / 255 + (this.green & 0xFF) * (255 - (a & 0xFF)) / 255);
          b = (byte)((b & 0xFF) * (a & 0xFF) / 255 + (this.blue & 0xFF) * (255 - (a & 0xFF)) / 255);
        }
        pixels[i] = ((0xFF000000 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF));
      }
    }
    this.target.transform(bounds.copy(), pixels, dpi.copy(), invDpi.copy());
  }

  @Override
  public final long map(long length)
  {
    // Stays 0 when the target is not a LongMapper.
    long ml = 0L;
    LongMapper lm = TypeUtil.as(this.target, LongMapper.class);
    if (lm != null) {
      ml += lm.map(length);
    }
    return ml;
  }

  public final IntTransform getTarget()
  {
    return this.target;
  }
}
