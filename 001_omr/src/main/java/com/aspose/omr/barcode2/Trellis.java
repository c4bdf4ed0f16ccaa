/*
 * Stores a width-by-height grid of candidates in one row-major array and keeps, for each cell, the
 * highest-scoring assigned candidate offered through updateCell. Every cell is non-null from
 * construction, so the counting, scoring and toValues methods read cells without null checks.
 */
package com.aspose.omr.barcode2;

import com.aspose.omr.collections5.ObjectList;

public class Trellis
{
	public int			 height;
	public int			 width;
	public Candidate[]	 cells;

	/**
	 * The index is y*width + x, so with width 4, cell (1, 2) is index 9. There is no bounds check
	 * here, unlike getCell.
	 */
	public Candidate cellAt(int x, int y)
	{
		return cells[y*width + x];
	}

	public void setCell(int x, int y, Candidate value)
	{
		cells[y*width + x] = value;
	}

	public Trellis(int width, int height)
	{
		this.height	= height;
		this.width	= width;
		// Each cell gets its own empty candidate (position -1, score 0), so any assigned candidate
		// with a positive score can replace it.
		this.cells	= new Candidate[this.height * this.width];
		for (int i = 0; i < this.cells.length; i++)
		{
			this.cells[i] = new Candidate();
		}

	}

	public Trellis(int width, int height, Candidate defaultValue)
	{
		this.height	= height;
		this.width	= width;
		this.cells	= new Candidate[this.height * this.width];
		for (int i = 0; i < this.cells.length; i++)
		{
			this.cells[i] = new Candidate(defaultValue);
		}
	}

	public Trellis(Trellis source)
	{
		this.height	= source.height;
		this.width	= source.width;
		this.cells	= new Candidate[source.cells.length];
		for (int i = 0; i < this.cells.length; i++)
		{
			this.cells[i] = new Candidate(source.cells[i]);
		}
	}

	public boolean isInside(int x, int y)
	{
		if (x >= 0 && this.width > x && y >= 0 && this.height > y)
		{
			return true;
		}

		return false;
	}

	public int countUnassigned()
	{
		int count = 0;
		for (int i = 0; i < this.cells.length; i++)
		{
			if (this.cells[i].position < 0)
			{
				count++;
			}
		}

		return count;
	}

	public float totalScore()
	{
		double sum = 0.0d;
		for (int i = 0; i < this.cells.length; i++)
		{
			sum += this.cells[i].score;
		}

		return (float)sum;
	}

	public Candidate getCell(int x, int y)
	{
		if (this.isInside(x, y))
		{
			return this.cellAt(x, y);
		}

		return null;
	}

	public void updateCell(int x, int y, Candidate candidate)
	{
		if (null == candidate)
		{
			return;
		}

		// Cells out of range and unassigned candidates (position below 0) are dropped without
		// notice.
		if (x >= 0 && this.width > x && y >= 0 && this.height > y)
		{
			if (candidate.position < 0)
			{
				return;
			}

			this.setIfBetter(x, y, candidate);
		}

	}

	public static ObjectList<Integer> valuesOf(Trellis trellis)
	{
		if (null != trellis)
		{
			return trellis.toValues();
		}

		return null;
	}

	public ObjectList<Integer> toValues()
	{
		return this.toValuesWithDefault(900);
	}

	/**
	 * Produces the cell positions in row-major order, with unassigned cells replaced by
	 * defaultValue; toValues uses 900 as the default.
	 */
	public ObjectList<Integer> toValuesWithDefault(int defaultValue)
	{
		ObjectList<Integer> values = new ObjectList<Integer>(cells.length);
		for (int i = 0; i < cells.length; i++)
		{
			int value = cells[i].position;
			if (value < 0)
			{
				value = defaultValue;
			}

			values.addItem(Integer.valueOf(value));
		}

		return values;
	}

	protected void setIfBetter(int x, int y, Candidate candidate)
	{
		if (null == candidate)
		{
			return;
		}

		Candidate t = this.cellAt(x, y);
		// Only a strictly higher score replaces the cell, so the first of several equal-scored
		// candidates stays. The given object itself is stored.
		if (t.score < candidate.score)
		{
			this.setCell(x, y, candidate);
		}
	}
}
