package com.aspose.omr.curve;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;

/**
 * Collects per-column minimum and maximum values of zebra rows.
 */
public class Zebra
{
	public int length = 0;
	public int width = 0;
	public BarcodeType3 format = BarcodeType2.NONE;
	/** Indices already recorded, each with the value it was first recorded with. */
	public com.aspose.omr.collections5.ByteKeyedMap<Integer,Integer> seen = null;

	public byte[] minValues = null;
	public byte[] maxValues = null;

	/**
	 * Initializes zebra segment for column count.
	 */
	public Zebra(int count_of_columns, int width_of_columns, BarcodeType3 format)
	{
		this.length = count_of_columns;
		this.width = width_of_columns;
		this.format = format;
		this.seen = new com.aspose.omr.collections5.ByteKeyedMap<Integer,Integer>();
		this.minValues = new byte[this.length];
		this.maxValues = new byte[this.length];
		for (int i = 0; i < this.length; ++i)
		{
			// The width is cast to a byte, so only its low 8 bits survive; a width of 300 starts
			// every minimum at 44.
			this.minValues[i] = (byte)(width_of_columns);
			this.maxValues[i] = 0;
		}
	}

	/**
	 * Updates column minimums and maximums, comparing bytes as unsigned.
	 */
	protected void updateMinMax(byte[] key)
	{
		// Indexes the column arrays by key length; addRow guarantees they match, other callers
		// must too.
		for (int i = 0; i < key.length; ++i)
		{
			// Bytes are masked to 0..255 so values above 127 are not compared as negative.
			if ((key[i] & 0xff) < (this.minValues[i] & 0xff)) { this.minValues[i] = key[i]; }
			if ((this.maxValues[i] & 0xff) < (key[i] & 0xff)) { this.maxValues[i] = key[i]; }
		}
	}

	/** Records the index once; returns false if it was already recorded. */
	protected boolean markSeen(int index, int value)
	{
		// A repeated index is rejected and keeps the value it was first recorded with.
		if (this.seen.containsKey(index)) { return false; }
		this.seen.put(index, value);
		return true;
	}

	protected int matchRow(byte[] key, int start, boolean toupdate)
	{
		int idx = findIndex(key);
		// Statistics are updated only on the first sighting of an index and only when toupdate is
		// set; a repeat returns -1.
		if (markSeen(idx, start))
		{
			if (toupdate) { updateMinMax(key); }
			return idx;
		}
		return -1;
	}

	/**
	 * Appends a row to the zebra statistics.
	 */
	protected void addRow(ZebraPattern row)
	{
		// Rejects rows whose byte count or checksum differs from the column count or width, which
		// also keeps updateMinMax within the arrays.
		if (row.bytes.length != this.length ||
				row.checksum != this.width)
		{
			throw new com.aspose.omr.System.ArgumentException(
					"Count and width of zebra must be the same.");
		}
		matchRow(row.bytes, row.value, true);
	}

	public int findIndex(byte[] key)
	{
		return MatchFinder.decodeBits(key, this.width);
	}
}
