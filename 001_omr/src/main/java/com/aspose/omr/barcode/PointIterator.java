package com.aspose.omr.barcode;

import com.aspose.omr.collections.Enumerator;
import com.aspose.omr.bitmap.Point2;

public interface PointIterator extends Enumerator {
	Point2 nextPoint();

	/**
	 * next() returns nextPoint(), so implementers supply only nextPoint.
	 */
	@Override
	public default Object next() {
		return this.nextPoint();
	}
}
