/*
 * Turns a grayscale image into per-orientation line-response maps and derives masks from them.
 * buildDirectionalMaps fills a magnitude map and four orientation maps at reduced resolution.
 * eraseMaskedPixels thresholds a filtered copy of the magnitude map into a mask, clears cells
 * outside it and stores it on the maps. computeDirectionMap reads that mask and, for each masked
 * cell, compares window means of the four orientation maps to fill a GradientMaps, whose gradX
 * plane enhanceImage then turns into a binary mask. Orientation index 0 to 3 follows the
 * LineDirection codes (horizontal, 45, vertical, 135), and single-element arrays serve as output
 * parameters.
 */
package com.aspose.omr.lines2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.FloatBitmap;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.IntegralImage;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.imageproc.ContrastOps;
import com.aspose.omr.parallel.ParallelRunner;

public class LineFilters {

   //  Flips bit 1 and keeps bit 0, mapping a direction index to its perpendicular one
   public static int invertDirectionBits(int a) {
      // & binds tighter than |, so this is (~a & 2) | (a & 1): 0 gives 2, 1 gives 3, 2 gives 0 and
      // 3 gives 1, which pairs horizontal with vertical and 45 with 135 under the LineDirection
      // codes.
      return ~a & 2 | a & 1;
   }

   /**
    * Builds the magnitude map and four direction maps at 1/radius resolution, rounding up: a
    * 1000x750 image with radius 8 gives 125x94 maps. FilterContext does the per-pixel work.
    */
   public static DirectionMaps buildDirectionalMaps(ByteBitmap gray, int radius, float localContrast, CancelCheck cancel) {
      cancel.checkCancelled(true);
      int edgeWidth = BitmapUtils.ceilDiv(gray.width, radius);
      int edgeHeight = BitmapUtils.ceilDiv(gray.height, radius);

      FloatBitmap magnitude = new FloatBitmap(edgeWidth, edgeHeight);
      FloatBitmap horizontalMap = new FloatBitmap(edgeWidth, edgeHeight);
      FloatBitmap angle45Map = new FloatBitmap(edgeWidth, edgeHeight);
      FloatBitmap verticalMap = new FloatBitmap(edgeWidth, edgeHeight);
      FloatBitmap angle135Map = new FloatBitmap(edgeWidth, edgeHeight);
      float[] B;
      float[] C;
      float[] D;
      float[] E;
      // These are the bitmaps' own data arrays, so whatever FilterContext writes through them
      // shows up in the maps returned below.
      float[] A = magnitude.data;
      B = horizontalMap.data;
      C = angle45Map.data;
      D = verticalMap.data;
      E = angle135Map.data;

      cancel.checkCancelled(true);
      FilterContext fc = new FilterContext();
      fc.source = gray;
      fc.threshold = localContrast;
      fc.radius = radius;
      fc.width = edgeWidth;
      fc.height = edgeHeight;
      fc.magnitude = A;
      fc.horizontal = B;
      fc.angle45 = C;
      fc.vertical = D;
      fc.angle135 = E;
      fc.cancel = cancel;

      // Limit handed to the parallel runner is one per three output rows, at least one: 94 rows
      // give 31 and 2 rows give 1.
      int cores = MathHelper.max(edgeHeight / 3, 1);
      ParallelRunner.DEFAULT.runWithLimit(cores, fc);
      cancel.checkCancelled(true);

      DirectionMaps dir = new DirectionMaps(edgeWidth, edgeHeight, radius);
      dir.setMagnitudeMap(magnitude);
      dir.setHorizontalMap(horizontalMap);
      dir.setAngle45Map(angle45Map);
      dir.setVerticalMap(verticalMap);
      dir.setAngle135Map(angle135Map);

      return dir;
   }

