/*
 * Reads and writes a binary color table laid out as a 16-bit flags value, a 16-bit count and then
 * count colors of 4 bytes each, all through ByteUtils. read fills the fields and returns the bytes
 * it consumed, getSize predicts that same length, and write emits the same layout. write needs
 * colors to be set, either by read or beforehand, because it uses colors.length.
 */
package com.aspose.omr.header;

import com.aspose.omr.util2.ByteUtils;

import java.awt.Color;

/**
 * Color table
 */
public final class ColorTable {
	/** Leading 16-bit value of the table */
	int flags;
	/** Table of colors */
	java.awt.Color[] colors;
	
	/**
	 * Reads a color table from the source binary data beginning from the specified position.
	 * @param  data   byte array to read data from
	 * @param  offset offset of the table start within <i>data</i> buffer
	 * @return        size of the resulting structure in bytes
	 */
	public int read(byte[] data, int offset) {
		int start = offset;
	    this.flags = ByteUtils.readShort(data, offset);
	    offset += 2;

	    int cnt = ByteUtils.readShort(data, offset);
	    offset += 2;
	    // Rejects a negative count or one that cannot fit in the bytes left. Dividing instead of
	    // multiplying cnt by 4 keeps the check from overflowing. For example, a 20-byte buffer
	    // read from offset 0 leaves 16 bytes after the header, which allows at most 4 colors, so 5
	    // is refused.
	    if (cnt < 0 || offset > data.length || cnt > (data.length - offset) / 4)
	        throw new IllegalArgumentException("Invalid color table size: " + cnt);

	    this.colors = new Color[cnt];
	    for (int i = 0; i < cnt; i++, offset += 4) {
	        this.colors[i] = ByteUtils.readColor(data, offset);
	    }

	    // Header plus colors, for example 4 + 2*4 = 12 for two colors.
	    return offset - start;
	}

	/**
	 * Gets size of structure in bytes.
	 * @return size of structure in bytes.
	 */
	public int getSize() {
	    // Matches what read returns and what write produces; a null colors array counts as an
	    // empty table.
	    return 4 + (this.colors != null ? this.colors.length : 0)*4;
	}

	/**
	 * Writes color table in binary format to the specified byte array.
	 * @param  data     byte array to write data to
	 * @param  offset   offset of the first byte used to store the structure
	 * @return          offset of the first byte beyond the record
	 */
	public int write(byte[] data, int offset) {
		ByteUtils.writeShort(data, offset, (short)flags); offset+=2;
	    // The count is stored as a short, and a null colors array throws NullPointerException
	    // here.
	    ByteUtils.writeShort(data, offset, (short)colors.length); offset+=2;
	    for(int i=0; i<colors.length; i++, offset+=4) {
	        ByteUtils.writeColor(data, offset, colors[i]);
	    }
	    return offset;
	}
	
}
