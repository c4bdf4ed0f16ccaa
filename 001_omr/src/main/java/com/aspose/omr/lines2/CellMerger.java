/*
 * Compares every candidate with every other in quadratic time and keeps those that no larger,
 * enclosing, similarly directed candidate repeats. Input order is kept in the result.
 */
package com.aspose.omr.lines2;

import java.util.ArrayList;
import java.util.List;

/**
 * Drops line candidates that repeat a larger one, as the passes at several scales produce: a
 * candidate whose bounds lie inside the bounds of a candidate with more points and whose direction
 * differs from it by less than pi/8 is left out.
 */
class CellMerger {
   private static final double ANGLE_LIMIT = Math.PI / 8;

   public static List<LineCandidate> merge(List<LineCandidate> lines) {
      List<LineCandidate> result = new ArrayList<LineCandidate>();
      for (LineCandidate line : lines) {
         boolean repeated = false;
         for (LineCandidate other : lines) {
            // A strictly larger point count is required, so two equal-sized candidates never drop
            // each other. The comparison runs against all input lines, including ones that are
            // themselves dropped.
            if (other != line && line.points.size() < other.points.size()
                  && other.stats.bounds.containsRect(line.stats.bounds)
                  && angleBetween(line.stats.direction, other.stats.direction) < ANGLE_LIMIT) {
               repeated = true;
               break;
            }
         }
         if (!repeated)
            result.add(line);
      }
      return result;
   }

   /** Difference of two line directions, which repeat every pi. */
   private static double angleBetween(double a, double b) {
      // For a = 0.1 and b = 3.1, d = 3.0, and the result is min(3.0, pi - 3.0) ≈ 0.14, so nearly
      // opposite directions count as close.
      double d = Math.abs(a - b) % Math.PI;
      return Math.min(d, Math.PI - d);
   }
}
