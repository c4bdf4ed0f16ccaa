/*
 * Holds a detected mark as a point, an integer tag (findRegions stores the radius there) and a
 * public kind that only the four-argument constructor sets. Equality and hashing use x, y and tag
 * only, so two markers that differ only in kind are equal.
 */
package com.aspose.omr.contour;

import com.aspose.omr.System.HashHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.core.PointProvider;
import com.aspose.omr.flags.TypeUtil;

public class Marker implements PointProvider {

	public int kind;

	private Point2 position = new Point2();

	private int tag;

	public Marker(int x, int y, int tag) {
		this.setTag(tag);
		this.setPosition(new Point2(x, y));
	}

	public Marker(int x, int y, int tag, int kind) {
		this(x, y, tag);
		this.kind = kind;
	}

	@Override
	public Point2 getPoint() {
		return position.copy();
	}

	public void setPosition(Point2 position) {
		this.position = position.copy();
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	@Override
	public boolean equals(Object obj) {
		final Marker other = TypeUtil.tryCast(obj, Marker.class);

		return ((other != null) && (getPoint().getX() == other.getPoint().getX())
				&& (getPoint().getY() == other.getPoint().getY()) && (getTag() == other.getTag()));
	}

	@Override
	public int hashCode() {
		// Combines x, y and tag with fixed multipliers, the same fields that equals compares, so
		// equal markers hash alike.
		return (((((-1107005441 * -1521134295) + (getPoint().getX())) * -1521134295) + (getPoint().getY())) * -1521134295)
				+ (HashHelper.getHashCode(getTag()));
	}

}