   // For each pixel, keeps the strongest of the directional neighbourhood means
   public static ByteBitmap maxDirectionalFilter(ByteBitmap gray, int radius) {
      int height = gray.height;
      int width = gray.width;
      // Output has the input's size, and each pixel is written exactly once below.
      ByteBitmap filtered = new ByteBitmap(width, height);

      // Integral image for fast window means
      IntegralImage integral = new IntegralImage(gray);

      for (int row = 0; row < height; row++) {
         for (int col = 0; col < width; col++) {
            // Centre mean over the window of the given radius around (col,row); every neighbour
            // sample below uses the same radius.
            float average = integral.windowMean(col, row, radius);
            // Neighbour values above half of the centre mean are averaged in
            float isolationLimit = average / 2;
            // isolation starts at the centre mean and only ever rises, so before clamping no pixel
            // drops below its own mean.
            float isolation = average;

            // Horizontal
            float minValue = average;
            // The centre counts as one sample, so the divisor is never zero and the centre always
            // weighs into each pair mean.
            int positives = 1;

            // temp holds the mean of the current neighbour window
            float temp = integral.windowMean(MathHelper.max(col - radius * 2, 0), row, radius);
            // The left neighbour lies two radii away and is clamped at column 0, so near the left
            // edge it can be the centre window itself.
            if (isolationLimit < temp) {
               minValue += temp;
               positives += 1;
            }

            temp = integral.windowMean(MathHelper.min(col + radius * 2, width - 1), row, radius);
            if (isolationLimit < temp) {
               minValue += temp;
               positives += 1;
            }

            // Example: centre 100, left 160, right 40 gives a limit of 50, so only 160 joins and
            // (100+160)/2 = 130 raises isolation to 130. With left 80 and right 40 the mean would
            // be 90, which leaves it at 100.
            float normalMinimum = minValue / positives;
            if (isolation < normalMinimum) {
               isolation = normalMinimum;
            }

            // Reset
            minValue = average;
            positives = 1;
            // Diagonal pair one radius plus one away on each axis, up-right then down-left, with
            // each coordinate clamped to the image separately.
            temp = integral.windowMean(MathHelper.min(col + radius + 1, width - 1),
                   MathHelper.max(row - radius - 1, 0), radius);
            // anti-slope
            if (isolationLimit < temp) {
               minValue += temp;
               positives += 1;
            }

            temp = integral.windowMean(MathHelper.max(col - radius - 1, 0),
                   MathHelper.min(row + radius + 1, height - 1), radius);
            // slope
            if (isolationLimit < temp) {
               minValue += temp;
               positives += 1;
            }

            float antiMinimum = minValue / positives;
            if (isolation < antiMinimum) {
               isolation = antiMinimum;
            }

            // Vertical
            minValue = average;
            positives = 1;
            // Neighbours two radii above and below, clamped to the first and last rows.
            temp = integral.windowMean(col, MathHelper.max(row - radius * 2, 0), radius);
            if (isolationLimit < temp) {
               minValue += temp;
               positives += 1;
            }

            temp = integral.windowMean(col, MathHelper.min(row + radius * 2, height - 1), radius);
            if (isolationLimit < temp) {
               minValue += temp;
               positives += 1;
            }

            float slash90 = minValue / positives;
            if (isolation < slash90) {
               isolation = slash90;
            }

            // Reset
            minValue = average;
            positives = 1;
            // Back-slash \
            temp = integral.windowMean(MathHelper.max(col - radius - 1, 0),
                   MathHelper.max(row - radius - 1, 0), radius);
            if (isolationLimit < temp) {
               minValue += temp;
               positives += 1;
            }

            // Down-right partner of the up-left sample above.
            temp = integral.windowMean(MathHelper.min(col + radius + 1, width - 1),
                   MathHelper.min(row + radius + 1, height - 1), radius);
            if (isolationLimit < temp) {
               minValue += temp;
               positives += 1;
            }

            slash90 = minValue / positives;
            if (isolation < slash90) {
               isolation = slash90;
            }

            // Clamp to the byte range
            if (isolation < 0.0f) {
               isolation = 0.0f;
            }

            if (255 < isolation) {
               isolation = 255;
            }

            // After clamping, the value fits 0..255. Values above 127 wrap to negative bytes, so
            // readers must mask with 0xFF, as eraseMaskedPixels does.
            filtered.setValue(col, row, (byte)isolation);
         }
      }

      return filtered;
   }

