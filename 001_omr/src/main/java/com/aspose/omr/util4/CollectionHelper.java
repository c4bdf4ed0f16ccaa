/*
 * Provides small helpers for counting, tracking maximums and grouping in ByteKeyedMap
 * dictionaries, plus a list formatter and a byte prefix check. Each map helper inserts a starting
 * entry for a missing key before updating it.
 */
package com.aspose.omr.util4;

import com.aspose.omr.System.Int32Helper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.Collection2;

import java.util.ArrayList;
import java.util.Iterator;

public class CollectionHelper
{
	/**
	 * A missing key is first added with 0, so the first call for that key leaves it at 1.
	 */
	public static <TKey> void increment(ByteKeyedMap<TKey, Integer> dictionary, TKey key)
	{
		if (!dictionary.containsKey(key))
			dictionary.add(key, 0);
		dictionary.set(key, dictionary.get(key) + 1);
	}
	public static <TKey> void updateMax(ByteKeyedMap<TKey, Integer> dictionary, TKey key, int value)
	{
		if (!dictionary.containsKey(key))
			dictionary.add(key, value);
		else if (value > dictionary.get(key))
			dictionary.set(key, value);
	}
	public static <TValueItem> void addToGroup(ByteKeyedMap<Integer, ArrayList<TValueItem>> dictionary, int key, TValueItem data)
	{
		if (!dictionary.containsKey(key))
			dictionary.add(key, new ArrayList<TValueItem>());
		dictionary.get(key).add(data);
	}
	public static String toIntString(Collection2<Integer> list)
	{
		msStringBuilder res = new msStringBuilder();
		// Every value, including the last, is followed by ", ", so [1, 2] yields "1, 2, ".
		for (int val : list)
			res.append(StringHelper.concat(new String[] { Int32Helper.toString(val), ", " }));
		return res.toString();
	}
	/**
	 * Takes two passes: the first finds the largest count, starting from 0, and the second
	 * collects every key with that count. For example, {1:3, 2:5, 3:5} gives [2, 3], and an empty
	 * map gives an empty list.
	 */
	public static java.util.List<Integer> findMaxKeys(ByteKeyedMap<Integer, Integer> report)
	{
		java.util.List<Integer> res = new ArrayList<Integer>();
		int maxCount = 0;
		Iterator iterator = report.getKeys().getEnumerator();
		while (iterator.hasNext())
		{
			int key = (Integer) iterator.next();
			if (report.get(key) > maxCount)
				maxCount = report.get(key);
		}
		Iterator keyIterator = report.getKeys().getEnumerator();
		while (keyIterator.hasNext())
		{
			int key = (Integer) keyIterator.next();
			if (report.get(key) == maxCount)
				res.add(key);
		}
		return res;
	}
	/**
	 * The caller must make sure that offset plus the signature length fits within header. An empty
	 * signature returns true.
	 */
	public static boolean startsWithAt(byte[] header, int offset, byte[] signature)
	{
		for (int i = 0; i < signature.length; i++)
			if (header[offset + i] != signature[i])
				return false;
		return true;
	}
}
