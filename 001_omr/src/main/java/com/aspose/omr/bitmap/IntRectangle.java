/*
 * Represents an integer axis-aligned rectangle by wrapping a java.awt.Rectangle, and every
 * accessor and mutator reads or writes that wrapped object's fields directly. The factories build
 * instances from float rectangles by ceiling, rounding or truncating each field, or from corner
 * coordinates. Intersection and union compute corner values and pass them to fromCorners;
 * intersectWith and containsRect are built on intersect applied to copies. Copying, cloning and
 * the CloneTo override all go through copyTo, which sets the four fields one by one.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.background.Bindable;
import com.aspose.omr.flags.AbstractWrapper;

@SerializableAnnotation
public class IntRectangle extends AbstractWrapper {
	private java.awt.Rectangle bounds;
	
	public IntRectangle() {
		this.bounds = new java.awt.Rectangle();
	}
	
	/**
	 * Stores the given rectangle without copying it, so later changes to that rectangle show
	 * through this object and the reverse.
	 */
	public IntRectangle(java.awt.Rectangle bounds) {
		this.bounds = bounds;
	}
	
	public java.awt.Rectangle getBounds() {
		return bounds;
	}
	
	/**
	 * Rounds each field up on its own, so the right edge is ceil(x)+ceil(width): x=1.2 and
	 * width=3.1 give x=2 and width=4, so the right edge is 6 rather than ceil(4.3)=5.
	 */
	public static IntRectangle fromBoundsCeil(RectangleF rect) {
		int x = (int) Math.ceil(rect.getX());
		int y = (int) Math.ceil(rect.getY());
		int width = (int) Math.ceil(rect.getWidth());
		int height = (int) Math.ceil(rect.getHeight());
		return new IntRectangle(x, y, width, height);
	}

	public static IntRectangle fromCorners(int left, int top, int right, int bottom) {
        return new IntRectangle(left, top, right - left, bottom - top);
    }
	
	 /**
	  * Builds a new rectangle from copies of the location and size, then grows that copy, so rect
	  * itself is unchanged.
	  */
	 public static IntRectangle inflated(IntRectangle rect, int x, int y)
     {
         IntRectangle result =  new IntRectangle(rect.getLocation().copy(), rect.getSize().copy());
         result.inflate(x, y);
         return result;


     }

    public void inflate(int x, int y)
     {
        inflate(new Size(x, y));
     }

     
     /**
      * Moves the top-left corner back by the size and adds twice the size to each dimension, so
      * the centre stays put: (10,10,20,20) inflated by (2,3) becomes (8,7,24,26). Negative values
      * shrink the rectangle.
      */
     public void inflate(Size size)
     {
         bounds.x -= size.getWidth();
         bounds.y -= size.getHeight();
   	  	 setWidth(getWidth() + size.getWidth() * 2);
    	 setHeight(getHeight() + size.getHeight() * 2);
     }
	 
	 /**
	  * The inclusive test lets rectangles that only share an edge pass, so (0,0,10,10) and
	  * (10,0,5,5) give the zero-width rectangle (10,0,0,5) rather than EMPTY. Rectangles that are
	  * fully apart get the shared EMPTY instance.
	  */
	 public static IntRectangle intersect(IntRectangle a, IntRectangle b)
     {
         if (!a.intersectsInclusive(b.copy()))
         {
             return EMPTY;
         }

         return IntRectangle.fromCorners(
             Math.max(a.getLeft(), b.getLeft()), 
             Math.max(a.getTop(), b.getTop()), 
             Math.min(a.getRight(), b.getRight()), 
             Math.min(a.getBottom(), b.getBottom()));
     }

	/**
	 * Writes the result into this instance field by field, so a disjoint result copies EMPTY's
	 * zero values rather than sharing the EMPTY object.
	 */
	public void intersectWith(IntRectangle other) {
		IntRectangle rect = intersect(this.copy(), other.copy());
		rect.copyTo(this);
	}
	
	public static IntRectangle fromBoundsRound(RectangleF rect) {
		int x = (int) MathHelper.round(rect.getX());
		int y = (int) MathHelper.round(rect.getY());
		int width = (int) MathHelper.round(rect.getWidth());
		int height = (int) MathHelper.round(rect.getHeight());

		return new IntRectangle(x, y, width, height);
	}

	/**
	 * The int cast truncates toward zero, so -1.7 becomes -1 and 1.7 becomes 1.
	 */
	public static IntRectangle fromBoundsTrunc(RectangleF rect) {
		int truncatedX = (int) rect.getX();
		int truncatedY = (int) rect.getY();
		int truncatedWidth = (int) rect.getWidth();
		int truncatedHeight = (int) rect.getHeight();

		return new IntRectangle(truncatedX, truncatedY, truncatedWidth, truncatedHeight);
	}
	
	/**
	 * Returns the smallest rectangle that covers both, including any gap between them: (0,0,2,2)
	 * and (5,5,1,1) give (0,0,6,6).
	 */
	public static IntRectangle union(IntRectangle a, IntRectangle b)
    {
        return IntRectangle.fromCorners(
            Math.min(a.getLeft(), b.getLeft()), 
            Math.min(a.getTop(), b.getTop()), 
            Math.max(a.getRight(), b.getRight()), 
            Math.max(a.getBottom(), b.getBottom()));
    }
	
	public static boolean areEqual(IntRectangle a, IntRectangle b)
    {
        return Point2.areEqual(a.getLocation(), b.getLocation()) && Size.areEqual(a.getSize(), b.getSize());
    }

    public static boolean areNotEqual(IntRectangle a, IntRectangle b)
    {
        return !Point2.areEqual(a.getLocation(), b.getLocation()) || !Size.areEqual(a.getSize(), b.getSize());
    }
    
    public static IntRectangle EMPTY = new IntRectangle();
    
    public IntRectangle(Point2 location, Size size)
    {
    	this.bounds = new java.awt.Rectangle(location.getX(), location.getY(), size.getWidth(), size.getHeight());
    }
	
	public IntRectangle(int x, int y, int width, int height) {
		this.bounds = new java.awt.Rectangle(x, y, width, height);
	}

	@Bindable(false)
	public int getBottom() {
		return getY() + getHeight();
	}

	public int getHeight() {
		return bounds.height;
	}

	public void setHeight(int height) {
		bounds.height = height;
	}

	/**
	 * True only when all four fields are zero, so a zero-width rectangle at a non-zero position,
	 * such as one from intersect, does not count as empty.
	 */
	@Bindable(false)
	public boolean isEmpty() {
		return getX() == 0 && getY() == 0 && getWidth() == 0 && getHeight() == 0;
	}

	@Bindable(false)
	public int getLeft() {
		return getX();
	}

	@Bindable(false)
	public Point2 getLocation() {
		return new Point2(getX(), getY());
	}

	@Bindable(false)
	public void setLocation(Point2 aValue) {
        bounds.x = aValue.getX();
        bounds.y = aValue.getY(); 
	}

	@Bindable(false)
	public int getRight() {
		return getX() + getWidth();
	}

	@Bindable(false)
	public Size getSize() {
		return new Size(getWidth(), getHeight());
	}

	@Bindable(false)
	public void setSize(Size aValue) {
        setWidth(aValue.getWidth());
        setHeight(aValue.getHeight());
	}

	@Bindable(false)
	public int getTop() {
		return getY();
	}

	public int getWidth() {
		return bounds.width;
	}

	public void setWidth(int width) {
		bounds.width = width;
	}

	public int getX() {
		return bounds.x;
	}

	public void setX(int x) {
		this.bounds.x = x;
	}

	public int getY() {
		return bounds.y;
	}

	public void setY(int y) {
		this.bounds.y = y;
	}

	/**
	 * Treats the rectangle as half-open: the left and top edges are inside, while the right and
	 * bottom edges are outside.
	 */
	public boolean contains(int x, int y)
    {
        return x >= getLeft() 
            && x < getRight() 
            && y >= getTop() 
            && y < getBottom();
    }
	
	public boolean contains(Point2 point)
    {
        return contains(point.getX(), point.getY());
    }
	
	/**
	 * Holds when intersecting with rect leaves rect unchanged in all four fields.
	 */
	public boolean containsRect(IntRectangle rect)
    {
        return IntRectangle.valueEquals(rect, IntRectangle.intersect(this.copy(), rect.copy()));
    }
	
	/**
	 * Since + binds tighter than ^, this computes (height+width) ^ (x+y).
	 */
	public int hashCode()
    {
        return getHeight() + getWidth() ^ getX() + getY();
    }
	
	public boolean intersects(IntRectangle rect)
    {
        return getLeft() < rect.getRight()
            && getRight() > rect.getLeft() 
            && getTop() < rect.getBottom() 
            && getBottom() > rect.getTop();
    }
	
	/**
	 * Unlike intersects, this also matches rectangles that only touch along an edge or at a
	 * corner.
	 */
	private boolean intersectsInclusive(IntRectangle rect)
    {
        return getLeft() <= rect.getRight()
            && getRight() >= rect.getLeft()
            && getTop() <= rect.getBottom()
            && getBottom() >= rect.getTop();
    }
	
    public void translate(int dx, int dy)
    {
    	bounds.x += dx;
    	bounds.y += dy;
    }

    public void translate(Point2 offset)
    {
        bounds.x += offset.getX();
        bounds.y += offset.getY();
    }


	public String toString() {
		return StringHelper.format("{{X={0},Y={1},Width={2},Height={3}}}", getX(), getY(), getWidth(),
				getHeight());
	}
	
	public void copyTo(IntRectangle target)
    {
		target.setX(this.getX());
		target.setY(this.getY());
		target.setWidth(this.getWidth());
		target.setHeight(this.getHeight());
    }
	
	public IntRectangle copy()
    {
		IntRectangle result = new IntRectangle();
		copyTo(result);
		return result;
    }
	
	public Object clone() {
		return this.copy();
	}
	
	private boolean hasSameBounds(IntRectangle rect )
    {
        return (rect.getX() == getX())
            && (rect.getY() == getY())
            && (rect.getWidth() == getWidth())
            && (rect.getHeight() == getHeight());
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
		// IntRectangle
		if (!(obj instanceof IntRectangle)) {
			return false;
		}

		return hasSameBounds((IntRectangle) obj);
	}
	
	public static boolean valueEquals(IntRectangle a, IntRectangle b)
    {
        return a.equals((Object) b);
    }
	
	public static IntRectangle fromRectangle(java.awt.Rectangle rectangle) {
		if (rectangle == null) {
			return new IntRectangle();
		}
		return new IntRectangle(rectangle);
	}
	
	/**
	 * Returns the wrapped rectangle itself, so changes made through it change this object.
	 */
	public static java.awt.Rectangle toRectangle(IntRectangle rect) {
		if (rect == null) {
			return null;
		}
		return rect.bounds;
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object other) {
		copyTo((IntRectangle)other);
	}


}
