package com.aspose.omr.bitstream;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.errors2.CodedException;
import com.aspose.omr.filter3.Provider;
import com.aspose.omr.imaging4.ImageData;
import com.aspose.omr.tiff.decode.StripTable;
import com.aspose.omr.strips.StripReadTask;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiff6.TiffDataReader;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * Bit stream over all strips of the page.
 */
public class StripDecoder extends BitBuffer implements Provider
{
	/**
	 * Tile iterator.
	 */
	private final StripTable tileReader;

	/**
	 * Source of the encoded data.
	 */
	private final TiffReader input;

	/**
	 * Offsets of the strips.
	 */
	private final long[] stripOffsets;

	/**
	 * Byte counts of the strips.
	 */
	private final long[] stripByteCounts;

	/**
	 * Reader of the current strip.
	 */
	private StripReadTask currentStrip;

	/**
	 * Index of the current strip.
	 */
	private int stripIndex;

	/**
	 * Strip data.
	 */
	private byte[] stripData;

	/**
	 * The length of the strip.
	 */
	private int stripDataLength;

	/**
	 * Fill order of the bits.
	 */
	private final int predictor;

	/**
	 * Iterator of the strip.
	 * 
	 * @param inputStream
	 *            The input source.
	 * @param options
	 *            Tiff options.
	 * @param tileWidth
	 *            Tile width
	 * @param maxStripHeight
	 *            The maximum height of strip
	 */
	public StripDecoder(TiffReader inputStream, TiffOptions options, int tileWidth, int maxStripHeight)
	{
		// 273: StripOffsets, 279: StripByteCounts
		this(inputStream, options, tileWidth, options.getCachedTagValues( 273 ), options.getCachedTagValues( 279 ), maxStripHeight);
	}

	/**
	 * Iterator of the strip.
	 * 
	 * @param inputStream
	 *            The input source.
	 * @param options
	 *            Tiff options.
	 * @param tileWidth
	 *            The tile width
	 * @param stripOffsets
	 *            Strip offsets
	 * @param stripByteCounts
	 *            Strip byte counts
	 * @param verticalStep
	 *            Vertical step
	 */
	public StripDecoder(TiffReader inputStream, TiffOptions options, int tileWidth, long[] stripOffsets, long[] stripByteCounts, int verticalStep)
	{

		this.input = inputStream;
		// The predictor field holds the fill order taken from the options.
		predictor = options.getFillOrder();

		this.stripOffsets = stripOffsets;
		this.stripByteCounts = stripByteCounts;

		// The index table covers one entry per strip offset.
		tileReader = new StripTable(tileWidth, stripOffsets.length, verticalStep);
	}

	/**
	 * Index of the current strip.
	 * 
	 * @return Integer value.
	 */
	public final int getStripIndex()
	{
		return this.stripIndex;
	}

	/**
	 * Index of the next strip.
	 * 
	 * @return Integer value.
	 */
	public final int getNextStripIndex()
	{
		return nextIndex(tileReader.getOffset(this.stripIndex));
	}

	/**
	 * Index of the next strip for specified position.
	 * 
	 * @param index
	 *            Current strip index.
	 * @return Integer value.
	 */
	public final int nextIndex(int index)
	{

		// An index of zero or less is treated as table position 0.
		int seekIndex = 0;
		if (index > 0)
		{
			seekIndex = tileReader.findIndex(index);
		}

		seekIndex++;
		// At the last position the step is undone, so the last strip is its own next strip.
		if (seekIndex >= tileReader.getCount())
		{
			seekIndex--;
		}

		return tileReader.getOffset(seekIndex);
	}

	/**
	 * Seeks the strip for specified position.
	 * 
	 * @param index
	 *            Current strip index.
	 * @return Found index.
	 */
	public final int seekStrip(int index)
	{

		// An index of zero or less opens the first strip without a lookup.
		if (index > 0)
		{
			this.stripIndex = tileReader.findIndex(index);
		}
		else
		{
			this.stripIndex = 0;
		}

		// Opening a strip clears the bit buffer, so no bits carry over between strips.
		openCurrentStrip();
		return tileReader.getOffset(this.stripIndex);
	}

