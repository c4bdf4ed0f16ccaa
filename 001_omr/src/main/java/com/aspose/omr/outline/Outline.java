/*
 * An ordered, growable list of outline segments; add appends, and getSegments exposes the live
 * list rather than a copy.
 */
package com.aspose.omr.outline;

import java.util.ArrayList;
import java.util.List;

/**
 * The stroked outlines of the subpaths of a path, in order.
 */
public class Outline {
	private final List<OutlineSegment> segments = new ArrayList<OutlineSegment>();

	public void add(OutlineSegment segment) {
		segments.add(segment);
	}

	/**
	 * The outline's own list; changes to it change the outline.
	 */
	public List<OutlineSegment> getSegments() {
		return segments;
	}
}
