package com.aspose.omr.markdetect;

import com.aspose.omr.System.DoubleExtensions;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.isbn.Pair;

import java.util.Comparator;

/**
 * <p>Defines a parameterized marks' template.</p>
 */
public class MarkTemplate
{
	private int index;
	private int[] params;
	private int  weight;

	private static final int
	    WIDTH_INDEX        = 1,
	    HEIGHT_INDEX       = 2,
	    MARGIN_X_INDEX     = 3,
	    MARGIN_Y_INDEX     = 4,
	    COLUMN_COUNT_INDEX = 5,
	    CELLS_START_INDEX  = 6;

	/**
	 *  <p>Returns count of marks template cells.</p>
	 */
	public final int getCellCount()
	{
		return params[CELLS_START_INDEX];
	}

	/**
	 *  <p>Returns column count of marks template.</p>
	 */
	public final int getColumnCount()
	{
		return params[COLUMN_COUNT_INDEX];
	}

	/**
	 *  <p>Returns x coordinate of the cell with index specified.</p>
	 *  @param i Index of the cell in interval [0..cellCount).
	 */
	public final int getCellX(int i)
	{
		return params[CELLS_START_INDEX + i * 2 + 1];
	}

	/**
	 *  <p>Returns y coordinate of the cell with index specified.</p>
	 *  @param i Index of the cell in interval [0..cellCount).
	 */
	public final int getCellY(int i)
	{
		return params[CELLS_START_INDEX + i * 2 + 2];
	}

	/**
	 *  <p>Returns index of the template in table.</p>
	 */
	public final int getIndex()
	{
		return index;
	}

	/**
	 *  <p>Returns width of answer sheet with marks defined by this template.</p>
	 */
	public final int getWidth()
	{
		return params[WIDTH_INDEX];
	}

	/**
	 *  <p>Returns height of answer sheet with marks defined by this template.</p>
	 */
	public final int getHeight()
	{
		return params[HEIGHT_INDEX];
	}

	/**
	 *  <p>Returns margin from border of the page to leftmost and rightmost marks in one line, measured in cell width.</p>
	 */
	public final int getMarginX()
	{
		return params[MARGIN_X_INDEX];
	}

	/**
	 *  <p>Returns margin from border of the page to leftmost and rightmost marks in one line, measured in cell height.</p>
	 */
	public final int getMarginY()
	{
		return params[MARGIN_Y_INDEX];
	}

	/**
	 *  <p>Returns result of <code>result = SUMMARY(cell.x * (cell.y + column count))</code> for all cells in this template.</p>
	 */
	public final int getWeight()
	{
		return weight;
	}

	//static constructor by given coordinates
	/**
	 *  <p>Returns MarksTemplate class with specified coordinate of template's left upper mark.</p>
	 *  <p>Finds template in the templates' table, by coordinates, which MUST be multiples of two!</p>
	 *  <p>If template not found returns null.</p>
	 *  @param x X coordinate of left upper mark.
	 *  @param y Y coordinate of left upper mark.
	 */
	public static MarkTemplate fromCoordinates(int x, int y)
	{
		//safety conditions
		if (((x & 1) != 0) || ((y & 1) != 0))
		{
			return null;
		}

		int count = TABLE.length;
		for (int i = 0; i < count; i++)
		{
			if ((TABLE[i][WIDTH_INDEX] == x) && (TABLE[i][HEIGHT_INDEX] == y))
			{
				return new MarkTemplate(i);
			}
		}

		//not found
		return null;
	}

	/**
	 *  <p>Returns the closest marks template to point specified.</p>
	 *  <p>If no template lies within border returns null.</p>
	 *  @param x X coordinate of left upper mark.
	 *  @param y Y coordinate of left upper mark.
	 *  @param border Maximum discard between point and left upper marks' of the template.
	 */
	public static Pair<MarkTemplate, Double> nearest(double x, double y, double border)
	{
		Pair<Integer, Double> nearest = null;

		int count = TABLE.length;
		for (int i = 0; i < count; i++)
		{
			final Pair<Integer, Double> distance = distanceTo(x, y, i, border);
			if (null != distance)
			{
				if (null == nearest)
				{
					nearest = distance;
				}

				if (distance.second < nearest.second)
				{
					nearest = distance;
				}
			}
		}

		return null == nearest ? null : new Pair<MarkTemplate, Double>(new MarkTemplate(nearest.first), nearest.second);
	}

