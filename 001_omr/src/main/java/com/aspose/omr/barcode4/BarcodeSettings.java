/*
 * Holds mutable barcode generation parameters, range-checks aspect ratio, rows and columns, and
 * offers a readable summary and a field-by-field hash. Only code in this package can construct it,
 * and each field keeps its Java default until its setter runs.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.Int32Utils;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

public class BarcodeSettings
{
	private float aspectRatio;
	private EncodeMode encodeMode;
	private boolean readerInit;
	private int barcodeId;
	private int barcodesCount;
	private int eciEncoding;
	private int rows;
	private int columns;
	
	BarcodeSettings() 
	{ }
	

	public float getAspectRatio() { return aspectRatio; }
	/**
	 * Rejects zero and negatives, so 0.5 is stored and 0 throws; a new instance still reports 0
	 * until this runs.
	 */
	public void setAspectRatio(float value)
	{
		if (value <= 0)
			throw new com.aspose.omr.System.ArgumentException("AspectRatio could not be less or equal to zero.");
		aspectRatio = value;
	}


	public EncodeMode getEncodeMode() { return encodeMode; }
	public void setEncodeMode(EncodeMode value) { encodeMode = value; }


	public boolean isReaderInit() { return readerInit; }
	public void setReaderInit(boolean value) { readerInit = value; }


	public int getBarcodeId() { return barcodeId; }
	public void setBarcodeId(int value) { barcodeId = value; }


	public int getBarcodesCount() { return barcodesCount; }
	public void setBarcodesCount(int value) { barcodesCount = value; }


	public int getEciEncoding() { return eciEncoding; }
	public void setEciEncoding(int value) { eciEncoding = value; }


	public int getRows() { return rows; }
	public void setRows(int value)
	{
		// Accepts -1 or any value from 5 up: 5 and -1 are stored, while 4 or -2 throw
		// ArgumentException; setColumns applies the same rule.
		if (value < 5 && value != -1)
			throw new com.aspose.omr.System.ArgumentException("Number of rows must be at least 5.");
		rows = value;
	}


	public int getColumns() { return columns; }
	public void setColumns(int value)
	{
		if (value < 5 && value != -1)
			throw new com.aspose.omr.System.ArgumentException("Number of columns must be at least 5.");
		columns = value;
	}


	@Override
	public String toString()
	{
		// Placeholders {0} to {7} follow the order of the boxed argument array, so the two must
		// change together.
		return StringHelper.format("Encode mode: {0}; ECI encoding: {1}; Barcode ID: {2}; Barcodes count: {3}; Rows: {4}; Columns: {5} ratio: {6}; Reader initialization: {7}", new Object[]{TypeUtil.box(getEncodeMode()), TypeUtil.boxInt(getEciEncoding()), TypeUtil.boxInt(getBarcodeId()), TypeUtil.boxInt(getBarcodesCount()), TypeUtil.boxInt(getRows()), TypeUtil.boxInt(getColumns()), TypeUtil.box(getAspectRatio()), TypeUtil.box(isReaderInit())});
	}


	/**
	 * Starts from a fixed seed and folds each field in by multiply-and-add, letting int overflow
	 * wrap; field order shapes the result, and the encode mode must be set because its hashCode is
	 * called directly.
	 */
	int computeHash() 
	{
		int hash = -1635835719;
		hash = hash * -1521134295 + SingleUtils.getHashCode(getAspectRatio());
		hash = hash * -1521134295 + (getEncodeMode().hashCode());
		hash = hash * -1521134295 + Int32Utils.getHashCode(getEciEncoding());
		hash = hash * -1521134295 + Int32Utils.getHashCode(getBarcodeId());
		hash = hash * -1521134295 + Int32Utils.getHashCode(getBarcodesCount());
		hash = hash * -1521134295 + Int32Utils.getHashCode(getRows());
		hash = hash * -1521134295 + Int32Utils.getHashCode(getColumns());
		hash = hash * -1521134295 + BooleanUtils.toInt32(isReaderInit());
		return hash;
	}

}
