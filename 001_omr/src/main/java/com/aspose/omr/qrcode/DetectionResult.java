/*
 * Holds one detected symbol frame: the layout it was found for, its four corner points, which
 * start at the origin, and its decoded layout indices.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.outline2.LayoutState;

public class DetectionResult {
	public LayoutState matrix = null;
	public PointF topLeft = new PointF(0, 0);
	public PointF topRight = new PointF(0, 0);
	public PointF bottomLeft = new PointF(0, 0);
	public PointF bottomRight = new PointF(0, 0);

	/**
	 * Set by CandidateFinder from the decoded format. Cost ranks candidates and index selects the
	 * QrTables rMQR entries.
	 */
	public DetectionResult.Indices layout = null;

	public DetectionResult(LayoutState matrix) {
		this.matrix = matrix;
	}

	/**
	 * The copy gets its own LayoutState and copies of the four corners, but layout is not copied
	 * and stays null.
	 */
	public DetectionResult(DetectionResult copy) {
		this.matrix = new LayoutState(copy.matrix);
		copy.topLeft.copyTo(this.topLeft);
		copy.topRight.copyTo(this.topRight);
		copy.bottomLeft.copyTo(this.bottomLeft);
		copy.bottomRight.copyTo(this.bottomRight);
	}

	/**
	 * CandidateFinder keeps the candidate with the lowest cost and reads index into QrTables.
	 */
	public static class Indices {
		public int index;
		public int offset;
		public int cost;

		public Indices(int index, int offset, int cost) {
			this.index = -1;
			this.offset = -1;
			this.cost = -1;

			this.index = index;
			this.offset = offset;
			this.cost = cost;
		}
	}
}
