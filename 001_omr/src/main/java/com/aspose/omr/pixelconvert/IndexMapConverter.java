/*
 * Rewrites packed palette-indexed pixels while keeping the source bit depth and layout, so only
 * the index values change. The constructor builds a 256-entry table mapping each whole source byte
 * to its output byte, either by re-matching each index's color against the destination palette or,
 * in mode 2, through a per-index map from the row filter. convertRow then passes each source byte
 * of the requested span through that table.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imaging.IndexCache;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.RowFilter;

public final class IndexMapConverter extends PixelConverter {
	private final byte[] lookup;
	private static final int paletteSize = 256;

	public IndexMapConverter( 
			final int width, 
			final int height, 
			final int srcLineSize, 
			final ColorTable srcPal, 
			final PixelFormat srcFormat, 
			final Rectangle2 destInfo, 
			final int destRowSize, 
			final ColorTable destPal, 
			final int mode, 
			final RowFilter filter,
			final int fallbackIndex)
	{
		// The source format is passed as the destination format too, since indices are replaced
		// without changing their bit width.
		super(width, height, srcLineSize, srcFormat, destInfo, srcFormat, destRowSize);
		if (srcPal == null)
			throw new ArgumentNullException("sourcePalette");
		if (destPal == null)
			throw new ArgumentNullException("destinationPalette");

		lookup = new byte[paletteSize];

		int srcColorCount = (int) MathHelper.pow(2.0, srcComponentCount);
		int numFragInSrc = 8 / srcComponentCount;
		// With 4-bit indices: 16 colors, 2 indices per byte, mask 0x0F.
		int colorMask = srcColorCount - 1;
        
        if (mode != 2)
        {
	        int[] values = expandPalette(srcPal, srcComponentCount).getValues();
	        // match the source palette colors against the destination palette
	        IndexCache cache = new IndexCache(destPal);
	        for (int sourceIndex = 0; sourceIndex < paletteSize; sourceIndex++)
                {
				    int newValue = 0;
				    int shiftSize = 8 - srcComponentCount;
				        for (int i = 0; i < numFragInSrc; i++)
				        {
					    int value = values[((sourceIndex >> shiftSize) & colorMask)];
					    int colorIndex = cache.indexOfValue(value);
					    // A matched index that does not fit in the source bit width is replaced by
					    // fallbackIndex so it can be packed into the same slot.
					    if (colorIndex > colorMask)
						    colorIndex = fallbackIndex;
						
					    // Each new index goes to the bit position its source index held, high bits
					    // first; the 0xff mask drops anything shifted past the byte.
					    newValue = (newValue & 0xff | (colorIndex << shiftSize) & 0xff);
					    shiftSize -= srcComponentCount;
				    }

				lookup[sourceIndex] = (byte) (newValue & 0xff);
			}
        }
        else // mode 2: map the indices through the filter
        {
        	byte[] map = convertIndexed(filter, srcFormat, srcFormat, srcColorCount, srcColorCount);
	        for (int x = 0; x < paletteSize; x++)
	        {
	            int newValue = 0;
	            int shiftSize = 8 - srcComponentCount;
	
	            for (int i = 0; i < numFragInSrc; i++)
	            {
	            	int value = (map[((x >> shiftSize) & colorMask)] & 0xff);
	                newValue = (newValue & 0xff | (value << shiftSize) & 0xff);
	                shiftSize -= srcComponentCount;
	            }
	
	            lookup[x] = (byte) (newValue & 0xff);
	        }
        }
	}

	@Override
	protected void convertRow(byte[] src, int srcOffset, int x, int width, int rows, byte[] dst, int dstOffset, int dstRowSize)
	{
		// x is treated as a bit offset: the span covers bits x to x + width * bits - 1, so x = 3,
		// width 10 and 1-bit indices touch bytes 0 and 1, giving 2.
		int oneByteWidthPerPixel = (x + width * srcComponentCount - 1) / 8 - x / 8 + 1;
		
		for (int row = 0; row < rows; row++)
		{
			int j = srcOffset + srcLineSize * row;;
			int i = row * dstRowSize + dstOffset;
			for (int k = 0; k < oneByteWidthPerPixel; k++)	
			{
				// Bytes are translated one for one because source and output share the same
				// packing.
				dst[i + k] = lookup[(int) src[j + k] & 0xff];
			}
		}
	}
}
