/*
 * Base for pixel-format converters. init validates the source and destination line sizes against
 * the area and both bits-per-pixel values, stores the layout, and only then allows convert or
 * convertPlanarData to run. Each call clips the stored area by the caller's rectangle, finds the
 * byte offset of the clipped area's first pixel, sizes the packed output rows and passes the work
 * to the subclass's convertRow. By default, convertPlanar first interleaves separate channel
 * planes into a temporary buffer and then reuses convertRow.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.Int32Helper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.BlockTransform;
import com.aspose.omr.filter3.ByteProcessor;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.Argb32Palette;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.xmp.XmpBaseException;

/**
 * Wraps up standard conversion routines and provides common functionality.
 *
 */
public abstract class ColorConverter
{
	/**
	 * The pixel region to convert; init fills this rectangle from the caller's one through copyTo.
	 */
	public IntRectangle area;

	public ColorConverter()
	{
		this.area = new IntRectangle();
	}

	/**
	 * Initializes the converter with the given parameters.
	 */
	public final void init(int lineSize, int dataOffset, int srcLineSize, ColorTable sourcePalette, PixelFormat sourceFormat, IntRectangle area, ColorTable destinationPalette, PixelFormat targetFormat, int destLineSize, int paletteSize, ByteProcessor indexedConverter, BlockTransform blockTransform, int paletteOffset, Object converterData)
	{
		this.width = lineSize;
		this.rowOffset = dataOffset;
		this.srcLineSize = srcLineSize;
		this.sourceFormat = sourceFormat;
		area.copyTo(this.area);
		this.destLineSize = destLineSize;
		this.targetFormat = targetFormat;
		this.targetComponentSize = targetFormat.getBitsPerPixel();
		// Bit range of the area in a target row. For example, left 3 and right 10 at 24 bits per
		// pixel give firstBit 72, lastBit 239 and bytes 9 to 29, so minDestSize is 21, i.e. 7
		// pixels of 3 bytes.
		this.firstBit = this.area.getLeft() * this.targetComponentSize;
		this.lastBit = this.area.getRight() * this.targetComponentSize - 1;
		this.firstByte = this.firstBit / 8;
		this.lastByte = this.lastBit / 8;
		int minDestSize = this.lastByte - this.firstByte + 1;
		this.converterData = converterData;
		if (destLineSize < minDestSize)
		{
			throw new ArgumentOutOfRangeException("destinationLineSize", StringHelper.concat(new String[] {"Expected at least ", Int32Helper.toString(minDestSize), " bytes for the line size, otherwise the destination data does not fit."}));
		}
		this.sourceComponentSize = sourceFormat.getBitsPerPixel();
		// align source line size to the next byte
		int minSrcLineSize = (this.sourceComponentSize * this.width + 7) / 8;
		// For example, a 1-bit source 10 pixels wide needs (10+7)/8 = 2 bytes per line, and a
		// 32-bit source of the same width needs 40.
		if (srcLineSize < minSrcLineSize)
		{
			throw new ArgumentOutOfRangeException("lineSize", StringHelper.concat(new String[] {"Expected at least ", Int32Helper.toString(minSrcLineSize), " bytes for the line size, otherwise the source data does not fit."}));
		}
		// rowEndByte is the last target byte of a full-width row, e.g. width 10 at 24 bits gives
		// 29. lastSourceByte is the last source byte the area's right edge reaches, e.g. right 10
		// at 32 bits gives 39.
		this.rowEndByte = (this.width * this.targetComponentSize - 1) / 8;
		this.lastSourceByte = (this.area.getRight() * this.sourceComponentSize - 1) / 8;
		// Integer division: a 1-bit target gives 8, and a 24-bit target gives 0.
		this.pixelsPerByte = 8 / this.targetComponentSize;
		this.sourcePalette = sourcePalette;
		this.targetPalette = destinationPalette;
		this.paletteLength = paletteSize;
		this.indexConverter = indexedConverter;
		this.paletteOffset = paletteOffset;
		this.pixelMapper = blockTransform;
		this.afterInit();
		this.initialized = true;
	}

