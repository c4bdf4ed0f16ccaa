package com.aspose.omr.patterns;

import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.exceptions3.OmrException;

import java.util.Iterator;

/**
 * Row and column count of a symbol, with the 1-based, inclusive start and end of clusters A, B and
 * an optional C inside a 52 code word cycle.
 */
public class Layout
{
	/// <summary>
	/// Code words cycle
	/// </summary>
	private static final int CYCLE_LENGTH = 52;

	/// <summary>
	/// Number of rows and columns
	/// </summary>
	public final int rows;
	public final int columns;

	/// <summary>
	/// Cluster bounds
	/// </summary>
	public final int startA;
	public final int endA;
	public final int startB;
	public final int endB;
	public final int startC;
	public final int endC;
	
	/**
	 * Two-cluster form. C bounds of -1 make getRangeC return an empty array.
	 */
	public Layout (int columns, int rows, int startA, int endA, int startB, int endB)
	{
		this(columns, rows, startA, endA, startB, endB, -1, -1);
	}

	/// <summary>
	/// Create instance of the layout
	/// </summary>
	/// <param name="columns">Number of columns</param>
	/// <param name="rows">Number of rows</param>
	/// <param name="startA">Start of a</param>
	/// <param name="endA">End of a</param>
	/// <param name="startB">Start of b</param>
	/// <param name="endB">End of b</param>
	/// <param name="startC">Start of c</param>
	/// <param name="endC">End of c</param>
	public Layout(int columns, int rows, int startA, int endA, int startB, int endB, int startC, int endC)
	{
		this.rows = rows;
		this.columns = columns;
		this.startA = startA;
		this.endA = endA;
		this.startB = startB;
		this.endB = endB;
		this.startC = startC;
		this.endC = endC;
	}

	/// <summary>
	/// Find the layout for the given size
	/// </summary>
	/// <param name="columns">Number of columns</param>
	/// <param name="rows">Number of rows</param>
	/// <returns>Matching layout</returns>
	public static Layout forSize(int columns, int rows)
	{
		// iterate over all available row sets
		Iterator iterator = SymbolTable.getRowSets().itemIterator();
		// Returns the first registered row set matching both dimensions. The cast assumes the row
		// set list holds only Layout items.
		while (iterator.hasNext())
		{
			Layout specification = (Layout) iterator.next();

			// match rows and columns information
			if (specification.rows == rows && specification.columns == columns)
			{
				return specification;
			}
		}

		// finally we have nothing
		throw new OmrException("Incorrect rows and columns numbers");
	}

	/// <summary>
	/// Get cluster range
	/// </summary>
	/// <param name="which">Cluster identifier: 0 for A, 1 for B, 2 for C</param>
	/// <returns>Range of code words</returns>
	private int[] buildRange(int which)
	{
		int start = 0;
		int end = 0;
		if (which == 0)
		{
			// Stored bounds are 1-based; ranges use 0-based code word positions.
			start = startA - 1;
			end = endA - 1;
		}

		if (which == 1)
		{
			start = startB - 1;
			end = endB - 1;
		}

		if (which == 2)
		{
			start = startC - 1;
			end = endC - 1;
		}
		
		// build range, wrapping around the cycle when needed
		CodewordBuffer range = new CodewordBuffer();
		// When end lies after start the range is a plain run. For example, 1-based bounds 3..7
		// give positions 2..6.
		if (end > start)
		{
			for (int i = start; i <= end; ++i)
			{
				range.add (i);
			}
		}
		else
		{
			// Otherwise the range wraps past position 51. For example, 1-based bounds 51..3 give
			// 50, 51, 0, 1, 2.
			for (int i = start; i <= CYCLE_LENGTH - 1; ++i)
			{
				range.add (i);
			}
			for (int i = 0; i <= end; ++i)
			{
				range.add (i);
			}
		}
		return range.toIntArray();
	}

	/// <summary>
	/// Get cluster A range
	/// </summary>
	/// <returns>Range of code words</returns>
	public int[] getRangeA()
	{
		return buildRange(0);
	}

	/// <summary>
	/// Get cluster B range
	/// </summary>
	/// <returns>Range of code words</returns>
	public int[] getRangeB()
	{
		return buildRange(1);
	}

	/// <summary>
	/// Get cluster C range
	/// </summary>
	/// <returns>Range of code words</returns>
	public int[] getRangeC()
	{
		// Cluster C exists only with at least 3 columns and both C bounds set to 1 or more. Otherwise
		// the result is an empty array, never null.
		if (columns < 3 || startC < 1 || endC < 1)
		{
			return new int[0]; 
		}

		return buildRange(2);
	}
}
