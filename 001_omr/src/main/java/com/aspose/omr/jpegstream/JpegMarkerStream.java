package com.aspose.omr.jpegstream;

import com.aspose.omr.System.ArrayUtil;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.jpeg6.BitReader;
import com.aspose.omr.runtime.Debug;
import com.aspose.omr.tiff8.TiffOptions;

/**
 Produces a JPEG stream by emitting its markers, tables and compressed data one chunk at a time.
*/
public class JpegMarkerStream extends BitReader {

	/**
	 The actual encoder that is controlled by this stream
	*/
	private final JpegEncoder encoder;
	/**
	 Current state of the encoder
	*/
	private int state;

	/**
	 Creates new {@link JpegMarkerStream} and initializes it.
	 @param baseData The stream holding the source data
	 @param options The TIFF options of the image
	 @param imageWidth width of the image
	 @param imageHeight height of the image
	 @param dataOffset file offset of the compressed data
	 @param dataLength byte count of the compressed data
	 @param channels Per-channel data
	*/
	public JpegMarkerStream(PositionedStream baseData, TiffOptions options, int imageWidth, int imageHeight, int dataOffset, int dataLength, long[][] channels) {
		super(baseData);
		this.encoder = new JpegEncoder(baseData, options, imageWidth, imageHeight, dataOffset, dataLength, channels);
		this.encoder.prepare();
	}

	/**
	 Goes back to the start of the built stream
	*/
	@Override
	public void reset() {
		super.reset();
		state = JpegStateKeys.SOI;
		encoder.prepare();
	}

	/**
	 Refills the buffer
	 @return True if at least some data has been placed in the buffer
	*/
    @Override
	public boolean readNext() {
		byte[][] r_chunk = {null};
		long[] r_chunkLength = {0};
		fillChunk(r_chunk, r_chunkLength);
		byte[] chunk = r_chunk[0];
		long chunkLength = r_chunkLength[0];
		// A zero length happens only when no compressed data is left or EOI has been emitted; it ends the stream.
		if (chunkLength <= 0) {
			bufferLength = 0;
			return false;
		}
		buffer = chunk;
		bufferLength = (int)chunkLength;
		bufferIndex = 0;
		return true;
	}

	/**
	 Produces the next non-empty chunk of the stream
	 @param r_chunk Where the fill service will store chunk
	 @param r_chunkLength Where the length is
	*/
	private void fillChunk(byte[][] r_chunk, long[] r_chunkLength) {
		r_chunk[0] = null;
		r_chunkLength[0] = 0L;

		// the EOI marker has already been emitted; nothing is left
		if (state > JpegStateKeys.EOI) {
			return;
		}

		// Steps that produce nothing, such as a missing table or a zero restart interval, return
		// length 0, so the loop moves on until some step produces bytes.
		do {
			Debug.assertTrue(state <= JpegStateKeys.EOI);
			switch (state) {
				case JpegStateKeys.SOI:
					emitSoi(r_chunk, r_chunkLength);
					break;
				case JpegStateKeys.ACTABLE0:
					emitAcTable((byte) 0, r_chunk, r_chunkLength);
					break;
				case JpegStateKeys.ACTABLE1:
					emitAcTable((byte) 1, r_chunk, r_chunkLength);
					break;
				case JpegStateKeys.ACTABLE2:
					emitAcTable((byte) 2, r_chunk, r_chunkLength);
					break;
				case JpegStateKeys.ACTABLE3:
					emitAcTable((byte) 3, r_chunk, r_chunkLength);
					break;
				case JpegStateKeys.DCTABLE0:
					emitDcTable((byte) 0, r_chunk, r_chunkLength);
					break;
				case JpegStateKeys.DCTABLE1:
					emitDcTable((byte) 1, r_chunk, r_chunkLength);
					break;
				case JpegStateKeys.DCTABLE2:
					emitDcTable((byte) 2, r_chunk, r_chunkLength);
					break;
				case JpegStateKeys.DCTABLE3:
					emitDcTable((byte) 3, r_chunk, r_chunkLength);
					break;
				case JpegStateKeys.QTABLE0:
					emitQuantTable((byte) 0, r_chunk, r_chunkLength);
					break;
				case JpegStateKeys.QTABLE1:
					emitQuantTable((byte) 1, r_chunk, r_chunkLength);
					break;
				case JpegStateKeys.QTABLE2:
					emitQuantTable((byte) 2, r_chunk, r_chunkLength);
					break;
				case JpegStateKeys.QTABLE3:
					emitQuantTable((byte) 3, r_chunk, r_chunkLength);
					break;
				case JpegStateKeys.DRI:
					emitRestartInterval(r_chunk, r_chunkLength);
					break;
				case JpegStateKeys.SOF:
					emitSof(r_chunk, r_chunkLength);
					break;
				case JpegStateKeys.SOS:
					emitSos(r_chunk, r_chunkLength);
					break;
				case JpegStateKeys.COMPRESSED:
					// When the encoder has no data left, return at once with length 0 instead of
					// trying another state.
					if (!emitCompressedData(r_chunk, r_chunkLength)) {
						return;
					}
					break;
				case JpegStateKeys.RST:
					emitRst(r_chunk, r_chunkLength);
					break;
				case JpegStateKeys.EOI:
					emitEoi(r_chunk, r_chunkLength);
					break;
			}
		} while (r_chunkLength[0] == 0);
	}

