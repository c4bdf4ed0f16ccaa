package com.aspose.omr.barcode6;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.background.Bindable;
import com.aspose.omr.binarize2.ExtremePoints;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.flags.TypeUtil;

import java.awt.Point;
import java.awt.Rectangle;

/**
 Storage structure which allows to store parallelogram coordinates.
*/
public class Quadrilateral {
	/**
	 Empty quadrilateral with all points at the origin.
	*/
	public static final Quadrilateral empty;

	static {
		// Shared instance with all four corners at (0, 0); isEmpty compares against a copy of it.
		empty = new Quadrilateral();
	}

	/**
	 Stores left top point.
	*/
	private Point leftTop = new Point();
	/**
	 Stores right top point.
	*/
	private Point rightTop = new Point();
	/**
	 Stores right bottom point.
	*/
	private Point rightBottom = new Point();
	/**
	 Stores left bottom point.
	*/
	private Point leftBottom = new Point();

	/**
	 Creates an instance of quadrilateral.
	*/
	public Quadrilateral() {
		this(new Point(0, 0), new Point(0, 0), new Point(0, 0), new Point(0, 0));
	}

	/**
	 Creates an instance of Quadrilateral.
	 @param leftTop     Left top point of quadrilateral.
	 @param rightTop    right top point of quadrilateral.
	 @param rightBottom Right bottom point of parallelogram.
	 @param leftBottom  Left bottom point of parallelogram.
	*/
	public Quadrilateral(Point leftTop, Point rightTop, Point rightBottom, Point leftBottom) {
		// Copies each argument so that later changes to the caller's points do not move this
		// shape.
		setLeftTop(new Point(leftTop));
		setRightTop(new Point(rightTop));
		setRightBottom(new Point(rightBottom));
		setLeftBottom(new Point(leftBottom));
	}

	public Point getLeftTop() {
		// Getters return copies, so changing a returned point leaves this quadrilateral as it was.
		return new Point(leftTop);
	}

	public void setLeftTop(Point value) {
		leftTop = new Point(value);
	}

	public Point getRightTop() {
		return new Point(rightTop);
	}

	public void setRightTop(Point value) {
		rightTop = new Point(value);
	}

	public Point getRightBottom() {
		return new Point(rightBottom);
	}

	public void setRightBottom(Point value) {
		rightBottom = new Point(value);
	}

	public Point getLeftBottom() {
		return new Point(leftBottom);
	}

	public void setLeftBottom(Point value) {
		leftBottom = new Point(value);
	}

	@Bindable(false)
	public boolean isEmpty() {
		// Only a shape with all four corners at (0, 0) counts as empty; a shape of zero area
		// elsewhere does not.
		return equals(empty.copy());
	}

	/**
	 Checks if points is contained within the polygon.
	 @param point The point in 2D-plane to be checked if is inside the parallelogram of barcode object.
	 @return <c>true</c> if the point is inside.
	*/
	public boolean containsPoint(Point point) {
		return GeometryUtils.pointInQuad(new QuadPoints(new Point(getLeftTop()), new Point(getRightTop()), new Point(getRightBottom()), new Point(getLeftBottom())), Point2.of(point));
	}

	/**
	 Checks if given point is contained within the polygon.
	 @param x X-coordinate of the point to be checked.
	 @param y Y-coordinate of the point to be checked.
	 @return <c>true</c> if the point is inside.
	*/
	public boolean containsPoint(int x, int y) {
		return containsPoint(new Point(x, y));
	}

	/**
	 Checks if the other quadrilateral is intersecting with this one.
	 @param other The other quadrilateral.
	 @return <c>true</c> if they intersect.
	*/
	public boolean intersects(Quadrilateral other) {
		// Zero distance means only actual overlap counts.
		double distance = 0;
		return GeometryUtils.quadsWithinDistance(new QuadPoints(new Point(getLeftTop()), new Point(getRightTop()), new Point(getRightBottom()), new Point(getLeftBottom())), 
		new QuadPoints(new Point(other.getLeftTop()), new Point(other.getRightTop()), new Point(other.getRightBottom()), new Point(other.getLeftBottom())), distance);
	}

	/**
	 Checks if given rectangle is intersecting with the quadrilateral.
	 @param rectangle The rectangle.
	 @return <c>true</c> if they intersect.
	*/
	public boolean intersects(Rectangle rectangle) {
		double distance = 0;
		return GeometryUtils.quadsWithinDistance(new QuadPoints(new Point(getLeftTop()), new Point(getRightTop()), new Point(getRightBottom()), new Point(getLeftBottom())), 
		new QuadPoints(new Point(rectangle.x, rectangle.y), new Point(rectangle.width + rectangle.x, rectangle.y), new Point(rectangle.width + rectangle.x, rectangle.height + rectangle.y), new Point(rectangle.x, rectangle.height + rectangle.y)), 
		distance);
	}

	/**
	 Compares two instances of the Quadrilateral.
	 @param obj 
	 @return                If equal then true
	*/
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Quadrilateral)) {
			return false;
		}

		Quadrilateral other = (Quadrilateral) obj;
		// Corners are compared by position, so the same points in a different order are not equal.
		return getLeftTop().equals(other.getLeftTop()) && getRightTop().equals(other.getRightTop()) && getRightBottom().equals(other.getRightBottom()) && getLeftBottom().equals(other.getLeftBottom());
	}

	@Override
	public int hashCode() {
		int result = 31;
		// XOR lets shapes with swapped corners share a hash, which is allowed because equals still
		// tells them apart.
		result = result ^ getLeftTop().hashCode();
		result = result ^ getRightTop().hashCode();
		result = result ^ getRightBottom().hashCode();
		result = result ^ getLeftBottom().hashCode();
		return result;
	}

	@Override
	public String toString() {
		return StringHelper.format("LeftTop = {0}, RightTop = {1}, RightBottom = {2}, LeftBottom = {3}", TypeUtil.describe(getLeftTop()), TypeUtil.describe(getRightTop()), TypeUtil.describe(getRightBottom()), TypeUtil.describe(getLeftBottom()));
	}

	public Rectangle toRectangle() {
		// Gives the axis-aligned bounding box of the four corners, not the shape itself.
		return new ExtremePoints(new Point2[]{Point2.of(getLeftTop()), Point2.of(getRightTop()), Point2.of(getRightBottom()), Point2.of(getLeftBottom())}).getBounds().getBounds();
	}

	public Quadrilateral copy() {
		// The new instance's corners are replaced at once, so the zero points set up by the
		// constructor never escape.
		Quadrilateral quad = new Quadrilateral();
		quad.leftTop = new Point(leftTop);
		quad.rightTop = new Point(rightTop);
		quad.leftBottom = new Point(leftBottom);
		quad.rightBottom = new Point(rightBottom);
		return quad;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Returns copy() and never throws CloneNotSupportedException.
		return copy();
	}
}
