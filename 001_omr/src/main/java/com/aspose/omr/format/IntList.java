/*
 * A growable list of int values backed by an array, where items holds the values and count says
 * how many leading slots are in use. Adding or inserting grows the array through ensureCapacity,
 * which doubles its size and applies the result via setCapacity. Removals shift the tail left and
 * zero the slots they free. Index and range arguments are checked against count rather than the
 * array length, and bad values raise ArgumentOutOfRangeException or ArgumentException. indexOf and
 * indexOfRange go through ArrayUtils.binarySearch, while indexOfFrom and its variants scan
 * linearly with ArrayBase.indexOfValue.
 */
package com.aspose.omr.format;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.Text.msStringBuilder;

public class IntList
{
	/**
	 * Only slots 0 to count-1 hold values; clear, removeAt and removeRange zero every slot they
	 * vacate, so the unused tail stays zero.
	 */
	private int[] items;
	private int count;
	/**
	 * Lock object returned by getSyncRoot; no method in this class locks on it.
	 */
	private final Object syncRoot;
	private static final int DEFAULT_CAPACITY = 16;
	
	public IntList()
	{
		this.syncRoot = new Object();
		this.items = new int[16];
	}
	
	public IntList(int capacity)
	{
		this.syncRoot = new Object();
		if (capacity < 0)
			throw new ArgumentOutOfRangeException("capacity");
		
		this.items = new int[capacity];
	}
	
	public int getCapacity()
	{
		return this.items.length;
	}
	
	public void setCapacity(int value)
	{
		// Setting the current capacity does nothing, and a value below count would drop stored
		// items, so it is rejected; negative values are rejected too, because count is never below
		// 0.
		if (value != this.items.length)
		{
			if (value < this.count)
				throw new ArgumentOutOfRangeException("value");
			
			// A positive capacity allocates a new array and copies the first count items into it;
			// zero instead resets to a fresh 16-slot array, so trimToSize on an empty list leaves
			// capacity 16, not 0.
			if (value > 0)
			{
				int[] newItems = new int[value];
				
				if (this.count > 0)
					ArrayBase.copyRange(this.items, 0, newItems, 0, this.count);
				
				this.items = newItems;
			}
			else
				this.items = new int[16];
		}
		
	}
	
	public int getCount()
	{
		return this.count;
	}
	
	public boolean isFixedSize()
	{
		return false;
	}
	
	public boolean isReadOnly()
	{
		return false;
	}
	
	public boolean isSynchronized()
	{
		return false;
	}
	
	public Object getSyncRoot()
	{
		return this.syncRoot;
	}
	
	public int getItem(int index)
	{
		if (index >= 0 && index < this.count)
			return this.items[index];
		else
			throw new ArgumentOutOfRangeException("index");
	}
	
	public void setItem(int index, int value)
	{
		if (index >= 0 && index < this.count)
			this.items[index] = value;
		else
			throw new ArgumentOutOfRangeException("index");
	}
	
	public int add(int value)
	{
		// A full array grows before the store, and the return value is the slot the item landed
		// in, because count is read before it is incremented.
		if (this.count == this.items.length)
			this.ensureCapacity(this.count + 1);
		
		this.items[this.count] = value;
		
		return this.count++;
	}
	
	public int indexOfRange(int index, int count, int value)
	{
		if (index >= 0 && count >= 0)
		{
			// Rejects ranges that run past count; for example, with 5 items, index 3 and length 3,
			// 5 - 3 = 2 < 3, so it throws.
			if (this.count - index < count)
				throw new ArgumentException("index and count");
			else
				return ArrayUtils.binarySearch(this.items, index, count, value);
		}
		else
			throw new ArgumentOutOfRangeException(index < 0 ? "index" : "count");
	}
	
	public int indexOf(int value)
	{
		return this.indexOfRange(0, this.getCount(), value);
	}
	
	public void clear()
	{
		// Clears only the used slots, which under the removal rules leaves the whole array zeroed;
		// capacity is unchanged.
		ArrayBase.clearRange(ArrayBase.wrap(this.items), 0, this.count);
		this.count = 0;
	}
	
	public IntList copy()
	{
		// The copy is sized to count, not to this list's capacity; with count 0 it gets a
		// zero-length array, which its first add grows to 16 through ensureCapacity.
		IntList result = new IntList(this.count);
		result.count = this.count;
		ArrayBase.copyRange(this.items, 0, result.items, 0, this.count);
		
		return result;
	}
	
	public boolean contains(int value)
	{
		for (int ii = 0; ii < this.count; ++ii)
		{
			if (value == this.items[ii])
				return true;
		}
		
		return false;
	}
	
	private void ensureCapacity(int min)
	{
		if (this.items.length < min)
		{
			// Doubles the current length, or uses 16 for an empty array, and falls back to min if
			// that is still too small; for example, length 16 with min 17 gives 32.
			int num = this.items.length == 0 ? 16 : this.items.length * 2;
			if (num < min)
				num = min;
			
			this.setCapacity(num);
		}
		
	}
	
	public int indexOfFrom(int value)
	{
		return ArrayBase.indexOfValue(this.items, value, 0, this.count);
	}
	
