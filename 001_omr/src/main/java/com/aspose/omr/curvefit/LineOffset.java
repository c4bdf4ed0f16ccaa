/*
 * Offsets line segments against a pen's path, as a StrokeFitter over a plain FitContext;
 * processLine hands every segment to computeOffset. A segment at least inset × scale away from the
 * start point restarts the path when its distance equals the tolerance. When the distance is
 * greater, the segment is appended, and once the current point has left the start the pen path is
 * rotated to the tangent angle. Shorter segments only advance the current point.
 */
package com.aspose.omr.curvefit;

import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.geometry2.CustomLineCap;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.path.StrokeInfo;
import com.aspose.omr.path2.Path;
import com.aspose.omr.path2.PathItem;

public class LineOffset extends StrokeFitter<FitContext> {
   public LineOffset(StrokeInfo strokeInfo, CustomLineCap pen) {
      super(strokeInfo, pen);
   }

   @Override
   protected GraphicsPath createPath() {
      return this.pen.getPath();
   }

   @Override
   protected FitContext newContext() {
      return new FitContext();
   }

   protected void computeOffset(FitContext context) {
      float x = context.coords[0];
      float y = context.coords[1];
      float lastX = context.lastX;
      float lastY = context.lastY;
      double distance = LineUtil.distance(context.startX, context.startY, x, y);
      // Segments shorter than inset × pen scale only advance the current point.
      if (!(distance < this.pen.getInset() * this.origin.getScale())) {
         // An exact match clears the path, so this segment becomes its only line.
         if (distance == context.tolerance) {
            context.path.clear();
            context.path.addLast(PathItem.line(x, y));
            context.changed = true;
         } else if (distance > context.tolerance) {
            context.path.addLast(PathItem.line(x, y));
            context.changed = true;
            // No tangent is solved while the last point still equals the start, that is, for the
            // first segment.
            if (context.startX != lastX || context.startY != lastY) {
               float angle = this.solveTangentParam(context, lastX, lastY, x, y);
               if (angle != 0.0F) {
                  // Rotate the join outline of the pen by the tangent angle.
                  ImageTransform rotation = new ImageTransform();
                  rotation.setRotation((float)Math.toDegrees(angle));
                  this.pen.getPath().transform(rotation);
                  context.owner = this.pen;
               }
            }
         }
      }

      this.setCurrentPoint(context, x, y);
   }

   @Override
   protected void processLine(FitContext context) {
      this.computeOffset(context);
   }

   @Override
   public OffsetSource.OffsetResult locate(Path path) {
      return super.locate(path);
   }
}
