/*
 * Common supertype of the parsed font tables, so any table can be written out through the same
 * write call.
 */
package com.aspose.omr.font2;

import com.aspose.omr.format.BinaryWriter;

/**
 * Base of the parsed font tables; each table writes itself back in the font's byte order.
 */
public abstract class TableBlock {
	public abstract void write(BinaryWriter writer);
}
