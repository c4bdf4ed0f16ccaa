/*
 * Static helpers for 8-bit grayscale images held as flat row-major arrays, where pixel (x, y) sits
 * at index y * width + x. Every byte is read as unsigned through & 0xff. The helpers convert
 * between byte, float and short bitmaps with clamping, add and remove borders, crop, shrink,
 * enlarge, rotate, mirror and filter pixels, and sum row or column profiles to find where a
 * profile crosses a threshold. Most methods allocate a new bitmap and leave the input untouched.
 * The copy*Region methods write into a caller-supplied destination, and cropRotated may change the
 * rectangle it is given. The box-mean filter takes means from an IntegralImage and splits the work
 * across ParallelRunner slots.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.FloatBitmap;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.bitmap4.ShortBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.budget.NeverCancel;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.interpolation.GridRasterizer;
import com.aspose.omr.interpolation.Interpolator;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.List;

public class BitmapUtils
{
  /**
   * Fills a new bitmap with the rounded window mean of every pixel. The flat pixel array is cut
   * into contiguous blocks, one per slot, so each slot writes a disjoint range of result and needs
   * no locking.
   */
  private static class ParallelRowFilter
    implements SlotAction
  {
    private ByteBitmap source;
    private IntegralImage function;
    private int radius;
    private CancelCheck monitor;
    /**
     * Allocated by process() before the parallel run and written only by run(), one block per
     * slot.
     */
    private ByteBitmap result;

    public ParallelRowFilter(ByteBitmap source, IntegralImage function, int radius, CancelCheck monitor)
    {
      this.source = source;
      this.function = function;
      this.radius = radius;
      this.monitor = monitor;
    }
    
    /**
     * result must exist before runWithLimit starts, because every slot writes into it. Slots are
     * capped at one per 50000 pixels, with at least one: 120000 pixels gives 2 slots, and 30000
     * gives 1. Cancellation is checked before and after the parallel run.
     */
    public ByteBitmap process()
    {
      result = new ByteBitmap(source.width, source.height);
      monitor.checkCancelled(true);
      int threads = MathHelper.max(source.data.length / 50000, 1);
      ParallelRunner.DEFAULT.runWithLimit(threads, this);
      monitor.checkCancelled(true);
      return result;
    }

	@Override
	public void run(Slot slot) {
		// A slot that sees cancellation returns at once and leaves its block of result at the
		// zeros it was created with.
		if (monitor.checkCancelled(false))
			return;
		// blockSize is the ceiling of length / count, so the blocks cover the whole array. For
		// length 10 and count 3 the block size is 4 and the slots take [0,4), [4,8) and [8,10).
		// When blocks run past the end, to is capped, and a trailing slot can get len zero or
		// below, so its loop does nothing.
		int blockSize = source.data.length / slot.count;
		if (source.data.length % slot.count != 0)
			blockSize++;
		int from = slot.index * blockSize;
		int to = MathHelper.min(from + blockSize, source.data.length);
		int len = to - from;
		for (int ii = 0; ii < len; ii++) {
			// Recovers the row j and the column k from the flat index. With width 100, index 250
			// gives row 2 and column 50.
			int j = (ii + from) / source.width;
			int k = ii + from - j * source.width;
			float m = function.windowMean(k, j, radius);
			// The mean is clamped to [0, 255] and then rounded by adding 0.5 before the byte
			// conversion.
			if (255.0F < m)
				m = 255.0F;
			if (m < 0.0F)
				m = 0.0F;
			this.result.data[ii + from] = TypeUtil.toByte(Float.valueOf(m + 0.5F), 13);
		}
	}

  }

  /**
   * Pixels are widened as unsigned values, so the stored byte -1 becomes 255.0 and not -1.0.
   */
  public static FloatBitmap toFloatBitmap(ByteBitmap src)
  {
    FloatBitmap output = new FloatBitmap(src.width, src.height);

    float[] output_ = output.data;
    byte[] src_ = src.data;
    for(int k = 0; k < output_.length; ++k)
    {
      output_[k] = (int)src_[k] & 0xff;
    }
    return output;
  }
  /**
   * Rounds to nearest by adding 0.5 and then truncating, with the result clamped to [0, 255]. For
   * example, 200.4 becomes 200, 254.6 becomes 255 and -0.3 becomes 0. Casting 255.0 gives the
   * signed byte -1, which reads back as unsigned 255.
   */
  public static ByteBitmap toByteBitmap(FloatBitmap src)
  {
    ByteBitmap output = new ByteBitmap(src.width, src.height);

    float[] src_ = src.data;
    byte[] output_ = output.data;
    for(int i = 0; i < src_.length; ++i)
    {
      float x = src_[i];
      x += 0.5f;
      if(x < 0.f)
      {
        x = 0.f;
      }
      if(255.f < x)
      {
        x = 255.f;
      }
      output_[i] = (byte)x;
    }
    return output;
  }

  /**
   * A lossless unsigned widening, so every short lands in 0..255.
   */
  public static ShortBitmap toShortBitmap(ByteBitmap src)
  {
    ShortBitmap output = new ShortBitmap(src.width, src.height);
    short[] output_ = output.getData();
    byte[] src_ = src.data;
    for(int i = 0; i < output_.length; ++i)
    {
      output_[i] = (short)((int)src_[i] & 0xff);
    }
    return output;
  }
  /**
   * Clamps each short to [0, 255] without rounding. Values above 255 saturate and negative values
   * become 0.
   */
  public static ByteBitmap fromShortBitmap(ShortBitmap src)
  {
    ByteBitmap output = new ByteBitmap(src.getWidth(), src.getHeight());
    short[] src_ = src.getData();
    byte[] output_ = output.data;
    for(int i = 0; i < src_.length; ++i)
    {
      short x = src_[i];
      if(x < 0)
      {
        x = 0;
      }
      if(255 < x)
      {
        x = 255;
      }
      output_[i] = (byte)x;
    }
    return output;
  }

  /**
   * The new frame is filled with the byte -1, which is 0xFF as an unsigned value.
   */
  public static ByteBitmap addBorder(ByteBitmap src, int border)
  {
    return addFilledBorder(src, border, (byte)-1);
  }

  /**
   * The result is pre-filled with color, and src is copied into its centre at offset (border,
   * border). A 10×5 image with border 2 becomes 14×9, and source pixel (0,0) lands at (2,2).
   */
  public static ByteBitmap addFilledBorder(ByteBitmap src, int border, byte color)
  {
    ByteBitmap res = new ByteBitmap(src.width + border * 2, src.height + border * 2, color);
    int h = src.height;
    int w = src.width;
    byte[] res_ = res.data;
    byte[] src_ = src.data;
    for(int y = 0; y < h; ++y)
    {
      int raw_src = y * src.width;
      int raw_res = (y + border) * res.width + border;
      for(int x = 0; x < w; ++x)
      {
        res_[raw_res + x] = src_[raw_src + x];
      }
    }
    return res;
  }

  public static ByteBitmap removeBorder(ByteBitmap src, int borderWidth)
  {
    // Each side must keep at least one pixel after losing 2 * borderWidth. Otherwise a
    // ComparerException is thrown.
    if(MathHelper.min(src.width, src.height) < 2 * borderWidth + 1)
    {
      throw new ComparerException("Incorrect bitmap size in ReduceBitmap");
    }

    // Every result pixel is overwritten by the copy below, so the fill value never shows. A 10×10
    // image with border 2 gives 6×6, read from (2,2).
    ByteBitmap result = new ByteBitmap(src.width - 2 * borderWidth, src.height - 2 * borderWidth, (byte)-1);
    int yRange = result.height;
    int xRange = result.width;
    byte[] result_ = result.data;
    byte[] src_ = src.data;
    for(int y = 0; y < yRange; ++y)
    {
      int raw_result = y * result.width;
      int raw_src = (y + borderWidth) * src.width + borderWidth;
      for(int x = 0; x < xRange; ++x)
      {
        result_[raw_result + x] = src_[raw_src + x];
      }
    }

    return result;
  }

  /**
   * Rounds a / b up for positive b. For 7 / 3, res is 2 and the remainder is 1, so the result is
   * 3. For 6 / 3 the remainder is 0 and the result stays 2.
   */
  public static int ceilDiv(int a, int b)
  {
    int res = a / b;
    if(0 < a - res * b )
    {
      ++res;
    }
    return res;
  }

  /**
   * Each output pixel is the truncated integer mean of a k×k source block. The block count is
   * rounded up, so blocks in the last row and column can be partial. Width 10 with k 4 gives 3
   * columns, and the last column averages only x 8..9.
   */
  public static ByteBitmap downsampleAverage(ByteBitmap src, int k)
  {
    int newHeight = ceilDiv(src.height, k);
    int newWidth = ceilDiv(src.width, k);
    ByteBitmap result = new ByteBitmap(newWidth, newHeight, (byte)0);

    byte[] src_ = src.data;
    int i, j;

    // Every block except the last row and the last column lies fully inside the image, so its flat
    // indices are read without bounds checks.
    for(j = 0; j < newHeight - 1; ++j)
    {
      for(i = 0; i < newWidth - 1; ++i)
      {
        int avg = 0;
        int numInBlock = 0;
        for(int subY = 0; subY < k; ++subY)
        {
          int elemPos = (j * k + subY) * src.width + i * k;
          for(int subX = 0; subX < k; ++subX)
          {
            avg += ((int)src_[elemPos + subX]) & 0xff;
            ++numInBlock;
          }
        }
        // Keeps the division defined even if no sample was counted.
        if(numInBlock == 0)
        {
          numInBlock = 1;
        }
        avg /= numInBlock;
        result.setValue(i, j, (byte)avg);
      }
    }
    // Last row, all columns but the last. Samples outside the image are skipped, and numInBlock
    // counts only the ones inside.
    j = newHeight - 1;
    i = 0;
    for(; i < newWidth - 1; ++i)
    {
      int avg = 0;
      int numInBlock = 0;
      for(int subY = 0; subY < k; ++subY)
      {
        for(int subX = 0; subX < k; ++subX)
        {
          int x = i * k + subX;
          int y = j * k + subY;
          if(src.width > x && src.height > y)
          {
            ++numInBlock;
            avg += ((int)src.getValue(x, y)) & 0xff;
          }
        }

      }
      if(numInBlock == 0)
      {
        numInBlock = 1;
      }
      avg /= numInBlock;
      result.setValue(i, j, (byte)avg);
    }
    // Last column, every row including the last, so the bottom-right corner block is averaged
    // here.
    i = newWidth - 1;
    j = 0;
    for(; j < newHeight; ++j)
    {
      int avg = 0;
      int numInBlock = 0;
      for(int subY = 0; subY < k; ++subY)
      {
        for(int subX = 0; subX < k; ++subX)
        {
          int x = i * k + subX;
          int y = j * k + subY;
          if(src.width > x && src.height > y)
          {
            ++numInBlock;
            avg += ((int)src.getValue(x, y)) & 0xff;
          }
        }
      }
      if(numInBlock == 0)
      {
        numInBlock = 1;
      }
      avg /= numInBlock;
      result.setValue(i, j, (byte)avg);
    }

    return result;
  }

  /**
   * Nearest-sample shrink that keeps the top-left pixel of each factor×factor block. Width 10 with
   * factor 3 gives 4 columns sampled at x 0, 3, 6 and 9. Each sample index stays inside the image
   * because x * factor < width whenever x < ceilDiv(width, factor).
   */
  public static ByteBitmap decimate(ByteBitmap src, int factor)
  {
    int newHeight = ceilDiv(src.height, factor);
    int newWidth = ceilDiv(src.width, factor);
    int srcRowLen = src.width;
    ByteBitmap result = new ByteBitmap(newWidth, newHeight, (byte)-1);
    byte[] result_ = result.data;
    byte[] src_ = src.data;
    for(int y = 0; y < newHeight; ++y)
    {
      int rawResult = y * newWidth;
      int rawSrc = y * factor * srcRowLen;
      for(int x = 0; x < newWidth; ++x)
      {
        result_[rawResult + x] = src_[rawSrc + x * factor];
      }
    }

    return result;
  }

  /**
   * Averages the left column and the top row of each block. m1 walks down column x1, m2 walks
   * along row y1, and the corner pixel is counted in both. With factor 3 at block (0,0), the value
   * is (p(0,0)+p(0,1)+p(0,2) + p(0,0)+p(1,0)+p(2,0)) / 6.
   */
  public static ByteBitmap crossAverageShrink(ByteBitmap src, int factor)
  {
    int newHeight = ceilDiv(src.height, factor);
    int newWidth = ceilDiv(src.width, factor);
    int srcRowLen = src.width;
    ByteBitmap result = new ByteBitmap(newWidth, newHeight, (byte)-1);
    byte[] result_ = result.data;
    int n;
    for(int y = 0; y < newHeight; ++y)
    {
      int rawResult = y * newWidth;
      for(int x = 0; x < newWidth; ++x)
      {
        int m1 = 0, m2 = 0;
        n = 0;
        int x1 = x * factor;
        int y1 = y * factor;
        for(int i = 0; i < factor; ++i)
        {
          int x2 = x1 + i;
          int y2 = y1 + i;
          // A step counts only when both the column and the row sample are inside the image, so in
          // a clipped block the shorter side limits both sums.
          if(src.width > x2 && src.height > y2)
          {
            m1 += ((int)src.getValue(x1, y2)) & 0xff;
            m2 += ((int)src.getValue(x2, y1)) & 0xff;
            ++n;
          }
        }

        if(n > 0)
        {
          // Blocks with n == 0 keep the 0xFF fill.
          result_[rawResult + x] = (byte)((m1 + m2) / (2 * n));
        }
      }
    }
    return result;

  }

  /**
   * A null source gives null. Otherwise each output pixel is the five-point median taken at its
   * block's top-left source pixel. Positions on the image border are copied unchanged by
   * medianPixel.
   */
  public static ByteBitmap shrinkByPoint(ByteBitmap src, int factor)
  {
    if(src == null)
    {
      return null;
    }
    int newHeight = ceilDiv(src.height, factor);
    int newWidth = ceilDiv(src.width, factor);
    ByteBitmap result = new ByteBitmap(newWidth, newHeight, (byte)-1);
    for(int y = 0; y < newHeight; ++y)
    {
      for(int x = 0; x < newWidth; ++x)
      {
        int x1 = x * factor;
        int y1 = y * factor;
        if(x1 >= 0 && y1 >= 0 && x1 < src.width && y1 < src.height)
        {
          result.setValue(x, y, medianPixel(src, x1, y1));
        }
      }
    }
    return result;
  }

  /**
   * Finds the bounding box of pixels that are exactly 0 and copies that box out. top and left
   * start at the largest index, and bottom and right start at -1, so the first zero pixel sets all
   * four. Zeros at (3,2) and (5,7) give a 3×6 crop starting at (3,2).
   */
  public static ByteBitmap cropToContent(ByteBitmap src)
  {
    IntRectangle rect;
    int top, bottom, left, right;
    top = src.height - 1;
    left = src.width - 1;
    bottom = -1;
    right = -1;
    for(int y = 0; y < src.height; ++y)
    {
      for(int x = 0; x < src.width; ++x)
      {
        if(0 == src.getValue(x, y))
        {
          top = MathHelper.min(top, y);
          bottom = MathHelper.max(bottom, y);
          left = MathHelper.min(left, x);
          right = MathHelper.max(right, x);
        }
      }
    }
    // bottom is still -1 only when no pixel is zero. In that case a 1×1 bitmap holding 0xFF is
    // returned.
    if(-1 == bottom)
    {
      return new ByteBitmap(1, 1, (byte)-1);
    }
    else
    {
      rect = new IntRectangle(left, top, right - left + 1, bottom - top + 1);
      ByteBitmap result = new ByteBitmap(rect.getWidth(), rect.getHeight());
      byte[] result_ = result.data;
      byte[] src_ = src.data;

    for(int y = 0; y < rect.getHeight(); ++y)
    {
      int rawRes = y * result.width;
      int rawSrc = (y + top) * src.width;
      for(int x = 0; x < rect.getWidth(); ++x)
      {
        result_[rawRes + x] = src_[rawSrc + x + left];
      }
    }
    return result;
    }
  }

  /**
   * Builds the integral image once and then computes the box mean of every pixel in parallel
   * through ParallelRowFilter, passing a NeverCancel monitor.
   */
  public static ByteBitmap applyKernelFilter(ByteBitmap src, int radius)
  {
    IntegralImage integrator = new IntegralImage(src);
    ParallelRowFilter operation = new ParallelRowFilter(src, integrator, radius, new NeverCancel());

    return operation.process();
  }

  /**
   * Combines each pixel with its 3×3 mean (radius 1). With x as half the pixel value and m as the
   * mean, the result is x + m - x*m/255, which equals 255 - (255-x)(255-m)/255 and is never below
   * max(x, m). Pixel 100 with mean 100 gives 50 + 100 - 19.6 = 130.4, stored as 130.
   */
  public static ByteBitmap blendWithGradient(ByteBitmap inputImage)
  {
    int i, j;
    int height = inputImage.height;
    int width = inputImage.width;
    ByteBitmap res = new ByteBitmap(width, height);
    IntegralImage integrator = new IntegralImage(inputImage);
    byte[] res_ = res.data;

    for(j = 0; j < height; ++j)
    {
      int res_j = j * width;
      for(i = 0; i < width; ++i)
      {
        float mean = integrator.windowMean(i, j, 1);
        if(255.f < mean)
        {
          mean = 255.f;
        }
        if(mean < 0.f)
        {
          mean = 0.f;
        }
        float x = 0.5f * ((int)inputImage.getValue(i, j) & 0xff);
        mean = x + mean - x * mean / 255.f;

        if(mean > 255)
        {
          mean = 255.f;
        }
        res_[res_j + i] = (byte)(mean + 0.5f);
      }
    }
    return res;
  }


  /**
   * Rotates about the origin (0,0) by inverse mapping. Each destination (i, j) is rotated to a
   * source position and rounded to the nearest pixel. Destination pixels whose source falls
   * outside keep color. yReverse flips the sign of the sine terms, which reverses the direction of
   * rotation.
   */
  public static ByteBitmap rotateImage(ByteBitmap src, double angle, byte color, boolean yReverse)
  {

    ByteBitmap result = new ByteBitmap(src.width, src.height, color);
    float a, b, c, d;
    float xRes, yRes;
    int i, j;
    int x, y;
    if(yReverse)
    {
      a = (float)Math.cos(angle);
      b = (float)Math.sin(angle);
      c = (float)-Math.sin(angle);
      d = (float)Math.cos(angle);
    }
    else
    {
      a = (float)Math.cos(angle);
      b = (float)-Math.sin(angle);
      c = (float)Math.sin(angle);
      d = (float)Math.cos(angle);
    }
    
    for(j = 0; j < result.height; ++j)
    {
      for(i = 0; i < result.width; ++i)
      {
        xRes = a * i + b * j;
        yRes = c * i + d * j;
        // Adding 0.5 and then casting rounds positive coordinates. The cast truncates toward zero,
        // so source coordinates in (-1.5, 0) also map to 0.
        x = (int)(xRes + 0.5f);
        y = (int)(yRes + 0.5f);
        if((y < 0) | (src.height <= y) | (x < 0) | (src.width <= x))
        {
          continue;
        }
        else
        {
          result.setValue(i, j, src.getValue(x, y));
        }
      }
    }

    return result;
  }

  /**
   * Delegates with a zero axis, so each destination point is rotated about (0,0) and then shifted
   * by pointOfRotation into source coordinates.
   */
  public static ByteBitmap rotateAroundCenter(ByteBitmap src, Size size, PointF pointOfRotation, double angle, byte color, boolean yReverse)
  {
    return rotateInterpolated(src, size, new PointF(0.f,0.f), pointOfRotation, angle, color, yReverse);
  }

    /**
     * Each destination pixel is moved by -axis, rotated, and offset by xyOffset to get a
     * fractional source position. Interior positions are blended bilinearly from the four
     * surrounding pixels. Positions in the last source row or column are copied from the floor
     * pixel. Pixels that map outside keep color.
     */
    public static ByteBitmap rotateInterpolated(ByteBitmap src, Size sizeNew, PointF axis, PointF xyOffset, double angle, byte color, boolean yReverse)
    {
      ByteBitmap result = new ByteBitmap(sizeNew.getWidth(), sizeNew.getHeight(), color);
      float a, b, c, d;
      float xRes, yRes;
      int i, j;
      int x, y;
      if(yReverse)
      {
        a = (float)Math.cos(angle);
        b = (float)Math.sin(angle);
        c = (float)-Math.sin(angle);
        d = (float)Math.cos(angle);
      }
      else
      {
        a = (float)Math.cos(angle);
        b = (float)-Math.sin(angle);
        c = (float)Math.sin(angle);
        d = (float)Math.cos(angle);
      }
      byte[] result_ = result.data;
      byte[] src_ = src.data;
      int widthSrc = src.width;
      int widthRes = result.width;
      for(j = 0; j < result.height; ++j)
      {
        for(i = 0; i < result.width; ++i)
        {
          xRes = a * (i - axis.getX()) + b * (j - axis.getY()) + xyOffset.getX();
          yRes = c * (i - axis.getX()) + d * (j - axis.getY()) + xyOffset.getY();
          // The casts truncate toward zero, so a coordinate in (-1, 0) passes the range check with
          // a negative fraction. The clamp below keeps that result in byte range.
          x = (int)xRes;
          y = (int)yRes;
          if(y < 0 || src.height <= y || x < 0 || src.width <= x)
          {
            continue;
          }
          if(src.height - 1 > y && src.width - 1 > x)
          {
            // v0 is the floor pixel, v1 the one to its right, v2 the one below and v3 the diagonal
            // neighbour.
            float v0 = (src_[y * widthSrc + x] & 0xff);
            float v1 = (src_[y * widthSrc + x + 1] & 0xff);
            float v2 = (src_[y * widthSrc + x + widthSrc] & 0xff);
            float v3 = (src_[y * widthSrc + x + widthSrc + 1] & 0xff);


            float fy, fx, cy, cx;
            fx = xRes - x;
            fy = yRes - y;
            cx = 1 - fx;
            cy = 1 - fy;
            // For xRes 10.25 and yRes 4.5, the weights are 0.375 for v0, 0.125 for v1, 0.375 for
            // v2 and 0.125 for v3, and they sum to 1. The added 0.5 rounds the value when it is
            // truncated to a byte.
            float newColor = v0 * cx * cy + v1 * fx * cy + v2 * fy * cx + v3 * fx * fy + 0.5f;
            if(newColor < 0.f)
            {
              newColor = 0.f;
            }
            if(255.f < newColor)
            {
              newColor = 255.f;
            }
            result_[i + j * widthRes] = (byte)newColor;
          }
          else
          {
            result_[i + j * widthRes] = src_[x + y * widthSrc];
          }
        }
      }
      return result;
    }

  /**
   * Nearest-neighbour rotation about the origin. After rotation, pointOfRotation is added as a
   * source offset, and the result size comes from sizeNew instead of from the source.
   */
  public static ByteBitmap rotateNearest(ByteBitmap src, Size sizeNew, PointF pointOfRotation, double angle, byte color, boolean yReverse)
  {
    ByteBitmap result = new ByteBitmap(sizeNew.getWidth(), sizeNew.getHeight(), color);
    float a, b, c, d;
    float xRes, yRes;
    int i, j;
    int x, y;
    if(yReverse)
    {
      a = (float)Math.cos(angle);
      b = (float)Math.sin(angle);
      c = (float)-Math.sin(angle);
      d = (float)Math.cos(angle);
    }
    else
    {
      a = (float)Math.cos(angle);
      b = (float)-Math.sin(angle);
      c = (float)Math.sin(angle);
      d = (float)Math.cos(angle);
    }

    for(j = 0; j < result.height; ++j)
    {
      for(i = 0; i < result.width; ++i)
      {
        xRes = a * i + b * j;
        yRes = c * i + d * j;
        x = (int)(xRes + 0.5f + pointOfRotation.getX());
        y = (int)(yRes + 0.5f + pointOfRotation.getY());
        if((y < 0) | (src.height <= y) | (x < 0) | (src.width <= x))
        {
          continue;
        }
        else
        {
          result.setValue(i, j, src.getValue(x, y));
        }
      }
    }

    return result;
  }


  /**
   * Raises top and left to 0 and lowers right and bottom to the bound sizes. Only those four
   * limits are applied. A rectangle with left -5, top 3, right 15 and bottom 13 in bounds 12×12
   * becomes (0, 3, 12, 9).
   */
  public static IntRectangle clipRectangle(IntRectangle rect, int nBoundWidth, int nBoundHeight)
  {
    int top = rect.getTop();
    int left = rect.getLeft();
    if(top < 0)
    {
      top = 0;
    }
    if(left < 0)
    {
      left = 0;
    }

    int right = rect.getRight();
    int bottom = rect.getBottom();
    if(nBoundWidth < right)
    {
      right = nBoundWidth;
    }
    if(nBoundHeight < bottom)
    {
      bottom = nBoundHeight;
    }
    return new IntRectangle(left, top, right - left, bottom - top);
  }

  /**
   * Clamps each of the four edges into [0, width] or [0, height]. Clamping keeps the order of
   * values, so a rectangle with right >= left and bottom >= top keeps a non-negative size.
   */
  public static IntRectangle clipRectangleToImage(ByteBitmap src, IntRectangle rect)
  {
    int top = rect.getTop();
    if(top < 0)
    {
      top = 0;
    }
    if(src.height < top)
    {
      top = src.height;
    }

    int left = rect.getLeft();
    if(left < 0)
    {
      left = 0;
    }
    if(src.width < left)
    {
      left = src.width;
    }

    int right = rect.getRight();
    if(right < 0)
    {
      right = 0;
    }
    if(src.width < right)
    {
      right = src.width;
    }

    int bottom = rect.getBottom();
    if(bottom < 0)
    {
      bottom = 0;
    }
    if(src.height < bottom)
    {
      bottom = src.height;
    }
    return new IntRectangle(left, top, right - left, bottom - top);
  }

  /**
   * Pastes src into dst at the given offset, clipping on every side. A negative offset skips
   * leading source rows or columns through i0 and j0, and i1 and j1 stop where dst ends. For a 5×5
   * src, a 10×10 dst and offset (-2, 8), source rows 0-1 and columns 2-4 go to dst rows 8-9 and
   * columns 0-2. An offset that lies wholly outside copies nothing.
   */
  public static void copyFloatRegion(FloatBitmap src, FloatBitmap dst, int xDstOffset, int yDstOffset)
  {
    int k;
    int m;
    int rowSrc = src.width;
    int rowDst = dst.width;
    float[] src_ = src.data;
    float[] dst_ = dst.data;
    int i0 = 0;
    int j0 = 0;
    if(xDstOffset < 0)
    {
      i0 = -xDstOffset; // pixel to top-left
    }
    if(yDstOffset < 0)
    {
      j0 = -yDstOffset; // pixel to top-left
    }
    int i1 = MathHelper.min(src.width, dst.width - xDstOffset);
    int j1 = MathHelper.min(src.height, dst.height - yDstOffset);

    for(k = j0; k < j1; ++k)
    {
      int rowRes = (k + yDstOffset) * rowDst;
      for(m = i0; m < i1; ++m)
      {
        //to dst
        dst_[rowRes + (m + xDstOffset)] = src_[k * rowSrc + m];
      }
    }
  }

  /**
   * Byte version of copyFloatRegion, with the same clipping rules.
   */
  public static void copyByteRegion(ByteBitmap src, ByteBitmap dst, int xDstOffset, int yDstOffset)
  {
    int k;
    int m;
    int rowSrc = src.width;
    int rowDst = dst.width;
    byte[] src_ = src.data;
    byte[] dst_ = dst.data;
    int i0 = 0;
    int j0 = 0;
    if(xDstOffset < 0)
    {
      i0 = -xDstOffset; // pixel to top-left
    }
    if(yDstOffset < 0)
    {
      j0 = -yDstOffset; // pixel to top-left
    }
    int i1 = MathHelper.min(src.width, dst.width - xDstOffset);
    int j1 = MathHelper.min(src.height, dst.height - yDstOffset);

    for(k = j0; k < j1; ++k)
    {
      int rowRes = (k + yDstOffset) * rowDst;
      for(m = i0; m < i1; ++m)
      {
        //to dst
        dst_[rowRes + (m + xDstOffset)] = src_[k * rowSrc + m];
      }
    }
  }

  /**
   * Point version of copyFloatRegion. Values are copied into the PointF objects already held by
   * dst through copyTo, so every dst cell in the target area must already hold an instance.
   */
  public static void copyPointRegion(ObjectBitmap src, ObjectBitmap dst, int xDstOffset, int yDstOffset)
  {
    int k;
    int m;
    int rowSrc = src.width;
    int rowDst = dst.width;
    PointF[] src_ = src.cells;
    PointF[] dst_ = dst.cells;
    int i0 = 0;
    int j0 = 0;
    if(xDstOffset < 0)
    {
      i0 = -xDstOffset; // pixel to top-left
    }
    if(yDstOffset < 0)
    {
      j0 = -yDstOffset; // pixel to top-left
    }
    int i1 = MathHelper.min(src.width, dst.width - xDstOffset);
    int j1 = MathHelper.min(src.height, dst.height - yDstOffset);

    for(k = j0; k < j1; ++k)
    {
      int rowRes = (k + yDstOffset) * rowDst;
      for(m = i0; m < i1; ++m)
      {
        //to dst
        src_[k * rowSrc + m].copyTo(dst_[rowRes + (m + xDstOffset)]);
      }
    }
  }




  /**
   * The rectangle must lie wholly inside src, or an ArgumentException is thrown. Rows are then
   * copied one by one. rawTo indexes the source row and rawFrom indexes the result row.
   */
  public static FloatBitmap cropFloat(FloatBitmap src, IntRectangle rect)
  {
    if(rect.getX() >= 0 && rect.getY() >= 0 && rect.getRight() <= src.width && rect.getBottom() <= src.height)
    {
      FloatBitmap result = new FloatBitmap(rect.getWidth(), rect.getHeight());
      int y;
      int x;
      float[] src_ = src.data;
      float[] result_ = result.data;
      for(y = 0; y < rect.getHeight(); ++y)
      {
        int rawTo = (y + rect.getY()) * src.width + rect.getX();
        int rawFrom = y * result.width;
        for(x = 0; x < rect.getWidth(); ++x)
        {
          result_[rawFrom + x] = src_[rawTo + x];
        }
      }
      return result;
    }
    else
    {
      throw new ArgumentException("Incorrect rectangle.");
    }
  }

  /**
   * Byte version of cropFloat, with the same containment rule and exception.
   */
  public static ByteBitmap cropBytes(ByteBitmap src, IntRectangle rect)
  {
    if(rect.getX() >= 0 && rect.getY() >= 0 && rect.getRight() <= src.width && rect.getBottom() <= src.height)
    {
      ByteBitmap result = new ByteBitmap(rect.getWidth(), rect.getHeight());
      int y;
      int x;
      byte[] src_ = src.data;
      byte[] result_ = result.data;
      for(y = 0; y < rect.getHeight(); ++y)
      {
        int rawTo = (y + rect.getY()) * src.width + rect.getX();
        int rawFrom = y * result.width;
        for(x = 0; x < rect.getWidth(); ++x)
        {
          result_[rawFrom + x] = src_[rawTo + x];
        }
      }
      return result;
    }
    else
    {
      throw new ArgumentException("Incorrect rectangle.");
    }
  }

  public static ByteBitmap cropRotated(ByteBitmap src, IntRectangle rect, int rotation90degCount)
  {
    // Negative X and Y are set to 0 on the rectangle object passed in, so the caller's object
    // changes.
    if(rect.getX() < 0)
    {
      rect.setX(0);
    }
    if(rect.getY() < 0)
    {
      rect.setY(0);
    }
    // An overhanging right or bottom edge is replaced by a new rectangle whose size is src.width -
    // x - 1 or src.height - y - 1.
    if(rect.getRight() > src.width)
    {
      rect = new IntRectangle(rect.getX(), rect.getY(), src.width - rect.getX() - 1, rect.getHeight());
    }
    if(rect.getBottom() > src.height)
    {
      rect = new IntRectangle(rect.getX(), rect.getY(), rect.getWidth(), src.height - rect.getY() - 1);
    }
    // null is returned if the rectangle still does not fit after the adjustments above.
    if(rect.getX() < 0 || rect.getY() < 0 || rect.getRight() > src.width || rect.getBottom() > src.height)
    {
      return null;
    }
    // rotation90degCount is compared with the values 90, 180 and 270. Any other value gives a
    // plain crop.
    if(rotation90degCount == 90)
    {
      return rotate90Crop(src, rect);
    }
    else if(rotation90degCount == 180)
    {
      return rotate180Crop(src, rect);
    }
    else if(rotation90degCount == 270)
    {
      return rotate270Crop(src, rect);
    }
    else
    {
      return cropBytes(src, rect);
    }
  }

  /**
   * The result is rect height wide and rect width high. Source offset (x, y) goes to column y and
   * row height-1-x, so the rectangle's top-right corner lands at the result's top-left.
   */
  private static ByteBitmap rotate90Crop(ByteBitmap src, IntRectangle rect)
  {
    ByteBitmap result = new ByteBitmap(rect.getHeight(), rect.getWidth());
    byte[] src_ = src.data;
    byte[] result_ = result.data;
    int x, y;


    for(y = 0; y < rect.getHeight(); ++y)
    {
      int rawTo = (y + rect.getY()) * src.width + rect.getX();
      for(x = 0; x < rect.getWidth(); ++x)
      {

        result_[(result.height - 1 - x) * result.width + y] = src_[rawTo + x];
      }
    }

    return result;
  }

  /**
   * Source offset (x, y) goes to (W-1-x, H-1-y), where W and H are the rect size.
   */
  private static ByteBitmap rotate180Crop(ByteBitmap src, IntRectangle rect)
  {
    ByteBitmap result = new ByteBitmap(rect.getWidth(), rect.getHeight());
    byte[] src_ = src.data;
    byte[] result_ = result.data;
    int x, y;

    for(y = 0; y < rect.getHeight(); ++y)
    {
      int rawTo = (y + rect.getY()) * src.width + rect.getX();
      for(x = 0; x < rect.getWidth(); ++x)
      {
        result_[(result.height - 1 - y) * result.width + result.width - 1 - x] = src_[rawTo + x];
      }
    }

    return result;
  }


  /**
   * The result is rect height wide. Source offset (x, y) goes to row x and column width-1-y, so
   * the rectangle's top-left corner lands at the result's top-right.
   */
  private static ByteBitmap rotate270Crop(ByteBitmap src, IntRectangle rect)
  {
    ByteBitmap result = new ByteBitmap(rect.getHeight(), rect.getWidth());
    byte[] src_ = src.data;
    byte[] result_ = result.data;
    int x, y;


    for(y = 0; y < rect.getHeight(); ++y)
    {
      int rawTo = (y + rect.getY()) * src.width + rect.getX();
      for(x = 0; x < rect.getWidth(); ++x)
      {

        result_[x * result.width + result.width - 1 - y] = src_[rawTo + x];
      }
    }

    return result;
  }

  /**
   * For every pixel, counts the zero pixels in its 3×3 neighbourhood, itself included. Any pixel
   * whose count exceeds the limit is set to 0. With a limit of 4, a pixel that has five zeros
   * around it becomes 0. Counts reach at most 9, so the byte counters cannot overflow.
   */
  public static ByteBitmap thinByNeighborCount(ByteBitmap src, int max_number_of_neighbors)
  {
    ByteBitmap res = new ByteBitmap(src);
    ByteBitmap neighborsCount = new ByteBitmap(src.width, src.height);
    int x, y;
    int w = src.width;
    int h = src.height;
    byte[] neighborsCount_ = neighborsCount.data;
    byte[] res_ = res.data;

    for(y = 0; y < h; ++y)
    {
      int raw = y * w;
      for(x = 0; x < w; ++x)
      {
        // Zeros are read from res before the second pass changes it, so the counts always reflect
        // the input image.
        if(0 == res.data[raw + x])
        {
          // Pixels on the image edge use a bounds-checked 3×3 loop. Interior pixels add to their
          // neighbours through flat indices that are known to be in range.
          if(x == 0 || y == 0 || x == w - 1 || y == h - 1)
          {
            int i, j, xi, yj;
            for(i = -1; i <= 1; ++i)
            {
              for(j = -1; j <= 1; ++j)
              {
                xi = x + i;
                yj = y + j;
                if(0 <= xi && 0 <= yj && xi < w && yj < h)
                {
                  neighborsCount.setValue(xi, yj, (byte)(neighborsCount.getValue(xi, yj) + 1));
                }
              }
            }
          }
          else
          {
            int i, rawN;
            for(i = -1; i <= 1; ++i)
            {
              rawN = (y + i) * w + x;
              int j;
              for(j = -1; j <= 1; ++j)
              {
                neighborsCount_[rawN + j] = (byte)((((int)neighborsCount_[rawN + j]) & 0xff) + 1);
              }
            }
          }
        }
      }
    }
    // The second pass runs only after every count is complete, so setting a pixel to 0 here cannot
    // affect another pixel's count.
    for(y = 0; y < h; ++y)
    {
      int raw = y * w;
      for(x = 0; x < w; ++x)
      {
        if(max_number_of_neighbors < (((int)neighborsCount_[raw + x]) & 0xff))
        {
          res_[raw + x] = 0;
        }
      }
    }
    return res;
  }

  /**
   * The result swaps width and height. res(i, j) takes src(j, src.height-1-i), so source (0,0)
   * ends at the result's top-right.
   */
  public static ByteBitmap rotateLeft(ByteBitmap src)
  {
    ByteBitmap res = new ByteBitmap(src.height, src.width);
    int i, j;
    byte[] res_ = res.data;
    byte[] src_ = src.data;

    for(j = 0; j < res.height; ++j)
    {
      int resRaw_ = j * res.width;
      for(i = 0; i < res.width; ++i)
      {
        res_[resRaw_ + i] = src_[(res.width - 1 - i) * src.width + j];
      }
    }
    return res;
  }

  public static ByteBitmap rotate180(ByteBitmap src)
  {
    ByteBitmap res = new ByteBitmap(src.width, src.height);
    int i, j;
    for(j = 0; j < res.height; ++j)
    {
      for(i = 0; i < res.width; ++i)
      {
        res.setValue(i, j, src.getValue(res.width - 1 - i, res.height - 1 - j));
      }

    }
    return res;
  }
  /**
   * The result swaps width and height. res(i, j) takes src(src.width-1-j, i), so source (0,0) ends
   * at the result's bottom-left.
   */
  public static ByteBitmap rotateRight(ByteBitmap src)
  {
    ByteBitmap res = new ByteBitmap(src.height, src.width);
    int i, j;
    byte[] res_ = res.data;
    byte[] src_ = src.data;

    for(j = 0; j < res.height; ++j)
    {
      int resRaw_ = j * res.width;
      for(i = 0; i < res.width; ++i)
      {
        res_[resRaw_ + i] = src_[i * src.width + src.width - 1 - j];
      }
    }
    return res;
  }

  //averages the pixel with its four direct neighbours; border pixels are returned as is
  public static byte smoothPixel(ByteBitmap src, int x, int y)
  {
    // The edge test expects coordinates inside the image. Edge pixels are returned as they are
    // because their four neighbours are not all present.
    if(x == 0 || y == 0 || x == src.width - 1 || y == src.height - 1)
    {
      return src.getValue(x, y);
    }
    else
    {
      int res = 0;
      res += ((int)src.getValue(x, y)) & 0xff;
      res += ((int)src.getValue(x + 1, y)) & 0xff;
      res += ((int)src.getValue(x - 1, y)) & 0xff;
      res += ((int)src.getValue(x, y + 1)) & 0xff;
      res += ((int)src.getValue(x, y - 1)) & 0xff;

      // Integer division truncates. For 10, 20, 30, 40 and 50 the sum is 150, which gives 30.
      res /= 5;
      return (byte)res;
    }
  }

  /**
   * Returns the median of the pixel and its four direct neighbours using six comparisons. Pixels
   * on the image edge are returned unchanged.
   */
  public static byte medianPixel(ByteBitmap src, int x, int y)
  {
    if(x == 0 || y == 0 || x == src.width - 1 || y == src.height - 1)
    {
      return src.getValue(x, y);
    }
    else
    {

      byte b1234, b23, b5;
      byte b14, b25;
      byte b0;
      b1234 = src.getValue(x, y);
      b0 = src.getValue(x + 1, y);
      b14 = src.getValue(x - 1, y);
      b25 = src.getValue(x, y + 1);
      b5 = src.getValue(x, y - 1);

      // Sorts the two pairs so that b1234 <= b0 and b14 <= b25.
      if((((int)b1234) & 0xff) > (((int)b0) & 0xff))
      {
        b23 = b1234;
        b1234 = b0;
        b0 = b23;
      }
      if((((int)b14) & 0xff) > (((int)b25) & 0xff))
      {
        b23 = b14;
        b14 = b25;
        b25 = b23;
      }
      // The smaller of the two pair minimums is the smallest of the four values and cannot be the
      // median of five. It is replaced by the fifth value b5, and that pair is sorted again.
      if((((int)b1234) & 0xff) < (((int)b14) & 0xff))
      {
        b1234 = b5;
        if((((int)b1234) & 0xff) > (((int)b0) & 0xff))
        {
          b23 = b1234;
          b1234 = b0;
          b0 = b23;
        }
      }
      else
      {
        b14 = b5;
        if((((int)b14) & 0xff) > (((int)b25) & 0xff))
        {
          b23 = b14;
          b14 = b25;
          b25 = b23;
        }
      }
      // The median is now the second smallest of the four remaining values. For centre 50, right
      // 10, left 200, below 30 and above 90, the pairs are (10,50) and (30,200). Then 10 is
      // dropped and 90 comes in, so the pair becomes (50,90). Finally min(200, 50) = 50 is
      // returned.
      if((((int)b1234) & 0xff) < (((int)b14) & 0xff))
      {
        if((((int)b0) & 0xff) < (((int)b14) & 0xff))
        {
          return b0;
        }
        else
        {
          return b14;
        }
      }
      else
      {
        if((((int)b25) & 0xff) < (((int)b1234) & 0xff))
        {
          return b25;
        }
        else
        {
          return b1234;
        }
      }
    }
  }


  /**
   * Mirrors each row left to right. Here i walks rows and j walks columns. The source row offset
   * uses res.width because both images have the same width.
   */
  public static ByteBitmap flipHorizontal(ByteBitmap src)
  {
    ByteBitmap res = new ByteBitmap(src.width, src.height);
    int i, j;
    byte[] res_ = res.data;
    byte[] src_ = src.data;
    for(i = 0; i < res.height; ++i)
    {
      int resRaw_ = i * res.width;
      for(j = 0; j < res.width; ++j)
      {
        res_[resRaw_ + j] = src_[i * res.width + res.width - 1 - j];
      }
    }
    return res;
  }

  /**
   * Steps from startPos toward destPoint by shift and takes the mean profile value at each
   * position. That is a row span when yReverse is false and a column span otherwise. A position
   * whose mean is above threshold counts only if the next six positions stay above it too. A shift
   * of 0, or equal bounds, returns an empty list.
   */
  public static List<Integer> findThresholdCrossings(ByteBitmap src, int startPos, int destPoint, int leftBound, int rightBound, int shift, boolean yReverse, int threshold)
  {
    final int SERIES_SAVE_MARK_CONFIRMATION = 6;
    List<Integer> candidates = new ArrayList<Integer>();
    if(leftBound == rightBound)
    {
      return candidates;
    }
    // shift is added before the first measurement, so startPos itself is never tested.
    int currentPos = startPos;
    int from, to;
    float avg;
    boolean found;
    if(!yReverse)
    {
      currentPos = clampRow(src, currentPos);
      from = clampColumn(src, leftBound);
      to = clampColumn(src, rightBound);
    }
    else
    {
      currentPos = clampColumn(src, currentPos);
      from = clampRow(src, leftBound);
      to = clampRow(src, rightBound);
    }
    while(shift < 0 && currentPos > destPoint || shift > 0 && currentPos < destPoint)
    {
      currentPos += shift;
      avg = sumProfile(src, from, to, currentPos, yReverse);
      // Dividing the sum by the span gives the mean per pixel.
      if(avg / (to - from) > threshold)
      {
        // Remembers where the series started. That first position is what gets recorded.
        int candidatePos = currentPos;
        int i;
        found = true;
        for(i = 0; i < SERIES_SAVE_MARK_CONFIRMATION; ++i)
        {
          currentPos += shift;
          // Reaching destPoint during confirmation ends the check with found still true, so a
          // series cut off by the end of the scan is accepted.
          if(shift < 0 && currentPos <= destPoint || shift > 0 && currentPos >= destPoint)
          {
            break;
          }
          // A failed confirmation leaves currentPos at the failing position, and the outer scan
          // resumes just after it.
          if(sumProfile(src, from, to, currentPos, yReverse) / (to - from) <= threshold)
          {
            found = false;
            break;
          }
        }

        if(found)
        {
          // skip the rest of the series until the profile drops below the threshold
          while(shift < 0 && currentPos > destPoint || shift > 0 && currentPos < destPoint)
          {
            // The skip stops one step after the first mean strictly below threshold, so a mean
            // equal to threshold keeps the series going. With shift 1, threshold 100 and means
            // above 100 at 12..19 but 60 at 20, candidate 12 is recorded and scanning resumes at
            // 22.
            float value = sumProfile(src, from, to, currentPos, yReverse);
            currentPos += shift;
            if(value / (to - from) < threshold)
            {
              break;
            }
          }
        }
        if(found)
        {
          candidates.add(candidatePos);
        }
      }
    }
    return candidates;
  }

  /**
   * Replicates each source pixel into a factor×factor block. With factor 3, source (1,2) fills x
   * 3..5 and y 6..8.
   */
  public static ByteBitmap enlarge(ByteBitmap src, int factor)
  {
    int i, j, x, y;
    int w = src.width;
    int h = src.height;
    ByteBitmap res = new ByteBitmap(w * factor, h * factor);
    byte[] res_ = res.data;
    byte[] src_ = src.data;
    int resWidth = res.width;
      
    for(i = 0; i < w; ++i)
    {
      for(j = 0; j < h; ++j)
      {
        for(x = i * factor; x < (i + 1) * factor; ++x)
        {
          for(y = j * factor; y < (j + 1) * factor; ++y)
          {
            res_[y * resWidth + x] = src_[j * w + i];
          }
        }
      }
    }
    
    return res;
  }

  /**
   * Returns the sum over [from, to), after clamping the indices into the image. A
   * reversed range is collapsed to from = to and gives 0.
   */
  public static float sumProfile(ByteBitmap src, int from, int to, int yPos, boolean yReverse)
  {
    // The range is collapsed before clamping, so a reversed range sums nothing.
    if(to < from)
    {
      from = to;
    }

    // When yReverse is false, the sum runs along row yPos. Otherwise it runs down column yPos. to
    // is clamped to width-1 or height-1 and the range is half-open, so the last column or row
    // never contributes.
    if(!yReverse)
    {
      yPos = clampRow(src, yPos);
      from = clampColumn(src, from);
      to = clampColumn(src, to);
      return sumRow(src, from, to, yPos);
    }
    else
    {
      yPos = clampColumn(src, yPos);
      from = clampRow(src, from);
      to = clampRow(src, to);
      return sumColumn(src, from, to, yPos);
    }
  }

  public static int clampRow(ByteBitmap src, int y)
  {
    int res = y;
    if(res < 0)
    {
      res = 0;
    }
    if(src.height <= res)
    {
      res = src.height - 1;
    }
    return res;
  }

  public static int clampColumn(ByteBitmap src, int x)
  {
    int res = x;
    if(res < 0)
    {
      res = 0;
    }
    if(src.width <= res)
    {
      res = src.width - 1;
    }
    return res;
  }

  /**
   * Sums run in float, which holds every integer exactly up to 2^24. With at most 255 per pixel,
   * that covers spans of about 65793 pixels.
   */
  private static float sumRow(ByteBitmap src, int from, int to, int row)
  {
    int i;
    float res = 0;
    for(i = from; i < to; ++i)
    {
      res += ((int)src.getValue(i, row)) & 0xff;
    }
    return res;
  }

  private static float sumColumn(ByteBitmap src, int from, int to, int column)
  {
    int j;
    float res = 0;
    for(j = from; j < to; ++j)
    {
      res += ((int)src.getValue(column, j)) & 0xff;
    }
    return res;
  }



  public static ByteBitmap invert(ByteBitmap src)
  {
    ByteBitmap res = new ByteBitmap(src);
    int i;
    byte[] res_ = res.data;
    for(i = 0; i < res_.length; ++i)
    {
      // This works on the signed byte because of 256-wrap. Unsigned 200 is stored as -56, and 255
      // + 56 = 311 casts to 55. Unsigned 10 gives 245.
      res_[i] = (byte)(255 - res_[i]);
    }
    return res;
  }

  /**
   * The output size is the given height and width scaled by k. fromBaseline selects bilinear
   * unwarping instead of unwarpQuad. Both paths fill unmapped pixels with 0xFF.
   */
  public static ByteBitmap transformImage(QuadDoubles q, ByteBitmap src, int height, int width, int k, boolean fromBaseline)
  {
    ByteBitmap out;
    Size tmpSize = new Size(height * k, width * k);
    Size t;
    if(fromBaseline)
    {
      // Each branch passes its own copy of tmpSize to the warp call.
      t = tmpSize.copy();
      out = ImageWarp.unwarpQuadBilinear(src, t, q, (byte)-1);
    }
    else
    {
      t = tmpSize.copy();      
      out = ImageWarp.unwarpQuad(src, t, q, (byte)-1);
    }
    return out;
  }

  /**
   * Unwarps the quad first. Then a grid built by Interpolator.gridOf is rasterized with the odd
   * value H*2+1 (for example, H 3 gives 7) and rendered onto the unwarped bitmap. Sauvola
   * thresholding is applied last, only when sauvola is true, with the arguments 0.05 and 8.
   */
  public static ByteBitmap transformWithFilter(QuadDoubles q, ByteBitmap src, int height, int width, int k, int H, int bend, int N, boolean fromBaseline, boolean sauvola)
  {
    ByteBitmap t;
    t = transformImage(q, src, height, width, k, fromBaseline);

    t = GridRasterizer.renderBitmap(GridRasterizer.rasterize(Interpolator.gridOf(height, width, k, bend, N), H * 2 + 1, new Size(t.width, t.height)), t, 0);
    if(sauvola)
    {
      t = Thresholder.sauvolaThreshold(t, 0.05f, 8);
    }
    return t;
  }

}
