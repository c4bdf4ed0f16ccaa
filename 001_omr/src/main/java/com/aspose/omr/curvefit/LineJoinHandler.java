/*
 * Fits line, quadratic and cubic segments for a join whose size comes from an integer type code,
 * as a BaseCurveFitter over OffsetState. createContext stores the code's offset distance as the
 * tolerance, and each segment handler measures the straight distance from the start point to the
 * segment end against it. A segment that reaches the tolerance is rebuilt as a move to the start,
 * or to a point shifted along the start-to-join direction for code 20, then a line to a join or
 * split point, then the rest of the segment. In every case result receives the tangent angles from
 * the start toward the point used.
 */
package com.aspose.omr.curvefit;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.stroke.CurveMath;
import com.aspose.omr.geometry.LineSegment;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.path.StrokeInfo;
import com.aspose.omr.path2.PathItem;

public class LineJoinHandler extends BaseCurveFitter<OffsetState> {
   /**
    * Type code chosen by the caller; codes 17 to 20 give an offset, and any other code gives zero
    * distance and zero corner offset.
    */
   private int type;

   public LineJoinHandler(StrokeInfo strokeInfo, int type) {
      super(strokeInfo);
      this.type = type;
   }

   // Offset length for each supported type code; any other code gives no offset.
   protected float getOffsetDistance() {
      switch(this.type) {
          case 18:
          case 19:
              return this.origin.getScale();
          case 17:
              // With a pen scale of 10, code 17 gives 7.25 and code 20 gives about 17.32.
              return 0.725F * this.origin.getScale();
          case 20:
              return (float)Math.sqrt(3.0D) * this.origin.getScale();
          default:
              return 0.0F;
      }
   }

   /**
    * Only code 20 moves the start point: half its offset distance, about 8.66 at pen scale 10.
    * Every other code returns 0.
    */
   protected float getCornerOffset() {
      switch(this.type) {
          case 17:
          case 18:
          case 19:
              return 0.0F;
          case 20:
              return this.getOffsetDistance() / 2.0F;
          default:
              return 0.0F;
      }
   }

   @Override
   protected OffsetState createContext() {
      OffsetState context = new OffsetState();
      // Every segment handler compares against this tolerance, so for an unknown code it is 0.
      context.tolerance = this.getOffsetDistance();
      return context;
   }

   @Override
   protected void processLine(OffsetState context) {
      float x = context.coords[0];
      float y = context.coords[1];
      float lastX = context.lastX;
      float lastY = context.lastY;
      double distance = LineUtil.distance(context.startX, context.startY, x, y);
      float cornerOffset = this.getCornerOffset();
      // Segments shorter than the tolerance only update the resulting angles.
      if (!(distance < context.tolerance && Math.abs(cornerOffset) < context.tolerance)) {
         PointF start = new PointF(context.startX, context.startY);
         // Join point from intersectNearest, given the tolerance and the start, last and end
         // points.
         PointF joinPoint = this.intersectNearest(context.tolerance, context.startX, context.startY, lastX, lastY, x, y);
         PointF moveTarget = start;
         // Only code 20 reaches here, and it shifts the move target by the corner offset along the
         // start-to-join segment.
         if (cornerOffset != 0.0F) {
            LineSegment segment = new LineSegment(start, joinPoint);
            moveTarget = LineUtil.offsetPoint(segment, start, joinPoint, cornerOffset);
         }

         // While the current point still equals the start, no join line is emitted: the move is
         // followed by a line straight to the end.
         if (context.startX == lastX && context.startY == lastY) {
            context.path.addLast(PathItem.move(moveTarget.getX(), moveTarget.getY()));
            context.path.addLast(PathItem.line(x, y));
         } else {
            context.path.addLast(PathItem.move(moveTarget.getX(), moveTarget.getY()));
            context.path.addLast(PathItem.line(joinPoint.getX(), joinPoint.getY()));
            context.path.addLast(PathItem.line(x, y));
         }

         // Tangent from the start to the join point; the short-segment branch below uses start to
         // end instead.
         float[] angles = this.geometry.tangentForLine(context.startX, context.startY, joinPoint.getX(), joinPoint.getY());
         context.result = new PointF(angles[0], angles[1]);
         context.changed = true;
      } else {
         float[] angles = this.geometry.tangentForLine(context.startX, context.startY, x, y);
         context.result = new PointF(angles[0], angles[1]);
      }

      this.setCurrentPoint(context, x, y);
   }

