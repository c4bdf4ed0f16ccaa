/*
 * Flood-fills the pixels of one candidate and returns one new candidate per 8-connected group that
 * shares a strongest direction. A set of packed pixel keys tracks which pixels are not yet taken.
 * Each taken pixel is added to its part through LineCandidate.accumulate. Every part is returned
 * whatever its size, and minArea is only handed on to the LineCandidate constructor.
 */
package com.aspose.omr.lines2;

import com.aspose.omr.bitmap.Point2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Splits a poorly filled line candidate into the alternate lines it holds: its pixels are grouped
 * by the direction that is strongest at each of them, and every 8-connected group of one direction
 * becomes a candidate of its own.
 */
class CandidateSplitter {
   private final int minArea;

   public CandidateSplitter(int minArea) {
      this.minArea = minArea;
   }

   public List<LineCandidate> extractAlternates(GradientMaps g, LineCandidate c) {
      // Only pixels of the original candidate enter this set, so the fill never grows beyond them;
      // duplicate points collapse to one key.
      Set<Long> left = new HashSet<Long>();
      for (Point2 p : c.points)
         left.add(key(p.getX(), p.getY()));
      List<LineCandidate> result = new ArrayList<LineCandidate>();
      for (Point2 seed : c.points) {
         // remove both tests and claims the seed, so pixels already taken by an earlier fill are
         // skipped.
         if (!left.remove(key(seed.getX(), seed.getY())))
            continue;
         // The seed fixes the part's direction, and neighbours join only when their own strongest
         // direction is the same.
         int dir = strongest(g, seed.getX(), seed.getY());
         LineCandidate part = new LineCandidate(minArea);
         // Parts inherit the line width and group of the candidate they came from.
         part.lineWidth = c.lineWidth;
         part.groupId = c.groupId;
         ArrayDeque<Point2> queue = new ArrayDeque<Point2>();
         queue.add(seed);
         while (!queue.isEmpty()) {
            Point2 p = queue.poll();
            part.accumulate(g, p.getX(), p.getY());
            for (int dy = -1; dy <= 1; dy++)
               for (int dx = -1; dx <= 1; dx++) {
                  int x = p.getX() + dx, y = p.getY() + dy;
                  // The 3x3 loop also visits the centre pixel, but that pixel was already removed
                  // from left, so it is not queued again.
                  if (left.contains(key(x, y)) && strongest(g, x, y) == dir) {
                     left.remove(key(x, y));
                     queue.add(new Point2(x, y));
                  }
               }
         }
         result.add(part);
      }
      return result;
   }

   /** Index of the largest of the four direction values at the pixel; ties keep the lower. */
   private static int strongest(GradientMaps g, int x, int y) {
      int best = 0;
      for (int i = 1; i < 4; i++)
         if (g.getMapAt(best).getValue(x, y) < g.getMapAt(i).getValue(x, y))
            best = i;
      return best;
   }

   private static long key(int x, int y) {
      // y goes in the high 32 bits and x in the low ones, and masking x keeps a negative x from
      // sign-extending over y; x = -1, y = 0 packs to 0x00000000FFFFFFFF.
      return ((long)y << 32) | (x & 0xffffffffL);
   }
}
