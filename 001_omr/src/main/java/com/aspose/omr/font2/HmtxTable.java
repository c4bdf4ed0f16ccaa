/*
 * Parses hmtx data into one HMetric per glyph, filling short records from the last full record,
 * and serves lookups that never fail on a bad index. write emits the array back as pairs.
 */
package com.aspose.omr.font2;

import com.aspose.omr.format.BinaryReader;
import com.aspose.omr.format.BinaryWriter;

/**
 * The 'hmtx' table: advance widths and left side bearings of the glyphs.
 */
public class HmtxTable extends TableBlock {
	private final HMetric[] metrics;

	/**
	 * @param reader byte data reader at the table start.
	 * @param numberOfHMetrics numberOfHMetrics of the 'hhea' table.
	 * @param numGlyphs glyph count of the 'maxp' table.
	 */
	public HmtxTable(BinaryReader reader, int numberOfHMetrics, int numGlyphs) {
		// The array covers the larger count and is never empty: with numberOfHMetrics 3 and
		// numGlyphs 5, three pairs are read, then two bearings reusing the third advance; with
		// both 0 it has one slot.
		int count = Math.max(numberOfHMetrics, numGlyphs);
		metrics = new HMetric[Math.max(count, 1)];
		short advance = 0;
		for (int i = 0; i < numberOfHMetrics; i++) {
			advance = reader.readInt16();
			metrics[i] = new HMetric(advance, reader.readInt16());
		}
		// The remaining glyphs repeat the last advance width and have only a side bearing.
		for (int i = numberOfHMetrics; i < numGlyphs; i++)
			metrics[i] = new HMetric(advance, reader.readInt16());
		// A slot left unread, such as the single slot when both counts are 0, gets the last
		// advance and a zero bearing, so getMetric and write never meet null.
		for (int i = 0; i < metrics.length; i++)
			if (metrics[i] == null)
				metrics[i] = new HMetric(advance, (short) 0);
	}

	/**
	 * Gets the metric of a glyph; an index past the table gives the last metric.
	 */
	public final HMetric getMetric(int glyphIndex) {
		// Negative and too-large indexes both fall back to the last entry: with 5 entries, -1 and
		// 9 each give metrics[4].
		if (glyphIndex < 0 || glyphIndex >= metrics.length)
			return metrics[metrics.length - 1];
		return metrics[glyphIndex];
	}

	@Override
	public void write(BinaryWriter writer) {
		for (HMetric m : metrics) {
			writer.writeInt16(m.advanceWidth);
			writer.writeInt16(m.leftSideBearing);
		}
	}
}
