/*
 * A collection of SignerInfo items backed by a PageLayoutList, reported as not synchronized, with
 * its sync root taken from the list. Items are added one at a time, read by index, copied into
 * arrays, or walked with a RecipientInfoIterator over the same list.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.PageLayoutList;

public final class RecipientInfoCollection implements ICollection
{
	private PageLayoutList items;

	public RecipientInfoCollection()
	{
		super();
		items = new PageLayoutList();
	}

	@Override
	public final int size()
	{
		return items.size();
	}

	@Override
	public final boolean isSynchronized()
	{
		return false;
	}

	public final SignerInfo getAt(int index)
	{
		// Casts the stored element; out-of-range behavior comes from PageLayoutList.get.
		return (SignerInfo)items.get(index);
	}

	@Override
	public final Object getSyncRoot()
	{
		return items.getSyncRoot();
	}

	public final void add(SignerInfo item)
	{
		items.add(item);
	}

	@Override
	public final void copyTo(ArrayBase array, int index)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
	
		// The start index must lie inside the array, so an empty array always throws, even when
		// the collection is empty. For a three-element array, index 3 throws and index 2 is
		// accepted.
		if (index < 0 || index >= array.getLength())
		{
			throw new ArgumentOutOfRangeException("index");
		}
	
		items.copyTo(array, index);
	}

	public final void copyTo(SignerInfo[] array, int index)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
	
		if (index < 0 || index >= array.length)
		{
			throw new ArgumentOutOfRangeException("index");
		}
	
		// The Java array is wrapped by ArrayBase.fromJava so that the list's copyTo can write into
		// it.
		items.copyTo(ArrayBase.fromJava((Object)array), index);
	}

	// <see cref="IEnumerable.GetEnumerator()"/>
	@Override
	public final RecipientInfoIterator iterator()
	{
		return new RecipientInfoIterator(items);
	}
}
