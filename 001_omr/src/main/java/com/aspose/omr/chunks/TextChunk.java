/*
 * Splits a text payload into keyword and text at the first zero byte and decodes both with the
 * shared text encoding.
 */
package com.aspose.omr.chunks;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.png.PngDataStream;

class TextChunk extends Chunk {
	@Override
	public int getType() {
		return 1950701684; // tEXt
	}

	@Override
	protected com.aspose.omr.chunks2.Chunk parse(PngDataStream stream) {
		com.aspose.omr.chunks2.TextChunk chunk = new com.aspose.omr.chunks2.TextChunk();

		byte[] segment = new byte[length];
		stream.read(segment, 0, segment.length);
		int pos = 0;

		// The keyword ends at the first zero byte.
		while (pos < segment.length && TypeUtil.lowBits(Byte.valueOf(segment[pos]), 6) != 0)
			pos += 1;

		chunk.setKeyword(Encoding.getTextEncoding().getString(segment, 0, pos));
		// The text starts after the separator. For "Title", a zero byte, then "Hi" (8 bytes), pos
		// is 5, so the keyword is bytes 0-4 and the text is bytes 6-7.
		chunk.setText(Encoding.getTextEncoding().getString(segment, pos + 1, segment.length - pos - 1));

		return chunk;
	}
}
