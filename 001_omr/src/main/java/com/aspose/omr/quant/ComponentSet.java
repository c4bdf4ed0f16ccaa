package com.aspose.omr.quant;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.internal.IndexOutOfRangeException;
import com.aspose.omr.System.StringHelper;

/** 
 Samples set for single block
*/
class ComponentSet
{
	private final int componentCount;
	private final BlockStatistics[] components;
	private int sampleCount;
	private int position;
	private int blockSize;

	public ComponentSet(int size, int componentCount)
	{
		// Slots stay null until a set*Component call creates that channel's statistics.
		this.components = new BlockStatistics[componentCount];
		this.setBlockSize(size);
		this.componentCount = componentCount;
	}

//    
//         Gets or sets the sample count.
//     
//    <value>
//         The sample count.
//    <value>
	public final int getSampleCount()
	{
		return sampleCount;
	}
	public final void setSampleCount(int value)
	{
		sampleCount = value;
	}
//    
//         Gets or sets the position.
//     
//    <value>
//         The position.
//    <value>
	public final int getPosition()
	{
		return position;
	}
	public final void setPosition(int value)
	{
		position = value;
	}
//    
//         Gets block size (count of samples in each block).
//     
//    <value>
//         The size of the block.
//    <value>
	public final int getBlockSize()
	{
		return blockSize;
	}
	private void setBlockSize(int value)
	{
		blockSize = value;
	}
//    
//         Gets statistics of given color channel.
//     
//    <param name="idx">Index of color channel.</param>
//    <returns>
//          Color channel statistics
//    <returns>
	public final BlockStatistics getComponent(int idx)
	{
		if (idx >= components.length)
		{
			throw new IndexOutOfRangeException(StringHelper.format("Component index {0} exceeeds range", new Object[]{Integer.valueOf(idx)}));
		}
		return components[idx];
	}
//    
//         Accumulates statistics values from integer array.
//     
//    <param name="idx">Index of color channel.</param>
//    <param name="block">Integer values.</param>
	public final void setIntComponent(int idx, int[] block)
	{
		// The first write for a channel creates its statistics. Later writes accumulate into the
		// same object.
		if (components[idx] == null)
		{
			components[idx] = new BlockStatistics(getBlockSize(), idx);
		}
		// Exactly blockSize entries are read, so a shorter block throws.
		for (int i = 0; i < getBlockSize(); i++)
		{
			components[idx].addSample(block[i], i);
		}
	}
//    
//         Accumulates statistics values from double array.
//     
//    <param name="idx">Index of color channel.</param>
//    <param name="block">Double values.</param>
	public final void setDoubleComponent(int idx, double[] block)
	{
		if (components[idx] == null)
		{
			components[idx] = new BlockStatistics(getBlockSize(), idx);
		}
		for (int i = 0; i < getBlockSize(); i++)
		{
			components[idx].addSample(block[i], i);
		}
	}
//    
//         Accumulates statistics values from double matrix.
//     
//    <param name="idx">Index of color channel.</param>
//    <param name="block">Double values.</param>
	public final void setMatrixComponent(int idx, double[][] block)
	{
		if (components[idx] == null)
		{
			components[idx] = new BlockStatistics(getBlockSize(), idx);
		}
		int n = 0;
		// Column-major order: sample n = i * rows + j. With two rows, block[1][0] is sample 1 and
		// block[0][1] is sample 2.
		for (int i = 0; i < ArrayBase.wrap(block, 2).getDimensionLength(1); i++)
		{
			for (int j = 0; j < ArrayBase.wrap(block, 2).getDimensionLength(0); j++)
			{
				components[idx].addSample(block[j][i], n);
				n++;
			}
		}
	}
//    
//         Determines whether this statistics set is already complete or not by checking statistics for each color channel.
//     
//    <returns>
//          <c>true</c> if all channels statistics complete; otherwise, <c>false</c>.
//    <returns>
	public final boolean isComplete()
	{
		// Every channel must have been written at least once before this is called, or the null
		// slot throws.
		for (int i = 0; i < componentCount; i++)
		{
			if (!components[i].allSumTo(getSampleCount()))
			{
				return false;
			}
		}
		return true;
	}
}