	/**
	 * Reads the strip with the specified index.
	 * 
	 * @param index
	 *            Current strip index.
	 * @return Index of found strip.
	 */
	public final int selectStrip(int index)
	{

		// Valid indexes run from 0 to stripOffsets.length - 1; anything else throws
		// CodedException.
		if (index < 0 || index >= stripOffsets.length)
		{
			throw new CodedException(StringHelper.concat(new String[] { "The strip/tile index=", IntegerHelper.toString(index), " not included in the range from 0 to ", IntegerHelper.toString(stripOffsets.length - 1) }));
		}

		this.stripIndex = index;
		openCurrentStrip();

		return tileReader.getOffset(this.stripIndex);
	}

	/**
	 * Fills the bit buffer until it holds the specified number of bits.
	 * 
	 * @param count
	 *            The number of bits to read.
	 * @param readPresent
	 *            if set to <c>true</c> only the low <c>count</c> bits are returned.
	 * @return Value of the token.
	 */
	public final Token readBits(int count, boolean readPresent)
	{
		int readCode = 0, resultCode = 0, chunkCount = 0;
		String headerKey = null;

		boolean isFinal = false;

		long bufferValue;

		while (bitCount < count)
		{
			// Once the current block is used up, the next block of the strip is read.
			if (bytePos >= stripDataLength)
			{
				ImageData dataBlock = currentStrip.getReader().read();
				resultCode = dataBlock.height;
				chunkCount = dataBlock.index;

				// A nonzero height means no more data, and the loop stops before count bits are
				// buffered.
				isFinal = dataBlock.height != 0;
				if (isFinal)
				{

					// end of strip, extend with zeroes
					if (dataBlock.height == 1 && bitCount != 0)
					{
						bitCount = count;
						readCode = (int) bitBuffer;
						resultCode = 0;
					}

					headerKey = dataBlock.name;
					break;
				}

				// Only the first width bytes of the block data are read.
				stripData = dataBlock.data;
				stripDataLength = dataBlock.width;
				bytePos = 0;

				if (predictor == 1)
				{
					TiffDataReader.applyPredictor(stripData, 0, stripDataLength);
				}
			}

			// Each new byte lands above the bits already buffered, so the first byte read ends up
			// in the low bits. With 3 bits buffered, the next byte is shifted left by 3.
			bufferValue = bitBuffer | (stripData[bytePos++] & 0xFF) << (bitCount & 0x1F);
			// The int shift can go negative once the shift reaches 24, and the 32-bit mask drops
			// the sign extension the long would otherwise carry.
			bitBuffer = bufferValue & 0xFFFFFFFFL;

			bitCount += 8;
		}

		// After a final block the value stays 0, unless the height-1 case above has set it.
		if (!isFinal)
		{
			readCode = (int) bitBuffer;
			// Without readPresent, every buffered bit is returned, not just count bits.
			readCode = readPresent ? ((readCode) & ((1 << count) - 1)) : readCode;
		}

		// text is the block name, code is the block height (0 while data continues), and extra is
		// the block index.
		final Token token = new Token();
		token.text = headerKey;
		token.value = readCode;
		token.code = resultCode;
		token.extra = chunkCount;

		return token;
	}

	/**
	 * Reads the next data block of the current strip.
	 * 
	 * @return Current data buffer.
	 */
	@Override
	public final ImageData getConverter()
	{

		final ImageData dataBlock = currentStrip.getReader().read();
		// Height 0 marks a data block; any other height clears the strip data so the next read
		// fetches again.
		if (dataBlock.height == 0)
		{
			stripData = dataBlock.data;
			stripDataLength = dataBlock.width;

			if (predictor == 2)
			{
				TiffDataReader.applyPredictor(dataBlock.data, 0, dataBlock.width);
			}
		}
		else
		{
			stripData = null;
			stripDataLength = 0;
		}

		return dataBlock;
	}

	/**
	 * Opens the strip with the specified index.
	 */
	private void openCurrentStrip()
	{
		final long chunkOffset = stripOffsets[this.stripIndex];
		final long chunkLength = stripByteCounts[this.stripIndex];

		// Offset and length are taken as unsigned 32-bit values.
		currentStrip = new StripReadTask(input, (chunkOffset & 0xFFFFFFFFL), (chunkLength & 0xFFFFFFFFL));

		reset();
		stripData = null;
		stripDataLength = 0;
	}
}
