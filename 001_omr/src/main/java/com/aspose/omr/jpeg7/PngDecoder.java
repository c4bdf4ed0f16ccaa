/*
 * Encodes component sample planes as a predictive, Huffman-coded JPEG scan. A constructor chooses
 * the component and scan layouts and builds a FrameInfo with one temporary stream, JpegDataWriter,
 * BitWriter and HuffmanEncoder per scan. It also allocates one short plane per component, which
 * the caller fills through getPlanes before calling decode. decode turns samples into prediction
 * residuals and counts their frequencies to build code tables. It writes table definitions and/or
 * the coded scan into the temporary buffer, depending on the quantizer mode, then copies that
 * buffer into the writer given at construction.
 */
package com.aspose.omr.jpeg7;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter2.ShortBlockFilter;
import com.aspose.omr.filter2.UpsamplerMap;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.huffman.HuffmanEncoder;
import com.aspose.omr.imaging4.DisposableBase;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.StreamCopier;
import com.aspose.omr.imaging4.TempStreamManager;
import com.aspose.omr.jpeg5.IntMath;
import com.aspose.omr.jpeg6.BitWriter;
import com.aspose.omr.jpeg6.FrameHeader;
import com.aspose.omr.jpeg6.FrameInfo;
import com.aspose.omr.jpeg6.JpegComponent;
import com.aspose.omr.jpeg6.JpegDataWriter;
import com.aspose.omr.jpeg6.ScanHeader;
import com.aspose.omr.codec.CodecParams;
import com.aspose.omr.codec.JpegParams;

public class PngDecoder extends DisposableBase
{
	/**
	 * Copy of the caller's rectangle; its width and height become the frame size in initialize.
	 */
	private IntRectangle session = new IntRectangle();
	private FrameInfo context;
	/**
	 * One plane per frame component, each getBlockColumns * getBlockRows samples, indexed by
	 * component position.
	 */
	private short[][] planes;
	/**
	 * The four per-scan lists share one index: entry i of each belongs to scan i, as built by
	 * createScanSurfaces and initialize.
	 */
	private ObjectList<HuffmanEncoder> planeDecoders = new ObjectList<HuffmanEncoder>();
	private ObjectList<JpegDataWriter> bitmaps = new ObjectList<JpegDataWriter>();
	private ObjectList<PositionedStream> images = new ObjectList<PositionedStream>();
	private ObjectList<BitWriter> wrappers = new ObjectList<BitWriter>();
	
	public final FrameInfo getContext()
	{
		return context;
	}
	
	public final short[][] getPlanes()
	{
		return planes;
	}
	
	/**
	 * The order matters: setup must build the context before allocatePlanes reads its block sizes.
	 * The final BitWriter around the given writer is where writeOutput copies the finished scan.
	 */
	public PngDecoder(IntRectangle rect, JpegParams options, JpegDataWriter writer)
	{
		rect.copyTo(session);
		setup(options);
		allocatePlanes();
	
		context.setScanHeader(new BitWriter(writer));
	}
	
	/**
	 * Variant for callers that already have a frame header and scan list, so color-type selection
	 * in setup is skipped.
	 */
	PngDecoder(IntRectangle rect, JpegParams options, FrameHeader frame, ObjectList<ScanHeader> scans, JpegDataWriter scanner)
	{
		rect.copyTo(session);
		initialize(options, frame, scans);
		allocatePlanes();
	
		context.setScanHeader(new BitWriter(scanner));
	}
	
