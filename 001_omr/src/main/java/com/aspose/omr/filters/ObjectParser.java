/*
 * Builds an object record from a single record or from a run of continuation records, dispatching
 * on the type byte to a reader for that kind of object. Continuation chunks accumulate in a
 * ByteBuffer2 held in the source's settings map until the declared total size has arrived; only
 * then is the object parsed from that buffer. Each finished object goes into the source's rules
 * map, which readObjectCached consults.
 */
package com.aspose.omr.filters;

import com.aspose.omr.System.NumberHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.runtime.Debug;
import com.aspose.omr.emfplus.BitmapReader;
import com.aspose.omr.emfplus.BlockParser;
import com.aspose.omr.emfplus.BrushObjectReader;
import com.aspose.omr.emfplus.DocumentParser;
import com.aspose.omr.emfplus.EmfPlusPathReader;
import com.aspose.omr.emfplus.ImageDataLoader;
import com.aspose.omr.emfplus.InfoParser;
import com.aspose.omr.emfplus.MetafileRecordReader;
import com.aspose.omr.emfplus.ResourceReader;
import com.aspose.omr.errors.RecordException;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records3.BaseRecord;
import com.aspose.omr.records3.Wrapper;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.ColorIndexRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.flags.TypeUtil;

public class ObjectParser extends RecordReader
{
	@Override
	public boolean parseRecord(FlaggedRecord[] record, ByteStream stream)
	{
		ColorIndexRecord target = new ColorIndexRecord(record[0]);
		ByteStream buffer = null;
		BinaryReader reader = new BinaryReader(stream);
		int partialSize;
		if (target.isFlagA())
		{
			// The object is split over several records: collect the chunks until it is complete
			target.setIndex(target.getOffset());
			// The record's offset holds the chunk size, and the first four bytes of the chunk
			// carry the total object size, so the chunk data is four bytes shorter. For example,
			// an offset of 20 gives 16 data bytes.
			partialSize = target.getIndex() - 4;
			target.setOffset(reader.readInt32());
			// Checking against the bytes left in the stream rejects a negative or oversized chunk
			// length before an array of that size is allocated and filled.
			if (partialSize < 0 || partialSize > stream.getLength() - stream.getPosition())
			{
				throw new RecordException("Object record size is out of stream bounds.");
			}
			// Masking with 255 turns the signed byte into a key from 0 to 255, so every chunk of
			// one object finds the same buffer.
			if (!target.getSource().getSettings().containsKey(target.getAltByte() & 255))
			{
				target.getSource().getSettings().put(target.getAltByte() & 255, new ByteBuffer2());
			}
			buffer = target.getSource().getSettings().get(target.getAltByte() & 255);
			byte[] data = new byte[partialSize];
			reader.readBytesInto(data, 0, data.length);
			buffer.write(data, 0, data.length);
			// The object is not complete yet: the record is returned with its partial state and
			// nothing is parsed. A later chunk with the same key continues filling the buffer.
			if (buffer.getLength() < target.getOffset())
			{
				record[0] = target;
				return true;
			}
			// The buffer leaves the map once it is complete, so a new object with the same key
			// starts from an empty buffer.
			target.getSource().getSettings().remove(target.getAltByte() & 255);
			partialSize = target.getOffset();
			// rewind to the start of the buffered object
			buffer.seek(0L, 0);
			reader = new BinaryReader(buffer);
		}
		else partialSize = target.getOffset();

		int readedBytes = 0;
		long startPos = stream.getPosition();
		BaseRecord obj;
		// Type 0 is rejected and any value above 9 is unknown; both cases throw instead of
		// skipping the record.
		switch (target.getByteValue())
		{
			case 0x00:
				throw new RecordException("The object is not a valid object.");
			case 0x01:
				obj = new BrushObjectReader(partialSize).read(reader);
				break;
			case 0x02:
				obj = new BlockParser(partialSize).read(reader);
				break;
			case 0x03:
				obj = EmfPlusPathReader.read(reader);
				break;
			case 0x04:
				obj = MetafileRecordReader.read(reader);
				break;
			case 0x05:
				obj = new ImageDataLoader(null, partialSize, target.getOffset()).decode(reader);
				break;
			case 0x06:
				obj = InfoParser.read(reader);
				break;
			case 0x07:
				obj = BitmapReader.read(reader);
				break;
			case 0x08:
				obj = DocumentParser.read(reader);
				break;
			case 0x09:
				obj = ResourceReader.read(reader);
				break;
			default:
				throw new RecordException("Unknown object type: " + NumberHelper.toText(target.getByteValue()));
		}

		target.setTarget(obj);
		// Bytes consumed are measured on the outer stream against partialSize. Consuming more than
		// that throws, up to four leftover bytes pass silently, and anything more is only logged.
		readedBytes = (int) (stream.getPosition() - startPos);
		if (readedBytes > partialSize)
		{
			throw new RecordException("Stream position is out of object bounds.");
		}
		Debug.logIf(partialSize - readedBytes > 4, ObjectHelper.getType(this).getName() + " Unparsed data remains in the stream. PartialSize = " + NumberHelper.toText(partialSize) + ", ReadedBytes = " + NumberHelper.toText(readedBytes));
		// The object is stored under the bit field of the alternate byte, replacing any earlier
		// object with that key.
		target.getSource().getRules().put(TypeUtil.getBitField(target.getAltByte(), 6), obj);
		record[0] = target;
		return true;
	}

