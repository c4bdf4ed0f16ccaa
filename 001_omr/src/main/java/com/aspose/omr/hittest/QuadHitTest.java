/*
 * Tests points against the triangle a, b, c. The constructor precomputes barycentric coefficients
 * relative to vertex c, and these are handed with c to LineUtil.insideQuad. containsPoint tests
 * one point. touchesPixel samples the four corners of the unit square centred on the point and
 * returns true at the first corner found inside.
 */
package com.aspose.omr.hittest;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry.LineSegment;
import com.aspose.omr.lines.LineUtil;

public class QuadHitTest implements HitTest {

   public PointF vertexA;
   public PointF vertexB;
   public PointF vertexC;
   public BrushColor startEdge;
   public BrushColor endEdge;
   public  LineSegment sideA;
   public LineSegment sideB;
   public  LineSegment sideC;
   public  LineSegment ray1;
   public  LineSegment ray2;
   public LineSegment ray3;
   public double crossA;
   public  double crossB;
   public  double crossC;
   public double deltaX1;
   public double deltaY1;
   public double deltaX2;
   public double deltaY2;
   /**
    * The standard barycentric denominator; for a (0,0), b (1,0), c (0,1): deltaX1 -1, deltaY1 -1,
    * deltaX2 1, deltaY2 0, so the determinant is 1.
    */
   public double determinant;
   /**
    * minDeterminant and maxDeterminant span 0 to the determinant whatever its sign, e.g. 0 and 1
    * above, or -1 and 0 when the winding is reversed.
    */
   public double minDeterminant;
   public  double maxDeterminant;

   public QuadHitTest(PointF a, PointF b, PointF c, BrushColor startCap, BrushColor endCap) {
      vertexA = a;
      vertexB = b;
      vertexC = c;
      startEdge = startCap;
      endEdge = endCap;
      // Each precomputed segment and cross product pairs one vertex with the difference of the
      // other two vertices.
      sideA = new LineSegment(vertexA, LineUtil.difference(b, c));
      sideB = new LineSegment(b, LineUtil.difference(vertexA, c));
      sideC = new LineSegment(c, LineUtil.difference(vertexA, b));
      crossA = LineUtil.cross(vertexA, LineUtil.difference(b, c));
      crossB = LineUtil.cross(b, LineUtil.difference(vertexA, c));
      crossC = LineUtil.cross(c, LineUtil.difference(vertexA, b));
      ray1 = new LineSegment(vertexA, b);
      ray2 = new LineSegment(vertexA, c);
      ray3 = new LineSegment(b, c);
      deltaX1 = b.getY() - c.getY();
      deltaY1 = c.getX() - b.getX();
      deltaX2 = c.getY() - a.getY();
      deltaY2 = a.getX() - c.getX();
      determinant = deltaX1 * deltaY2 - deltaY1 * deltaX2;
      minDeterminant = Math.min(determinant, (double)0);
      maxDeterminant = Math.max(determinant, (double)0);
   }

   @Override
   public boolean containsPoint(double x, double y) {
      if (LineUtil.insideQuad(deltaX1, deltaY1, deltaX2, deltaY2, determinant, minDeterminant, maxDeterminant, vertexC, x, y)) {
         return true;
      }
      else {
         return false;
      }
   }

   /**
    * Corners are tried in the order (-0.5,-0.5), (+0.5,-0.5), (+0.5,+0.5), (-0.5,+0.5) around (x,
    * y); only these four points are sampled.
    */
   @Override
   public boolean touchesPixel(double x, double y) {
      float half = 0.5f;
      double nx = x - (double)half;
      double ny = y - (double)half;
      if (LineUtil.insideQuad(deltaX1, deltaY1, deltaX2, deltaY2, determinant, minDeterminant, maxDeterminant, vertexC, nx, ny)) {
         return true;
      }
      else {
         nx = x + (double)half;
         ny = y - (double)half;
         if (LineUtil.insideQuad(deltaX1, deltaY1, deltaX2, deltaY2, determinant, minDeterminant, maxDeterminant, vertexC, nx, ny)) {
            return true;
         }
         else {
            nx = x + (double)half;
            ny = y + (double)half;
            if (LineUtil.insideQuad(deltaX1, deltaY1, deltaX2, deltaY2, determinant, minDeterminant, maxDeterminant, vertexC, nx, ny)) {
               return true;
            }
            else {
               nx = x - (double)half;
               ny = y + (double)half;
               if (LineUtil.insideQuad(deltaX1, deltaY1, deltaX2, deltaY2, determinant, minDeterminant, maxDeterminant, vertexC, nx, ny)) {
                  return true;
               }
               else {
                  return false;
               }
            }
         }
      }
   }
}
