/*
 * Keeps AsnEncodedData values in insertion order, with no duplicate check, and rejects null
 * values.
 */
package com.aspose.omr.crypto;

import com.aspose.omr.System.ArgumentNullException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ordered list of AsnEncodedData values, e.g. the values of one attribute.
 */
public final class AsnEncodedDataCollection implements Iterable<AsnEncodedData>
{
	private final List<AsnEncodedData> list = new ArrayList<AsnEncodedData>();

	public AsnEncodedDataCollection()
	{
	}

	public AsnEncodedDataCollection(AsnEncodedData asnEncodedData)
	{
		add(asnEncodedData);
	}

	public int add(AsnEncodedData asnEncodedData)
	{
		if (asnEncodedData == null)
		{
			throw new ArgumentNullException("asnEncodedData");
		}

		list.add(asnEncodedData);
		// Returns the index of the value just added, which is always the last position since
		// values are only appended.
		return list.size() - 1;
	}

	public AsnEncodedData get(int index)
	{
		// Throws IndexOutOfBoundsException when index is outside 0 to size - 1.
		return list.get(index);
	}

	public int size()
	{
		return list.size();
	}

	public Iterator<AsnEncodedData> iterator()
	{
		return list.iterator();
	}
}
