package com.aspose.omr.curve;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.bitmap.Point2;

/**
 * A zone found along a line segment, described by two end points. Before mapping, the x coordinates of the end points are
 * positions along the line.
 */
public class Zone {

	public BarcodeType3 symbolType = BarcodeType2.NONE;

	public int index = 0;

	public float scale = 0.0f;

	public int width = 0;

	public int height = 0;

	/** First end point of the zone. */
	public Point2 topLeft = Point2.ORIGIN.copy();

	/** Second end point of the zone. */
	public Point2 bottomRight = Point2.ORIGIN.copy();

	/** Distance between the two end points plus one. */
	public float radius = 0.0f;

	/** Midpoint of the two end points. */
	public Point2 center = Point2.ORIGIN.copy();

	public Zone() {
	}

	public Zone(BarcodeType3 symbolType) {
		this.symbolType = symbolType;
	}

	/**
	 * End points and centre are copied into this zone's own Point2 objects, so the copy shares no
	 * points with the source.
	 */
	public Zone(Zone src) {
		symbolType = src.symbolType;
		index = src.index;
		scale = src.scale;
		width = src.width;
		height = src.height;
		src.topLeft.copyTo(topLeft);
		src.bottomRight.copyTo(bottomRight);
		radius = src.radius;
		src.center.copyTo(center);
	}

	public Zone copy() {
		return new Zone(this);
	}

}