	/**
	 * Converts the part of the area that lies inside sourceRect from packed data whose rectangle
	 * top-left pixel starts at cDataOffset, and returns the number of output bytes, or 0 when the
	 * two do not overlap.
	 */
	public final int convert(IntRectangle sourceRect, byte[] data, int cDataOffset, byte[] outputData, int outputDataOffset)
	{
		if (!this.initialized)
		{
			throw new XmpBaseException("The color converter is not initialized.");
		}
		if (data == null)
		{
			throw new ArgumentNullException("data");
		}
		// This test rejects an offset at or past the end of data; the next one rejects a negative
		// offset.
		if (data.length - cDataOffset <= 0)
		{
			throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
		}
		if (data.length - cDataOffset > data.length)
		{
			throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
		}
		if (outputData == null)
		{
			throw new ArgumentNullException("outputData");
		}
		if (outputData.length - outputDataOffset < 0)
		{
			throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
		}
		if (outputData.length - outputDataOffset > outputData.length)
		{
			throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
		}

		int destSize = 0;

		IntRectangle iArea = (IntRectangle.intersect(this.area.copy(), sourceRect.copy())).copy();
		//Truncate the area by source rectangle
		int usableWidth = iArea.getWidth(), usableHeight = iArea.getHeight();

		if (usableWidth > 0 && usableHeight > 0)
		{
			// Example: with sourceRect at left 2, top 5, the clipped area at left 4, top 7, 32-bit
			// pixels and srcLineSize 400, srcLeftBit is 128, heightIndent is 800 and rowIndent is
			// 16 - 8 = 8, so reading starts 808 bytes past cDataOffset.
			int srcLeftBit = iArea.getLeft() * this.sourceComponentSize;
			int heightIndent = (iArea.getTop() - sourceRect.getTop()) * this.srcLineSize;
			int rowIndent = srcLeftBit / 8 - sourceRect.getLeft() * this.sourceComponentSize / 8;
			int uDataOffset = rowIndent + heightIndent + cDataOffset;

			// destination row size in bytes, aligned by a byte
			int sRowUsedBytes = this.getSourceByteSpan(srcLeftBit, usableWidth, usableHeight);

			// Output rows are packed at sRowUsedBytes each, which is also the stride passed to
			// convertRow, and the whole block must fit after outputDataOffset before anything is
			// written.
			destSize = sRowUsedBytes * usableHeight;
			if (outputData.length - outputDataOffset < destSize)
			{
				String message = StringHelper.format("Not enough data to convert to, expected {0} bytes but got only {1} free bytes", new Object[] {destSize, (outputData.length - outputDataOffset)});
				throw new ArgumentOutOfRangeException("outputData", message);
			}

			this.convertRow(data, uDataOffset, srcLeftBit, usableWidth, usableHeight, outputData, outputDataOffset, sRowUsedBytes);
		}

		return destSize;
	}

