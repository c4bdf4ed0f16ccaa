/*
 * Decodes baseline, extended and progressive JPEG streams into compacted coefficient blocks for a
 * requested band of MCU rows, then turns each finished row into pixel planes through events.
 * decodeScan walks the marker segments: it fills the frame's Huffman and quantization maps, calls
 * initializeFrame on a frame header and buildScanOrder on a scan header, and with resumeScan set
 * it hands each pending scan to consumeData. consumeData picks one of four block loops by the
 * progressive flag and the scan's component count. Those loops store blocks in coefficients (and,
 * for progressive scans, in refinedCoefficients) and raise the row event once every block of a row
 * has arrived. decodeRegion attaches emitRows to that event for one pass, and emitRows transforms
 * the row's blocks into byte planes and raises the tile event. Frame, sink, caches and coefficient
 * arrays are instance state shared by these calls, so initializeFrame must run before any scan is
 * consumed.
 */
package com.aspose.omr.jpeg4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.EventArgsBase;
import com.aspose.omr.System.EventHandler;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions.OmrException;
import com.aspose.omr.exceptions.OmrImageException;
import com.aspose.omr.flags.UniqueItemList;
import com.aspose.omr.imaging.ResizeSettings;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.jpeg.ArrayHelper;
import com.aspose.omr.jpeg.ByteArrayCopy;
import com.aspose.omr.jpeg.CoefficientCodec;
import com.aspose.omr.jpeg.DataChunk;
import com.aspose.omr.jpeg.FrameHeader;
import com.aspose.omr.jpeg.HuffmanTable;
import com.aspose.omr.jpeg.JpegProfile;
import com.aspose.omr.jpeg.JpegReader;
import com.aspose.omr.jpeg.JpegStream;
import com.aspose.omr.jpeg.PackedHeader;
import com.aspose.omr.jpeg.QuantTable;
import com.aspose.omr.jpeg.QuantizationTable;
import com.aspose.omr.jpeg.RestartInterval;
import com.aspose.omr.jpeg.ScanContext;
import com.aspose.omr.jpeg.ShortBuffer8;
import com.aspose.omr.jpeg.SlotArray;
import com.aspose.omr.jpeg.progressive.ProgressiveCoefficientDecoder;
import com.aspose.omr.jpeg.progressive.ProgressiveScanDecoder;
import com.aspose.omr.jpeg.progressive.ScanDecoder;
import com.aspose.omr.jpeg2.BitMath;
import com.aspose.omr.jpeg2.EncoderDefaults;
import com.aspose.omr.jpeg3.ScanState;
import com.aspose.omr.tiling.TileLookupTable;
import com.aspose.omr.transform.BlockTransform;
import com.aspose.omr.transform.TransformFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class JpegDecoder {

	/**
	 * Packed blocks supplied by CoefficientCodec.tryLookup, keyed by coefficient content. A hit
	 * here makes decodeBlockCached report the block as hashed, which later selects expandInto
	 * instead of expand. Cleared at the start of every decodeRegion.
	 */
	private Map<ShortArrayKey, short[]> directCache = new HashMap<ShortArrayKey, short[]>();
	/**
	 * Blocks that tryLookup could not supply, padded to EncoderDefaults.HASH_SIZE and packed
	 * locally; a hit here reports the block as not hashed. Nothing evicts entries, so both caches
	 * grow for the whole decodeRegion pass.
	 */
	private Map<ShortArrayKey, short[]> computedCache = new HashMap<ShortArrayKey, short[]>();
	private ByteKeyedMap<Long, short[]> rowCache = new ByteKeyedMap<Long, short[]>();
	private ByteKeyedMap<Long, short[]> columnCache = new ByteKeyedMap<Long, short[]>();

	/**
	 * Shared by every decoder instance and built on the first getLookupTable call; initializeFrame
	 * hands it to each frame as its parser.
	 */
	private static DataChunk lookupTable;

	private ScanContext frame;

	/**
	 * Per frame component index, a matrix of compacted blocks for the requested rows only: the row
	 * is the absolute block row minus firstRow times the vertical factor, and the column is the
	 * absolute block column. Entries stay null until their block is decoded, and emitRows stops at
	 * the first null it meets.
	 */
	private ShortBuffer8[][][] coefficients;
	/**
	 * Progressive scans only: blocks lying outside the requested rows, kept so later refinement
	 * scans can continue from their earlier coefficients. Rows above the range come first and rows
	 * below follow them.
	 */
	private ShortBuffer8[][][] refinedCoefficients;

	/**
	 * Chosen by initializeFrame from the progressive flag and reset through init() by
	 * buildScanOrder for every scan. The decode loops then feed it one SlotArray per MCU or per
	 * block.
	 */
	private ScanDecoder blockSink;

	private ScanState scanState;

	private long streamPosition;

	private ResizeSettings options;

	private TileLookupTable imageBuffer;

	/**
	 * Gets the MCU count.
	 *
	 * @return The MCU count.
	 */
	public int getMcuCount() {
		return mcuCount;
	}

	/**
	 * Sets the MCU count.
	 *
	 * @param value The MCU count.
	 */
	public void setMcuCount(int value) {
		mcuCount = value;
	}

	/**
	 * Only read and written through getMcuCount and setMcuCount; the decode loops use the frame's
	 * MCU count, which buildScanOrder sets.
	 */
	private int mcuCount;
	/** Whether a scan has been read and is waiting to be consumed. */
	private boolean scanPending = false;

	/**
	 * Gets the state of the current frame.
	 *
	 * @return The state of the current frame.
	 */
	public ScanContext getFrame() {
		return frame;
	}

	/**
	 * Sets the state of the current frame.
	 *
	 * @param value The state of the current frame.
	 */
	public void setFrame(ScanContext value) {
		frame = value;
	}

	/**
	 * Gets the scan decoder used for decoding raw scan data.
	 *
	 * @return The scan decoder used for decoding raw scan data.
	 */
	public ScanDecoder getBlockSink() {
		return blockSink;
	}

	/**
	 * Sets the scan decoder used for decoding raw scan data.
	 *
	 * @param value The scan decoder used for decoding raw scan data.
	 */
	public void setBlockSink(ScanDecoder value) {
		blockSink = value;
	}

	/**
	 * Gets the stream position.
	 *
	 * @return The stream position.
	 */
	public long getStreamPosition() {
		return streamPosition;
	}

	/**
	 * Sets the stream position.
	 *
	 * @param value The stream position.
	 */
	public void setStreamPosition(long value) {
		streamPosition = value;
	}

	/**
	 * Gets the decoding options.
	 *
	 * @return The decoding options.
	 */
	public ResizeSettings getOptions() {
		return options;
	}

	/**
	 * Sets the decoding options.
	 *
	 * @param value The decoding options.
	 */
	public void setOptions(ResizeSettings value) {
		options = value;
	}

	/**
	 * Gets the image buffer.
	 *
	 * @return The image buffer.
	 */
	public TileLookupTable getImageBuffer() {
		return imageBuffer;
	}

	/**
	 * Sets the image buffer.
	 *
	 * @param value The image buffer.
	 */
	public void setImageBuffer(TileLookupTable value) {
		imageBuffer = value;
	}

	// raised when a row of MCU data has been decoded
	EventHandler<RowReadyArgs> rowHandler;
	/**
	 * The list's constructor stores a relay over this list into rowHandler, so fireRowReady
	 * reaches every handler added here. decodeRegion adds emitRows before each pass and removes it
	 * afterwards.
	 */
	private final UniqueItemList<EventHandler<RowReadyArgs>> rowEvent = new RowReadyList(this);
	// raised when the pixels of a decoded row are ready
	EventHandler<TileReadyArgs> tileHandler;
	/**
	 * Public so callers can subscribe to decoded pixel rows; its constructor installs the relay in
	 * tileHandler that fireTileReady uses.
	 */
	public final UniqueItemList<EventHandler<TileReadyArgs>> tileEvent = new TileReadyList(this);
	// raised when the end-of-image marker is reached
	EventHandler<ImageEndArgs> endHandler;
	/**
	 * Handlers added here are reached through endHandler when decodeScan meets the end-of-image
	 * marker.
	 */
	public final UniqueItemList<EventHandler<ImageEndArgs>> endEvent = new EndHandlerList(this);
	/**
	 * Reads all Huffman tables declared in a JPEG stream.
	 *
	 * @param stream the input stream containing one or more DHT segments
	 * @return an array of decoded Huffman tables, or an empty array if none are found
	 */
	public static HuffmanTable[] readHuffmanTables(JpegStream stream) {
		// Each pass reads one byte and treats it as a marker code. EOI (0xD9) ends the search, SOI
		// (0xD8) carries no length, and DHT (0xC4) is parsed in place. Any other code is taken as
		// the start of a segment with a 16-bit length, which is skipped.
		JpegReader processor = new JpegReader(stream);
		ObjectList<HuffmanTable> resultList = new ObjectList<HuffmanTable>();

		while (processor.hasMore()) {

			int tempByteResult = 0;
			// The one-element array carries readByte's output back to the caller, as Java has no
			// out-parameters; the same pattern is used for every read below.
			int[] refTempByteResult = new int[]{tempByteResult};
			processor.readByte(refTempByteResult);
			tempByteResult = refTempByteResult[0];
			byte marker = (byte) tempByteResult;

			// The int is cast to byte before comparing, so codes above 0x7F are matched against
			// equally cast constants.
			if (marker == (byte) 0xD9) {
				break;
			} else if (marker == (byte) 0xD8) {
				continue;
			} else if (marker == (byte) 0xC4) {
				// read Huffman table(s) from the current segment
				resultList.addRange(ArrayBase.<HuffmanTable>asList(HuffmanTable.readTables(processor)));
			} else {
				// skip other segments; the segment length includes the
				// 2 bytes used to store the length itself
				int curSegmentLength = 0;
				int[] refCurSegmentLength = new int[]{curSegmentLength};
				// Example: a stored length of 67 includes its own 2 bytes, so 65 bytes are skipped
				// to reach the next marker.
				processor.readUInt16(refCurSegmentLength);
				curSegmentLength = refCurSegmentLength[0];
				// skip current segment
				processor.skip(curSegmentLength - 2);
			}
		}

		// Tables come back in stream order and duplicates with the same id are all kept, unlike
		// decodeScan, which overwrites entries by id.
		return resultList.toArray(new HuffmanTable[0]);
	}

	/**
	 * Reads all quantization tables declared in a JPEG stream.
	 *
	 * @param stream the input stream containing one or more DQT segments
	 * @return an array of decoded quantization tables, or an empty array if none are found
	 */
	public static QuantTable[] readQuantTables(JpegStream stream) {
		// Same marker walk as readHuffmanTables, but it collects DQT (0xDB) segments and skips DHT
		// segments along with every other kind.
		JpegReader processor = new JpegReader(stream);
		ObjectList<QuantTable> resultList = new ObjectList<QuantTable>();

		while (processor.hasMore()) {

			int tempByteResult = 0;
			int[] refTempByteResult = new int[]{tempByteResult};
			processor.readByte(refTempByteResult);
			tempByteResult = refTempByteResult[0];
			byte marker = (byte) tempByteResult;

			if (marker == (byte) 0xD9) {
				break;
			} else if (marker == (byte) 0xD8) {
				continue;
			} else if (marker == (byte) 0xDB) {
				// read quant. table(s) from the current segment
				resultList.addRange(ArrayBase.<QuantTable>asList(QuantTable.readQuantTables(processor)));
			} else {
				// skip other segments; the segment length includes the
				// 2 bytes used to store the length itself
				int curSegmentLength = 0;
				int[] refCurSegmentLength = new int[]{curSegmentLength};
				processor.readUInt16(refCurSegmentLength);
				curSegmentLength = refCurSegmentLength[0];
				// skip current segment
				processor.skip(curSegmentLength - 2);
			}
		}

		return resultList.toArray(new QuantTable[0]);
	}

	/**
	 * Reads marker segments of the current frame until the end-of-image marker
	 * or the end of the stream is reached, decoding pending scans when requested.
	 *
	 * @param reader      the JPEG reader containing the image scan
	 * @param region      the destination region
	 * @param firstRow    the first row index to decode
	 * @param lastRow     the last row index to decode
	 * @param lastColumn  the row index that marks the last row
	 * @param resumeScan  whether pending scans are decoded as they are read
	 */
	public void decodeScan(final JpegReader reader, Rectangle2 region, final int firstRow, final int lastRow, final int lastColumn, final boolean resumeScan) {
		// reset pending scan:
		scanPending = false;

		// Tables carried by the frame's layout are registered first, keyed by the unsigned header
		// byte (Huffman) or tableInfo byte (quantization). A DHT or DQT segment read later with
		// the same key replaces the entry.
		if (frame.getLayout() != null) {
			if (frame.getLayout().getHuffmanTables() != null) {
				for (HuffmanTable entry : frame.getLayout().getHuffmanTables()) {
					frame.getBlockMap().put(((Integer) ((int) entry.header & 0xFF)), entry);
				}
			}

			if (frame.getLayout().getQuantTables() != null) {
				for (QuantTable entry : frame.getLayout().getQuantTables()) {
					frame.getCellMap().put(((Integer) ((int) entry.tableInfo & 0xFF)), entry);
				}
			}
		}

		// iterate through segments:
		for (boolean done = false; !done;) {
			// This check runs before the next marker is read, so a scan's entropy data is consumed
			// right after its SOS header. Clearing the flag stops the next iteration from decoding
			// the same scan twice. Without resumeScan, scan headers are parsed but no scan is
			// decoded.
			if (resumeScan && scanPending) {
				consumeData(firstRow, lastRow, lastColumn, region.copy());
				scanPending = false;
				continue;
			}

			switch (frame.getReader().getMarker()) {
				// Both sequential frame markers read the header as type 0xC0, so extended frames
				// take the baseline path. verbose records whether the frame came from a
				// progressive header and feeds setActive in the scan case.
				case (byte) 0xC0:
					// Baseline DCT
				case (byte) 0xC1: {
					// Extended sequential DCT; also handled as Baseline JPEG
					frame.setOptions(FrameHeader.readFrameHeader(frame.getReader(), (byte) 0xC0));
					frame.setVerbose(false);
					initializeFrame(frame);
					continue;
				}
				case (byte) 0xC2: {
					// Progressive DCT
					frame.setOptions(FrameHeader.readFrameHeader(frame.getReader(), (byte) 0xC2));
					frame.setVerbose(true);
					initializeFrame(frame);
					continue;
				}
				// Entries overwrite earlier tables with the same id, so the latest segment wins.
				case (byte) 0xC4: {
					// DHT
					for (HuffmanTable entry : HuffmanTable.readTables(frame.getReader())) {
						frame.getBlockMap().put(((Integer) ((int) entry.header & 0xFF)), entry);
					}
					continue;
				}
				case (byte) 0xD8: {
					// SOI
					continue;
				}
				// continue re-tests the loop condition, so setting done ends the walk after the
				// end event is raised with the requested first and last row.
				case (byte) 0xD9: {
					// EOI
					done = true;
					fireEndOfImage(new ImageEndArgs(firstRow, lastRow));
					continue;
				}
				// The scan profile lists the scan's component ids. Active is set when the scan
				// covers fewer components than the frame, or when the frame is progressive.
				// buildScanOrder then sizes the MCU and its block order, and scanPending defers
				// the decoding to the top of the loop.
				case (byte) 0xDA: {
					// SOS
					frame.setProfile(JpegProfile.read(frame.getReader(), frame.getOptions()));

					// determine active components for this scan:
					getFrame().setActive(getFrame().getProfile().componentIds.length < getFrame().getOptions().getComponents().length || getFrame().getVerbose());

					// calculate observer properties:
					buildScanOrder();

					// let the consumer decode the scan:
					scanPending = true;
					continue;
				}
				case (byte) 0xDB: {
					// DQT
					for (QuantTable entry : QuantTable.readQuantTables(frame.getReader())) {
						frame.getCellMap().put(((Integer) ((int) entry.tableInfo & 0xFF)), entry);
					}
					continue;
				}
				case (byte) 0xDC: {
					// DNL
					throw new FixedSizeException("This feature is not supported yet.");
				}
				case (byte) 0xDD: {
					// DRI

					RestartInterval restartInterval = RestartInterval.readRestartInterval(frame.getReader());
					// The restart interval read from the segment is stored as the frame's column
					// count.
					frame.setColumnCount(restartInterval.getInterval());
					continue;
				}
				// A marker of 1 ends the walk only once the reader is exhausted; otherwise it
				// falls through, like any unhandled code, to the length-prefixed skip below.
				case 1: {
					// stop once the stream has no more data
					if (frame.getReader().hasMore() == false) {
						done = true;
						continue;
					}
					break;
				}
				default:
					break;
			}

			// Every marker not handled above, for example an APPn or COM segment, is skipped by
			// its stored length.
			int curSegmentLength = 0;
			int[] refCurSegmentLength = new int[]{curSegmentLength};
			getFrame().getReader().readUInt16(refCurSegmentLength);
			curSegmentLength = refCurSegmentLength[0];
			// skip current segment
			getFrame().getReader().skip(curSegmentLength - 2);
		}
	}

	/**
	 * Called from decodeScan for each frame header. It stores the frame, picks the sink, validates
	 * the components, derives block counts and reallocates the coefficient arrays, so coefficients
	 * from an earlier frame are discarded. The parameter shadows the field, and after setFrame
	 * both name the same object, so the mixed uses of frame and getFrame() below agree.
	 */
	public void initializeFrame(final ScanContext frame) {
		// prepare for decoding:
		setFrame(frame);

		// determine the appropriate sink:
		if (getFrame().getOptions().isProgressive()) {
			// Progressive frames get ProgressiveCoefficientDecoder and all others get
			// ProgressiveScanDecoder, both built on the current frame.
			setBlockSink(new ProgressiveCoefficientDecoder(getFrame()));
		}
		else {
			setBlockSink(new ProgressiveScanDecoder(getFrame()));
		}

		// validate the component count and sampling factors:
		if (getFrame().getOptions().getComponents().length > EncoderDefaults.LEVELS) {
			throw new OmrException(StringHelper.DEFAULT_CATEGORY, new OmrImageException("Corrupted Jpeg frame component count. Cannot load image."));
		}
		for (final PackedHeader source : getFrame().getOptions().getComponents()) {
			// Sampling factors are stored as signed bytes; masking with 0xFF reads them as
			// unsigned before the 1 to 4 range check that JPEG allows.
			int horizontalFactor = source.getHorizontalFactor() & 0xFF;
			int verticalFactor = source.getVerticalSampling() & 0xFF;
			if (horizontalFactor < 1 || horizontalFactor > 4 || verticalFactor < 1 || verticalFactor > 4) {
				throw new OmrException(StringHelper.DEFAULT_CATEGORY, new OmrImageException("Corrupted Jpeg frame sampling factor definition. Cannot load image."));
			}
		}

		// discover the largest component scale factors:
		for (final PackedHeader source : getFrame().getOptions().getComponents()) {
			// The fields named RestartInterval and SegmentLength end up holding the largest
			// horizontal and vertical factors of all components, or their earlier value if that is
			// larger. Every later block, MCU and row size is derived from these two maxima.
			getFrame().getOptions().setRestartInterval(MathHelper.max(source.getHorizontalFactor() & 0xFF, getFrame().getOptions().getRestartInterval()));
			getFrame().getOptions().setSegmentLength(MathHelper.max(source.getVerticalSampling() & 0xFF, getFrame().getOptions().getSegmentLength()));
		}

		// compute the block counts for each component:
		for (final PackedHeader source : frame.getOptions().getComponents()) {
			// Blocks across and down per component, rounded up: ceil(width * h / (maxH * 8)) and
			// ceil(height * v / (maxV * 8)). Example: width 100, height 50, Y at 2x2 and Cb at 1x1
			// give Y 13 by 7 blocks and Cb 7 by 4.
			source.type = BitMath.ceilDivide((getFrame().getOptions().getWidth() & 0xFFFF) * (source.getHorizontalFactor() & 0xFF), getFrame().getOptions().getRestartInterval() * 8);
			source.setDepth(BitMath.ceilDivide((getFrame().getOptions().getHeight() & 0xFFFF) * (source.getVerticalSampling() & 0xFF), getFrame().getOptions().getSegmentLength() * 8));

			// Offset and span are the remainders of the block counts divided by the vertical
			// factor, replaced by the full factor when it divides evenly. In the example Y gets 13
			// % 2 = 1 and 7 % 2 = 1, and Cb gets 1 for both because its factor is 1. The
			// single-component loops use span as the block-row count of the lastColumn row.
			int remainder = source.type % (source.getVerticalSampling() & 0xFF);
			if (remainder == 0) {
				remainder = source.getVerticalSampling() & 0xFF;
			}
			source.setOffset(remainder);

			remainder = source.getDepth() % (source.getVerticalSampling() & 0xFF);
			if (remainder == 0) {
				remainder = source.getVerticalSampling() & 0xFF;
			}
			source.setSpan(remainder);
		}

		initComponentDefaults();
		setupRowDefaults();

		// Each frame gets the shared lookup table as its parser, and the coefficient arrays are
		// replaced with empty ones that have one slot per possible component index.
		frame.setParser(getLookupTable());
		coefficients = new ShortBuffer8[EncoderDefaults.LEVELS][][];
		refinedCoefficients = new ShortBuffer8[EncoderDefaults.LEVELS][][];

		// The tile buffer is sized from the frame header, its components and the two largest
		// factors.
		setImageBuffer(new TileLookupTable(frame.getOptions(), getFrame().getOptions().getComponents(), getFrame().getOptions().getRestartInterval(), frame.getOptions().getSegmentLength()));
	}

	/**
	 * Sets the MCU count, the per-component block layout (count across, bias down) and the
	 * profile's block order for the scan just read, then resets the sink. It must run after
	 * JpegProfile.read for the same scan.
	 */
	public void buildScanOrder() {
		// determine observation properties:
		if (getFrame().getProfile().componentIds.length == 1) {
			// this is a single-component scan; determine which component we're dealing with:
			int componentIndex = findComponentIndex(getFrame().getProfile().componentIds[0]);
			PackedHeader component = getFrame().getOptions().getComponents()[componentIndex];

			// A single-component scan is not interleaved: each MCU is one block, so the MCU count
			// is the component's blocks across (type).
			component.setCount(1);
			component.setFlag(1);
			component.setBias(1);

			frame.setMcuCount(component.type);

			// set the observed component and component count:
			getFrame().getProfile().setOrder(new int[]{componentIndex});
			getFrame().getProfile().setCount(1);
		}
		else {
			// multi-component scan: interleave the blocks of all components
			frame.setMcuCount(BitMath.ceilDivide(frame.getOptions().getWidth() & 0xFFFF, frame.getOptions().getRestartInterval() * 8));
			frame.getProfile().setCount(0);

			// scan through the components:
			for (int f = 0; f < getFrame().getProfile().componentIds.length; f++) {
				// get a reference to the component:
				final int componentIndex = findComponentIndex(getFrame().getProfile().componentIds[f]);
				PackedHeader component = getFrame().getOptions().getComponents()[componentIndex];

				// compute component properties:
				component.setBias(component.getVerticalSampling() & 0xFF);
				component.setCount(component.getHorizontalFactor() & 0xFF);
				component.setFlag(component.getVerticalSampling() & 0xFF);

				// Writes the component's index once for each block it contributes, into the order
				// array the profile already holds. That array must therefore have room for the
				// MCU's total block count, which is where the position ends.
				for (int remaining = component.getBlocksPerMcu(); remaining > 0; remaining--) {
					{
						int position = getFrame().getProfile().getCount();
						getFrame().getProfile().setCount(position + 1);
						getFrame().getProfile().getOrder()[position] = componentIndex;
					}
				}
			}
		}
		// The sink is reset for every scan, after the order it reads has been built.
		getBlockSink().init();
	}

	/**
	 * Called by consumeData before any decode loop. The row count is the number of MCU rows in the
	 * frame, ceil(height / (maxV * 8)), so 50 pixels with maxV 2 give 4.
	 */
	public void computeScanDimensions() {
		getFrame().setRowCount(BitMath.ceilDivide(getFrame().getOptions().getHeight() & 0xFFFF, getFrame().getOptions().getSegmentLength() * 8));

		// Interleaved loops compute a block row as mcuRow * pageWidth * bias + y, with bias
		// already equal to v, so pageWidth is 1 there.
		if (frame.getProfile().componentIds.length > 1) {
			// multi-component scans are constrained by a full MCU
			frame.setPageWidth(1);
		}
		else {
			// single-component scans use the component's vertical factor
			final int componentIndex = frame.getProfile().getOrder()[0];
			PackedHeader component = frame.getOptions().getComponents()[componentIndex];

			frame.setPageWidth((component.getVerticalSampling() & 0xFF));
		}
	}
	/**
	 * Decodes the requested rows of the image, raising the row and tile events
	 * as the rows become ready.
	 *
	 * @param firstRow   the first row index to decode (inclusive)
	 * @param lastRow    the last row index to decode (inclusive)
	 * @param lastColumn the row index that marks the last row
	 * @param region     the destination rectangle defining the output area
	 */
	public void decodeRegion(final int firstRow, final int lastRow, final int lastColumn, Rectangle2 region) {
		// clear caching and decoding state:
		directCache.clear();
		// Both caches start empty for each pass, so lookups never return blocks from a previous
		// region.
		computedCache.clear();

		// Clearing every matrix makes the decode loops allocate new ones sized for this row range.
		// This dereferences the coefficients array, so initializeFrame must have run before the
		// first call.
		for (int i = 0; i < EncoderDefaults.LEVELS; i++) {
			coefficients[i] = (ShortBuffer8[][])null;
			refinedCoefficients[i] = (ShortBuffer8[][])null;
		}
		// The reader is rewound so decodeScan replays the stream from its start, re-reading the
		// headers and every scan.
		getFrame().getReader().reset();

		// attach a temporary row event handler:
		EventHandler<RowReadyArgs> handler = new EventHandler<RowReadyArgs>() {
			@Override
			public void accept(Object sender, RowReadyArgs e) {
				emitRows(sender, e);
			}
		};

		// emitRows is attached only for this pass. The finally block removes it even when decoding
		// throws, so repeated calls do not stack handlers.
		rowEvent.addIfAbsent(handler);

		// request a decoding pass:
		try {
			// resumeScan is true, so each scan is decoded as soon as its header has been read.
			decodeScan(getFrame().getReader(), region.copy(), firstRow, lastRow, lastColumn, true);
		} finally {
			rowEvent.remove(handler);
		}
	}

	/**
	 * Maps a scan component id to its position in the frame's component list by comparing the
	 * unsigned mode byte. The first match wins, and an id missing from the frame throws
	 * OmrException.
	 */
	private int findComponentIndex(int componentId) {
		boolean isFound = false;

		int index = 0;
		for (int f = 0; f < getFrame().getOptions().getComponents().length; f++) {
			if ((getFrame().getOptions().getComponents()[f].getMode() & 0xFF) == componentId) {
				isFound = true;
				index = f;
				break;
			}
		}

		if (!isFound) {
			throw new OmrException(StringHelper.DEFAULT_CATEGORY, new OmrImageException("Corrupted Jpeg scan component id definition. Cannot load image."));
		}
		return index;
	}

	/**
	 * Builds a 1408-byte table. Offsets 256 to 511 hold the values 0 to 255, offsets 512 to 895
	 * hold 0xFF, and offsets 896 to 1279 are zeroed explicitly; the other bytes keep Java's zero
	 * default. The chunk length is set to 256, the start of the identity run.
	 */
	private static DataChunk createLookupTable() {
		DataChunk table = new DataChunk();
		byte[] data = new byte[1408];
		int lowOffset = 256;
		table.setLength(lowOffset);

		// identity values for 0 through 255:
		for (int f = 0; f <= 255; f++) {
			data[lowOffset + f] = (byte)(f);
		}

		// highOffset + 128 is 512, so the 0xFF run starts right after the identity run ends.
		final int highOffset = 128 + lowOffset;
		for (int f = 128; f < 512; f++) {
			data[highOffset + f] = (byte) 0xFF;
		}

		ArrayBase.zeroRange(data, highOffset + 512, 384);
		table.setData(data);
		return table;
	}
	/**
	 * Gets the shared lookup table used for scan parsing, creating it on first use.
	 *
	 * @return The shared lookup table.
	 */
	public static DataChunk getLookupTable() {
		// The static field is read once. A null value means no table has been built yet, and the
		// new one is stored for every later caller.
		DataChunk table = lookupTable;

		if (table == null) {
			table = lookupTable = createLookupTable();
		}
		return table;
	}


/**
     * Retrieves the packed coefficient block for the specified table from the
     * direct cache, the computed cache, or by packing it on demand.
     */
    private short[] decodeBlockCached(QuantizationTable table, boolean[] isHashedEntry) {
        // isHashedEntry[0] reports whether the result came from CoefficientCodec's own lookup
        // (true) or was packed here (false). Callers store it as the block's dirty flag, which
        // later picks expandInto over expand.
        isHashedEntry[0] = true;
        ShortArrayKey keyWrapper = new ShortArrayKey(table.getValues());

        // directCache is checked first, so a key present in both maps returns the looked-up array
        // with the flag left true.
        if (directCache.containsKey(keyWrapper) || computedCache.containsKey(keyWrapper)) {
            if (directCache.containsKey(keyWrapper)) {
                return directCache.get(keyWrapper);
            }
            isHashedEntry[0] = false;
            return computedCache.get(keyWrapper);
        }

        short[][] packedResult = { null };
        // tryLookup fills packedResult[0] on success. On failure, pack receives a new HASH_SIZE
        // array holding a copy of the values, not the table's own array.
        boolean notCached = !CoefficientCodec.tryLookup(table.getValues(), packedResult);

        if (notCached) {
            short[] rawData = new short[EncoderDefaults.HASH_SIZE];
            System.arraycopy(table.getValues(), 0, rawData, 0, table.getValues().length);
            rawData = CoefficientCodec.pack(rawData);
            computedCache.put(keyWrapper, rawData);
            isHashedEntry[0] = false;
            return rawData;
        }

        directCache.put(keyWrapper, packedResult[0]);
        return packedResult[0];
    }

    /**
     * Decodes the pending scan.
     *
     * @param firstRow   The first (0-based) row to decode.
     * @param lastRow    The last (0-based) row to decode.
     * @param lastColumn The row index that marks the last row.
     * @param region     The destination region.
     */
    private void consumeData(final int firstRow, final int lastRow, final int lastColumn, Rectangle2 region) {
        // Guards against decoding without a scan header, because only an SOS segment sets
        // scanPending.
        if (!scanPending) {
            throw new OmrException(StringHelper.DEFAULT_CATEGORY, new OmrImageException("Cannot consume data. No data to consume."));
        }

        // The row count and page width must be set before any loop runs, since all four loops read
        // them.
        computeScanDimensions();

        // Dispatches on single-component versus interleaved scans, each in a progressive or a
        // sequential form.
        if (frame.getProfile().componentIds.length == 1) {
            // determine decoder type:
            if (getFrame().getOptions().isProgressive()) {
                decodeProgressiveSingle(firstRow, lastRow, lastColumn, region.copy());
            }
            else {
                decodeSequentialSingle(firstRow, lastRow, lastColumn, region.copy());
            }
        }
        else if (getFrame().getOptions().isProgressive()) {
            decodeProgressiveMulti(firstRow, lastRow, lastColumn, region.copy());
        }
        else {
            decodeSequentialMulti(firstRow, lastRow, lastColumn, region.copy());
        }
    }
    /**
     * Decodes one interleaved sequential scan MCU by MCU. It keeps the blocks whose rows fall in
     * the requested range and raises the row event when a row group has received all its blocks.
     * It stops early when the sink reports no more data.
     */
    private void decodeSequentialMulti(final int firstRow, final int lastRow, final int lastColumn, Rectangle2 region) {
        // generate component array map for faster lookup
        final int[] componentMap = new int[getFrame().getProfile().componentIds.length];
        // componentMap turns a scan position into a frame component index; componentYMin and
        // componentYMax hold each component's inclusive block-row range for the requested rows.
        final int[] componentYMin = new int[getFrame().getProfile().componentIds.length];
        final int[] componentYMax = new int[getFrame().getProfile().componentIds.length];

        // lineCount is the number of requested MCU rows, and count keeps one block counter per
        // requested row.
        final int lineCount = lastRow - firstRow + 1;
        long tempVal = 0; // number of blocks that complete one row
        long[] count = new long[lineCount];
        for (int i = 0; i < getFrame().getProfile().componentIds.length; i++) {
            // get a reference to the component:
            final int componentIndex = findComponentIndex(getFrame().getProfile().componentIds[i]);
            componentMap[i] = componentIndex;
            PackedHeader component = frame.getOptions().getComponents()[componentIndex];


            // create a component coefficient cache:
            if (coefficients[componentIndex] == null) {
                // The matrix has v rows per requested MCU row and h columns per MCU. With v 2, two
                // requested rows and 7 MCUs of h 2, it is 4 by 14.
                coefficients[componentIndex] = ArrayHelper.createComponentMatrix((component.getVerticalSampling() & 0xFF) * lineCount, (component.getHorizontalFactor() & 0xFF) * frame.getMcuCount());
            }

            // tempVal sums v * h * mcuCount over the scan's components, which is every block of
            // one full MCU row. For Y 2x2 and Cb 1x1 with 7 MCUs it is 28 + 7 = 35.
            tempVal += (component.getVerticalSampling() & 0xFF) * (component.getHorizontalFactor() & 0xFF) * frame.getMcuCount();

            // compute the block row range of the component:
            int pixelIncrement = component.getVerticalSampling() & 0xFF;
            // Example: firstRow 1, lastRow 2 and v 2 give block rows 2 through 5 inclusive.
            componentYMin[i] = firstRow * (component.getVerticalSampling() & 0xFF);
            componentYMax[i] = (lastRow * (component.getVerticalSampling() & 0xFF)) + pixelIncrement - 1;


        }

        // decode cells/blocks
        for (int mcuRow = 0; mcuRow < frame.getRowCount(); mcuRow++) {
            for (int mcuColumn = 0; mcuColumn < frame.getMcuCount(); mcuColumn++) {
                // One fresh empty table per block, in the component-major, row-then-column order
                // that buildScanOrder recorded.
                SlotArray ref = new SlotArray(frame.getProfile().getCount());
                int slotIndex = 0;

                // prepare an empty table for every block of the MCU
                for (int i = 0; i < componentMap.length; i++) {
                    final PackedHeader component = frame.getOptions().getComponents()[componentMap[i]];
                    for (int y = 0; y < component.getBias(); y++) {
                        for (int x = 0; x < component.getCount(); x++) {
                            QuantizationTable value = new QuantizationTable();

                            ref.getSlots()[slotIndex] = value;
                            slotIndex++;
                        }
                    }
                }

                // decode the MCU; stop when no more data is available
                if (!blockSink.decodeBlock(ref)) {
                    return;
                }

                // store the decoded blocks that fall into the requested rows
                for (int i = 0, j = 0; i < componentMap.length; i++) {
                    PackedHeader component = frame.getOptions().getComponents()[componentMap[i]];
                    for (int y = 0; y < component.getBias(); y++) {
                        for (int x = 0; x < component.getCount(); x++) {
                            // get the current block index according to the current x and y positions
                            final int ROW = (mcuRow * frame.getPageWidth() * component.getBias()) + y;
                            final int COL = x + (mcuColumn * component.getCount());
                            final int yMin = componentYMin[i];

                            if (ROW >= yMin && ROW <= componentYMax[i]) {
                                final QuantizationTable blockCopy = new QuantizationTable();
                                // The decoded values are copied into a new table before caching,
                                // because decodeBlockCached keys its maps by the array it
                                // receives.
                                System.arraycopy(ref.getSlots()[j].getValues(), 0, blockCopy.getValues(), 0, blockCopy.getValues().length);

                                int index = 0;
                                ShortBuffer8 temp = new ShortBuffer8();
                                final boolean[] refs = new boolean[1];
                                temp.setCoefficients(decodeBlockCached(blockCopy, refs));
                                temp.setDirty(refs[0]);
                                coefficients[componentMap[i]][ROW - yMin][COL] = temp;

                                // rowGroup is the requested MCU row the block belongs to. Blocks
                                // of all components add to the same counter, which is why
                                // completion is measured against tempVal.
                                final int rowGroup = (ROW - yMin) / (component.getVerticalSampling() & 0xFF);
                                count[rowGroup] += 1;
                                if (count[rowGroup] >= tempVal) {
                                    // figure out the row's position, in pixels:
                                    final int rowIndex = ROW / (component.getVerticalSampling() & 0xFF);
                                    final int rowHeight = (8 * getFrame().getOptions().getSegmentLength());
                                    // Crop example with rowHeight 16, a region from y 20 to bottom
                                    // 60 and lastColumn 3: row 1, the region's first, gives y 20
                                    // and height 12; row 2 gives y 32 and height 16; row 3 gives y
                                    // 48 and height 12.
                                    int regionRow = region.getY() / rowHeight;

                                    int cropY;
                                    int cropHeight;
                                    if (rowIndex == regionRow) {
                                        cropY = region.getY();
                                    }
                                    else {
                                        cropY = rowIndex * rowHeight;
                                    }

                                    if (rowIndex == lastColumn) {
                                        cropHeight = rowIndex == regionRow ? (region.getBottom() - region.getY()) : region.getBottom() - (rowIndex * rowHeight);
                                    }
                                    else {
                                        cropHeight = rowIndex == regionRow ? ((rowIndex + 1) * rowHeight) - region.getY() : rowHeight;
                                    }

                                    // calculate the crop region
                                    final Rectangle2 r = new Rectangle2(region.getX(), cropY, region.getWidth(), cropHeight);


                                    // raise the row ready event
                                    fireRowReady(new RowReadyArgs(rowIndex, componentYMin, rowIndex == lastColumn, r.copy()));
                                }
                            }
                            j++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same MCU walk as decodeSequentialMulti, but progressive. Before each MCU is decoded, every
     * slot is preloaded with the coefficients stored by earlier scans so the sink can add to them.
     * After decoding, every block is stored again: in coefficients when inside the range,
     * otherwise in refinedCoefficients.
     */
    private void decodeProgressiveMulti(final int firstRow, final int lastRow, final int lastColumn, Rectangle2 region) {
        // generate component array map for faster lookup
        final int[] componentMap = new int[getFrame().getProfile().componentIds.length];
        final int[] componentYMin = new int[getFrame().getProfile().componentIds.length];
        // progCompYMin and progCompYMax lie one block row outside the requested range, clamped at
        // 0 and at the last block row of the lastColumn row. Rows at or beyond them are looked up
        // in refinedCoefficients.
        final int[] progCompYMin = new int[getFrame().getProfile().componentIds.length];
        final int[] progCompXMin = new int[getFrame().getProfile().componentIds.length];
        final int[] progCompXMax = new int[getFrame().getProfile().componentIds.length];
        final int[] componentYMax = new int[getFrame().getProfile().componentIds.length];
        final int[] progCompYMax = new int[getFrame().getProfile().componentIds.length];

        final int lineCount = lastRow - firstRow + 1;
        long tempVal = 0; // number of blocks that complete one row
        long[] count = new long[lineCount];
        for (int i = 0; i < getFrame().getProfile().componentIds.length; i++) {
            // get a reference to the component:
            final int componentIndex = findComponentIndex(getFrame().getProfile().componentIds[i]);
            componentMap[i] = componentIndex;
            PackedHeader component = frame.getOptions().getComponents()[componentIndex];

            // create a component coefficient cache:
            if (coefficients[componentIndex] == null) {
                coefficients[componentIndex] = ArrayHelper.createComponentMatrix((component.getVerticalSampling() & 0xFF) * lineCount, (component.getHorizontalFactor() & 0xFF) * frame.getMcuCount());
            }

            // create a cache for the blocks outside the requested rows:
            if (refinedCoefficients[componentIndex] == null) {
                // Sized for the MCU rows outside the request: v * (rowCount - lineCount) rows.
                refinedCoefficients[componentIndex] = ArrayHelper.createComponentMatrix((component.getVerticalSampling() & 0xFF) * (frame.getRowCount() - lineCount), (component.getHorizontalFactor() & 0xFF) * frame.getMcuCount());
            }

            tempVal += (component.getVerticalSampling() & 0xFF) * (component.getHorizontalFactor() & 0xFF) * frame.getMcuCount();

            // compute the block row range of the component:
            int pixelIncrement = component.getVerticalSampling() & 0xFF;
            componentYMin[i] = firstRow * (component.getVerticalSampling() & 0xFF);
            componentYMax[i] = (lastRow * (component.getVerticalSampling() & 0xFF)) + pixelIncrement - 1;
            progCompYMin[i] = componentYMin[i] > 0 ? componentYMin[i] - 1 : componentYMin[i];
            progCompYMax[i] = componentYMax[i] < (lastColumn * (component.getVerticalSampling() & 0xFF)) + pixelIncrement - 1 ? componentYMax[i] + 1 : componentYMax[i];
            progCompXMax[i] = (lastColumn * (component.getVerticalSampling() & 0xFF)) + pixelIncrement - 1;
        }

        // decode cells/blocks
        for (int mcuRow = 0; mcuRow < frame.getRowCount(); mcuRow++) {

            for (int mcuColumn = 0; mcuColumn < frame.getMcuCount(); mcuColumn++) {
                SlotArray ref = new SlotArray(frame.getProfile().getCount());
                int slotIndex = 0;

                // fill every block of the MCU with the coefficients decoded so far
                for (int i = 0; i < componentMap.length; i++) {
                    final PackedHeader component = frame.getOptions().getComponents()[componentMap[i]];
                    for (int y = 0; y < component.getBias(); y++) {
                        for (int x = 0; x < component.getCount(); x++) {
                            final int ROW = (mcuRow * frame.getPageWidth() * component.getBias()) + y;
                            final int COL = x + (mcuColumn * component.getCount());

                            final int yMin = componentYMin[i];
                            QuantizationTable value = new QuantizationTable();


                            if (ROW >= yMin && ROW <= componentYMax[i]) {
                                // A null entry means no earlier scan stored this block, so the
                                // slot stays an empty table.
                                if (coefficients[componentMap[i]][ROW - yMin][COL] != null) {
                                    short[] coefficients;
                                    // The dirty flag records where decodeBlockCached got the
                                    // packed array, and the matching expand call restores the full
                                    // coefficients.
                                    if (this.coefficients[componentMap[i]][ROW - yMin][COL].isDirty()) {
                                        short[][] refTemp3 = new short[1][];
                                        CoefficientCodec.expandInto(this.coefficients[componentMap[i]][ROW - yMin][COL].getCoefficients(), refTemp3);
                                        coefficients = refTemp3[0];
                                    }
                                    else {
                                        coefficients = CoefficientCodec.expand(this.coefficients[componentMap[i]][ROW - yMin][COL].getCoefficients(), EncoderDefaults.HASH_SIZE);
                                    }
                                    value.setValues(coefficients);
                                }
                            }
                            else {
                                // locate the block in the cache of rows outside the requested range
                                int baseRow = ROW <= progCompYMin[i] ? progCompXMin[i] : progCompYMax[i];
                                int refinedRow = ROW <= progCompYMin[i] ? ROW - baseRow : (ROW - baseRow) + componentYMin[i];

                                if (refinedCoefficients[componentMap[i]][refinedRow][COL] != null) {
                                    short[] coefficients;
                                    if (refinedCoefficients[componentMap[i]][refinedRow][COL].isDirty()) {
                                        short[][] refTemp3 = new short[1][];
                                        CoefficientCodec.expandInto(refinedCoefficients[componentMap[i]][refinedRow][COL].getCoefficients(), refTemp3);
                                        coefficients = refTemp3[0];
                                    }
                                    else {
                                        coefficients = CoefficientCodec.expand(refinedCoefficients[componentMap[i]][refinedRow][COL].getCoefficients(), EncoderDefaults.HASH_SIZE);
                                    }
                                    value.setValues(coefficients);
                                }
                            }
                            ref.getSlots()[slotIndex] = value;
                            slotIndex++;
                        }
                    }
                }

                // decode the MCU; stop when no more data is available
                if (!blockSink.decodeBlock(ref)) {
                    return;
                }

                // store the refined blocks
                for (int i = 0, j = 0; i < componentMap.length; i++) {
                    PackedHeader component = frame.getOptions().getComponents()[componentMap[i]];
                    for (int y = 0; y < component.getBias(); y++) {
                        for (int x = 0; x < component.getCount(); x++) {
                            // get the current block index according to the current x and y positions
                            final int ROW = (mcuRow * frame.getPageWidth() * component.getBias()) + y;
                            final int COL = x + (mcuColumn * component.getCount());
                            final int yMin = componentYMin[i];
                            // Unlike the sequential loop, every block is cached again after
                            // decoding, because refinement scans need the blocks outside the range
                            // as well.
                            final QuantizationTable blockCopy = new QuantizationTable();
                            System.arraycopy(ref.getSlots()[j].getValues(), 0, blockCopy.getValues(), 0, blockCopy.getValues().length);

                            int index = 0;
                            ShortBuffer8 temp = new ShortBuffer8();
                            final boolean[] refs = new boolean[1];
                            temp.setCoefficients(decodeBlockCached(blockCopy, refs));
                            temp.setDirty(refs[0]);

                            // Only blocks inside the requested range count toward a row's
                            // completion and raise the row event.
                            if (ROW >= yMin && ROW <= componentYMax[i]) {
                                coefficients[componentMap[i]][ROW - yMin][COL] = temp;

                                final int rowGroup = (ROW - yMin) / (component.getVerticalSampling() & 0xFF);
                                count[rowGroup] += 1;
                                if (count[rowGroup] >= tempVal) {
                                    // figure out the row's position, in pixels:
                                    final int rowIndex = ROW / (component.getVerticalSampling() & 0xFF);

                                    final int rowHeight = (8 * getFrame().getOptions().getSegmentLength());
                                    int regionRow = region.getY() / rowHeight;

                                    int cropY;
                                    int cropHeight;
                                    if (rowIndex == regionRow) {
                                        cropY = region.getY();
                                    }
                                    else {
                                        cropY = rowIndex * rowHeight;
                                    }

                                    if (rowIndex == lastColumn) {
                                        cropHeight = rowIndex == regionRow ? (region.getBottom() - region.getY()) : region.getBottom() - (rowIndex * rowHeight);
                                    }
                                    else {
                                        cropHeight = rowIndex == regionRow ? ((rowIndex + 1) * rowHeight) - region.getY() : rowHeight;
                                    }

                                    // calculate the crop region
                                    final Rectangle2 r = new Rectangle2(region.getX(), cropY, region.getWidth(), cropHeight);


                                    // raise the row ready event
                                    fireRowReady(new RowReadyArgs(rowIndex, componentYMin, rowIndex == lastColumn, r.copy()));
                                }
                            }
                            else {
                                // This uses the same mapping as when the slot was filled, so the
                                // next scan finds the block where it was stored.
                                int baseRow = ROW <= progCompYMin[i] ? progCompXMin[i] : progCompYMax[i];
                                int refinedRow = ROW <= progCompYMin[i] ? ROW - baseRow : (ROW - baseRow) + componentYMin[i];
                                refinedCoefficients[componentMap[i]][refinedRow][COL] = temp;
                            }
                            j++;
                        }
                    }
                }
            }
        }
    }


    /**
     * Decodes a non-interleaved sequential scan one block at a time over the component's full
     * block grid, keeping and counting only the blocks whose rows fall in the requested range. The
     * row event carries totalRows, the first requested block row of each frame component.
     */
    private void decodeSequentialSingle(final int firstRow, final int lastRow, final int lastColumn, Rectangle2 region) {
        // generate component array map for faster lookup
        final int[] componentMap = new int[getFrame().getOptions().getComponents().length];
        // totalRows[i] is firstRow times component i's vertical factor, the lower bound that
        // emitRows subtracts for every component.
        final int[] totalRows = new int[getFrame().getOptions().getComponents().length];

        final int componentIndex = frame.getProfile().getOrder()[0];
        // componentMap is the identity here, so scanIndex ends equal to componentIndex.
        int scanIndex = 0;
        Object thisComponent = null;

        for (int i = 0; i < getFrame().getOptions().getComponents().length; i++) {
            componentMap[i] = i;
            if (componentMap[i] == componentIndex) {
                scanIndex = i;
            }
            totalRows[i] = firstRow * (frame.getOptions().getComponents()[componentMap[i]].getVerticalSampling() & 0xFF);
        }

        int lineCount = lastRow - firstRow + 1;

        // cpt holds the blocks each requested row needs: v times the blocks across, except on the
        // lastColumn row, where only span block rows are expected. With 13 blocks across, v 2 and
        // span 1 that is 26, and 13 on that row.
        long[] cpt = new long[lineCount]; // blocks expected per row
        long[] count = new long[lineCount];

        PackedHeader component = frame.getOptions().getComponents()[componentIndex];
        for (int j = firstRow; j <= lastRow; j++) {
            cpt[j - firstRow] = (j == lastColumn) ? component.getSpan() * component.type : (component.getVerticalSampling() & 0xFF) * component.type;
        }

        // create a component coefficient cache
        if (coefficients[componentIndex] == null) {
            coefficients[componentIndex] = ArrayHelper.createComponentMatrix((component.getVerticalSampling() & 0xFF) * lineCount, (component.getHorizontalFactor() & 0xFF) * frame.getMcuCount());
        }

        int pixelIncrement = component.getVerticalSampling() & 0xFF;
        totalRows[scanIndex] = firstRow * (component.getVerticalSampling() & 0xFF);
        int componentYMax = (lastRow * (component.getVerticalSampling() & 0xFF)) + pixelIncrement - 1;

        // scan blocks
        for (int blockRow = 0; blockRow < component.getDepth(); blockRow++) {
            // depth and type are the component's block rows and columns from initializeFrame.
            // Every block of the grid is passed to the sink whatever it returns.
            for (int blockColumn = 0; blockColumn < component.type; blockColumn++) {
                SlotArray refOb = new SlotArray(1);
                int r2 = blockRow;
                int r1 = blockColumn;
                int r3 = totalRows[scanIndex];

                QuantizationTable value = new QuantizationTable();

                refOb.getSlots()[0] = value;
                blockSink.decodeBlock(refOb);

                // keep only the blocks of the requested rows
                if (blockRow >= totalRows[scanIndex] && blockRow <= componentYMax) {
                    final QuantizationTable blockCopy = new QuantizationTable();
                    System.arraycopy(refOb.getSlots()[0].getValues(), 0, blockCopy.getValues(), 0, blockCopy.getValues().length);

                    int index = 0;
                    ShortBuffer8 temp = new ShortBuffer8();
                    final boolean[] refs = new boolean[1];
                    temp.setCoefficients(decodeBlockCached(blockCopy, refs));
                    temp.setDirty(refs[0]);
                    coefficients[componentIndex][blockRow - totalRows[scanIndex]][blockColumn] = temp;


                    // When a group's counter reaches its cpt entry, all blocks of that MCU row are
                    // stored.
                    final int rowGroup = (blockRow - totalRows[scanIndex]) / (component.getVerticalSampling() & 0xFF);
                    count[rowGroup] += 1;
                    if (count[rowGroup] >= cpt[rowGroup]) {
                        // figure out the row's position, in pixels:
                        final int rowIndex = blockRow / (component.getVerticalSampling() & 0xFF);
                        int rowHeight = 0;
                        rowHeight = 8 * getFrame().getOptions().getSegmentLength();

                        int regionRow = region.getY() / rowHeight;
                        int cropY;
                        int cropHeight;
                        if (rowIndex == regionRow) {
                            cropY = region.getY();
                        }
                        else {
                            cropY = rowIndex * rowHeight;
                        }

                        if (rowIndex == lastColumn) {
                            cropHeight = rowIndex == regionRow ? (region.getBottom() - region.getY()) : region.getBottom() - (rowIndex * rowHeight);
                        }
                        else {
                            cropHeight = rowIndex == regionRow ? ((rowIndex + 1) * rowHeight) - region.getY() : rowHeight;
                        }

                        // calculate the crop region
                        final Rectangle2 r = new Rectangle2(region.getX(), cropY, region.getWidth(), cropHeight);


                        // raise the row ready event
                        fireRowReady(new RowReadyArgs(rowIndex, totalRows, rowIndex == lastColumn, r.copy()));
                    }
                }
            }
        }
    }

    /**
     * Progressive counterpart of decodeSequentialSingle. Each block is preloaded with its earlier
     * coefficients, decoded, and then cached again: in coefficients when inside the range,
     * otherwise in refinedCoefficients.
     */
    private void decodeProgressiveSingle(final int firstRow, final int lastRow, final int lastColumn, Rectangle2 region) {
        // generate component array map for faster lookup
        final int[] componentMap = new int[getFrame().getOptions().getComponents().length];
        final int[] totalRows = new int[getFrame().getOptions().getComponents().length];

        final int componentIndex = frame.getProfile().getOrder()[0];
        int scanIndex = 0;
        Object thisComponent = null;

        for (int i = 0; i < getFrame().getOptions().getComponents().length; i++) {
            componentMap[i] = i;
            if (componentMap[i] == componentIndex) {
                scanIndex = i;
            }
            totalRows[i] = firstRow * (frame.getOptions().getComponents()[componentMap[i]].getVerticalSampling() & 0xFF);
        }

        final int lineCount = lastRow - firstRow + 1;

        final long[] cpt = new long[lineCount]; // blocks expected per row
        final long[] count = new long[lineCount];

        PackedHeader component = frame.getOptions().getComponents()[componentIndex];
        {
            for (int j = firstRow; j <= lastRow; j++) {
                cpt[j - firstRow] = (j == lastColumn) ? component.getSpan() * component.type : (component.getVerticalSampling() & 0xFF) * component.type;
            }

            // create a component coefficient cache
            if (coefficients[componentIndex] == null) {
                coefficients[componentIndex] = ArrayHelper.createComponentMatrix((component.getVerticalSampling() & 0xFF) * lineCount, (component.getHorizontalFactor() & 0xFF) * frame.getMcuCount());
            }

            // create a cache for the blocks outside the requested rows:
            if (refinedCoefficients[componentIndex] == null) {
                // Holds v block rows for every MCU row up to lastColumn that lies outside the
                // request: v * (lastColumn + 1 - lineCount).
                refinedCoefficients[componentIndex] = ArrayHelper.createComponentMatrix((component.getVerticalSampling() & 0xFF) * (lastColumn + 1 - lineCount), (component.getHorizontalFactor() & 0xFF) * frame.getMcuCount());
            }
        }

        int pixelIncrement = component.getVerticalSampling() & 0xFF;
        totalRows[scanIndex] = firstRow * (component.getVerticalSampling() & 0xFF);
        int componentYMax = (lastRow * (component.getVerticalSampling() & 0xFF)) + pixelIncrement - 1;

        int counter = 0;
        // Worked mapping with firstRow 1, lastRow 2, lastColumn 3 and v 2: the range covers rows 2
        // to 5, progCompYMin is 1 and progCompYMax is 6. Rows 0 and 1 go to refined rows 0 and 1,
        // and rows 6 and 7 go to 6 - 6 + 2 = 2 and 3, filling the 2 * (4 - 2) = 4 refined rows
        // exactly.
        int progCompYMin = totalRows[scanIndex] > 0 ? totalRows[scanIndex] - 1 : totalRows[scanIndex];
        int progCompYMax = componentYMax < (lastColumn * (component.getVerticalSampling() & 0xFF)) + pixelIncrement - 1 ? componentYMax + 1 : componentYMax;
        int progCompXMax = (lastColumn * (component.getVerticalSampling() & 0xFF)) + pixelIncrement - 1;

        // scan blocks
        for (int blockRow = 0; blockRow < component.getDepth(); blockRow++) {
            for (int blockColumn = 0; blockColumn < component.type; blockColumn++) {
                SlotArray refOb = new SlotArray(1);
                int r2 = blockRow;
                int r1 = blockColumn;
                int r3 = totalRows[scanIndex];

                QuantizationTable value = new QuantizationTable();

                // fill the block with the coefficients decoded so far
                if (blockRow >= r3 && blockRow <= componentYMax) {
                    if (coefficients[componentIndex][blockRow - totalRows[scanIndex]][blockColumn] != null) {
                        short[] coefficients;
                        if (this.coefficients[componentIndex][blockRow - totalRows[scanIndex]][blockColumn].isDirty()) {
                            short[][] refTemp3 = new short[1][];
                            CoefficientCodec.expandInto(this.coefficients[componentIndex][blockRow - totalRows[scanIndex]][blockColumn].getCoefficients(), refTemp3);
                            coefficients = refTemp3[0];
                        }
                        else {
                            coefficients = CoefficientCodec.expand(this.coefficients[componentIndex][blockRow - totalRows[scanIndex]][blockColumn].getCoefficients(), EncoderDefaults.HASH_SIZE);
                        }
                        value.setValues(coefficients);
                    }
                }
                else {
                    // locate the block in the cache of rows outside the requested range
                    int baseRow = blockRow <= progCompYMin ? 0 : progCompYMax;
                    int refinedRow = blockRow <= progCompYMin ? blockRow - baseRow : (blockRow - baseRow) + totalRows[scanIndex];

                    if (refinedCoefficients[componentIndex][refinedRow][blockColumn] != null) {
                        short[] coefficients;
                        if (refinedCoefficients[componentIndex][refinedRow][blockColumn].isDirty()) {
                            short[][] refTemp3 = new short[1][];
                            CoefficientCodec.expandInto(refinedCoefficients[componentIndex][refinedRow][blockColumn].getCoefficients(), refTemp3);
                            coefficients = refTemp3[0];
                        }
                        else {
                            coefficients = CoefficientCodec.expand(refinedCoefficients[componentIndex][refinedRow][blockColumn].getCoefficients(), EncoderDefaults.HASH_SIZE);
                        }
                        value.setValues(coefficients);
                    }
                }

                refOb.getSlots()[0] = value;
                blockSink.decodeBlock(refOb);

                final QuantizationTable blockCopy = new QuantizationTable();
                System.arraycopy(refOb.getSlots()[0].getValues(), 0, blockCopy.getValues(), 0, blockCopy.getValues().length);

                int index = 0;
                ShortBuffer8 temp = new ShortBuffer8();
                final boolean[] refs = new boolean[1];
                temp.setCoefficients(decodeBlockCached(blockCopy, refs));
                temp.setDirty(refs[0]);

                // Only in-range blocks are counted toward row completion; blocks outside the range
                // are kept only for later scans.
                if (blockRow >= totalRows[scanIndex] && blockRow <= componentYMax) {
                    coefficients[componentIndex][blockRow - totalRows[scanIndex]][blockColumn] = temp;

                    final int rowGroup = (blockRow - totalRows[scanIndex]) / (component.getVerticalSampling() & 0xFF);
                    count[rowGroup] += 1;
                    if (count[rowGroup] >= cpt[rowGroup]) {
                        // figure out the row's position, in pixels:
                        final int rowIndex = blockRow / (component.getVerticalSampling() & 0xFF);
                        int rowHeight = 0;
                        rowHeight = 8 * getFrame().getOptions().getSegmentLength();

                        int regionRow = region.getY() / rowHeight;
                        int cropY;
                        int cropHeight;
                        if (rowIndex == regionRow) {
                            cropY = region.getY();
                        }
                        else {
                            cropY = rowIndex * rowHeight;
                        }

                        if (rowIndex == lastColumn) {
                            cropHeight = rowIndex == regionRow ? (region.getBottom() - region.getY()) : region.getBottom() - (rowIndex * rowHeight);
                        }
                        else {
                            cropHeight = rowIndex == regionRow ? ((rowIndex + 1) * rowHeight) - region.getY() : rowHeight;
                        }

                        // calculate the crop region
                        final Rectangle2 r = new Rectangle2(region.getX(), cropY, region.getWidth(), cropHeight);


                        // raise the row ready event
                        fireRowReady(new RowReadyArgs(rowIndex, totalRows, rowIndex == lastColumn, r.copy()));
                    }
                }
                else {
                    int baseRow = blockRow <= progCompYMin ? 0 : progCompYMax;
                    int refinedRow = blockRow <= progCompYMin ? blockRow - baseRow : (blockRow - baseRow) + totalRows[scanIndex];
                    refinedCoefficients[componentIndex][refinedRow][blockColumn] = temp;
                }
            }
        }
    }

	/**
	 * Raises the row ready event.
	 * @param e {@link #rowEvent} arguments.
	 */
	private void fireRowReady(RowReadyArgs e) {
		// The handler field is read once, so the null test and the call see the same relay.
		EventHandler<RowReadyArgs> temp = rowHandler;
		if (temp != null) {
			temp.accept(this, e);
		}
	}

	/**
	 * Converts the coefficients of a ready row into pixel bytes per component
	 * and raises the tile ready event.
	 */
	private void emitRows(Object sender, RowReadyArgs e) {
		scanState = new ScanState(getFrame());
		byte[][] pixels = new byte[EncoderDefaults.LEVELS][];
		// Builds one byte plane per frame component, stride bytes wide and one MCU row (8 * maxV)
		// tall. Width 100 with maxH 2 aligns to a stride of 112, and maxV 2 gives 16 lines, or
		// 1792 bytes.
		int stride = BitMath.alignUp(getFrame().getOptions().getWidth() & 0xFFFF, 8 * getFrame().getOptions().getRestartInterval());
		int rowHeight = 8 * getFrame().getOptions().getSegmentLength();
		for (int i = 0; i < getFrame().getOptions().getComponents().length; i++) {
			pixels[i] = new byte[stride * rowHeight];
		}
		for (int i = 0; i < getFrame().getOptions().getComponents().length; i++) {
			// Returns without a tile when the event carries fewer lower-row entries than the frame
			// has components.
			if (i >= e.getLowerRows().length) {
				return;
			}
			PackedHeader component = getFrame().getOptions().getComponents()[i];
			BlockTransform transform = TransformFactory.create(frame, component);
			int verticalBlocks = component.getVerticalSampling() & 0xFF;
			// The block rows of this MCU row, made relative to the matrix by subtracting the
			// component's first requested block row.
			int firstBlockRow = e.getRow() * (component.getVerticalSampling() & 0xFF);
			for (int y = 0; y < verticalBlocks; y++) {
				int blockRow = firstBlockRow + y - e.getLowerRows()[i];
				// Stops this component once the block row reaches its depth.
				if (blockRow >= component.getDepth()) {
					break;
				}
				for (int x = 0; x < component.type; x++) {
					// give up when a block of the row has not been decoded
					if (coefficients[i] == null || coefficients[i][blockRow] == null || coefficients[i][blockRow][x] == null) {
						return;
					}
					short[] expanded;
					if (coefficients[i][blockRow][x].isDirty()) {
						short[][] refTemp = new short[1][];
						CoefficientCodec.expandInto(coefficients[i][blockRow][x].getCoefficients(), refTemp);
						expanded = refTemp[0];
					}
					else {
						expanded = CoefficientCodec.expand(coefficients[i][blockRow][x].getCoefficients(), EncoderDefaults.HASH_SIZE);
					}
					// The transform turns the expanded coefficients into rows of bytes, given the
					// component's mode byte. Those rows are copied at 8 * x and 8 * y in the
					// component's plane, so a subsampled component fills only the left part of
					// each line.
					byte[][] block = ArrayHelper.toRows(transform.apply(expanded, component.getMode() & 0xFF));
					int xOffset = 8 * x;
					int yOffset = 8 * y;
					for (int line = 0; line < block.length; line++) {
						ByteArrayCopy.copyBytes(block[line], 0, pixels[i], (yOffset + line) * stride + xOffset, block[line].length);
					}
				}
			}
		}
		// The tile carries the row event's crop region and MCU row index.
		fireTileReady(new TileReadyArgs(pixels, e.getRegion().copy(), e.getRow()));
	}

	/**
	 * Raises an end-of-image event.
	 * @param e {@link #endEvent} arguments.
	 */
	private void fireEndOfImage(ImageEndArgs e) {
		// Read once, like the row handler, so the test and the call use the same relay.
		EventHandler<ImageEndArgs> temp = endHandler;
		if (temp != null) {
			temp.accept(this, e);
		}
	}

	/**
	 * Raises the tile ready event.
	 * @param e {@link #tileEvent} arguments.
	 */
	private void fireTileReady(TileReadyArgs e) {
		// Read once, like the row handler, so the test and the call use the same relay.
		EventHandler<TileReadyArgs> temp = tileHandler;
		if (temp != null) {
			temp.accept(this, e);
		}
	}

	private void setupRowDefaults() {
	}
	/**
	 * Sets the scaled size to the unsigned frame size and a block size of 8 by 8 on the header and
	 * on every component.
	 */
	private void initComponentDefaults() {
		FrameHeader header = getFrame().getOptions();
		header.scaledWidth = getFrame().getOptions().getWidth() & 0xFFFF;
		header.scaledHeight = getFrame().getOptions().getHeight() & 0xFFFF;
		header.blockWidth = 8;
		header.blockHeight = 8;
		for (PackedHeader component : frame.getOptions().getComponents()) {
			component.blockWidth = header.blockWidth;
			component.blockHeight = header.blockHeight;
		}
	}

	/**
	 * Hash key comparing coefficient arrays by content.
	 */
	private static class ShortArrayKey {
		/**
		 * The array is held as given, not copied, and the hash is taken once in the constructor.
		 * The array's content must therefore not change while it is a map key.
		 */
		private short[] values;
		private final int hash;

		public ShortArrayKey(short[] values) {
			this.values = values;
			this.hash = Arrays.hashCode(values);
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) return true;
			if (obj == null || getClass() != obj.getClass()) return false;
			ShortArrayKey that = (ShortArrayKey) obj;
			// Equality compares contents, so two blocks with equal coefficients share one cache
			// entry.
			return Arrays.equals(values, that.values);
		}

		@Override
		public int hashCode() {
			return hash;
		}
	}

	/**
	 * Carries a ready MCU row index, each component's first requested block row, whether the row
	 * is the lastColumn row, and its crop region.
	 */
	static class RowReadyArgs extends EventArgsBase {
		private int row;
		private int[] lowerRows;
		private boolean lastRow;
		private Rectangle2 region = new Rectangle2();

		/**
		 * Initializes a new instance of the {@link RowReadyArgs} class.
		 * @param row The zero-based index representing the row.
		 * @param lowerRows The first block row of each component.
		 * @param isLastRow Whether this row is the last row.
		 * @param region	Cropped region
		 */
		public RowReadyArgs(int row, int[] lowerRows, boolean isLastRow, Rectangle2 region) {
			// A null array throws ArgumentNullException. Otherwise lowerRows is copied, so the
			// decode loops may keep reusing their own array.
			if (lowerRows == null) {
				throw new ArgumentNullException("lowerRows");
			}

			setRow(row);
			setLowerRows(new int[lowerRows.length]);
			System.arraycopy(lowerRows, 0, getLowerRows(), 0, lowerRows.length);

			setLastRow(isLastRow);
			setRegion(new Rectangle2(region.getX(), region.getY(), region.getWidth(), region.getHeight()));
		}

		/**
		 * Gets the zero-based row index.
		 *
		 * @return the row
		 */
		public int getRow() {
			return row;
		}

		/**
		 * Sets the row.
		 *
		 * @param value the value to set
		 */
		private void setRow(int value) {
			row = value;
		}

		/**
		 * Gets the first block row of each component.
		 *
		 * @return the lowerRows
		 */
		public int[] getLowerRows() {
			return lowerRows;
		}

		/**
		 * Sets the lowerRows.
		 *
		 * @param value the value to set
		 */
		private void setLowerRows(int[] value) {
			lowerRows = value;
		}

		/**
		 * Gets a value indicating whether this row is the last row or not.
		 *
		 * @return the lastRow
		 */
		public boolean getLastRow() {
			return lastRow;
		}

		/**
		 * Sets the lastRow.
		 *
		 * @param value the value to set
		 */
		private void setLastRow(boolean value) {
			lastRow = value;
		}

		/**
		 * Gets the output region.
		 *
		 * @return the region
		 */
		public Rectangle2 getRegion() {
			return region.copy();
		}

		/**
		 * Sets the region.
		 *
		 * @param value the value to set
		 */
		private void setRegion(Rectangle2 value) {
			region = value.copy();
		}
	}

	/**
	 * Defines event arguments raised when a tile is ready.
	 */
	public static class TileReadyArgs extends EventArgsBase {
		/**
		 * The pixel planes are held by reference; emitRows allocates new planes for every tile, so
		 * handlers can keep them.
		 */
		private byte[][] pixels;
		private Rectangle2 region = new Rectangle2();
		private int index;

		/**
		 * Initializes a new instance of the {@link TileReadyArgs} class.
		 * @param pixels The decoded pixels.
		 * @param region	Cropped region.
		 * @param index the zero-based row index of the tile.
		 */
		public TileReadyArgs(byte[][] pixels, Rectangle2 region, int index) {
			setPixels(pixels);
			setRegion(new Rectangle2(region.getX(), region.getY(), region.getWidth(), region.getHeight()));
			setIndex(index);
		}

		/**
		 * Gets a value that contains the pixels.
		 *
		 * @return the pixels
		 */
		public byte[][] getPixels() {
			return pixels;
		}

		/**
		 * Sets the pixels.
		 *
		 * @param value the value to set
		 */
		private void setPixels(byte[][] value) {
			pixels = value;
		}

		/**
		 * Gets a value that contains the output region.
		 *
		 * @return the region
		 */
		public Rectangle2 getRegion() {
			return region.copy();
		}

		/**
		 * Sets the region.
		 *
		 * @param value the value to set
		 */
		private void setRegion(Rectangle2 value) {
			region = value.copy();
		}

		/**
		 * Gets the zero-based index representing the tile.
		 *
		 * @return the index
		 */
		public int getIndex() {
			return index;
		}

		/**
		 * Sets the index.
		 *
		 * @param value the value to set
		 */
		private void setIndex(int value) {
			index = value;
		}
	}


	/**
	 * Defines arguments provided when the image end marker is reached.
	 */
	public static class ImageEndArgs extends EventArgsBase {
		/**
		 * decodeScan builds these from the requested first and last row.
		 */
		private int width;
		private int height;


		/**
		 * Initializes a new instance of the {@link ImageEndArgs} class.
		 * @param width The width value.
		 * @param height The height value.
		 */
		public ImageEndArgs(int width, int height) {
			setWidth(width);
			setHeight(height);
		}

		/**
		 * Gets the width value.
		 *
		 * @return the width
		 */
		public int getWidth() {
			return width;
		}

		/**
		 * Sets the width.
		 *
		 * @param value the value to set
		 */
		private void setWidth(int value) {
			width = value;
		}

		/**
		 * Gets the height value.
		 *
		 * @return the height
		 */
		public int getHeight() {
			return height;
		}

		/**
		 * Sets the height.
		 *
		 * @param value the value to set
		 */
		private void setHeight(int value) {
			height = value;
		}
	}
}
