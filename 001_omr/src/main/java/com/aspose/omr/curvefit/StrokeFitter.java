/*
 * Shared base for custom-cap fitters that handle straight segments only; the quadratic and cubic
 * handlers are final and do nothing. createContext flattens the cap outline, records its subpaths
 * and measures how far the outline reaches below the origin on the vertical axis, which sets the
 * context's scale and tolerance radius. While the stroke path is walked, setCurrentPoint raises
 * the changed flag once a point lies beyond that radius from the start, so the base walk copies
 * the rest. finish then stores the start direction, moves the start inward by the cap inset and
 * prepends a move item.
 */
package com.aspose.omr.curvefit;

import com.aspose.omr.arrows.LineEndFactory;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.CustomLineCap;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry.Geometry;
import com.aspose.omr.geometry.LineSegment;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.path.PathTraverser;
import com.aspose.omr.path.StrokeInfo;
import com.aspose.omr.path2.PathItem;

import java.util.Iterator;
import java.util.List;

abstract class StrokeFitter<TCtx extends FitContext> extends BaseCurveFitter<TCtx> {

	protected final CustomLineCap pen;

	protected StrokeFitter(StrokeInfo strokeInfo, CustomLineCap pen) {
		super(strokeInfo);
		this.pen = pen;
	}

	protected float getScale() {
		return source.getInitialWidth() * pen.getScale();
	}

	protected abstract GraphicsPath createPath();

	protected abstract TCtx newContext();

	// Builds the context from a flattened copy of the cap path.
	@Override
	protected TCtx createContext() {
		TCtx context = newContext();

		// flatten() is applied to the clone, not to the object createPath returned.
		context.path2 = (GraphicsPath) createPath().deepClone();
		context.path2.flatten();
		
		recordPaths(context);

		float distance = measureDistance(context);
		context.scale = -distance;
		float baseScale = getSafeScale();
		// Cap depth times pen width times safe scale: depth 2, width 1.5 and scale 1 give 3. A
		// depth of 0 gives tolerance 0, which turns off the changed check in setCurrentPoint.
		context.tolerance = distance * origin.getWidth() * baseScale;

		// The offset scale doubles once the stroke reaches the minimum width.
		float outerScale = getScale();
		float resultScale = baseScale;
		// Example: initial width 2 and cap scale 1.5 give 3, which meets a minimum width of 3, so
		// a safe scale of 1.5 becomes 3.
		if (outerScale >= source.getMinWidth())
			resultScale *= 2.0f;
		context.offsetScale = resultScale;

		return context;
	}

	protected float getSafeScale() {
		float scale = pen.getScale();

		// Zero or negative scales fall back to 1, so -0.5 yields 1.
		if (scale <= 0.0f) {
			scale = 1.0f;
		}

		return scale;
	}

	private float getTolerance() {
		float scale = getSafeScale();
		// Inset scaled like the context tolerance; a result of 0 skips the inward move in finish.
		float tolerance = pen.getInset() * origin.getWidth() * scale;
		return tolerance;
	}

	@Override
	protected void setCurrentPoint(TCtx context, float x, float y) {
		context.lastX = x;
		context.lastY = y;

		// Once set, changed is never cleared here, and a zero tolerance never sets it.
		if (!context.changed && context.tolerance != 0.0f) {
			double distance = LineUtil.distance(context.startX, context.startY, x, y);
			if (distance > context.tolerance) {
				context.changed = true;
			}
		}
	}

	/**
	 * Hook that lets subclasses skip the inward move; the base accepts every context.
	 */
	protected boolean accepts(TCtx context) {
		return true;
	}

	@Override
	protected void finish(TCtx context) {
		computeResultDirection(context);

		PointF endPoint = new PointF(context.startX, context.startY);
		float tolerance = getTolerance();

		// With a foot point from solveTangentParam, the move heads toward it; otherwise it heads
		// toward the first remaining item, which selectNearest may remove.
		if (tolerance != 0.0f && accepts(context)) {
			if (context.foot != null) {
				endPoint = selectNearest(tolerance, endPoint, context.foot, null);
			} else {
				Iterator<PathItem> pathIter = context.path.iterator();
				if (pathIter.hasNext()) {
					PathItem next = pathIter.next();
					endPoint = selectNearest(tolerance, endPoint, next.getEndPoint(), pathIter);
				}
			}
		}
		// Prepended even when no inset applies, so the output path starts with this move.
		PathItem newItem = PathItem.move(endPoint.getX(), endPoint.getY());
		context.path.addFirst(newItem);
	}

