package com.aspose.omr.colorconvert2;

import com.aspose.omr.bitmap.IntRectangle;

/** 
 Provides conversion from Ycc/Ybr to RGBA pixel format. Uses short
 integer lookup tables to reduce computation during pixel conversion.
 The output image will have four components per pixel (8 bits each).
*/
public class YcbcrLutToRgbaConverter extends YccConverterBase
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
		// Luma selects a base position in the shared byte table, and the chroma tables hold signed
		// index deltas from that base.
		int offset = this.lookup.getOffset();
		for (int srcOffset = 0;(srcOffset < srcLength);
			srcOffset += 3)
		{
			//data components
			byte y = srcData[srcOffset];
			byte cb = srcData[srcOffset + 1];
			byte cr = srcData[srcOffset + 2];
			//luma position in the lookup table
			int pos = offset + (y & 0xFF);
			//written in bgr order
			dstData[dstOffset++] = this.lookup.getTable()[pos + this.cbBlueTable[(cb & 0xFF)]];
			// The two green deltas are 16.16 fixed point, so their sum is shifted to an integer
			// delta. Blue and red table entries are used as plain deltas.
			dstData[dstOffset++] = this.lookup.getTable()[pos + ((this.cbGreenTable[(cb & 0xFF)] + this.crGreenTable[(cr & 0xFF)]) >> 16)];
			dstData[dstOffset++] = this.lookup.getTable()[pos + this.crRedTable[(cr & 0xFF)]];
			// Alpha is always opaque; four output bytes per pixel.
			dstData[dstOffset++] = (byte)255;
		}
	}
	/** 
	 Converts a portion of a separate buffer to packed pixel format.
	*/
	@Override
	protected  void convertPlanar(IntRectangle outerBounds, byte[][] srcData, int srcOffset, int srcOffsetX, int srcOffsetY, int rowSize, byte[] dstData, int dstIndex, int dstLength, int dstStride)
	{
		// Output is packed with no row padding, four bytes per pixel, starting at index 0.
		int dstOffset = 0;
		// The source index advances by the bounds width per row plus this padding, so source rows
		// are dstStride apart. Width 100 with stride 128 skips 28 entries.
		int padding = dstStride - outerBounds.getWidth();
		int srcOff = srcOffset + outerBounds.getLeft();
		int pos = 0;
		int offset = this.lookup.getOffset();
		byte[] curLookup = this.lookup.getTable();
		byte[] yVals = srcData[0];
		byte[] cbVals = srcData[1];
		byte[] crVals = srcData[2];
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
				dstData[dstOffset++] = curLookup[pos + this.cbBlueTable[(b0 & 0xFF)]];
				dstData[dstOffset++] = curLookup[pos + ((this.cbGreenTable[(b0 & 0xFF)] + this.crGreenTable[(c0 & 0xFF)]) >> 16)];
				dstData[dstOffset++] = curLookup[pos + this.crRedTable[(c0 & 0xFF)]];
				dstData[dstOffset++] = (byte)255;
				srcOff++;
			}
			srcOff += padding;
		}
	}


}