	/**
	 Write quantization table
	 @param selector ID of the quantization table to be written
	 @param r_chunk Where the chunk that will be written to the destination stream will be stored
	 @param r_chunkLength Where the length will be stored
	*/
	private void emitQuantTable(byte selector, byte[][] r_chunk, long[] r_chunkLength) {
		r_chunk[0] = null;
		r_chunkLength[0] = 0;

		// if the table with this ID exists, write it
		if (encoder.getQuantTables()[selector & 0xFF] != null) {
			r_chunk[0] = encoder.getQuantTables()[selector & 0xFF];
			r_chunkLength[0] = encoder.getQuantTables()[selector & 0xFF].length & 0xFFFFFFFFL;
		}
		state++;
	}

	/**
	 Writes compressed image data
	 @param r_chunk Where the chunk that will be written to the destination stream will be stored
	 @param r_chunkLength Where the length will be stored
	 @return False if no more data can be produced
	*/
	private boolean emitCompressedData(byte[][] r_chunk, long[] r_chunkLength) {
		r_chunk[0] = null;
		r_chunkLength[0] = 0;

		// check if the buffers are empty and decompress more data if necessary
		if (0 == encoder.getRemaining()) {
			// no more data can be produced
			if (!encoder.refill())
				return false;

			Debug.assertTrue(encoder.getRemaining() > 0);
		}

		// get buffer data length
		r_chunkLength[0] = encoder.getRemaining();
		// get buffer data and drop the offset
		if (encoder.getOffset() == 0) {
			r_chunk[0] = encoder.getBuffer();
		} else {
			r_chunk[0] = new byte[(int)r_chunkLength[0]];
			ArrayUtil.copy(encoder.getBuffer(), encoder.getOffset(), r_chunk[0], 0, (int)r_chunkLength[0]);
		}
		encoder.setRemaining(0);

		// check if this is the last part in the row; if so, update the stream state so it emits an RST marker or EOI in the next call
		if (0 == encoder.getRestartRemaining()) {
			switch (encoder.getPhase()) {
				case 2:
					// see if this is the last row which needs processing;
					if (encoder.getRestartIndex() < encoder.getRestartTotal()) {
						state = JpegStateKeys.RST;
					} else {
						state = JpegStateKeys.EOI;
					}
					break;

				case 3:
					state = JpegStateKeys.EOI;
					break;
			}
		}


		return true;
	}

	/**
	 Writes SOI marker
	 @param r_chunk Where the chunk that will be written to the destination stream will be stored
	 @param r_chunkLength Where the length will be stored
	*/
	private void emitSoi(byte[][] r_chunk, long[] r_chunkLength) {
		// write SOI
		Debug.assertTrue(true);

		encoder.getMarkerBuffer()[0] = (byte) 0xFF;
		encoder.getMarkerBuffer()[1] = (byte) 0xD8;
		r_chunkLength[0] = 2;
		r_chunk[0] = encoder.getMarkerBuffer();

		// move to the next state
		state++;
	}

