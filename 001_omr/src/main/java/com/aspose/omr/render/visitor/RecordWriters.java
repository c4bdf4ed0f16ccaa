/*
 * Static helpers that write record parts to a BinaryWriter in a fixed field order, used by each
 * element writer. The call order inside each helper is the byte layout, so reordering any line
 * changes the output format. Larger helpers build on smaller ones: writeFullHeader calls
 * writeHeader, which calls writeInfo, and writeSection, writeBlock and writeImage reuse
 * writeBounds for color bytes.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.IndexedRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.records5.ColorBlock;
import com.aspose.omr.records5.ColorRef;
import com.aspose.omr.records5.ExtendedHeader;
import com.aspose.omr.records5.FloatMatrix;
import com.aspose.omr.records5.FullHeader;
import com.aspose.omr.records5.HeaderRecord;
import com.aspose.omr.records5.IntArrayRecord;
import com.aspose.omr.records5.LabelRecord;
import com.aspose.omr.records5.PathRecord;
import com.aspose.omr.records5.PenRecord;
import com.aspose.omr.records5.PointFixed;
import com.aspose.omr.records5.PointInt;
import com.aspose.omr.records5.PointShort;
import com.aspose.omr.records5.RectInt;
import com.aspose.omr.flags.TypeUtil;

class RecordWriters
{
	/**
	 * This is the common header for every record: type as a uint32, then size through TypeUtil.wrap
	 * as a uint32.
	 */
	public static void writeRecord(Record record, BinaryWriter writer)
	{
		writer.writeInt(record.type);
		writer.writeInt(TypeUtil.wrap(record.size, 9));
	}
	
	/**
	 * Writes the common header followed by the index of the object the record creates or selects.
	 */
	public static void writeExtendedRecord(IndexedRecord record, BinaryWriter writer)
	{
		writeRecord((Record)record, writer);
		writer.writeInt(TypeUtil.wrap(record.index, 9));
	}
	
	/**
	 * Writes four single bytes in red, green, blue, reserved order.
	 */
	public static void writeBounds(ColorRef colorRef, BinaryWriter writer)
	{
		writer.writeByte(colorRef.red);
		writer.writeByte(colorRef.green);
		writer.writeByte(colorRef.blue);
		writer.writeByte(colorRef.reserved);
	}
	
	/**
	 * Layout: scale, then the offset as two ints, then four color bytes.
	 */
	public static void writeSection(PenRecord section, BinaryWriter writer)
	{
		writer.writeInt(section.scale);
		writeShortPair(section.offset, writer);
		writeBounds(section.color, writer);
	}
	
	/**
	 * Layout: flag, four color bytes, version.
	 */
	public static void writeBlock(ColorBlock block, BinaryWriter writer)
	{
		writer.writeInt(block.flag);
		writeBounds(block.color, writer);
		writer.writeInt(block.version);
	}
	
	/**
	 * Writes x and y with writeInt, not writeShort; writePair is the short form.
	 */
	public static void writeShortPair(PointInt shortPair, BinaryWriter writer)
	{
		writer.writeInt(shortPair.x);
		writer.writeInt(shortPair.y);
	}
	
	public static void writePair(PointShort pair, BinaryWriter writer)
	{
		writer.writeShort(pair.x);
		writer.writeShort(pair.y);
	}
	
	/**
	 * Order is left, top, right, bottom, one int each.
	 */
	public static void writeQuad(RectInt quad, BinaryWriter writer)
	{
		writer.writeInt(quad.left);
		writer.writeInt(quad.top);
		writer.writeInt(quad.right);
		writer.writeInt(quad.bottom);
	}
	
	/**
	 * Each coordinate goes through TypeUtil.wrap before writeInt, unlike writeShortPair, which
	 * writes the raw fields.
	 */
	public static void writeLongPair(PointFixed point, BinaryWriter writer) 
	{
		writer.writeInt(TypeUtil.wrap(point.x, 10));
		writer.writeInt(TypeUtil.wrap(point.y, 10));
	}
	
	/**
	 * Writes every element with writeLong; an empty array writes nothing.
	 */
	public static void writeLongs(long[] value, BinaryWriter writer)
	{
		for (int i = 0; i < value.length; i++)
		{
			writer.writeLong(value[i]);
		}
	}
	
	public static void writeInts(int[] value, BinaryWriter writer)
	{
		for (int i = 0; i < value.length; i++)
		{
			writer.writeInt(value[i]);
		}
	}
	
	/**
	 * Layout: font size as two ints, flags, data size, default flags, bounds, total size, text
	 * bytes, padding zero bytes, then one int per character width.
	 */
	public static void writeFrame(LabelRecord frame, BinaryWriter writer)
	{
		writeShortPair(frame.fontSize, writer);
		writer.writeInt(TypeUtil.wrap(frame.flags, 10));
		
		writer.writeInt(TypeUtil.wrap(frame.dataSize, 10));
		writer.writeInt(frame.defaultFlags);
		writeQuad(frame.bounds, writer);
		
		writer.writeInt(TypeUtil.wrap(frame.totalSize, 10));
		writer.writeBytes(frame.textBytes);
		writer.writeBytes(new byte[frame.padding]);
		
		for (long width : frame.charWidths) writer.writeInt(width);
	}
	
	/**
	 * The values are written only when non-empty; an empty array leaves just the signature and
	 * offset in the output.
	 */
	public static void writeEntries(IntArrayRecord entry, BinaryWriter writer)
	{
		writer.writeInt(TypeUtil.wrap(entry.signature, 10));
		writer.writeInt(TypeUtil.wrap(entry.offset, 10));
		if (0 < entry.values.length)
		{
			writeInts(entry.values, writer);
		}
	}
	
	public static void writeFullHeader(FullHeader record, BinaryWriter writer)
	{
		writeHeader((ExtendedHeader)record, writer);
		writeEntries(record.header, writer);
	}
	
	/**
	 * Writes the base header fields, then the palette, bitmap and mask byte arrays in that order.
	 */
	public static void writeHeader(ExtendedHeader header, BinaryWriter writer)
	{
		writeInfo((HeaderRecord)header, writer);
		
		writer.writeBytes(header.paletteBytes);
		writer.writeBytes(header.bitmapBytes);
		writer.writeBytes(header.maskBytes);
	}
	
	/**
	 * Five ints (width, ppi, rotation, options, timeout), then eight single bytes ending with the
	 * packed flags, then the trailing data bytes.
	 */
	public static void writeInfo(HeaderRecord info, BinaryWriter writer)
	{		
		writer.writeInt(info.width);
		writer.writeInt(info.ppi);
		
		writer.writeInt(info.rotation);
		writer.writeInt(info.options);
		
		writer.writeInt(info.timeout);
		writer.writeByte(info.bold);
		writer.writeByte(info.underline);
		writer.writeByte(info.italic);
		writer.writeByte(info.version);
		writer.writeByte(info.charset);
		writer.writeByte(info.quality);
		
		writer.writeByte(info.bitCount);
		writer.writeByte(info.packedFlags.packed);
		writer.writeBytes(info.data);
	}
	
	public static void writeShortPairs(PointInt[] pairs, BinaryWriter writer)
	{
		for (int i = 0; i < pairs.length; i++)
		{
			writeShortPair(pairs[i], writer);
		}
	}
	
	public static void writePairs(PointShort[] pairs, BinaryWriter writer)
	{
		for (int i = 0; i < pairs.length; i++)
		{
			writePair(pairs[i], writer);
		}
	}
	
	/**
	 * Writes the six matrix floats as m11, m12, m21, m22, then the dx and dy offsets.
	 */
	public static void writeDimensions(FloatMatrix dimensions, BinaryWriter writer)
	{
		writer.writeSingle(dimensions.m11);
		writer.writeSingle(dimensions.m12);
		writer.writeSingle(dimensions.m21);
		writer.writeSingle(dimensions.m22);
		writer.writeSingle(dimensions.dx);
		writer.writeSingle(dimensions.dy);
	}
	
	/**
	 * Layout: first, second, third, four color bytes, version, flags, then each point as one int;
	 * no count is written for the points.
	 */
	public static void writeImage(PathRecord image, BinaryWriter writer)
	{
		writer.writeInt(image.first);
		writer.writeInt(TypeUtil.wrap(image.second, 10));
		writer.writeInt(image.third);
		writeBounds(image.colorRef, writer);
		writer.writeInt(image.version);
		writer.writeInt(TypeUtil.wrap(image.flags, 10));
		if (0 < image.points.length)
		{
			for (long entry : image.points) writer.writeInt(entry);
		}
	}
}
