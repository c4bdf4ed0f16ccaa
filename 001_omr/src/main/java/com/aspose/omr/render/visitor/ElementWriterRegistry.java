/*
 * Maps record type codes to the ElementWriter that serializes that kind of record. The constructor
 * fills the map through registerHandlers, findHandler looks a type up, and write sends a record to
 * the writer registered for its type field.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.Record;

class ElementWriterRegistry
{
	/**
	 * Keyed by the record type as a Long; one writer instance per type serves every record of that
	 * type.
	 */
	protected ByteKeyedMap<Long, ElementWriter> handlersById = new ByteKeyedMap<Long, ElementWriter>();
	
	public ElementWriterRegistry()
	{
		registerHandlers();
	}
	
	public ElementWriter findHandler(long type)
	{
		// One-element array used as an out parameter: tryGetValue stores the found writer in slot
		// 0 and returns whether the key was present, so an unknown type yields null.
		ElementWriter result[] = { null };
		boolean success = handlersById.tryGetValue(Long.valueOf(type), result);
		ElementWriter handler = result[0];
		return success ? handler : null;
	}
	
	public void write(Record record, BinaryWriter writer)
	{
		// The record's type must be one registered in registerHandlers, because the writer found
		// here is used directly.
		ElementWriter handler = findHandler(record.type);
		handler.write(record, writer);
	}
	
	protected void registerHandlers()
	{
		handlersById = new ByteKeyedMap<Long, ElementWriter>();
		handlersById.put(14l, new TextVisitor());
		handlersById.put(1L, new FrameVisitor());
		
		handlersById.put(39L, new ListRecordWriter());
		handlersById.put(37L, new TypedRecordWriter());
		handlersById.put(38L, new LinkRecordWriter());
		handlersById.put(43L, new RangeRecordWriter());
		handlersById.put(84L, new GroupVisitor());
		handlersById.put(108L, new BlockRecordWriter());
		handlersById.put(82L, new ShapeRecordWriter());
		handlersById.put(25L, new PairRecordWriter());
		handlersById.put(18L, new SmallRecordWriter());
		handlersById.put(22L, new SingleValueRecordWriter());
		handlersById.put(24L, new ReferenceRecordWriter());
		handlersById.put(17L, new ValueRecordWriter());
		handlersById.put(19L, new SimpleRecordWriter());
		handlersById.put(3L, new ObjectRecordWriter());
		handlersById.put(4L, new FrameRecordWriter());
		handlersById.put(42L, new BoxVisitor());
		handlersById.put(36L, new LabelVisitor());
		handlersById.put(35L, new GroupRecordWriter());
		handlersById.put(95L, new InfoRecordWriter());
		handlersById.put(58L, new FloatRecordWriter());
		handlersById.put(86L, new CodeNumberVisitor());
		handlersById.put(87L, new NumberVisitor());
	}
}
