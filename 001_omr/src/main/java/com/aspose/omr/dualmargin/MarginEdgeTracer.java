/*
 * Decides where line-end decorations belong and draws them with painters from LineEndFactory.
 * Drawing calls track the subpath start and the current point. The first straight segment also
 * stores a one-time margin curve in the shared state. apply then decides whether the start and end
 * decorations go at those points.
 */
package com.aspose.omr.dualmargin;

import com.aspose.omr.stroke.PathEmitter;
import com.aspose.omr.stroke.PathOperations;
import com.aspose.omr.lineend.LineEndFactory;
import com.aspose.omr.lineend.LineEndPainter;
import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.path.PathSink;

class MarginEdgeTracer implements PathSink, PathEmitter {
  private final RenderState owner;
  /**
   * The start decoration is checked only on the first apply call; later calls only check the end.
   */
  private boolean firstCall = true;
  private float startX;
  private float startY;
  private float lastX;
  private float lastY;

  MarginEdgeTracer(RenderState owner) {
    this.owner = owner;
  }

  @Override
  public void moveTo(float x, float y) {
    lastX = x;
    startX = lastX;
    lastY = y;
    startY = lastY;
  }

  @Override
  public void lineTo2(float x, float y) {
    // fillCache lives in the shared RenderState, so only the first line segment seen with an empty
    // cache computes it; quads and curves never fill it.
    if (owner.fillCache == null) {
      float[] points = owner.splitter.tangentForLine(lastX, lastY, x, y);
      MarginBounds margin = owner.geometry.offsetAtStart(points[0], points[1]);
      owner.fillCache = margin.toCurve(lastX, lastY, points[0], points[1]);
    }
    lastX = x;
    lastY = y;
  }

  @Override
  public void quadTo2(float cx, float cy, float ex, float ey) {
      lastX = ex;
      lastY = ey;
  }

  @Override
  public void curveTo2(float cx0, float cy0, float cx1, float cy1, float ex, float ey) {
      lastX = ex;
      lastY = ey;
  }

  @Override
  public void closePath2() {
  }

  @Override
  public void finish() {
  }

  @Override
  public void apply(PathOperations op, boolean closed) {
    if (firstCall) {
      if (startsAtStartMargin()) {
          applyStartMargin();
      }
      firstCall = false;
    }
    // The end check runs on every closed apply, not just the first.
    if (closed && endsAtEndMargin()) {
      applyEndMargin();
    }
  }

  private boolean startsAtStartMargin() {
    // Any of the upper four flag bits forces the decoration; for example, startFlags 0x10 returns
    // true, while 0x0F falls through to the exact coordinate comparison.
    if ((owner.startFlags & 0xf0) != 0) {
      return true;
    }
    if ((owner.startShape != null) && (owner.startShape.start.getX() == startX) && (owner.startShape.start.getY() == startY)) {
        return true;
    }
    return false;
  }

  private boolean endsAtEndMargin() {
    if ((owner.endFlags & 0xf0) != 0) {
      return true;
    }
    if ((owner.endShape != null) && (owner.endShape.start.getX() == lastX) && (owner.endShape.start.getY() == lastY)) {
        return true;
    }
    return false;
  }

  private void applyStartMargin() {
    LineEndPainter painter = LineEndFactory.createLineEnd(owner.context, owner.closed, true);
    if ((painter != null) && (owner.startShape != null)) {
        painter.drawStart(owner.startTarget, owner.startShape, owner.fillCache);
    }
  }

  private void applyEndMargin() {
    LineEndPainter painter = LineEndFactory.createLineEnd(owner.context, owner.closed, false);
    if ((painter != null) && (owner.endShape != null)) {
        painter.drawEnd(owner.endTarget, owner.endShape, owner.fillCache);
    }
  }
}
