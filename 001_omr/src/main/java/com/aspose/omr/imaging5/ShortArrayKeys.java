package com.aspose.omr.imaging5;

import java.util.Arrays;

/**
 * Provides hash and equals support for Short array<br>
 * Recommended for use in maps as key.
 */
public class ShortArrayKeys
{
	/**
	 * Wraps short array into ShortArrayKey
	 */
	public static ShortArrayKey wrap(short[] data)
	{
		// The array is kept as given, not copied.
		return new ShortArrayKey(data);
	}
	
	/**
	 * Provides equals support for short array
	 */
	public static class ShortArrayKey
	{
		/**
		 * Creates ShortArrayKey from specified short array
		 */
		public ShortArrayKey(short[] data)
		{
			this.data = data;
			// The hash is computed once. Changing the array after wrapping breaks lookups in hash
			// maps. A null array hashes to 0 and equals another null-array key.
			hash = Arrays.hashCode(data);
		}
		
		@Override
		public boolean equals(Object o)
		{
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;
			ShortArrayKey that = (ShortArrayKey)o;
			return Arrays.equals(data, that.data);
		}
		
		@Override
		public int hashCode()
		{
			return hash;
		}
		
		private short[] data;
		private final int hash;
	}
	
}
