/*
 * Turns a list of records into one byte image and writes it to a stream. writeTo appends a closing
 * ViewRecord and prepends a StyleRecord that buildHeader builds from the image settings and the
 * other records. It then serializes each record in order through the shared registry into a memory
 * buffer before copying the bytes out. buildHeader relies on sumLengths for the total size.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.bitmap.Size;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.records6.Record;
import com.aspose.omr.records6.StyleRecord;
import com.aspose.omr.records6.ViewRecord;
import com.aspose.omr.records5.PointFixed;
import com.aspose.omr.records5.RectInt;
import com.aspose.omr.geometry4.UnitConverter;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

/** 
 Writes a list of records, preceded by a generated header record and followed by a closing record, to a stream.
*/
public class PageEncoder
{
	/**
	 * Static, so every PageEncoder shares one registry, built once.
	 */
	protected static ElementWriterRegistry handlers = new ElementWriterRegistry();
	
	public void writeTo(ByteStream stream, ImageSettings settings, ObjectList<Record> records)
	{
		ObjectList<Record> list = new ObjectList<Record>();
		list.addAll(records);
		// The closing record is added before the header is built, so the header's count and size
		// total include it; with three input records the list holds four here, and the header
		// records five.
		list.add(new ViewRecord());
		list.insert(0, buildHeader(settings, list));
		
		ByteBuffer2 buffer = new ByteBuffer2();
		BinaryWriter writer = new BinaryWriter(buffer);
		
		Iterator iterator = list.getIterator();
		while (iterator.hasNext())
		{
			Record item = (Record)iterator.next();
			handlers.write(item, writer);
		}
		
		writer.flush();
		
		byte[] old = buffer.toByteArray();
		// A FileStream is rewound to its start before writing; other streams receive the bytes at
		// their current position.
		if (stream instanceof FileStream)
		{
			stream.setPosition(0);
		}
		stream.write(old, 0, old.length);
	}
	
	protected StyleRecord buildHeader(ImageSettings settings, ObjectList<Record> records)
	{
		final int k_base = 1000;
		// reference device size in pixels
		Size deviceSize = new Size(7680, 4320);
		final Size millimeters = new Size(UnitConverter.toMillimeters(deviceSize.getWidth(), settings.resolution), UnitConverter.toMillimeters(deviceSize.getHeight(), settings.resolution));
		final Size micrometers = new Size(millimeters.getWidth() * k_base, millimeters.getHeight() * k_base);
		
		final StyleRecord result = new StyleRecord();
		
		// Inclusive pixel bounds: an 800 by 600 image gives right 799 and bottom 599.
		result.fill.clipBounds = new RectInt(0, 0, settings.width - 1, settings.height - 1);
		result.fill.windowBounds = new RectInt(0, 0,
			UnitConverter.toCentimeters((double)(settings.width - 1), (double)deviceSize.getWidth(), (double)micrometers.getWidth()),
			UnitConverter.toCentimeters((double)(settings.height - 1), (double)deviceSize.getHeight(), (double)micrometers.getHeight()));
		
		// The total size counts the header's own size plus every other record's size.
		result.fill.reserved1 = TypeUtil.wrap(result.size + sumLengths(records), 9);
		result.fill.reserved2 = TypeUtil.wrap(records.size()+ 1, 9);
		result.fill.handles = (Integer) TypeUtil.wrapInt(settings.bitDepth, 9);
		result.fill.pixelSize = new PointFixed(deviceSize);
		result.fill.scale = new PointFixed(millimeters);
		result.font.x = TypeUtil.wrap(micrometers.getWidth(), 9);
		result.font.y = TypeUtil.wrap(micrometers.getHeight(), 9);
		
		return result;
	}
	
	protected int sumLengths(ObjectList<Record> records)
	{
		int result = 0;
		Iterator iterator = records.getIterator();
		while (iterator.hasNext())
		{
			result += ((Record)iterator.next()).size;
		}
		return result;
	}
}