	public final void decode(JpegDataWriter dataWriter)
	{
		// Only scan 0 is processed; initialize rejects lists with more than one scan.
		context.currentScan = 0;
		ScanHeader currentScan = context.getScans().get(context.currentScan);
		boolean isMulti = currentScan.componentIds.length > 1 ? true : false;
		if (isMulti)
		{
			// Multi-component scans run each component's upsampler over its plane before
			// prediction, so residuals are taken from the filtered samples.
			distributeRows(new UpsamplerMap(context));
		}

		short[][] comps = unfilter();
		// configureScans must precede extractSamples, because gatherPass reads the block sizes and
		// getFrameWidth it sets.
		configureScans(comps);
		com.aspose.omr.jpeg6.ComponentState[] scanSet = extractSamples(comps);

		for (com.aspose.omr.jpeg6.ComponentState comp : scanSet)
		{
			// Replaces the null placeholders from initScanSets with the built tables, keyed by
			// each table's id.
			context.getQuantTables().put(comp.id, comp);
		}

		BitWriter scanImage = wrappers.get(context.currentScan);

		// Mode 0 writes both tables and scan data, mode 2 only the table definitions, and mode 1
		// only the scan; any other mode writes neither, and only the copy in writeOutput runs.
		if (context.getQuantizer().getMode() == 0 || context.getQuantizer().getMode() == 2)
		{
			for (com.aspose.omr.jpeg6.ComponentState comp : scanSet)
			{
				com.aspose.omr.jpeg6.ComponentState.writeDefinitions(scanImage.getStream(), new com.aspose.omr.jpeg6.ComponentState[]
				{ comp });
			}
		}

		if (context.getQuantizer().getMode() == 0 || context.getQuantizer().getMode() == 1)
		{
			HuffmanEncoder writer = planeDecoders.get(context.currentScan);
			writer.assignTables();
			ScanHeader.writeScanHeader(bitmaps.get(context.currentScan), getContext().getFrameHeader(), currentScan);
			if (isMulti)
			{
				// Same MCU grid as extractSamples, so every block counted there is encoded here in
				// the same order.
				int mcuRows = IntMath.divideCeil(context.getFrameHeader().getHeight() & 0xFFFF, context.getFrameHeader().getMaxVSampling());
				int mcusPerLine = IntMath.divideCeil(context.getFrameHeader().getWidth() & 0xFFFF, context.getFrameHeader().getMaxHSampling());

				for (int i = 0; i < mcuRows; i++)
					for (int j = 0; j < mcusPerLine; j++)
					{
						writer.encodeBlock(gatherPass(j, i, comps));
					}
			}
			else
			{
				short[][] allComps = comps;
				// Single-component scans code each residual on its own, in plane order.
				int count = allComps[0].length;
				for (int k = 0; k < count; k++)
				{
					short num = allComps[0][k];
					writer.encodeDc(num);
				}
			}

			// Flushes the bits still pending in the encoder into the per-scan buffer before that
			// buffer is copied out.
			writer.flush();
		}

		writeOutput();
	}

	final void setup(JpegParams options)
	{
		FrameHeader frame;
		ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();

		CodecParams extraParams = TypeUtil.cast(options, CodecParams.class);

		// Color type 4 with a palette is encoded as color type 1.
		int actualColorType = options.getColorType() == 4 && options.getPalette() != null ? 1 : options.getColorType();

		switch (actualColorType)
		{
			case 0:
				frame = new FrameHeader((byte) -61, grayTables());
				scans = grayScans();
				break;
			case 1:
				if (extraParams != null && extraParams.getComponents() != null)
				{
					// Component definitions supplied through CodecParams take precedence over the
					// default three-component tables.
					frame = new FrameHeader((byte) -61, extraParams.getComponents());
				}
				else
				{
					frame = new FrameHeader((byte) -61, rgbTables());
				}

				scans = rgbScans();
				break;
			case 2:
			// Types 2 and 3 share the four-component layout.
			case 3:
				frame = new FrameHeader((byte) -61, rgbaTables());
				scans = rgbaScans();
				break;
			case 4:
				frame = new FrameHeader((byte) -61, grayAlphaTables());
				scans = grayAlphaScans();
				break;
			default:
				throw new ArgumentOutOfRangeException("ColorType");
		}

		initialize(options, frame, scans);
	}

