/*
 * Represents a float 2D point by wrapping a java.awt.geom.Point2D.Float, and the getters and
 * setters act on that wrapped object. Static helpers move a point by an integer Size or a float
 * SizeF; add and plus do the same sum, while subtract and minus do the same difference.
 * Conversions turn int Point2 values into PointF values, and turn a PointF back into a Point2 by
 * truncating or by rounding.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.background.Bindable;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.flags.ValueProvider;
import com.aspose.omr.calendar.CallingConventionFlags;

@SerializableAnnotation
public class PointF extends AbstractWrapper {
	static {
		TypeUtil.register(PointF.class, new ValueProvider() {			
			public PointF create() {
				return new PointF();
			}

			@Override
			public Object get() {
				return create();
			}
		});
	}
	private java.awt.geom.Point2D.Float point;
			
	public PointF() {
		this.point = new java.awt.geom.Point2D.Float(0, 0);
	}
	
	/**
	 * Stores the given point without copying it, so the two share their coordinates.
	 */
	public PointF(java.awt.geom.Point2D.Float point) {
		this.point = point;
	}
		
	public static PointF add(PointF p, Size s) {
		return new PointF(
					p.getX() + s.getWidth(),
					p.getY() + s.getHeight());
	}

	public static PointF add(PointF p, SizeF s) {
		return new PointF(
					p.getX() + s.getWidth(),
					p.getY() + s.getHeight());
	}
	
	public static boolean coordinatesEqual(PointF a, PointF b) {
		return ((a.getX() == b.getX()) && (a.getY() == b.getY()));
	}
	
	public static boolean coordinatesDiffer(PointF a, PointF b) {
		return ((a.getX() != b.getX()) || (a.getY() != b.getY()));
	}
	
	public static PointF subtract(PointF p, Size s) {
		return new PointF(
				p.getX() - (float)s.getWidth(),
				p.getY() - (float)s.getHeight());
	}
	
	public static PointF subtract(PointF p, SizeF s) {
		return new PointF(
				p.getX() - s.getWidth(),
				p.getY() - s.getHeight());
	}
	
	public static PointF ZERO = new PointF();
	
	public PointF(float x, float y) {
		point = new java.awt.geom.Point2D.Float(x, y);
	}
	
	@Bindable(false)
	public boolean isZero() {
		return getX() == 0 && getY() == 0;
	}
		
	public float getX() {
		return point.x;
	}
	
	public void setX(float x) {
		point.x = x;
	}
	
	public float getY() {
		return point.y;
	}
	
	public void setY(float y) {
		point.y = y;
	}

	/**
	 * Truncates each coordinate toward zero before the XOR, so (1.9, 2.5) hashes to 1 ^ 2 = 3.
	 */
	public int hashCode()
    {
        return (int)getX() ^ (int)getY();
    }

	/**
	 * Uses the invariant culture so the decimal separator does not depend on the machine's locale.
	 */
	public String toString(){
		return StringHelper.format( "{{X={0}, Y={1}}}", SingleUtils.format(getX(), CallingConventionFlags.getInvariantCulture()), SingleUtils.format(getY(), CallingConventionFlags.getInvariantCulture()));
	}
	
	public static PointF plus(PointF p, Size s) {
		return new PointF(
						p.getX() + s.getWidth(),
						p.getY() + s.getHeight());
	}
		
	public static PointF plus(PointF p, SizeF s) {
		return new PointF(
						p.getX() + s.getWidth(),
						p.getY() + s.getHeight());
	}
	
	public static PointF minus(PointF p, Size s) {
		return new PointF(
						p.getX() - (float)s.getWidth(),
						p.getY() - (float)s.getHeight());
	}
	
	public static PointF minus(PointF p, SizeF s) {
		return new PointF(
						p.getX() - s.getWidth(),
						p.getY() - s.getHeight());
	}

	public void copyTo(PointF target)
    {
		target.setX(this.getX());
		target.setY(this.getY());
	}
	
	public PointF copy()
    {
		PointF result = new PointF();
		copyTo(result);
		return result;
    }
	
	public Object clone() {
		return this.copy();
	}
	
	/**
	 * Uses exact float comparison, so NaN coordinates never match, while 0.0f and -0.0f do match.
	 */
	private boolean hasSameCoords(PointF p) {
		return (p.getX() == getX() && p.getY() == getY());
	}

	public boolean equals(Object obj) {
		assert obj != null;

		// object referenced by obj is NULL
		if (ObjectHelper.referenceEquals(null, obj)) {
			return false;
		}

		// object referenced by obj is the current instance
		if (ObjectHelper.referenceEquals(this, obj)) {
			return true;
		}

		// object referenced by obj is an instance of type different from
		// PointF
		if (!(obj instanceof PointF)) {
			return false;
		}

		return hasSameCoords((PointF) obj);
	}
	
	public static boolean objectsEqual(PointF a, PointF b)
    {
        return a.equals((Object) b);
    }

	/**
	 * Wraps the given object without copying it; a null argument gives a new point at the origin.
	 */
	public static PointF fromPoint2D(java.awt.geom.Point2D.Float f) {
		if (f == null) {
			return new PointF(0, 0);
		}
		return new PointF(f);
	}
	
	/**
	 * Returns the wrapped object itself, so changes to it move this point.
	 */
	public static java.awt.geom.Point2D.Float toPoint2D(PointF p)
    {
        if (p == null) {
            return null;
        }
        return p.point;
    }
	
	/**
	 * Casts truncate toward zero, so (-2.7, 2.7) becomes (-2, 2).
	 */
	public Point2 toIntPoint() {
		return new Point2((int)getX(), (int)getY());	
	}
	
	/**
	 * Math.round on a float rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2.
	 */
	public Point2 toRoundedPoint() {
		return new Point2(Math.round(getX()), Math.round(getY()));	
	}
	
	public static PointF fromPoint(Point2 p) {
		return fromIntPoint(p);
	}

	public static PointF[] fromPoints(Point2[] points) {
		return fromIntPoints(points);
	}

	public static PointF fromIntPoint(Point2 p) {
		return new PointF(p.getX(), p.getY());
	}
	
	/**
	 * A null array gives null and an empty array gives a new empty array; otherwise each element
	 * is converted in order.
	 */
	public static PointF[] fromIntPoints(Point2[] points) {
		if (points == null) {
			return null;
		} else if (points.length == 0) {
			return new PointF[0];
		}
	
		PointF[] result = new PointF[points.length];
		for (int i = 0; i < points.length; i++) {
			result[i] = fromIntPoint(points[i]);
		}

		return result;
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object other) {
		copyTo((PointF)other);
	}
}