	/**
	 Writes EOI marker.
	 @param r_chunk Where the chunk that will be written to the destination stream will be stored
	 @param r_chunkLength Where the length will be stored
	*/
	private void emitEoi(byte[][] r_chunk, long[] r_chunkLength) {
		// write EOI
		Debug.assertTrue(true);

		encoder.getMarkerBuffer()[0] = (byte) 0xFF;
		encoder.getMarkerBuffer()[1] = (byte) 0xD9;
		r_chunkLength[0] = 2;
		r_chunk[0] = encoder.getMarkerBuffer();

		// move past EOI so the stream ends
		state++;
	}

	/**
	 Writes DHT segment
	 @param selector ID of the Huffman table to be written
	 @param r_chunk Where the chunk to be written to the output stream will be stored
	 @param r_chunkLength Where the length will be stored
	*/
	private void emitAcTable(byte selector, byte[][] r_chunk, long[] r_chunkLength) {
		r_chunk[0] = null;
		r_chunkLength[0] = 0;

		// if the table with this ID exists, write it
		if (encoder.getAcTables()[selector & 0xFF] != null) {
			r_chunk[0] = encoder.getAcTables()[selector & 0xFF];
			r_chunkLength[0] = encoder.getAcTables()[selector & 0xFF].length & 0xFFFFFFFFL;
		}
		state++;
	}

	/**
	 Writes DHT segment
	 @param selector ID of the Huffman table to be written
	 @param r_chunk Where the chunk to be written to the output stream will be stored
	 @param r_chunkLength Where the length will be stored
	*/
	private void emitDcTable(byte selector, byte[][] r_chunk, long[] r_chunkLength) {
		r_chunk[0] = null;
		r_chunkLength[0] = 0;

		// if the table with this ID exists, write it
		if (encoder.getDcTables()[selector & 0xFF] != null) {
			r_chunk[0] = encoder.getDcTables()[selector & 0xFF];
			r_chunkLength[0] = encoder.getDcTables()[selector & 0xFF].length & 0xFFFFFFFFL;
		}
		state++;
	}

	/**
	 Writes RST marker
	 @param r_chunk Where the chunk that will be written to the destination stream will be stored
	 @param r_chunkLength Where the length will be stored
	*/
	private void emitRst(byte[][] r_chunk, long[] r_chunkLength) {
		// write RST marker. Counter assumes the values 0, 1, ... 5, 6, 7, 0, 1, ... so we add 0xD0 to all output values
		Debug.assertTrue(true);

		encoder.getMarkerBuffer()[0] = (byte) 0xFF;
		// The marker cycles through 0xFFD0 to 0xFFD7; after 0xD7 the counter wraps back to 0.
		encoder.getMarkerBuffer()[1] = (byte) (0xD0 + (encoder.getRstCounter() & 0xFF));

		// advance the restart continuity counter (3 bits)
		encoder.setRstCounter((byte) (encoder.getRstCounter() + 1));
		if ((encoder.getRstCounter() & 0xFF) == 8) {
			encoder.setRstCounter((byte) 0);
		}

		// 2 byte marker
		r_chunkLength[0] = 2;
		r_chunk[0] = encoder.getMarkerBuffer();

		// advance state (omit DRI)
		state = JpegStateKeys.COMPRESSED;
	}

