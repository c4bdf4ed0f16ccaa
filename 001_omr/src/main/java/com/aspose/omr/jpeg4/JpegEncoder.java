/*
 * Turns per-component sample planes into a JPEG stream. configure picks a component layout,
 * quantization tables, a scan list and an entropy encoder from the sampling factor and restart
 * interval in the options, and sizes the padded sample grid that the constructor then allocates.
 * encode walks the frame's scan list through frame.selectedIndex. For each scan, prepareScan lays
 * out the blocks of an MCU, builds the resampler set, and in multi-scan mode runs a first pass
 * that derives Huffman tables before writing any unwritten ones. A second pass then cuts each MCU
 * or single 8x8 block out of the planes, quantizes it and hands it to the entropy encoder, with
 * the JpegState frame holding the current scan, block counts and header values that all these
 * steps share.
 */
package com.aspose.omr.jpeg4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.FrameworkException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.jpeg2.BitMath;
import com.aspose.omr.jpeg2.EncoderDefaults;
import com.aspose.omr.jpeg2.JpegTables;
import com.aspose.omr.jpeg5.JpegStandardTables;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.jpeg.progressive.OptimizedScanEncoder;
import com.aspose.omr.jpeg.progressive.ProgressiveDecoder;
import com.aspose.omr.jpeg.progressive.ProgressiveScanEncoder;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.jpeg6.BitWriter;
import com.aspose.omr.jpeg.FrameHeader;
import com.aspose.omr.jpeg.HuffmanTable;
import com.aspose.omr.jpeg.JpegState;
import com.aspose.omr.jpeg.PackedHeader;
import com.aspose.omr.jpeg.QuantTable;
import com.aspose.omr.jpeg.QuantizationTable;
import com.aspose.omr.jpeg.ScanInfo;
import com.aspose.omr.jpeg.ScanSegment;
import com.aspose.omr.jpeg.SlotArray;
import com.aspose.omr.quantization.Quantizer;
import com.aspose.omr.jpeg3.UpsamplerSet;
import com.aspose.omr.tiff3.JpegOptions;

public class JpegEncoder
{
	/**
	 * Supplies the width and height that configure puts in the frame header; setWriter passes new
	 * values in through copyTo instead of replacing this instance.
	 */
	private Rectangle2 writer = new Rectangle2();
	/**
	 * One sample plane per component, sized scanCount * markerCount * HASH_SIZE;
	 * extractSingleBlock and extractMcu read it as rows of markerCount * 8 samples, indexed by the
	 * component indices of each scan.
	 */
	private short[][] coefficients;
	/**
	 * configure replaces this with a new JpegState on every call, dropping any ScanInfo attached
	 * to the previous one.
	 */
	private JpegState frame;
	private Quantizer quantizer;
	/**
	 * Rebuilt by prepareScan for each scan from that scan's components; extractMcu asks it for the
	 * resampler matching a component's mode.
	 */
	private UpsamplerSet huffmanEncoder;

	/**
	 * Chosen in configure: OptimizedScanEncoder for restart interval 0, ProgressiveScanEncoder for
	 * 1 where that is accepted. encode feeds it with setBlocks, while finishEncoding feeds it with
	 * setCoefficients before asking for Huffman tables.
	 */
	private ProgressiveDecoder entropyEncoder;
	/**
	 * False only for the two sequential layouts that load the standard Huffman tables; when true,
	 * prepareScan derives tables from the data with an extra pass per scan.
	 */
	private boolean multiScan;
	private JpegOptions options;
	/**
	 * Number of MCU rows, the row count that encode and finishEncoding use for scans with more
	 * than one component.
	 */
	private int mcuCount;

	public JpegEncoder(Rectangle2 target, JpegOptions options, BitWriter stream, PixelFormat format)
	{
		this(target.copy(), options, format);
		// Set after the delegated constructor because configure creates the JpegState that holds
		// it; prepareScan writes Huffman tables to this ScanInfo's writer.
		getFrame().setScanInfo(new ScanInfo(stream));
	}

	public JpegEncoder(Rectangle2 target, JpegOptions options, PixelFormat format)
	{
		// configure must run before the planes are allocated, because their size comes from the
		// scanCount and markerCount it computes.
		target.copyTo(this.writer);
		configure(options);
		setCoefficients(new short[format.getComponentCount()][]);
		try
		{
			// Scans index these planes by component index, so the pixel format needs at least as
			// many components as the chosen layout uses (four for sampling factors 2 and 3).
			for (int i = 0; i < format.getComponentCount(); i++)
			{
				coefficients[i] = new short[getFrame().getScanCount() * getFrame().getMarkerCount()
						* EncoderDefaults.HASH_SIZE];
			}
		}
		catch (OutOfMemoryError e)
		{
			// Large images can exhaust the heap here; the error is rethrown as a
			// FrameworkException with the original as its cause.
			throw new FrameworkException("FrameworkException: Not enough memory to process jpeg file.", e);
		}
	}

	/**
	 * Gets the frame.
	 * 
	 * @return The jpeg frame.
	 */
	public JpegState getFrame()
	{
		return frame;
	}

