/*
 * Lets an optional Comparator serve both as a Comparator and as an EqualityComparer2. Ordering
 * goes through compare, two keys count as equal when compare returns zero, and hashing uses the
 * key's own hashCode.
 */
package com.aspose.omr.collections2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.collections5.EqualityComparer2;

import java.util.Comparator;

/**
 * An adapter to convert {@link Comparator} objects into {@link EqualityComparer2} objects.
 */
public class ComparerAdapter implements EqualityComparer2, Comparator
{
	private Comparator comparer;

	ComparerAdapter(Comparator comparer)
	{
		this.comparer = comparer;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		// The same reference, including two nulls, compares equal, and null sorts first, so the
		// wrapped comparator never receives null.
		if (o1 == o2)
			return 0;
		if (o1 == null)
			return -1;
		if (o2 == null)
			return 1;

		if (comparer != null)
		{
			return comparer.compare(o1, o2);
		}

		// With no comparator, only o1 has to be Comparable; for example, two strings fall through
		// to String.compareTo.
		if (Comparable.class.isAssignableFrom(o1.getClass()))
		{
			return ((Comparable)o1).compareTo(o2);
		}
		else
		{
			throw new ArgumentException("At least one object must implement java.lang.Comparable");
		}
	}

	@Override
	public boolean keysEqual(Object keyA, Object keyB)
	{
		return compare(keyA, keyB) == 0;
	}

	@Override
	public int hashKey(Object key)
	{
		if (key == null)
			throw new ArgumentNullException("obj");
		return key.hashCode();
	}


	@Override
	public boolean objectsEqual(Object a, Object b)
	{
		return keysEqual(a, b);
	}

	@Override
	public int objectHash(Object value)
	{
		return hashKey(value);
	}

	public Comparator getComparer()
	{
		return comparer;
	}
}
