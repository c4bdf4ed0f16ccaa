/*
 * A mutable integer width and height. It converts from a Point2 and from SizeF by ceiling,
 * rounding or truncation, does componentwise add and subtract, and compares by value. Copies go
 * through copyTo. EMPTY is a single shared instance, so new Size() is the way to get an
 * independent zero size.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.AbstractWrapper;

/**
 * Integer width and height.
 */
@SerializableAnnotation
public class Size extends AbstractWrapper {
	/**
	 * Shared instance. Changing it through a setter changes it for every user.
	 */
	public static Size EMPTY = new Size();

	private int width;
	private int height;

	public Size() {
	}

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * The point's x becomes the width and its y becomes the height.
	 */
	public Size(Point2 p) {
		this(p.getX(), p.getY());
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int value) {
		width = value;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int value) {
		height = value;
	}

	/**
	 * Only 0 by 0 counts as empty. A size of 0 by 5 is not empty.
	 */
	public boolean isEmpty() {
		return width == 0 && height == 0;
	}

	public static Size add(Size a, Size b) {
		return new Size(a.getWidth() + b.getWidth(), a.getHeight() + b.getHeight());
	}

	/**
	 * The result is not clamped, so subtracting a larger size gives negative dimensions.
	 */
	public static Size subtract(Size a, Size b) {
		return new Size(a.getWidth() - b.getWidth(), a.getHeight() - b.getHeight());
	}

	public static boolean areEqual(Size a, Size b) {
		return a.getWidth() == b.getWidth() && a.getHeight() == b.getHeight();
	}

	public static boolean notEqual(Size a, Size b) {
		return !areEqual(a, b);
	}

	/**
	 * Rounds up each dimension, so 1.1 becomes 2.
	 */
	public static Size ceiling(SizeF s) {
		return new Size((int) Math.ceil(s.getWidth()), (int) Math.ceil(s.getHeight()));
	}

	/**
	 * Math.round rounds halves up, so 2.5 becomes 3.
	 */
	public static Size round(SizeF s) {
		return new Size(Math.round(s.getWidth()), Math.round(s.getHeight()));
	}

	/**
	 * Truncates toward zero.
	 */
	public static Size truncate(SizeF s) {
		// Example: 2.9 becomes 2 and -2.9 becomes -2, whereas ceiling would give 3 and -2.
		return new Size((int) s.getWidth(), (int) s.getHeight());
	}

	public void copyTo(Size target) {
		target.width = width;
		target.height = height;
	}

	public Size copy() {
		Size result = new Size();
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
		// A non-Size argument causes a ClassCastException here.
		copyTo((Size) other);
	}

	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false.
		if (!(obj instanceof Size)) {
			return false;
		}
		return areEqual(this, (Size) obj);
	}

	public int hashCode() {
		// Swapped dimensions collide: 2 by 3 and 3 by 2 both hash to 1.
		return width ^ height;
	}

	public String toString() {
		return StringHelper.format("{{Width={0}, Height={1}}}", new Object[] { Integer.toString(width), Integer.toString(height) });
	}
}
