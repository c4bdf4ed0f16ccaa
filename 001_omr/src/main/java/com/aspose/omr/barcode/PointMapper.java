/*
 * Point iterator that also gives an integer value at a coordinate.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.bitmap.Point2;

interface PointMapper extends PointIterator {
	int getValueAt(Point2 coord);
}
