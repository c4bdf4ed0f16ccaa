package com.aspose.omr.outline2;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.curve.Zone;

/**
 *
 * Zone that also keeps the boundary points of the matched run pattern
 *
 */
class CandidateBlob extends Zone {
	public CandidateBlob(Zone origin) { super(origin); }
	/**
	 * Builds a new points list from the origin's points, so the copy does not hold the same list
	 * object.
	 */
	public CandidateBlob(CandidateBlob origin) {
		super(origin);
		points = new ObjectList<Point2>(origin.points);
	}
	public ObjectList<Point2> points = new ObjectList<Point2>();

	Zone duplicate() { return new CandidateBlob(this); }
}
