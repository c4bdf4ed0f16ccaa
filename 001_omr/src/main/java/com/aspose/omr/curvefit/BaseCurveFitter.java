/*
 * Walks a path's items in order and hands each to a handler chosen by its integer type code, using
 * a context object that subclasses create and fill. Code 2 sets the start point, and codes 4, 6
 * and 8 go to the abstract line, quadratic and cubic handlers. Code 10 sets the context's changed
 * flag without copying the item, and from then on every later item is appended unmodified to the
 * context's output path. After the walk, finish runs and the result is assembled from the
 * context's output path, owner, start point and result point.
 */
package com.aspose.omr.curvefit;

import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.margin.TangentCalculator;
import com.aspose.omr.path.StrokeInfo;
import com.aspose.omr.path2.Path;
import com.aspose.omr.path2.PathItem;

import java.util.Iterator;

abstract class BaseCurveFitter<TCtx extends OffsetState> implements OffsetSource {

	protected static final float BISECT_TOLERANCE = 0.01f;
	protected static final float SEARCH_TOLERANCE = 0.01f;
	protected static final float EPSILON = 0.0001f;
	protected static final float STEP_TOLERANCE = 0.01f;

	protected final StrokeInfo source;
	protected final Pen origin;
	protected final TangentCalculator geometry;

	protected BaseCurveFitter(StrokeInfo source) {
		this.source = source;
		this.origin = source.getPen();
		geometry = new TangentCalculator();
	}

	@Override
	public OffsetResult locate(Path path) {
		TCtx context = createContext();
		Iterator<PathItem> iterator = path.iterator();
		while (iterator.hasNext()) {
			PathItem entry = iterator.next();
			// While changed is false, items with codes other than the five handled are dropped;
			// once it is true, every item is copied whatever its code.
			if (context.changed) {
				context.path.addLast(entry);
				continue;
			}
			context.coords = entry.getCoords();
			switch (entry.getType()) {
				case 2:
					setStartPoint(context);
					break;
				case 4:
					processLine(context);
					break;
				case 6:
					processQuad(context);
					break;
				case 8:
					processCubic(context);
					break;
				case 10:
					context.changed = true;
					break;
			}
		}
		finish(context);
		return buildResult(context);
	}

	protected abstract TCtx createContext();

	private OffsetResult buildResult(TCtx context) {
		OffsetResult result = new OffsetResult();
		result.origin = context.path;
		result.segment = context.owner;
		result.startPoint = new PointF(context.startX, context.startY);
		result.endPoint = context.result;
		return result;
	}

	protected void setStartPoint(TCtx context) {
		context.startX = context.coords[0];
		context.startY = context.coords[1];
		setCurrentPoint(context, context.coords[0], context.coords[1]);
	}

	protected abstract void processLine(TCtx context);

	protected abstract void processQuad(TCtx context);

	protected abstract void processCubic(TCtx context);

	protected void finish(TCtx context) {
	}

	protected void setCurrentPoint(TCtx context, float x, float y) {
		context.lastX = x;
		context.lastY = y;
	}

	/**
	 * Expects LineUtil.intersectLine to return at least one point, since index 0 is read without a
	 * check. With two points it keeps the one nearer to (normalX, normalY), and on a tie the
	 * second.
	 */
	protected PointF intersectNearest(float lx, float ly, float cx, float cy, float radius, float normalX, float normalY) {
		PointF[] intersections = LineUtil.intersectLine(lx, ly, cx, cy, radius, normalX, normalY);
		PointF chosen;
		if (intersections.length == 1) {
			chosen = intersections[0];
		} else {
			double distanceA = LineUtil.distance(intersections[0].getX(), intersections[0].getY(), normalX, normalY);
			double distanceB = LineUtil.distance(intersections[1].getX(), intersections[1].getY(), normalX, normalY);
			chosen = distanceA < distanceB ? intersections[0] : intersections[1];
		}
		return chosen;
	}

	/**
	 * Bisects t over [0, 1] on LineUtil.cubicPoint of the three given points, raising the lower
	 * bound while the point is closer to the centre than targetDistance, so it assumes distance
	 * grows with t. It stops when the distance is within tolerance or the interval drops below
	 * 0.01; the interval halves from 1 to 1/128, so at most seven points are evaluated.
	 */
	protected float bisectParameter(float targetDistance, float centerX, float centerY, float x0, float y0, float x1,
			float y1, float x2, float y2) {
		float start = 0.0f;
		float end = 1.0f;
		while (true) {
			float midpoint = (start + end) / 2.0f;
			float interval = Math.abs(start - end);
			if (interval < 0.01f) {
				return midpoint;
			}
			PointF current = LineUtil.cubicPoint(midpoint, x0, y0, x1, y1, x2, y2);
			double distance = LineUtil.distance(centerX, centerY, current.getX(), current.getY());
			if (Math.abs(distance - targetDistance) < 0.009999999776482582d) {
				return midpoint;
			} else if (distance < targetDistance) {
				start = midpoint;
			} else {
				end = midpoint;
			}
		}
	}

	protected float searchParameter(float targetDistance, float centerX, float centerY, float x0, float y0,
			float x1, float y1, float x2, float y2, float x3, float y3) {
		// Coarse scan first: samples t in steps of 0.1 and stops at the first sample at least
		// targetDistance from the centre, leaving [start, end] around that crossing. If no sample
		// reaches it, start ends equal to end at the last sample, so the bisection below returns
		// that value at once.
		float step = 0.1f;
		float end = 1.0f;
		float start;
		for (start = 0.0f; start <= 1.0f - step; start += step) {
			end = start + step;
			PointF current = LineUtil.curvePoint(end, x0, y0, x1, y1, x2, y2, x3, y3);
			double distance = LineUtil.distance(centerX, centerY, current.getX(), current.getY());
			if (distance >= targetDistance) {
				break;
			}
		}
		// Refines the bracket by bisection; a bracket of width 0.1, such as [0.2, 0.3], narrows to
		// 0.00625 after four evaluations.
		while (true) {
			float midpoint = (start + end) / 2.0f;
			float interval = Math.abs(start - end);
			if (interval < 0.01f) {
				return midpoint;
			}
			PointF current = LineUtil.curvePoint(midpoint, x0, y0, x1, y1, x2, y2, x3, y3);
			double distance = LineUtil.distance(centerX, centerY, current.getX(), current.getY());
			if (Math.abs(distance - targetDistance) < 0.009999999776482582d) {
				return midpoint;
			} else if (distance < targetDistance) {
				start = midpoint;
			} else {
				end = midpoint;
			}
		}
	}
}