	@Override
	protected abstract void processLine(TCtx context);

	@Override
	protected final void processQuad(TCtx context) {
	}

	@Override
	protected final void processCubic(TCtx context) {
	}

	private void recordPaths(FitContext context) {
		// translate flattened subpaths into segment geometry and closed flags
		PathRecorder surface = new PathRecorder();
		PathTraverser.emitShape(context.path2.getPath(), surface);
		context.flattenedPaths = surface.toPaths();
		context.segmentsPerPath = surface.getSegments();
		context.closedFlags = surface.getClosedFlags();
	}

	/**
	 * Checks where each outline segment, and each gap from one subpath's last point to the next
	 * subpath's first, meets the vertical LineSegment from (0,0) to (0,1), keeping finite points
	 * within 0.01 of the outline piece. Because distance starts at 0 and only moves to smaller y,
	 * only crossings below the origin count and the lowest wins: crossings at y = -0.5 and y = -2
	 * give 2. With none, the result is 0.
	 */
	private float measureDistance(FitContext context) {
		LineSegment vertical = new LineSegment(new PointF(0, 0), new PointF(0, 1));
		float distance = 0.0f;

		for (int index = 0; index < context.segmentsPerPath.size(); index++) {
			List<Geometry> current = context.segmentsPerPath.get(index);

			for (Geometry segment : current) {
				PointF intersection = vertical.intersect(
						new LineSegment(segment.getStart(), segment.getEnd()));
				if (intersection != null && LineUtil.isFinite(intersection)
						&& intersection.getY() < distance && segment.isNear(intersection, 0.01f)) {
					distance = intersection.getY();
					context.nearestClosed = context.closedFlags.get(0);
				}
			}

			if (index > 0) {
				List<Geometry> previous = context.segmentsPerPath.get(index - 1);
				if (previous.isEmpty() || current.isEmpty()) {
					continue;
				}

				Geometry last = previous.get(previous.size() - 1);
				Geometry first = current.get(0);
				Geometry joined = new Geometry(last.getEnd(), first.getStart());
				PointF intersection = vertical.intersect(
						new LineSegment(joined.getStart(), joined.getEnd()));
				if (intersection != null && LineUtil.isFinite(intersection)
						&& intersection.getY() < distance && joined.isNear(intersection, 0.01f)) {
					distance = intersection.getY();
					context.nearestClosed = false;
				}
			}
		}

		return Math.abs(distance);
	}

	/**
	 * Margin bounds at the start tangent, negated and multiplied by offsetScale, give a vector
	 * (dx, dy); the point is multiplied by it as a complex number, which rotates and scales it,
	 * and is then translated by the start. With (dx, dy) = (0, 1), point (1, 0) maps to start +
	 * (0, 1).
	 */
	protected PointF solveOffsetPoint(FitContext context, float lastX, float lastY, PointF point) {
		float curveX = context.startX;
		float curveY = context.startY;

		float[] tangent = geometry.tangentForLine(curveX, curveY, lastX, lastY);
		MarginBounds bounds = LineEndFactory.createNormal(source).offsetAtStart(tangent[0], tangent[1]);

		float offsetX = -bounds.left * context.offsetScale;
		float offsetY = -bounds.top * context.offsetScale;

		point = new PointF(
				rotatedX(curveX, offsetX, offsetY, point.getX(), point.getY()),
				rotatedY(curveY, offsetX, offsetY, point.getX(), point.getY()));
		return point;
	}

	private float rotatedX(float origin, float directionX, float directionY, float pointX, float pointY) {
		return origin + pointX * directionX - pointY * directionY;
	}

	private float rotatedY(float origin, float directionX, float directionY, float pointX, float pointY) {
		return origin + pointX * directionY + pointY * directionX;
	}

