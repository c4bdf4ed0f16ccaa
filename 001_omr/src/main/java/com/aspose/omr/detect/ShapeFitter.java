/*
 * Fits four-sided outlines around a polygon of points held in a `ScanContext`, using a `Sector`
 * for orientation. `fitRectangle` takes the centroid and the sector's mid angle. `buildQuad` then
 * finds one polygon edge on each side of that angle and of its perpendicular, and intersects the
 * four lines. `validate` rejects quads that leave the image or are too small. The edge search
 * mutates the context by removing points on failed attempts, while `expand` and `smoothPolygon`
 * move vertices through `adjustVertex`.
 */
package com.aspose.omr.detect;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.Polygon;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.geometry3.PageLayout;
import com.aspose.omr.imaging.PixelBounds;
import com.aspose.omr.isbn.Pair;

import java.util.List;

class ShapeFitter {
   public static QuadPoints fitRectangle(ByteBitmap bitmap, ScanContext context, Sector sector, CancelCheck cancelCheck) {
      Point2 centroid = GeometryUtils.centroid(context.getPoints()).getPixelPoint().copy();
      // The mid angle of the sector; for example, angles 0.2 and 0.6 give 0.4 rad.
      double radialAngle = (sector.startAngle + sector.endAngle) / 2.0d;
      cancelCheck.checkCancelled( true);
      QuadPoints quad = buildQuad(bitmap, context, centroid.copy(), radialAngle);
      return quad;
   }

   public static QuadPoints expand(QuadPoints inputCorners, double offsetDistance) {
      return expand(inputCorners, offsetDistance, false);
   }

   /**
    * Each corner goes to `adjustVertex` with its diagonal opposite and its two neighbours, and
    * moves 0.75 × `offsetDistance`; an offset of 20 moves it 15.
    */
   public static QuadPoints expand(QuadPoints inputCorners, double offsetDistance, boolean allowOutsideImage) {
      QuadPoints newQuad = new QuadPoints();
      newQuad.topLeft = adjustVertex(inputCorners.topLeft, inputCorners.bottomRight, inputCorners.topRight,
            inputCorners.bottomLeft, offsetDistance, allowOutsideImage);
      newQuad.topRight = adjustVertex(inputCorners.topRight, inputCorners.bottomLeft, inputCorners.bottomRight,
            inputCorners.topLeft, offsetDistance, allowOutsideImage);
      newQuad.bottomRight = adjustVertex(inputCorners.bottomRight, inputCorners.topLeft, inputCorners.topRight,
            inputCorners.bottomLeft, offsetDistance, allowOutsideImage);
      newQuad.bottomLeft = adjustVertex(inputCorners.bottomLeft, inputCorners.topRight, inputCorners.bottomRight,
            inputCorners.topLeft, offsetDistance, allowOutsideImage);
      return newQuad;
   }

   private static Polygon smoothPolygon(Polygon src, Sector radialSector) {
      Point2 centroid = GeometryUtils.centroid(src.getVertices()).getPixelPoint();
      // Vertices are written back into this same list during the loop, so for a > 0 the previous
      // neighbour is already adjusted, while the centroid was fixed before any change. Vertex 0
      // takes the last vertex as its previous neighbour.
      ObjectList<Point2> newPoints = src.getVertices();
      for (int a = 0; a < newPoints.size(); a++) {
         int aPrevious = a == 0 ? newPoints.size() - 1 : a - 1;
         int aNext = (a + 1) % newPoints.size();
         Point2 p1 = newPoints.getItem(aPrevious);
         Point2 p2 = newPoints.getItem(aNext);
         // The mean radius is divided by 1.41 (about √2); radii 100 and 120 give about 78.0, so
         // each vertex moves about 58.5.
         double radialEdgeLength = ((radialSector.radiusStart + radialSector.radiusEnd) / 2.0d) / 1.41d;
         Point2 pNew = adjustVertex(newPoints.getItem(a), centroid, p1, p2, radialEdgeLength);
         newPoints.setItem(a, pNew);
      }
      return new Polygon(newPoints);
   }

   // Accepts the quad only if all corners lie inside the image and it is not too small.
   private static QuadPoints validate(ByteBitmap image, QuadPoints corners) {
      if (corners == null) {
         return null;
      }
      if (PixelBounds.contains(image, corners.topLeft) && PixelBounds.contains(image, corners.topRight)
            && PixelBounds.contains(image, corners.bottomRight) && PixelBounds.contains(image, corners.bottomLeft)) {
         double area = GeometryUtils.quadArea(corners);
         // For example, a 14 by 14 square has area 196 and is rejected.
         if (area < 200.0d) {
            return null;
         }
         return corners;
      }
      return null;
   }