	/**
	 * Parses like parseRecord but does not collect continuation chunks. For a continued record it
	 * reads the total size and looks up an object already stored under the same key, and for type
	 * 5 passes that object to ImageDataLoader as a Wrapper. The result is stored back under that
	 * key.
	 */
	public boolean readObjectCached(FlaggedRecord[] record, ByteStream stream)
	{
		ColorIndexRecord target = new ColorIndexRecord(record[0]);
		BaseRecord obj = null;
		BinaryReader reader = new BinaryReader(stream);
		int partialSize;
		if (target.isFlagA())
		{
			target.setIndex(target.getOffset());
			partialSize = target.getIndex() - 4;
			target.setOffset(reader.readInt32());
			if (target.getSource().getRules().containsKey(TypeUtil.getBitField(target.getAltByte(), 6)))
			{
				obj = target.getSource().getRules().get(TypeUtil.getBitField(target.getAltByte(), 6));
			}
		}
		else partialSize = target.getOffset();

		int readedBytes;
		long startPos = stream.getPosition();
		BaseRecord sfb;
		switch (target.getByteValue())
		{
			case 0x00:
				throw new RecordException("The object is not a valid object.");
			case 0x01:
				sfb = new BrushObjectReader(target.getOffset()).read(reader);
				break;
			case 0x02:
				sfb = new BlockParser(target.getOffset()).read(reader);
				break;
			case 0x03:
				sfb = EmfPlusPathReader.read(reader);
				break;
			case 0x04:
				sfb = MetafileRecordReader.read(reader);
				break;
			case 0x05:
				sfb = new ImageDataLoader((Wrapper)obj, partialSize, target.getOffset()).decode(reader);
				break;
			case 0x06:
				sfb = InfoParser.read(reader);
				break;
			case 0x07:
				sfb = BitmapReader.read(reader);
				break;
			case 0x08:
				sfb = DocumentParser.read(reader);
				break;
			case 0x09:
				sfb = ResourceReader.read(reader);
				break;
			default:
				throw new RecordException("Unknown object type: " + NumberHelper.toText(target.getByteValue()));
		}
		target.setTarget(sfb);
		readedBytes = (int) (stream.getPosition() - startPos);
		if (readedBytes > partialSize)
		{
			throw new RecordException("Stream position is out of object bounds.");
		}
		Debug.logIf(partialSize - readedBytes > 4, ObjectHelper.getType(this).getName() + " Unparsed data remains in the stream. PartialSize = " + NumberHelper.toText(partialSize) + ", ReadedBytes = " + NumberHelper.toText(readedBytes));
		target.getSource().getRules().put(TypeUtil.getBitField(target.getAltByte(), 6), sfb);
		record[0] = target;
		return true;
    }

}
