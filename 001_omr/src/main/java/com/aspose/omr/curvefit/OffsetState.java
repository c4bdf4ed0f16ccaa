/*
 * Mutable per-path state for the join fitter: start and last points, output path, tolerance,
 * coords and result angles.
 */
package com.aspose.omr.curvefit;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.CustomLineCap;
import com.aspose.omr.path2.Path;

class OffsetState {
   float startX = 0.0F;
   float startY = 0.0F;
   float lastX = 0.0F;
   float lastY = 0.0F;
   PointF result;
   Path path = new Path();
   CustomLineCap owner = null;
   public boolean changed = false;
   float tolerance;
   float scale;
   float[] coords;
}
