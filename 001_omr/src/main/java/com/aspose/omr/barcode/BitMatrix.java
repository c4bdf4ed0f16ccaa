package com.aspose.omr.barcode;

/**
 * One BitArray per row. In setBit, clearBit and flipBit the first argument picks the row and the
 * second picks the bit in it.
 */
public class BitMatrix
{
	private final int height;
	private final int width;

	private final BitArray[] rows;

	public BitMatrix(int dimension)
	{
		// The matrix is square and must be at least 1 by 1.
		com.aspose.omr.runtime.Debug.assertTrue(dimension >= 1);
		this.width = dimension;
		this.height = dimension;
		this.rows = new BitArray[dimension];
		for (int i = 0; i < dimension; i++)
			this.rows[i] = new BitArray(dimension);
	}

	public BitMatrix(int width, int height)
	{
		com.aspose.omr.runtime.Debug.assertTrue(height >= 1 && width >= 1);
		this.width = width;
		this.height = height;
		this.rows = new BitArray[height];
		for (int i = 0; i < height; i++)
			this.rows[i] = new BitArray(width);
	}

	/**
	 Gets a <code>CodewordBuffer</code> for each row of the matrix.

	 @return an array of <code>CodewordBuffer</code> objects.
	*/
	public com.aspose.omr.codewords.CodewordBuffer[] getRowPoints()
	{
		// Returns one run-length buffer per row, in row order.
		final com.aspose.omr.codewords.CodewordBuffer[] lengths = new com.aspose.omr.codewords.CodewordBuffer[height];
		for (int row = 0; row < height; row++)
			lengths[row] = rows[row].runLengths();
		return lengths;
	}

	public byte[][] toByteArray()
	{
		final byte[][] bytes = new byte[this.height][];
		for (int i = 0; i < this.height; i++)
			bytes[i] = new byte[this.width];

		for (int y = 0; y < this.height; y++)
			for (int x = 0; x < this.width; x++)
				bytes[y][x] = (byte)(this.rows[y].getBit(x) ? 1 : 0);
		return bytes;
	}

	/**
	 Set a bit in the matrix.

	 @param x x coordinate of the bit to set.
	 @param y y coordinate of the bit to set.
	*/
	public void setBit(int x, int y)
	{
		rows[x].set(y, true);
	}

	/**
	 Set a bit in the matrix to empty.

	 @param x x coordinate of the bit to clear.
	 @param y y coordinate of the bit to clear.
	*/
	public void clearBit(int x, int y)
	{
		rows[x].set(y, false);
	}

	/**
	 Flips a bit of the matrix to the opposite value.

	 @param x x coordinate of the bit to flip.
	 @param y y coordinate of the bit to flip.
	*/
	public void flipBit(int x, int y)
	{
		rows[x].set(y, !rows[x].get(y));
	}

	public int getHeight()
	{
		return height;
	}

	public int getWidth()
	{
		return width;
	}

	/**
	 * Coordinates outside the matrix read as false instead of throwing.
	 */
	public boolean getBit(int rowNum, int colNum)
	{
		if (rowNum < 0 || rowNum >= this.rows.length)
			return false;
		if (colNum < 0 || colNum >= this.rows[rowNum].getLength())
			return false;

		return this.rows[rowNum].get(colNum);
	}

	/**
	 * Unlike getBit, this does no range check.
	 */
	public void setBitTo(int rowNum, int colNum, boolean cond)
	{
		this.rows[rowNum].set(colNum, cond);
	}

	/**
	 * True only off the outer border, so all eight neighbours exist. For example, in a 5 by 5
	 * matrix rows and columns 1 to 3 qualify.
	 */
	public boolean isInterior(int rowNum, int colNum)
	{
		return rowNum > 0 && rowNum + 1 < this.getHeight() && colNum > 0 && colNum + 1 < this.getWidth();
	}
}
