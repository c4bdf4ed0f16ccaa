/*
 * Tests points against a wedge built from an apex and two base points. leftPoint and rightPoint
 * lie on apex→start and apex→end at per-axis fractions taken from ratio and clamped to [0, 1]. A
 * point is inside if it lies in triangle apex, left, right or in the quadrilateral left, start,
 * end, right, which is split into two triangles. The constructor also derives a centroid and two
 * edge segments.
 */
package com.aspose.omr.hittest;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry.LineSegment;
import com.aspose.omr.lines.LineUtil;

public class WedgeHitTest implements HitTest {

   private final PointF apex;
   private final PointF baseStart;
   private final PointF baseEnd;
   private final PointF leftPoint;
   private final PointF rightPoint;

   public final boolean degenerate;
   public final PointF centroid;
   public final LineSegment baseEdge;
   public final LineSegment sideEdges;

   public WedgeHitTest(PointF apex, PointF start, PointF end, PointF ratio) {
      this.apex = apex;
      baseStart = start;
      baseEnd = end;
      leftPoint = interpolatePoint(apex, start, ratio);
      rightPoint = interpolatePoint(apex, end, ratio);

      // Left and right points within 0.1 of each other count as degenerate, and the centroid is
      // then simply leftPoint.
      degenerate = LineUtil.nearlyEqual(leftPoint, rightPoint, 0.1f);
      if (degenerate) {
         centroid = leftPoint;
      }
      else {
         LineSegment segment1 = new LineSegment(baseStart, leftPoint);
         LineSegment segment2 = new LineSegment(baseEnd, rightPoint);
         // Otherwise the centroid is where the lines start→left and end→right cross, or the
         // midpoint of left and right when those lines are parallel.
         if (segment1.isParallel(segment2)) {
            float x = (leftPoint.getX() + rightPoint.getX()) / 2.0f;
            float y = (leftPoint.getY() + rightPoint.getY()) / 2.0f;
            centroid = new PointF(x, y);
         }
         else {
            centroid = segment1.intersect(segment2);
         }
      }

      baseEdge = new LineSegment(baseStart, baseEnd);
      sideEdges = new LineSegment(leftPoint, rightPoint);
   }

   @Override
   public boolean containsPoint(double x, double y) {
      return insideWedge(x, y) || onEdges(x, y);
   }

   @Override
   public boolean touchesPixel(double x, double y) {
      // Always false for this shape.
      return false;
   }

   public boolean insideWedge(double x, double y) {
      return LineUtil.inTriangle(apex, leftPoint, rightPoint, x, y);
   }

   /**
    * Covers the quadrilateral left, start, end, right as the triangles left-start-end and
    * left-end-right, split along the left–end diagonal.
    */
   public boolean onEdges(double x, double y) {
      if (LineUtil.inTriangle(leftPoint, baseStart, baseEnd, x, y)) {
         return true;
      } else return LineUtil.inTriangle(leftPoint, baseEnd, rightPoint, x, y);
   }

   private PointF interpolatePoint(PointF start, PointF end, PointF ratio) {
      PointF point = new PointF();
      point.setX(lerpClamped(start.getX(), end.getX(), ratio.getX()));
      point.setY(lerpClamped(start.getY(), end.getY(), ratio.getY()));
      return point;
   }

   /**
    * Both branches give start + t·(end − start) with t clamped to [0, 1]; e.g. start 10, end 2,
    * ratio 0.25 gives 8, and ratio 1.5 gives 2.
    */
   private float lerpClamped(float start, float end, float ratio) {
      float clamped = Math.max((float)0, Math.min(ratio, (float)1));
      if (start > end) {
         return start - clamped * (start - end);
      }
      else {
         return start + clamped * (end - start);
      }
   }
}
