/*
 * Builds a Zebra sized by the first pattern's byte length and checksum, then adds every pattern as
 * a row through addRow; the list must hold at least one pattern.
 */
package com.aspose.omr.curve;

import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.collections5.ObjectList;

public class ZebraPatternSet extends Zebra
{

	protected void addPatterns(ObjectList<ZebraPattern> patterns)
	{
		for (int i = 0; i < patterns.size(); i++)
		{
			this.addRow(patterns.getItem(i));
		}
	}

	public ZebraPatternSet(ObjectList<ZebraPattern> patterns, BarcodeType3 szType)
	{
		super(patterns.getItem(0).bytes.length, patterns.getItem(0).checksum, szType);
		this.addPatterns(patterns);
	}
}