	/**
	 Writes SOF segment, describes the image and components that compose it
	 @param r_chunk Where the chunk to be written to the output stream will be stored
	 @param r_chunkLength Where the length will be stored
	*/
	private void emitSof(byte[][] r_chunk, long[] r_chunkLength) {
		// The chunk is 10 + 3n bytes and the length field is 8 + 3n, e.g. 3 components give a
		// length of 17 and a 19-byte chunk; only the low length byte is written, so it must stay
		// within 255.
		Debug.assertTrue(2048 >= 10 + (encoder.getComponentCount() & 0xFF) * 3);
		Debug.assertTrue(255 >= 8 + (encoder.getComponentCount() & 0xFF) * 3);

		// write SOF marker; 0xFFC0 for baseline DCT
		encoder.getMarkerBuffer()[0] = (byte) 0xFF;
		encoder.getMarkerBuffer()[1] = encoder.getSofMarker();
		// info header length (2 bytes, large endian)
		encoder.getMarkerBuffer()[2] = (byte) 0;
		encoder.getMarkerBuffer()[3] = (byte) (8 + (encoder.getComponentCount() & 0xFF) * 3);

		// sample precision (1 byte, bits/sample)
		encoder.getMarkerBuffer()[4] = (byte) 8;

		// image width and height (2 bytes each, large endian)
		encoder.getMarkerBuffer()[5] = (byte) (encoder.getImageHeight() >> 8);
		encoder.getMarkerBuffer()[6] = (byte) (encoder.getImageHeight() & 0xFF);
		encoder.getMarkerBuffer()[7] = (byte) (encoder.getImageWidth() >> 8);
		encoder.getMarkerBuffer()[8] = (byte) (encoder.getImageWidth() & 0xFF);

		// Number Of Components in Frame
		encoder.getMarkerBuffer()[9] = encoder.getComponentCount();

		//  Component Table
		//  | Id (1 Byte)  | Sampling Factor : H (4 bits) V (4 bits) | Quant table id (1 byte)| ...

		// add data for each component
		for (byte i = 0; (i & 0xFF) < (encoder.getComponentCount() & 0xFF); i++) {
			// Component entries are read starting at index componentBase, so a frame can describe
			// a run of components taken from the middle of the arrays.
			encoder.getMarkerBuffer()[10 + (i & 0xFF) * 3] = encoder.getComponentIds()[(encoder.getComponentBase() & 0xFF) + (i & 0xFF)];
			encoder.getMarkerBuffer()[10 + (i & 0xFF) * 3 + 1] = encoder.getSamplingFactors()[(encoder.getComponentBase() & 0xFF) + (i & 0xFF)];
			encoder.getMarkerBuffer()[10 + (i & 0xFF) * 3 + 2] = encoder.getQuantSelectors()[(encoder.getComponentBase() & 0xFF) + (i & 0xFF)];
		}

		r_chunkLength[0] = 10 + (encoder.getComponentCount() & 0xFF) * 3 & 0xFFFFFFFFL;
		r_chunk[0] = encoder.getMarkerBuffer();

		// move to the next state
		state++;
	}

	/**
	 Writes SOS segment; defines the channel that the next data belong to
	 @param r_chunk Where the chunk to be written to the output stream will be stored
	 @param r_chunkLength Where the length will be stored
	*/
	private void emitSos(byte[][] r_chunk, long[] r_chunkLength) {
		// write SOS marker
		Debug.assertTrue(2048 >= 8 + (encoder.getComponentCount() & 0xFF) * 2);
		Debug.assertTrue(255 >= 6 + (encoder.getComponentCount() & 0xFF) * 2);

		encoder.getMarkerBuffer()[0] = (byte) 0xFF;
		encoder.getMarkerBuffer()[1] = (byte) 0xDA;
		// info header length (2 bytes, large endian)
		encoder.getMarkerBuffer()[2] = (byte) 0;
		encoder.getMarkerBuffer()[3] = (byte) (6 + (encoder.getComponentCount() & 0xFF) * 2);

		// number of components (1 byte)
		encoder.getMarkerBuffer()[4] = encoder.getComponentCount();

		// scan header (interleaved mode, #components)
		for (byte i = 0; (i & 0xFF) < (encoder.getComponentCount() & 0xFF); i++) {
			encoder.getMarkerBuffer()[5 + (i & 0xFF) * 2] = encoder.getComponentIds()[(encoder.getComponentBase() & 0xFF) + (i & 0xFF)];
			encoder.getMarkerBuffer()[5 + (i & 0xFF) * 2 + 1] = (byte) (encoder.getDcSelectors()[(encoder.getComponentBase() & 0xFF) + (i & 0xFF)] << 4 | encoder.getAcSelectors()[(encoder.getComponentBase() & 0xFF) + (i & 0xFF)]);
		}

		// The spectral range 0..63 with no successive approximation is the fixed value for a
		// sequential scan.
		encoder.getMarkerBuffer()[5 + (encoder.getComponentCount() & 0xFF) * 2] = (byte) 0;
		encoder.getMarkerBuffer()[5 + (encoder.getComponentCount() & 0xFF) * 2 + 1] = (byte) 63;
		encoder.getMarkerBuffer()[5 + (encoder.getComponentCount() & 0xFF) * 2 + 2] = (byte) 0;

		r_chunkLength[0] = 8 + (encoder.getComponentCount() & 0xFF) * 2 & 0xFFFFFFFFL;
		r_chunk[0] = encoder.getMarkerBuffer();

		// move to the next state
		state++;
	}