   /**
    * Works on grad in place and returns the same object. The magnitude map is stretched to bytes,
    * passed through maxDirectionalFilter and the kernel filter with the same radius, and then
    * thresholded by local contrast to make the mask.
    */
   public static DirectionMaps eraseMaskedPixels(DirectionMaps grad, int radius) {
      ByteBitmap A = LineFilters.maxDirectionalFilter(ContrastOps.stretchLevels(grad.getMagnitudeMap(), 1024, 0.03f), radius);
      A = BitmapUtils.applyKernelFilter(A, radius);
      ByteBitmap mask = Thresholder.localContrastThreshold(A, 3);

      int h = grad.getHeight();
      int w = grad.getWidth();
      for (int y = 0; y < h; y++) {
         for (int x = 0; x < w; x++) {
            // Only a mask byte of 0 sends the cell to resetAt; any nonzero byte keeps it.
            if ((mask.getValue(x, y) & 0xFF) == 0) {
               grad.resetAt(x, y);
            }
         }
      }

      // computeDirectionMap later reads this stored mask to decide which cells to evaluate.
      grad.setMask(mask);
      return grad;
   }

   /**
    * Shifts the single row biggest[0] so its minimum becomes 0, returning that minimum in
    * offset[0] and the new maximum (the original spread) in top[0]. For example, {3,5,4,7} becomes
    * {0,2,1,4} with offset 3 and top 4. An empty row throws on the first read.
    */
   public static void normalizeRow(float[][] biggest, float[] offset, float[] top) {
      offset[0] = biggest[0][0];
      for (int y = 1; y < biggest[0].length; y++) {
         if (biggest[0][y] < offset[0]) {
            offset[0] = biggest[0][y];
         }
      }

      for (int y = 0; y < biggest[0].length; y++) {
         biggest[0][y] -= offset[0];
      }

      top[0] = biggest[0][0];
      for (int y = 1; y < biggest[0].length; y++) {
         if (top[0] < biggest[0][y]) {
            top[0] = biggest[0][y];
         }
      }
   }

