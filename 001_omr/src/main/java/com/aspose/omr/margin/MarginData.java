/*
 * Holds a start point, an end point and the margin box that a path alignment computes from the end
 * point; the create factories pick the compound subclass for composite alignments.
 */
package com.aspose.omr.margin;

import com.aspose.omr.arrows.CompoundAlignment;
import com.aspose.omr.arrows.PathAlignment;
import com.aspose.omr.bitmap.PointF;

import java.util.List;

public class MarginData {
  public PointF start;
  public MarginBounds margin;
  public PointF end;

  protected MarginData(PathAlignment alignment, float startX, float startY, float endX, float endY) {
    this(alignment, new PointF(startX, startY), new PointF(endX, endY));
  }

  protected MarginData(PathAlignment alignment, PointF start, PointF end) {
    this.start = start;
    // When the margin path sinks build this, end holds a tangent direction, so the margin depends
    // on direction rather than position.
    margin = alignment.offsetAtStart(end.getX(), end.getY());
    this.end = end;
  }

  public boolean isCompound() { return false; }

  /**
   * Only compound instances return children; check isCompound before calling.
   */
  public List<MarginData> getChildren() { throw new UnsupportedOperationException("Not CompoundMarginData does not support CompoundMargins"); }

  public static MarginData create(PathAlignment alignment, float startX, float startY, float endX, float endY) {
    return create(alignment, new PointF(startX, startY), new PointF(endX, endY));
  }

  public static MarginData create(PathAlignment alignment, PointF start, PointF end) {
    if (alignment.isComposite()) {
      return new CompoundMarginData((CompoundAlignment) alignment, start, end);
    }
    return new MarginData(alignment, start, end);
  }
}