   private static Point2 adjustVertex(Point2 vertex, Point2 nonAdjacentVertex, Point2 adjacent1, Point2 adjacent2, double distanceFromOldPos) {
      return adjustVertex(vertex, nonAdjacentVertex, adjacent1, adjacent2, distanceFromOldPos, false);
   }

   /**
    * Points placed by `offsetPoint` at distance 10 along the edges to `adj1` and `adj2` are
    * averaged by `midpoint2`. The vertex then moves d × 0.75 along the line from that midpoint
    * through the vertex, with `oppositeVertex` given to `offsetPoint` as its reference point.
    */
   private static Point2 adjustVertex(Point2 vertex, Point2 oppositeVertex, Point2 adj1, Point2 adj2, double d, boolean allowOutsideImage) {
      PointF offsetPoint1 = GeometryUtils.offsetPoint(new LineFit(vertex, adj1), 10.0d, Point2.toPointF(vertex),
         Point2.toPointF(adj1), true);
      PointF offsetPoint2 = GeometryUtils.midpoint2(
         GeometryUtils.offsetPoint(new LineFit(vertex, adj2), 10.0d, Point2.toPointF(vertex), Point2.toPointF(adj2),
            true),
         offsetPoint1);
      // If the midpoint lies within 0.001 of the vertex it gives no direction, so the angle of the
      // edge to `adj1` is used instead.
      double adjacentSlope = GeometryUtils.distance(offsetPoint2, Point2.toPointF(vertex)) < 0.001d
         ? GeometryUtils.lineThroughPoint(new LineFit(vertex, adj1).getAngle(), vertex).getAngle()
         : new LineFit(offsetPoint2, Point2.toPointF(vertex)).getAngle();
      return GeometryUtils.toIntPoint(GeometryUtils.offsetPoint(adjacentSlope, d * 0.75d, Point2.toPointF(vertex),
         Point2.toPointF(oppositeVertex), allowOutsideImage));
   }

   private static QuadPoints buildQuad(ByteBitmap bitmap, ScanContext context, Point2 centroid, double radialAngle) {
      LineFit radialLine = GeometryUtils.lineThroughPoint2(radialAngle, centroid);
      // This perpendicular guide (π/2 added) yields the left and right lines.
      LineFit radialLine2 = GeometryUtils.lineThroughPoint2(radialAngle + 1.5707963267948966d, centroid);
      LineFit topLine = findIntersectingLine(context, radialLine, context.getScale(), true);
      LineFit bottomLine = findIntersectingLine(context, radialLine, context.getScale(), false);
      LineFit leftLine = findIntersectingLine(context, radialLine2, context.getScale(), true);
      LineFit rightLine = findIntersectingLine(context, radialLine2, context.getScale(), false);
      QuadPoints quad = GeometryUtils.quadFromLines(topLine, leftLine, bottomLine, rightLine);
      if (quad == null) {
         return null;
      }
      return validate(bitmap, quad);
   }

   // Up to four attempts; after a failed attempt the corner nearest the extreme vertex is removed.
   private static LineFit findIntersectingLine(ScanContext context, LineFit guideLine, double minConnectionThickness,
                                               boolean searchUpperSide) {
      LineFit rValue = null;
      int retries = 4;
      // The guide line stays fixed across retries, while each retry recomputes the extreme vertex
      // from the source polygon, which may have been rebuilt.
      while (rValue == null && retries > 0) {
         Point2 vtx = findExtremePoint(context.getSource().getVertices(), guideLine, searchUpperSide).copy();
         double highestDistance = 0.0d;
         int otherVtx = -1;
         for (int a = 0; a < context.getSource().getVertices().size(); a++) {
            // A candidate must make at most 0.157 rad (about 9 degrees) with the guide line and
            // leave the polygon on one side; the farthest such vertex becomes the line's second
            // point.
            if (!(GeometryUtils.angleBetweenLines(
               new LineFit(vtx.copy(), context.getSource().getVertices().getItem(a).copy()),
               guideLine) > 0.15707963267948966d)) {
               if (hasConsistentSides(context.getSource(), vtx.copy(),
                  context.getSource().getVertices().getItem(a).copy(), minConnectionThickness)) {
                  double distance =
                     GeometryUtils.distance(vtx, context.getSource().getVertices().getItem(a));
                  if (distance > highestDistance) {
                     highestDistance = distance;
                     otherVtx = a;
                  }
               }
            }
         }
         if (otherVtx != -1) {
            rValue = new LineFit(vtx.copy(), context.getSource().getVertices().getItem(otherVtx).copy());
         } else {
            // This mutates the shared context, so later searches in `buildQuad` see the reduced
            // polygon; after four failures null is returned.
            removeNearestCorner(context, vtx.copy());
         }
         retries--;
      }
      return rValue;
   }