	/**
	 * Sets the frame.
	 *
	 * @param value
	 *            The new value.
	 */
	public void setFrame(JpegState value)
	{
		frame = value;
	}

	/**
	 * Gets the coefficients.
	 * 
	 * @return The short coefficients.
	 */
	public short[][] getCoefficients()
	{
		// Returns the live planes, so samples written into them are what the next encode reads.
		return coefficients;
	}

	/**
	 * Sets the coefficients.
	 *
	 * @param value
	 *            The new value.
	 */
	public void setCoefficients(short[][] value)
	{
		coefficients = value;
	}

	/**
	 * Gets the writer.
	 * 
	 * @return The writer.
	 */
	public Rectangle2 getWriter()
	{
		return writer;
	}

	/**
	 * Sets the writer.
	 *
	 * @param value
	 *            The new value.
	 */
	public void setWriter(Rectangle2 value)
	{
		// Only updates the rectangle; header size, padding and plane sizes were fixed when
		// configure ran in the constructor.
		value.copyTo(this.writer);
	}

	/**
	 * Encodes every scan in the frame's list in order: set up the scan, reset the quantizer, call
	 * finish on the entropy encoder, write the scan header, quantize and pass on every block or
	 * MCU, then call init on the entropy encoder.
	 */
	public void encode(BitWriter stream)
	{
		// frame.selectedIndex is the loop variable so that prepareScan and the extract methods,
		// which find the current scan through it, see the scan being encoded.
		for (frame.selectedIndex = 0; frame.selectedIndex < frame.getSegments()
				.size(); frame.selectedIndex++)
		{
			// Must come before the resets: in multi-scan mode prepareScan runs finishEncoding,
			// which pushes the whole scan through the quantizer and entropy encoder to gather
			// Huffman tables.
			prepareScan();
			quantizer.reset();
			entropyEncoder.finish();
			boolean hasMultiComponent = frame.getCurrentSegment().componentIndices.length != 1;
			ScanSegment
					.writeScanHeader(stream, getFrame().getFrameHeader(), getFrame().getSegments().get(frame.selectedIndex));
			// MCU rows for interleaved scans, rows of 8 samples otherwise; a single-component scan
			// steps 8 sample rows at a time, while one whose vertical blocks is 2 steps 16.
			int count = hasMultiComponent
					? mcuCount
					: BitMath.ceilDivide(frame.getFrameHeader().getHeight() & 0xffff, 8);
			for (int row = 0; row < count; row++)
			{
				// samplesPerLine was set by prepareScan to blocks per row for single-component
				// scans, or MCUs per row otherwise.
				for (int column = 0; column < frame.getFrameHeader()
						.getSamplesPerLine(); column++)
				{
					SlotArray slotArray = hasMultiComponent
							? extractMcu(column, row)
							: extractSingleBlock(column, row);
					QuantizationTable[] coeff = quantizer.quantize(slotArray);
					entropyEncoder.setBlocks(coeff);
				}
			}
			entropyEncoder.init();
		}
		flush();
	}

