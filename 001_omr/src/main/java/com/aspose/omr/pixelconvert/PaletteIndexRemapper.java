/*
 * Converts packed palette indices of one bit depth into packed indices of another through a
 * byte-level lookup table built once in the constructor. One source byte can expand into several
 * output bytes, so the table holds groupCount slices of 256 entries, slice g giving the g-th
 * output byte for a source byte. The mode picks how each index is translated: mode 1 re-matches
 * its color against the destination palette, mode 0 keeps the index, and any other value uses a
 * map from the row filter. convertRow then walks each source row and emits the needed slices.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class PaletteIndexRemapper extends PixelConverter 
{
	protected final byte[] lookup;
	private static final int paletteSize = 256;
	/**
	 * Output bytes produced from one source byte; for 1-bit source and 4-bit destination indices,
	 * 8 / 2 = 4.
	 */
	private int groupCount;
	/**
	 * Source bits that feed one output byte, 8 / groupCount: 2 in the 1-bit to 4-bit case.
	 */
	private final int groupBits;

	public PaletteIndexRemapper
	( 
		int width, 
		int height, 
		int srcLineSize, 
		com.aspose.omr.palette.ColorTable srcPal, 
		PixelFormat srcFormat, 
		Rectangle2 destInfo, 
		int destRowSize, 
		com.aspose.omr.palette.ColorTable destPal, 
		PixelFormat destFormat,
		int mode, 
		com.aspose.omr.palette.RowFilter filter,
		int fallbackIndex
	)
	{
		super(width, height, srcLineSize, srcFormat, destInfo, destFormat, destRowSize);
		if (srcPal == null)
			throw new ArgumentNullException("sourcePalette"); 
		if (destPal == null)
			throw new ArgumentNullException("destinationPalette");
		
		int srcColorCount = (int) MathHelper.pow(2.0, srcComponentCount);
		int srcSubCount = 8 / srcComponentCount;
		int srcMask = (srcColorCount - 1);
		int destColorCount = (int) MathHelper.pow(2.0, destBitsPerPixel);
		int destMask = (destColorCount - 1);;
		int destSubCount = 8 / destBitsPerPixel;
		
		int subCount = destSubCount;
		groupCount = srcSubCount / destSubCount;
		// When the destination packs more indices per byte than the source, such as 8-bit to
		// 4-bit, the division yields 0; each source byte then fills one output byte with all its
		// srcSubCount indices, leaving the remaining low bits zero.
		if (groupCount == 0)
		{
			groupCount = 1;
			subCount = srcSubCount;
		}
		
		groupBits = 8 / groupCount;

		lookup = new byte[paletteSize * groupCount];
		if (mode == 1)
		{			
			// match the source palette colors against the destination palette
			int[] srcValues = expandPalette(srcPal, srcComponentCount).getValues(); 
			
			for (int sourceIndex = 0; sourceIndex < paletteSize; sourceIndex++)
			{
				int currentCompIndex = 8 - srcComponentCount;
				int srcSubIndex = 0;
				int offset = 0;
				
				while (srcSubIndex < srcSubCount)
				{
					byte newByte = 0;
										
					int currentComponentIndex = 8 - destBitsPerPixel;
					for (int destSubIndex = 0; destSubIndex < subCount; destSubIndex++)
					{
						int value = srcValues[((sourceIndex >> currentCompIndex) & srcMask)];
						int colorIndex = destPal.indexOfValue(value);
						// A matched index above destMask cannot be stored in destBitsPerPixel bits
						// and is replaced by fallbackIndex.
						if (colorIndex > destMask)
							colorIndex = fallbackIndex;
						
						newByte = (byte) (newByte & 0xff | (colorIndex << currentComponentIndex) & 0xff);
						currentCompIndex -= srcComponentCount;
						currentComponentIndex -= destBitsPerPixel; 
					}
					// offset selects the slice: the first output byte for this source byte goes to
					// slice 0, the next to slice 1 at +256, and so on.
					lookup[sourceIndex + offset] = newByte;
					srcSubIndex += subCount;
					offset += paletteSize;
				}
			}
		}
		else if (mode == 0)
		{
			// source indices are copied as they are
			for (int sourceIndex = 0; sourceIndex < paletteSize; sourceIndex++)
			{
				int currentCompIndex = 8 - srcComponentCount;
				int srcSubIndex = 0;
				int offset = 0;
				
				while (srcSubIndex < srcSubCount)
				{
					byte newByte = 0;

					int currentComponentIndex = 8 - destBitsPerPixel;
					for (int destSubIndex = 0; destSubIndex < subCount; destSubIndex++)
					{
						int srcIndex = ((sourceIndex >> currentCompIndex) & srcMask);
						
						if (srcIndex > destMask)
							srcIndex = fallbackIndex;
						
						newByte = (byte) (newByte & 0xff | (srcIndex << currentComponentIndex) & 0xff);
						currentCompIndex -= srcComponentCount;
						currentComponentIndex -= destBitsPerPixel;
					}

					lookup[sourceIndex + offset] = newByte;
					srcSubIndex += subCount;
					offset += paletteSize;
				}
			}
		}
		else
		{
			byte[] map = convertIndexed(filter, srcFormat, destFormat, srcColorCount, destColorCount);
			for (int sourceIndex = 0; sourceIndex < paletteSize; sourceIndex++)
			{
				int currentCompIndex = 8 - srcComponentCount;
				int srcSubIndex = 0;
				int offset = 0;
				
				while (srcSubIndex < srcSubCount)
				{
					byte newByte = 0;

					int currentComponentIndex = 8 - destBitsPerPixel;
					for (int destSubIndex = 0; destSubIndex < subCount; destSubIndex++)
					{
						// Filter map entries are packed as they are, without the destMask check
						// the other two modes apply.
						int colorIndex = map[((sourceIndex >> currentCompIndex) & srcMask)];
						newByte = (byte) (newByte & 0xff | ((colorIndex&0xff) << currentComponentIndex) & 0xff);
						currentCompIndex -= srcComponentCount;
						currentComponentIndex -= destBitsPerPixel;
					}

					lookup[sourceIndex + offset] = newByte;
					srcSubIndex += subCount;
					offset += paletteSize;
				}
			}
		}
	}

	@Override
	protected void convertRow( byte[] src, int srcOffset, int x, int width, int rows, byte[] dst, int dstOffset, int dstRowSize) 
	{
		int lineWidth = width * srcComponentCount;
		// x is a bit offset: this counts the source bytes spanned by bits x to x + lineWidth - 1.
		int lineWidthInBytes = (x + lineWidth - 1) / 8 - x / 8 + 1;
		// offset0 is the output byte holding bit x, offset1 the output byte count of the span, and
		// indexInSubRow the slice of the first source byte that holds bit x; for x = 4, width 6,
		// 1-bit to 4-bit: two source bytes, offset0 2, offset1 3, first slice 2.
		int offset0 = (x * groupCount) / 8;	
		int offset1 = ((lineWidth + x) * groupCount - 1) / 8 - offset0 + 1;
		int indexInSubRow = ((x / groupBits) % groupCount);

		int offset;

		for (int row = 0; row < rows; row++)
		{
			int j = srcOffset + srcLineSize * row;;
			int i = row * dstRowSize + dstOffset;
			offset = indexInSubRow * paletteSize;
			int counter = 0;

			for (int l = indexInSubRow, k = 0; k < lineWidthInBytes; k++)
			{
				int index = (src[j++] & 0xff);
				// The first source byte starts at slice indexInSubRow and later ones at slice 0;
				// the cap offset1 - counter stops at the span's end, so in the trace above the
				// first byte writes slices 2 and 3 and the second only slice 0.
				int subCount = MathHelper.min(MathHelper.min(groupCount, groupCount - l), offset1 - counter);
				for (int z = 0; z < subCount; z++)
				{
					byte gr = lookup[index + offset];
					dst[i + counter++] = gr;
					offset += paletteSize;
				}
				offset = 0;
				l = 0;
			}
		}
	}
}
