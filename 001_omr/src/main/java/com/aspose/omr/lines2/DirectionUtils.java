/*
 * Maps each line orientation to the one at a right angle: horizontal and vertical swap, and 45 and
 * 135 degrees swap. Unknown maps to Unknown.
 */
package com.aspose.omr.lines2;

class DirectionUtils {
   public static LineDirection perpendicular(LineDirection direction) {
      switch (direction) {
         case Horizontal:
            return LineDirection.Vertical;
         case Vertical:
            return LineDirection.Horizontal;
         case Angle45:
            return LineDirection.Angle135;
         case Angle135:
            return LineDirection.Angle45;
         default:
            return LineDirection.Unknown;
      }
   }
}
