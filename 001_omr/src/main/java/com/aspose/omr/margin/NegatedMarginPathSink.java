/*
 * Finds the end direction of a path. It walks the reversed path, negates the leading tangent of
 * the first drawing segment it finds, and wraps the result in MarginData for the given alignment.
 */
package com.aspose.omr.margin;

import com.aspose.omr.arrows.PathAlignment;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.path2.Path;
import com.aspose.omr.path2.PathItem;

import java.util.Iterator;

public class NegatedMarginPathSink implements PathSink {
  private PathAlignment source;
  private TangentCalculator calculator;
  private PointF current;
  private PointF endpoint;

  public NegatedMarginPathSink(PathAlignment source) {
    this.source = source;
    calculator = new TangentCalculator();
  }

  public MarginData computeMargin(Path path) {
    current = new PointF(0.0F, 0.0F);
    endpoint = null;
    // The first drawing segment of the reversed path decides the result. For example, moveTo(4,0)
    // then lineTo(0,0) gives the tangent (-4,0), which lineTo2 stores negated as (4,0).
    Iterator<PathItem> iterator = path.reverse().iterator();
    while (iterator.hasNext()) {
      PathItem item = iterator.next();
      item.emitTo(this);
      if (endpoint != null) {
        break;
      }
    }
    // Null when the path has no drawing segment.
    if (endpoint == null) {
      return null;
    }
    return MarginData.create(source, current, endpoint);
  }

  @Override
  public void moveTo(float x, float y) { current.setX(x); current.setY(y); }

  @Override
  public void lineTo2(float x, float y) {
    float[] points = calculator.tangentForLine(current.getX(), current.getY(), x, y);
    endpoint = new PointF(-points[0], -points[1]);
  }

  @Override
  public void quadTo2(float cx, float cy, float ex, float ey) {
    float[] points = calculator.tangentForQuad(current.getX(), current.getY(), cx, cy, ex, ey);
    endpoint = new PointF(-points[0], -points[1]);
  }

  @Override
  public void curveTo2(float cx0, float cy0, float cx1, float cy1, float ex, float ey) {
    float[] points = calculator.tangentForCubic(current.getX(), current.getY(), cx0, cy0, cx1, cy1, ex, ey);
    endpoint = new PointF(-points[0], -points[1]);
  }

  @Override
  public void closePath2() { }

  @Override
  public void finish() { }
}
