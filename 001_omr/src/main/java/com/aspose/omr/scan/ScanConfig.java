package com.aspose.omr.scan;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.curve.PatternTable;
import com.aspose.omr.curve.ZebraPattern;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;

public class ScanConfig
{

	public BarcodeType3 symbolType = BarcodeType2.NONE;
	public PatternTable filter;

	public float getMinRatio()
	{
		return 0.7F;
	}
	public float getMaxRatio()
	{
		return 0.5f;
	}
	public float getOffset()
	{
		return 0.0f;
	}
	public int getPasses()
	{
		return 2;
	}

	/**
	 * Shared by every DefaultCollector. Its fields are public, so changing them affects all scans.
	 */
	public static final ScanConfig DEFAULT = new ScanConfig();
	public ScanConfig()
	{
		// Replaces the NONE initializer. It must be set before the PatternTable is built, which
		// reads symbolType.
		symbolType = BarcodeType2.MAXI_CODE;
		// a single pattern of nine equal runs
		ObjectList<ZebraPattern> patterns = new ObjectList<ZebraPattern>();
		patterns.add(new ZebraPattern(new byte[] { 1, 1, 1, 1, 1, 1, 1, 1, 1 }, 1));
		filter = new PatternTable(patterns, symbolType);
	}

}