   /**
    * Clamps both endpoints into [0,w1] x [0,h1] and averages the centre means with the four window
    * means of each endpoint that passes the contrast test. It normalises that average with
    * normalizeRow and copies it into biggest[0] only when its spread beats top[0].
    */
   public static void evaluateCandidate(IntegralImage[] m, int x0, int y0, int x1, int y1, int radius, int w1, int h1, float localContrast, float[] means, float meanMean, float[] offset, float[] top, float[][] biggest) {
      if (x0 < 0) {
         x0 = 0;
      }

      if (x1 < 0) {
         x1 = 0;
      }

      if (y0 < 0) {
         y0 = 0;
      }

      if (y1 < 0) {
         y1 = 0;
      }

      if (w1 < x0) {
         x0 = w1;
      }

      if (w1 < x1) {
         x1 = w1;
      }

      if (h1 < y0) {
         y0 = h1;
      }

      if (h1 < y1) {
         y1 = h1;
      }

      float totalMean = 0;
      float totalCounts = 0;
      float[] total = new float[4];
      float[] temp = new float[total.length];
      // The centre means always count as the first sample.
      totalCounts++;
      for (int cnt2 = 0; cnt2 < total.length; cnt2++) {
         total[cnt2] = means[cnt2];
      }

      for (int cnt2 = 0; cnt2 < temp.length; cnt2++) {
         temp[cnt2] = m[cnt2].windowMean(x0, y0, radius);
      }

      // Sum of the direction means at the first point, relative to the centre
      float dirMean = 0;
      for (int cnt2 = 0; cnt2 < temp.length; cnt2++) {
         dirMean += temp[cnt2];
      }

      // Ratio of the endpoint's summed means to the centre's. With localContrast 0.9 and a centre
      // sum of 16, an endpoint summing 12 (0.75) is left out and one summing 16 (1.0) is averaged
      // in. A centre sum of 0 gives infinity for a positive endpoint sum, which passes, and NaN
      // for a zero sum, which fails.
      dirMean = dirMean / meanMean;
      if (localContrast <= dirMean) {
         for (int cnt2 = 0; cnt2 < total.length; cnt2++) {
            total[cnt2] += temp[cnt2];
         }
         totalCounts++;
      }

      for (int cnt2 = 0; cnt2 < temp.length; cnt2++) {
         temp[cnt2] = m[cnt2].windowMean(x1, y1, radius);
      }

      // Sum of the direction means at the second point, relative to the centre
      dirMean = 0;
      for (int cnt2 = 0; cnt2 < temp.length; cnt2++) {
         dirMean += temp[cnt2];
      }

      dirMean = dirMean / meanMean;
      if (localContrast <= dirMean) {
         for (int cnt2 = 0; cnt2 < total.length; cnt2++) {
            total[cnt2] += temp[cnt2];
         }
         totalCounts++;
      }

      // totalCounts is 1, 2 or 3 here, so the division is always defined.
      for (int cnt2 = 0; cnt2 < total.length; cnt2++) {
         total[cnt2] = total[cnt2] / totalCounts;
      }

      float[][] row = new float[1][];
      row[0] = total;

      float[] minOut = new float[]{0};
      float[] maxOut = new float[]{0};
      LineFilters.normalizeRow(row, minOut, maxOut);
      total = row[0];
      float minimum = minOut[0];
      float maximum = maxOut[0];

      // The comparison is strict, so on a tie the orientation evaluated first keeps its place. A
      // candidate with zero spread never replaces the initial top of 0.
      if (top[0] < maximum) {
         top[0] = maximum;
         offset[0] = minimum;
         for (int cnt2 = 0; cnt2 < total.length; cnt2++) {
            biggest[0][cnt2] = total[cnt2];
         }
      }
   }

   // Samples the direction means at symmetric neighbour pairs along each orientation
   //   and keeps the candidate with the largest spread between directions
   public static void findBestDirection(DirectionMaps grad, IntegralImage[] m, int pencilX, int pencilY, int exactDist, float[] offset, float[] bestVal, float[][] bestDir) {
      // Bounds come from the first integral image and are applied to all four.
      IntegralImage mEdges = m[0];

      int w1 = (mEdges.getWidth() - 1);
      int h1 = (mEdges.getHeight() - 1);

      int x0 = pencilX;
      int y0 = pencilY;
      int x1 = x0;
      int y1 = y0;

      // Outputs start from zero. If no candidate has positive spread, bestVal and offset stay 0
      // and bestDir stays a fresh array of four zeros.
      offset[0] = 0;
      bestVal[0] = 0;
      bestDir[0] = new float[4];

      // Centre means of the four orientation maps over a window of exactDist, in LineDirection
      // code order.
      float[] allLocalContrasts = new float[4];
      for (int cnt = 0; cnt < allLocalContrasts.length; cnt++) {
         allLocalContrasts[cnt] = m[cnt].windowMean(x0, y0, exactDist);
      }

      // Sum of the centre means, used as the denominator of every endpoint ratio in
      // evaluateCandidate.
      float bMean = 0;
      for (int cnt = 0; cnt < allLocalContrasts.length; cnt++) {
         bMean += allLocalContrasts[cnt];
      }

      // An endpoint is averaged in only if its means add up to at least 90% of the centre's.
      float localContrast = 0.9f;
      // Horizontal neighbours
      x0 -= exactDist * 2;
      // Horizontal endpoints lie two windows away on each side. The diagonal pairs below use
      // exactDist+1 on both axes, so with exactDist 3 they sit 4 cells off in x and in y.
      x1 += exactDist * 2;
      LineFilters.evaluateCandidate(m, x0, y0, x1, y1, exactDist, w1, h1, localContrast, allLocalContrasts, bMean, offset, bestVal, bestDir);

      // Going top-right to bottom-left
      x0 = pencilX + exactDist + 1;
      y0 = pencilY - exactDist - 1;
      x1 = pencilX - exactDist - 1;
      y1 = pencilY + exactDist + 1;
      LineFilters.evaluateCandidate(m, x0, y0, x1, y1, exactDist, w1, h1, localContrast, allLocalContrasts, bMean, offset, bestVal, bestDir);

      // Tall
      x0 = pencilX;
      y0 = pencilY - 2 * exactDist;
      x1 = x0;
      y1 = pencilY + 2 * exactDist;
      LineFilters.evaluateCandidate(m, x0, y0, x1, y1, exactDist, w1, h1, localContrast, allLocalContrasts, bMean, offset, bestVal, bestDir);

      // Top-left to bottom-right
      x0 = pencilX - exactDist - 1;
      y0 = pencilY - exactDist - 1;
      x1 = pencilX + exactDist + 1;
      y1 = pencilY + exactDist + 1;
      LineFilters.evaluateCandidate(m, x0, y0, x1, y1, exactDist, w1, h1, localContrast, allLocalContrasts, bMean, offset, bestVal, bestDir);
   }

