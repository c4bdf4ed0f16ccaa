/*
 * Stores a path in two parallel growable arrays: one type code per segment, and each segment's
 * coordinates packed back to back. It exposes the path as a java.awt Shape. The building methods
 * keep figures consistent: a move after a move replaces it, a line or curve after closeFigure or
 * finishFigure first starts a new figure, and append feeds other shapes through the same methods.
 * Geometry queries convert to a Path2D on each call, while the path iterator reads the arrays
 * directly.
 */
package com.aspose.omr.paths;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.flags.Holder;
import com.aspose.omr.geometry2.PathData;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

/**
 * A path of figures made of lines and curves, stored as segment types (the PathIterator SEG_
 * codes) and their coordinates. The fill rule is 0 for alternate (even-odd) or 1 for winding
 * (non-zero).
 */
public class PathShape implements Shape, Cloneable
{
	/**
	 * types holds typeCount codes and coords holds coordCount values; coordCount is kept equal to
	 * the sum of pointsOf(type) * 2 over the stored types, which the iterator, truncate and
	 * closeAllFigures rely on to find each segment's coordinates.
	 */
	private byte[] types = new byte[16];
	private int typeCount;
	private float[] coords = new float[32];
	private int coordCount;
	/**
	 * Any value other than 1 acts as even-odd in the iterator and in asShape.
	 */
	private int fillRule;
	/** Set after finishFigure: the next point starts a new figure. */
	private boolean newFigure = true;

	public PathShape()
	{
	}

	/**
	 * The segments of shape, with its winding rule.
	 */
	public PathShape(Shape shape)
	{
		PathIterator it = shape.getPathIterator(null);
		// Any winding rule other than WIND_NON_ZERO maps to 0.
		fillRule = it.getWindingRule() == PathIterator.WIND_NON_ZERO ? 1 : 0;
		append(it, false);
	}

	public PathShape(PathShape other)
	{
		// The arrays are cloned, so the copy and the original can change independently.
		types = other.types.clone();
		typeCount = other.typeCount;
		coords = other.coords.clone();
		coordCount = other.coordCount;
		fillRule = other.fillRule;
		newFigure = other.newFigure;
	}

	/**
	 * Fill mode 1 (winding) gives fill rule 1, anything else 0.
	 */
	public static int toFillRule(int fillMode)
	{
		return fillMode == 1 ? 1 : 0;
	}

	public int getFillRule()
	{
		return fillRule;
	}

	public void setFillRule(int value)
	{
		fillRule = value;
	}

	private void addSegment(int type, float... values)
	{
		// types doubles when full; coords doubles, or grows to the exact need if doubling is not
		// enough, so any segment's values always fit.
		if (typeCount == types.length)
		{
			types = Arrays.copyOf(types, typeCount * 2);
		}
		if (coordCount + values.length > coords.length)
		{
			coords = Arrays.copyOf(coords, Math.max(coords.length * 2, coordCount + values.length));
		}
		types[typeCount++] = (byte) type;
		System.arraycopy(values, 0, coords, coordCount, values.length);
		coordCount += values.length;
	}

	public void moveTo(float x, float y)
	{
		// A move right after another move replaces it, as in Path2D.
		if (typeCount > 0 && types[typeCount - 1] == PathIterator.SEG_MOVETO)
		{
			coords[coordCount - 2] = x;
			coords[coordCount - 1] = y;
		}
		else
		{
			addSegment(PathIterator.SEG_MOVETO, x, y);
		}
		// Any move, even a replacing one, marks the figure as open again.
		newFigure = false;
	}

	private void startIfNeeded(float x, float y)
	{
		// A figure needs a start after finishFigure or closeFigure, on an empty path, or when the
		// last segment is a close.
		if (newFigure || typeCount == 0 || types[typeCount - 1] == PathIterator.SEG_CLOSE)
		{
			moveTo(x, y);
		}
	}

	/**
	 * A line from the current point; at the start of a figure the point is moved to instead.
	 */
	public void lineTo(float x, float y)
	{
		// Here the point itself starts the figure, so lineTo(5,5) on an empty path adds only a
		// move to (5,5).
		if (newFigure || typeCount == 0 || types[typeCount - 1] == PathIterator.SEG_CLOSE)
		{
			moveTo(x, y);
			return;
		}
		addSegment(PathIterator.SEG_LINETO, x, y);
	}