	/**
	 * Solves a quadratic in y for a vertical line or in x otherwise. The first root lying on the
	 * segment within 0.01 becomes context.foot, and the return value is LineUtil.angleBetween of
	 * the vectors from the start to (x1, y1) and to the foot. It returns 0 when there is no root
	 * or neither root lies on the segment; for example, start (0,0), tolerance 1 and the segment
	 * on y = 0 from x = 0 to 2 give roots 1 and -1, of which only x = 1 is kept.
	 */
	protected float solveTangentParam(FitContext context, float x0, float y0, float x1, float y1) {
		// Intersect the segment's line with the circle of radius tolerance around the start point
		LineSegment offsetLine = new LineSegment(new PointF(x0, y0), new PointF(x1, y1));
		Geometry offset = new Geometry(x0, y0, x1, y1);

		double lineX = context.startX;
		double lineY = context.startY;
		double tolerance = context.tolerance;
		float parameter = 0.0f;

		if (offsetLine.isVertical()) {
			// Vertical offset: x is constant, solve for y
			double vx = x1;
			// (y - startY)^2 + (vx - startX)^2 = tolerance^2
			double a = 1.0;
			double b = -2.0 * lineY;
			double c = lineY * lineY + vx * vx - 2.0 * vx * lineX + lineX * lineX - tolerance * tolerance;
			double[] roots = LineUtil.solveQuadratic(a, b, c);
			if (roots == null) {
				return parameter;
			}

			double root = roots[0];
			PointF candidate = new PointF((float) vx, (float) root);
			if (offset.isNear(candidate, 0.01f)) {
				context.foot = new PointF((float) vx, (float) root);
				return LineUtil.angleBetween((float) (x1 - lineX), (float) (y1 - lineY), (float) (vx - lineX),
						(float) (root - lineY));
			}

			if (roots.length < 2) {
				return parameter;
			}

			root = roots[1];
			candidate = new PointF((float) vx, (float) root);
			if (offset.isNear(candidate, 0.01f)) {
				context.foot = new PointF((float) vx, (float) root);
				return LineUtil.angleBetween((float) (x1 - lineX), (float) (y1 - lineY), (float) (vx - lineX),
						(float) (root - lineY));
			}
		} else {
			// Non-vertical offset: y - startY = slope*x + bIntercept
			double slope = -offsetLine.a / offsetLine.b;
			double bIntercept = -offsetLine.c / offsetLine.b - lineY;
			// (x - startX)^2 + (slope*x + bIntercept)^2 = tolerance^2
			double a = 1.0 + slope * slope;
			double b = 2.0 * slope * bIntercept - 2.0 * lineX;
			double c = lineX * lineX + bIntercept * bIntercept - tolerance * tolerance;
			double[] roots = LineUtil.solveQuadratic(a, b, c);
			if (roots == null) {
				return parameter;
			}

			double root = roots[0];
			double y = offsetLine.yAt((float) root);
			PointF candidate = new PointF((float) root, (float) y);
			if (offset.isNear(candidate, 0.01f)) {
				context.foot = new PointF((float) root, (float) y);
				return LineUtil.angleBetween((float) (x1 - lineX), (float) (y1 - lineY), (float) (root - lineX),
						(float) (y - lineY));
			}

			if (roots.length < 2) {
				return parameter;
			}

			root = roots[1];
			y = offsetLine.yAt((float) root);
			candidate = new PointF((float) root, (float) y);
			if (offset.isNear(candidate, 0.01f)) {
				context.foot = new PointF((float) root, (float) y);
				return LineUtil.angleBetween((float) (x1 - lineX), (float) (y1 - lineY), (float) (root - lineX),
						(float) (y - lineY));
			}
		}

		return parameter;
	}

	private void computeResultDirection(TCtx context) {
		// Stores the direction from the start point to the first remaining path point
		Iterator<PathItem> iterator = context.path.iterator();
		// An empty output path leaves context.result as it was, and that value becomes the
		// result's endPoint.
		if (!iterator.hasNext()) {
			return;
		}
		
		PathItem next = iterator.next();
		PointF item = next.getEndPoint();
		float[] tangent = geometry.tangentForLine(context.startX, context.startY, item.getX(), item.getY());
		context.result = new PointF(tangent[0], tangent[1]);
	}

	/**
	 * Moves from startPoint toward secondPoint by tolerance using LineUtil.pointAlong. When
	 * tolerance reaches the full distance, the item behind secondPoint is removed through the
	 * iterator, because the new start lies past it; for example, tolerance 3 and a point 2 away
	 * drop that item. With a foot point no iterator is passed, so nothing is removed.
	 */
	private PointF selectNearest(float tolerance, PointF startPoint, PointF secondPoint, Iterator<PathItem> iterator) {
		LineSegment segment = new LineSegment(startPoint, secondPoint);
		PointF nearest = LineUtil.pointAlong(segment, startPoint, secondPoint, tolerance);
		if (tolerance > 0.0f && tolerance >= LineUtil.lengthBetween(startPoint, secondPoint)) {
			if (iterator != null) {
				iterator.remove();
			}
		}
		return nearest;
	}
}