	/**
	 *  <p>Returns all marks' templates that near to point specified.</p>
	 *  <p>The results sorts in ascending order by distance between its point and the point specified.</p>
	 *  @param x X coordinate of left upper mark.
	 *  @param y Y coordinate of left upper mark.
	 *  @param border Maximum discard between point and left upper marks' of the template.
	 */
	public static ObjectList<Pair<MarkTemplate, Double>> allNear(double x, double y, double border)
	{
		ObjectList<Pair<MarkTemplate, Double>> list = new ObjectList<Pair<MarkTemplate, Double>>();

		int count = TABLE.length;
		for (int i = 0; i < count; i++)
		{
			final Pair<Integer, Double> distance = distanceTo(x, y, i, border);
			if (null != distance)
			{
				list.add(new Pair<MarkTemplate, Double>(new MarkTemplate(distance.first), distance.second));
			}
		}
		list.sort(new DistanceComparator());

		return list;
	}

	private static Pair<Integer, Double> distanceTo(double x, double y, int i, double border)
	{
		final double
		    curY  = TABLE[i][HEIGHT_INDEX],
		    dx    = Math.abs(x - TABLE[i][WIDTH_INDEX]),
		    dy    = Math.abs(y - curY);

		if (border < Math.max(dx, dy))
		{
			return null;
		}

		final double distance = Math.sqrt(dx * dx + dy * dy);
		return new Pair<Integer, Double>(i, distance);
	}

	private static class DistanceComparator implements  Comparator<Pair<MarkTemplate, Double>>
    {
	    public int compareDistance(Pair<MarkTemplate, Double> pair1, Pair<MarkTemplate, Double> pair2)
	    {
	        return DoubleExtensions.compare(pair1.second, pair2.second);
	    }

		@Override
		public int compare(Pair<MarkTemplate, Double> pair1, Pair<MarkTemplate, Double> pair2)
		{
			return compareDistance(pair1, pair2);
		}
	}

	/**
	 *  <p>Returns size of template cell.</p>
	 *  x and y of size are cell height and width in pixels.
	 */
	public final Pair<Integer, Integer> getCellSize()
	{
		int x = getHeight() / (getMarginY() + 2);
		int y = getWidth()  / (getMarginX() + 2);

		return new Pair<Integer, Integer>(x, y);
	}

	private MarkTemplate(int index)
	{
		this.index = index;
		this.params = TABLE[index];

		int count = 0;
		final int columnCount = getColumnCount();
		final int cellCount = getCellCount();

		for (int i = 0; i < cellCount; i++)
		{
			count += getCellX(i) * (getCellY(i) + columnCount);
		}

		this.weight = count;
	}

	// ECC 200 symbol sizes (ISO/IEC 16022): number, rows, columns, data region rows and columns,
	// error correction codewords per block, block group count, then count and data codewords of each group.
	private static final int[][] TABLE = new int[][]
    {
        { 1, 10, 10, 8, 8, 5, 1, 1, 3 },
        { 2, 12, 12, 10, 10, 7, 1, 1, 5 },
        { 3, 14, 14, 12, 12, 10, 1, 1, 8 },
        { 4, 16, 16, 14, 14, 12, 1, 1, 12 },
        { 5, 18, 18, 16, 16, 14, 1, 1, 18 },
        { 6, 20, 20, 18, 18, 18, 1, 1, 22 },
        { 7, 22, 22, 20, 20, 20, 1, 1, 30 },
        { 8, 24, 24, 22, 22, 24, 1, 1, 36 },
        { 9, 26, 26, 24, 24, 28, 1, 1, 44 },
        { 10, 32, 32, 14, 14, 36, 1, 1, 62 },
        { 11, 36, 36, 16, 16, 42, 1, 1, 86 },
        { 12, 40, 40, 18, 18, 48, 1, 1, 114 },
        { 13, 44, 44, 20, 20, 56, 1, 1, 144 },
        { 14, 48, 48, 22, 22, 68, 1, 1, 174 },
        { 15, 52, 52, 24, 24, 42, 1, 2, 102 },
        { 16, 64, 64, 14, 14, 56, 1, 2, 140 },
        { 17, 72, 72, 16, 16, 36, 1, 4, 92 },
        { 18, 80, 80, 18, 18, 48, 1, 4, 114 },
        { 19, 88, 88, 20, 20, 56, 1, 4, 144 },
        { 20, 96, 96, 22, 22, 68, 1, 4, 174 },
        { 21, 104, 104, 24, 24, 56, 1, 6, 136 },
        { 22, 120, 120, 18, 18, 68, 1, 6, 175 },
        { 23, 132, 132, 20, 20, 62, 1, 8, 163 },
        { 24, 144, 144, 22, 22, 62, 2, 8, 156, 2, 155 },
        { 25, 8, 18, 6, 16, 7, 1, 1, 5 },
        { 26, 8, 32, 6, 14, 11, 1, 1, 10 },
        { 27, 12, 26, 10, 24, 14, 1, 1, 16 },
        { 28, 12, 36, 10, 16, 18, 1, 1, 22 },
        { 29, 16, 36, 14, 16, 24, 1, 1, 32 },
        { 30, 16, 48, 14, 22, 28, 1, 1, 49 }
    };
}
