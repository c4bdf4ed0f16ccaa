package com.aspose.omr.curvefit;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.path2.Path;

/**
 * Gives the source path, pen and end points found for a path.
 */
public interface OffsetSource {
   OffsetSource.OffsetResult locate(Path path);

   public static class OffsetResult {
      public Path origin;
      public Pen segment;
      public PointF startPoint;
      public PointF endPoint;
   }
}
