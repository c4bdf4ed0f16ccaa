package com.aspose.omr.lines2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Grows line candidates over GradientMaps; a non-zero value in g's mask marks a pixel as already
 * claimed.
 */
class RegionGrower {
   private final static int maxRegionSize = 1500;

   /**
    * Accepts a pixel inside the mask bounds that is still 0 in the mask. For both its
    * dominant-direction value and its gradX value, max/min against the candidate's mean must not
    * exceed adjust. When both compared values are 0 the ratio is NaN and does not reject.
    */
   public static boolean canGrow(GradientMaps g, LineCandidate c, int x, int y, float adjust) {
      //Don't go off the edge of the bitmap
      if (x < 0 || y < 0 || g.getMask().width <= x || g.getMask().height <= y)
         return false;

      //Don't change any assigned regions
      if (0 != g.getMask().getValue(x, y))
         return false;

      final float thresh = adjust;
      {
         float val0 = g.getMapAt(c.dominantDir).getValue(x, y);
         float val1 = c.dirMeans[c.dominantDir];
         float range = MathHelper.min(val0, val1);
         float percent = MathHelper.max(val0, val1) / range;
         if (thresh < percent)
            return false;

         val0 = g.getGradX().getValue(x, y);
         val1 = c.meanWeight;
         range = MathHelper.min(val0, val1);
         percent = MathHelper.max(val0, val1) / range;
         if (thresh < percent)
            return false;
      }

      return true;
   }

   public static boolean tryAddPixel(GradientMaps g, LineCandidate c, List<Point2> p, int x, int y, float adjust) {
      if (canGrow(g, c, x, y, adjust)) {
         p.add(new Point2(x, y));
         // Marking the pixel at once stops two neighbours in the same generation from both adding
         // it.
         g.getMask().setValue(x, y, (byte)0xFF);
         c.accumulate(g, x, y);
         return true;
      }

      return false;
   }

   public static void traceFromSeed(GradientMaps g, LineCandidate c, Point2 seed) {
      traceLine(g, c, seed.copy(), 1.9f);
   }

   //   Keep growing near the seed point until there are no more growing areas of the line (no change between generations)
   public static void traceLine(GradientMaps g, LineCandidate c, Point2 seed, float adjust) {
      List<Point2> p = new ArrayList<Point2>();
      p.add(seed.copy());
      // The seed is claimed first so the growth below never re-adds it.
      g.getMask().setValue(seed.getX(), seed.getY(), (byte)0xFF);
      c.accumulate(g, seed.getX(), seed.getY());
      List<Point2> p2 = null;
      // Breadth-first over the 8-neighbourhood, one generation per pass, ending when a generation
      // adds nothing.
      while (0 < p.size()) {
         p2 = new ArrayList<Point2>();
         for (Point2 pos : p) {
            int x0 = pos.getX();
            int y0 = pos.getY();
            for (int cnty = -1; cnty <= 1; cnty++)
               for (int cntx = -1; cntx <= 1; cntx++)
                  tryAddPixel(g, c, p2, x0 + cntx, y0 + cnty, adjust);
         }
         p = p2;
      }

      // Grow again from all points gathered so far
      List<Point2> checkPoints = new ArrayList<Point2>();
      checkPoints.addAll(c.points);
      List<Point2> checkNew;
      while (0 < checkPoints.size()) {
         checkNew = new ArrayList<Point2>();
         for (Point2 pos : checkPoints) {
            int x0 = pos.getX();
            int y0 = pos.getY();
            for (int cnty = -1; cnty <= 1; cnty++)
               for (int cntx = -1; cntx <= 1; cntx++)
                  tryAddPixel(g, c, checkNew, x0 + cntx, y0 + cnty, adjust);
         }
         checkPoints = checkNew;
      }
   }

   // Buckets the unassigned pixels by gradient value, lowest values in the first bucket
   protected static List<Point2>[] bucketByValue(GradientMaps g, int size) {
      final List<Point2>[] b = new ArrayList[size];
      for (int cnt = 0; cnt < b.length; cnt++)
         b[cnt] = new ArrayList<Point2>();
      float min;
      float max;
      final float[] gData = g.getGradX().data;
      min = gData[0];
      max = gData[0];
      for (int y = 0; y < gData.length; y++) {
         float val = gData[y];
         if (val < min)
            min = val;

         if (max < val)
            max = val;
      }

      // Dividing by size-1 puts the maximum in the last bucket: min 0, max 99 and 100 buckets give
      // width 1, so 99 lands in bucket 99. When all values are equal, max is used as the width.
      // Min and max cover claimed pixels too.
      float range = (max - min) / (b.length - 1);
      if (0 == range)
         range = max;

      int w = g.getGradX().width;
      int h = g.getGradX().height;
      for (int y = 0; y < h; y++) {
         for (int x = 0; x < w; x++) {
            if (0 == g.getMask().getValue(x, y)) {
               int index = (int)MathHelper.toIndex((g.getGradX().getValue(x, y) - min) / range);
               b[index].add(new Point2(x, y));
            }
         }
      }

      return b;
   }

