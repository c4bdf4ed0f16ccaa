/*
 * Builds one shared table of codeword data when the class loads and exposes it through INSTANCE.
 * The constructor fills two pattern groups, one with odd labels 1 to 11 and one with even labels 2
 * to 12, then builds the 24-row bitmap, the five cluster entries and the row-to-label map.
 * getRowCodewords and findNextCodeword read only the row map, while getCodewordIndex turns a row
 * and a side into an element position.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.bitmap4.IntBitmap;

class Pdf417Codewords extends Pdf417TableBase
{
	public static final Pdf417Codewords INSTANCE;

	static
	{
		INSTANCE = new Pdf417Codewords();
	}

	/**
	 * Second pattern group, built from the even-labelled patterns; the odd-labelled group goes
	 * into the inherited model field.
	 */
	public PatternGroups cluster1Table = null;
	/**
	 * Maps a row index to the ordered labels expected in that row; filled by buildRowMap.
	 */
	protected ByteKeyedMap<Integer, int[]> rowPatterns = null;

	protected Pdf417Codewords()
	{
		this.format = BarcodeType2.DATABAR_EXPANDED;
		ObjectList<BinaryPattern> tablePatterns1 = new ObjectList<BinaryPattern>();
		ObjectList<BinaryPattern> tablePatterns2 = new ObjectList<BinaryPattern>();

		// add cluster0 values
		tablePatterns1.addItem(new BinaryPattern(new int[] { 1, 8, 4, 1, 1 }, 1)); //1
		tablePatterns1.addItem(new BinaryPattern(new int[] { 3, 6, 4, 1, 1 }, 3)); //2
		tablePatterns1.addItem(new BinaryPattern(new int[] { 3, 4, 6, 1, 1 }, 5)); //3
		tablePatterns1.addItem(new BinaryPattern(new int[] { 3, 2, 8, 1, 1 }, 7)); //4
		tablePatterns1.addItem(new BinaryPattern(new int[] { 2, 6, 5, 1, 1 }, 9)); //5
		tablePatterns1.addItem(new BinaryPattern(new int[] { 2, 2, 9, 1, 1 }, 11)); //6

		// add cluster1 values
		tablePatterns2.addItem(new BinaryPattern(new int[] { 1, 1, 4, 8, 1 }, 2)); //1
		tablePatterns2.addItem(new BinaryPattern(new int[] { 1, 1, 4, 6, 3 }, 4)); //2
		tablePatterns2.addItem(new BinaryPattern(new int[] { 1, 1, 6, 4, 3 }, 6)); //3
		tablePatterns2.addItem(new BinaryPattern(new int[] { 1, 1, 8, 2, 3 }, 8)); //4
		tablePatterns2.addItem(new BinaryPattern(new int[] { 1, 1, 5, 6, 2 }, 10)); //5
		tablePatterns2.addItem(new BinaryPattern(new int[] { 1, 1, 9, 2, 2 }, 12)); //6

		// setup pattern groups
		this.model = new PatternGroups();
		this.model.addAll(tablePatterns1);
		// Label grouping runs after addAll, so it covers all six patterns of this group.
		this.model.buildLabelGroups(this.format);
		this.cluster1Table = new PatternGroups();
		this.cluster1Table.addAll(tablePatterns2);
		this.cluster1Table.buildLabelGroups(this.format);

		// init bitmap and entries
		this.bitmap = this.buildCodewordBitmap();
		this.entries = buildEntries();
		this.rowPatterns = buildRowMap();
	}

	public float getRowHeightRatio()
	{
		return 0.7f;
	}

	public float getColumnRatio()
	{
		return 0.8f;
	}

	public float getMaxWidth()
	{
		return 22f;
	}

	/**
	 * The left element is the odd one just before the row's even one: row 3 gives 5 on the left
	 * and 6 on the right.
	 */
	public int getCodewordIndex(int nRowIndex, boolean bLeft)
	{
		int nElement = nRowIndex * 2;
		if (bLeft)
			nElement--;

		return nElement;
	}

	/**
	 * Returns a boxed copy of the stored row, so a caller changing it leaves the map unchanged; a
	 * row with no map entry (below 4 or above 22) gives null.
	 */
	public Integer[] getRowCodewords(int nRowIndex)
	{
		// One-element array that is read back as the looked-up value after tryGetValue.
		int[][] value = new int[][] { null };
		boolean bOk = this.rowPatterns.tryGetValue(nRowIndex, value);
		int[] data = value[0];
		if (bOk)
		{
			Integer[] dataInt = new Integer[data.length];
			for (int i = 0; i < data.length; i++)
			{
				dataInt[i] = data[i];
			}

			return dataInt;
		}
		else
			return null;
	}

	/**
	 * Returns the label after nCurrent in the row, or -1 when the row is unknown or nCurrent is
	 * absent or last; for row 9, {1, 10, 3, 8, 5}, 10 gives 3 and 5 gives -1.
	 */
	public int findNextCodeword(int nRowIndex, int nCurrent)
	{
		int nNext = -1;
		Integer[] rowCodes = getRowCodewords(nRowIndex);
		if (null == rowCodes)
			return nNext;

		for (int i = 0; i < rowCodes.length; i++)
		{
			// The Integer is unboxed here, so the comparison is by value.
			if (rowCodes[i] == nCurrent)
			{
				if (i < (rowCodes.length - 1))
					nNext = rowCodes[i + 1];

				// Stops at the first match, so only the element after the first occurrence of a
				// label is returned.
				break;
			}
		}

		return nNext;
	}

	/**
	 * Covers rows 4 to 22, and each odd row shares its sequence with the next even row; row n
	 * holds (n + 1) / 2 labels in integer division, so rows 4 and 9 hold 2 and 5 and rows 21 and
	 * 22 hold 11.
	 */
	protected ByteKeyedMap<Integer, int[]> buildRowMap()
	{
		ByteKeyedMap<Integer, int[]> map = new ByteKeyedMap<Integer, int[]>();
		map.add(4, new int[] { 1, 2 });
		map.add(5, new int[] { 1, 4, 3 });
		map.add(6, new int[] { 1, 4, 3 });
		map.add(7, new int[] { 1, 6, 3, 8 });
		map.add(8, new int[] { 1, 6, 3, 8 });
		map.add(9, new int[] { 1, 10, 3, 8, 5 });
		map.add(10, new int[] { 1, 10, 3, 8, 5 });
		map.add(11, new int[] { 1, 10, 3, 8, 7, 12 });
		map.add(12, new int[] { 1, 10, 3, 8, 7, 12 });
		map.add(13, new int[] { 1, 10, 3, 8, 9, 12, 11 });
		map.add(14, new int[] { 1, 10, 3, 8, 9, 12, 11 });
		map.add(15, new int[] { 1, 2, 3, 4, 5, 6, 7, 8 });
		map.add(16, new int[] { 1, 2, 3, 4, 5, 6, 7, 8 });
		map.add(17, new int[] { 1, 2, 3, 4, 5, 6, 7, 10, 9 });
		map.add(18, new int[] { 1, 2, 3, 4, 5, 6, 7, 10, 9 });
		map.add(19, new int[] { 1, 2, 3, 4, 5, 6, 7, 10, 11, 12 });
		map.add(20, new int[] { 1, 2, 3, 4, 5, 6, 7, 10, 11, 12 });
		map.add(21, new int[] { 1, 2, 3, 4, 5, 8, 7, 10, 9, 12, 11 });
		map.add(22, new int[] { 1, 2, 3, 4, 5, 8, 7, 10, 9, 12, 11 });
		return map;
	}

	/**
	 * Five entries for cluster 17, with rowIndex 1 to 5, cover the contiguous codeword range 0 to
	 * 4191. Each range starts one past the previous end, and each offset equals its range start.
	 */
	protected Pdf417EntryList buildEntries()
	{
		Pdf417EntryList list = new Pdf417EntryList();
		list.addEntry(new Pdf417ClusterEntry(17, 1, 0, 347, 0, 12, 5, 7, 2, 87, 4));
		list.addEntry(new Pdf417ClusterEntry(17, 2, 348, 1387, 348, 10, 7, 5, 4, 52, 20));
		list.addEntry(new Pdf417ClusterEntry(17, 3, 1388, 2947, 1388, 8, 9, 4, 5, 30, 52));
		list.addEntry(new Pdf417ClusterEntry(17, 4, 2948, 3987, 2948, 6, 11, 3, 6, 10, 104));
		list.addEntry(new Pdf417ClusterEntry(17, 5, 3988, 4191, 3988, 4, 13, 1, 8, 1, 204));
		return list;
	}

	/**
	 * The bitmap is 8 columns by 24 rows; table row n lands in bitmap row n - 1, and row 1 is all
	 * zeros.
	 */
	protected IntBitmap buildCodewordBitmap()
	{
		IntBitmap map = new IntBitmap(8, 24);

		addDataRow(1, map, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 });
		addDataRow(2, map, new int[] { 1, 3, 9, 27, 81, 32, 96, 77 });
		addDataRow(3, map, new int[] { 20, 60, 180, 118, 143, 7, 21, 63 });
		addDataRow(4, map, new int[] { 189, 145, 13, 39, 117, 140, 209, 205 });
		addDataRow(5, map, new int[] { 193, 157, 49, 147, 19, 57, 171, 91 });
		addDataRow(6, map, new int[] { 62, 186, 136, 197, 169, 85, 44, 132 });
		addDataRow(7, map, new int[] { 185, 133, 188, 142, 4, 12, 36, 108 });
		addDataRow(8, map, new int[] { 113, 128, 173, 97, 80, 29, 87, 50 });
		addDataRow(9, map, new int[] { 150, 28, 84, 41, 123, 158, 52, 156 });
		addDataRow(10, map, new int[] { 46, 138, 203, 187, 139, 206, 196, 166 });

		addDataRow(11, map, new int[] { 76, 17, 51, 153, 37, 111, 122, 155 });
		addDataRow(12, map, new int[] { 43, 129, 176, 106, 107, 110, 119, 146 });
		addDataRow(13, map, new int[] { 16, 48, 144, 10, 30, 90, 59, 177 });
		addDataRow(14, map, new int[] { 109, 116, 137, 200, 178, 112, 125, 164 });
		addDataRow(15, map, new int[] { 70, 210, 208, 202, 184, 130, 179, 115 });
		addDataRow(16, map, new int[] { 134, 191, 151, 31, 93, 68, 204, 190 });
		addDataRow(17, map, new int[] { 148, 22, 66, 198, 172, 94, 71, 2 });
		addDataRow(18, map, new int[] { 6, 18, 54, 162, 64, 192, 154, 40 });
		addDataRow(19, map, new int[] { 120, 149, 25, 75, 14, 42, 126, 167 });
		addDataRow(20, map, new int[] { 79, 26, 78, 23, 69, 207, 199, 175 });

		addDataRow(21, map, new int[] { 103, 98, 83, 38, 114, 131, 182, 124 });
		addDataRow(22, map, new int[] { 161, 61, 183, 127, 170, 88, 53, 159 });
		addDataRow(23, map, new int[] { 55, 165, 73, 8, 24, 72, 5, 15 });
		addDataRow(24, map, new int[] { 45, 135, 194, 160, 58, 174, 100, 89 });
		return map;
	}

	/**
	 * Supplies only the codeword formula; every field comes from the base entry.
	 */
	static class Pdf417ClusterEntry extends Pdf417Entry
	{
		public Pdf417ClusterEntry(int cluster, int rowIndex, int nStartText, int nEndText, int offset, int dataColumns,
				int rowCount, int startPadding, int endPadding, int span, int nECCodewords)
		{
			super(cluster, rowIndex, nStartText, nEndText, offset, dataColumns, rowCount, startPadding, endPadding,
					span, nECCodewords);
		}

		@Override
		public int computeCodeword(int columnIndex, int nValue)
		{
			// Each column step adds ecCount: for the entry starting at 348, ecCount is 20, so
			// column 3 with value 5 gives 3 * 20 + 5 + 348 = 413.
			return columnIndex * this.ecCount + nValue + this.offset;
		}
	}
}