   /**
    * With four orientations, excluding bestId and its perpendicular leaves the two others. The
    * larger of these, ignored unless positive, is added to the best value unless the best exceeds
    * three times it.
    */
   public static void secondaryPeak(float[] a, int bestId, float[] secondaryPeak) {
      secondaryPeak[0] = 0;
      int perpendicularId = invertDirectionBits(bestId);
      int peakId = 0;
      float peak = 0;

      for (int cnt = 0; cnt < a.length; cnt++) {
         if ((cnt != bestId) && (cnt != perpendicularId))
            if (peak < a[cnt]) {
               peakId = cnt;
               peak = a[cnt];
            }
      }

      float sigPeak = a[bestId];
      // Example: a best of 8 with a side peak of 2 stays 8 because 8 > 6, while a best of 5 with a
      // side peak of 2 becomes 7.
      if (sigPeak <= peak * 3)
         sigPeak += peak;

      secondaryPeak[0] = sigPeak;
   }

   /**
    * Fills a GradientMaps of grad's size, but only for cells whose mask byte is nonzero. gradX
    * gets the secondaryPeak score, gradY the offset subtracted by normalizeRow, and the four
    * orientation planes the normalised averages. Other cells are not written here.
    */
   public static GradientMaps computeDirectionMap(DirectionMaps grad, int exactDist, CancelCheck cancel) {
      int h1 = grad.getHeight();
      int w1 = grad.getWidth();
      cancel.checkCancelled(true);
      GradientMaps g = new GradientMaps(w1, h1, grad.getRadius());
      // Integral images of the four direction maps
      IntegralImage[] m = new IntegralImage[4];

      cancel.checkCancelled(true);
      // Built in LineDirection code order, so m[i] matches orientation index i in
      // findBestDirection and secondaryPeak.
      m[0] = new IntegralImage(grad.getHorizontalMap());
      cancel.checkCancelled(true);
      m[1] = new IntegralImage(grad.getAngle45Map());
      cancel.checkCancelled(true);
      m[2] = new IntegralImage(grad.getVerticalMap());
      cancel.checkCancelled(true);
      m[3] = new IntegralImage(grad.getAngle135Map());

      for (int y = 0; y < h1; y++) {
         cancel.checkCancelled(true);
         for (int x = 0; x < w1; x++) {
            // Only pixels inside the mask are evaluated
            if (0 == grad.getMask().getValue(x, y))
               continue;
            float offset = 0;
            float bestVal = 0;
            float[][] bestDir = new float[1][];
            bestDir[0] = null;

            offset = 0;
            bestVal = 0;
            float[] bestValOut = new float[]{0};
            float[] offsetOut = new float[]{0};
            LineFilters.findBestDirection(grad, m, x, y, exactDist, offsetOut, bestValOut, bestDir);
            bestVal = bestValOut[0];
            offset = offsetOut[0];

            float[] line4 = bestDir[0];
            int bestId = 0;
            // Exact float equality holds because bestVal was taken as the maximum of this same
            // normalised array. When no candidate won, every entry is 0 and index 0 is chosen.
            for (int cnt2 = 0; cnt2 < line4.length; cnt2++) {
               if (bestVal == line4[cnt2]) {
                  bestId = cnt2;
                  break;
               }
            }

            // Combine the best direction with the strongest non-perpendicular one
            float val = 0;
            float[] secondaryPeakOut = new float[]{0};
            LineFilters.secondaryPeak(line4, bestId, secondaryPeakOut);
            val = secondaryPeakOut[0];

            // The combined score goes into gradX, which enhanceImage and the region grower read.
            g.getGradX().setValue(x, y, val);
            g.getHorizontalMap().setValue(x, y, line4[0]);
            g.getAngle45Map().setValue(x, y, line4[1]);
            g.getVerticalMap().setValue(x, y, line4[2]);
            g.getAngle135Map().setValue(x, y, line4[3]);
            // gradY holds the minimum that normalizeRow subtracted, not a vertical gradient.
            g.getGradY().setValue(x, y, offset);
         }
      }

      return g;
   }

