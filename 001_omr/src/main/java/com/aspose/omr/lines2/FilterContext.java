/*
 * Each slot fills whole rows of cells in the five float arrays of width by height cells. Rows are
 * taken by stride, so slots never write the same cell. All public fields must be set before run.
 * The cancel check runs once per row of cells.
 */
package com.aspose.omr.lines2;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

/**
 * Fills the magnitude and the four direction maps of LineFilters.buildDirectionalMaps. Each map
 * cell covers a radius by radius block of the source. For every source pixel whose strongest
 * central difference reaches the threshold, the difference across each line direction is added
 * to that direction (a horizontal line shows as a vertical difference), and the largest
 * difference to the magnitude; each cell holds the means over its block. Slots take every
 * slot.count-th row of cells.
 */
class FilterContext implements SlotAction {
   public ByteBitmap source;
   public float threshold;
   public int radius;
   public int width;
   public int height;
   public float[] magnitude;
   public float[] horizontal;
   public float[] angle45;
   public float[] vertical;
   public float[] angle135;
   public CancelCheck cancel;

   @Override
   public void run(Slot slot) {
      for (int cy = slot.index; cy < height; cy += slot.count) {
         cancel.checkCancelled(true);
         for (int cx = 0; cx < width; cx++) {
            float sumH = 0, sum45 = 0, sumV = 0, sum135 = 0, sumM = 0;
            int count = 0;
            // Cells at the right and bottom edges are clipped to the source and may cover fewer
            // than radius by radius pixels.
            for (int y = cy * radius; y < Math.min((cy + 1) * radius, source.height); y++) {
               for (int x = cx * radius; x < Math.min((cx + 1) * radius, source.width); x++) {
                  count++;
                  // Neighbours are clamped, so at the image border a pixel is compared with itself
                  // on one side.
                  float dx = Math.abs(pixel(x + 1, y) - pixel(x - 1, y));
                  float dy = Math.abs(pixel(x, y + 1) - pixel(x, y - 1));
                  float d45 = Math.abs(pixel(x + 1, y - 1) - pixel(x - 1, y + 1));
                  float d135 = Math.abs(pixel(x + 1, y + 1) - pixel(x - 1, y - 1));
                  float max = Math.max(Math.max(dx, dy), Math.max(d45, d135));
                  // Skipped pixels still count toward count, so weak pixels dilute the mean. A
                  // block of 4 pixels where one passes with dy = 80 gives horizontal 20.
                  if (max < threshold)
                     continue;
                  // Each direction map takes the difference across that direction: a horizontal
                  // line gets dy, a vertical one dx, and the 45 and 135 maps swap diagonals.
                  sumH += dy;
                  sumV += dx;
                  sum45 += d135;
                  sum135 += d45;
                  sumM += max;
               }
            }
            int i = cy * width + cx;
            // A cell lying wholly outside the source has no pixels and is left as it was, which
            // avoids a division by zero.
            if (count == 0)
               continue;
            magnitude[i] = sumM / count;
            horizontal[i] = sumH / count;
            angle45[i] = sum45 / count;
            vertical[i] = sumV / count;
            angle135[i] = sum135 / count;
         }
      }
   }

   /** The source pixel with its coordinates clamped to the image. */
   private int pixel(int x, int y) {
      x = Math.min(Math.max(x, 0), source.width - 1);
      y = Math.min(Math.max(y, 0), source.height - 1);
      // Masks the byte to the 0..255 range.
      return source.getValue(x, y) & 0xFF;
   }
}