	/**
	 * Planar form of convert: data holds one array per channel, and usableDataSize is the row
	 * stride inside each plane. Offsets are computed as in convert, and the clipped area is passed
	 * on to convertPlanar.
	 */
	public final int convertPlanarData(IntRectangle sourceRect, byte[][] data, int cDataOffset, byte[] outputData, int outputDataOffset, int usableDataSize)
	{
		if (!this.initialized)
		{
			throw new XmpBaseException("The color converter is not initialized.");
		}
		if (data == null)
		{
			throw new ArgumentNullException("data");
		}
		if (data.length - cDataOffset <= 0)
		{
			throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
		}
		if (data.length - cDataOffset > data.length)
		{
			throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
		}
		if (outputData == null)
		{
			throw new ArgumentNullException("outputData");
		}
		if (outputData.length - outputDataOffset < 0)
		{
			throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
		}
		if (outputData.length - outputDataOffset > outputData.length)
		{
			throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
		}

		int destSize = 0;

		IntRectangle iArea = (IntRectangle.intersect(this.area.copy(), sourceRect.copy())).copy();
		//Truncate the area by source rectangle
		int usableWidth = iArea.getWidth(), usableHeight = iArea.getHeight();

		if (usableWidth > 0 && usableHeight > 0)
		{
			int srcLeftBit = iArea.getLeft() * this.sourceComponentSize;
			int heightIndent = (iArea.getTop() - sourceRect.getTop()) * this.srcLineSize;
			int rowIndent = srcLeftBit / 8 - sourceRect.getLeft() * this.sourceComponentSize / 8;
			int uDataOffset = rowIndent + heightIndent + cDataOffset;

			// destination row size in bytes, aligned by a byte
			int sRowUsedBytes = this.getSourceByteSpan(srcLeftBit, usableWidth, usableHeight);

			destSize = sRowUsedBytes * usableHeight;
			this.convertPlanar(iArea.copy(), data, uDataOffset, srcLeftBit, usableWidth, usableHeight, outputData, outputDataOffset, sRowUsedBytes, usableDataSize);
		}

		return destSize;
	}

	/**
	 * paletteSize is a bit count, so 4 means 16 entries: a 10-entry palette is copied into a new
	 * 16-entry Argb32Palette whose last 6 entries are 0. A palette that is already large enough is
	 * returned as the same object.
	 */
	protected static ColorTable padPalette(ColorTable palette, int paletteSize)
	{
		ColorTable cmk = palette;
		int targetPaletteSize = TypeUtil.castToInt(MathHelper.pow(2.0, paletteSize), 14);
		if (palette.getCount() < targetPaletteSize)
		{
			int[] rgbaPaletteEntries = palette.getValues();

			int[] newEntries = new int[targetPaletteSize];
			System.arraycopy(rgbaPaletteEntries, 0, newEntries, 0, rgbaPaletteEntries.length);

			cmk = new Argb32Palette(newEntries);
		}
		return cmk;
	}

	/**
	 * Lets the processor fill a map of dataCaptacity bytes, then reads each entry as unsigned and
	 * throws at the first one that is not below targetPaletteLength. A null processor is rejected
	 * only after the array has been allocated.
	 */
	protected final byte[] buildIndexMap(ByteProcessor indexedConverter, PixelFormat consumedDataFormat, PixelFormat targetFormat, int dataCaptacity, int targetPaletteLength)
	{
		byte[] indexMap = new byte[dataCaptacity];
		if (indexedConverter == null)
		{
			throw new ArgumentNullException("indexedConverter");
		}
		indexedConverter.process(indexMap, consumedDataFormat, targetFormat);
		// check if all indexes are not out of destination palette
		for (int i = 0; i < dataCaptacity; i++)
		{
			if ((indexMap[i] & 0xFF) >= targetPaletteLength)
			{
				throw new ArgumentOutOfRangeException("indexedConverter", StringHelper.concat(new String[] {"The converted value at map index ", Int32Helper.toString(i), " is not valid since it goes out of destination entries range."}));
			}
		}
		return indexMap;
	}

	/**
	 * Receives lineOffset at the clipped area's first source byte and scanLineSize as the packed
	 * output row size; the subclasses shown here step srcLineSize between source rows.
	 */
	protected abstract void convertRow(byte[] data, int lineOffset, int leftBit, int dataWidth, int dataHeight, byte[] output, int outputOffset, int scanLineSize);

