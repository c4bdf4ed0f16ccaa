/*
 * Packs a non-empty list of ZebraPattern objects into one ByteBitmap, one row per pattern, and
 * keeps each pattern's value in labels at the same row index. The constructor takes width from the
 * first pattern's byte count and height from its checksum before it calls fillTable. fillTable
 * needs both values set, and it rejects any pattern that differs in either.
 */
package com.aspose.omr.curve;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.bitmap4.ByteBitmap;

import java.util.ArrayList;
import java.util.List;

public class PatternTable
{

	protected void fillTable(List<ZebraPattern> zebras)
	{
		this.table = new ByteBitmap(this.width, zebras.size());
		this.labels = new ArrayList<>(zebras.size());
		byte[] data = this.table.data;
		for (int k = 0; k < zebras.size(); k++)
		{
			ZebraPattern zebra = zebras.get(k);
			if (zebra.bytes.length != this.width || zebra.checksum != this.height)
			{
				throw new ArgumentException("Count and width of zebra must be the same.");
			}
			for (int i = 0; i < this.width; i++)
			{
				// Row k fills data[k * width] through data[k * width + width - 1]; with width 4,
				// pattern 2 fills offsets 8 to 11.
				data[k * this.width + i] = zebra.bytes[i];
			}
			this.labels.add(Integer.valueOf(zebra.value));
		}
	}

	public PatternTable(List<ZebraPattern> zebras, BarcodeType3 szType)
	{
		if (zebras.size() <= 0)
		{
			throw new ArgumentException("Must be at least one pattern");
		}
		this.width = zebras.get(0).bytes.length;
		this.height = zebras.get(0).checksum;
		this.symbolType = szType;
		this.fillTable(zebras);
	}

	public int width = 0;
	public int height = 0;
	public BarcodeType3 symbolType = BarcodeType2.NONE;
	public ByteBitmap table = null;
	public List<Integer> labels = null;
}
