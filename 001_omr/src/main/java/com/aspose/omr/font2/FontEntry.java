/*
 * Abstract source of font bytes that callers read from a fresh stream each time and must dispose
 * of.
 */
package com.aspose.omr.font2;

import com.aspose.omr.file.ByteStream;

/**
 * A source of font file data: a named file or a block of bytes held in memory.
 */
public abstract class FontEntry {
	/**
	 * Opens a new stream over the font data; the caller disposes it.
	 */
	public abstract ByteStream getFontInfo();

	/**
	 * A number that changes when the data changes (the data length).
	 */
	public abstract int getIndex();

	public abstract boolean isAvailable();
}
