/*
 * Scans the font's table directory for the 'OS/2' table and copies its ten PANOSE bytes; the
 * getters return two of them as signed values.
 */
package com.aspose.omr.panose;

import java.nio.ByteBuffer;

/**
 * The PANOSE classification of a TrueType / OpenType font, read from its 'OS/2' table. A font
 * without the table gives all zeros ("any").
 */
public class PanoseInfo {
	private static final int OS2_TAG = 0x4F532F32;

	private final byte[] panose = new byte[10];

	/**
	 * @param fontData a font file (not a collection).
	 */
	public PanoseInfo(byte[] fontData) {
		ByteBuffer b = ByteBuffer.wrap(fontData);
		// The big-endian header gives the table count at offset 4; 16-byte records follow from
		// offset 12, each holding the table offset at +8.
		int count = b.getShort(4) & 0xffff;
		for (int i = 0; i < count; i++) {
			int rec = 12 + i * 16;
			if (b.getInt(rec) == OS2_TAG) {
				// The ten PANOSE bytes start at offset 32 of the table.
				System.arraycopy(fontData, b.getInt(rec + 8) + 32, panose, 0, panose.length);
				break;
			}
		}
	}

	public final int getSerifStyle() {
		return panose[1];
	}

	public final int getProportion() {
		return panose[3];
	}
}