   /**
    * Every still-unclaimed pixel seeds a trace, taken in descending bucket order, so each seed
    * yields one candidate, including single-pixel ones.
    */
   public static List<LineCandidate> extractLines(GradientMaps g, ByteBitmap mask, int exactDist, int counter) {
      List<LineCandidate> result = new ArrayList<LineCandidate>();
      List<Point2>[] pixelBuckets = bucketByValue(g, 100);

      // Highest values first
      ArrayBase.reverse(ArrayBase.getUnderlyingValue((Object) pixelBuckets));
      for (int cnt = 0; cnt < pixelBuckets.length; cnt++) {
         List<Point2> ptVect = pixelBuckets[cnt];
         for (int cnt2 = 0; cnt2 < ptVect.size(); cnt2++) {
            Point2 pos = ptVect.get(cnt2);
            int y = pos.getY();
            int x = pos.getX();

            //Some pixels were reassigned after they were added to the buckets
            if (0 != g.getMask().getValue(x, y))
               continue;

            LineCandidate c = new LineCandidate(maxRegionSize);
            c.lineWidth = exactDist;
            c.groupId = counter;

            traceLine(g, c, new Point2(x, y), 1.9f);

            result.add(c);
         }
      }

      return result;
   }

   /**
    * Returns the accepted candidates and fills region[0] with statistics. pixelCount counts
    * candidates, topPixels is the largest extent area, and filledPixels counts candidates with
    * area <= 2 or zero length. bottomPixels is the largest area among candidates kept unchanged.
    */
   public static List<LineCandidate> refineLines(List<LineCandidate> lines, GradientMaps g, ByteBitmap mask, int exactDist, int counter, int lengthMin, int lengthMax, Region[] region) {

      List<LineCandidate> result = new ArrayList<LineCandidate>();

      //Check each region and possibly re-find regions where there is a problem with the original
      region[0] = new Region();
      region[0].bitmap = mask;
      region[0].pixelCount = 0;

      CandidateSplitter mc = new CandidateSplitter(maxRegionSize);
      for (LineCandidate c : lines) {
         c.analyze(mask);
         region[0].pixelCount += 1;

         int area = c.stats.extent.getWidth() * c.stats.extent.getHeight();

         if (region[0].topPixels < area)
            region[0].topPixels = area;

         if (area <= 2 || 0 == c.stats.length)
            region[0].filledPixels += 1;

         if (!c.isValidLine(mask, lengthMin, lengthMax)) {

            // Fill ratio of the candidate's bounding extent
            float ratio = (float)(c.stats.length * c.stats.breadth);
            float valid3 = (float)c.points.size();
            float r3 = valid3 / ratio;
            if (r3 < (float)(0.44)) {
               // Split into several separate candidates
               List<LineCandidate> newCans = mc.extractAlternates(g, c);
               for (int cnt2 = 0; cnt2 < newCans.size(); cnt2++) {
                  LineCandidate newCan = newCans.get(cnt2);
                  newCan.analyze(mask);
                  if (newCan.isValidLine(mask, lengthMin, lengthMax)) {
                     result.add(newCan);
                  }
               }
            } else if (valid3 * 2 < ratio) {
               // Release the pixels and trace again from the first point
               for (int cnt2 = 0; cnt2 < c.points.size(); cnt2++) {
                  Point2 pos = c.points.get(cnt2);
                  // Releases the pixels in g's mask, not in the mask argument, so the retrace can
                  // claim them again.
                  g.getMask().setValue(pos.getX(), pos.getY(), (byte)0x0);
               }

               LineCandidate c2 = new LineCandidate(maxRegionSize);
               c2.lineWidth = exactDist;
               c2.groupId = counter;
               // Retraces with the 1.75 limit instead of the 1.9 used for the first trace.
               traceLine(g, c2, c.points.get(0), 1.75f);

               c2.analyze(mask);
               if (c2.isValidLine(mask, lengthMin, lengthMax)) {
                  result.add(c2);
               }
            }
         } else {
            result.add(c);

            if (region[0].bottomPixels < area)
               region[0].bottomPixels = area;
         }

      }

      return result;
   }
}
