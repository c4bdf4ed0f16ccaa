package com.aspose.omr.geometry2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.Cloneable;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.InvalidStateException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.NullValueException;
import com.aspose.omr.background.InvalidEnumValueException;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.FontFace;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.ShapeBase;
import com.aspose.omr.bitmap.TextDrawingContext;
import com.aspose.omr.drawing.FontUtils;
import com.aspose.omr.fonts.FontFactory;
import com.aspose.omr.paths.CurveMath;
import com.aspose.omr.paths.PathShape;
import com.aspose.omr.paths.PointBox;
import com.aspose.omr.paths.PointWarper;
import com.aspose.omr.paths.QuadWarp;
import com.aspose.omr.paths.ShapeConverter;
import com.aspose.omr.shape.BezierEllipse;
import com.aspose.omr.shaperender.PathStrokeRenderer;
import com.aspose.omr.text.TextLayout;
import com.aspose.omr.text.TextLine;

import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public final class GraphicsPath extends ShapeBase implements Cloneable
{
	private PathData pathPoints;
	private int fillMode = 0;
	private boolean dirty = true;

	public PathShape getPath()
	{
		return (PathShape)getShape();
	}

	/**
	 * Appends the segments of shape as a new figure.
	 */
	public final void appendShape(Shape shape)
	{
		getPath().appendShape(shape, false);
		stale = true;
	}

	public GraphicsPath()
	{
		this(0);
	}

	public GraphicsPath(int fillMode)
	{
		this(new PathShape());
		if (fillMode == 0 || fillMode == 1)
			getPath().setFillRule(PathShape.toFillRule(fillMode));
		this.fillMode = fillMode;
		this.pathPoints = new PathData(getPath());
	}

	public GraphicsPath(Point2[] pts, byte[] types)
	{
		this(pts, types, 0);
	}

	public GraphicsPath(PointF[] pts, byte[] types)
	{
		this(pts, types, 0);
	}

	public GraphicsPath(Point2[] pts, byte[] types, int fillMode)
	{
		this(PointBox.of(pts), types, fillMode);
	}

	public GraphicsPath(PointF[] pts, byte[] types, int fillMode)
	{
		this(PointBox.of(pts), types, fillMode);
	}

	GraphicsPath(PointBox[] pts, byte[] types, int fillMode)
	{
		this(new PathShape());
		getPath().setFillRule(PathShape.toFillRule(fillMode));
		setPathData(pts, types);
		this.fillMode = fillMode;
		this.pathPoints = new PathData(getPath());
	}

	private GraphicsPath(PathShape path)
	{
		super(path);
		pathPoints = new PathData(path);
	}

	private GraphicsPath(GeneralPath path)
	{
		super(new PathShape(path));
		pathPoints = new PathData(path);
	}

	@Override
	public final Object deepClone()
	{
		GraphicsPath copy = new GraphicsPath((PathShape)getPath().deepClone());
		copy.stale = this.stale;
		copy.fillMode = this.fillMode;
		copy.dirty = this.dirty;
		return copy;
	}

	public final int getFillMode()
	{
		int fillRule = getPath().getFillRule();

		if (fillRule != fillMode)
			return fillMode;

		switch (fillRule)
		{
			case 0: {
				return 0;
			}
			case 1: {
				return 1;
			}
			default: {
				return fillRule;
			}
		}
	}

	public final void setFillMode(int value)
	{
		if (value < 0 || value > 1)
			throw new InvalidEnumValueException("value");

		getPath().setFillRule(PathShape.toFillRule(value));
		fillMode = value;
	}

	public final PathData getPathPoints()
	{
		if (stale)
		{
			pathPoints = new PathData(getPath());
			stale = false;
		}

		return (PathData)pathPoints.deepClone();
	}

	public final PointF[] getPoints()
	{
		if (getPointCount() < 1)
			throw new ArgumentException("Parameter is invalid");

		return getPathPoints().getPoints();
	}

	public final byte[] getPointTypes()
	{
		if (getPathPoints().getTypes().length < 1)
			throw new ArgumentException("Parameter is invalid");

		return getPathPoints().getTypes();
	}

	public final int getPointCount()
	{
		return getPathPoints().getPoints().length;
	}

	public final void addArc(IntRectangle intRect, float startAngle, float sweepAngle)
	{
		addArc(intRect.getX(), intRect.getY(), intRect.getWidth(), intRect.getHeight(), startAngle, sweepAngle);
	}

	public final void addArc(RectangleF rect, float startAngle, float sweepAngle)
	{
		addArc(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
	}

	public final void addArc(int x, int y, int width, int height, float startAngle, float sweepAngle)
	{
		addArc((float)x, (float)y, (float)width, (float)height, startAngle, sweepAngle);
	}

	public final void addArc(float x, float y, float width, float height, float startAngle, float sweepAngle)
	{
		GraphicsPath path = buildArcPath(x, y, width, height, startAngle, sweepAngle, false);
		getPath().appendPath(path.getPath(), !consumeDirty());

		if (width != height && (startAngle == 270f || startAngle == 90f) && sweepAngle == 90f)
		{
			PointF lastPoint = getPath().lastPoint();
			if (lastPoint != null)
				getPath().curveTo(lastPoint.getX(), lastPoint.getY(), lastPoint.getX(), lastPoint.getY(),
					lastPoint.getX(), lastPoint.getY());
		}

		stale = true;
	}

	// aspectRatio is the squared ratio of width to height
	static double computeArcAngle(double aspectRatio, double arcAngle)
	{
		double difference = Math.tan(Math.toRadians(arcAngle));
		double newAngle = Math.toDegrees(Math.acos(1 / Math.sqrt(aspectRatio * (difference * difference) + 1)));

		switch (Math.abs((int)arcAngle / 90) & 3)
		{
			case 1: {
				newAngle = 180d - newAngle;
				break;
			}
			case 2: {
				newAngle += 180d;
				break;
			}
			case 3: {
				newAngle = 360d - newAngle;
				break;
			}

			default:
				break;
		}

		if (arcAngle < 0)
			newAngle = -newAngle;

		return newAngle + ((int)arcAngle / 360) * 360;
	}

	public final void addCubic(Point2 cp1, Point2 cp2, Point2 cp3, Point2 cp4)
	{
		addCubic(cp1.getX(), cp1.getY(), cp2.getX(), cp2.getY(), cp3.getX(), cp3.getY(), cp4.getX(), cp4.getY());
	}

	public final void addCubic(PointF cp1, PointF cp2, PointF cp3, PointF cp4)
	{
		addCubic(cp1.getX(), cp1.getY(), cp2.getX(), cp2.getY(), cp3.getX(), cp3.getY(), cp4.getX(), cp4.getY());
	}

	public final void addCubic(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4)
	{
		addCubic((float)x1, (float)y1, (float)x2, (float)y2, (float)x3, (float)y3, (float)x4, (float)y4);
	}

	public final void addCubic(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4)
	{
		CubicCurve2D cubicCurve2D = new CubicCurve2D.Float(x1, y1, x2, y2, x3, y3, x4, y4);
		getPath().appendShape(cubicCurve2D, !consumeDirty());
		stale = true;
	}

	private void addCubicSegments(PointBox[] pts)
	{
		if (pts == null)
		{
			throw new ArgumentNullException("points");
		}

		if (pts.length < 4 || pts.length % 3 != 1)
		{
			throw new ArgumentException("points");
		}

		addCubic(pts[0].getX().floatValue(), pts[0].getY().floatValue(), pts[1].getX().floatValue(),
			pts[1].getY().floatValue(), pts[2].getX().floatValue(), pts[2].getY().floatValue(),
			pts[3].getX().floatValue(), pts[3].getY().floatValue());

		for (int i = 4; i < pts.length; i += 3)
		{
			getPath().curveTo(pts[i].getX().floatValue(), pts[i].getY().floatValue(),
				pts[i + 1].getX().floatValue(), pts[i + 1].getY().floatValue(),
				pts[i + 2].getX().floatValue(), pts[i + 2].getY().floatValue());
		}
	}

	public final void addCubicSegments(Point2[] pts)
	{
		addCubicSegments(PointBox.of(pts));
	}

	public final void addCubicSegments(PointF[] pts)
	{
		addCubicSegments(PointBox.of(pts));
	}

	public final void addRect(float x, float y, float width, float height)
	{
		BezierEllipse rect = new BezierEllipse(x, y, width, height);

		getPath().appendShape(rect, false);
		dirty = true;
		stale = true;
	}

	public final void addRect(RectangleF rect)
	{
		addRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	public final void addRect(IntRectangle rect)
	{
		addRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	public final void addRect(int x, int y, int width, int height)
	{
		addRect((float)x, (float)y, (float)width, (float)height);
	}

	public final void addLine(float x1, float y1, float x2, float y2)
	{
		Line2D line = new Line2D.Float(x1, y1, x2, y2);

		getPath().appendShape(line, !consumeDirty());
		stale = true;
	}

	public final void addLine(Point2 pt1, Point2 pt2)
	{
		addLine(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
	}

	public final void addLine(PointF pt1, PointF pt2)
	{
		addLine(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
	}

	public final void addLine(int x1, int y1, int x2, int y2)
	{
		addLine((float)x1, (float)y1, (float)x2, (float)y2);
	}

	private void addPolyline(PointBox[] points)
	{
		if (points == null)
			throw new ArgumentNullException("Value of 'points' cannot be null");
		if (points.length == 0)
			throw new ArgumentException("Value of 'points' cannot be empty");

		if (consumeDirty() || getPath().hasCurves())
		{
			getPath().moveTo(points[0].getX().floatValue(), points[0].getY().floatValue());
		}
		else if (points[0].getX().floatValue() != getLastPoint().getX() ||
			points[0].getY().floatValue() != getLastPoint().getY())
			getPath().lineTo(points[0].getX().floatValue(), points[0].getY().floatValue());

		for (int i = 1; i < points.length; i++)
		{
			getPath().lineTo(points[i].getX().floatValue(), points[i].getY().floatValue());
		}

		stale = true;
	}

	public final void addPolyline(Point2[] pts)
	{
		addPolyline(PointBox.of(pts));
	}

	public final void addPolyline(PointF[] pts)
	{
		addPolyline(PointBox.of(pts));
	}

	public final void addPie(float x, float y, float width, float height, float startAngle, float sweepAngle)
	{
		GraphicsPath path = buildArcPath(x, y, width, height, startAngle, sweepAngle, true);
		PointF[] points = path.getPoints();
		byte[] types = path.getPointTypes();

		// the centre point ends the arc path; move it to the start of the figure
		PointF center = points[points.length - 1];
		for (int i = types.length - 1; i >= 1; i--)
			points[i] = points[i - 1];
		points[0] = center;
		types[1] = 1;
		// last point is a bezier point that closes the figure
		types[types.length - 1] = -125;

		if (startAngle == 0f && sweepAngle % 360f == 0f)
		{
			points[0].setY((int)(y + height / 2f));
			points[1].setY(points[0].getY());
			points[points.length - 1].setY(points[0].getY());
		}

		getPath().appendPath(new GraphicsPath(points, types).getPath(), false);
		dirty = true;
		stale = true;
	}

	private static GraphicsPath buildArcPath(float x, float y, float width, float height, float startAngle,
		float sweepAngle, boolean pie)
	{
		GraphicsPath path = new GraphicsPath();
		double ratio = width / height;
		double ratioSquared = ratio * ratio;
		double start = computeArcAngle(ratioSquared, startAngle);
		double sweep = computeArcAngle(ratioSquared, startAngle + sweepAngle) - start;
		boolean fullCircle = sweep >= 360d;
		double remaining = Math.min(sweep, 360d);
		double quarter = 90d;

		if (remaining <= quarter)
		{
			Arc2D.Double arc = new Arc2D.Double(x, y, width, height, -start, -remaining,
				pie ? Arc2D.PIE : Arc2D.OPEN);
			path.getPath().appendShape(arc, false);
		}
		else
		{
			// split the sweep into quarter arcs, only the first one starts a figure
			boolean first = true;
			for (; remaining > quarter; remaining -= quarter)
			{
				appendArcSegment(path, new Arc2D.Double(x, y, width, height, -start, -quarter, Arc2D.OPEN), first);
				first = false;
				start += quarter;
			}
			appendArcSegment(path, new Arc2D.Double(x, y, width, height, -start, -remaining,
				pie ? Arc2D.PIE : Arc2D.OPEN), first);
		}

		if (fullCircle)
			path.closeFigure();

		path.stale = true;
		return path;
	}

	private static void appendArcSegment(GraphicsPath path, Shape shape, boolean moveToStart)
	{
		PathIterator iterator = shape.getPathIterator(null);
		double[] coords = new double[6];

		while (!iterator.isDone())
		{
			switch (iterator.currentSegment(coords))
			{
				case PathIterator.SEG_MOVETO:
					if (moveToStart)
						path.getPath().moveTo(coords[0], coords[1]);
					break;
				case PathIterator.SEG_LINETO:
					path.getPath().lineTo(coords[0], coords[1]);
					break;
				case PathIterator.SEG_QUADTO:
					path.getPath().quadTo(coords[0], coords[1], coords[2], coords[3]);
					break;
				case PathIterator.SEG_CUBICTO:
					path.getPath().curveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
					break;
				case PathIterator.SEG_CLOSE:
					path.getPath().closeFigure();
					break;
				default:
					break;
			}
			iterator.next();
		}

		path.stale = true;
	}

	public final void addPie(IntRectangle rect, float startAngle, float sweepAngle)
	{
		addPie((float)rect.getX(), (float)rect.getY(), (float)rect.getWidth(), (float)rect.getHeight(), startAngle,
			sweepAngle);
	}

	public final void addPie(int x, int y, int width, int height, float startAngle, float sweepAngle)
	{
		addPie((float)x, (float)y, (float)width, (float)height, startAngle, sweepAngle);
	}

	private void addPolygon(PointBox[] pts)
	{
		if (pts == null)
		{
			throw new ArgumentNullException("points");
		}

		if (pts.length < 3)
		{
			throw new ArgumentException("Invalid parameter used.");
		}

		getPath().moveTo(pts[0].getX().floatValue(), pts[0].getY().floatValue());

		for (int i = 1; i < pts.length; i++)
		{
			if (pts.length > 3 && i == pts.length - 1 && pts[i].sameAs(pts[0]))
			{
				// last point equals to first point
				continue;
			}
			getPath().lineTo(pts[i].getX().floatValue(), pts[i].getY().floatValue());
		}

		getPath().closeFigure();
		dirty = true;
		stale = true;
	}

	public final void addPolygon(Point2[] pts)
	{
		addPolygon(PointBox.of(pts));
	}

	public final void addPolygon(PointF[] pts)
	{
		addPolygon(PointBox.of(pts));
	}

	public final void addRectangle(float x, float y, float width, float height)
	{
		if (width > 0 && height > 0)
		{
			getPath().moveTo(x, y);
			getPath().lineTo(x + width, y);
			getPath().lineTo(x + width, y + height);
			getPath().lineTo(x, y + height);

			getPath().closeFigure();
			dirty = true;
			stale = true;
		}
	}

	public final void addRectangle(RectangleF rect)
	{
		addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	public final void addRectangle(IntRectangle rect)
	{
		addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	public final void addRectangles(IntRectangle[] rects)
	{
		if (rects == null)
			throw new ArgumentNullException("Value of 'rects' cannot be null");
		if (rects.length == 0)
			throw new ArgumentException("Value of 'rects' cannot be empty");

		for (IntRectangle rect : rects)
			addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	public final void addRectangles(RectangleF[] rects)
	{
		if (rects == null)
			throw new ArgumentNullException("Value of 'rects' cannot be null");
		if (rects.length == 0)
			throw new ArgumentException("Value of 'rects' cannot be empty");

		for (RectangleF rect : rects)
			addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	public final void addPath(GraphicsPath addingPath, boolean connect)
	{
		if (addingPath == null)
			throw new ArgumentNullException("Value of 'addingPath' cannot be null");

		// if either path contains curves then the figures are not connected
		if (consumeDirty() || getPath().hasCurves() || addingPath.getPath().hasCurves())
			connect = false;
		getPath().appendPath(addingPath.getPath(), connect);
		stale = true;
	}

	public final PointF getLastPoint()
	{
		return getPath().lastPoint();
	}

	public final void reset()
	{
		getPath().reset();
		dirty = true;
		stale = true;
	}

	public final RectangleF getBounds()
	{
		return getBounds((ImageTransform)null, (Pen)null);
	}

	public final RectangleF getBounds(ImageTransform matrix)
	{
		return getBounds(matrix, null);
	}

	public final RectangleF getBounds(ImageTransform matrix, Pen pen)
	{
		PointF[] pts = this.getPathPoints().getPoints();

		if (pts.length <= 0)
			return RectangleF.EMPTY.duplicate();

		float left = pts[0].getX();
		float top = pts[0].getY();
		float right = left;
		float bottom = top;

		for (int i = 1; i < pts.length; i++)
		{
			if (pts[i].getX() < left)
				left = pts[i].getX();
			if (pts[i].getY() < top)
				top = pts[i].getY();
			if (pts[i].getX() > right)
				right = pts[i].getX();
			if (pts[i].getY() > bottom)
				bottom = pts[i].getY();
		}

		// Pen edge is a cap and its size is half pen size
		if (pen != null)
		{
			float size = Math.max(pen.getScale(), 1) / 2;

			left -= size;
			top -= size;
			right += size;
			bottom += size;
		}

		if (matrix != null && !matrix.isIdentity())
		{
			Rectangle2D box = new Rectangle2D.Float(left, top, right - left, bottom - top);
			Rectangle2D tbox = matrix.toAffine().createTransformedShape(box).getBounds2D();

			return new RectangleF((float)tbox.getX(), (float)tbox.getY(), (float)tbox.getWidth(),
				(float)tbox.getHeight());
		}
		else
			return RectangleF.fromLTRB(left, top, right, bottom);
	}

	public final void transform(final ImageTransform matrix)
	{
		if (matrix == null)
		{
			throw new ArgumentNullException("matrix");
		}

		getPath().transform(matrix.toAffine());
		stale = true;
	}

	public final boolean contains(Point2 pt)
	{
		return contains(pt.getX(), pt.getY(), (Graphics)null);
	}

	public final boolean contains(PointF pt)
	{
		return contains(pt.getX(), pt.getY(), (Graphics)null);
	}

	public final boolean contains(int x, int y)
	{
		return contains(x, y, (Graphics)null);
	}

	public final boolean contains(float x, float y)
	{
		return contains(x, y, (Graphics)null);
	}

	public final boolean contains(Point2 pt, Graphics g)
	{
		return contains(pt.getX(), pt.getY(), g);
	}

	public final boolean contains(PointF pt, Graphics g)
	{
		return contains(pt.getX(), pt.getY(), g);
	}

	public final boolean contains(int x, int y, Graphics g)
	{
		return contains((float)x, (float)y, (Graphics)null);
	}

	public final boolean contains(float x, float y, Graphics graphics)
	{
		int nearestX = Math.round(x);
		int nearestY = Math.round(y);

		return getPath().contains(nearestX, nearestY);
	}

	public final void simplify()
	{
		getPath().simplify();
		stale = true;
	}

	// addCurve
	public final void addCurve(Point2[] pts)
	{
		addCurve(pts, 0.5f);
	}

	public final void addCurve(PointF[] pts)
	{
		addCurve(pts, 0.5f);
	}

	// addClosedCurve
	public final void addClosedCurve(Point2[] pts)
	{
		addClosedCurve(pts, 0.5f);
	}

	public final void addClosedCurve(PointF[] pts)
	{
		addClosedCurve(pts, 0.5f);
	}

	private void addClosedCurve(PointBox[] pts, float tension)
	{
		if (pts == null)
			throw new ArgumentNullException("Value of 'points' cannot be null");
		if (pts.length < 3)
			throw new ArgumentException("Value of 'points' is not valid");

		// The curve wraps around: the last point is put before the first one and
		// the first two points are repeated after the last one.
		float[] dpts = new float[(pts.length + 3) * 2];
		int pi = dpts.length - 1;
		dpts[pi--] = pts[1].getY().floatValue();
		dpts[pi--] = pts[1].getX().floatValue();
		dpts[pi--] = pts[0].getY().floatValue();
		dpts[pi--] = pts[0].getX().floatValue();
		for (int i = pts.length - 1; i >= 0; i--)
		{
			dpts[pi--] = pts[i].getY().floatValue();
			dpts[pi--] = pts[i].getX().floatValue();
		}
		dpts[pi--] = pts[pts.length - 1].getY().floatValue();
		dpts[pi--] = pts[pts.length - 1].getX().floatValue();

		appendCurveSegments(dpts, false, tension);

		closeFigure();
		stale = true;
	}

	public final void addClosedCurve(Point2[] pts, float tension)
	{
		addClosedCurve(PointBox.of(pts), tension);
	}

	public final void addClosedCurve(PointF[] pts, float tension)
	{
		addClosedCurve(PointBox.of(pts), tension);
	}

	public final void addCurve(Point2[] pts, float tension)
	{
		addCurvePoints(PointBox.of(pts), tension);
	}

	public final void addCurve(PointF[] pts, float tension)
	{
		addCurvePoints(PointBox.of(pts), tension);
	}

	private void addCurvePoints(PointBox[] pts, float tension)
	{
		if (pts == null)
			throw new ArgumentNullException("Value of 'points' cannot be null");

		addCurveRange(pts, 0, pts.length - 1, tension);
	}

	public final void addCurveRange(Point2[] points, int offset, int numberOfSegments, float tension)
	{
		addCurveRange(PointBox.of(points), offset, numberOfSegments, tension);
	}

	public final void addCurveRange(PointF[] points, int offset, int numberOfSegments, float tension)
	{
		addCurveRange(PointBox.of(points), offset, numberOfSegments, tension);
	}

	private void addCurveRange(PointBox[] pts, int offset, int numberOfSegments, float tension)
	{
		if (pts == null)
			throw new ArgumentNullException("Value of 'points' cannot be null");
		if (pts.length < 2)
			throw new ArgumentException("Value of 'points' is not valid");
		if (numberOfSegments <= 0)
			throw new ArgumentException("Value of 'numberOfSegments' is not valid");
		if (offset < 0)
			throw new ArgumentException("Value of 'offset' is not valid");
		if (offset + numberOfSegments >= pts.length)
			throw new ArgumentException("Value of 'offset' or 'numberOfSegments' is not valid");

		float[] dpts = new float[(numberOfSegments + 1) * 2 + 4];

		// fill from the end until the buffer is full or the points run out
		int pi = dpts.length - 1;
		int i = offset + numberOfSegments + 1;
		if (i == pts.length)
		{
			// the last point is repeated as its own neighbour
			dpts[pi--] = pts[--i].getY().floatValue();
			dpts[pi--] = pts[i].getX().floatValue();
		}
		while (pi > 0 && i >= 0)
		{
			dpts[pi--] = pts[i].getY().floatValue();
			dpts[pi--] = pts[i--].getX().floatValue();
		}
		if (pi > 0)
		{
			dpts[1] = pts[0].getY().floatValue();
			dpts[0] = pts[0].getX().floatValue();
		}
		appendCurveSegments(dpts, !consumeDirty() && !getPath().hasCurves(), tension);
	}

	private void appendCurveSegments(float[] dpts, boolean connect, float tension)
	{
		// scale of the control point offsets along each tangent
		float t = tension / 3;

		if (connect)
		{
			if (dpts[2] != getLastPoint().getX() || dpts[3] != getLastPoint().getY())
				getPath().lineTo(dpts[2], dpts[3]);
		}
		else
			getPath().moveTo(dpts[2], dpts[3]);

		// the tangent at each point runs parallel to the chord between its neighbours
		float mx = dpts[4] - dpts[0];
		float my = dpts[5] - dpts[1];

		float cx = dpts[2] + t * mx;
		float cy = dpts[3] + t * my;

		// all control enclosed between endpoints
		int last = dpts.length - 4;

		for (int i = 2; i < last; i += 2)
		{
			mx = dpts[i + 4] - dpts[i];
			my = dpts[i + 5] - dpts[i + 1];

			getPath().curveTo(cx, cy, dpts[i + 2] - t * mx, dpts[i + 3] - t * my, dpts[i + 2],
				dpts[i + 3]);

			cx = dpts[i + 2] + t * mx;
			cy = dpts[i + 3] + t * my;
		}

		stale = true;
	}

	// addString
	/**
	 * Adds the outline of the text to this path.
	 *
	 * @param str Text to render.
	 * @param family Font's family.
	 * @param style Font's style.
	 * @param emSize Size of Font
	 * @param origin Origin of the text.
	 * @param format Format for outline.
	 */
	public final void addString(String str, FontFace family, int style, float emSize, Point2 origin,
		TextDrawingContext format)
	{
		addStringLayout(str, family, emSize, style, 2, origin.getX(), origin.getY(),
			Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
	}

	/**
	 * Adds the outline of the text to this path.
	 *
	 * @param str Text to render.
	 * @param family Font's family.
	 * @param style Font's style.
	 * @param emSize Size of Font
	 * @param origin Origin of the text.
	 * @param format Format for outline.
	 */
	public final void addString(String str, FontFace family, int style, float emSize, PointF origin,
		TextDrawingContext format)
	{
		addStringLayout(str, family, emSize, style, 2, origin.getX(), origin.getY(),
			Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
	}

	public final void addString(String str, FontFace family, int style, float emSize, IntRectangle layoutRect,
		TextDrawingContext format)
	{
		addStringLayout(str, family, emSize, style, 2, layoutRect.getX(),
			layoutRect.getY(), layoutRect.getWidth(), layoutRect.getHeight(), format);
	}

	public final void addString(String str, FontFace family, int style, float emSize, RectangleF layoutRect,
		TextDrawingContext format)
	{
		addStringLayout(str, family, emSize, style, 2, layoutRect.getX(),
			layoutRect.getY(), layoutRect.getWidth(), layoutRect.getHeight(), format);
	}

	public final void addString(String str, FontFace family, int style, float emSize, Point2 origin,
		TextDrawingContext format, boolean connect)
	{
		addStringLayout(str, family, emSize, style, 2, origin.getX(), origin.getY(),
			Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format, connect);
	}

	public final void addString(String str, FontFace family, int style, float emSize, PointF origin,
		TextDrawingContext format, boolean connect)
	{
		addStringLayout(str, family, emSize, style, 2, origin.getX(), origin.getY(),
			Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format, connect);
	}

	public final void addString(String str, FontFace family, int style, float emSize, IntRectangle layoutRect,
		TextDrawingContext format, boolean connect)
	{
		addStringLayout(str, family, emSize, style, 2, layoutRect.getX(),
			layoutRect.getY(), layoutRect.getWidth(), layoutRect.getHeight(), format, connect);
	}

	public final void addString(String str, FontFace family, int style, float emSize, RectangleF layoutRect,
		TextDrawingContext format, boolean connect)
	{
		addStringLayout(str, family, emSize, style, 2, layoutRect.getX(),
			layoutRect.getY(), layoutRect.getWidth(), layoutRect.getHeight(), format, connect);
	}

	private void addStringLayout(String str, FontFace family, float emSize, int style, int align, float x,
		float y, float layoutWidth, float layoutHeight, TextDrawingContext format)
	{
		addStringLayout(str, family, emSize, style, align, x, y, layoutWidth, layoutHeight, format, false);
	}

	private void addStringLayout(String str, FontFace family, float emSize, int style, int align, float x,
		float y, float layoutWidth, float layoutHeight, TextDrawingContext format, boolean connect)
	{
		if (str == null)
			throw new NullValueException("Value of 's' cannot be null");

		if (family == null)
		{
			throw new ArgumentException("Value of 'family' cannot be null");
		}

		FontSource pgFont;
		FontSource sysFonts;
		String strResolved;
		// strip NUL characters
		String stripped = str.replaceAll("\u0000", "");
		// a non-positive em-size is replaced by a tiny one
		if (emSize <= 0)
		{
			pgFont = new FontSource(family, 0.0001F, style, align);
			// resolve the text against the font, then the font for the resolved text
			strResolved = FontFactory.resolveText(pgFont, FontFactory.resolveText(pgFont.getFont(), stripped));
			sysFonts = FontFactory.resolveFont(pgFont, strResolved);
		}
		else
		{
			pgFont = new FontSource(family, emSize, style, align);
			strResolved = FontFactory.resolveText(pgFont, FontFactory.resolveText(pgFont.getFont(), stripped));
			sysFonts = FontFactory.resolveFont(pgFont, strResolved);
		}

		FontSource sysFont = FontUtils.resolveFont(sysFonts, format, 4);

		GraphicsPath p = new GraphicsPath();
		p.appendStringOutline(null, sysFont, pgFont, strResolved, x, y, layoutWidth, layoutHeight, format);
		appendPathData(p);
	}

	private void appendStringOutline(GraphicsPath readyBuffer, FontSource sysFont,
		FontSource pgFont, String str, float x, float y, float layoutWidth, float layoutHeight,
		TextDrawingContext format)
	{
		buildStringOutline(false, readyBuffer, sysFont, pgFont, str, x, y, layoutWidth, layoutHeight, format);
	}

	private GraphicsPath buildStringOutline(boolean createNew, GraphicsPath readyBuffer,
		FontSource sysFont, FontSource pgFont, String str, float x, float y, float layoutWidth,
		float layoutHeight, TextDrawingContext format)
	{
		GraphicsPath gpath = createNew ? new GraphicsPath() : this;
		FontRenderContext fctx = new FontRenderContext(null, true, true);
		TextLayout tl = new TextLayout(null, str, sysFont, pgFont, fctx, format, layoutWidth, layoutHeight, false);
		int auxCount = gpath.getPath().getAuxCount();
		int typeTruncateAt = auxCount * 2;
		if (typeTruncateAt > 0)
		{
			gpath.getPath().truncate(auxCount);
		}
		if (readyBuffer == null)
		{
			// upright non-symbol fonts use the scaled outline
			boolean calculateScaledOutline = sysFont.isValid() && sysFont.getFontInfo().getItalicAngle() == 0
				&& !FontFactory.isSymbolFont(sysFont.getFaceRef());
			TextLine tline = tl.nextLine();
			while (tline != null)
			{
				java.awt.Shape tmp = calculateScaledOutline ? tline.getOutline(x, y, sysFont) : tline.getOutline(
					x, y);
				gpath.getPath().appendShape(tmp, false);
				tline = tl.nextLine();
			}
		}
		else
		{
			gpath.addPath(readyBuffer, false);
		}
		gpath.normalizeTransform();
		AffineTransform transform = tl.getTextTransform();
		if (transform != null)
		{
			gpath.getPath().transformRange(transform, typeTruncateAt,
				gpath.getPath().getPointCount() - typeTruncateAt);
		}
		gpath.stale = true;
		return gpath;
	}

	private void appendPathData(GraphicsPath srcPath)
	{
		GraphicsPath gpath = new GraphicsPath();
		int auxCount = getPath().getAuxCount();
		int typeTruncateAt = auxCount * 2;
		if (typeTruncateAt > 0)
		{
			getPath().truncate(auxCount);
		}
		gpath.addPath(srcPath, false);
		addPath(gpath, false);
		normalizeTransform();
	}

	/**
	 * Closes all open figures in this path.
	 */
	public final void closeAllFigures()
	{
		getPath().closeAllFigures();
	}

	/**
	 * Closes the current figure when the path has no curves and marks the next
	 * figure as a new one.
	 */
	public final void closePath()
	{
		if (getPointCount() < 1)
		{
			return;
		}

		PathShape path = getPath();
		path.finishFigure();

		if (!path.hasCurves())
		{
			path.closeFigure();
		}

		dirty = true;
		stale = true;
	}

	/** Closes the current figure and starts a new figure. */
	public final void closeFigure()
	{
		// only a path with points is closed
		if (new PathData(getPath()).getTypes().length > 0)
			getPath().closeFigure();
		dirty = true;
		stale = true;
	}

	/**
	 * Applies the transform to the path and flattens the resulting path.
	 * 
	 * By default flatness is 0.25
	 */
	public final void flatten()
	{
		flatten((ImageTransform)null, 0.25f);
	}

	public final void flatten(ImageTransform matrix)
	{
		flatten(matrix, 0.25f);
	}

	public final void flatten(ImageTransform matrix, float flatness)
	{
		final AffineTransform matrix2D = (matrix == null) ? null : matrix.toAffine();
		if (!getPath().hasContent())
			return;

		appendIterator(getPath().getPathIterator(matrix2D, flatness));
		stale = true;
	}

	/** The stroke outline defined by the specified pen contains the specified point. */
	public final boolean isStrokeHit(Point2 pt, Pen pen)
	{
		return isStrokeHit(pt.getX(), pt.getY(), pen, null);
	}

	/** The stroke outline defined by the specified pen contains the specified point. */
	public final boolean isStrokeHit(PointF pt, Pen pen)
	{
		return isStrokeHit(pt.getX(), pt.getY(), pen, null);
	}

	/** The stroke outline defined by the specified pen contains the specified point. */
	public final boolean isStrokeHit(int x, int y, Pen pen)
	{
		return isStrokeHit(x, y, pen, null);
	}

	/** The stroke outline defined by the specified pen contains the specified point. */
	public final boolean isStrokeHit(float x, float y, Pen pen)
	{
		return isStrokeHit(x, y, pen, null);
	}

	/** The stroke outline defined by the specified pen contains the specified point. */
	public final boolean isStrokeHit(final Point2 point, final Pen pen, Graphics g)
	{
		return isStrokeHit(point.getX(), point.getY(), pen, g);
	}

	/** The stroke outline defined by the specified pen contains the specified point. */
	public final boolean isStrokeHit(final PointF point, final Pen pen, Graphics g)
	{
		return isStrokeHit(point.getX(), point.getY(), pen, g);
	}

	/** The stroke outline defined by the specified pen contains the specified point. */
	public final boolean isStrokeHit(int x, int y, final Pen pen, Graphics g)
	{
		return isStrokeHit((float)x, (float)y, pen, g);
	}

	/** The stroke outline defined by the specified pen contains the specified point. */
	public final boolean isStrokeHit(final float x, final float y, final Pen pen, Graphics g)
	{
		if (pen == null)
		{
			throw new ArgumentNullException("pen");
		}

		return hitTestStroke(this, x, y, pen, g);
	}

	public final void normalizeTransform()
	{
		getPath().normalizeTransform();
	}

	public final void markDirty()
	{
		dirty = true;
	}

	public final void warp(PointF[] destPoints, RectangleF srcRect)
	{
		warp(destPoints, srcRect.duplicate(), null, 0, 0.25f);
	}

	public final void warp(PointF[] destPoints, RectangleF srcRect, ImageTransform matrix)
	{
		warp(destPoints, srcRect.duplicate(), matrix, 0, 0.25f);
	}

	public final void warp(PointF[] destPoints, RectangleF srcRect, ImageTransform matrix,
		int warpMode)
	{
		warp(destPoints, srcRect.duplicate(), matrix, warpMode, 0.25f);
	}

	public final void warp(PointF[] destPoints, RectangleF srcRect, ImageTransform matrix,
		int warpMode, float flatness)
	{
		if (destPoints == null)
			throw new ArgumentNullException("destPoints");

		if (destPoints.length < 1)
			throw new ArgumentException("destPoints");

		int pointCount = this.getPointCount();
		if (pointCount == 0)
			return;

		// only warp modes 0 and 1 are supported
		if ((warpMode != 0 && warpMode != 1) || pointCount == 1)
		{
			this.reset();
			return;
		}

		if (srcRect.getWidth() < 0 || srcRect.getHeight() < 0)
		{
			stale = true;
			return;
		}

		if (srcRect.isEmpty())
		{
			getPath().clearPoints();
			stale = true;
			return;
		}

		if (destPoints.length < 3)
		{
			getPath().startLine();

			if (matrix != null)
				transform(matrix);

			stale = true;
			return;
		}

		PointF[] d = destPoints;

		if (destPoints.length >= 3)
			d = CurveMath.buildControls(destPoints[0], destPoints[1], destPoints[2]);

		PointF[] de = CurveMath.normalizeQuad(d[0], d[1], d[2], d[3]);

		double w = CurveMath.distance(de[0], de[1]);
		double h = CurveMath.distance(de[1], de[2]);

		double angle = CurveMath.angleOf(de[0], de[1]);
		double normalAngle = CurveMath.angleOf(de[0], de[3]);

		// a zero-sized side of the bounds counts as 1
		RectangleF newBoundsSource = new RectangleF(
			(float)this.getShape().getBounds2D().getX(),
			(float)this.getShape().getBounds2D().getY(),
			(float)this.getShape().getBounds2D().getWidth() == 0 ? 1
				: (float)this.getShape().getBounds2D().getWidth(),
			(float)this.getShape().getBounds2D().getHeight() == 0 ? 1
				: (float)this.getShape().getBounds2D().getHeight()).duplicate();

		GraphicsPath intermediate = new GraphicsPath();
		intermediate.addRectangle(newBoundsSource);

		ImageTransform newMatrix = new ImageTransform();

		double scaleW = newBoundsSource.getWidth() / srcRect.getWidth();
		double scaleH = newBoundsSource.getHeight() / srcRect.getHeight();

		newMatrix.scale((float)(1.0 / scaleW), (float)(1.0 / scaleH));

		intermediate.transform(newMatrix);

		newMatrix = new ImageTransform();

		newMatrix.translate(-(float)(newBoundsSource.getX() * 1.0F / scaleW),
			-(float)(newBoundsSource.getY() * 1.0F / scaleH));
		newMatrix.translate(-1 * (-srcRect.getX()), -1 * (-srcRect.getY()));

		intermediate.transform(newMatrix);
		PointF[] points = this.getPoints();

		if (warpMode == 0)
		{
			for (int i = 0, points_len = points.length; i < points_len; i++)
			{
				points[i] = PointWarper.warp(intermediate.getBounds(), de[0], w, h, angle, normalAngle,
					points[i]);
			}

			setPathData(points, this.getPointTypes());
			flatten(
				matrix,
				(flatness < 0 || flatness > 1) ? 0.5f : flatness);
		}
		else
		{
			PointF[] tmpPoints = this.getPoints();

			QuadWarp warp = new QuadWarp(
				intermediate.getBounds().getLeft(), intermediate.getBounds().getTop(),
				intermediate.getBounds().getRight(), intermediate.getBounds().getBottom(),
				new float[] {
					de[0].getX(), de[0].getY(),
					de[1].getX(), de[1].getY(),
					de[2].getX(), de[2].getY(),
					de[3].getX(), de[3].getY()
				});
			for (int i = 0, tmpPoints_len = tmpPoints.length; i < tmpPoints_len; i++)
			{
				tmpPoints[i] = warp.warp(tmpPoints[i]);
			}

			setPathData(tmpPoints, this.getPointTypes());

			if (matrix != null)
				transform(matrix);

			flatten(new ImageTransform(),
				(flatness < 0 || flatness > 1) ? 0.5f : flatness);
		}

		stale = true;
	}

	public final void widen(Pen pen)
	{
		widen(pen, null);
	}

	public final void widen(Pen pen, ImageTransform matrix)
	{
		widen(pen, matrix, 0.6666667f);
	}

	public final void widen(Pen pen, ImageTransform matrix, float flatness)
	{
		if (pen == null)
			throw new ArgumentNullException("pen");
		if (getPointCount() == 0)
			return;
		if (getPointCount() <= 1)
			throw new InvalidStateException("Path count must be greater than 1");

		PathStrokeRenderer.strokeOutline(this, pen, matrix, flatness);
		stale = true;
		return;
	}

	private boolean consumeDirty()
	{
		boolean isDirty = dirty;
		dirty = false;
		return isDirty;
	}

	private void appendIterator(PathIterator iterator)
	{
		PathShape newShape = new PathShape();

		newShape.appendIterator(iterator, false);
		setShape(newShape);
	}

	private static boolean hitTestStroke(GraphicsPath path, float x, float y, Pen pen, Graphics g)
	{
		if (path == null || pen == null)
			throw new ArgumentNullException();

		ClipScope clip = null;
		Graphics gDraw;
		int rasterMode = 2;

		if (g != null)
		{
			gDraw = g;

			clip = g.saveClip();
			rasterMode = gDraw.getMode();
		}
		else
			gDraw = Graphics.fromBitmap(new Bitmap(1, 1));

		gDraw.setMode(2);

		// the hit test uses a pen half a unit thinner than the given one
		Pen tmpPen = new Pen(pen.getBrush(), pen.getScale() - 0.5f);

		gDraw.drawPath(tmpPen, path);

		Shape pathShape = ShapeConverter.toShape(path.getPath());
		Shape shape = tmpPen.createStrokedShape(pathShape);
		int px = Math.round(x);
		int py = Math.round(y);
		boolean contains = shape.contains(px, py);

		// restore the caller's clip and mode
		if (g != null)
		{
			g.restoreClip(clip);
			gDraw.setMode(rasterMode);
		}

		return contains;
	}

	/**
	 * Set path's points and types accordingly.
	 */
	void setPathData(PointF[] points, byte[] types)
	{
		setPathData(PointBox.of(points), types);
	}

	/**
	 * Set path's points and types accordingly.
	 */
	private void setPathData(PointBox[] pts, byte[] types)
	{
		if (pts == null)
			throw new ArgumentNullException("Value of 'pts' cannot be null");
		if (types == null)
			throw new NullValueException("Value of 'types' cannot be null");
		if (pts.length != types.length)
			throw new ArgumentException("Value of 'pts.length' must be equal to 'types.length'");

		this.getPath().reset();

		// low three bits hold the point type: 0 start, 1 line, 3 bezier
		if (types.length > 0 && (types[0] & 0xff & 7) != 0)
			types[0] = 0;
		for (int i = 0; i < pts.length; i++)
		{
			switch (types[i] & 0xff & 7)
			{
				case 0:
					getPath().moveTo(pts[i].getX().floatValue(), pts[i].getY().floatValue());
					break;
				case 1:
					getPath().lineTo(pts[i].getX().floatValue(), pts[i].getY().floatValue());
					break;
				case 3:
					if (i + 2 >= pts.length
						|| (types[i + 1] & 0xff & 7) != 3
						|| (types[i + 2] & 0xff & 7) != 3)
					{
						// points[i], points[i+1], points[i+2] must be 3 bezier
						// control points
						setPathData(new PointF[0], new byte[0]);
						stale = true;
						return;
					}

					float x1 = pts[i].getX().floatValue();
					float y1 = pts[i].getY().floatValue();
					float x2 = pts[++i].getX().floatValue();
					float y2 = pts[i].getY().floatValue();
					float x3 = pts[++i].getX().floatValue();
					float y3 = pts[i].getY().floatValue();
					getPath().curveTo(x1, y1, x2, y2, x3, y3);
					break;
				default:
					break;
			}
			if ((types[i] & 0xff & 0x80) != 0)
			{
				getPath().closeFigure();
			}
			if ((types[i] & 0xff & 4) != 0)
			{
				getPath().closeFigure();
			}
			if (i == pts.length - 1 && pts.length == types.length - 1)
			{
				if ((types[i + 1] & 0xff & 0x80) != 0)
				{
					getPath().closeFigure();
				}
				if ((types[i + 1] & 0xff & 4) != 0)
				{
					getPath().closeFigure();
				}
			}
			if ((types[i] & 0xff & 0x20) != 0)
			{
				normalizeTransform();
			}
		}

		stale = true;
	}

	/**
	 * Return an array of all sub-paths contained in the path.
	 *
	 * @param autoClose not supported, must be false
	 * @return Array of GraphicsPath of paths contained in source
	 */
	public GraphicsPath[] split(boolean autoClose)
	{
		// case Source path is empty or consists of 1 point
		if (getPath().getSegmentCount() < 2)
			return new GraphicsPath[] { (GraphicsPath)this.deepClone() };

		byte[] types = getPointTypes();
		int[] movePos = new int[types.length];
		int posNum = 0;
		for (int i = 0; i < types.length; i++)
		{
			if (types[i] == 0)
			{
				movePos[posNum++] = i;
			}
		}

		// case Source consists of 1 single path
		if (posNum == 1)
			return new GraphicsPath[] { (GraphicsPath)this.deepClone() };

		PointF[] pts = getPoints();
		List<GraphicsPath> paths = new ArrayList<GraphicsPath>();
		for (int i = 0; i < posNum; i++)
		{
			int len = i == posNum - 1 ? types.length - movePos[i] : movePos[i + 1] - movePos[i];
			byte[] _types = new byte[len];
			PointF[] _pts = new PointF[len];
			for (int j = 0; j < len; j++)
			{
				_pts[j] = pts[movePos[i] + j].copy();
				_types[j] = types[movePos[i] + j];
			}
			GraphicsPath rs = new GraphicsPath(_pts, _types);
			if (autoClose)
			{
				throw new NotSupportedException();
			}
			paths.add(rs);
		}
		return paths.toArray(new GraphicsPath[paths.size()]);
	}

	/**
	 * Check for possible existence of open sub-path in path.
	 *
	 * @return Returns true if path has no curves or a figure starts after an unclosed one.
	 */
	public boolean hasOpenFigure()
	{
		if (!getPath().hasCurves())
			return true;
		byte[] types = getPointTypes();
		for (int i = 1; i < types.length; i++)
		{
			if (types[i] == 0 && (types[i - 1] & 0xff & 0x80) == 0)
				return true;
		}
		return false;
	}

	/**
	 * Check for existence of one or more closed sub-path in path.
	 *
	 * @return Returns true if path has curves or contains closed sub-paths
	 */
	public boolean hasClosedFigure()
	{
		if (getPointCount() == 0)
		{
			return false;
		}

		if (getPath().hasCurves())
		{
			return true;
		}

		byte[] types = getPointTypes();
		for (byte typeByte : types)
		{
			int type = typeByte & 0xff;

			if ((type & 0x80) != 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true if path contains curves which are not flat on a single pixel scale
	 */
	boolean needsFlattening()
	{
		if (!getPath().hasCurves())
		{
			return false;
		}

		byte[] types = getPointTypes();
		PointF[] points = getPoints();

		// check flatness for all bezier curves stored in source
		int segmentBasePoint = 0;
		for (int i = 0; i < types.length; i++)
		{
			if ((types[i] & 0x80) != 0)
			{
				if (i - segmentBasePoint >= 2)
				{
					for (int p = segmentBasePoint; p + 2 <= i; p++)
					{
						if (!CurveMath.isFlat(points[p], points[p + 1], points[p + 2], 0.499F))
						{
							return true;
						}
					}
				}
				segmentBasePoint = i + 1;
			}
		}
		return false;
	}

	public static Shape toShape(GraphicsPath path)
	{
		if(path == null)
			return null;
		else
			return path.getPath().asShape();
	}

	public static GraphicsPath fromShape(Object shape)
	{
		if (shape == null)
			return null;
		else if(shape instanceof GeneralPath)
			return new GraphicsPath((GeneralPath) shape);
		else if (shape instanceof Shape)
			return new GraphicsPath(new PathShape((Shape) shape));
		else return null;
	}

	public static final class PathSegmentType extends EnumBase
	{
		public static final int MOVE_TO = 0, LINE_TO = 1, QUAD_TO = 2, CUBIC_TO = 3, CLOSE = 4;

		static
		{
			EnumBase.register(new EnumBase.EnumBuilder(PathSegmentType.class, Integer.class)
			{ {
				value("SegMoveTo", 0L);
				value("SegLineTo", 1L);
				value("SegQuadTo", 2L);
				value("SegCubicTo", 3L);
				value("SegClose", 4L);
			} });
		}
	}
}