   private static void removeNearestCorner(ScanContext context, Point2 vtx) {

      // Removes the first point in list order that is closer than half the scale, which need not
      // be the nearest. If none qualifies, the list is unchanged but the source polygon is still
      // rebuilt.
      for (int a = 0; a < context.getPoints().size(); a++) {
         if (GeometryUtils.distance(context.getPoints().getItem(a), vtx) < context.getScale() * 0.5d) {
            context.getPoints().removeAt(a);
            break;
         }
      }
      context.setSource(new Polygon(context.getPoints()));
   }

   // True when all vertices far enough from the line lie on the same side of it.
   private static boolean hasConsistentSides(Polygon points, Point2 p1, Point2 p2, double r) {

      LineFit line = new LineFit(p1.copy(), p2.copy());
      List<Double> signedDistances = GeometryUtils.signedDistancesToLine(points.getVertices(), line);
      int numPos = 0;
      int numNeg = 0;
      for (int i = 0; i < signedDistances.size(); i++) {
         // Vertices within r/4 of the line are ignored, so the line's own endpoints and
         // near-collinear points never count; with r = 8 that band is 2 pixels. The loop exits at
         // the first vertex found on the opposite side.
         if (MathHelper.abs(signedDistances.get(i).doubleValue()) < r / 4.0d) {
            continue;
         }
         if (signedDistances.get(i).doubleValue() > 0.0d) {
            numPos++;
         }
         if (signedDistances.get(i).doubleValue() < 0.0d) {
            numNeg++;
         }
         if (numNeg != 0 && numPos != 0) {
            return false;
         }
      }
      return true;
   }

   private static QuadPoints fitLines(ByteBitmap image, Sector radialSector, double avgRadialLength, Polygon points,
                                      ObjectList<PageLayout> layouts, CancelCheck cancelCheck) {

      // The polygon is smoothed before tracing, and a null trace result yields no quad.
      Pair<ObjectList<LineFit>, ObjectList<LineFit>> linePairs = SectorTracer.traceEdges(image, radialSector,
         avgRadialLength, smoothPolygon(points, radialSector), cancelCheck);
      if (linePairs == null) {
         return null;
      }
      // The first and last lines of each traced list serve as the four sides.
      QuadPoints quad = GeometryUtils.quadFromLines(linePairs.first.getItem(0), linePairs.second.getItem(0),
         linePairs.first.getItem(linePairs.first.size() - 1),
         linePairs.second.getItem(linePairs.second.size() - 1));
      return validate(image, quad);
   }

   public static QuadPoints computeCorners(ObjectList<Point2> points, Sector radialSector, Point2 centroid) {

      // The guide lines are rotated 45 degrees (π/4) from the start and end angles.
      LineFit radialLine1 = GeometryUtils.lineThroughPoint2(radialSector.startAngle + 0.7853981633974483d, centroid);
      LineFit radialLine2 = GeometryUtils.lineThroughPoint2(radialSector.endAngle + 0.7853981633974483d, centroid);

      Point2 topLinePt = findExtremePoint(points, radialLine1, true).copy();
      Point2 bottomLinePt = findExtremePoint(points, radialLine1, false).copy();
      Point2 leftLinePt = findExtremePoint(points, radialLine2, true).copy();
      Point2 rightLinePt = findExtremePoint(points, radialLine2, false).copy();

      // Each pair of parallel lines passes through the extreme points on both sides of one guide,
      // which brackets the point set.
      LineFit topLine = GeometryUtils.lineThroughPoint2(radialLine1.getAngle(), topLinePt);
      LineFit bottomLine = GeometryUtils.lineThroughPoint2(radialLine1.getAngle(), bottomLinePt);
      LineFit leftLine = GeometryUtils.lineThroughPoint2(radialLine2.getAngle(), leftLinePt);
      LineFit rightLine = GeometryUtils.lineThroughPoint2(radialLine2.getAngle(), rightLinePt);
      // The side order here differs from the top, left, bottom, right order used in `buildQuad`.
      return GeometryUtils.quadFromLines(topLine, rightLine, bottomLine, leftLine);
   }

   // Farthest point on the requested side of the line; (-1, -1) when that side has none.
   private static Point2 findExtremePoint(ObjectList<Point2> points, LineFit line, boolean above) {
      // Starting at zero with a strict comparison means points exactly on the line are never
      // chosen. When no point lies on the requested side, the (-1, -1) marker is returned, and
      // callers use it as a line point.
      double highestDistance = 0.0d;
      int pt = -1;

      for (int a = 0; a < points.size(); a++) {
         double signedDistance = GeometryUtils.signedDistanceToLine(points.getItem(a), line);
         if (signedDistance < 0.0d && above) {
            continue;
         }
         if (signedDistance > 0.0d && !above) {
            continue;
         }
         double distance = MathHelper.abs(signedDistance);
         if (distance > highestDistance) {
            highestDistance = distance;
            pt = a;
         }
      }
      if (pt == -1) {
         return new Point2(-1, -1);
      }
      return points.getItem(pt);
   }

}
