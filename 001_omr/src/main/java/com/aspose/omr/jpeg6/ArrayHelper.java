/*
 * Static helpers that allocate and copy jagged short arrays of blocks. Some take one-element outer
 * arrays as output holders that the caller reads after the call.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.collections2.BlockBuffer;

public class ArrayHelper
{
	/**
	 * Allocates c outer entries, each holding r null rows; the caller fills the innermost arrays.
	 */
	public static short[][][] allocateShortArray(int c, int r)
	{
		short[][][] array = new short[c][][];
		for (int i = 0; i < c; i++)
		{
			array[i] = new short[r][];
		}
		return array;
	}

	/**
	 * Writes through index 0 of both holders: numBlocks entries, each with blockSize null rows,
	 * paired with a BlockBuffer of the same size.
	 */
	public static void allocateBlocksInto(int numBlocks, int blockSize, short[][][][] blocks, BlockBuffer[][] buffers)
	{
		blocks[0] = new short[numBlocks][][];
		buffers[0] = new BlockBuffer[numBlocks];
		for (int i = 0; i < numBlocks; i++)
		{
			blocks[0][i] = new short[blockSize][];
			buffers[0][i] = new BlockBuffer(blockSize);
		}
	}

	/**
	 * For each non-null plane, copies blockWidth samples from each of its first blockHeight rows,
	 * starting at column blockIndex*8. For example, blockIndex 2 reads from column 16. Null planes
	 * stay null.
	 */
	public static short[][][] copySubArray(short[][][] array, int blockIndex, int blockWidth, int blockHeight)
	{
		short[][][] dstArray = new short[array.length][][];
		for (int i = 0; i < array.length; i++)
		{
			if (array[i] != null)
			{
				dstArray[i] = new short[blockHeight][];
				for (int j = 0; j < blockHeight; j++)
				{
					dstArray[i][j] = new short[blockWidth];
					System.arraycopy(array[i][j], blockIndex * 8, dstArray[i][j], 0, blockWidth);
				}
			}
		}
		return dstArray;
	}

	/**
	 * Writes srcArray into dstArray[0] with its top-left at (x, y). Target rows and columns up to
	 * x+rows-1 and y+cols-1 must exist.
	 */
	public static <T> void copyBlock(T[][][] dstArray, T[][] srcArray, int x, int y)
	{
		for (int i = 0; i < srcArray.length; i++)
		{
			for (int j = 0; j < srcArray[i].length; j++)
			{
				dstArray[0][x + i][y + j] = srcArray[i][j];
			}
		}
	}
}