   // Ratio of the strongest direction's total to the sum of the other directions
   // Can be used as an indicator of whether images includes lines in multiple directions
   protected static float directionContrast(GradientMaps g) {
      // Each plane is summed over all cells into totals, in the order horizontal, 45, vertical,
      // 135.
      float[] dir90 = g.getHorizontalMap().data;
      float[] dir180 = g.getAngle45Map().data;
      float[] dir45 = g.getVerticalMap().data;
      float[] dir135 = g.getAngle135Map().data;
      int pixels = dir90.length;
      float[] totals = new float[4];
      for (int cnt = 0; cnt < pixels; cnt++) {
         totals[0] += dir90[cnt];
         totals[1] += dir180[cnt];
         totals[2] += dir45[cnt];
         totals[3] += dir135[cnt];
      }
      float range = 0;
      float sum = 0;
      for (int cnt = 0; cnt < totals.length; cnt++) {
         if (range < totals[cnt]) {
            range = totals[cnt];
         }

         sum += totals[cnt];
      }

      sum -= range;
      // The +1 avoids a zero divisor when the other totals are 0; totals {100,5,10,4} give
      // 100/(19+1) = 5.
      sum += 1;
      return range / sum;
   }

   // Builds the mask of line candidates from the gradient map
   public static GradientMaps enhanceImage(GradientMaps g, CancelCheck cancel) {
      // Limit of 40000 cells. Maps this large, or any map whose directionContrast is at most 5,
      // get a computed mask; only smaller maps with a stronger single orientation take the else
      // branch.
      final int maxProcLength = 200 * 200;

      // Small images with one clearly dominant direction get an empty mask
      if ((maxProcLength <= g.getGradX().data.length) || (LineFilters.directionContrast(g) <= 5)) {
         cancel.checkCancelled(true);
         // gradX is clipped and stretched to bytes, and the frame test on that byte image picks
         // the thresholding path.
         ByteBitmap gMask = BitmapUtils.toByteBitmap(ContrastOps.clipStretch(g.getGradX(), 5000.0f));
         boolean hasFrame = LineFilters.hasFrameBorder(gMask);
         if (hasFrame) {
            cancel.checkCancelled(true);
            // Framed case: smooth with applyKernelFilter at 2, then threshold at or below 127.
            g.setMask(BitmapUtils.applyKernelFilter(gMask, 2));

            // Threshold at the mid level
            cancel.checkCancelled(true);
            g.setMask(Thresholder.thresholdAtOrBelow(g.getMask(), (byte)127));
         } else {
            cancel.checkCancelled(true);
            // No frame: stretch gradX with stretchLevels, smooth, then binarize with Otsu's
            // method.
            g.setMask(ContrastOps.stretchLevels(g.getGradX(), 1024, 0.15f));
            cancel.checkCancelled(true);
            g.setMask(BitmapUtils.applyKernelFilter(g.getMask(), 2));
            cancel.checkCancelled(true);
            g.setMask(Thresholder.otsuBinarize(g.getMask()));
         }

         // Invert the mask
         cancel.checkCancelled(true);
         final byte[] maskData = g.getMask().data;
         for (int i = 0; i < maskData.length; i++) {
            // An unsigned value v becomes 255 - v modulo 256, so 0 and 0xFF swap and 0x80 becomes
            // 0x7F.
            maskData[i] = (byte)(0xFF - (byte)(maskData[i] & 0xFF));
         }
      } else {
         g.setMask(new ByteBitmap(g.getWidth(), g.getHeight()));
         // Allow all values, set candidates at each location
      }
      return g;
   }