	final void initialize(JpegParams options, FrameHeader frame, ObjectList<ScanHeader> scans)
	{
		context = new FrameInfo();
		// Options that are already CodecParams are used directly; any other options are wrapped in
		// a new CodecParams.
		context.setQuantizer(TypeUtil.cast(options, CodecParams.class) != null ? TypeUtil.cast(options, CodecParams.class) : new CodecParams(options));
		context.setFrameHeader(frame);
		context.setScans(scans);
		if (context.getScans().size() > 1)
		{
			throw new FixedSizeException("Only one scan is supported at the moment.");
		}

		// The table map and the per-scan surfaces must exist before the encoders below are built
		// on the BitWriters.
		initScanSets();
		createScanSurfaces(context.getScans().size());

		for (int i = 0; i < context.getScans().size(); i++)
		{
			BitWriter buffer = wrappers.get(i);
			planeDecoders.add(new HuffmanEncoder(context, buffer));
		}

		// The block steps getMaxHSampling and getMaxVSampling are raised to the largest component
		// sampling.
		context.getFrameHeader().setMaxHSampling(context.getQuantizer().getMaxLevelA());
		// Width and height are masked to 16 bits before being stored in the frame header.
		context.getFrameHeader().setWidth(session.getWidth() & 0xffff);
		context.getFrameHeader().setHeight(session.getHeight() & 0xffff);
		for (JpegComponent comp : context.getFrameHeader().getComponents())
		{
			if (context.getFrameHeader().getMaxHSampling() < (comp.getHighSampling() & 0xFF))
				context.getFrameHeader().setMaxHSampling(comp.getHighSampling() & 0xFF)
;			if (context.getFrameHeader().getMaxVSampling() < (comp.getLowNibble() & 0xFF))
				context.getFrameHeader().setMaxVSampling(comp.getLowNibble() & 0xFF)
;		}

		if (context.getFrameHeader().getComponents().length > 1)
		{
			// With several components, the block grid is extended through alignUp by the maximum
			// sampling steps; a single component uses the exact frame size.
			context.setBlockColumns(IntMath.alignUp((context.getFrameHeader().getWidth() & 0xffff), context.getFrameHeader().getMaxHSampling()));
			context.setBlockRows(IntMath.alignUp((context.getFrameHeader().getHeight() & 0xffff), (context.getFrameHeader().getMaxVSampling())));
		}
		else
		{
			context.setBlockColumns(context.getFrameHeader().getWidth() & 0xffff);
			context.setBlockRows(context.getFrameHeader().getHeight() & 0xffff);
		}
	}

	@Override
	protected void disposeManagedResources()
	{
		// Disposes each scan's writer and temporary stream unless they are already disposed. This
		// reads context, so it must run before context is cleared below.
		for (int i = 0; i < context.getScans().size(); i++)
		{
			JpegDataWriter curContainer = bitmaps.get(i);

			if (curContainer != null && !curContainer.isDisposed())
			{
				curContainer.dispose();
				curContainer = null;
			}

			PositionedStream curImg = images.get(i);
			if (curImg != null && !curImg.isDisposed())
			{
				curImg.dispose();
				curImg = null;
			}
		}

		// The plane count comes from the wrapped planes array; each plane reference is dropped
		// before the array itself.
		int planeCount = ArrayBase.wrap(planes, 1, true).getDimensionLength(0);

		for (int planeIdx = 0; planeIdx < planeCount; planeIdx++)
		{
			short[] planeItem = planes[planeIdx];

			planeItem = null;
			planes[planeIdx] = planeItem;
		}

		wrappers.clear();
		bitmaps.clear();
		images.clear();
		planeDecoders.clear();

		wrappers = null;
		images = null;
		bitmaps = null;
		planes = null;
		context = null;
		planeDecoders = null;

		// Base cleanup runs last, after every field owned here is released.
		super.disposeManagedResources();
	}

	// Scans initializations
	private static ObjectList<ScanHeader> grayScans()
	{
		ScanHeader grayScan = new ScanHeader();
		grayScan.componentIds = new int[] {0};
		grayScan.spectralEnd = 7;
		grayScan.approximation = 0;

		ObjectList<ScanHeader> result = new ObjectList<ScanHeader>();
		result.add(grayScan);
		return result;
	}

	private static ObjectList<ScanHeader> rgbScans()
	{
		ScanHeader grayScan = new ScanHeader();
		grayScan.componentIds = new int[] {0, 1, 2};
		grayScan.spectralEnd = 7;
		grayScan.approximation = 0;

		ObjectList<ScanHeader> result = new ObjectList<ScanHeader>();
		result.add(grayScan);
		return result;
	}

	private static ObjectList<ScanHeader> grayAlphaScans()
	{
		ScanHeader grayScan = new ScanHeader();
		// The gray-alpha scan lists three components, matching the three entries from
		// grayAlphaTables.
		grayScan.componentIds = new int[] {0, 1, 2};
		grayScan.spectralEnd = 7;
		grayScan.approximation = 0;

		ObjectList<ScanHeader> result = new ObjectList<ScanHeader>();
		result.add(grayScan);
		return result;
	}

	private static ObjectList<ScanHeader> rgbaScans()
	{
		ScanHeader grayScan = new ScanHeader();
		grayScan.componentIds = new int[] {0, 1, 2, 3};
		grayScan.spectralEnd = 7;
		grayScan.approximation = 0;

		ObjectList<ScanHeader> result = new ObjectList<ScanHeader>();
		result.add(grayScan);
		return result;
	}