	/**
	 * Copies one byte per channel per pixel from each plane into an interleaved buffer laid out
	 * like packed rows, so that convertRow can process it unchanged.
	 */
	protected void convertPlanar(IntRectangle sourceRect, byte[][] data, int lineOffset, int leftBit, int dataWidth, int dataHeight, byte[] output, int outputOffset, int outputRowBytes, int usableDataSize)
	{
		int componentCount = this.sourceFormat.getChannelCount();
		// The buffer keeps lineOffset bytes in front so convertRow can start at the same offset,
		// followed by dataHeight rows of srcLineSize bytes.
		byte[] tmpRowSrc = new byte[lineOffset + this.srcLineSize * dataHeight];
		// Plane reads start at lineOffset plus the rectangle's top row times usableDataSize, with
		// x counted from 0. With three planes, pixel x becomes data[0][t+x], data[1][t+x],
		// data[2][t+x] in turn.
		for (int tLineOffset = lineOffset + (sourceRect.getTop() * usableDataSize), dstOffset = lineOffset, i = 0; i < dataHeight; tLineOffset += usableDataSize, dstOffset += this.srcLineSize, i++)
		{
			int rowS = dstOffset;
			for (int x = 0; x < dataWidth; x++)
			{
				for (int cc = 0; cc < componentCount; cc++)
				{
					tmpRowSrc[rowS++] = data[cc][tLineOffset + x];
				}
			}
		}
		// convert the interleaved rows
		this.convertRow(tmpRowSrc, lineOffset, leftBit, dataWidth, dataHeight, output, outputOffset, outputRowBytes);
	}

	public PixelFormat targetFormat;
	public int destLineSize;
	public int targetComponentSize;
	public int firstBit;
	public int lastBit;
	public int firstByte;
	public int lastByte;
	public int rowOffset;
	public int srcLineSize;
	public int rowEndByte;
	public PixelFormat sourceFormat;
	public int sourceComponentSize;
	public int width;
	public int pixelsPerByte;
	public ColorTable sourcePalette;
	public ColorTable targetPalette;
	public int paletteLength;
	public ByteProcessor indexConverter;
	public int paletteOffset;
	public BlockTransform pixelMapper;
	private int lastSourceByte;
	/**
	 * Set only at the end of a successful init; until then, convert and convertPlanarData throw.
	 */
	private boolean initialized;
	protected Object converterData;

	/**
	 * Hook called at the end of init, once every field is set and before the converter counts as
	 * initialized; the base version does nothing.
	 */
	protected void afterInit()
	{
	}

	/**
	 * Counts the output bytes one row of uWidth pixels occupies by turning the source bit offset
	 * into a pixel index and rescaling it to target bits. For example, offset 128 at 32 bits is
	 * pixel 4, so a 24-bit target starts at bit 96 (byte 12), and 7 pixels end at byte 32, which
	 * is 21 bytes.
	 */
	protected final int getSourceByteSpan(int sRowOffsetBit, int uWidth, int uHeight)
	{
		int dstRowOffsetBit = (sRowOffsetBit / this.sourceComponentSize) * this.targetComponentSize;
		int sRowUsedBytes;
		int sRowStartByte = dstRowOffsetBit / 8;
		int sRowEndByte = (dstRowOffsetBit + uWidth * this.targetComponentSize - 1) / 8;
		sRowUsedBytes = sRowEndByte - sRowStartByte + 1;
		// A row starting at byte 0 and ending at rowEndByte covers a whole line, so with more than
		// one row the padded destLineSize becomes the row size.
		if (sRowStartByte == 0 && sRowEndByte == this.rowEndByte && uHeight > 1)
		{
			// row takes the whole line, but does not use all the bytes
			sRowUsedBytes = this.destLineSize;
		}
		else
		{
			// Applies only when a source pixel holds at least twice the target's bits, such as 16
			// to 8 (factor 2); 32 to 24 gives a factor of 1 and skips this step. The count drops
			// by one when the row's real last source byte falls before the last slot of its factor
			// group and is not the area's own last source byte.
			int factor = this.sourceComponentSize / this.targetComponentSize;
			if (factor > 1)
			{
				// accommodate nonCommonly aligned pixels
				int realLastSourceByte = (sRowOffsetBit + uWidth * this.sourceComponentSize - 1) / 8;
				if ((realLastSourceByte % factor < factor - 1) && realLastSourceByte != this.lastSourceByte)
				{
					// step back from the last byte since its pixel is unused
					--sRowUsedBytes;
				}
			}
		}
		return sRowUsedBytes;
	}
}
