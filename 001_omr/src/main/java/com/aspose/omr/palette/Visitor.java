package com.aspose.omr.palette;

import com.aspose.omr.imaging.Rectangle2;

/**
 * SizeProvider extends this interface to report the length and offset of each visited stripe, plus
 * the stripe count.
 */
public interface Visitor {
	/**
	 * Advances to next horizontal stripe on Iterator
	 */
	void visit(Rectangle2 screenSize);
}
