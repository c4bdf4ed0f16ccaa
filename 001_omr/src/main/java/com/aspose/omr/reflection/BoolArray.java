/*
 * Holds a fixed-length array of flags; a length of zero or less is rejected at construction.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.ArgumentException;

public class BoolArray
{
	private boolean[] bits;


	public BoolArray(int length)
	{
		if (length <= 0)
			throw new ArgumentException("Must specify one or more parameters.");
		bits = new boolean[length];
	}


	public boolean get(int index)
	{
		return bits[index];
	}


	public void set(int index, boolean value)
	{
		bits[index] = value;
	}


	public void copyTo(BoolArray array)
	{
		// Replaces the target's array with a fresh copy, so the target's old length is lost and
		// later writes to either instance stay separate.
		array.bits = new boolean[this.bits.length];
		System.arraycopy(this.bits, 0, array.bits, 0, array.bits.length);
	}

}
