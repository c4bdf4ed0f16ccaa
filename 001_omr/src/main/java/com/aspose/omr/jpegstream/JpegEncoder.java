/*
 * Turns a tile of an old-style JPEG TIFF into the parts of a JPEG stream that a consumer
 * assembles. prepare must run first: it reads the tables at the offsets in tableOffsets into
 * ready-made DQT and DHT segments and fills the frame and scan component arrays, which the getters
 * then expose. refill then reads the tile's data from the file into buffer in chunks, and phase,
 * remaining and restartRemaining tell the consumer where the data stands. Every read of the shared
 * source holds the lock of source.get(), and refill sets the position before each read.
 */
package com.aspose.omr.jpegstream;

import com.aspose.omr.errors2.ImageDataException;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.tiff8.TiffOptions;

/**
 Builds the marker segments of a JPEG stream (ITU T.81) for a tile of an old-style JPEG TIFF
 (compression 6), whose tables stand apart from the data in the JPEGQTables, JPEGDCTables and
 JPEGACTables tags, and hands out the tile's entropy-coded data in chunks.
*/
public class JpegEncoder {

	/**
	 Size of the chunks the compressed data is read in
	*/
	private static final int CHUNK_SIZE = 2048;

	private final PositionedStream source;
	private final TiffOptions options;
	private final int imageWidth;
	private final int imageHeight;
	private final long dataOffset;
	private final long dataLength;
	/**
	 * Indexed [kind][component], where kind is 0 for quantization, 1 for DC and 2 for AC tables; a
	 * missing array or entry means no table.
	 */
	private final long[][] tableOffsets;

	private final byte[] markerBuffer = new byte[2048];
	/**
	 * Four slots each, since prepare accepts at most four samples per pixel; a slot stays null
	 * when its table offset is 0.
	 */
	private final byte[][] quantTables = new byte[4][];
	private final byte[][] dcTables = new byte[4][];
	private final byte[][] acTables = new byte[4][];
	private final byte[] componentIds = new byte[4];
	private final byte[] samplingFactors = new byte[4];
	private final byte[] quantSelectors = new byte[4];
	private final byte[] dcSelectors = new byte[4];
	private final byte[] acSelectors = new byte[4];
	private byte componentCount;
	private byte componentBase;
	/**
	 * 0xC0 is the baseline DCT start-of-frame marker.
	 */
	private final byte sofMarker = (byte) 0xC0;
	private int restartInterval;

	private final byte[] buffer = new byte[CHUNK_SIZE];
	private int offset;
	private int remaining;
	private long position;
	private long restartRemaining;
	private int restartIndex;
	private int restartTotal;
	private int phase;
	private byte rstCounter;

	/**
	 Creates the encoder of one tile.
	 @param source The stream of the TIFF file
	 @param options The TIFF options of the image
	 @param imageWidth width of the tile
	 @param imageHeight height of the tile
	 @param dataOffset file offset of the tile's compressed data
	 @param dataLength byte count of the tile's compressed data
	 @param tableOffsets file offsets of the quantization, DC and AC tables, one per component
	*/
	public JpegEncoder(PositionedStream source, TiffOptions options, int imageWidth, int imageHeight, int dataOffset, int dataLength, long[][] tableOffsets) {
		this.source = source;
		this.options = options;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		// The int arguments are taken as unsigned, so offsets of 2^31 and above stay positive: -1
		// becomes 4294967295.
		this.dataOffset = dataOffset & 0xFFFFFFFFL;
		this.dataLength = dataLength & 0xFFFFFFFFL;
		this.tableOffsets = tableOffsets;
	}

	/**
	 Reads the tables and sets up the frame and scan components and the data phase.
	*/
	public final void prepare() {
		int samples = options.getSamplesPerPixel();
		if (samples < 1 || samples > 4) {
			throw new ImageDataException("Unsupported samples per pixel for old-style JPEG: " + samples);
		}
		boolean planar = options.getPlanarConfiguration() == 2 && samples > 1;
		// Subsampling only applies to chunky three-sample YCbCr (photometric 6) data.
		boolean subsampled = !planar && samples == 3 && options.getPhotometric() == 6;
		int[] subsampling = subsampled ? options.getYCbCrSubsampling() : null;

		synchronized (source.get()) {
			for (int m = 0; m < samples; m++) {
				long q = tableAt(0, m);
				if (q != 0) {
					// 69 bytes: marker 2, length 2, the precision and table id byte, and 64
					// values; the length 67 counts itself, that byte and the values.
					quantTables[m] = new byte[69];
					quantTables[m][0] = (byte) 0xFF;
					quantTables[m][1] = (byte) 0xDB;
					quantTables[m][2] = 0;
					quantTables[m][3] = 67;
					// Precision 0, meaning 8-bit values, in the high nibble and destination m in
					// the low one.
					quantTables[m][4] = (byte) m;
					System.arraycopy(source.readBytesAt(q, 64), 0, quantTables[m], 5, 64);
				}
				dcTables[m] = readHuffmanTable(tableAt(1, m), m);
				// 0x10 marks an AC table, so component 1 gets 0x11.
				acTables[m] = readHuffmanTable(tableAt(2, m), 0x10 | m);

				componentIds[m] = (byte) (m + 1);
				// Only the first component carries the subsampling, horizontal factor in the high
				// nibble; factors 2 and 2 give 0x22, and all other components get 0x11.
				samplingFactors[m] = (byte) (m == 0 && subsampled ? subsampling[0] << 4 | subsampling[1] : 0x11);
				quantSelectors[m] = (byte) m;
				dcSelectors[m] = (byte) m;
				acSelectors[m] = (byte) m;
			}
		}

		if (planar) {
			// a tile of separate planes holds one component: the plane its offset belongs to
			componentCount = 1;
			long[] tiles = options.getTileOffsets();
			for (int i = 0; tiles != null && i < tiles.length; i++) {
				if (tiles[i] == dataOffset) {
					// The offsets are taken as one run per plane: 8 offsets and 2 samples give 4
					// per plane, so index 5 belongs to plane 1. Math.max keeps the divisor at
					// least 1, and if no offset matches the base stays 0.
					componentBase = (byte) (i / Math.max(1, tiles.length / samples));
					break;
				}
			}
		} else {
			componentCount = (byte) samples;
		}

		// JPEGRestartInterval (515)
		long[] interval = options.getCachedTagValues(515);
		// The cast comes before the mask, so only the low 16 bits are kept; a missing tag gives 0.
		restartInterval = interval != null && interval.length > 0 ? (int) interval[0] & 0xFFFF : 0;

		// the tile is the only run of data of this stream
		restartTotal = 1;
		restartIndex = 0;
		restartRemaining = 0;
		phase = 0;
		offset = 0;
		remaining = 0;
		rstCounter = 0;
	}

