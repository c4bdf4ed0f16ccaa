/*
 * Passes the stream to Font.createFont as TrueType data and returns the font; bad data raises
 * FontFormatException, read failures IOException, and closing the stream is left to the caller.
 */
package com.aspose.omr.fontcache;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns font file data into an AWT font.
 */
public final class FontCacheEntry {
	private FontCacheEntry() {
	}

	/**
	 * Reads a TrueType or OpenType font (CFF outlines included) from the stream.
	 */
	public static Font createFont(InputStream stream) throws IOException, FontFormatException {
		return Font.createFont(Font.TRUETYPE_FONT, stream);
	}
}
