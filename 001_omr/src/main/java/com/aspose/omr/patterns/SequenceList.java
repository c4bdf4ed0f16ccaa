package com.aspose.omr.patterns;

import com.aspose.omr.collections5.ObjectList;

import java.util.Iterator;

public class SequenceList extends ObjectList<Sequence>
{
	// <summary>
	// Find sequence index
	// </summary>
	// <param name="values">Input array</param>
	// <returns>Sequence index</returns>
	public int findIndex(int[] values)
	{
		// Returns the index of the first sequence whose values equal the input element by element,
		// or -1. Only the values are compared; count plays no part.
		Iterator iterator = itemIterator();
		while (iterator.hasNext())
		{
			Sequence sequence = (Sequence) iterator.next();
			if (sequence.getValues().length != values.length)
			{
				continue;
			}

			// search through values
			boolean error = false;
			for (int i = 0; i < values.length; ++i)
			{
				if (values[i] != sequence.getValues()[i])
				{
					error = true;
					break;
				}
			}

			// valid sequence found
			if (!error)
			{
				return sequence.getIndex();
			}
		}

		// finally we have nothing
		return -1;
	}

}
