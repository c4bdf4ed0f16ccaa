/*
 * Presents a region's rectangles as a single path by running each rectangle's own path iterator in
 * turn and moving to the next rectangle when one finishes. The transform is applied to each
 * rectangle, and the winding rule is non-zero. It reads region.rectangles while it runs, so the
 * region must not change during iteration.
 */
package com.aspose.omr.header;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

public final class RegionPathIterator implements PathIterator {
	private Region region;
	private AffineTransform transform;
	private int segmentIndex;
	private PathIterator segmentIterator;

	public RegionPathIterator(Region region, AffineTransform at) {
		this.region = region;
		this.transform = at;
		// segmentIndex starts at 0. An empty region leaves segmentIterator null, and isDone then
		// reports true at once.
		if (segmentIndex < this.region.rectangles.length)
			segmentIterator = this.region.rectangles[segmentIndex].getPathIterator(this.transform);
	}

	@Override
	public int getWindingRule() {
		return PathIterator.WIND_NON_ZERO;
	}

	@Override
	public boolean isDone() {
		if (segmentIndex >= region.rectangles.length)
			return true;
		if (!segmentIterator.isDone())
			return false;
		// Finished only when no rectangles remain or when the last rectangle's iterator is
		// exhausted.
		if (segmentIndex + 1 >= region.rectangles.length)
			return true;
		return false;
	}

	@Override
	public void next() {
		if (segmentIndex >= region.rectangles.length)
			return;
		segmentIterator.next();
		// Switches to the next rectangle as soon as one finishes, so currentSegment always reads
		// an iterator that still has segments.
		if (segmentIterator.isDone()) {
			segmentIndex++;
			if (segmentIndex < region.rectangles.length)
				segmentIterator = region.rectangles[segmentIndex].getPathIterator(transform);
		}
	}

	@Override
	public int currentSegment(float[] coords) {
		// Needs at least one rectangle, because with none segmentIterator is null.
		return segmentIterator.currentSegment(coords);
	}

	@Override
	public int currentSegment(double[] coords) {
		return segmentIterator.currentSegment(coords);
	}

}
