/*
 * Holds numeric settings with defaults. The copy constructor copies every field and gives
 * ratioTable new arrays row by row, so editing the copy's rows leaves the original's rows
 * unchanged.
 */
package com.aspose.omr.curve;

public class ZebraSettings
{


	public ZebraSettings(ZebraSettings original)
	{
		this.minBarWidth = original.minBarWidth;
		this.maxBarWidth = original.maxBarWidth;
		this.sampleStep = original.sampleStep;
		this.tolerance = original.tolerance;
		this.ratioTable = new double[original.ratioTable.length][];
		for (int i = 0; i < this.ratioTable.length; i++)
		{
			this.ratioTable[i] = new double[original.ratioTable[i].length];
			// Each new row takes its size from the source row, so rows of different lengths copy
			// correctly.
			System.arraycopy(original.ratioTable[i], 0, this.ratioTable[i], 0, this.ratioTable[i].length);
		}
		this.minLength = original.minLength;
		this.maxLength = original.maxLength;
		this.minSpacing = original.minSpacing;
		this.maxSpacing = original.maxSpacing;
		this.edgeMargin = original.edgeMargin;
		this.centerMargin = original.centerMargin;
		this.cornerLimit = original.cornerLimit;
		this.cornerOffset = original.cornerOffset;
	}

	public ZebraSettings()
	{
	}

	public double minBarWidth = 1.0;
	public double maxBarWidth = 1.0;
	public double sampleStep = 5.0;
	public double tolerance = 2.0;
	/**
	 * By default there are three rows of two values each, and each row holds its lower value
	 * first.
	 */
	public double[][] ratioTable = new double[][]{new double[]{0.5, 1.5},new double[]{1.0, 2.5},new double[]{1.5, 3.0}};
	public double minLength = 1.0;
	public double maxLength = 3.0;
	public double minSpacing = 7.0;
	public double maxSpacing = 20.0;
	public double edgeMargin = 2.0;
	public double centerMargin = 3.0;
	public double cornerLimit = 2.0;
	public double cornerOffset = 3.0;
}
