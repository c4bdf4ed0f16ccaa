/*
 * Wraps one CachePolicy value as a cache level, rejects values outside DEFAULT through
 * NO_CACHE_NO_STORE, and prints the policy's registered name.
 */
package com.aspose.omr.cache;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.EnumHelper;

/** 
 Cache level class

*/
public class CacheLevel
{
	/**
	 * 0 is CachePolicy.DEFAULT, which the no-argument constructor keeps.
	 */
	private int level = 0;
	
	public CacheLevel()
	{
	}

	public CacheLevel(int level)
	{
		if ((level < 0) ||
			(level > CachePolicy.NO_CACHE_NO_STORE))
		{
			throw new ArgumentOutOfRangeException("level");
		}
		this.level = level;
	}

	/** 
	Gets the cache level.
	*/
	public int getLevel()
	{
		return level;
	}
	
	@Override
	public String toString()
	{
		return "Level:" + EnumHelper.getName(CachePolicy.class, level);
	}
}
