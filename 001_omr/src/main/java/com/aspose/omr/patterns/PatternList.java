package com.aspose.omr.patterns;

import com.aspose.omr.collections5.ObjectList;

public class PatternList extends ObjectList<Pattern2>
{
	/// <summary>
	/// Find pattern index
	/// </summary>
	/// <param name="values">Input array</param>
	/// <param name="columns">Number of columns</param>
	/// <returns>Pattern index</returns>
	public int findIndex ( int[] values, int columns )
	{
		// Returns the index of the first pattern, in list order, whose column count and values all
		// match exactly. Returns -1 when none does.
		for (Pattern2 pattern:this)
		{
			// Checking the lengths first keeps the element loop inside both arrays.
			if (pattern.getColumns () == columns && pattern.getValues().length == values.length)
			{
				// search through values
				boolean error = false;
				for (int i = 0; i < values.length; ++i)
				{
					if (values[i] != pattern.getValues()[i])
					{
						error = true;
						break;
					}
				}

				// all values match
				if (!error) return pattern.getIndex ();
			}
		}

		// finally we have nothing
		return -1;
	}

}
