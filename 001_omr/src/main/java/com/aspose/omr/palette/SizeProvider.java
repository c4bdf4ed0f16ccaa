package com.aspose.omr.palette;

import com.aspose.omr.imaging.Rectangle2;

/**
 * Returns the length of a visited stripe
 */
public interface SizeProvider extends Visitor {
	/**
	 * Returns the Measure value of a given stripe.
	 *
	 * @return The length of the stripe.
	 */
	long getLength(final Rectangle2 stripe);

	/**
	 * Returns the coordinate at which a given stripe starts
	 *
	 * @return The start of the stripe
	 */
	long getOffset(final Rectangle2 stripe);

	/**
	 * Returns Number of Horizontal Stripes on Iterator
	 *
	 * @return Number of Stripes on Iterator
	 */
	long getCount();

}
