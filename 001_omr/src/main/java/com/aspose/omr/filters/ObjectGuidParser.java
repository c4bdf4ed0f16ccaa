/*
 * Reads a record whose payload starts with a GUID, followed by a length-prefixed block of bytes.
 * It hands that block to a reader chosen by the GUID's position in a fixed table. The parsed
 * element is stored on a TextRecord that replaces r[0]. The block is parsed through its own reader
 * over a separate buffer, so the chosen reader works only on those bytes and not on the main
 * stream.
 */
package com.aspose.omr.filters;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.emfplus.BooleanFlagReader;
import com.aspose.omr.emfplus.ColorTripleReader;
import com.aspose.omr.emfplus.ContentReader2;
import com.aspose.omr.emfplus.DataBlockReader;
import com.aspose.omr.emfplus.DimensionReader;
import com.aspose.omr.emfplus.FloatSizeReader;
import com.aspose.omr.emfplus.GeometryParser;
import com.aspose.omr.emfplus.MatrixEffectReader;
import com.aspose.omr.emfplus.PaletteParser;
import com.aspose.omr.emfplus.SizeReader2;
import com.aspose.omr.emfplus.TripleReader;
import com.aspose.omr.errors.RecordException;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records3.Shape2;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.TextRecord;
import com.aspose.omr.guid.Guid;
import com.aspose.omr.utils.GuidLookup;

public class ObjectGuidParser extends RecordReader
{
	/**
	 * Order matters here: each string's index is the case number in the switch in parseRecord, so
	 * inserting or reordering entries changes which reader handles a GUID.
	 */
	private static final GuidLookup guidTable = new GuidLookup(
			"{633C80A4-1843-482B-9EF2-BE2834C5FDD4}",
			"{D3A1DBE1-8EC4-4C17-9F4C-EA97AD1C343D}",
			"{537E597D-251E-48DA-9664-29CA496B70F8}",
			"{DD6A0022-58E4-4A67-9D9B-D48EB881A53D}",
			"{A7CE72A9-0F7F-40D7-B3CC-D0C02D5C3212}",
			"{718F2615-7933-40E3-A511-5F68FE14DD74}",
			"{8B2DD6C3-EB07-4D87-A5F0-7108E26A9C5F}",
			"{99C354EC-2A31-4F3A-8C34-17A803B33A25}",
			"{74D29D05-69A4-4266-9549-3CC52836B632}",
			"{63CBF3EE-C526-402C-8F71-62C540BF5142}",
			"{1077AF00-2848-4441-9489-44AD4C2D7A2C}"
	);

	@Override
	public boolean parseRecord(FlaggedRecord[] r, ByteStream stream)
	{
		TextRecord target = new TextRecord(r[0]);
		BinaryReader reader = new BinaryReader(stream);
		// Java evaluates arguments left to right, so the 16 GUID bytes are consumed as int32,
		// int16, int16 and int64, in that order.
		Guid g = new Guid(reader.readInt32(), reader.readInt16(), reader.readInt16(), reader.readInt64());
		target.setText(g);
		target.setTextLength(reader.readInt32());
		// The length is read before the bytes it counts, and the block is read in one call, so the
		// main stream ends just past the block.
		target.setBytes(reader.readBytes(target.getTextLength()));
		BinaryReader r2 = new BinaryReader(new ByteBuffer2(target.getBytes()));
		Shape2 elem;
		try {
			// The GUID selects the parser for the payload
			switch (guidTable.indexOf(target.getText().toString())) {
				case 0:
					elem = BooleanFlagReader.read(r2);
					break;
				case 1:
					elem = DimensionReader.read(r2);
					break;
				case 2:
					elem = ColorTripleReader.read(r2);
					break;
				case 3:
					elem = TripleReader.read(r2);
					break;
				case 4:
					elem = MatrixEffectReader.read(r2);
					break;
				case 5:
					elem = ContentReader2.read(r2);
					break;
				case 6:
					elem = PaletteParser.read(r2);
					break;
				case 7:
					elem = GeometryParser.read(r2);
					break;
				case 8:
					elem = DataBlockReader.read(r2);
					break;
				case 9:
					elem = FloatSizeReader.read(r2);
					break;
				case 10:
					elem = SizeReader2.read(r2);
					break;
				default:
					// A GUID that is not in the table fails the whole record with a
					// RecordException instead of being skipped.
					throw new RecordException(StringHelper.concat("Unknown ObjectGuid: ", target.getText()));
			}
		} finally {
			if (r2 != null) {
				r2.dispose();
			}
		}
		target.setFont(elem);
        r[0] = target;
        return true;
    }
}