   /**
    * Compares the share of pixels above 127 in a border strip one tenth of the smaller side wide
    * with the share inside it. Returns true when the border share is more than 50 times the inner
    * one.
    */
   private static boolean hasFrameBorder(ByteBitmap b) {
      final int border = 10;
      int width = b.width;
      int height = b.height;
      // Strip width: 300x200 gives 20. Below 10 pixels on the smaller side it is 0, the ratio
      // below comes out NaN, and the answer is false.
      final int excludeBorder = MathHelper.min(width, height) / border;

      if ((width < 2 * excludeBorder) || (height < 2 * excludeBorder))
         return false;

      // Area of the frame: for 300x200 with a 20-pixel strip, 2*20*500 - 4*400 = 18400, which
      // equals 60000 - 260*160.
      int pixels = 2 * excludeBorder * (width + height) - 4 * excludeBorder * excludeBorder;
      int whites = 0;
      for (int x = 0; x < width; x++) {
         for (int y = 0; y < excludeBorder; y++) {
            // A top cell and its mirrored bottom cell are tested together and add at most one.
            if (((b.getValue(x, y) & 0xFF) > 127) || ((b.getValue(x, height - 1 - y) & 0xFF) > 127))
               whites++;
         }
      }

      // Run along the sides, skipping the top and bottom strips
      for (int x = 0; x < excludeBorder; x++) {
         for (int y = excludeBorder; y < height - 1 - excludeBorder; y++) {
            if (((b.getValue(x, y) & 0xFF) > 127) || ((b.getValue(width - 1 - x, y) & 0xFF) > 127))
               whites++;
         }
      }

      float outsideWhiteRatio = (float)whites / (float)pixels;
      int innerWhites = 0;
      int innerPixels = (width - 2 * excludeBorder) * (height - 2 * excludeBorder);
      for (int x = excludeBorder; x < width - 1 - excludeBorder; x++) {
         for (int y = excludeBorder; y < height - 1 - excludeBorder; y++) {
            if (((b.getValue(x, y) & 0xFF) > 127))
               innerWhites++;
         }
      }

      float innerWhiteRatio = (float)innerWhites / (float)innerPixels;
      // With no bright inner pixel, the ratio is infinite (true) when the border has any bright
      // pixel, and NaN (false) when it has none.
      float ratio = outsideWhiteRatio / innerWhiteRatio;

      // Border is much brighter than the interior
      if (50 < ratio)
         return true;
      return false;
   }
}
