/*
 * Splits one incoming path between two tracers that share a single RenderState, so both use the
 * same start and end margins. The constructor derives each margin from explicit points in the
 * PathInfo or, failing that, by scanning the source path, and passes both margins and the targets
 * to the shared state. Every PathSink and PathEmitter call is then forwarded unchanged, first to
 * the edge tracer and then to the stroke sink.
 */
package com.aspose.omr.dualmargin;

import com.aspose.omr.arrows.LineEndFactory;
import com.aspose.omr.arrows.PathAlignment;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.stroke.PathEmitter;
import com.aspose.omr.stroke.PathOperations;
import com.aspose.omr.margin.MarginData;
import com.aspose.omr.margin.MarginPathSink;
import com.aspose.omr.margin.NegatedMarginPathSink;
import com.aspose.omr.path.GraphicsState;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.path2.Path;
import com.aspose.omr.path2.PathBuilder;
import com.aspose.omr.path2.PathInfo;

public class DualMarginRenderer implements PathSink, PathEmitter {
  private final MarginEdgeTracer outerTracer;
  private final StrokeSink innerTracer;

  public DualMarginRenderer(GraphicsState context, GraphicsPath startShape, boolean closed, PathInfo info, PathSink startTarget, PathSink endTarget, PathSink outputSink) {
    Path sourcePath = info.getPath();
    // A path with at most one item has no segment to measure a tangent from, so the path is
    // rebuilt from startShape instead.
    if (sourcePath.size() <= 1) {
      sourcePath = PathBuilder.build(startShape);
    }
    MarginData startMargin = buildStartMargin(context, startShape, info, sourcePath);
    MarginData endMargin = buildEndMargin(context, startShape, info, sourcePath);
    // Either margin may be null when the scanned path has no drawing segment.
    RenderState renderState = new RenderState(context, startShape, closed, startMargin, endMargin, startTarget, endTarget, outputSink);
    outerTracer = new MarginEdgeTracer(renderState);
    innerTracer = new StrokeSink(renderState);
  }

  private MarginData buildStartMargin(GraphicsState context, GraphicsPath startShape, PathInfo info, Path path) {
    PathAlignment alignment = LineEndFactory.createStart(context.getStroke(), startShape);
    // Explicit start and end points win over scanning; otherwise MarginPathSink takes the tangent
    // of the first drawing segment.
    if (info.getEndPoint() != null) {
      return MarginData.create(alignment, info.getStartPoint(), info.getEndPoint());
    }
    MarginPathSink sink = new MarginPathSink(alignment);
    return sink.computeMargin(path);
  }

  private MarginData buildEndMargin(GraphicsState context, GraphicsPath startShape, PathInfo info, Path path) {
    PathAlignment alignment = LineEndFactory.createEnd(context.getStroke(), startShape);
    // The end side reads midPoint and auxPoint instead, and falls back to NegatedMarginPathSink,
    // which scans the reversed path and flips the tangent.
    if (info.getAuxPoint() != null) {
      return MarginData.create(alignment, info.getMidPoint(), info.getAuxPoint());
    }
    NegatedMarginPathSink sink = new NegatedMarginPathSink(alignment);
    return sink.computeMargin(path);
  }

  @Override
  public void moveTo(float x, float y) {
    // The edge tracer always runs first, so anything it writes to the shared state, such as
    // fillCache, is set before the stroke sink gets the same call.
    outerTracer.moveTo(x, y);
    innerTracer.moveTo(x, y);
  }

  @Override
  public void lineTo2(float x, float y) {
    outerTracer.lineTo2(x, y);
    innerTracer.lineTo2(x, y);
  }

  @Override
  public void quadTo2(float cx, float cy, float ex, float ey) {
    outerTracer.quadTo2(cx,  cy, ex,  ey);
    innerTracer.quadTo2(cx, cy, ex, ey);
  }

  @Override
  public void curveTo2(float cx0, float cy0, float cx1, float cy1, float ex, float ey) {
    outerTracer.curveTo2(cx0, cy0, cx1, cy1, ex, ey);
    innerTracer.curveTo2(cx0, cy0, cx1, cy1, ex, ey);
  }

  @Override
  public void closePath2() {
    outerTracer.closePath2();
    innerTracer.closePath2();
  }

  @Override
  public void finish() {
    outerTracer.finish();
    innerTracer.finish();
  }

  @Override
  public void apply(PathOperations op, boolean closed) {
    outerTracer.apply(op, closed);
    innerTracer.apply(op, closed);
  }
}