	public void quadTo(float x1, float y1, float x2, float y2)
	{
		PointF last = lastPoint();
		// The new figure starts at the last stored point, so a curve after closeFigure begins at
		// the closed figure's last point; on an empty path it starts at the first control point.
		startIfNeeded(last == null ? x1 : last.getX(), last == null ? y1 : last.getY());
		addSegment(PathIterator.SEG_QUADTO, x1, y1, x2, y2);
	}

	public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3)
	{
		PointF last = lastPoint();
		startIfNeeded(last == null ? x1 : last.getX(), last == null ? y1 : last.getY());
		addSegment(PathIterator.SEG_CUBICTO, x1, y1, x2, y2, x3, y3);
	}

	public void moveTo(double x, double y)
	{
		moveTo((float) x, (float) y);
	}

	public void lineTo(double x, double y)
	{
		lineTo((float) x, (float) y);
	}

	public void quadTo(double x1, double y1, double x2, double y2)
	{
		quadTo((float) x1, (float) y1, (float) x2, (float) y2);
	}

	public void curveTo(double x1, double y1, double x2, double y2, double x3, double y3)
	{
		curveTo((float) x1, (float) y1, (float) x2, (float) y2, (float) x3, (float) y3);
	}

	/**
	 * Closes the current figure; does nothing when it is empty or already closed.
	 */
	public void closeFigure()
	{
		// newFigure is set even when nothing was added, so the next segment starts a fresh figure.
		if (typeCount > 0 && types[typeCount - 1] != PathIterator.SEG_CLOSE)
		{
			addSegment(PathIterator.SEG_CLOSE);
		}
		newFigure = true;
	}

	/**
	 * Ends the current figure without closing it: the next point starts a new figure.
	 */
	public void finishFigure()
	{
		newFigure = true;
	}

	public void startLine()
	{
		finishFigure();
	}

	/**
	 * Closes every figure of the path.
	 */
	public void closeAllFigures()
	{
		// The path is rebuilt: a close goes before every move after the first and at the end, so M
		// L L M L becomes M L L Z M L Z; closeFigure skips a close that would follow another.
		PathShape result = new PathShape();
		result.fillRule = fillRule;
		int c = 0;
		for (int i = 0; i < typeCount; i++)
		{
			int type = types[i];
			if (type == PathIterator.SEG_MOVETO && i > 0)
			{
				result.closeFigure();
			}
			// c walks the coordinates in step with the types; a close takes none.
			float[] values = Arrays.copyOfRange(coords, c, c + pointsOf(type) * 2);
			c += values.length;
			if (type == PathIterator.SEG_CLOSE)
			{
				result.closeFigure();
			}
			else
			{
				result.addSegment(type, values);
			}
		}
		result.closeFigure();
		// copyFrom adopts result's arrays without copying and leaves fillRule as it is.
		copyFrom(result);
	}

	private void copyFrom(PathShape other)
	{
		types = other.types;
		typeCount = other.typeCount;
		coords = other.coords;
		coordCount = other.coordCount;
		newFigure = other.newFigure;
	}

	private static int pointsOf(int type)
	{
		switch (type)
		{
			case PathIterator.SEG_MOVETO:
			case PathIterator.SEG_LINETO:
				return 1;
			case PathIterator.SEG_QUADTO:
				return 2;
			case PathIterator.SEG_CUBICTO:
				return 3;
			default:
				// SEG_CLOSE and unknown codes carry no points.
				return 0;
		}
	}

	/**
	 * Appends the segments of the iterator, as appendShape does.
	 */
	public void appendIterator(PathIterator it, boolean connect)
	{
		append(it, connect);
	}

	private void append(PathIterator it, boolean connect)
	{
		float[] values = new float[6];
		while (!it.isDone())
		{
			int type = it.currentSegment(values);
			switch (type)
			{
				case PathIterator.SEG_MOVETO:
					// connect affects only the first segment, since it is cleared after each one;
					// that move becomes a line whenever the last segment is not a close, even
					// after finishFigure, because addSegment is called directly rather than
					// lineTo.
					if (connect && typeCount > 0 && types[typeCount - 1] != PathIterator.SEG_CLOSE)
					{
						addSegment(PathIterator.SEG_LINETO, values[0], values[1]);
					}
					else
					{
						moveTo(values[0], values[1]);
					}
					break;
				case PathIterator.SEG_LINETO:
					lineTo(values[0], values[1]);
					break;
				case PathIterator.SEG_QUADTO:
					quadTo(values[0], values[1], values[2], values[3]);
					break;
				case PathIterator.SEG_CUBICTO:
					curveTo(values[0], values[1], values[2], values[3], values[4], values[5]);
					break;
				default:
					// SEG_CLOSE and any other code close the current figure.
					closeFigure();
					break;
			}
			connect = false;
			it.next();
		}
	}

	/**
	 * Appends the segments of shape. With connect, its first point is joined by a line to the
	 * current figure instead of starting a new one.
	 */
	public void appendShape(Shape shape, boolean connect)
	{
		append(shape.getPathIterator(null), connect);
	}

	public void appendPath(PathShape path, boolean connect)
	{
		appendShape(path, connect);
	}

	public void append(Shape shape, boolean connect)
	{
		appendShape(shape, connect);
	}

	public void addPath(Shape shape)
	{
		appendShape(shape, false);
	}

	public boolean hasCurves()
	{
		for (int i = 0; i < typeCount; i++)
		{
			if (types[i] == PathIterator.SEG_QUADTO || types[i] == PathIterator.SEG_CUBICTO)
			{
				return true;
			}
		}
		return false;
	}

	public boolean hasContent()
	{
		return typeCount > 0;
	}

	/**
	 * The last point, or null for an empty path.
	 */
	public PointF lastPoint()
	{
		return coordCount < 2 ? null : new PointF(coords[coordCount - 2], coords[coordCount - 1]);
	}

	public int getSegmentCount()
	{
		return typeCount;
	}

	public int getAuxCount()
	{
		return typeCount;
	}

	/**
	 * The number of coordinate values, two per point.
	 */
	public int getPointCount()
	{
		return coordCount;
	}

	/**
	 * Keeps the first count segments and their coordinates.
	 */
	public void truncate(int count)
	{
		// Counts at or beyond the current size change nothing; the coordinate count is recomputed
		// from the kept types, and newFigure is left as it was.
		if (count >= typeCount)
		{
			return;
		}
		int c = 0;
		for (int i = 0; i < count; i++)
		{
			c += pointsOf(types[i]) * 2;
		}
		typeCount = count;
		coordCount = c;
	}

	public void reset()
	{
		typeCount = 0;
		coordCount = 0;
		// Only the counts are cleared, so the arrays are kept for reuse.
		newFigure = true;
	}

	public void clearPoints()
	{
		reset();
	}

	public void transform(AffineTransform transform)
	{
		transformRange(transform, 0, coordCount);
	}

	/**
	 * Transforms count coordinate values starting at the coordinate value offset.
	 */
	public void transformRange(AffineTransform transform, int offset, int count)
	{
		// offset and count are coordinate values, not points: offset 4 with count 6 transforms the
		// third to fifth points in place.
		if (count > 0)
		{
			transform.transform(coords, offset, coords, offset, count / 2);
		}
	}

	/**
	 * Coordinates are stored already transformed, so there is nothing left to apply.
	 */
	public void normalizeTransform()
	{
	}

	/**
	 * Replaces every curve by lines within a quarter unit of it.
	 */
	public void simplify()
	{
		PathShape flat = new PathShape();
		flat.fillRule = fillRule;
		// Going through append keeps the figure rules, since the flattened moves, lines and closes
		// pass through moveTo, lineTo and closeFigure.
		flat.append(new FlatteningPathIterator(getPathIterator(null), 0.25), false);
		copyFrom(flat);
	}

	/**
	 * A java.awt.geom.Path2D copy of the path.
	 */
	public Shape asShape()
	{
		// Built fresh on every call, so each Shape query below pays for a full copy.
		Path2D.Float result = new Path2D.Float(fillRule == 1 ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD);
		result.append(getPathIterator(null), false);
		return result;
	}

	public Object deepClone()
	{
		return new PathShape(this);
	}

	public Object clone()
	{
		return deepClone();
	}

	public PathIterator getPathIterator(final AffineTransform at)
	{
		// The iterator reads the live arrays and counts, so changes to the path while iterating
		// show through, and a reallocation by addSegment is seen at the next call.
		return new PathIterator()
		{
			private int index;
			private int coord;

			public int getWindingRule()
			{
				return fillRule == 1 ? WIND_NON_ZERO : WIND_EVEN_ODD;
			}

			public boolean isDone()
			{
				return index >= typeCount;
			}

			public void next()
			{
				// coord must advance by the finished segment's values, which is why the type and
				// coordinate arrays have to stay in step.
				coord += pointsOf(types[index]) * 2;
				index++;
			}

			public int currentSegment(float[] values)
			{
				int n = pointsOf(types[index]);
				if (at == null)
				{
					System.arraycopy(coords, coord, values, 0, n * 2);
				}
				else
				{
					// at.transform takes a count of points, here n, while System.arraycopy takes n
					// * 2 values.
					at.transform(coords, coord, values, 0, n);
				}
				return types[index];
			}

			public int currentSegment(double[] values)
			{
				// Goes through a fresh float array, so values must hold at least six entries,
				// unused slots become 0 and the precision is that of the stored floats.
				float[] f = new float[6];
				int type = currentSegment(f);
				for (int i = 0; i < 6; i++)
				{
					values[i] = f[i];
				}
				return type;
			}
		};
	}

	public PathIterator getPathIterator(AffineTransform at, double flatness)
	{
		return new FlatteningPathIterator(getPathIterator(at), flatness);
	}

	/**
	 * The type of each point: 0 start of a figure, 1 line, 3 cubic Bezier point, with 0x80 on
	 * the last point of a closed figure; quadratic curves count as cubic ones.
	 */
	public byte[] getTypes()
	{
		return new PathData(this).getTypes();
	}

	/**
	 * The x, y pairs of the points that getTypes describes.
	 */
	public float[] getCoords()
	{
		PointF[] points = new PathData(this).getPoints();
		float[] result = new float[points.length * 2];
		for (int i = 0; i < points.length; i++)
		{
			result[2 * i] = points[i].getX();
			result[2 * i + 1] = points[i].getY();
		}
		return result;
	}

	/**
	 * Writes into bounds.value the pixel bounds of the path, transformed and stroked when those
	 * are given; false for a path that covers no area.
	 */
	public boolean getBounds(Holder<IntRectangle> bounds, AffineTransform transform, Stroke stroke)
	{
		Shape shape = asShape();
		if (transform != null)
		{
			// The transform is applied before the stroke, so the stroke width is measured in
			// transformed units.
			shape = transform.createTransformedShape(shape);
		}
		if (stroke != null)
		{
			shape = stroke.createStrokedShape(shape);
		}
		Rectangle r = shape.getBounds();
		// An empty rectangle returns false and leaves bounds.value untouched; otherwise
		// bounds.value must already hold a rectangle to fill in.
		if (r.isEmpty())
		{
			return false;
		}
		bounds.value.setX(r.x);
		bounds.value.setY(r.y);
		bounds.value.setWidth(r.width);
		bounds.value.setHeight(r.height);
		return true;
	}

	public Rectangle getBounds()
	{
		return getBounds2D().getBounds();
	}

	public Rectangle2D getBounds2D()
	{
		return asShape().getBounds2D();
	}

	public boolean contains(double x, double y)
	{
		return asShape().contains(x, y);
	}

	public boolean contains(Point2D p)
	{
		return contains(p.getX(), p.getY());
	}

	public boolean intersects(double x, double y, double w, double h)
	{
		return asShape().intersects(x, y, w, h);
	}

	public boolean intersects(Rectangle2D r)
	{
		return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	public boolean contains(double x, double y, double w, double h)
	{
		return asShape().contains(x, y, w, h);
	}

	public boolean contains(Rectangle2D r)
	{
		return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}
}
