/*
 * Holds a palette-entries record made of two leading integers and a list of colors. write parses
 * them from bytes and serialize writes them back in the same layout. getFlags gives the byte count
 * serialize writes, 12 plus 4 per color, so 3 colors need 24 bytes.
 */
package com.aspose.omr.records2;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Color;
import java.io.IOException;

public final class ColorPaletteRecord extends Record {
	int first;
	int second;
	Color[] colors;

	@Override
	public int getType() {
		return SETPALETTEENTRIES;
	}

	@Override
	public int getFlags() {
		return 12 + (colors != null ? colors.length : 0) * 4;
	}

	@Override
	public void write(byte[] data, int offset, int size) throws WmfException, IOException {
	  first = ByteUtils.readInt(data, offset);
	  offset += 4;
	  second = ByteUtils.readInt(data, offset);
	  offset += 4;
	  int numColors = ByteUtils.readInt(data, offset);
	  offset += 4;
	  // The count is bounded by the bytes left from offset to the end of the array, not by size;
	  // with 80 bytes left at most 20 colors pass, and a negative count is also rejected.
	  if (numColors < 0 || numColors > (data.length - offset) / 4) {
	    throw new IOException("Invalid color count: " + numColors);
	  }
	  colors = new Color[numColors];
		for (int i = 0; i < numColors; i++) {
      colors[i] = ByteUtils.readColor(data, offset);
		  offset += 4;
		}
	}

	@Override
	public void setValues(int[] newOrdinals) {
		// Only the first integer is remapped through mapIndex; the second integer and the colors
		// stay as they are.
		first = mapIndex(newOrdinals, first);
	}

	@Override
	public int serialize(byte[] data, int offset) {
    // Needs colors to be set, as write does; getFlags alone tolerates null and reports 12.
    ByteUtils.writeInt(data, offset, first);
	  offset += 4;
    ByteUtils.writeInt(data, offset, second);
	  offset += 4;
    ByteUtils.writeInt(data, offset, colors.length);
	  offset += 4;
		for (int i = 0; i < colors.length; i++) {
			ByteUtils.writeColor(data, offset, colors[i]);
		  offset += 4;
		}
    return offset;
	}
}
