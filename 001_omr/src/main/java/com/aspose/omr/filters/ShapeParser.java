/*
 * Reads an array of rectangles whose count comes from the record's index, in one of two encodings
 * chosen by the record's hidden flag. The rectangles are stored on an ArrayRecord that replaces
 * r[0]. A count of zero reads nothing and stores an empty array.
 */
package com.aspose.omr.filters;

import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.ArrayRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.flags.TypeUtil;

public class ShapeParser extends RecordReader {
	@Override
	public boolean parseRecord(FlaggedRecord[] r, ByteStream stream)
	{
		ArrayRecord target = new ArrayRecord(r[0]);
		BinaryReader reader = new BinaryReader(stream);
		// the array is created with initialized elements
		Rectangle2 _items[] = new Rectangle2[target.getIndex()];
		for (int i = 0; i < _items.length; i++) {
			_items[i] = new Rectangle2();
		}
		// In the compact form each field is one byte passed through TypeUtil.getBitField with 6,
		// so 3 rectangles take 12 bytes. Otherwise each field is an int16, so 3 rectangles take 24
		// bytes.
		if (target.isHidden()) {
			for (int i = 0; i < _items.length; i++) {
				_items[i].setX(TypeUtil.getBitField(reader.readByte(), 6));
				_items[i].setY(TypeUtil.getBitField(reader.readByte(), 6));
				_items[i].setWidth(TypeUtil.getBitField(reader.readByte(), 6));
				_items[i].setHeight(TypeUtil.getBitField(reader.readByte(), 6));
			}
			target.setItems(_items);
		} else {
			for (int i = 0; i < _items.length; i++) {
				_items[i].setX(reader.readInt16());
				_items[i].setY(reader.readInt16());
				_items[i].setWidth(reader.readInt16());
				_items[i].setHeight(reader.readInt16());
			}
			target.setItems(_items);
		}
		r[0] = target;
		return true;
	}
}
