/*
 * A mutable integer point with converters to and from java.awt.Point, PointF and Size, and
 * rounding helpers from floats. Equality compares coordinates only. Several static names are
 * aliases of one another: the equality ones all end in coordinatesEqual, and the copying ones in
 * copyTo. Since points are mutable, the shared static instances can be changed under their users,
 * while getEmpty and copy hand out new objects.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.AbstractWrapper;

/**
 * Integer point (x, y).
 */
@SerializableAnnotation
public class Point2 extends AbstractWrapper {
	/**
	 * Shared instances. Changing one through setX or setY changes it for every user.
	 */
	public static Point2 EMPTY = new Point2();
	public static Point2 ZERO = new Point2();
	public static Point2 ORIGIN = new Point2();

	private int x;
	private int y;

	public Point2() {
	}

	public Point2(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Point2(Size size) {
		this(size.getWidth(), size.getHeight());
	}

	/**
	 * The low 16 bits are x and the high 16 bits are y, both signed.
	 */
	public Point2(int dw) {
		// (short) keeps the sign of the low half, and the arithmetic shift keeps the sign of the
		// high half. Example: 0x0002FFFF gives x = -1 and y = 2.
		this((short) dw, dw >> 16);
	}

	public int getX() {
		return x;
	}

	public void setX(int value) {
		x = value;
	}

	public int getY() {
		return y;
	}

	public void setY(int value) {
		y = value;
	}

	/**
	 * The test is on the coordinates, so any point at (0,0) is empty, not just the EMPTY instance.
	 */
	public boolean isEmpty() {
		return x == 0 && y == 0;
	}

	public void offset(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public void offset(Point2 p) {
		offset(p.getX(), p.getY());
	}

	public int x() {
		return x;
	}

	public int y() {
		return y;
	}

	public boolean isZero() {
		return isEmpty();
	}

	/**
	 * Copies this point into other.
	 */
	public void set(Point2 other) {
		copyTo(other);
	}

	/**
	 * Like set, this writes this point's coordinates into other and leaves this point unchanged.
	 */
	public void assign(Point2 other) {
		copyTo(other);
	}

	public void translate(int dx, int dy) {
		offset(dx, dy);
	}

	public void translate(Point2 p) {
		offset(p);
	}

	public Size toSize() {
		return toSize(this);
	}

	public java.awt.Point toPoint() {
		return new java.awt.Point(x, y);
	}

	public static java.awt.Point toAwtPoint(Point2 p) {
		return p.toPoint();
	}

	public static Point2 fromPoint(java.awt.Point p) {
		return new Point2(p.x, p.y);
	}

	public static Point2 of(java.awt.Point p) {
		return fromPoint(p);
	}

	public static Point2 of(Point2 p) {
		// Returns a new object, so changing the result does not affect p.
		return p.copy();
	}

	/**
	 * Truncates toward zero, as truncate does.
	 */
	public static Point2 fromPointF(PointF p) {
		return truncate(p);
	}

	/**
	 * True when the points are at most one pixel apart on each axis.
	 */
	public static boolean isCloseTo(Point2 a, Point2 b) {
		// Example: (3,4) and (4,3) are close, while (3,4) and (5,4) are not, because x differs by
		// 2.
		return Math.abs(a.getX() - b.getX()) <= 1 && Math.abs(a.getY() - b.getY()) <= 1;
	}

	public static Point2 getEmpty() {
		// A fresh instance, unlike EMPTY, so the caller may change it freely.
		return new Point2();
	}

	public void copyFrom(Point2 other) {
		// This reads in the opposite direction from set and assign: other's coordinates are
		// written into this point.
		other.copyTo(this);
	}

	public static Point2 add(Point2 p, Size s) {
		return new Point2(p.getX() + s.getWidth(), p.getY() + s.getHeight());
	}

	public static Point2 subtract(Point2 p, Size s) {
		return new Point2(p.getX() - s.getWidth(), p.getY() - s.getHeight());
	}

	/**
	 * Rounds up each coordinate, so (1.1, -1.9) becomes (2, -1).
	 */
	public static Point2 ceiling(PointF p) {
		return new Point2((int) Math.ceil(p.getX()), (int) Math.ceil(p.getY()));
	}

	/**
	 * Truncates toward zero, so -1.7 becomes -1.
	 */
	public static Point2 truncate(PointF p) {
		return new Point2((int) p.getX(), (int) p.getY());
	}

	/**
	 * Math.round rounds halves up, so 2.5 becomes 3 and -1.5 becomes -1.
	 */
	public static Point2 round(PointF p) {
		return new Point2(Math.round(p.getX()), Math.round(p.getY()));
	}

	public static PointF toPointF(Point2 p) {
		return new PointF(p.getX(), p.getY());
	}

	public static PointF toFloatPoint(Point2 p) {
		return toPointF(p);
	}

	public static PointF toFloat(Point2 p) {
		return toPointF(p);
	}

	public static Size toSize(Point2 p) {
		return new Size(p.getX(), p.getY());
	}

	public static Point2 copyOf(Point2 p) {
		return p.copy();
	}

	public static boolean coordinatesEqual(Point2 a, Point2 b) {
		return a.getX() == b.getX() && a.getY() == b.getY();
	}

	public static boolean areEqual(Point2 a, Point2 b) {
		return coordinatesEqual(a, b);
	}

	public static boolean equalTo(Point2 a, Point2 b) {
		return coordinatesEqual(a, b);
	}

	public static boolean samePoint(Point2 a, Point2 b) {
		return coordinatesEqual(a, b);
	}

	public static boolean sameCoordinates(Point2 a, Point2 b) {
		return coordinatesEqual(a, b);
	}

	public static boolean coordinatesDiffer(Point2 a, Point2 b) {
		return !coordinatesEqual(a, b);
	}

	public static boolean notEquals(Point2 a, Point2 b) {
		return !coordinatesEqual(a, b);
	}

	public static boolean notEqual(Point2 a, Point2 b) {
		return !coordinatesEqual(a, b);
	}

	public void copyTo(Point2 target) {
		// This writes target's private fields directly, which works because target is also a
		// Point2.
		target.x = x;
		target.y = y;
	}

	public Point2 copy() {
		Point2 result = new Point2();
		copyTo(result);
		return result;
	}

	public Object clone() {
		return copy();
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object other) {
		// A non-Point2 argument causes a ClassCastException here.
		copyTo((Point2) other);
	}

	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false.
		if (!(obj instanceof Point2)) {
			return false;
		}
		return coordinatesEqual(this, (Point2) obj);
	}

	public int hashCode() {
		// Equal points always get equal hashes, but swapped points collide: (1,2) and (2,1) both
		// give 3.
		return x ^ y;
	}

	public String toString() {
		return StringHelper.format("{{X={0},Y={1}}}", new Object[] { Integer.toString(x), Integer.toString(y) });
	}
}
