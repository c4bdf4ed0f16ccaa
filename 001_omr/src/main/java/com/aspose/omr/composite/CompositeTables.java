/*
 * Builds three lists from the CC-A size table once, at class load, all in the same order. The
 * entry at a given index describes the same symbol size in each list. Callers get the lists
 * themselves, not copies, and look up layouts, capacities or error correction counts by that
 * shared index.
 */
package com.aspose.omr.composite;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.patterns.Grid;
import com.aspose.omr.patterns.Layout;
import com.aspose.omr.patterns.SymbolTable;

/**
 * The tables of the CC-A composite component (ISO/IEC 24723): the symbol sizes with their error
 * correction counts and the row address pattern starts of their rows. The row address patterns
 * and codeword patterns are those of MicroPDF417.
 */
public final class CompositeTables
{
	/**
	 * Codeword columns, rows, error correction codewords, and the 1-based first left, centre and
	 * right row address patterns (centre 0: the symbol has no centre pattern).
	 */
	private static final int[][] SIZES =
	{
		{ 2, 5, 4, 39, 0, 19 },
		{ 2, 6, 4, 1, 0, 33 },
		{ 2, 7, 5, 32, 0, 12 },
		{ 2, 8, 5, 8, 0, 40 },
		{ 2, 9, 6, 14, 0, 46 },
		{ 2, 10, 6, 43, 0, 23 },
		{ 2, 12, 7, 20, 0, 52 },
		{ 3, 4, 4, 11, 43, 23 },
		{ 3, 5, 5, 1, 33, 13 },
		{ 3, 6, 6, 5, 37, 17 },
		{ 3, 7, 7, 15, 47, 27 },
		{ 3, 8, 7, 21, 1, 33 },
		{ 4, 3, 4, 40, 20, 52 },
		{ 4, 4, 5, 43, 23, 3 },
		{ 4, 5, 6, 46, 26, 6 },
		{ 4, 6, 7, 34, 14, 46 },
		{ 4, 7, 8, 29, 9, 41 }
	};

	private static final ObjectList<Layout> rowSets = new ObjectList<Layout>();
	private static final ObjectList<CompositeBlock> blocks = new ObjectList<CompositeBlock>();
	private static final ObjectList<CompositeTable> tables = new ObjectList<CompositeTable>();

	static
	{
		// Each SIZES row becomes one entry in every list, so reordering SIZES reorders all three
		// together.
		for (int[] size : SIZES)
		{
			int columns = size[0];
			int rows = size[1];
			// Grid takes rows before columns, the reverse of the order in a SIZES row.
			blocks.add(new CompositeBlock(rows, columns, size[2]));
			tables.add(new CompositeTable(rows, columns, size[2]));
			// The whole row is passed, including the row address pattern starts that the layout
			// needs.
			rowSets.add(SymbolTable.toLayout(size));
		}
	}

	private CompositeTables()
	{
	}

	/**
	 * The layouts of the symbol sizes.
	 */
	public static ObjectList<Layout> getRowSets()
	{
		return rowSets;
	}

	/**
	 * The symbol sizes with their capacities.
	 */
	public static ObjectList<CompositeBlock> getBlocks()
	{
		return blocks;
	}

	/**
	 * The symbol sizes with their error correction codeword counts.
	 */
	public static ObjectList<CompositeTable> getTables()
	{
		return tables;
	}

	/**
	 * A symbol size; the padding is the count of error correction codewords.
	 */
	public static class CompositeBlock extends Grid
	{
		public CompositeBlock(int rows, int columns, int padding)
		{
			super(rows, columns, padding);
		}
	}

	/**
	 * A symbol size as the Reed Solomon decoding looks it up; the padding is the count of error
	 * correction codewords.
	 */
	public static class CompositeTable extends Grid
	{
		public CompositeTable(int rows, int columns, int padding)
		{
			super(rows, columns, padding);
		}
	}
}