	public int indexOfFromIndex(int value, int startIndex)
	{
		// startIndex equal to count is allowed and searches an empty range.
		if (startIndex > this.count)
			throw new ArgumentOutOfRangeException("startIndex");
		else
			return ArrayBase.indexOfValue(this.items, value, startIndex, this.count - startIndex);
	}
	
	public int indexOfRangeCount(int value, int startIndex, int count)
	{
		// Only the end of the range is checked against count.
		if (startIndex + count > this.count)
			throw new ArgumentOutOfRangeException("count");
		else
			return ArrayBase.indexOfValue(this.items, value, startIndex, count);
	}
	
	public void insert(int index, int value)
	{
		// An index equal to count is allowed and appends the value.
		if (index >= 0 && index <= this.count)
		{
			if (this.count == this.items.length)
				this.ensureCapacity(this.count + 1);
			
			// Shifts the tail right by one; for example, inserting into [4, 7, 9] at index 1
			// copies 7 and 9 into slots 2 and 3 before the new value is stored in slot 1.
			if (index < this.count)
				ArrayBase.copyRange(this.items, index, this.items, index + 1, this.count - index);
			
			this.items[index] = value;
			++this.count;
		}
		else
			throw new ArgumentOutOfRangeException("index");
	}
	
	public int lastIndexOf(int value)
	{
		// Searches backward from the last item across all count items; on an empty list count-1 is
		// -1, but lastIndexOfRange returns -1 before it checks arguments.
		return this.lastIndexOfRange(value, this.count - 1, this.count);
	}
	
	public int lastIndexOfAt(int value, int startIndex)
	{
		// startIndex must be a used slot, and the search then covers startIndex+1 items, from
		// startIndex back to slot 0.
		if (startIndex >= this.count)
			throw new ArgumentOutOfRangeException("startIndex");
		else
			return this.lastIndexOfRange(value, startIndex, startIndex + 1);
	}
	
	public int lastIndexOfRange(int value, int startIndex, int count)
	{
		if (this.count == 0)
			return -1;
		else if (startIndex >= 0 && count >= 0)
		{
			// A backward range of count items that starts at startIndex must not run below slot 0,
			// hence the rule count <= startIndex + 1.
			if (startIndex < this.count && count <= startIndex + 1)
				return ArrayBase.lastIndexOfValue(ArrayBase.wrap(this.items), value, startIndex, count);
			else
				throw new ArgumentOutOfRangeException(startIndex >= this.count ? "startIndex" : "count");
		}
		else
			throw new ArgumentOutOfRangeException(startIndex < 0 ? "startIndex" : "count");
	}
	
	public void remove(int value)
	{
		// Removes only the first match found by the linear scan, and an absent value is ignored.
		int index = this.indexOfFrom(value);
		if (index >= 0)
			this.removeAt(index);
		
	}
	
	public void removeAt(int index)
	{
		if (index >= 0 && index < this.count)
		{
			// count is decremented first, so it then indexes the old last slot, which is zeroed
			// after the tail shifts left.
			--this.count;
			if (index < this.count)
				ArrayBase.copyRange(this.items, index + 1, this.items, index, this.count - index);
			
			this.items[this.count] = 0;
		}
		else
			throw new ArgumentOutOfRangeException("index");
	}
	
	public void removeRange(int index, int count)
	{
		if (index >= 0 && count >= 0)
		{
			if (this.count - index < count)
				throw new ArgumentException("index and count");
			
			if (count > 0)
			{
				// num keeps the old count so the loop can zero every slot vacated by the removal;
				// for example, removing 2 of 5 items zeroes slots 3 and 4.
				int num = this.count;
				this.count -= count;
				if (index < this.count)
					ArrayBase.copyRange(this.items, index + count, this.items, index, this.count - index);
				
				while (num > this.count)
					this.items[--num] = 0;
			}
		}
		else
			throw new ArgumentOutOfRangeException(index < 0 ? "index" : "count");
	}
	
	public void sort()
	{
		this.sortRange(0, this.getCount());
	}
	
	public void sortRange(int index, int count)
	{
		if (index >= 0 && count >= 0)
		{
			if (this.count - index < count)
				throw new ArgumentException("index and count");
			else
				ArrayBase.sort(ArrayBase.wrap(this.items), index, count);
		}
		else
			throw new ArgumentOutOfRangeException(index < 0 ? "index" : "count");
	}
	
	public void reverse()
	{
		this.reverseRange(0, this.getCount());
	}
	
	public void reverseRange(int index, int count)
	{
		if (index >= 0 && count >= 0)
		{
			if (this.count - index < count)
				throw new ArgumentException("index and count");
			else
				ArrayBase.reverseRange(ArrayBase.wrap(this.items), index, count);
		}
		else
			throw new ArgumentOutOfRangeException(index < 0 ? "index" : "count");
	}
	
	public int[] toArray()
	{
		int[] array = new int[this.count];
		ArrayBase.copyRange(this.items, 0, array, 0, this.count);
		
		return array;
	}
	
	public void trimToSize()
	{
		this.setCapacity(this.count);
	}
	
	@Override
	public String toString()
	{
		// Joins the items with single spaces and no trailing space; an empty list gives an empty
		// string.
		msStringBuilder builder = new msStringBuilder();
		
		for (int i = 0; i < this.getCount(); ++i)
		{
			builder.append(this.getItem(i));
			if (i < this.getCount() - 1)
				builder.append(" ");
		}
		
		return builder.toString();
	}
}