   @Override
   protected void processQuad(OffsetState context) {
      float controlX = context.coords[0];
      float controlY = context.coords[1];
      float endX = context.coords[2];
      float endY = context.coords[3];
      double distance = LineUtil.distance(context.startX, context.startY, endX, endY);
      float cornerOffset = this.getCornerOffset();
      if (!(distance < context.tolerance && Math.abs(cornerOffset) < context.tolerance)) {
         // Parameter t along the quad that begins at the last point; the point at t serves as the
         // join.
         float t = this.bisectParameter(context.tolerance, context.startX, context.startY, context.lastX, context.lastY, controlX, controlY, endX, endY);
         PointF splitPoint = LineUtil.quadPoint(t, context.lastX, context.lastY, controlX, controlY, endX, endY);
         PointF start = new PointF(context.startX, context.startY);
         PointF moveTarget = start;
         if (cornerOffset != 0.0F) {
            LineSegment segment = new LineSegment(start, splitPoint);
            moveTarget = LineUtil.offsetPoint(segment, start, splitPoint, cornerOffset);
         }

         context.path.addLast(PathItem.move(moveTarget.getX(), moveTarget.getY()));
         context.path.addLast(PathItem.line(splitPoint.getX(), splitPoint.getY()));
         float[] firstPart = new float[8];
         float[] secondPart = new float[8];
         // Splits the quad at t; secondPart starts with the split point, so its indices 2 to 5
         // hold the control and end of the remaining piece, and the 8-slot buffers fit the 6
         // values.
         CurveMath.splitCurve(t, new float[]{context.lastX, context.lastY, controlX, controlY, endX, endY}, 0, firstPart, 0, secondPart, 0, 6);
         // endX and endY take the second part's end, which then becomes the current point.
         context.path.addLast(PathItem.quad(secondPart[2], secondPart[3], endX = secondPart[4], endY = secondPart[5]));
         float[] angles = this.geometry.tangentForLine(context.startX, context.startY, splitPoint.getX(), splitPoint.getY());
         context.result = new PointF(angles[0], angles[1]);
         context.changed = true;
      } else {
         float[] angles = this.geometry.tangentForLine(context.startX, context.startY, endX, endY);
         context.result = new PointF(angles[0], angles[1]);
      }

      this.setCurrentPoint(context, endX, endY);
   }

   @Override
   protected void processCubic(OffsetState context) {
      float control1X = context.coords[0];
      float control1Y = context.coords[1];
      float control2X = context.coords[2];
      float control2Y = context.coords[3];
      float endX = context.coords[4];
      float endY = context.coords[5];
      double distance = LineUtil.distance(context.startX, context.startY, endX, endY);
      float cornerOffset = this.getCornerOffset();
      if (!(distance < context.tolerance && Math.abs(cornerOffset) < context.tolerance)) {
         // Same scheme as the quad case, with searchParameter choosing t on the cubic.
         float t = this.searchParameter(context.tolerance, context.startX, context.startY, context.lastX, context.lastY, control1X, control1Y, control2X, control2Y, endX, endY);
         PointF splitPoint = LineUtil.cubicPoint(t, context.lastX, context.lastY, control1X, control1Y, control2X, control2Y, endX, endY);
         PointF start = new PointF(context.startX, context.startY);
         PointF moveTarget = start;
         if (cornerOffset != 0.0F) {
            LineSegment segment = new LineSegment(start, splitPoint);
            moveTarget = LineUtil.offsetPoint(segment, start, splitPoint, cornerOffset);
         }

         context.path.addLast(PathItem.move(moveTarget.getX(), moveTarget.getY()));
         context.path.addLast(PathItem.line(splitPoint.getX(), splitPoint.getY()));
         float[] firstPart = new float[8];
         float[] secondPart = new float[8];
         // A count of 8 covers all four points; secondPart indices 2 to 7 give both controls and
         // the end of the remaining piece.
         CurveMath.splitCurve(t, new float[]{context.lastX, context.lastY, control1X, control1Y, control2X, control2Y, endX, endY}, 0, firstPart, 0, secondPart, 0, 8);
         context.path.addLast(PathItem.curve(secondPart[2], secondPart[3], secondPart[4], secondPart[5], endX = secondPart[6], endY = secondPart[7]));
         float[] angles = this.geometry.tangentForLine(context.startX, context.startY, splitPoint.getX(), splitPoint.getY());
         context.result = new PointF(angles[0], angles[1]);
         context.changed = true;
      } else {
         float[] angles = this.geometry.tangentForLine(context.startX, context.startY, endX, endY);
         context.result = new PointF(angles[0], angles[1]);
      }

      // Stores the end of the emitted or skipped curve directly as the last point.
      context.lastX = endX;
      context.lastY = endY;
   }
}