	/**
	 Writes DRI marker
	 @param r_chunk Where the chunk that will be written to the destination stream will be stored
	 @param r_chunkLength Where the length will be stored
	*/
	private void emitRestartInterval(byte[][] r_chunk, long[] r_chunkLength) {
		// write DRI marker
		Debug.assertTrue(true);

		// only add DRI marker if it is needed (see JPEG standard spec, B.2.4.4. means we can skip it if restartInterval == 0)
		r_chunk[0] = null;
		r_chunkLength[0] = 0;
		if (encoder.getRestartInterval() != 0) {
			// DRI marker
			encoder.getMarkerBuffer()[0] = (byte) 0xFF;
			encoder.getMarkerBuffer()[1] = (byte) 0xDD;
			// DRI size
			encoder.getMarkerBuffer()[2] = (byte) 0;
			encoder.getMarkerBuffer()[3] = (byte) 4;
			// number of MCU per RST interval
			encoder.getMarkerBuffer()[4] = (byte) (encoder.getRestartInterval() >> 8);
			encoder.getMarkerBuffer()[5] = (byte) (encoder.getRestartInterval() & 0xFF);
			r_chunkLength[0] = 6;
			r_chunk[0] = encoder.getMarkerBuffer();
		} // else do not write a restart interval text

		state++;
	}

	private static final class JpegStateKeys extends EnumBase {

		public static final int SOI = 0;

		public static final int QTABLE0 = 1;
		public static final int QTABLE1 = 2;
		public static final int QTABLE2 = 3;
		public static final int QTABLE3 = 4;

		public static final int DCTABLE0 = 5;
		public static final int DCTABLE1 = 6;
		public static final int DCTABLE2 = 7;
		public static final int DCTABLE3 = 8;

		public static final int ACTABLE0 = 9;
		public static final int ACTABLE1 = 10;
		public static final int ACTABLE2 = 11;
		public static final int ACTABLE3 = 12;

		public static final int DRI = 13;
		public static final int SOF = 14;
		public static final int SOS = 15;
		public static final int COMPRESSED = 16;
		public static final int RST = 17;
		public static final int EOI = 18;

		static {
			EnumBase.register(new EnumBase.EnumBuilder(JpegStateKeys.class, Integer.class) {
				{
					put("ososSoi", (long)0);

					put("ososQTable0", (long)1);
					put("ososQTable1", (long)2);
					put("ososQTable2", (long)3);
					put("ososQTable3", (long)4);

					put("ososDcTable0", (long)5);
					put("ososDcTable1", (long)6);
					put("ososDcTable2", (long)7);
					put("ososDcTable3", (long)8);

					put("ososAcTable0", (long)9);
					put("ososAcTable1", (long)10);
					put("ososAcTable2", (long)11);
					put("ososAcTable3", (long)12);

					put("ososDri", (long)13);
					put("ososSof", (long)14);
					put("ososSos", (long)15);
					put("ososCompressed", (long)16);
					put("ososRst", (long)17);
					put("ososEoi", (long)18);
				}
			});
		}
	}
}