	/**
	 * Configure encoder with settings
	 * 
	 * @param options
	 *            The jpeg options.
	 */
	public void configure(JpegOptions options)
	{
		this.options = options;
		setFrame(new JpegState());
		frame.setPixelBuffer(this.options);
		quantizer = new Quantizer(getFrame());
		// Layouts: 0 has one component; 1 has three, the first built with 2, 2 where the others
		// have 1, 1; 2 and 3 have four components with equal arguments; 4 has three. Inside each,
		// restart interval 0 pairs OptimizedScanEncoder with a -64 header and 1 pairs
		// ProgressiveScanEncoder with a -62 header. Other values throw
		// ArgumentOutOfRangeException.
		switch (options.getSamplingFactor())
		{
			case 0:
				initTablesD();
				multiScan = false;
				switch (this.options.getRestartInterval())
				{
					case 0:
						entropyEncoder = new OptimizedScanEncoder(getFrame());
						frame.setFrameHeader(new FrameHeader((byte) -64, new PackedHeader[1]));
						multiScan = false;
						frame.getFrameHeader().getComponents()[0] = new PackedHeader((byte) 1, (byte) 2, (byte) 2,
								(byte) 0, (byte) 0, (byte) 0);
						frame.setSegments(new ObjectList<ScanSegment>());
						frame.getSegments().add(new ScanSegment());
						frame.getSegments().get(0).componentIndices = new int[] { 0 };
						// Sequential layouts get the fixed standard Huffman tables; the multi-scan
						// layouts build theirs per scan in prepareScan instead.
						initHuffmanTables();
						break;

					case 1:
						throw new NotSupportedException();

					default:
						throw new ArgumentOutOfRangeException("CompressionType");
				}
				break;
			case 1:
				initTablesD();
				multiScan = false;
				switch (this.options.getRestartInterval())
				{
					case 0:
						entropyEncoder = new OptimizedScanEncoder(getFrame());
						frame.setFrameHeader(new FrameHeader((byte) -64, createComponentsSubsampled()));
						multiScan = false;
						frame.setSegments(createFullScan());
						initHuffmanTables();
						break;

					case 1:
						entropyEncoder = new ProgressiveScanEncoder(getFrame());
						frame.setFrameHeader(
								new FrameHeader((byte) -62, createComponentsSubsampled()));
						// Ten-scan script from createScanTable, mixing interleaved and
						// single-component scans.
						frame.setSegments(new ObjectList<ScanSegment>(ArrayBase.asList(createScanTable())));
						multiScan = true;
						break;
					default:
						throw new ArgumentOutOfRangeException("CompressionType");
				}
				break;

			case 2:
				initTablesB();
				multiScan = true;
				switch (this.options.getRestartInterval())
				{
					case 0:
						entropyEncoder = new OptimizedScanEncoder(getFrame());
						frame.setFrameHeader(new FrameHeader((byte) -64, createComponentsFour()));
						frame.setSegments(createSingleComponentScans());
						break;
					case 1:
						entropyEncoder = new ProgressiveScanEncoder(frame);
						frame.setFrameHeader(new FrameHeader((byte) -62, createComponentsFour()));
						frame.setSegments(createProgressiveScans());
						break;
					default:
						throw new ArgumentOutOfRangeException("CompressionType");
				}
				break;
			case 3:
				// Both tables from the options must be present before the four-component tables
				// are set up.
				if (this.options.getLuminanceTable() == null || this.options.getChrominanceTable() == null)
				{
					throw new ArgumentException("Icc profiles needed to perform saving in CMYK format.");
				}
				initTablesC();
				multiScan = true;
				switch (this.options.getRestartInterval())
				{
					case 0:
						entropyEncoder = new OptimizedScanEncoder(getFrame());
						frame.setFrameHeader(new FrameHeader((byte) -64, createComponentsFour()));
						frame.setSegments(createSingleComponentScans());
						break;

					case 1:
						entropyEncoder = new ProgressiveScanEncoder(frame);
						frame.setFrameHeader(new FrameHeader((byte) -62, createComponentsFour()));
						frame.setSegments(createProgressiveScans());
						break;

					default:
						throw new ArgumentOutOfRangeException("CompressionType");
				}
				break;
			case 4:
				initTablesA();
				multiScan = true;
				switch (this.options.getRestartInterval())
				{
					case 0:
						entropyEncoder = new OptimizedScanEncoder(frame);
						frame.setFrameHeader(new FrameHeader((byte) -64, createComponentsThree()));
						frame.setSegments(createDefaultScan());
						break;

					case 1:
						entropyEncoder = new ProgressiveScanEncoder(frame);
						frame.setFrameHeader(
								new FrameHeader((byte) -62, createComponentsThree()));
						frame.setSegments(createProgressiveScansThree());
						break;

					default:
						throw new ArgumentOutOfRangeException("CompressionType");
				}
				break;

			default:
				throw new ArgumentOutOfRangeException("ColorType");
		}
		// Masking keeps only the low 16 bits, so a width or height above 65535 wraps instead of
		// failing.
		frame.getFrameHeader().setWidth(writer.getWidth() & 0xffff);
		frame.getFrameHeader().setHeight(writer.getHeight() & 0xffff);

		// The header's restartInterval and segmentLength are raised to the largest packedHigh and
		// packedLow among the components; eight times these maxima gives the MCU size in samples
		// used below and in prepareScan.
		for (PackedHeader component : frame.getFrameHeader().getComponents())
		{
			frame.getFrameHeader().setRestartInterval(MathHelper
					.max(frame.getFrameHeader().getRestartInterval(), component.getPackedHigh() & 0xff));
			frame.getFrameHeader().setSegmentLength(
					MathHelper.max(frame.getFrameHeader().getSegmentLength(), component.getPackedLow() & 0xff));
		}
		// Example: if both maxima are 2, an image 100 wide and 50 high is rounded up to 112 by 64
		// samples, giving markerCount 14, scanCount 8 and mcuCount 4.
		this.mcuCount = BitMath.ceilDivide(frame.getFrameHeader().getHeight() & 0xffff,
				frame.getFrameHeader().getSegmentLength() * 8);
		final int paddedHeight = BitMath.alignUp(frame.getFrameHeader().getHeight() & 0xffff,
				frame.getFrameHeader().getSegmentLength() * 8);
		final int paddedWidth = BitMath.alignUp(frame.getFrameHeader().getWidth() & 0xffff,
				frame.getFrameHeader().getRestartInterval() * 8);
		// scanCount and markerCount are the padded height and width in 8-sample units; the
		// constructor sizes each plane from them.
		frame.setScanCount(BitMath.ceilDivide(paddedHeight, 8));
		frame.setMarkerCount(BitMath.ceilDivide(paddedWidth, 8));
	}

