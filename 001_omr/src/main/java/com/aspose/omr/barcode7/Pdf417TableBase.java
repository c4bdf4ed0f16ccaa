/*
 * Base for codeword tables. It holds an entry list and an integer bitmap and offers two helpers:
 * one writes a 1-based row of values into an IntBitmap, and one mirrors patterns. Subclasses fill
 * entries and bitmap and give concrete entries their computeCodeword.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.bitmap4.IntBitmap;
import com.aspose.omr.collections5.ObjectList;
import java.util.Iterator;

abstract class Pdf417TableBase extends AbstractPatternCombiner
{
	static class Pdf417EntryList
	{
		protected ObjectList<Pdf417Entry> entries = new ObjectList<Pdf417Entry>();

		public void addEntry(Pdf417Entry entry)
		{
			this.entries.addItem(entry);
		}

		/**
		 * Scans in insertion order and returns the first entry matching all three keys, or null if
		 * none does.
		 */
		public Pdf417Entry findEntry(int cluster, int dataColumns, int rowCount)
		{
			Iterator<Pdf417Entry> iterator = this.entries.itemIterator();
			while (iterator.hasNext())
			{
				Pdf417Entry entry = iterator.next();
				if (entry.cluster == cluster && entry.dataColumns == dataColumns && entry.rowCount == rowCount)
					return entry;
			}

			return null;
		}
	}

	/**
	 * One block of codewords; offset, span and ecCount are final, while the other fields can still
	 * be changed after construction.
	 */
	abstract static class Pdf417Entry
	{
		public int cluster = 0;
		public int dataColumns = 0;
		public int rowCount = 0;
		public int startPadding = 0;
		public int endPadding = 0;
		protected int rowIndex = 0;
		protected int startCodeword = 0;
		protected int endCodeword = 0;
		protected final int offset;
		protected final int span;
		protected final int ecCount;

		public Pdf417Entry(int cluster, int rowIndex, int startCodeword, int endCodeword, int offset, int dataColumns,
				int rowCount, int startPadding, int endPadding, int span, int nECCodewords)
		{
			this.cluster = cluster;
			this.rowIndex = rowIndex;
			this.startCodeword = startCodeword;
			this.endCodeword = endCodeword;
			this.offset = offset;
			this.dataColumns = dataColumns;
			this.rowCount = rowCount;
			this.startPadding = startPadding;
			this.endPadding = endPadding;
			this.span = span;
			this.ecCount = nECCodewords;
		}

		public abstract int computeCodeword(int columnIndex, int nValue);
	}

	public Pdf417EntryList entries;
	public IntBitmap bitmap;

	/**
	 * The row index is 1-based and must fit the bitmap height, and data must match the width
	 * exactly; otherwise ArgumentException is thrown before anything is written.
	 */
	public static void addDataRow(int nRowIndex, IntBitmap map, int[] data)
	{
		int nIndex = nRowIndex - 1;
		if (nIndex < 0 || map.getHeight() <= nIndex)
		{
			throw new ArgumentException("AddDataRowToIntBitmap incorrect index");
		}

		if (map.getWidth() != data.length)
		{
			throw new ArgumentException("AddDataRowToIntBitmap incorrect data width");
		}

		int[] pixels = map.getData();
		int width = map.getWidth();
		for (int i = 0; i < data.length; i++)
		{
			// Pixels are stored row by row: with width 8, row 3 and column 2 give (3 - 1) * 8 + 2
			// = 18.
			int nPixelIndex = nIndex * width + i;
			pixels[nPixelIndex] = data[i];
		}
	}

	/**
	 * Builds a new list and leaves the input as it is. Each pattern's elements are reversed and
	 * its label is shifted, so {1, 8, 4, 1, 1} labelled 1 with offset 12 becomes {1, 1, 4, 8, 1}
	 * labelled 13.
	 */
	protected ObjectList<BinaryPattern> reversePatterns(ObjectList<BinaryPattern> patterns, int offset)
	{
		ObjectList<BinaryPattern> result = new ObjectList<BinaryPattern>();
		for (int i = 0; i < patterns.size(); i++)
		{
			BinaryPattern pattern = patterns.getItem(i);
			byte[] newData = new byte[pattern.data.length];
			for (int j = 0; j < newData.length; j++)
			{
				newData[j] = pattern.data[pattern.data.length - 1 - j];
			}

			result.addItem(new BinaryPattern(newData, pattern.label + offset));
		}

		return result;
	}
}
