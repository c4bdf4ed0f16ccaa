/*
 * Contract for locating an offset in a path; OffsetResult carries the path, the cap and both
 * endpoints.
 */
package com.aspose.omr.curvefit;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.CustomLineCap;
import com.aspose.omr.path2.Path;

public interface OffsetSource {
   OffsetSource.OffsetResult locate(Path path);

   public static class OffsetResult {
      public Path origin;
      public CustomLineCap segment;
      public PointF startPoint;
      public PointF endPoint;
   }
}