	/**
	 * Every component built here passes the same values for the second and third arguments and
	 * differs only in its id and fifth argument.
	 */
	private static JpegComponent[] grayTables()
	{
		JpegComponent[] result = new JpegComponent[1];
		result[0] = new JpegComponent((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
		return result;
	}

	private static JpegComponent[] rgbTables()
	{
		JpegComponent[] result = new JpegComponent[3];
		result[0] = new JpegComponent((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
		result[1] = new JpegComponent((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0);
		result[2] = new JpegComponent((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0);
		return result;
	}

	private static JpegComponent[] grayAlphaTables()
	{
		JpegComponent[] result = new JpegComponent[3];
		result[0] = new JpegComponent((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
		result[1] = new JpegComponent((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0);
		result[2] = new JpegComponent((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0);
		return result;
	}

	private static JpegComponent[] rgbaTables()
	{
		JpegComponent[] result = new JpegComponent[4];
		result[0] = new JpegComponent((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
		result[1] = new JpegComponent((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0);
		result[2] = new JpegComponent((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0);
		result[3] = new JpegComponent((byte) 4, (byte) 1, (byte) 1, (byte) 0, (byte) 3, (byte) 0);
		return result;
	}

	/**
	 * Converts each scan component's plane into residuals, taking samples at steps of maxSampling
	 * / componentSampling. The first sample is offset by 1 << (precision - 1), for example 128 at
	 * precision 8. The rest of the first row is predicted from the left neighbour, the rest of the
	 * first column from the one above, and interior samples by the predictor that spectralEnd
	 * selects.
	 */
	private short[][] unfilter()
	{
		ScanHeader currentScan = context.getScans().get(context.currentScan);

		int width = context.getBlockColumns();
		int height = context.getBlockRows();

		short[][] result = new short[currentScan.componentIds.length][];

		for (int compPos = 0; compPos < currentScan.componentIds.length; compPos++)
		{
			int compIdx = currentScan.componentIds[compPos];
			short[] buffer;
			JpegComponent comp = context.getFrameHeader().getComponents()[compIdx];
			int estrideX = context.getFrameHeader().getMaxHSampling() / (comp.getHighSampling() & 0xff);
			int estrideY = context.getFrameHeader().getMaxVSampling() / (comp.getLowNibble() & 0xff);

			// One entry per sampled position: (width / estrideX) columns times (height / estrideY)
			// rows.
			buffer = new short[width / estrideX * (height / estrideY)];
			short[] plane = planes[compIdx];

			// unfilter one buffer at time.
			result[compIdx] = buffer;
			for (int y = 0, j = 0; y < height; y += estrideY, j++)
			{
				int sample = 0;
				int j2 = j * (width / estrideX);
				int offset = y * width;
				// Negative on the first row, but only type 1, which never reads the upper row, is
				// used there.
				int upperOffset = offset - estrideY * width;

				for (int x = 0; x < width; x += estrideX, sample++)
				{
					int value = plane[offset + x];
					if (x == 0 && y == 0)
					{
						buffer[0] = (short) (value - (short)(1 << (context.getFrameHeader().getPrecision() & 0xFF) - 1));
					}
					else
					{
						int type;
						if (x > 0 && y == 0)
						{
							type = 1;
						}
						else if (x == 0 && y > 0)
						{
							type = 2;
						}
						else
						{
							type = currentScan.spectralEnd & 0xff;
						}

						int valuePred;
						switch (type)
						{
							case 1:
								valuePred = plane[offset + x - estrideX];
								break;
							case 2:
								valuePred = plane[upperOffset + x];
								break;
							case 3:
								valuePred = plane[upperOffset + x - estrideX];
								break;
							case 4:
								valuePred = plane[offset + x - estrideX] + plane[upperOffset + x] - plane[upperOffset + x - estrideX];
								break;
							case 5:
								valuePred = plane[offset + x - estrideX] + (plane[upperOffset + x] - plane[upperOffset + x - estrideX]) / 2;
								break;
							case 6:
								valuePred = plane[upperOffset + x] + (plane[offset + x - estrideX] - plane[upperOffset + x - estrideX]) / 2;
								break;
							case 7:
								// Example with predictor 7: left 100 and upper 104 predict 102, so
								// a sample of 103 is stored as residual 1.
								valuePred = (plane[offset + x - estrideX] + plane[upperOffset + x]) / 2;
								break;
							default:
								// Any predictor value outside 1..7 stops encoding.
								throw new FixedSizeException("predictor");
						}

						buffer[j2 + sample] = (short) (value - (short) valuePred);
					}
				}
			}
		}

		return result;
	}

	// Copies the buffered scan data to the output writer
	private void writeOutput()
	{
		// Destination is the BitWriter built in the constructor, not the dataWriter argument of
		// decode.
		JpegDataWriter container = context.getScanHeader().getStream();

		for (int i = 0; i < context.getScans().size(); i++)
		{
			JpegDataWriter reader = bitmaps.get(i);
			ByteStream src = reader.getBaseStream();
			// Each per-scan buffer is rewound first, because writing left its position at the end.
			src.setPosition(0);
			StreamCopier.copyToContainer(src, container);
		}
	}

	/**
	 * Collects one MCU: for each component, blockHeight rows of blockWidth samples, with rows
	 * getBlockColumns apart, scaled by the component's horizontal sampling. The result length is getFrameWidth, which configureScans sets to the
	 * total block count.
	 */
	private short[] gatherPass(int xpos, int ypos, short[][] comps)
	{
		short[] result = new short[context.getFrameWidth()];

		ScanHeader currentScan = context.getScans().get(context.currentScan);


		int width = context.getBlockColumns();

		int i = 0;

		for (int k = 0; k < currentScan.componentIds.length; k++)
		{
			int compIdx = currentScan.componentIds[k];
			JpegComponent comp = context.getFrameHeader().getComponents()[compIdx];
			// Row stride of the component's residual buffer: the block column count scaled by this
			// component's share of the maximum horizontal sampling.
			int rowStride = width * (comp.getHighSampling() & 0xFF) / context.getFrameHeader().getMaxHSampling();
			int i_co = comp.getBlockWidth();
			i_co *= xpos; // CO is component offset in mcu line
			int i_ro = comp.getBlockHeight();
			i_ro *= ypos;
			i_ro *= rowStride;

			// Example: three components with 1x1 blocks, maximum sampling 1 and width 10. MCU (2,
			// 1) starts at 1*1*10 + 2 = 12, so the result is {c0[12], c1[12], c2[12]}.
			int index_block = i_ro + i_co;

			for (int row = 0; row < comp.getBlockHeight(); row++)
			{
				for (int col = 0; col < comp.getBlockWidth(); col++)
				{
					result[i++] = comps[compIdx][index_block + col];
				}

				index_block += rowStride;
			}
		}

		return result;
	}

	private void distributeRows(UpsamplerMap upsamplers)
	{
		ScanHeader currentScan = context.getScans().get(context.currentScan);

		for (int idx = 0; idx < currentScan.componentIds.length; idx++)
		{
			int compIdx = currentScan.componentIds[idx];
			JpegComponent comp = context.getFrameHeader().getComponents()[compIdx];

			short[] plane = planes[compIdx];

			// Each component's filter is looked up by its component id, not by its position in the
			// scan.
			ShortBlockFilter upsampler = upsamplers.getUpsampler(comp.getComponentId() & 0xff);

			// Filters run once per MCU origin, stepping by the maximum sampling in each direction.
			for (int ypos = 0; ypos < context.getBlockRows(); ypos += context.getFrameHeader().getMaxVSampling())
			{
				for (int xpos = 0; xpos < context.getBlockColumns(); xpos += context.getFrameHeader().getMaxHSampling())
				{
					upsampler.filterBlocks(plane, xpos, ypos);
				}
			}
		}
	}

	private void configureScans(short[][] comps)
	{
		ScanHeader currentScan = context.getScans().get(context.currentScan);

		if (currentScan.componentIds.length == 1)
		{
			// The MCU block height is set to the scan height
			context.getFrameHeader().setMcusPerLine(context.getFrameHeader().getWidth() & 0xFFFF);
			// The MCU block width is setup to reflect the width of the scan.
			context.setMcuRows(context.getFrameHeader().getComponents()[currentScan.componentIds[0]].getLowNibble() & 0xFF);
			context.getFrameHeader().getComponents()[currentScan.componentIds[0]].setBlockHeight(1);
			context.getFrameHeader().getComponents()[currentScan.componentIds[0]].setBlockWidth(1);
			currentScan.setHuffmanTables(new int[1]);

			currentScan.getHuffmanTables()[0] = currentScan.componentIds[0];

			// One value per unit, which sets the length of each gatherPass result.
			context.setFrameWidth(1);
		}
		else
		{
			// This is multi-component Huffman encoding
			// set scan sizes
			int mcuW = context.getFrameHeader().getMaxHSampling();
			int mcuH = context.getFrameHeader().getMaxVSampling();
			int scanH = context.getFrameHeader().getHeight();
			int scanW = context.getFrameHeader().getWidth();

			// The MCUs per line are the session width divided by the horizontal step, and the MCU
			// rows the session height divided by the vertical step, both rounded up.
			context.getFrameHeader().setMcusPerLine(IntMath.divideCeil((scanW & 0xffff), mcuW));
			context.setMcuRows(IntMath.divideCeil((scanH & 0xffff), mcuH));

			// Reset to zero and then used as a running slot counter. It ends as the total number
			// of blocks per MCU: for example 3 for three components with 1x1 sampling, with slots
			// {0, 1, 2}.
			context.setFrameWidth(0);

			for (int i = 0; i < currentScan.componentIds.length; i++)
			{
				JpegComponent comp = context.getFrameHeader().getComponents()[currentScan.componentIds[i]];
				// This is multiplied together in the compressor to get
				// the number of blocks to process per MCU block.
				comp.setBlockWidth(comp.getHighSampling() & 0xFF);
				// This is multiplied together in the compressor to get
				// the number of blocks to process per MCU block.
				comp.setBlockHeight(comp.getLowNibble() & 0xFF);
				// The blocks per MCU; each takes one Huffman table slot to
				// decode this component
				comp.setBlocksPerMcu(comp.getBlockWidth() * comp.getBlockHeight());
				// fill the huffman table array
				for (int q = comp.getBlocksPerMcu(); q-- > 0;)
				{
					int slot = context.getFrameWidth();
					context.setFrameWidth(slot + 1);
					currentScan.getHuffmanTables()[slot] = currentScan.componentIds[i];
				}
			}
		}
	}

	// fills the frequency tables for Huffman encoding
	private com.aspose.omr.jpeg6.ComponentState[] extractSamples(short[][] comps)
	{
		// The same encoder instance later encodes the scan in decode, so it holds the codes built
		// here.
		HuffmanEncoder hwriter = planeDecoders.get(context.currentScan);

		// Frequencies are cleared first, so only this scan's values are counted.
		hwriter.initFrequencies();

		ScanHeader currentScan = context.getScans().get(context.currentScan);

		boolean isMulti = context.getCurrentScan().componentIds.length > 1 ? true : false;
		if (isMulti)
		{
			int mcuRows = IntMath.divideCeil((context.getFrameHeader().getHeight() & 0xffff), context.getFrameHeader().getMaxVSampling());
			int mcusPerLine = IntMath.divideCeil((context.getFrameHeader().getWidth() & 0xffff), context.getFrameHeader().getMaxHSampling());

			for (int i = 0; i < mcuRows; i++)
			{
				for (int j = 0; j < mcusPerLine; j++)
				{
					hwriter.countBlock(gatherPass(j, i, comps));
				}
			}
		}
		else
		{
			short[] cur = comps[0];

			for (int k = 0; k < cur.length; k++)
			{
				short s = cur[k];
				hwriter.countDc(s);
			}
		}

		// The returned tables are stored in the context's table map by decode.
		return hwriter.buildCodes();
	}

	private void allocatePlanes()
	{
		int ncomp = context.getFrameHeader().getComponents().length;

		planes = new short[ncomp][];
		// Both sizes are set by initialize, which must run before this method.
		int size = context.getBlockColumns() * context.getBlockRows();

		for (int i = 0; i < ncomp; i++)
		{
			planes[i] = new short[size];
		}
	}

	private void initScanSets()
	{
		context.setQuantTables(new ByteKeyedMap<Byte, com.aspose.omr.jpeg6.ComponentState>());

		// Placeholders for keys 0..3; decode overwrites them with the built tables.
		context.getQuantTables().put((byte) 0, null);
		context.getQuantTables().put((byte) 1, null);
		context.getQuantTables().put((byte) 2, null);
		context.getQuantTables().put((byte) 3, null);
	}

	// create surfaces for buffered data
	private void createScanSurfaces(int scanCount)
	{
		for (int i = 0; i < scanCount; i++)
		{
			// Each scan gets its own chain of temporary stream, JpegDataWriter and BitWriter. The
			// BitWriter is handed to that scan's HuffmanEncoder, and the JpegDataWriter receives
			// the scan header and is later copied out by writeOutput.
			PositionedStream img = TempStreamManager.allocate(0);			
			images.add(img);
			JpegDataWriter writer = new JpegDataWriter(img.getBaseStream());
			bitmaps.add(writer);
			BitWriter buffer = new BitWriter(writer);
			wrappers.add(buffer);			
		}
	}
}
