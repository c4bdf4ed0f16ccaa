/*
 * Finds the handler for the chunk at the current position by probing each registered handler in
 * turn on a separate stream over the same base stream. The first handler whose type code matches
 * is returned, and null is returned when none does.
 */
package com.aspose.omr.chunks;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.png.PngDataStream;

public class ChunkRegistry {
	/**
	 * These are single shared instances: read() stores length, type and CRC in them, so every call
	 * reuses the same objects.
	 */
	private static final ObjectList<Chunk> handlers = new ObjectList<Chunk>();

	static {
		handlers.add(new ColorChunk());
		handlers.add(new EmptyChunk());
		handlers.add(new ImageDataChunk());
		handlers.add(new EndChunk());
		handlers.add(new GammaChunk());
		handlers.add(new ImageHeaderChunk());
		handlers.add(new ChromaticityChunk());
		handlers.add(new HistogramChunk());
		handlers.add(new PaletteChunk());
		handlers.add(new PhysicalSizeChunk());
		handlers.add(new IgnoredChunk());
		handlers.add(new TextChunk());
		handlers.add(new SkippedChunk());
		handlers.add(new CompressedChunk());
	}

	public static Chunk readChunk(PngDataStream stream) {
		Chunk result = null;
		PngDataStream substream = new PngDataStream(stream.getBaseStream());
		try {
			for (int i = 0; i < handlers.size(); ++i) {
				substream.rewind();
				Chunk h = handlers.get(i);
				if (h.matches(substream)) {
					result = h;
					break;
				}
			}

			substream.rewind();
			return result;
		} finally {
			if (substream != null)
				substream.dispose();
		}
	}
}
