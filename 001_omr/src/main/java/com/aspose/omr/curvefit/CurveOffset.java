/*
 * Builds offset paths for line segments against a pen's cap outline, as a StrokeFitter over
 * CornerState. createContext marks the context degenerate when twice the scale is below the
 * source's minimum width. accepts rejects such a context whenever the initial width is
 * non-negative. processLine hands each segment to computeCornerOffset, which compares the distance
 * from the start point with the context tolerance to append, restart or skip the segment, and may
 * rotate the pen outline to the segment's tangent. getSafeScale halves the inherited scale when
 * that scale would make the initial width too thin.
 */
package com.aspose.omr.curvefit;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.geometry2.CustomLineCap;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.path.StrokeInfo;
import com.aspose.omr.path2.Path;
import com.aspose.omr.path2.PathItem;

public class CurveOffset extends StrokeFitter<CornerState> {
   public CurveOffset(StrokeInfo strokeInfo, CustomLineCap pen) {
      super(strokeInfo, pen);
   }

   @Override
   protected GraphicsPath createPath() {
      return this.pen.getOutline();
   }

   protected CornerState getTolerance() {
      return new CornerState();
   }

   /**
    * Example: a getScale() of 4 with a minimum width of 10 gives 8 < 10, so the context is
    * degenerate.
    */
   protected CornerState prepareState2() {
      CornerState state = super.createContext();
      if (2.0F * this.getScale() < this.source.getMinWidth()) {
         state.degenerate = true;
      }

      return state;
   }

   @Override
   protected float getSafeScale() {
      // Example: scale 2, initial width 3 and minimum width 10 give 6 < 10, so 1 is returned; a
      // negative initial width skips the check.
      float scale = super.getSafeScale();
      if (this.source.getInitialWidth() >= 0.0F && scale * this.source.getInitialWidth() < this.source.getMinWidth()) {
         scale /= 2.0F;
      }

      return scale;
   }

   protected boolean isCornerValid(CornerState state) {
      // A degenerate context passes only when the initial width is negative.
      if (state.degenerate && this.source.getInitialWidth() >= 0.0F) {
         return false;
      }
      return true;
   }

   protected void computeCornerOffset(CornerState state) {
      float x = state.coords[0];
      float y = state.coords[1];
      float lastX = state.lastX;
      float lastY = state.lastY;
      double distance = LineUtil.distance(state.startX, state.startY, x, y);
      if (state.degenerate) {
         // With a negative initial width, degenerate segments shorter than the tolerance are
         // dropped; every other degenerate segment is appended.
         if (!(this.source.getInitialWidth() < 0.0F) || !(distance < state.tolerance)) {
            state.path.addLast(PathItem.line(x, y));
            state.changed = true;
         }
      } else if (!(distance < this.pen.getInset() * this.origin.getScale())) {
         // A segment exactly as long as the tolerance restarts the path at its end point, and only
         // for a nearest-closed context.
         if (distance == state.tolerance) {
            if (state.nearestClosed) {
               state.path.clear();
               state.path.addLast(PathItem.line(x, y));
               state.changed = true;
            }
         } else if (distance > state.tolerance) {
            if (state.nearestClosed) {
               PointF offsetPoint = this.solveOffsetPoint(state, x, y, new PointF(0.0F, state.scale));
               state.path.clear();
               // The offset point is skipped when it lies within 0.01 of the last point, so no
               // near-zero line is emitted.
               if (!LineUtil.coordsClose(offsetPoint, new PointF(state.lastX, state.lastY), 0.01F)) {
                  state.path.addLast(PathItem.line(offsetPoint.getX(), offsetPoint.getY()));
               }

               state.path.addLast(PathItem.line(x, y));
               state.changed = true;
            } else {
               state.path.addLast(PathItem.line(x, y));
               state.changed = true;
               // A tangent rotation is solved only once the current point has moved away from the
               // start.
               if (state.startX != lastX || state.startY != lastY) {
                  float angle = this.solveTangentParam(state, lastX, lastY, x, y);
                  if (angle != 0.0F) {
                     // Rotate the cap outline of the pen by the tangent angle.
                     ImageTransform rotation = new ImageTransform();
                     rotation.setRotation((float)Math.toDegrees(angle));
                     this.pen.getOutline().transform(rotation);
                     state.owner = this.pen;
                  }
               }
            }
         }
      }

      // Runs on every branch, skipped segments included, so the next segment is measured from this
      // point.
      this.setCurrentPoint(state, x, y);
   }

   protected void computeOffset(FitContext context) {
      this.computeCornerOffset((CornerState)context);
   }

   @Override
   protected boolean accepts(CornerState context) {
      return this.isCornerValid(context);
   }

   protected FitContext buildContext() {
      return this.prepareState2();
   }

   @Override
   protected CornerState newContext() {
      return this.getTolerance();
   }

   @Override
   protected void processLine(CornerState context) {
      this.computeCornerOffset(context);
   }

   @Override
   protected CornerState createContext() {
      return this.prepareState2();
   }

   @Override
   public OffsetSource.OffsetResult locate(Path path) {
      return super.locate(path);
   }
}
