/*
 * A mutable pair of signed 16-bit values for one glyph; copy returns a new instance, so changing
 * the copy leaves the table's own record as it was.
 */
package com.aspose.omr.font2;

/**
 * One longHorMetric record of the 'hmtx' table.
 */
public class HMetric {
	public short advanceWidth;
	public short leftSideBearing;

	public HMetric(short advanceWidth, short leftSideBearing) {
		this.advanceWidth = advanceWidth;
		this.leftSideBearing = leftSideBearing;
	}

	public final HMetric copy() {
		return new HMetric(advanceWidth, leftSideBearing);
	}
}
