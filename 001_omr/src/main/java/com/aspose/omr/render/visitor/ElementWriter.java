package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.Record;

/** 
 Writes a Record to a BinaryWriter.
*/
abstract class ElementWriter
{
	/**
	 * Each shown implementation writes the common type and size header before its own fields.
	 */
	public abstract void write(Record record, BinaryWriter writer);
}