	/**
	 * Four components with ids 1 to 4 and 1, 1 in the second and third arguments; the second and
	 * third components carry 1 in the last two arguments where the first and fourth carry 0.
	 */
	private static PackedHeader[] createComponentsFour()
	{
		final PackedHeader[] components = new PackedHeader[4];
		components[0] = new PackedHeader((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
		components[1] = new PackedHeader((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
		components[2] = new PackedHeader((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
		components[3] = new PackedHeader((byte) 4, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
		return components;
	}

	/**
	 * Three components numbered from 0 and built from the same arguments apart from the id;
	 * initTablesA, used with this layout, defines only quantization table 0.
	 */
	private static PackedHeader[] createComponentsThree()
	{
		final PackedHeader[] components = new PackedHeader[3];
		components[0] = new PackedHeader((byte) 0, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
		components[1] = new PackedHeader((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
		components[2] = new PackedHeader((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
		return components;
	}

	/**
	 * Three components with ids 1 to 3; the first has 2, 2 in the second and third arguments where
	 * the others have 1, 1, and the others carry 1 in the last three arguments.
	 */
	private static PackedHeader[] createComponentsSubsampled()
	{
		final PackedHeader[] components = new PackedHeader[3];
		components[0] = new PackedHeader((byte) 1, (byte) 2, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
		components[1] = new PackedHeader((byte) 2, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);
		components[2] = new PackedHeader((byte) 3, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);
		return components;
	}

	/**
	 * Extracts the mcu.
	 *
	 * @param column
	 *            The column.
	 * @param row
	 *            The row.
	 * @return The blocks of the mcu.
	 */
	private SlotArray extractMcu(int column, int row)
	{
		// Cuts out one MCU for every component of the current scan, resamples each component and
		// splits it into 8x8 blocks, component after component and row-major within a component.
		// The slot count from getMarkerType equals the sum of count * bias that prepareScan set,
		// so every slot gets filled.
		ScanSegment scanSegment = frame.getSegments().get(frame.selectedIndex);
		SlotArray slotArray = new SlotArray(frame.getMarkerType());
		// Indexed by component index, not by position in the scan, so component indices must stay
		// below LEVELS.
		short[][] componentBlocks = new short[EncoderDefaults.LEVELS][];
		int startRow = 0;

		for (int index2 = 0; index2 < scanSegment.componentIndices.length; index2++)
		{
			int index = scanSegment.componentIndices[index2];
			if (componentBlocks[index] == null)
			{
				componentBlocks[index] = new short[scanSegment.getVerticalBlocks()
						* scanSegment.getHorizontalBlocks() * EncoderDefaults.HASH_SIZE];
			}
		}
		// Copies the 8 * verticalBlocks plane rows of this MCU row; for row 1 with vertical blocks
		// 2 that is rows 16 to 31, each line taking 8 * horizontalBlocks samples from column *
		// horizontalBlocks * 8 onward.
		for (int index = row * 8 * scanSegment.getVerticalBlocks(); index < (row + 1) * 8
				* scanSegment.getVerticalBlocks(); index++)
		{
			for (int index2 = 0; index2 < scanSegment.componentIndices.length; index2++)
			{
				int componentIndex = scanSegment.componentIndices[index2];
				System.arraycopy(coefficients[componentIndex],
						(index * frame.getMarkerCount()
								+ column * scanSegment.getHorizontalBlocks()) * 8,
						componentBlocks[scanSegment.componentIndices[index2]], startRow,
						8 * scanSegment.getHorizontalBlocks());
			}
			// One running offset serves all components, since each component buffer is filled line
			// for line in step.
			startRow += 8 * scanSegment.getHorizontalBlocks();
		}
		int slotStart = 0;
		for (int index2 = 0; index2 < scanSegment.componentIndices.length; index2++)
		{
			int componentIndex = scanSegment.componentIndices[index2];
			PackedHeader component = frame.getFrameHeader().getComponents()[(scanSegment.componentIndices[index2])];
			// temp presents the MCU to the resampler as 8 * verticalBlocks rows of 8 *
			// horizontalBlocks samples.
			short[][] temp = new short[scanSegment.getVerticalBlocks() * 8][];
			for (int index = 0; index < scanSegment.getVerticalBlocks() * 8; index++)
			{
				temp[index] = new short[scanSegment.getHorizontalBlocks() * 8];
				System.arraycopy(componentBlocks[componentIndex & 0xff],
						index * scanSegment.getVerticalBlocks() * 8, temp[index], 0,
						(scanSegment.getHorizontalBlocks() * 8));
			}
			// resampled is read as bias rows of count blocks, so it must be at least 8 * bias rows
			// high and 8 * count columns wide.
			short[][] resampled = huffmanEncoder.resamplerFor(component.getMode() & 0xff).resample(temp);
			for (int componentHeight = 0; componentHeight < component.getBias(); componentHeight++)
			{
				for (int componentWidth = 0; componentWidth < component.getCount(); componentWidth++)
				{
					// Each 8x8 tile becomes one slot, with its 64 values in row order.
					slotArray.getSlots()[slotStart] = new QuantizationTable();
					int ind = 0;
					for (int i = 0; i < 8; i++)
					{
						for (int k = 0; k < 8; k++, ind++)
						{
							slotArray.getSlots()[slotStart].getValues()[ind] = resampled[componentHeight * 8
									+ i][componentWidth * 8 + k];
						}
					}
					slotStart++;
				}
			}
		}
		return slotArray;
	}

	/**
	 * Extracts the single block.
	 *
	 * @param column
	 *            The column.
	 * @param row
	 *            The row.
	 * @return The single block.
	 */
	private SlotArray extractSingleBlock(int column, int row)
	{
		// Copies block column column and block row row of the scan's only component: 8 plane rows,
		// 8 samples each from column * 8, with no resampling. Block 3 in row 2 reads rows 16 to 23
		// from offset 24; 64 values are written, so HASH_SIZE must be at least 64.
		int componentIndex = (frame.getSegments().get(frame.selectedIndex))
				.componentIndices[0];
		SlotArray slotArray = new SlotArray(1);
		short[] componentBlocks = new short[EncoderDefaults.HASH_SIZE];
		int startRow = 0;
		for (int index = row * 8; index < (row + 1) * 8; index++)
		{
			System.arraycopy(coefficients[componentIndex],
					(index * frame.getMarkerCount() + column) * 8, componentBlocks, startRow, 8);
			startRow += 8;
		}
		slotArray.getSlots()[0] = new QuantizationTable();
		slotArray.getSlots()[0].setValues(componentBlocks);
		return slotArray;
	}

	private void flush()
	{
	}

	/**
	 * First pass for multi-scan layouts: quantizes every block of the current scan as encode will,
	 * but feeds setCoefficients instead of setBlocks, and returns the Huffman tables the entropy
	 * encoder builds from it. It needs the layout and resampler set from prepareScan, which calls
	 * it only after building both.
	 */
	private HuffmanTable[] finishEncoding()
	{
		// Resets both so that state from an earlier scan or pass does not mix into this one.
		quantizer.reset();
		entropyEncoder.reset();
		boolean hasMultiComponent = frame.getCurrentSegment().componentIndices.length != 1;
		int block = hasMultiComponent
				? mcuCount
				: BitMath.ceilDivide(frame.getFrameHeader().getHeight() & 0xffff, 8);
		for (int row = 0; row < block; row++)
		{
			for (int column = 0; column < frame.getFrameHeader()
					.getSamplesPerLine(); column++)
			{
				SlotArray slotArray = hasMultiComponent
						? extractMcu(column, row)
						: extractSingleBlock(column, row);
				QuantizationTable[] coeff = quantizer.quantize(slotArray);
				entropyEncoder.setCoefficients(coeff);
			}
		}
		return entropyEncoder.getHuffmanTables();
	}

	/**
	 * One scan for each of components 0 to 3, each taking the single-block path.
	 */
	private ObjectList<ScanSegment> createSingleComponentScans()
	{
		ObjectList<ScanSegment> scans = new ObjectList<ScanSegment>();
		for (int c = 0; c < 4; c++)
		{
			ScanSegment scan = new ScanSegment();
			scan.componentIndices = new int[] { c };
			scans.add(scan);
		}
		return scans;
	}

	/**
	 * One interleaved scan over components 0, 1 and 2.
	 */
	private ObjectList<ScanSegment> createDefaultScan()
	{
		ObjectList<ScanSegment> scans = new ObjectList<ScanSegment>();
		ScanSegment scan = new ScanSegment();
		scan.componentIndices = new int[] { 0, 1, 2 };
		scans.add(scan);
		return scans;
	}

	/**
	 * Eighteen single-component scans: six passes, each run for components 0, 1 and 2 before the
	 * next pass starts. The byte ranges are 0..0, 1..5, 6..63, 1..63, 0..0 and 1..63, and each
	 * later pass over a range takes as its third value the fourth value of an earlier pass, ending
	 * at 0.
	 */
	private ObjectList<ScanSegment> createProgressiveScansThree()
	{
		final ObjectList<ScanSegment> scans = new ObjectList<ScanSegment>();
		for (int c = 0; c < 3; c++)
		{
			ScanSegment scan = new ScanSegment((byte) 0, (byte) 0, 0, 1, 1);
			scan.componentIndices = new int[] { c };
			scans.add(scan);
		}
		for (int c = 0; c < 3; c++)
		{
			ScanSegment scan = new ScanSegment((byte) 1, (byte) 5, 0, 2, 1);
			scan.componentIndices = new int[] { c };
			scans.add(scan);
		}
		for (int c = 0; c < 3; c++)
		{
			ScanSegment scan = new ScanSegment((byte) 6, (byte) 63, 0, 2, 1);
			scan.componentIndices = new int[] { c };
			scans.add(scan);
		}
		for (int c = 0; c < 3; c++)
		{
			ScanSegment scan = new ScanSegment((byte) 1, (byte) 63, 2, 1, 1);
			scan.componentIndices = new int[] { c };
			scans.add(scan);
		}
		for (int c = 0; c < 3; c++)
		{
			ScanSegment scan = new ScanSegment((byte) 0, (byte) 0, 1, 0, 1);
			scan.componentIndices = new int[] { c };
			scans.add(scan);
		}
		for (int c = 0; c < 3; c++)
		{
			ScanSegment scan = new ScanSegment((byte) 1, (byte) 63, 1, 0, 1);
			scan.componentIndices = new int[] { c };
			scans.add(scan);
		}
		return scans;
	}

	/**
	 * The same six passes as createProgressiveScansThree, run for four components: 24 scans.
	 */
	private ObjectList<ScanSegment> createProgressiveScans()
	{
		ObjectList<ScanSegment> scans = new ObjectList<ScanSegment>();
		for (int c = 0; c < 4; c++)
		{
			ScanSegment scan = new ScanSegment((byte) 0, (byte) 0, 0, 1, 1);
			scan.componentIndices = new int[] { c };
			scans.add(scan);
		}
		for (int c = 0; c < 4; c++)
		{
			ScanSegment scan = new ScanSegment((byte) 1, (byte) 5, 0, 2, 1);
			scan.componentIndices = new int[] { c };
			scans.add(scan);
		}
		for (int c = 0; c < 4; c++)
		{
			ScanSegment scan = new ScanSegment((byte) 6, (byte) 63, 0, 2, 1);
			scan.componentIndices = new int[] { c };
			scans.add(scan);
		}
		for (int c = 0; c < 4; c++)
		{
			ScanSegment scan = new ScanSegment((byte) 1, (byte) 63, 2, 1, 1);
			scan.componentIndices = new int[] { c };
			scans.add(scan);
		}
		for (int c = 0; c < 4; c++)
		{
			ScanSegment scan = new ScanSegment((byte) 0, (byte) 0, 1, 0, 1);
			scan.componentIndices = new int[] { c };
			scans.add(scan);
		}
		for (int c = 0; c < 4; c++)
		{
			ScanSegment scan = new ScanSegment((byte) 1, (byte) 63, 1, 0, 1);
			scan.componentIndices = new int[] { c };
			scans.add(scan);
		}
		return scans;
	}

	private void initTablesA()
	{
		// Only quantization table 0 is defined; the Huffman map starts empty and prepareScan fills
		// it, since this layout is multi-scan.
		getFrame().setQuantTables(new ByteKeyedMap<Byte, QuantTable>());
		getFrame().setHuffmanTables(new ByteKeyedMap<Byte, HuffmanTable>());
		getFrame().getQuantTables().put((byte) 0,
				QuantTable.createScaledTable((byte) 0,
						JpegStandardTables.LUMA_QUANT, options.getQualityScale(),
						true));
	}

	private void initHuffmanTables()
	{
		// Keys are 16 times the second constructor argument plus the first, so the DC tables take
		// 0 and 1 and the AC tables take 16 and 17.
		getFrame().getHuffmanTables().put((byte) 0, new HuffmanTable((byte) 0,
				(byte) 0, JpegStandardTables.DC_LUMA_BITS,
				JpegStandardTables.DC_LUMA_VALUES));
		getFrame().getHuffmanTables().put((byte) 1, new HuffmanTable(
				(byte) 1, (byte) 0, JpegStandardTables.DC_CHROMA_BITS,
				JpegStandardTables.DC_CHROMA_VALUES));
		getFrame().getHuffmanTables().put((byte) 16, new HuffmanTable(
				(byte) 0, (byte) 1, JpegStandardTables.AC_LUMA_BITS,
				JpegStandardTables.AC_LUMA_VALUES));
		getFrame().getHuffmanTables().put((byte) 17, new HuffmanTable(
				(byte) 1, (byte) 1, JpegStandardTables.AC_CHROMA_BITS,
				JpegStandardTables.AC_CHROMA_VALUES));
	}

	private ObjectList<ScanSegment> createFullScan()
	{
		ObjectList<ScanSegment> scans = new ObjectList<ScanSegment>();
		ScanSegment scan = new ScanSegment();
		scan.componentIndices = new int[] { 0, 1, 2 };
		scans.add(scan);
		return scans;
	}

	private void initTablesB()
	{
		// Tables 0 and 1 are scaled from JpegTables.sizeTable and valueTable; used for sampling
		// factor 2.
		getFrame().setQuantTables(new ByteKeyedMap<Byte, QuantTable>());
		getFrame().setHuffmanTables(new ByteKeyedMap<Byte, HuffmanTable>());
		getFrame().getQuantTables().put((byte) 0,
				QuantTable.createScaledTable((byte) 0, JpegTables.sizeTable,
						options.getQualityScale(), true));
		getFrame().getQuantTables().put((byte) 1,
				QuantTable.createScaledTable((byte) 1, JpegTables.valueTable,
						options.getQualityScale(), true));
	}

	private void initTablesC()
	{
		// The same tables as initTablesD, used for sampling factor 3.
		getFrame().setQuantTables(new ByteKeyedMap<Byte, QuantTable>());
		getFrame().setHuffmanTables(new ByteKeyedMap<Byte, HuffmanTable>());
		getFrame().getQuantTables().put((byte) 0,
				QuantTable.createScaledTable((byte) 0, JpegStandardTables.LUMA_QUANT,
						options.getQualityScale(), true));
		getFrame().getQuantTables().put((byte) 1,
				QuantTable.createScaledTable((byte) 1, JpegStandardTables.CHROMA_QUANT,
						options.getQualityScale(), true));
	}

	private void setupSingleScan()
	{
		frame.setSegments(new ObjectList<ScanSegment>());
		final ScanSegment scan = new ScanSegment();
		scan.componentIndices = new int[] { 1 };
		frame.getSegments().add(scan);
	}

	private void setupProgressiveScan()
	{
		frame.getFrameHeader().getComponents()[1] = new PackedHeader((byte) 1, (byte) 1, (byte) 1, (byte) 0,
				(byte) 0, (byte) 0);
		frame.setSegments(new ObjectList<ScanSegment>());
		ScanSegment scan1 = new ScanSegment((byte) 0, (byte) 0, 1, 0, 1);
		scan1.componentIndices = new int[] { 1 };
		frame.getSegments().add(scan1);
		ScanSegment scan2 = new ScanSegment((byte) 1, (byte) 5, 0, 0, 1);
		scan2.componentIndices = new int[] { 1 };
		frame.getSegments().add(scan2);
		ScanSegment scan3 = new ScanSegment((byte) 6, (byte) 63, 0, 0, 1);
		scan3.componentIndices = new int[] { 1 };
		frame.getSegments().add(scan3);
		ScanSegment scan4 = new ScanSegment((byte) 1, (byte) 63, 0, 2, 1);
		scan4.componentIndices = new int[] { 1 };
		frame.getSegments().add(scan4);
		ScanSegment scan5 = new ScanSegment((byte) 0, (byte) 0, 1, 1, 1);
		scan5.componentIndices = new int[] { 1 };
		frame.getSegments().add(scan5);
		ScanSegment scan6 = new ScanSegment((byte) 1, (byte) 63, 0, 1, 1);
		scan6.componentIndices = new int[] { 1 };
		frame.getSegments().add(scan6);
	}

	private void initTablesD()
	{
		// Standard luma and chroma tables as 0 and 1, for sampling factors 0 and 1.
		getFrame().setQuantTables(new ByteKeyedMap<Byte, QuantTable>());
		getFrame().setHuffmanTables(new ByteKeyedMap<Byte, HuffmanTable>());
		getFrame().getQuantTables().put((byte) 0,
				QuantTable.createScaledTable((byte) 0,
						JpegStandardTables.LUMA_QUANT, options.getQualityScale(),
						true));
		getFrame().getQuantTables().put((byte) 1,
				QuantTable.createScaledTable((byte) 1,
						JpegStandardTables.CHROMA_QUANT, options.getQualityScale(),
						true));
	}

	private ScanSegment[] createScanTable()
	{
		// Ten scans for the three-component progressive layout: two interleaved ones over
		// components 0, 1 and 2 with range 0..0, and the rest single-component. Component 0 gets
		// four passes over ranges within 1..63 and components 1 and 2 get two each; each later
		// pass's third value matches an earlier pass's fourth value.
		ObjectList<ScanSegment> scans = new ObjectList<ScanSegment>(10);
		scans.add(new ScanSegment((byte) 0, (byte) 0, 0, 1, new int[] { 0, 1, 2 }));
		scans.add(new ScanSegment((byte) 1, (byte) 5, 0, 2, new int[] { 0 }));
		scans.add(new ScanSegment((byte) 1, (byte) 63, 0, 1, new int[] { 2 }));
		scans.add(new ScanSegment((byte) 1, (byte) 63, 0, 1, new int[] { 1 }));
		scans.add(new ScanSegment((byte) 6, (byte) 63, 0, 2, new int[] { 0 }));
		scans.add(new ScanSegment((byte) 1, (byte) 63, 2, 1, new int[] { 0 }));
		scans.add(new ScanSegment((byte) 0, (byte) 0, 1, 0, new int[] { 0, 1, 2 }));
		scans.add(new ScanSegment((byte) 1, (byte) 63, 1, 0, new int[] { 2 }));
		scans.add(new ScanSegment((byte) 1, (byte) 63, 1, 0, new int[] { 1 }));
		scans.add(new ScanSegment((byte) 1, (byte) 63, 1, 0, new int[] { 0 }));
		return scans.toArray(new ScanSegment[0]);
	}

	private void prepareScan()
	{
		// Prepares the current scan before any block is pulled: samplesPerLine, the block layout
		// in the segment and header components, markerType as blocks per MCU, and a new
		// UpsamplerSet. In multi-scan mode it then gathers Huffman tables; it always writes any
		// tables not yet written.
		ScanSegment currentScan = (frame.getSegments().get(frame.selectedIndex));
		// A single-component scan is coded per 8x8 block: the component's packedLow is saved into
		// precisionBits, its per-block fields are forced to 1, and the block list names only this
		// component.
		if (currentScan.componentIndices.length == 1)
		{
			frame.getFrameHeader().setSamplesPerLine(BitMath.ceilDivide(
					frame.getFrameHeader().getWidth() & 0xffff, 8));
			frame.setPrecisionBits(
					frame.getFrameHeader().getComponents()[(currentScan.componentIndices[0])]
							.getPackedLow() & 0xff);
			// These writes change the shared header component, so later scans over the same
			// component start from packedLow 1.
			frame.getFrameHeader().getComponents()[(currentScan.componentIndices[0])]
					.setPackedLow(1);
			frame.getFrameHeader().getComponents()[currentScan.componentIndices[0]].setFlag(1);
			frame.getFrameHeader().getComponents()[currentScan.componentIndices[0]].setOffset(1);
			frame.getFrameHeader().getComponents()[currentScan.componentIndices[0]].setSpan(1);
			currentScan.setBlockComponents(new int[1]);
			currentScan.getBlockComponents()[0] = currentScan.componentIndices[0];
			frame.setMarkerType(1);
			currentScan.setHorizontalBlocks(1);
			currentScan.setVerticalBlocks(1);
		}
		else
		{
			// For interleaved scans, samplesPerLine is MCUs per row and precisionBits the MCU row
			// count, the same value configure stored in mcuCount.
			frame.getFrameHeader().setSamplesPerLine(BitMath.ceilDivide(
					frame.getFrameHeader().getWidth() & 0xffff, frame.getFrameHeader().getRestartInterval() * 8));
			frame.setPrecisionBits(
					BitMath.ceilDivide((frame.getFrameHeader().getHeight() & 0xffff),
							frame.getFrameHeader().getSegmentLength() * 8));
			// markerType restarts at 0 and counts blocks as the loop below fills the block list.
			frame.setMarkerType(0);
			currentScan.setHorizontalBlocks(0);
			currentScan.setVerticalBlocks(0);
			for (int j = 0; j < currentScan.componentIndices.length; j++)
			{
				PackedHeader component = frame.getFrameHeader().getComponents()[(currentScan.componentIndices[j])];
				// packedLow is overwritten with packedHigh before it feeds verticalBlocks and
				// depth.
				component.setPackedLow(component.getPackedHigh() & 0xff);
				component.setFlag(component.getPackedLow() & 0xff);
				currentScan.setHorizontalBlocks(MathHelper.max(currentScan.getHorizontalBlocks(),
						component.getPackedHigh() & 0xff));
				currentScan.setVerticalBlocks(MathHelper.max(currentScan.getVerticalBlocks(),
						component.getPackedLow() & 0xff));
				// stride is this component's blocks per MCU: bias rows of count blocks.
				component.setStride(component.getBias() * component.getCount());
				// type and depth give the component's extent in blocks across and down the image,
				// its packed fields scaled against the header maxima.
				component.type = BitMath.ceilDivide((frame.getFrameHeader().getWidth() & 0xffff)
						* (component.getPackedHigh() & 0xff),
						frame.getFrameHeader().getRestartInterval() * 8);
				component.setDepth(BitMath.ceilDivide((frame.getFrameHeader().getHeight() & 0xffff)
						* (component.getPackedLow() & 0xff),
						frame.getFrameHeader().getSegmentLength() * 8));
				// offset and span are the blocks used in the last MCU column and row: with type 13
				// and count 2 the remainder 1 is kept, while type 14 gives 0 and becomes the full
				// 2.
				int newValue = component.type % component.getCount();
				if (newValue == 0)
				{
					newValue = component.getCount();
				}
				component.setOffset(newValue);
				newValue = component.getDepth() % component.getBias();
				if (newValue == 0)
				{
					newValue = component.getBias();
				}
				component.setSpan(newValue);
				// Each block of this component in the mcu points back to the component index.
				int blockCount = component.getStride();
				// Writes into the array the segment already holds; this branch does not allocate
				// it, so it must have room for every block.
				while (blockCount-- > 0)
				{
					final int[] constBlock = currentScan.getBlockComponents();
					final int selector = frame.getMarkerType();
					frame.setMarkerType(selector + 1);
					constBlock[selector] = currentScan.componentIndices[j];
				}
			}
		}
		PackedHeader[] usedComponent = new PackedHeader[frame.getCurrentSegment().componentIndices.length];
		for (int i = 0; i < frame.getCurrentSegment().componentIndices.length; i++)
		{
			usedComponent[i] = frame.getFrameHeader().getComponents()[frame.getCurrentSegment().componentIndices[i]];
		}
		// Built from this scan's components in scan order together with the header maxima;
		// extractMcu resamples through it.
		huffmanEncoder = new UpsamplerSet(usedComponent, frame.getFrameHeader().getRestartInterval(),
				frame.getFrameHeader().getSegmentLength());
		if (multiScan)
		{
			// Runs the whole first pass; each returned table is stored under its header key.
			HuffmanTable[] tables = finishEncoding();
			for (HuffmanTable table : tables)
			{
				frame.getHuffmanTables().put(table.header, table);
			}
		}
		// Tables go to the ScanInfo writer that the stream constructor attaches.
		for (HuffmanTable table : frame.getHuffmanTables().values())
		{
			if (!table.isWritten())
			{
				HuffmanTable.writeTables(frame.getScanInfo().getWriter(), new HuffmanTable[] { table });
			}
		}
	}
}
