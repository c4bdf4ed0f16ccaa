package com.aspose.omr.colorconvert2;

import com.aspose.omr.bitmap.IntRectangle;

/** 
 Converter from Ycc/Ybr to 24-bit RGB pixel format. Uses short
 integer lookup tables to reduce computation during pixel conversion.
*/
public class YcbcrLutToRgbConverter extends YccConverterBase
{

	/** 
	 Converts a row of packed pixel data to an output buffer.
	*/
	@Override
	protected  void convertRow(byte[] srcData, int srcIndex, int srcOffsetX, int width, int rowSize, byte[] dstData, int dstIndex, int dstLength)
	{
		// Converts all of srcData starting at index 0, three bytes per pixel, so its length must
		// be a multiple of 3. Output starts at dstData index 0.
		int srcLength = srcData.length;
		int dstOffset = 0;
		int offset = this.lookup.getOffset();
		// Table references are held in locals so the per-pixel loop does no field loads.
		byte[] curLookup = this.lookup.getTable();
		int[] crR = this.crRedTable;
		int[] cbG = this.cbGreenTable;
		int[] crG = this.crGreenTable;
		int[] cbB = this.cbBlueTable;
		for (int srcOffset = 0;srcOffset < srcLength; srcOffset += 3)
		{
			//data components
			byte y = srcData[srcOffset];
			byte cb = srcData[srcOffset + 1];
			byte cr = srcData[srcOffset + 2];
			//luma position in the lookup table
			int pos = offset + (y & 0xFF);
			//written in bgr order
			dstData[dstOffset++] = curLookup[pos + cbB[(cb & 0xFF)]];
			// The green chroma deltas are 16.16 fixed point and summed before the shift. Blue and
			// red entries are plain index deltas.
			dstData[dstOffset++] = curLookup[pos + ((cbG[(cb & 0xFF)] + crG[(cr & 0xFF)]) >> 16)];
			dstData[dstOffset++] = curLookup[pos + crR[(cr & 0xFF)]];
			
		}
	}
	/** 
	 Converts a portion of a separate buffer to packed pixel format.
	*/
	@Override
	protected  void convertPlanar(IntRectangle outerBounds, byte[][] srcData, int srcOffset, int srcOffsetX, int srcOffsetY, int rowSize, byte[] dstData, int dstIndex, int dstLength, int dstStride)
	{
		// Output is packed with no row padding, three bytes per pixel, starting at index 0.
		int dstOffset = 0;
		// Source rows are dstStride entries apart: width entries are read, then this padding is
		// skipped.
		int padding = dstStride - outerBounds.getWidth();
		int srcOff = srcOffset + outerBounds.getLeft();
		int pos = 0;
		int offset = this.lookup.getOffset();
		byte[] curLookup = this.lookup.getTable();
		byte[] yVals = srcData[0];
		byte[] cbVals = srcData[1];
		byte[] crVals = srcData[2];
		int[] crR = this.crRedTable;
		int[] cbG = this.cbGreenTable;
		int[] crG = this.crGreenTable;
		int[] cbB = this.cbBlueTable;
		for (int y = 0;y < rowSize; y++)
		{
			for (int i = outerBounds.getLeft();i < outerBounds.getRight(); i++)
			{
				//component
				byte y0 = yVals[srcOff];
				byte b0 = cbVals[srcOff];
				byte c0 = crVals[srcOff];
				//luma position in the lookup table
				pos = offset + (y0 & 0xFF);
				//written in bgr order
				dstData[dstOffset++] = curLookup[pos + cbB[(b0 & 0xFF)]];
				dstData[dstOffset++] = curLookup[pos + ((cbG[(b0 & 0xFF)] + crG[(c0 & 0xFF)]) >> 16)];
				dstData[dstOffset++] = curLookup[pos + crR[(c0 & 0xFF)]];
				srcOff++;
			}
			srcOff += padding;
		}
	}


}