	private long tableAt(int kind, int component) {
		long[] offsets = tableOffsets == null ? null : tableOffsets[kind];
		return offsets == null || component >= offsets.length ? 0 : offsets[component];
	}

	/**
	 Builds a DHT segment from a TIFF table: 16 code counts followed by the values.
	*/
	private byte[] readHuffmanTable(long tableOffset, int classAndId) {
		// An offset of 0 means there is no table for this slot.
		if (tableOffset == 0) {
			return null;
		}
		byte[] counts = source.readBytesAt(tableOffset, 16);
		int total = 0;
		for (byte count : counts) {
			total += count & 0xFF;
		}
		// A DHT table holds at most 256 values.
		if (total > 256) {
			throw new ImageDataException("Corrupt JPEG Huffman table in TIFF tags");
		}
		// Length field 2, class and id byte 1, counts 16, then the values; the marker adds 2 more
		// bytes to the array.
		int length = 2 + 1 + 16 + total;
		byte[] segment = new byte[2 + length];
		segment[0] = (byte) 0xFF;
		segment[1] = (byte) 0xC4;
		segment[2] = (byte) (length >> 8);
		segment[3] = (byte) length;
		segment[4] = (byte) classAndId;
		System.arraycopy(counts, 0, segment, 5, 16);
		if (total > 0) {
			System.arraycopy(source.readBytesAt(tableOffset + 16, total), 0, segment, 21, total);
		}
		return segment;
	}

	/**
	 Reads the next chunk of compressed data into the buffer.
	 @return False if no more data is left
	*/
	public final boolean refill() {
		// The loop starts the next data run once the current one is used up. With restartTotal 1,
		// the first call starts the only run at dataOffset, and the call after that run is
		// exhausted returns false with phase 3.
		while (restartRemaining == 0) {
			if (restartIndex == restartTotal) {
				phase = 3;
				return false;
			}
			phase = 2;
			restartIndex++;
			position = dataOffset;
			restartRemaining = dataLength;
		}
		int read;
		synchronized (source.get()) {
			source.setPosition(position);
			// Each read takes at most a chunk or the rest of the run, so a 5000-byte tile comes in
			// 2048, 2048 and 904 bytes.
			read = source.readInto(buffer, 0, (int) Math.min(buffer.length, restartRemaining));
		}
		// A short file ends the data early; with restartRemaining zeroed and the only run already
		// started, the next call also returns false.
		if (read <= 0) {
			restartRemaining = 0;
			phase = 3;
			return false;
		}
		position += read;
		restartRemaining -= read;
		offset = 0;
		// offset and remaining now describe the fresh chunk, which starts at buffer index 0.
		remaining = read;
		return true;
	}

	public final byte[] getMarkerBuffer() {
		return markerBuffer;
	}

	public final byte[][] getQuantTables() {
		return quantTables;
	}

	public final byte[][] getDcTables() {
		return dcTables;
	}

	public final byte[][] getAcTables() {
		return acTables;
	}

	public final byte getComponentCount() {
		return componentCount;
	}

	/**
	 Index of the first component of the frame and scan in the component arrays
	*/
	public final byte getComponentBase() {
		return componentBase;
	}

	public final byte[] getComponentIds() {
		return componentIds;
	}

	public final byte[] getSamplingFactors() {
		return samplingFactors;
	}

	public final byte[] getQuantSelectors() {
		return quantSelectors;
	}

	public final byte[] getDcSelectors() {
		return dcSelectors;
	}

	public final byte[] getAcSelectors() {
		return acSelectors;
	}

	public final byte getSofMarker() {
		return sofMarker;
	}

	public final int getImageWidth() {
		return imageWidth;
	}

	public final int getImageHeight() {
		return imageHeight;
	}

	public final int getRestartInterval() {
		return restartInterval;
	}

	public final byte[] getBuffer() {
		return buffer;
	}

	public final int getOffset() {
		return offset;
	}

	/**
	 Number of buffered bytes not yet handed out
	*/
	public final int getRemaining() {
		return remaining;
	}

	public final void setRemaining(int value) {
		remaining = value;
	}

	/**
	 Number of bytes of the current data run still to be read from the file
	*/
	public final long getRestartRemaining() {
		return restartRemaining;
	}

	public final int getRestartIndex() {
		return restartIndex;
	}

	public final int getRestartTotal() {
		return restartTotal;
	}

	/**
	 0 before the data is reached, 2 while data runs are read, 3 when all data has been read
	*/
	public final int getPhase() {
		return phase;
	}

	public final byte getRstCounter() {
		return rstCounter;
	}

	public final void setRstCounter(byte value) {
		rstCounter = value;
	}
}
