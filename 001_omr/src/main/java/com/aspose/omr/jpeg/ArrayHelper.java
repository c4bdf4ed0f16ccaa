/*
 * Builds jagged arrays with every row allocated, and reshapes, crops and pastes blocks of samples
 * between flat and nested arrays.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.System.MathHelper;

public class ArrayHelper
{
	/**
	 * Each of the d1 rows gets its own array of length d2, zeroed for numbers and filled with
	 * nulls for object types; the other create methods follow the same pattern.
	 */
	public static short[][] createShortMatrix(int d1, int d2)
	{
		short[][] fsg = new short[d1][];
	 
		for (int j = 0; j < d1; j++)
		{
			fsg[j] = new short[d2];
		}

		return fsg;
	}
	
	public static int[][] createIntMatrix(int d1, int d2)
	{
		int[][] fsg = new int[d1][];
	 
		for (int j = 0; j < d1; j++)
		{
			fsg[j] = new int[d2];
		}

		return fsg;
	}
	
	public static QuantizationTable[][] createQuantTableMatrix(int d1, int d2)
	{
		QuantizationTable[][] fsg = new QuantizationTable[d1][];
	 
		for (int j = 0; j < d1; j++)
		{
			fsg[j] = new QuantizationTable[d2];
		}

		return fsg;
	}
	
	public static ShortBuffer8[][] createComponentMatrix(int d1, int d2)
	{
		ShortBuffer8[][] fsg = new ShortBuffer8[d1][];
	 
		for (int j = 0; j < d1; j++)
		{
			fsg[j] = new ShortBuffer8[d2];
		}

		return fsg;
	}
	
	public static byte[][] toSquareMatrix(byte[] bytes)
	{
		// The side is the truncated square root, so 64 bytes give 8 and any bytes past b*b are not
		// read. square[i][j] takes bytes[j*b+i], so for a block stored row by row, square[i] holds
		// column i.
		int b = (int)MathHelper.sqrt(bytes.length);
		byte[][] square = new byte[b][];
	 
		for (int i = 0; i < b; i++)
		{
			square[i] = new byte[b];
	 
			for (int j = 0; j < b; j++)
			{
				square[i][j] = bytes[(j * b) + i];
			}
		}
	 
		return square;
	}

	/**
	 * Splits a square block stored row by row into its rows: 64 bytes give 8 rows of 8.
	 */
	public static byte[][] toRows(byte[] bytes)
	{
		int b = (int)MathHelper.sqrt(bytes.length);
		byte[][] rows = new byte[b][];
		for (int i = 0; i < b; i++)
		{
			rows[i] = new byte[b];
			System.arraycopy(bytes, i * b, rows[i], 0, b);
		}
		return rows;
	}

	public static QuantizationTable[][] selectQuantTables(QuantizationTable[][] qTbl, int start, byte count)
	{
		// Masking treats count as unsigned, so (byte)-1 selects 255 tables; each entry is the same
		// row array object as in qTbl.
		QuantizationTable[][] tables = new QuantizationTable[count & 0xFF][];
		for (int i = 0; i < (count & 0xFF); i++)
		{
			tables[i] = qTbl[start + i];
		}
		return tables;
	}

	public static short[][][] cropShortPlane(short[][][] plane, int block, int row, int column)
	{
		short[][][] extractedPlane = new short[plane.length][][];

		for (int k = 0; k < plane.length; k++)
		{
			if (plane[k] != null)
			{
				// Null components stay null; every other one gets column rows of row values copied
				// from offset block*8, so block 2 with row 8 copies source indices 16 to 23.
				extractedPlane[k] = new short[column][];
				for (int i = 0; i < column; i++)
				{
					extractedPlane[k][i] = new short[row];
					System.arraycopy(plane[k][i], block * 8, extractedPlane[k][i], 0, row);
				}
			}
		}

		return extractedPlane;
	}

	public static void insertShortBlock(short[][][] main, short[][] block, int offy, int offx)
	{
		for (int y = 0; y < block.length; y++)
		{
			for (int x = 0; x < block[y].length; x++)
			{
				// Only component 0 of main is written, and the block must fit from (offy, offx) or
				// an ArrayIndexOutOfBoundsException is thrown.
				main[0][offy + y][offx + x] = block[y][x];
			}
		}
	}
	
	public static void insertIntBlock(int[][][] main, int[][] block, int offy, int offx)
	{
		for (int y = 0; y < block.length; y++)
		{
			for (int x = 0; x < block[y].length; x++)
			{
				main[0][offy + y][offx + x] = block[y][x];
			}
		}
	}

}
