package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ByteKeyedMap;

/**
 * Own decoder state.
 */
class ScanState extends RunGroup
{
	/**
	 * The image starts null and the width counts start empty until a caller fills them.
	 */
	public ByteBitmap image = null;
	public ByteKeyedMap<Integer, Integer> widthCounts = new ByteKeyedMap<Integer, Integer>();

	/**
	 * Constructor.
	 * @param recycle pattern to build from.
	 * @param type barcode type.
	 */
	public ScanState(BinaryPattern recycle, BarcodeType3 type)
	{
		super(recycle, type);
	}
}
