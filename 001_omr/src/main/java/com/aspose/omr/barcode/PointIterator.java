/*
 * An iterator of Point2 values that can be reset, whose generic next returns the result of
 * nextPoint as an Object.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.bitmap.Point2;

public interface PointIterator extends ResettableIterator {
	Point2 nextPoint();

	@Override
	public default Object next() {
		return this.nextPoint();
	}
}
